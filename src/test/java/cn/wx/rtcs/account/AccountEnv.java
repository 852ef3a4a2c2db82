package cn.wx.rtcs.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sm.sdk.WxSDK;
import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.LoginResp;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.view.MyEditView;
import cn.wx.view.utils.SPUtil;
import platform.AccountApi;
import platform.Platform;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the account tests: the stand-ins on loopback, consent given, WXApp initialised. */
class AccountEnv {

    final Platform platform;
    final Application app;

    AccountEnv() throws Exception {
        System.setProperty("sdk.ping.host", "127.0.0.1");
        // a new process starts with no FileProvider roots; the tests share one class loader,
        // and each test has its own storage directories
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        platform = Platform.start();
        app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, Constant.SYHADDRESS, "http://" + platform.server.host());
        SPUtil.put(app, Constant.SYHPORT, String.valueOf(platform.server.port()));
        SPUtil.put(app, Constant.YSZC, true);
        // the track client is built from this static before the SDK names the log server
        NetConfig.URL_HTTP_TRACK = platform.server.address();
        // WXApp.onCreate reads the stored consent and runs init against the stand-ins
        app.onCreate();
        // connected, so WXApp's start thread has set the track address before a test ends
        long end = System.currentTimeMillis() + 30000;
        while (!WxSDK.isConnect() && System.currentTimeMillis() < end) {
            run(100);
        }
        cn.wx.rtcs.AppThreads.startDone();
        run(500);
    }

    void stop() {
        cn.wx.rtcs.AppThreads.end();
        WXClient.getInstance().apptoken = null;
        WXClient.getInstance().email = null;
        platform.stop();
    }

    /** Lets the app's threads work while the main looper runs through ms of its clock. */
    static void run(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the app until the platform's (or a thread's) answer has come: the condition holds within 30 s of real time, or the test fails. */
    static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 30 s");
            }
            run(100);
        }
    }

    <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        T a = Robolectric.buildActivity(cls).setup().get();
        run(300);
        return a;
    }

    /** The class names of the activities started since the last call, joined by spaces. */
    String started() {
        StringBuilder sb = new StringBuilder();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            sb.append(next.getComponent().getClassName()).append(' ');
        }
        return sb.toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap as a person makes it: the screens ignore a second tap within 1 s of wall time. */
    static void click(Activity a, int id) throws InterruptedException {
        Thread.sleep(1000);
        shown(a, id).performClick();
        run(1000);
    }

    /** Waits out a screen's interval between two submits of the same form (wall time). */
    static void waitSubmit(int ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    /** The view with that id, which must be on screen (a person taps and types only what is shown). */
    static android.view.View shown(Activity a, int id) {
        android.view.View v = a.findViewById(id);
        if (v == null || !v.isShown()) {
            throw new AssertionError(a.getResources().getResourceEntryName(id) + " is not shown");
        }
        return v;
    }


    /** Types into an EditText or a MyEditView on screen. */
    static void type(Activity a, int id, String text) {
        android.view.View v = shown(a, id);
        ((TextView) (v instanceof MyEditView ? ((MyEditView) v).getView() : v)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An account on the platform, logged in as the app does after LoginActivity (token, fields, stored password). */
    AccountApi.Account loggedIn(String phone, String pwd, String name) {
        AccountApi.Account acc = platform.accounts.add(phone, pwd, name);
        LoginResp r = JSON.parseObject(WXClient.userLogin(phone, pwd).blockingFirst(), LoginResp.class);
        WXClient c = WXClient.getInstance();
        c.username = phone;
        c.apptoken = r.getData().getApp_token();
        c.userId = r.getData().getUser().getUuid();
        c.name = name;
        c.email = acc.email;
        c.headPath = NetConfig.URL_BASE + "/gateway" + acc.headPath;
        SPUtil.put(app, Constant.USERNAME, phone);
        SPUtil.put(app, Constant.PASSWORD, pwd);
        return acc;
    }
}
