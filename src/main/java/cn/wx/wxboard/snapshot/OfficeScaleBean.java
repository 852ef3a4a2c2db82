/*
 * Plain data holder for a document-scale message: the new width/height, the sender's board size in
 * pWidth/pHeight, the board id and a role. It matches OfficeMoveBean field for field, with
 * width/height in place of x/y, and holds no logic.
 */
package cn.wx.wxboard.snapshot;

/**
 * Description:文档缩放消息（RPC 19）Bean
 */
public class OfficeScaleBean {

    private int width;
    private int height;
    private int pWidth;
    private int pHeight;
    private String boardId;
    private int role;

    public OfficeScaleBean() {
    }

    /**
     * width, height, pWidth and pHeight are all ints, so a swapped pair compiles silently.
     */
    public OfficeScaleBean(int width, int height, int pWidth, int pHeight, String boardId, int role) {
        this.width = width;
        this.height = height;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
        this.boardId = boardId;
        this.role = role;
    }

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getpWidth() { return pWidth; }
    public void setpWidth(int pWidth) { this.pWidth = pWidth; }
    public int getpHeight() { return pHeight; }
    public void setpHeight(int pHeight) { this.pHeight = pHeight; }
    public String getBoardId() { return boardId; }
    public void setBoardId(String boardId) { this.boardId = boardId; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
