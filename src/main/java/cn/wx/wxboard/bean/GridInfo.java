/*
 * Describes one background-grid choice shown by GridViewAdapter: a title, a drawable id, a color
 * value, a fixed flag and a selected flag.
 */
package cn.wx.wxboard.bean;

public class GridInfo {

    private String title;
    private int isrc;
    /**
     * GridViewAdapter treats -2 specially. Any other value is passed to getDrawable, so it must be
     * a valid resource id.
     */
    private int icolor;
    private boolean isSelect;
    /**
     * Consulted only for image items. True keeps the cell's default scale type instead of centring
     * the image.
     */
    private boolean bfix;
    private int iselcol;

    public int getIselcol() {
        return iselcol;
    }

    public void setIselcol(int iselcol) {
        this.iselcol = iselcol;
    }

    public boolean isBfix() {
        return bfix;
    }

    public void setBfix(boolean bfix) {
        this.bfix = bfix;
    }

    public int getIsrc() {
        return isrc;
    }

    public void setIsrc(int isrc) {
        this.isrc = isrc;
    }

    public int getIcolor() {
        return icolor;
    }

    public void setIcolor(int icolor) {
        this.icolor = icolor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
