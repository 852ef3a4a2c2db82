/*
 * Immutable pair of a document id and its display name, both set only by the constructor.
 */
package cn.wx.wxboard.office;

/**
 * Description:打开的文档标题（id、名称）
 */
public class OfficeTitleBean {

    private String inId;
    private String docName;

    public OfficeTitleBean(String inId, String docName) {
        this.inId = inId;
        this.docName = docName;
    }

    public String getInId() {
        return inId;
    }

    public String getDocName() {
        return docName;
    }
}
