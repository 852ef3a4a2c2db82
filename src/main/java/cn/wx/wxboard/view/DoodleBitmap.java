/*
 * Board item showing a Bitmap at its natural pixel size, with its top-left at the item location.
 * setBitmap records the full source rectangle, moves the pivot to the image centre, recomputes
 * bounds and redraws. doDraw copies that rectangle onto the same rectangle in item coordinates, so
 * any scaling or rotation comes only from the item transform. A null bitmap leaves an empty
 * rectangle and nothing is drawn. mSnapUrl is a string that is only stored and returned.
 */
package cn.wx.wxboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.wx.wxboard.core.IDoodle;

/**
 * 贴图：按图片原始像素大小绘制，位置为左上角，中心点为图片中心
 */
public class DoodleBitmap extends DoodleRotatableItemBase {

    private Bitmap mBitmap;
    private String mSnapUrl = "";
    private Rect mSrcRect = new Rect();
    /**
     * Bitmap filtering smooths the image when the item transform scales or rotates it.
     */
    private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DoodleBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y, Context context) {
        super(doodle, 0, x, y);
        setPen(DoodlePen.BITMAP);
        setBitmap(bitmap);
        setSize(size);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) {
            mSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            mSrcRect.setEmpty();
        }
        // The pivot is absolute; e.g. location (40,30) with a 100x60 bitmap gives pivot (90,60).
        setPivotX(getLocation().x + mSrcRect.width() / 2f);
        setPivotY(getLocation().y + mSrcRect.height() / 2f);
        resetBoundsScaled(getBounds());
        refresh();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getBitmapW() {
        return mSrcRect.width();
    }

    public int getBitmapH() {
        return mSrcRect.height();
    }

    public String getSnapUrl() {
        return mSnapUrl;
    }

    public void setSnapUrl(String snapUrl) {
        mSnapUrl = snapUrl;
    }

    @Override
    protected void resetBounds(Rect rect) {
        // mSrcRect is still null during any call from the superclass constructor, before field
        // initialisers run.
        if (mSrcRect == null) {
            return;
        }
        rect.set(0, 0, mSrcRect.width(), mSrcRect.height());
    }

    @Override
    protected void doDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mSrcRect, mSrcRect, mPaint);
        }
    }

    @Override
    public void returnClear() {
    }
}
