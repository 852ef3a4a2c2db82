/*
 * Drives the class room screen (room type 1) through RoomEnv. Each test logs the app in, places
 * peer clients in the room's group and enters through the preview. It then taps views and waits on
 * peer messages, recorded RTC calls or the member label. called scans ShadowRtcImpl.calls, which
 * RoomEnv clears before each test, so a match reflects only calls made in the current test.
 * memberCount reads the count label from the member popup by reflection, and memberCountUnchecked
 * lets it be polled inside an until condition.
 */
package cn.wx.rtcs.room;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sm.sdk.config.SdkConstant;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import sdkstub.PeerClient;
import sdkstub.ShadowRtcImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The class room (roomType 1) with the app as the teacher or the student and the other played by a peer client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class ClassRoomTest {

    /**
     * The rule's before runs ahead of each test and its after leaves the group and stops the
     * platform, so every test starts with fresh accounts, course and call log.
     */
    @Rule
    public final RoomEnv env = new RoomEnv();

    /**
     * True when any recorded call string begins with prefix and contains part; an empty part
     * matches every call with that prefix, as the mic check below relies on.
     */
    private static boolean called(String prefix, String part) {
        for (String c : ShadowRtcImpl.calls) {
            if (c.startsWith(prefix) && c.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static String memberCount(ClassModelActivity room) throws Exception {
        // RoomEnv.field walks up the superclasses for a field of that name and throws
        // NoSuchFieldException if none declares it.
        PopupWindow pop = RoomEnv.field(room, "roomMemberPop");
        return ((TextView) pop.getContentView().findViewById(R.id.tv_num)).getText().toString();
    }

    private static String memberCountUnchecked(ClassModelActivity room) {
        try {
            return memberCount(room);
        } catch (Exception e) {
            // until takes a BooleanSupplier, which can't throw checked exceptions, so a reflection
            // failure becomes an AssertionError that fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void teacherJoinsSeesTheMembersAndPlaysTheStudentAlreadyOnStage() throws Exception {
        env.login(true);
        PeerClient stu = env.student(true);
        // The student is already on stage and publishing stream 7001 before the teacher enters, so
        // the room must pick up an existing stream rather than react to a new one.
        stu.publish(env.roomId(), 7001, SdkConstant.MEDIA_VIDEO, "{\"index\":0}");

        ClassModelActivity room = env.enter(true, 1);
        RoomEnv.until("student's stream played", () -> called("AveStartPlayVideo", "7001"));
        assertTrue("own mic published", called("AveStartPublishAudio", ""));
        Person.tap(room.findViewById(R.id.btn_wx_user_members));
        // The count includes the teacher: teacher plus the one student gives 2.
        assertEquals("成员管理(2)", memberCount(room));

        stu.leave(env.roomId());
        // The label changes only after the leave notice arrives, so it is polled rather than
        // checked once; one member left gives 1.
        RoomEnv.until("member count", () -> "成员管理(1)".equals(memberCountUnchecked(room)));
    }

    @Test
    public void chatHistoryOnEntryThenTheBadgeCountsAndTheTeacherSends() throws Exception {
        env.login(true);
        PeerClient stu = env.student(false);
        // Sent before the teacher enters, so this message must reach the chat list as history; the
        // list holds 1 before the live message makes it 2.
        stu.sendGroup(env.roomId(), 201, 1, "老师早");

        ClassModelActivity room = env.enter(true, 1);
        // The screen's own list, read once; the lambdas below see its later contents.
        java.util.List<?> chat = RoomEnv.field(room, "chatList");
        RoomEnv.until("chat history", () -> chat.size() == 1);
        stu.sendGroup(env.roomId(), 201, 1, "有问题");
        RoomEnv.until("live message", () -> chat.size() == 2);
        TextView badge = room.findViewById(R.id.tv_chat_num);
        // The badge shows while the chat is closed, and opening the chat hides it.
        assertEquals(View.VISIBLE, badge.getVisibility());
        Person.tap(room.findViewById(R.id.btn_wx_chat));
        assertEquals(View.GONE, badge.getVisibility());

        PopupWindow pop = RoomEnv.field(room, "chatPop");
        Person.tap(pop.getContentView().findViewById(R.id.et_chat));
        // The input field opens a dialog rather than editing in place, so the latest dialog is the
        // one to type into and send from.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        Person.type(input.findViewById(R.id.et_input_message), "请讲");
        Person.tap(input.findViewById(R.id.tv_send));
        RoomEnv.run(500);
        // The teacher's text reaches the student as a group message (msgType 2) of service 201,
        // the same type the student sent with.
        RoomEnv.heard(stu, 2, 201, "请讲");

        // the teacher switches the class chat off
        Person.tap(pop.getContentView().findViewById(R.id.iv_chat));
        // Service 1007 carries the room_chat flag as JSON, false after this tap.
        RoomEnv.heard(stu, 2, 1007, "{\"room_chat\":false}");
    }

    @Test
    public void teacherControlsAStudentFromTheMemberList() throws Exception {
        env.login(true);
        PeerClient stu = env.student(false);
        ClassModelActivity room = env.enter(true, 1);
        Person.tap(room.findViewById(R.id.btn_wx_user_members));
        PopupWindow pop = RoomEnv.field(room, "roomMemberPop");

        // Row 0 is the teacher and row 1 the student; its stage icon sends the student a user
        // message (msgType 1) of service 1003 with stage true.
        Person.tap(RoomEnv.row(pop, 1).findViewById(R.id.iv_stage));
        RoomEnv.heard(stu, 1, 1003, "{\"stage\":true}");
        Thread.sleep(2600);
        Person.tap(RoomEnv.row(pop, 1).findViewById(R.id.iv_voice));
        // got waits only for the service type, so just the arrival of 1002 at the student is
        // checked, not its text.
        RoomEnv.got(stu, 1, 1002);
        Thread.sleep(2600);
        Person.tap(RoomEnv.row(pop, 1).findViewById(R.id.iv_auth));
        RoomEnv.got(stu, 1, 1004);

        // Mute-all goes to the whole group as service 1006 and is also saved on the platform,
        // where the course's autoSilentFlag becomes 1.
        Person.tap(pop.getContentView().findViewById(R.id.tv_all_mute));
        RoomEnv.run(1000);
        RoomEnv.got(stu, 2, 1006);
        assertEquals(1, env.course.autoSilentFlag);
    }

    @Test
    public void aFullStageTakesNoOneMore() throws Exception {
        env.login(true);
        for (int i = 0; i < 6; i++) {
            // Six peers, s0 to s5, join as students already on stage before the course student,
            // filling the stage.
            env.peer("s" + i, "学生" + i, 8).join(env.roomId(), 2, RoomEnv.ext("s" + i, "2", "学生" + i, true));
        }
        PeerClient stu = env.student(false);
        ClassModelActivity room = env.enter(true, 1);
        Person.tap(room.findViewById(R.id.btn_wx_user_members));
        PopupWindow pop = RoomEnv.field(room, "roomMemberPop");

        // teacher first, the six on stage, then the student off stage
        Person.tap(RoomEnv.row(pop, 7).findViewById(R.id.iv_stage));
        // Index 7 is the course student, the one off stage; with six students on stage the stage
        // tap is refused with this toast.
        assertEquals("上台成员数量已达上限", ShadowToast.getTextOfLatestToast());
    }
}
