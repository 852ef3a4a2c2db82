/*
 * Small static helpers for closing streams, converting dp to pixels and reading screen size,
 * including fitting the screen's aspect ratio inside a given box.
 */
package cn.wx.wxboard.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.Closeable;
import java.io.IOException;

/**
 * 尺寸、屏幕和流工具
 */
public class Util {

    /**
     * Null is ignored, and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25, giving 26.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽高 {w, h}
     */
    public static int[] getWidthAndHeightToSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * width x height 内可放下的最大屏幕比例区域 {w, h}
     */
    public static int[] getInWidthAndHeightToSize(Context context, int width, int height) {
        int[] screen = getWidthAndHeightToSize(context);
        // Cross-multiplies in long to compare aspect ratios with no division or int overflow; if
        // the box is relatively wider than the screen, height limits: a 2000x1000 box on a
        // 1080x2400 screen gives {450, 1000}.
        if ((long) width * screen[1] > (long) height * screen[0]) {
            return new int[]{(int) ((long) height * screen[0] / screen[1]), height};
        }
        // Otherwise width limits: a 1000x3000 box on a 1080x2400 screen gives {1000, 2222},
        // truncated from 2222.2.
        return new int[]{width, (int) ((long) width * screen[1] / screen[0])};
    }
}
