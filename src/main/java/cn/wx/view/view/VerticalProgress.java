/*
 * Draws a vertical bar whose lower part is filled in proportion to currCount out of maxCount.
 * onMeasure caches the view size, and onDraw reads that cached size. The setters store the counts
 * and call postInvalidate, so the next onDraw uses the new values.
 */
package cn.wx.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.wx.view.R;

public class VerticalProgress extends View {

    private Paint mPaint;
    private RectF mRectF;
    private int mRadius;
    /**
     * Cached by onMeasure. onDraw uses these rather than the live size, so nothing sensible is
     * drawn before the first measure pass.
     */
    private int mWidth;
    private int mHeight;

    private int currCount = 0;
    private int maxCount = 0;

    public VerticalProgress(Context context) {
        super(context);
        init();
    }

    public VerticalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    private void init() {
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner radius is fixed at 2 pixels and is reset on every draw.
        mRadius = 2;
        mPaint.setColor(getResources().getColor(R.color.color_eaeaea));
        // The background track always covers the whole view, even when the progress is zero.
        mRectF.set(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        // When progress is zero only the track is drawn, and the division below is skipped.
        if (currCount == 0) {
            return;
        }
        mPaint.setColor(getResources().getColor(R.color.color_DE6F6F));
        // The top of the fill is mHeight minus the filled fraction of the height, using float
        // division. For example, height 200, max 10 and current 3 give a top of 200 - 60 = 140, so
        // the fill covers the bottom 30%.
        mRectF.set(0,
                mHeight - (currCount * mHeight / (float) maxCount),
                mWidth,
                mHeight);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);

        mPaint.setShader(null);
    }

    /**
     * Sets both counts before one redraw request, so no frame is drawn with only one of them
     * changed.
     */
    public void setAcc(int maxCount, int currCount) {
        this.maxCount = maxCount;
        this.currCount = currCount;
        postInvalidate();
    }

    /**
     * 设置最大值
     */
    public void setMaxProgress(int maxCount) {
        this.maxCount = maxCount;
        postInvalidate();
    }

    /**
     * 设置当前进度
     */
    public void setCurrProgress(int currCount) {
        this.currCount = currCount;
        postInvalidate();
    }
}
