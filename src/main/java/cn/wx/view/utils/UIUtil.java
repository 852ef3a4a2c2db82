package cn.wx.view.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;

/**
 * Screen sizes and dp conversion. The room and the whiteboard use a 16:9 area centred on the real
 * screen: {@link #getWidthAndHeightToSize} gives its size and {@link #muchX}/{@link #muchY} the
 * margins left and above it.
 */
public class UIUtil {

    /** Left margin of the 16:9 area, set by {@link #getWidthAndHeightToSize}. */
    public static int muchX = 0;
    /** Top margin of the 16:9 area, set by {@link #getWidthAndHeightToSize}. */
    public static int muchY = 0;
    /** Height of the display cut-out, set by the room before it sizes its area; kept clear on the left. */
    public static int notchHeight = 0;

    private static int screenWidth, screenHeight;

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void initScreenWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            initScreenWidthAndHeight(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            initScreenWidthAndHeight(context);
        }
        return screenHeight;
    }

    /**
     * The largest 16:9 area on the real screen (less the cut-out), as {width, height}; sets muchX and muchY.
     */
    public static int[] getWidthAndHeightToSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        int w = dm.widthPixels - notchHeight;
        int h = dm.heightPixels;
        if (w * 9 > h * 16) {
            w = h * 16 / 9;
        } else {
            h = w * 9 / 16;
        }
        muchX = notchHeight + (dm.widthPixels - notchHeight - w) / 2;
        muchY = (dm.heightPixels - h) / 2;
        return new int[]{w, h};
    }

    public static boolean createOrExistsFile(File file) {
        if (file.exists()) {
            return file.isFile();
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
