package cn.wx.rtcs.ui.room;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sm.sdk.WxSDK;
import cn.wx.net.WXClient;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.SPUtil;
import platform.CourseApi;
import platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device check before a room: "go" asks the platform whether the section can still be joined. */
@RunWith(RobolectricTestRunner.class)
public class RoomPreviewTest {

    private Platform platform;
    private Application app;

    @Before
    public void setUp() throws Exception {
        System.setProperty("sdk.ping.host", "127.0.0.1");
        platform = Platform.start();
        app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, Constant.SYHADDRESS, "http://" + platform.server.host());
        SPUtil.put(app, Constant.SYHPORT, String.valueOf(platform.server.port()));
        SPUtil.put(app, Constant.YSZC, true);
        app.onCreate();
    }

    @After
    public void tearDown() {
        cn.wx.rtcs.AppThreads.end();
        WXClient.getInstance().apptoken = null;
        platform.stop();
    }

    private static void run(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A signed-in student and a section of theirs that ran from startAgo to endAgo ms before now. */
    private CourseApi.Course section(long startAgo, long endAgo) {
        String uuid = platform.accounts.add("13800000002", "abc12345", "李同学").uuid;
        platform.accounts.tokens.put("tok-room", uuid);
        WXClient.getInstance().apptoken = "tok-room";
        WXClient.getInstance().userId = uuid;
        CourseApi.Course c = new CourseApi.Course();
        c.creator = uuid;
        c.start = System.currentTimeMillis() - startAgo;
        c.end = System.currentTimeMillis() - endAgo;
        platform.courses.courses.put(c.deliverId, c);
        return c;
    }

    private RoomPreviewActivity go(CourseApi.Course c, int roomType) throws InterruptedException {
        Intent intent = new Intent(app, RoomPreviewActivity.class)
                .putExtra("roomId", c.courseSectionId).putExtra("deliverId", c.deliverId)
                .putExtra("role", "2").putExtra("roomType", roomType)
                .putExtra("startTime", "2026-01-01 08:00:00").putExtra("endTime", "2026-01-01 09:00:00");
        RoomPreviewActivity activity = Robolectric.buildActivity(RoomPreviewActivity.class, intent).setup().get();
        run(300);
        activity.findViewById(R.id.tv_go).performClick();
        run(3000);
        // the platform's answer (and the SDK's group lookup) come on other threads: up to 30 s of real time
        long end = System.currentTimeMillis() + 30000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            run(100);
        }
        return activity;
    }

    @Test
    public void goOnALiveSectionOpensTheMeetingRoom() throws Exception {
        CourseApi.Course c = section(600000L, -3600000L);
        RoomPreviewActivity activity = go(c, 2);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MeetingModelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(c.courseSectionId + "_video", RoomUtil.roomId);
        assertEquals("2", RoomUtil.role);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goOnAnEndedSectionSaysSoAndClosesThePreview() throws Exception {
        RoomPreviewActivity activity = go(section(7200000L, 3600000L), 1);

        assertEquals("课节已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull("no room is opened", shadowOf(app).getNextStartedActivity());
    }
}
