/*
 * Drives the pre-room check screen through a RoomEnv rule that logs in an account, serves the
 * course and records which activities get started. Each test opens the preview with preview(),
 * taps its controls through Person, and reads back stored settings, toasts, dialogs or the intent
 * that opens the class room. The tests with a duplicate account add a peer client under the same
 * student id. Tapping go then raises a confirm dialog and sends a message to that peer. The room
 * opens only after a wait runs out or the peer answers.
 */
package cn.wx.rtcs.room;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import cn.sm.sdk.enumType.CameraId;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.SPUtil;
import sdkstub.PeerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The device check before a room: camera choice, course check, the same account elsewhere, the room it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class RoomPreviewTest {

    @Rule
    public final RoomEnv env = new RoomEnv();

    /**
     * Logs in as teacher or student before building the activity, then runs 200 ms so that work
     * the activity posts at start has been handled before any tap.
     */
    private RoomPreviewActivity preview(boolean teacher, int roomType) throws Exception {
        env.login(teacher);
        RoomPreviewActivity a = Robolectric.buildActivity(RoomPreviewActivity.class, env.previewIntent(teacher, roomType)).setup().get();
        RoomEnv.run(200);
        return a;
    }

    @Test
    public void cameraChoiceIsStoredAndGoOpensTheClassRoom() throws Exception {
        RoomPreviewActivity a = preview(true, 1);
        Person.tap(a.findViewById(R.id.rb_back));
        // The fallback 9 comes back only when nothing was stored under the key.
        assertEquals(CameraId.Back.value(), SPUtil.get(a, "setting_camera", 9));
        Person.tap(a.findViewById(R.id.switch_mic));
        // The fallback is true, so reading false shows that the switch wrote its new state.
        assertEquals(false, SPUtil.get(a, "setting_mic", true));

        Person.tap(a.findViewById(R.id.tv_go));

        Intent room = env.awaitStarted();
        assertEquals(ClassModelActivity.class.getName(), room.getComponent().getClassName());
        // Both sides are cut to whole seconds, so 1000123 and 1000987 ms both give 1000, and only
        // a different second fails.
        assertEquals(env.course.start / 1000, room.getLongExtra("startTime", 0) / 1000);
        assertEquals(env.roomId(), RoomUtil.roomId);
        assertEquals("1", RoomUtil.role);
        // The preview finishes itself once it has started the room.
        assertTrue(a.isFinishing());
    }

    @Test
    public void goOnAnEndedCourseSaysSoAndClosesThePreview() throws Exception {
        // The course ran from two hours ago to one hour ago, so it has ended when go is tapped.
        env.course.start = System.currentTimeMillis() - 7200000L;
        env.course.end = System.currentTimeMillis() - 3600000L;
        RoomPreviewActivity a = preview(false, 1);
        Person.tap(a.findViewById(R.id.tv_go));
        RoomEnv.until("the preview closes", a::isFinishing);

        assertEquals("课节已结束", ShadowToast.getTextOfLatestToast());
        assertNull("no room is opened", env.nextStarted());
    }

    @Test
    public void sameAccountInTheRoomElsewhereIsAskedToLeaveThenTheRoomOpens() throws Exception {
        askOtherDevice();
        // Advances the main looper 15 s with no answer from the other device, so the wait runs out
        // and the room opens anyway.
        RoomEnv.run(15000);
        assertEquals(ClassModelActivity.class.getName(), env.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void theOtherDeviceAnsweringThatItLeftOpensTheRoomAtOnce() throws Exception {
        PeerClient pc = askOtherDevice();
        // The peer answers the student's account with message type 1025.
        pc.sendUser(env.studentId, 1025, 0, "{\"loginId\":\"other\"}");
        // the looper's clock stands still, so the 15 s wait cannot be what opens the room
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; next = env.nextStarted()) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(ClassModelActivity.class.getName(), next.getComponent().getClassName());
    }

    /** "Go" while this account is in the room on another device: asked, confirmed, RPC 24 sent to it. */
    private PeerClient askOtherDevice() throws Exception {
        RoomPreviewActivity a = preview(false, 1);
        // A second client under the student's own id joins the room as role 2, so the app finds
        // its account already there.
        PeerClient pc = env.peer(env.studentId, "李同学", 2).join(env.roomId(), 2, "{}");
        RoomEnv.run(300);
        Person.tap(a.findViewById(R.id.tv_go));
        long end = System.currentTimeMillis() + 30000;
        // Polls for up to 30 s of real time for the confirm dialog, advancing the looper 100 ms
        // each round.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            RoomEnv.run(100);
        }
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        Person.tap(ask.findViewById(cn.wx.view.R.id.tv_confirm));
        // The peer must get a message with an argument that reads 1024, whether as bytes, text or
        // a number.
        PeerClient.Event rq = pc.await("OnMessage", e -> contains(e, "1024"));
        assertNotNull(rq);
        // Nothing is started yet, because the room waits on the other device.
        assertNull(env.nextStarted());
        return pc;
    }

    /** Whether one of a callback's arguments is that value (as text or as a number). */
    static boolean contains(Object[] args, String value) {
        // A byte array is read as UTF-8 text and anything else through toString, so an Integer
        // 1024 matches "1024"; null arguments are skipped.
        for (Object o : args) {
            if (o != null && (o instanceof byte[] ? new String((byte[]) o, StandardCharsets.UTF_8) : o.toString()).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
