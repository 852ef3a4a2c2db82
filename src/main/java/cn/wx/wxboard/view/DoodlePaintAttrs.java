/*
 * Bundle of pen, shape, size and colour read by DoodleItemBase's constructor.
 */
package cn.wx.wxboard.view;

import cn.wx.wxboard.core.IDoodleSet;

/**
 * 创建涂鸦对象时的画笔属性
 */
public class DoodlePaintAttrs {
    public IDoodleSet pen;
    public IDoodleSet shape;
    public float size;
    public IDoodleSet color;
}
