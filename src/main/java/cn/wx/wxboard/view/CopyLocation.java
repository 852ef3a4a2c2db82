/*
 * Tracks the clone pen's locator circle: its current position, set through updateLocation, and two
 * phase flags. A new or reset instance is relocating and not copying. setStartPosition captures
 * the locator and touch positions at the start of cloning, and the getters return that pair.
 * contains hit-tests a touch against the circle, and drawItSelf paints the circle as two rings.
 */
package cn.wx.wxboard.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 仿制笔的定位器：记录被仿制的起点和触摸起点
 */
public class CopyLocation {

    private float mCopyStartX, mCopyStartY;//仿制的起始坐标
    private float mTouchStartX, mTouchStartY;//开始仿制时触摸的坐标
    private float mX, mY;//当前定位器坐标

    private Paint mPaint = new Paint();
    private boolean mIsRelocating = true;//正在重新定位
    private boolean mIsCopying = false;//正在仿制

    public CopyLocation() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public float getCopyStartX() {
        return mCopyStartX;
    }

    public float getCopyStartY() {
        return mCopyStartY;
    }

    public float getTouchStartX() {
        return mTouchStartX;
    }

    public float getTouchStartY() {
        return mTouchStartY;
    }

    public boolean isCopying() {
        return mIsCopying;
    }

    public boolean isRelocating() {
        return mIsRelocating;
    }

    public void setCopying(boolean copying) {
        mIsCopying = copying;
    }

    public void setRelocating(boolean relocating) {
        mIsRelocating = relocating;
    }

    public void updateLocation(float x, float y) {
        mX = x;
        mY = y;
    }

    /**
     * 开始仿制：记住定位器位置和触摸位置
     */
    public void setStartPosition(float touchX, float touchY) {
        // The copy start comes from the current locator position, so updateLocation must have run
        // before this.
        mCopyStartX = mX;
        mCopyStartY = mY;
        mTouchStartX = touchX;
        mTouchStartY = touchY;
    }

    public void reset() {
        // Start points are zeroed but mX/mY are kept, so the locator stays where it was last
        // drawn.
        mCopyStartX = mCopyStartY = mTouchStartX = mTouchStartY = 0;
        mIsRelocating = true;
        mIsCopying = false;
    }

    /**
     * 点是否落在定位器上（以画笔大小为半径）
     */
    public boolean contains(float x, float y, float penSize) {
        // Squared distance is compared with the squared radius, so no square root is needed; e.g.
        // locator (10,10), touch (13,14), pen 5: 9+16 = 25 <= 25, which counts as inside.
        return (mX - x) * (mX - x) + (mY - y) * (mY - y) <= penSize * penSize;
    }

    void drawItSelf(Canvas canvas, float size) {
        // For size 40: a grey ring of radius 25 and stroke 10, then a white ring of radius 20
        // inside it.
        mPaint.setStrokeWidth(size / 4);
        mPaint.setColor(0xaa666666);
        canvas.drawCircle(mX, mY, size / 2 + size / 8, mPaint);
        mPaint.setColor(0xaaffffff);
        canvas.drawCircle(mX, mY, size / 2, mPaint);
    }
}
