/*
 * The contract a doodle board exposes to its tools and dialogs. It covers view scaling, the
 * current pen, shape, colour and size, whether drawing may go outside the image, the list of items
 * on the board, undo, redo, clearing, refreshing and saving.
 */
package cn.wx.wxboard.core;

import java.util.List;

/**
 * 涂鸦板：画笔、形状、颜色、大小，以及涂鸦对象的增删、撤销和保存
 */
public interface IDoodle
{
    public float getUnitSize();//单位长度，画笔大小等以此为基准

    public float getDoodleScale();
    public void setDoodleMinScale(float minScale);
    public void setDoodleMaxScale(float maxScale);
    public void setZoomerScale(float scale);

    public void setPen(IDoodleSet pen);
    public IDoodleSet getPen();
    public void setShape(IDoodleSet shape);
    public IDoodleSet getShape();
    public void setColor(IDoodleSet color);
    public IDoodleSet getColor();
    public void setSize(float paintSize);
    public float getSize();

    public void setIsDrawableOutside(boolean isDrawableOutside);//是否允许在图片外绘制
    public boolean isDrawableOutside();

    public void addItem(IDoodleItem item);
    public void addItem(IDoodleItem item, boolean notify);
    public void removeItem(IDoodleItem item);
    public List<IDoodleItem> getAllItem();
    public int getItemCount();

    public boolean undo();
    public boolean redo(int step);
    public void clear();
    public void refresh();
    public void save();
}
