/*
 * Plain data holder for a document-move message: the new x/y position, the sender's board size in
 * pWidth/pHeight, the board id and a role. Every field is mutable through setters, and no value is
 * validated.
 */
package cn.wx.wxboard.snapshot;

/**
 * Description:文档移动消息（RPC 18）Bean
 */
public class OfficeMoveBean {

    private int x;
    private int y;
    private int pWidth;
    private int pHeight;
    private String boardId;
    private int role;

    public OfficeMoveBean() {
    }

    /**
     * The four leading ints (x, y, pWidth, pHeight) share one type, so the compiler cannot catch
     * arguments in the wrong order.
     */
    public OfficeMoveBean(int x, int y, int pWidth, int pHeight, String boardId, int role) {
        this.x = x;
        this.y = y;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
        this.boardId = boardId;
        this.role = role;
    }

    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
    public int getpWidth() { return pWidth; }
    public void setpWidth(int pWidth) { this.pWidth = pWidth; }
    public int getpHeight() { return pHeight; }
    public void setpHeight(int pHeight) { this.pHeight = pHeight; }
    public String getBoardId() { return boardId; }
    public void setBoardId(String boardId) { this.boardId = boardId; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
