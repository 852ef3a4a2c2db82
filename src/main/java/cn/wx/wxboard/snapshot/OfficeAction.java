/*
 * Plain data holder for an open-document-or-image message, with an empty constructor plus setters
 * for field-by-field filling and a constructor that sets every field. It stores values only and
 * applies no checks, defaults or conversions, so every field is read and written as is.
 */
package cn.wx.wxboard.snapshot;

/**
 * Description:打开文档/图片消息（RPC 15）Bean
 */
public class OfficeAction {

    private int type;//0 文档 1 图片
    private String name;
    private String url;
    private String uuid;
    /**
     * Size and position are plain ints with no unit or range checks; pWidth/pHeight keep the
     * sender's board size, so these can be read against it.
     */
    private int width;
    private int height;
    private int x;
    private int y;
    private int pWidth;//发送方白板宽度
    /**
     * Sender's board height, the partner of pWidth.
     */
    private int pHeight;
    private int status;
    private String md5;

    public OfficeAction() {
    }

    /**
     * Arguments follow field order; width, height, x, y, pWidth, pHeight and status are all ints,
     * so a swapped pair still compiles.
     */
    public OfficeAction(int type, String name, String url, String uuid, int width, int height, int x, int y,
                        int pWidth, int pHeight, int status, String md5) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
        this.status = status;
        this.md5 = md5;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
    /**
     * Accessor names keep a lowercase p after get/set (getpWidth), so code that looks properties
     * up by name must use exactly these spellings.
     */
    public int getpWidth() { return pWidth; }
    public void setpWidth(int pWidth) { this.pWidth = pWidth; }
    public int getpHeight() { return pHeight; }
    public void setpHeight(int pHeight) { this.pHeight = pHeight; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
