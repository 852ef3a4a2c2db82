/*
 * Plain data holder for a document-button click message: type, board id, a data string, status and
 * role. It has an empty constructor with setters and a constructor that sets every field, and it
 * adds no checks or logic.
 */
package cn.wx.wxboard.snapshot;

/**
 * Description:文档按钮点击消息（RPC 16）Bean
 */
public class OfficeBtnClick {

    private int type;
    private String boardId;
    private String data;
    private int status;
    private int role;

    public OfficeBtnClick() {
    }

    /**
     * type, status and role are all ints, so arguments in the wrong order still compile.
     */
    public OfficeBtnClick(int type, String boardId, String data, int status, int role) {
        this.type = type;
        this.boardId = boardId;
        this.data = data;
        this.status = status;
        this.role = role;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getBoardId() { return boardId; }
    public void setBoardId(String boardId) { this.boardId = boardId; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
