package cn.wx.view.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown through the application context, so a finishing activity does not hold them.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (msg == null) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
