package cn.wx.rtcs.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.login.StartActivity;

/**
 * Uncaught exceptions of a release build: logged, then the app starts again from StartActivity.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final MyCrashHandler instance = new MyCrashHandler();
    private Context context;

    public static MyCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtils.e("crash", t.getName() + ": " + android.util.Log.getStackTraceString(e));
        restartApp();
    }

    /**
     * Starts the launcher screen in a new task and ends this process.
     */
    public void restartApp() {
        Context ctx = context != null ? context : WXApp.getInstance;
        Intent intent = new Intent(ctx, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
