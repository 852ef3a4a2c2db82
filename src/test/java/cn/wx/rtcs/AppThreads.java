package cn.wx.rtcs;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.sm.sdk.WxSDK;

/**
 * The threads a test's app leaves running (WXApp.initSM's start thread, the SDK's polling loop): the tests share
 * one process, so each set-up ends them as the end of the app's process would, before the next test starts.
 */
public final class AppThreads {

    private AppThreads() {
    }

    /** Stops the SDK and the app's start thread and waits (up to 30 s) until both threads have ended. */
    public static void end() {
        WxSDK.unInit();
        if (RuntimeEnvironment.getApplication() instanceof WXApp) {
            try {
                java.lang.reflect.Field f = WXApp.class.getDeclaredField("isStartAppFirst");
                f.setAccessible(true);
                f.setBoolean(RuntimeEnvironment.getApplication(), false);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        await(true);
    }

    /** Waits (up to 30 s) until WXApp's start thread has seen the connection, set the track address and ended. */
    public static void startDone() {
        await(false);
    }

    private static void await(boolean sdkToo) {
        long end = System.currentTimeMillis() + 30000;
        for (String left = running(sdkToo); left != null; left = running(sdkToo)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still running: " + left);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String running(boolean sdkToo) {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement s : e.getValue()) {
                String c = s.getClassName();
                String m = s.getMethodName();
                if (c.equals(WXApp.class.getName()) && m.startsWith("lambda$initSM")
                        || sdkToo && c.equals(WxSDK.class.getName()) && m.startsWith("lambda$initManager")) {
                    return e.getKey().getName() + " in " + c + "." + m;
                }
            }
        }
        return null;
    }
}
