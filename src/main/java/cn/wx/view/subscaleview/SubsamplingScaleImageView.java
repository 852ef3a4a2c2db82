package cn.wx.view.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a tall picture (e.g. an answer sheet of several pages one under another) scaled to the
 * view and scrolled vertically by dragging. The ScrollListener hears the page (one view height per
 * page, from 1) now in the middle of the view whenever it changes.
 */
public class SubsamplingScaleImageView extends View {

    /** Minimum scale type 4: the picture fills the view's width and starts at its top. */
    private static final int SCALE_TYPE_START = 4;

    public interface ScrollListener {
        void currPage(int currPage);
    }

    private Bitmap bitmap;
    private int minimumScaleType = SCALE_TYPE_START;
    private float minScale = 0f;
    private float scrollTop, lastY;
    private int page = 1;
    private ScrollListener scrollListener;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinimumScaleType(int type) {
        minimumScaleType = type;
        invalidate();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        invalidate();
    }

    /** This view has no pinch zoom, so the picture always stays at its scale. */
    public void setZoomEnabled(boolean enabled) {
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setImage(ImageSource source) {
        bitmap = BitmapFactory.decodeFile(source.path);
        scrollTop = 0;
        page = 1;
        invalidate();
    }

    private float scale() {
        float fitWidth = getWidth() / (float) bitmap.getWidth();
        float fit = minimumScaleType == SCALE_TYPE_START ? fitWidth
                : Math.min(fitWidth, getHeight() / (float) bitmap.getHeight());
        return Math.max(minScale, fit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) return;
        float s = scale();
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * s) / 2, -scrollTop);
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getHeight() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = Math.max(0, bitmap.getHeight() * scale() - getHeight());
                scrollTop = Math.max(0, Math.min(max, scrollTop - (event.getY() - lastY)));
                lastY = event.getY();
                invalidate();
                int now = (int) ((scrollTop + getHeight() / 2f) / getHeight()) + 1;
                if (now != page) {
                    page = now;
                    if (scrollListener != null) scrollListener.currPage(page);
                }
                return true;
        }
        return true;
    }
}
