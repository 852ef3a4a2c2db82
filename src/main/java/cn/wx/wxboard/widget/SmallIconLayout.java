/*
 * A LinearLayout whose onTouchEvent returns true for every event, so touches that no child
 * consumes stop here and never reach views behind it.
 */
package cn.wx.wxboard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 贴图面板：放 36 个贴图按钮，面板空白处的触摸不再传给下面的白板
 */
public class SmallIconLayout extends LinearLayout {

    public SmallIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
