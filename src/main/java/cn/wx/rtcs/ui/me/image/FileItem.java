/*
 * Mutable holder for one image's name, path, size, modification time and flags. Only the path can
 * be read back in this class, and the other fields can only be written.
 */
package cn.wx.rtcs.ui.me.image;

/**
 * One image found by WxImageLoader.
 */
public class FileItem {

    /**
     * Fields stay null, false or 0 until their setters are called.
     */
    private String name;
    private String path;
    private boolean file;
    private boolean data;
    private boolean checked;
    private long fileSize;
    private long lastModifyTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** @param lastModifyTime milliseconds */
    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
