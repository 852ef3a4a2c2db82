/*
 * Wraps the platform ScaleGestureDetector so that listeners receive this wrapper instead of the
 * platform object. Touch events go in through onTouchEvent, and each platform callback is
 * forwarded with this wrapper. The listener then reads the focus point and scale factor through
 * the getters, which read the current values from the wrapped detector.
 */
package cn.wx.wxboard.event;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 双指缩放检测，回调里带上自身，供手势监听读取焦点和缩放因子
 */
public class ScaleGestureDetectorApi27 {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetectorApi27 detector);

        boolean onScaleBegin(ScaleGestureDetectorApi27 detector);

        void onScaleEnd(ScaleGestureDetectorApi27 detector);
    }

    private final ScaleGestureDetector mDetector;

    public ScaleGestureDetectorApi27(Context context, final OnScaleGestureListener listener) {
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The wrapper is passed, not the platform detector, so the listener depends only
                // on this class.
                return listener.onScale(ScaleGestureDetectorApi27.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return listener.onScaleBegin(ScaleGestureDetectorApi27.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onScaleEnd(ScaleGestureDetectorApi27.this);
            }
        });
    }

    /**
     * Every touch event of the gesture must pass through here, or the detector cannot track both
     * fingers. The return value is the platform detector's.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    public float getFocusX() {
        return mDetector.getFocusX();
    }

    public float getFocusY() {
        return mDetector.getFocusY();
    }

    public float getScaleFactor() {
        return mDetector.getScaleFactor();
    }
}
