package cn.wx.rtcs.course;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.LoginResp;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.Person;
import cn.wx.view.utils.SPUtil;
import platform.AccountApi;
import platform.CourseApi;
import platform.Platform;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the course tests: the platform stand-in, the app pointed at it, a logged-in user. */
class Rig {

    final Platform platform;
    final Application app;
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    Rig() throws Exception {
        System.setProperty("sdk.ping.host", "127.0.0.1");
        platform = Platform.start();
        app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, Constant.SYHADDRESS, "http://" + platform.server.host());
        SPUtil.put(app, Constant.SYHPORT, String.valueOf(platform.server.port()));
        // the HTTP side of WXApp.initSM (the signal login is left to the test that starts the program):
        // the platform answers the course calls and takes the tracks
        NetConfig.setTrackUrl(platform.server.host(), platform.server.port());
        NetConfig.setBusinessAddress("http://" + platform.server.host() + ":" + platform.server.port());
    }

    void stop() {
        // runs what the last click posted (ButterKnife re-enables all clicks from the main looper)
        shadowOf(Looper.getMainLooper()).idle();
        // closing the screens ends their loops (the home tab's reminder) and their receivers
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        cn.wx.rtcs.AppThreads.end();
        WXClient.getInstance().apptoken = null;
        platform.stop();
    }

    /** An account on the platform, logged in with the app's own login call as the start screen does. */
    AccountApi.Account login(String phone, String name) {
        AccountApi.Account a = platform.accounts.add(phone, "abc12345", name);
        LoginResp r = JSON.parseObject(WXClient.userLogin(phone, "abc12345").blockingFirst(), LoginResp.class);
        WXClient c = WXClient.getInstance();
        c.apptoken = r.getData().getApp_token();
        c.userId = r.getData().getUser().getUuid();
        c.roleLevel = r.getData().getUser().getRoleLevel();
        c.username = phone;
        c.name = name;
        return a;
    }

    /** A course held by the platform, starting minutesFromNow from now. */
    CourseApi.Course course(AccountApi.Account lecturer, String name, int minutesFromNow, int minutes) {
        CourseApi.Course c = new CourseApi.Course();
        c.creator = lecturer.uuid;
        c.courseName = name;
        c.courseNumber = String.valueOf(200001 + platform.courses.courses.size());
        c.start = System.currentTimeMillis() + minutesFromNow * 60000L;
        c.end = c.start + minutes * 60000L;
        platform.courses.courses.put(c.deliverId, c);
        return c;
    }

    /** A further section of a course, as the platform holds a course with several sections. */
    CourseApi.Course section(CourseApi.Course c, String name, int minutesFromNow, int minutes) {
        CourseApi.Course s = new CourseApi.Course();
        s.deliverId = c.deliverId;
        s.creator = c.creator;
        s.courseName = c.courseName;
        s.courseNumber = c.courseNumber;
        s.members = c.members;
        s.sectionName = name;
        s.start = System.currentTimeMillis() + minutesFromNow * 60000L;
        s.end = s.start + minutes * 60000L;
        c.sections.add(s);
        return s;
    }

    /** Lets the app's threads work while the main looper runs through ms of its clock. */
    static void run(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        run(1500);
        return c.get();
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    String nextName() {
        Intent i = next();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Texts of the shown views with this id under root, in layout order. */
    static java.util.List<String> texts(android.view.View root, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return out;
        }
        if (root.getId() == id && root instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i), id));
            }
        }
        return out;
    }



    /** Clicks the view with this id in the list row that shows text. */
    static void clickInRow(androidx.recyclerview.widget.RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (rowHas(row, text)) {
                Person.tap(row.getId() == id ? row : row.findViewById(id));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean rowHas(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (rowHas(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
