/*
 * Board item that draws a Drawable with its top-left at the item location, sized by the Drawable's
 * own bounds. When the drawable arrives with empty bounds, the constructor sets them to intrinsic
 * size times sx and sy; e.g. 200x100 with sx = sy = 0.5 gives 100x50. The pivot is placed at the
 * image centre.
 */
package cn.wx.wxboard.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import cn.wx.wxboard.core.IDoodle;

/**
 * 协同图片：Drawable按其bounds绘制（没有bounds时按原始大小乘以缩放），位置为左上角
 */
public class BitmapItem extends DoodleRotatableItemBase {

    private Drawable mDrawable;

    public BitmapItem(IDoodle doodle, Drawable drawable, float x, float y, float sx, float sy, String uuid) {
        super(doodle, 0, x, y);
        mDrawable = drawable;
        if (drawable.getBounds().isEmpty()) {
            // setBounds changes the passed drawable itself, so any other holder of it sees the new
            // size.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * sx),
                    (int) (drawable.getIntrinsicHeight() * sy));
        }
        setPen(DoodlePen.BITMAP);
        setUUID(uuid);
        setPivotX(x + drawable.getBounds().width() / 2f);
        setPivotY(y + drawable.getBounds().height() / 2f);
        resetBoundsScaled(getBounds());
    }

    @Override
    protected void resetBounds(Rect rect) {
        // mDrawable is still null during any call from the superclass constructor, before it is
        // assigned. The constructor's final resetBoundsScaled then recomputes the bounds with the
        // drawable.
        if (mDrawable == null) {
            return;
        }
        rect.set(0, 0, mDrawable.getBounds().width(), mDrawable.getBounds().height());
    }

    @Override
    protected void doDraw(Canvas canvas) {
        mDrawable.draw(canvas);
    }

    @Override
    public void returnClear() {
    }
}
