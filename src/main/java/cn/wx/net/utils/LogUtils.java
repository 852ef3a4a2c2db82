/*
 * Thin wrappers over android.util.Log, one for each level. Each writes only while the
 * NetConfig.IS_DEBUG flag is on.
 */
package cn.wx.net.utils;

import android.util.Log;

import cn.wx.net.NetConfig;

/**
 * Log output, written only while NetConfig.IS_DEBUG is on.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        if (NetConfig.IS_DEBUG) {
            // String.valueOf turns a null message into the text "null", because Log rejects a null
            // message.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (NetConfig.IS_DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (NetConfig.IS_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (NetConfig.IS_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
