/*
 * Draws a colour-picker field of a fixed size and reports the colour under the finger. The
 * constructor turns a starting colour into the ring position. colorAt maps any point to a colour.
 * onDraw paints the field in small squares, each coloured by colorAt, and draws a ring at the
 * stored point. Each touch moves that point, redraws and passes colorAt of the point to the
 * listener.
 */
package cn.wx.wxboard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色板：横向为色相，纵向从上到下由白经纯色到黑；按下/滑动处的颜色通过 onSelected 回调，
 * 当前颜色处画一个圆圈
 */
public class ColorView extends View {

    public interface OnSelectedColorListener {
        void onSelected(int color);
    }

    private final OnSelectedColorListener mListener;
    private final Paint mPaint = new Paint();
    private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mWidth;
    private final int mHeight;
    private float mX = -1;
    private float mY = -1;

    public ColorView(Context context, int color, int width, int height, OnSelectedColorListener listener) {
        super(context);
        mWidth = width;
        mHeight = height;
        mListener = listener;
        mRing.setStyle(Paint.Style.STROKE);
        mRing.setStrokeWidth(3);
        mRing.setColor(Color.WHITE);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        mX = hsv[0] / 360f * width;
        // Reverses colorAt. A colour below full value sits in the lower half, so value 0.5 gives y
        // = 0.75·height. At full value, saturation places it in the upper half, so saturation 1
        // gives y = height/2.
        mY = hsv[2] < 1f ? height * (1f - hsv[2] / 2f) : height * hsv[1] / 2f;
    }

    /**
     * (x,y) 处的颜色
     */
    public int colorAt(float x, float y) {
        // Hue is capped just under 360 so the right edge does not wrap back to red; x = width/2
        // gives hue 180.
        float hue = Math.max(0, Math.min(359.9f, x / mWidth * 360f));
        float t = Math.max(0, Math.min(1f, y / mHeight));
        // The upper half raises saturation from 0 to 1 at full value. The lower half lowers value
        // to 0 at full saturation, so t = 0.75 gives value 0.5.
        if (t <= 0.5f) {
            return Color.HSVToColor(new float[]{hue, t * 2f, 1f});
        }
        return Color.HSVToColor(new float[]{hue, 1f, (1f - t) * 2f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Filling 4×4 blocks makes one colorAt call per block rather than one per pixel.
        int step = 4;
        for (int x = 0; x < mWidth; x += step) {
            for (int y = 0; y < mHeight; y += step) {
                mPaint.setColor(colorAt(x, y));
                canvas.drawRect(x, y, x + step, y + step, mPaint);
            }
        }
        if (mX >= 0) {
            canvas.drawCircle(mX, mY, 8, mRing);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Clamped so the ring and the reported colour stay on the field when the finger
                // slides past its edge.
                mX = Math.max(0, Math.min(mWidth - 1, event.getX()));
                mY = Math.max(0, Math.min(mHeight - 1, event.getY()));
                invalidate();
                if (mListener != null) {
                    mListener.onSelected(colorAt(mX, mY));
                }
                return true;
            default:
                return true;
        }
    }
}
