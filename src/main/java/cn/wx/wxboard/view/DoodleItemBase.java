/*
 * Common state and drawing for board items: absolute top-left location and pivot, rotation, scale,
 * size, pen/shape/colour settings, plus a parallel set of "new" values that are only stored and
 * returned here. Setters that change what is drawn notify registered listeners with a property
 * code and then call refresh. refresh redraws the owning board only between onAdd and onRemove.
 * draw moves the canvas into item coordinates and calls the subclass's doDraw, so subclasses draw
 * with their top-left at 0,0. setDoodle also picks up the board's current scale when the board is
 * a DoodleView.
 */
package cn.wx.wxboard.view;

import android.graphics.Canvas;
import android.graphics.PointF;

import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleItemListener;
import cn.wx.wxboard.core.IDoodleSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦对象的基类：位置、中心点、旋转、缩放、画笔属性和变化记录
 * 位置是对象左上角在涂鸦坐标系中的坐标，中心点为绝对坐标
 */
public abstract class DoodleItemBase implements IDoodleItem {

    private IDoodle mDoodle;
    private IDoodleSet mPen;
    private IDoodleSet mShape;
    private IDoodleSet mColor;
    private float mSize;
    /**
     * Degrees, applied about the pivot in draw. mItemNewRotate is only stored.
     */
    private float mItemRotate;
    private float mItemNewRotate;
    /**
     * Absolute board coordinates, not relative to the location.
     */
    private float mPivotX, mPivotY;
    private float mScaleX = 1, mScaleY = 1;
    private float mNewScaleX = 1, mNewScaleY = 1;
    /**
     * Board scale copied when setDoodle receives a DoodleView. It stays 1 otherwise, unless set
     * directly.
     */
    private float mWidgetScale = 1;
    private PointF mLocation = new PointF();
    /**
     * Offset of the most recent setLocation, i.e. new minus old location.
     */
    private PointF mTransLocation = new PointF();
    private PointF mPCLocation = new PointF();
    private PointF mNewLocation = new PointF();
    private PointF mNewTrans = new PointF();
    private PointF mNewPoXY = new PointF();
    private IDoodleSet mNewColor;
    private float mNewSize;
    /**
     * -1 until a caller assigns an index.
     */
    private int mChangeIndex = -1;
    private boolean mNeedClipOutside = true;
    /**
     * Set by onAdd and cleared by onRemove. refresh does nothing while it is false.
     */
    private boolean mHasAdded = false;
    private List<IDoodleItemListener> mItemListeners = new ArrayList<>();

    public DoodleItemBase(IDoodle doodle, DoodlePaintAttrs attrs) {
        setDoodle(doodle);
        // With null attrs, pen, shape and colour stay null and size stays 0 until their setters
        // run.
        if (attrs != null) {
            mPen = attrs.pen;
            mShape = attrs.shape;
            mSize = attrs.size;
            mColor = attrs.color;
        }
    }

    @Override
    public void setDoodle(IDoodle doodle) {
        mDoodle = doodle;
        if (doodle instanceof DoodleView) {
            mWidgetScale = ((DoodleView) doodle).getDoodleScale();
        }
    }

    @Override
    public IDoodle getDoodle() {
        return mDoodle;
    }

    /**
     * @param changePivot 中心点是否随位置一起移动
     */
    public void setLocation(float x, float y, boolean changePivot) {
        // e.g. moving from (10,20) to (15,18) records the offset (5,-2). With changePivot the
        // pivot shifts by the same amount, so the rotation centre keeps its place on the item.
        float dx = x - mLocation.x;
        float dy = y - mLocation.y;
        mTransLocation.set(dx, dy);
        mLocation.set(x, y);
        if (changePivot) {
            mPivotX += dx;
            mPivotY += dy;
        }
        onPropertyChanged(IDoodleItemListener.PROPERTY_LOCATION);
        refresh();
    }

    @Override
    public void setLocation(float x, float y) {
        setLocation(x, y, true);
    }

    @Override
    public PointF getLocation() {
        return mLocation;
    }

    @Override
    public PointF getPCLocation() {
        return mPCLocation;
    }

    @Override
    public void setPCLocation(float x, float y) {
        mPCLocation.set(x, y);
    }

    @Override
    public void setTransLocation(PointF pointF) {
        if (pointF == null) {
            return;
        }
        // Applies a delta through the two-argument setLocation, so the pivot follows and
        // mTransLocation ends up equal to the given delta. A null delta is ignored.
        setLocation(mLocation.x + pointF.x, mLocation.y + pointF.y);
    }

    @Override
    public PointF getTransLocation() {
        return mTransLocation;
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        // No range check; a scale of 0 collapses the item in draw.
        mScaleX = scaleX;
        mScaleY = scaleY;
        onPropertyChanged(IDoodleItemListener.PROPERTY_SCALE);
        refresh();
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
        onPropertyChanged(IDoodleItemListener.PROPERTY_SIZE);
        refresh();
    }

    @Override
    public void setChangeIndex(int changeIndex) {
        mChangeIndex = changeIndex;
    }

    @Override
    public int getChangeIndex() {
        return mChangeIndex;
    }

    @Override
    public float getPivotX() {
        return mPivotX;
    }

    @Override
    public void setPivotX(float pivotX) {
        // The pivot setters notify listeners but don't refresh. A pivot-only change shows on the
        // next redraw.
        mPivotX = pivotX;
        onPropertyChanged(IDoodleItemListener.PROPERTY_PIVOT_X);
    }

