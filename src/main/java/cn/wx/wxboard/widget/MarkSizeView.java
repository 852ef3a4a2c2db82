/*
 * Lets the user drag out a rectangle over a dimmed view and reports it on release. A down touch
 * records the anchor point, clears the rectangle and calls onTouch. Each move redraws the
 * rectangle spanning anchor and finger. The up touch calls onCancel for a drag under MIN_SIZE in
 * both directions, or otherwise onConfirm with a copy of the rectangle. onDraw dims everything
 * outside the rectangle with four bands and outlines the rectangle.
 */
package cn.wx.wxboard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 截图选区：按下拖动画出矩形，抬起时 onConfirm(Rect)；几乎没有拖动的点按为 onCancel
 */
public class MarkSizeView extends View {

    public interface onClickListener {
        void onConfirm(Rect markedArea);

        void onTouch();

        void onConfirm(GraphicPath path);

        void onCancel();
    }

    /**
     * 自由选区的路径
     */
    public static class GraphicPath {
        public final Path path = new Path();
    }

    /**
     * In pixels; a release cancels only when both width and height are below this.
     */
    private static final int MIN_SIZE = 10;
    private final Paint mMaskPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private final Rect mRect = new Rect();
    private float mStartX;
    private float mStartY;
    private onClickListener mListener;

    public MarkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0x66000000);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3);
    }

    public void setmOnClickListener(onClickListener listener) {
        mListener = listener;
    }

    public void reset() {
        mRect.setEmpty();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bands lie above, below, left and right of mRect. With the empty Rect at 0,0, the
        // first band has zero height and the second covers the whole view, so everything is
        // dimmed.
        canvas.drawRect(0, 0, getWidth(), mRect.top, mMaskPaint);
        canvas.drawRect(0, mRect.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mRect.top, mRect.left, mRect.bottom, mMaskPaint);
        canvas.drawRect(mRect.right, mRect.top, getWidth(), mRect.bottom, mMaskPaint);
        if (!mRect.isEmpty()) {
            canvas.drawRect(mRect, mLinePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Clamping keeps the rectangle inside the view when the finger leaves it.
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        float y = Math.max(0, Math.min(getHeight(), event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mRect.setEmpty();
                if (mListener != null) {
                    mListener.onTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // min/max order the corners, so a drag up or to the left still gives a Rect with
                // left ≤ right and top ≤ bottom.
                mRect.set((int) Math.min(mStartX, x), (int) Math.min(mStartY, y),
                        (int) Math.max(mStartX, x), (int) Math.max(mStartY, y));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Rebuilt from the up position because no move event may come between down and up.
                mRect.set((int) Math.min(mStartX, x), (int) Math.min(mStartY, y),
                        (int) Math.max(mStartX, x), (int) Math.max(mStartY, y));
                if (mListener != null) {
                    // A 30×5 drag is confirmed because its width reaches 10; a 9×9 drag is
                    // cancelled.
                    if (mRect.width() < MIN_SIZE && mRect.height() < MIN_SIZE) {
                        mListener.onCancel();
                    } else {
                        // Passes a copy, so the listener's rectangle is unaffected when the next
                        // down clears mRect.
                        mListener.onConfirm(new Rect(mRect));
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
