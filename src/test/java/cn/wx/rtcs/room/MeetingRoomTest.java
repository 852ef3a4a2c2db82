/*
 * Covers the meeting room screen for room types 2 and 3, with peer clients as the other members.
 * The tests check stream playing and the member count from the teacher's side, and being put on
 * stage and the unread badge from the student's side. They also check the paging of on-stage
 * tiles, and the same account logging in again from a computer device. Results come from
 * ShadowRtcImpl's recorded calls, screen fields read by reflection, and events the peers await.
 */
package cn.wx.rtcs.room;

import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sm.sdk.config.SdkConstant;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.room.MeetingModelActivity;
import sdkstub.PeerClient;
import sdkstub.ShadowRtcImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The meeting room (small class and live, roomType 2/3) with a peer client as the other member. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomTest {

    @Rule
    public final RoomEnv env = new RoomEnv();

    @Test
    public void teacherJoinsPublishesAndPlaysTheStudentOnStage() throws Exception {
        env.login(true);
        PeerClient stu = env.student(true);
        stu.publish(env.roomId(), 7001, SdkConstant.MEDIA_VIDEO, "{\"index\":0}");

        MeetingModelActivity room = env.enter(true, 2);
        RoomEnv.until("student's stream played",
                () -> ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPlayVideo") && c.contains("7001")));
        assertTrue(ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPublishAudio")));

        Person.tap(room.findViewById(R.id.btn_wx_user_members));
        RoomEnv.run(100); // the click guard of the bound buttons opens again on the main looper
        PopupWindow pop = RoomEnv.field(room, "roomMemberPop");
        // Teacher plus the one student gives 2.
        assertEquals("成员管理(2)", ((TextView) pop.getContentView().findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void studentIsPutOnStageAndGetsTheTeachersChat() throws Exception {
        env.login(false);
        PeerClient teacher = env.peer(env.teacherId, "张老师", 8).join(env.roomId(), 1, RoomEnv.ext(env.teacherId, "1", "张老师", true));
        MeetingModelActivity room = env.enter(false, 3);

        // A user message of service 1003 with stage true puts the student on stage; the room
        // answers by setting its ext info, which the teacher sees with stage true, and by
        // publishing audio.
        teacher.sendUser(env.studentId, 1003, 0, "{\"stage\":true}");
        RoomEnv.run(2000);
        teacher.await("OnGUExtInfoSetNty", a -> env.studentId.equals(a[0]) && a[4].toString().contains("\"stage\":true"));
        assertTrue(ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPublishAudio")));

        teacher.sendGroup(env.roomId(), 201, 1, "大家好");
        TextView badge = room.findViewById(R.id.tv_chat_num);
        // One group chat message of service 201 makes the unread badge read 1.
        RoomEnv.until("unread badge", () -> "1".equals(badge.getText().toString()));
    }

    @Test
    public void moreMembersOnStageThanAPageHoldsArePagedThrough() throws Exception {
        env.login(true);
        PeerClient last = null;
        // Five students, s0 to s4, join on stage, and only the last, s4, publishes, with stream
        // 7005.
        for (int i = 0; i < 5; i++) {
            last = env.peer("s" + i, "学生" + i, 8).join(env.roomId(), 2, RoomEnv.ext("s" + i, "2", "学生" + i, true));
        }
        last.publish(env.roomId(), 7005, SdkConstant.MEDIA_VIDEO, "{\"index\":0}");
        MeetingModelActivity room = env.enter(true, 2);
        TextView page = room.findViewById(R.id.tv_page);
        java.util.Map<String, ?> tiles = RoomEnv.field(room, "mUserVideoMap");
        // Five on-stage students need two pages: the first ends at s3 and leaves s4 off, so stream
        // 7005 is not yet played.
        RoomEnv.until("two pages", () -> "1/2".equals(page.getText().toString()));
        RoomEnv.until("first page's tiles", () -> tiles.containsKey("s3"));
        assertFalse(tiles.containsKey("s4"));
        assertFalse(ShadowRtcImpl.calls.stream().anyMatch(c -> c.contains("7005")));

        // Moving right plays 7005 and shows 2/2, and the second page holds s4 but no longer s0, so
        // paging drops the tiles of the first page.
        Person.tap(room.findViewById(R.id.iv_right));
        RoomEnv.until("the fifth member's stream played",
                () -> ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPlayVideo") && c.contains("7005")));
        assertEquals("2/2", page.getText().toString());
        assertTrue(tiles.containsKey("s4") && !tiles.containsKey("s0"));
    }

    @Test
    public void theSameAccountJoiningFromAComputerSendsThisDeviceOut() throws Exception {
        env.login(false);
        PeerClient teacher = env.peer(env.teacherId, "张老师", 8).join(env.roomId(), 1, RoomEnv.ext(env.teacherId, "1", "张老师", true));
        env.enter(false, 3);
        // The student's own id logged in again as device type 1, unlike the type 8 the other peers
        // use.
        PeerClient other = env.peer(env.studentId, "李同学", 1);
        // Service 1024 names another login; 3 s later this device has left the group, which the
        // teacher sees, and the other device gets a 1025 message.
        other.sendUser(env.studentId, 1024, 0, "{\"loginId\":\"pc\"}");
        RoomEnv.run(3000);
        teacher.await("OnGroupLeaveNty", a -> env.studentId.equals(a[2]));
        other.await("OnMessage", a -> a[11].equals(1025));
    }
}