    @Override
    public void setPivotY(float pivotY) {
        mPivotY = pivotY;
        onPropertyChanged(IDoodleItemListener.PROPERTY_PIVOT_Y);
    }

    @Override
    public float getPivotY() {
        return mPivotY;
    }

    @Override
    public void setItemRotate(float degree) {
        mItemRotate = degree;
        onPropertyChanged(IDoodleItemListener.PROPERTY_ROTATE);
        refresh();
    }

    @Override
    public float getItemRotate() {
        return mItemRotate;
    }

    @Override
    public void setItemNewRotate(float degree) {
        mItemNewRotate = degree;
    }

    @Override
    public float getItemNewRotate() {
        return mItemNewRotate;
    }

    @Override
    public void onAdd() {
        mHasAdded = true;
    }

    @Override
    public void onRemove() {
        mHasAdded = false;
    }

    @Override
    public void setColor(IDoodleSet color) {
        mColor = color;
        onPropertyChanged(IDoodleItemListener.PROPERTY_COLOR);
        refresh();
    }

    @Override
    public void setPen(IDoodleSet pen) {
        // The pen and shape setters refresh without notifying listeners.
        mPen = pen;
        refresh();
    }

    @Override
    public void setShape(IDoodleSet shape) {
        mShape = shape;
        refresh();
    }

    @Override
    public IDoodleSet getColor() {
        return mColor;
    }

    @Override
    public IDoodleSet getPen() {
        return mPen;
    }

    @Override
    public IDoodleSet getShape() {
        return mShape;
    }

    @Override
    public float getWidgetScale() {
        return mWidgetScale;
    }

    @Override
    public void setWidgetScale(float widgetScale) {
        mWidgetScale = widgetScale;
    }

    /**
     * 在屏幕上的大小（创建时的缩放倍数乘以画笔大小）
     */
    @Override
    public float getWidgetSize() {
        return mSize * mWidgetScale;
    }

    @Override
    public void setNeedClipOutside(boolean needClipOutside) {
        mNeedClipOutside = needClipOutside;
    }

    @Override
    public boolean isNeedClipOutside() {
        return mNeedClipOutside;
    }

    @Override
    public void setNewLocation(float x, float y) {
        mNewLocation.set(x, y);
    }

    @Override
    public PointF getNewLocation() {
        return mNewLocation;
    }

    @Override
    public void setNewColor(IDoodleSet color) {
        mNewColor = color;
    }

    @Override
    public IDoodleSet getNewColor() {
        return mNewColor;
    }

    @Override
    public void setNewSize(float size) {
        mNewSize = size;
    }

    @Override
    public float getNewSize() {
        return mNewSize;
    }

    @Override
    public void setNewTrans(float x, float y) {
        mNewTrans.set(x, y);
    }

    @Override
    public PointF getNewTrans() {
        return mNewTrans;
    }

    @Override
    public void setNewScale(float sx, float sy) {
        mNewScaleX = sx;
        mNewScaleY = sy;
    }

    @Override
    public float getNewScaleX() {
        return mNewScaleX;
    }

    @Override
    public float getNewScaleY() {
        return mNewScaleY;
    }

    @Override
    public void setNewPoXY(float x, float y) {
        mNewPoXY.set(x, y);
    }

    @Override
    public void refresh() {
        // Changes made before onAdd or after onRemove are only stored. The item shows them when it
        // is next drawn.
        if (mHasAdded && mDoodle != null) {
            mDoodle.refresh();
        }
    }

    @Override
    public void addItemListener(IDoodleItemListener l) {
        // Null and already-registered listeners are ignored, so each listener is called at most
        // once per change.
        if (l != null && !mItemListeners.contains(l)) {
            mItemListeners.add(l);
        }
    }

    @Override
    public void removeItemListener(IDoodleItemListener l) {
        mItemListeners.remove(l);
    }

    private void onPropertyChanged(int property) {
        // The size is re-read on every step, so a listener added during notification is also
        // called in the same pass.
        for (int i = 0; i < mItemListeners.size(); i++) {
            mItemListeners.get(i).onPropertyChanged(property);
        }
    }

    /**
     * 依次：drawBefore，在对象坐标系（平移到位置、绕中心点旋转和缩放）中doDraw，drawAfter
     */
    @Override
    public void draw(Canvas canvas) {
        if (!isShow()) {
            return;
        }
        drawBefore(canvas);
        // e.g. location (100,50) and pivot (130,70) give px=30, py=20. In item coordinates that is
        // the absolute pivot, so the item is scaled, then rotated, about its pivot and then moved
        // to its location.
        int count = canvas.save();
        canvas.translate(mLocation.x, mLocation.y);
        float px = mPivotX - mLocation.x;
        float py = mPivotY - mLocation.y;
        canvas.rotate(mItemRotate, px, py);
        canvas.scale(mScaleX, mScaleY, px, py);
        doDraw(canvas);
        // Restoring the saved count undoes all three transforms, so drawAfter draws in board
        // coordinates like drawBefore.
        canvas.restoreToCount(count);
        drawAfter(canvas);
    }

    public void drawBefore(Canvas canvas) {
    }

    public void drawAfter(Canvas canvas) {
    }

    /**
     * 在对象坐标系中绘制，原点为对象位置
     */
    protected abstract void doDraw(Canvas canvas);
}
