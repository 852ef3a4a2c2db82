package cn.wx.net.bean;

/**
 * One stored stroke: brushstr is the BoardSnapBean as JSON text.
 */
public class BoardPenDataResp {
    private String brushstr;

    public String getBrushstr() {
        return brushstr;
    }

    public void setBrushstr(String brushstr) {
        this.brushstr = brushstr;
    }
}
