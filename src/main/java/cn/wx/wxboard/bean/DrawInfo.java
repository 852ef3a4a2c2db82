/*
 * Mutable holder of drawing settings: a float size and an int color that both default to 0, two
 * IDoodleSet references named shape and pen, and a uuid string. References that are never set stay
 * null.
 */
package cn.wx.wxboard.bean;

import cn.wx.wxboard.core.IDoodleSet;

public class DrawInfo {
    private float size = 0;
    private int color = 0;
    private IDoodleSet shape;
    private IDoodleSet pen;
    private String uuid;
    public float getSize() {
        return size;
    }
    public void setSize(float size) {
        this.size = size;
    }
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }
    public IDoodleSet getShape() {
        return shape;
    }
    public void setShape(IDoodleSet shape) {
        this.shape = shape;
    }
    public IDoodleSet getPen() {
        return pen;
    }
    public void setPen(IDoodleSet pen) {
        this.pen = pen;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
