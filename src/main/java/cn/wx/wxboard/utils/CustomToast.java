/*
 * Shows short toasts through the application context, either at the default position or centred at
 * a dp offset from the top.
 */
package cn.wx.wxboard.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示框
 */
public class CustomToast {

    public static void showToast(Context context, String msg) {
        // A null message is dropped silently.
        if (msg == null) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 距顶部 dp 处居中显示
     */
    public static void showToastdp(Context context, String msg, int dp) {
        if (msg == null) return;
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // The dp offset is converted to pixels, e.g. 50 dp at density 2 places the toast 100 px
        // below the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Util.dp2px(context, dp));
        toast.show();
    }
}
