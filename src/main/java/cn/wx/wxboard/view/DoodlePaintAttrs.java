package cn.wx.wxboard.view;

import cn.wx.wxboard.core.IDoodleSet;

/**
 * 创建涂鸦对象时的画笔属性
 */
public class DoodlePaintAttrs {
    private IDoodleSet mPen;
    private IDoodleSet mShape;
    private float mSize;
    private IDoodleSet mColor;

    public IDoodleSet pen() {
        return mPen;
    }

    public DoodlePaintAttrs pen(IDoodleSet pen) {
        mPen = pen;
        return this;
    }

    public IDoodleSet shape() {
        return mShape;
    }

    public DoodlePaintAttrs shape(IDoodleSet shape) {
        mShape = shape;
        return this;
    }

    public float size() {
        return mSize;
    }

    public DoodlePaintAttrs size(float size) {
        mSize = size;
        return this;
    }

    public IDoodleSet color() {
        return mColor;
    }

    public DoodlePaintAttrs color(IDoodleSet color) {
        mColor = color;
        return this;
    }
}
