/*
 * Declares one element of an IDoodle board. It covers how the element draws itself, answers hit
 * tests, and exposes its location, pivot, scale, rotation, size, color, pen and shape. It also
 * holds selection, visibility and copy bookkeeping. Many properties appear twice, as a current
 * value and a parallel "new" value, so the two can be held apart. An item is bound to its board
 * with setDoodle. Its listeners implement IDoodleItemListener, whose callback takes an int
 * property code.
 */
package cn.wx.wxboard.core;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.List;

/**
 * 涂鸦对象
 * 表示一个IDoodle的子元素
 */
public interface IDoodleItem
{
    public void draw(Canvas canvas);
    public void drawAtTheTop(Canvas canvas);//在顶部绘制内容，用以显示旋转、缩放等按钮，不启用按钮不绘制
    public void nullTopBtn();//设置旋转、缩放等是否显示

    public void setDoodle(IDoodle doodle);
    public IDoodle getDoodle();

    public String getUUID();
    public void setUUID(String uUID);

    public void setRectShowType(int type);
    public void setMultiSelected(boolean isSelected);

    public int getCreateIndex();
    public void setCreateIndex(int createIndex);
    public boolean getSelectCopy();//判断是否为选中对象的复制得到的对象
    public void setSelectCopy(boolean selectCopy);
    //获取原对象
    public List<Integer> getFromIndex();
    public void AddFromIndex(int fromIndex);

    public boolean contains(float x, float y);
    public int doublecontain(float x, float y);//判断所选部分位于－－>(0:内部   1:左边  2:上边  3:右边  4:下边  5:左上角 6:右上角 7:左下角 8:右下角)
    /**
     * Takes an integer Rect, unlike the float point tests contains and doublecontain.
     */
    public boolean containRect(Rect e);//判断图片是否被矩形包含
    public void setLocation(float x, float y);
    public PointF getLocation();
    public PointF getPCLocation();//保存为图标时的中心位置
    public void setPCLocation(float x,float y);

    public void setTransLocation(PointF pointF);
    public PointF getTransLocation();

    public Rect getBounds();
    public Rect getmRectTemp();

    /**
     * Width and height scale are set in one call but read back separately through getScaleX and
     * getScaleY.
     */
    public void setScale(float scaleWidth, float scaleHeight);
    public float getScaleX();
    public float getScaleY();
    public PointF getBMPPix();
    public void setBMPPix(PointF BMPPix);
    public float getSize();
    public void setSize(float size);

    public boolean isSelected();
    public void setSelected(boolean selected);

    public void setChangeIndex(int changeIndex);//改变后的步骤数
    public int getChangeIndex();
    public void setChangeSteps(int changeSteps);//改变步骤数 等于-1时，代表需要保存该位置,可量化保存位置（由现在所在位置减去changeIndex保存的位置）
    public int getChangeSteps();

    public void setShow(boolean show);//是否显示
    public boolean isShow();
    public float getPivotX();

    public void setPivotX(float pivotX);

    public void setPivotY(float pivotY);

    public float getPivotY();

    public void setItemRotate(float degree);
    public float getItemRotate();

    public void setItemNewRotate(float degree);
    public float getItemNewRotate();

    public boolean isDoodleEditable();

    /**
     * Returns an int rather than a boolean, so callers compare against codes defined by the
     * implementation instead of testing truth.
     */
    public int isInMarkRect(float x,float y);//是否在正方形内

    public void onAdd();

    public void onRemove();

    public void returnClear();

    /**
     * Color, pen and shape share the IDoodleSet type, whose setConfig takes this item and a Paint.
     */
    public void setColor(IDoodleSet color);
    public void setPen(IDoodleSet pen);
    public void setShape(IDoodleSet shape);
    public IDoodleSet getColor();
    public IDoodleSet getPen();
    public IDoodleSet getShape();
    public float getWidgetScale();

    public void setWidgetScale(float widgetScale);

    public float getWidgetSize();

    public void setNeedClipOutside(boolean needClipOutside);//不在绘图板内是否会绘图
    public boolean isNeedClipOutside();

    public void setFillStatus(boolean fillStatus);
    public boolean getFillStatus();

    public void setNewLocation(float x, float y);
    public PointF getNewLocation();

    public void setNewColor(IDoodleSet color);
    public IDoodleSet getNewColor();

    public void setNewSize(float size);
    public float getNewSize();

    public void setNewTrans(float x, float y);
    public PointF getNewTrans();

    /**
     * The pending scale mirrors setScale, again taking both axes in one call.
     */
    public void setNewScale(float sx,float sy);
    public float getNewScaleX();
    public float getNewScaleY();

    public void setNewPoXY(float x,float y);

    public void refresh();

    /**
     * Listeners must implement IDoodleItemListener, whose onPropertyChanged receives one of its
     * PROPERTY_ codes.
     */
    public void addItemListener(IDoodleItemListener l);
    public void removeItemListener(IDoodleItemListener l);
}
