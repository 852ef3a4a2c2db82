/*
 * Handles one MotionEvent and returns whether it was consumed.
 */
package cn.wx.wxboard.core;

import android.view.MotionEvent;

public interface IDoodleTouchDetector
{
    public boolean onTouchEvent(MotionEvent event);
}
