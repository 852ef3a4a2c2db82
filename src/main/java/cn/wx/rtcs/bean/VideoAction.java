/*
 * Describes one change to a video tile (the kind of change, whose tile, its size and place, and
 * its parent's size) as a plain bean filled through setters or a JSON reader, and also
 * Serializable.
 */
package cn.wx.rtcs.bean;

import java.io.Serializable;

/**
 * A move/zoom of a video tile: action 1 move, 2 zoom, 3 reset, 4 top, 5 drag; sizes and place
 * are taken against the parent's size.
 */
public class VideoAction implements Serializable {
    /**
     * Fixed so an instance written by Java serialization still reads back after edits to the class
     * that keep the fields compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 0, the value when unset, is none of the five actions.
     */
    private int action;
    private String userId;
    /**
     * The parent's own size travels with the tile's, so a receiver with a differently sized parent
     * can work from proportions rather than raw pixels.
     */
    private int parentWidth;
    private int parentHeight;
    private int width;
    private int height;
    private int x;
    private int y;
    private int z;

    public VideoAction() {
    }


    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getParentWidth() {
        return parentWidth;
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public int getParentHeight() {
        return parentHeight;
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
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

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }
}
