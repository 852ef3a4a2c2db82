/*
 * Breaks the signal link of the room's device through SignalServer and checks that the room
 * rejoins and catches up. linkDown marks the server unreachable and cuts the app's client link. It
 * then waits for the other member to see the leave and for the room's loading dialog to show, and
 * clears that peer's events. Each test then makes changes while the link is down, sets unreachable
 * back to false and waits for the rejoin. Members, streams and layout must match what changed
 * meanwhile.
 */
package cn.wx.rtcs.room;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.sm.sdk.config.SdkConstant;
import cn.wx.rtcs.bean.RoomLayout;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import cn.wx.rtcs.ui.room.MeetingModelActivity;
import cn.wx.rtcs.utils.RoomUtil;
import sdkstub.PeerClient;
import sdkstub.ShadowRtcImpl;
import sdkstub.ShadowWxSignal;
import sdkstub.SignalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The signal link of the room's device breaks and comes back: the room rejoins its group and catches up. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {

    @Rule
    public final RoomEnv env = new RoomEnv();

    @Test
    public void theStudentRejoinsTheClassAndCatchesUpWithWhatChangedMeanwhile() throws Exception {
        env.login(false);
        PeerClient teacher = env.peer(env.teacherId, "张老师", 8).join(env.roomId(), 1, RoomEnv.ext(env.teacherId, "1", "张老师", true));
        ClassModelActivity room = env.enter(false, 1);
        List<?> members = RoomEnv.field(room, "userList");
        // Teacher plus student gives 2 before the break.
        assertEquals(2, members.size());

        // Logged in before the break but joined only while the link is down, so the room can learn
        // of s9 only after rejoining.
        PeerClient other = env.peer("s9", "王同学", 8);
        linkDown(room, teacher, env.studentId);
        // meanwhile the teacher starts the camera, changes the layout and another student comes in
        teacher.publish(env.roomId(), 7001, SdkConstant.MEDIA_VIDEO, "{\"index\":0}");
        teacher.sendGroup(env.roomId(), 1011, 3, JSON.toJSONString(new RoomLayout(RoomUtil.ROOM_LAYOUT_RIGHT, false, RoomUtil.ROOM_LAYOUT_UPDATE_LAYOUT)));
        other.join(env.roomId(), 2, RoomEnv.ext("s9", "2", "王同学", false));
        SignalServer.get().unreachable = false;

        // After rejoining the list holds three with s9, the teacher sees a new join, the stream
        // sent while away plays, and the right layout is applied.
        RoomEnv.until("members again", () -> members.size() == 3);
        teacher.await("OnGroupJoinNty", a -> env.studentId.equals(a[2]));
        RoomEnv.until("teacher's stream played", () -> ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPlayVideo") && c.contains("7001")));
        RoomEnv.until("layout taken", () -> RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT);
        assertFalse(room.isFinishing());
        assertFalse(((Dialog) field(room, "mLoadingDialog")).isShowing());
    }

    @Test
    public void theMeetingRoomRejoinsAndPlaysTheStreamsAgain() throws Exception {
        env.login(true);
        PeerClient stu = env.student(true);
        MeetingModelActivity room = env.enter(true, 2);
        List<?> members = RoomEnv.field(room, "userList");

        linkDown(room, stu, env.teacherId);
        stu.publish(env.roomId(), 7002, SdkConstant.MEDIA_VIDEO, "{\"index\":0}");
        SignalServer.get().unreachable = false;

        RoomEnv.until("student's stream played", () -> ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPlayVideo") && c.contains("7002")));
        stu.await("OnGroupJoinNty", a -> env.teacherId.equals(a[2]));
        // No one else joined, so the list is back at teacher plus student after the rejoin.
        assertEquals(2, members.size());
        assertFalse(room.isFinishing());
    }

    /** The device's signal link breaks and stays down: the others see it leave, the room shows it reconnecting. */
    private static void linkDown(android.app.Activity room, PeerClient other, String userId) throws InterruptedException {
        SignalServer server = SignalServer.get();
        server.unreachable = true;
        server.breakLink(ShadowWxSignal.client());
        other.await("OnGroupLeaveNty", a -> userId.equals(a[2]));
        RoomEnv.until("reconnecting shown", () -> {
            Dialog d = field(room, "mLoadingDialog");
            return d != null && d.isShowing();
        });
        // Without clearing, later awaits could match the join and leave events from before the
        // break instead of the rejoin.
        other.clear();
    }

    /**
     * Lets the reflection read run inside until conditions, which can't throw checked exceptions.
     */
    private static <T> T field(Object o, String name) {
        try {
            return RoomEnv.field(o, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
