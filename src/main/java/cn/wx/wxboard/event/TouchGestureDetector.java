/*
 * Turns raw touch events into tap, double-tap, scroll and two-finger scale callbacks on one
 * OnTouchGestureListener. onTouchEvent passes each event first to the scale detector and then to
 * the platform GestureDetector, and both forward their callbacks to the listener. The mIsScrolling
 * flag brackets a drag: the first onScroll after a down fires onScrollBegin, and the up or cancel
 * that ends the drag fires onScrollEnd. mLastScrollEvent carries the latest scroll event into
 * onScale, so scale callbacks can read current pointer positions.
 */
package cn.wx.wxboard.event;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势识别：单击、双击、滑动（开始、过程、结束）和双指缩放
 */
public class TouchGestureDetector {

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetectorApi27 mScaleGestureDetector;
    private final OnTouchGestureListener mListener;
    /**
     * Set by the first onScroll of a gesture and cleared by the matching up/cancel or by the next
     * down, so onScrollBegin and onScrollEnd fire once per drag.
     */
    private boolean mIsScrolling = false;
    /**
     * Latest e2 seen by onScroll and passed to onScale; it stays null until the first scroll.
     */
    private MotionEvent mLastScrollEvent;

    public TouchGestureDetector(Context context, OnTouchGestureListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Reset at every new down, so a gesture whose up or cancel never reached
                // onTouchEvent cannot suppress the next onScrollBegin.
                mIsScrolling = false;
                return mListener.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return mListener.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mListener.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mIsScrolling) {
                    mIsScrolling = true;
                    mListener.onScrollBegin(e2);
                }
                mLastScrollEvent = e2;
                return mListener.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        // With long press off, holding still before dragging still produces scroll callbacks
        // instead of a long press that ends scrolling.
        mGestureDetector.setIsLongpressEnabled(false);
        mScaleGestureDetector = new ScaleGestureDetectorApi27(context, new ScaleGestureDetectorApi27.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetectorApi27 detector) {
                return mListener.onScale(detector, mLastScrollEvent);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
                return mListener.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
                mListener.onScaleEnd(detector);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event before the gesture detector, so onScale gets
        // mLastScrollEvent from the previous move, not the current one.
        mScaleGestureDetector.onTouchEvent(event);
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Checked after the gesture detector has run, so the final scroll callback comes before
        // onScrollEnd, and onScrollEnd receives the up or cancel event itself.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mIsScrolling) {
            mIsScrolling = false;
            mListener.onScrollEnd(event);
        }
        // An up event is always reported as consumed, even when no listener callback returned
        // true.
        return handled || action == MotionEvent.ACTION_UP;
    }

    /**
     * 手势回调，默认什么都不做
     */
    public static abstract class OnTouchGestureListener {

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onScrollBegin(MotionEvent e) {
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onScrollEnd(MotionEvent e) {
        }

        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public boolean onScale(ScaleGestureDetectorApi27 detector, MotionEvent e) {
            return false;
        }

        public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
            return false;
        }

        public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
        }
    }
}
