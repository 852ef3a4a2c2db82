/*
 * Holds one board's scroll position, view width, board id and role as a plain mutable bean; the
 * int fields read as 0 and the id as null until their setters are called.
 */
package cn.wx.wxboard.snapshot;

/**
 * Description:当前layout窗口显示区域Bean
 */
public class BoardScrollBean {

    private int pos;
    private int vWidth;
    private String boardId;
    private int role;
    public void setPos(int pos) {
        this.pos = pos;
    }
    public void setVWidth(int VWidth) {
        this.vWidth = VWidth;
    }
    public void setBoardId(String BoardId) {
        this.boardId = BoardId;
    }

    public int getPos() {
        return pos;
    }
    public int getVWidth() {
        return vWidth;
    }
    public String getBoardId() {
        return boardId;
    }
    public int getRole() {
        return role;
    }
    public void setRole(int role) {
        this.role = role;
    }
}
