/*
 * Adds nothing to TouchGestureDetector except the IDoodleTouchDetector type, passing the context
 * and listener straight through.
 */
package cn.wx.wxboard.event;

import android.content.Context;

import cn.wx.wxboard.core.IDoodleTouchDetector;

/**
 * 涂鸦板的默认手势识别
 */
public class DoodleTouchDetector extends TouchGestureDetector implements IDoodleTouchDetector {

    public DoodleTouchDetector(Context context, OnTouchGestureListener listener) {
        super(context, listener);
    }
}
