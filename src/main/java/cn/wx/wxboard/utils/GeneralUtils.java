/*
 * Queries the platform about this app's own process state and how its activity was launched.
 */
package cn.wx.wxboard.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用状态
 */
public class GeneralUtils {

    /**
     * 1 应用在前台，2 在后台，0 未运行
     */
    public static int isAppAlive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list reports 0.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return 0;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // The first process whose name equals the package name decides: importance at or below
            // IMPORTANCE_FOREGROUND (lower means more important) gives 1, anything else 2.
            // Processes named package:suffix do not match.
            if (info.processName != null && info.processName.equals(context.getPackageName())) {
                return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
            }
        }
        return 0;
    }

    /**
     * 由链接（Intent data）启动时为 true
     */
    public static boolean isUriStart(Activity activity) {
        // False for a null intent or for an intent with no data URI.
        return activity.getIntent() != null && activity.getIntent().getData() != null;
    }
}
