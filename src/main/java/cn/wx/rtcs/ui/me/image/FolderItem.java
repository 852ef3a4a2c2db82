package cn.wx.rtcs.ui.me.image;

import java.util.List;

/**
 * A folder of images; two items are the same folder when their paths are equal.
 */
public class FolderItem {

    public String name;
    public String path;
    public FileItem cover;
    public List<FileItem> images;

    @Override
    public boolean equals(Object o) {
        return o instanceof FolderItem && path != null && path.equals(((FolderItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
