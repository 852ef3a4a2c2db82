/*
 * Lets the user position an image under a round crop window and cut it out. One Matrix holds the
 * whole image transform. fit resets it to cover the window when a bitmap or the view size changes.
 * Pinches scale it about the focus point, and single-finger drags translate it. onDraw dims
 * everything outside the circle, and extractBitmap redraws the drawable through the same matrix
 * into a square bitmap of the window.
 */
package cn.wx.rtcs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Photo crop view: the image is dragged and pinched under a round window in the middle;
 * extractBitmap returns the square around that window.
 */
public class RoundEditImageView extends AppCompatImageView {

    /**
     * Only this matrix carries pan and zoom, and setImageMatrix must follow each change for the
     * view to show it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public RoundEditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.argb(150, 0, 0, 0));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot under the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** The crop window: a centred square of 4/5 of the shorter side. */
    private RectF window() {
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float l = (getWidth() - side) / 2, t = (getHeight() - side) / 2;
        return new RectF(l, t, l + side, t + side);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // fit runs here and again in onSizeChanged, since the bitmap may arrive before the view
        // has a size, and fit does nothing while the width is 0.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Scales the image so that it covers the window, centred. */
    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF win = window();
        // The larger ratio makes the image cover the window on both axes. A 1000x2000 image in an
        // 800 window gives max(0.8, 0.4) = 0.8, so it becomes 800x1600.
        float scale = Math.max(win.width() / d.getIntrinsicWidth(), win.height() / d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No pan during a pinch or with several fingers, so the two gestures don't fight.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // The last point is updated even when no pan happened, so the image does not jump
                // when a pinch ends and a drag goes on.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Returning true keeps the MOVE events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF win = window();
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The circle is wound opposite to the rectangle, so under the default non-zero fill it is
        // a hole and only the outside is dimmed.
        mask.addCircle(win.centerX(), win.centerY(), win.width() / 2, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
    }

    /**
     * The part of the image under the crop window as a size x size bitmap.
     */
    public Bitmap extractBitmap(int size) {
        RectF win = window();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Window side to output size, e.g. an 800 window into 400 gives 0.5. The canvas then moves
        // the window corner to the origin and applies the image matrix, so the output shows
        // exactly what lies under the window, including its corners outside the circle.
        float scale = size / win.width();
        canvas.scale(scale, scale);
        canvas.translate(-win.left, -win.top);
        canvas.concat(matrix);
        if (getDrawable() != null) {
            getDrawable().draw(canvas);
        }
        return out;
    }
}
