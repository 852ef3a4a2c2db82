/*
 * A DoodleView subclass that adds no behaviour; its one constructor passes context, bitmap and
 * listener straight to DoodleView.
 */
package cn.wx.wxboard.view;

import android.content.Context;
import android.graphics.Bitmap;

import cn.wx.wxboard.core.IDoodleListener;

/**
 * 分屏书写用的板子
 */
public class SplitView extends DoodleView {

    public SplitView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context, bitmap, listener);
    }
}
