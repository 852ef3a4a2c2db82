/*
 * Fades this text view to 60% alpha while pressed and restores full alpha on release; a disabled
 * view keeps its current alpha.
 */
package cn.wx.wxboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 分享页的文字按钮：按下时变淡
 */
public class STextView extends TextView {

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isEnabled()) {
            setAlpha(isPressed() ? 0.6f : 1f);
        }
    }
}
