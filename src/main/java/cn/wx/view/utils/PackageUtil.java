/*
 * Stateless static helpers: each asks a system service, the package manager or the platform
 * directly and keeps nothing between calls. The few that share work reuse isNetWork, packageInfo
 * or copyToClipboard.
 */
package cn.wx.view.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Facts about the device, the app and the network, and the clipboard.
 */
public class PackageUtil {

    public static boolean isNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetWorkUnConnect(Context context) {
        return !isNetWork(context);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String mobile) {
        // matches() must cover the whole string, so spaces, dashes or a country prefix make this
        // false; null is false too.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 loads only the basic package fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed, so this checked exception is rethrown unchecked
            // instead of being declared by every caller.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The name of this process (the package name for the main process).
     */
    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Picks the entry whose pid matches this process; if the list is null or has no
                // match, the package name is returned.
                if (p.pid == Process.myPid()) {
                    return p.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Copies the text and tells the user so.
     */
    public static void copyToClipboardWithToast(Context context, String text) {
        copyToClipboard(context, text);
        ToastUtils.showToast(context, "复制成功");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is the clip's label; the new clip replaces whatever the clipboard held.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isUrl(String url) {
        // url must not be null, since matcher() needs a string; matches() requires the whole text
        // to be a URL.
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Whether the given activity class is on top of this app's task.
     */
    public static boolean isActivityForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is fetched, and className must be the fully qualified name to
        // equal getClassName().
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    /**
     * Milliseconds → "yyyy-MM-dd HH:mm:ss".
     */
    public static String getSessionTimeFromMillisecond(long time) {
        // The locale fixes only how the pattern is printed; the time zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * A size in bytes → a short text such as "1.2 MB".
     */
    public static String formatSizeKb(Context context, int size) {
        // size is a count of bytes, and as an int it can be at most 2147483647.
        return Formatter.formatFileSize(context, size);
    }

    public static boolean containSpace(String text) {
        // Only the plain space character counts; tabs and other whitespace do not.
        return text != null && text.contains(" ");
    }
}
