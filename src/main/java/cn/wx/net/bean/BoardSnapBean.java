/*
 * Mutable record of one whiteboard item, with a getter and a setter for each field and no logic of
 * its own. Every value read back is exactly what was last set or decoded. Unset numbers stay 0,
 * unset strings stay null, and tel stays false.
 */
package cn.wx.net.bean;

/**
 * One whiteboard item as stored on the snapshot server (sent and read back as JSON text).
 */
public class BoardSnapBean {
    private String dataid;
    private String messageid;
    private String url;
    /**
     * Offsets, page, size, layer value and board width are whole numbers, so any fractional
     * position is rounded or truncated before it is stored here.
     */
    private int dx;
    private int dy;
    private int page;
    private int width;
    private int height;
    private int zValue;
    private int boardWidth;
    /**
     * Position data and colour are carried as opaque strings; this class never parses or checks
     * their format.
     */
    private String pos;
    private String color;
    private int type;
    private boolean tel;

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDx() {
        return dx;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

    public int getDy() {
        return dy;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The accessor names keep the lowercase z after get and set, matching the field name zValue.
     */
    public int getzValue() {
        return zValue;
    }

    public void setzValue(int zValue) {
        this.zValue = zValue;
    }

    public int getBoardWidth() {
        return boardWidth;
    }

    public void setBoardWidth(int boardWidth) {
        this.boardWidth = boardWidth;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTel() {
        return tel;
    }

    public void setTel(boolean tel) {
        this.tel = tel;
    }
}
