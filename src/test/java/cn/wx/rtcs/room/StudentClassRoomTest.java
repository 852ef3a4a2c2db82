/*
 * Runs the class room as a logged-in student while a peer client, joined first as role 1, plays
 * the teacher and sends the group or user messages the room reacts to. setUp fixes the order:
 * login, the teacher joins, then env.enter opens the room, so every test starts inside a running
 * class. Tests step the app with RoomEnv.run or until. They then check private fields read by
 * reflection (popups, chat list), static RoomUtil state, toasts, and calls recorded by
 * ShadowRtcImpl. They also check messages the teacher receives and attendance records kept by the
 * platform.
 */
package cn.wx.rtcs.room;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.bean.DaTiKaTijiao;
import cn.wx.rtcs.bean.RoomChat;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.bean.RoomLayout;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import cn.wx.rtcs.utils.RoomUtil;
import sdkstub.PeerClient;
import sdkstub.ShadowRtcImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The class room with the app as the student and the teacher played by a peer client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class StudentClassRoomTest {

    @Rule
    public final RoomEnv env = new RoomEnv();
    /**
     * The teacher's peer client: what it sends reaches the room, and what the room sends can be
     * awaited on it.
     */
    private PeerClient teacher;
    private ClassModelActivity room;

    @Before
    public void setUp() throws Exception {
        env.login(false);
        // The teacher joins before the student enters, so the room finds the teacher already
        // present.
        teacher = env.peer(env.teacherId, "张老师", 8).join(env.roomId(), 1, RoomEnv.ext(env.teacherId, "1", "张老师", true));
        room = env.enter(false, 1);
    }

    /**
     * Turns the checked reflection error into an AssertionError, so the lambdas given to
     * RoomEnv.until, which cannot throw checked exceptions, can read fields.
     */
    private static Object field(Object o, String name) {
        try {
            return RoomEnv.field(o, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Scans the platform's attendance records for this course section for one with the given kind;
     * a section with no records yields an empty array and false.
     */
    private boolean recorded(String kind) {
        for (Object r : env.platform.courses.records.getOrDefault(env.course.courseSectionId, new com.alibaba.fastjson.JSONArray())) {
            if (kind.equals(((com.alibaba.fastjson.JSONObject) r).getString("kind"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void studentAnswersTheTeachersCardWhichClosesWhenEnded() throws Exception {
        // Group message 1012, with type 1, one question and four options, is what raises the
        // answer card.
        teacher.sendGroup(env.roomId(), 1012, 0, "{\"type\":1,\"titleNum\":1,\"optionsNumber\":4}");
        RoomEnv.until("answer card", () -> field(room, "daTiKaPop") != null);
        PopupWindow card = RoomEnv.field(room, "daTiKaPop");
        // Picks option B in the first row, then submits.
        Person.tap(RoomEnv.row(card, 0).findViewById(R.id.tv_b));
        Person.tap(card.getContentView().findViewById(R.id.tv_submit));
        // The submitted answer is the 1014 message the teacher got, parsed as DaTiKaTijiao.
        DaTiKaTijiao answer = JSON.parseObject(RoomEnv.got(teacher, 1, 1014), DaTiKaTijiao.class);
        assertEquals(env.studentId, answer.getUserId());
        assertEquals("[B]", answer.getAnswerList().toString());
        assertFalse(card.isShowing());

        teacher.sendGroup(env.roomId(), 1012, 0, "{\"type\":3,\"titleNum\":2,\"optionsNumber\":2}");
        PopupWindow first = card;
        // The field still holds the first popup until a new card replaces it, so the wait compares
        // identity; first and second are final copies the lambdas need.
        RoomEnv.until("second card", () -> field(room, "daTiKaPop") != first);
        card = RoomEnv.field(room, "daTiKaPop");
        assertTrue(card.isShowing());
        // Message 1013 ends the card, which closes it.
        teacher.sendGroup(env.roomId(), 1013, 0, "{}");
        PopupWindow second = card;
        RoomEnv.until("card closed", () -> !second.isShowing());
    }

    @Test
    public void goingToTheBackgroundStaysInTheClass() throws Exception {
        // Pausing and stopping the controller puts the room in the background; 4 s later it is
        // still open and the SDK still holds the room id.
        env.roomController.pause().stop();
        RoomEnv.run(4000);
        assertFalse(room.isFinishing());
        assertEquals(env.roomId(), cn.sm.sdk.WxSDK.mRoomId);
    }

    @Test
    public void teacherPutsTheStudentOnStageThenRemovesThem() throws Exception {
        // Entering the room has already written a join record.
        assertTrue("attendance joined", recorded("join"));
        teacher.sendUser(env.studentId, 1003, 0, "{\"stage\":true}");
        // Being put on stage shows up as an AveStartPublishAudio call among the recorded RTC
        // calls.
        RoomEnv.until("publishes on stage", () -> ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPublishAudio")));

        // Message 1005 removes the student, so the room closes with a toast.
        teacher.sendUser(env.studentId, 1005, 0, "{}");
        RoomEnv.until("left", room::isFinishing);
        assertEquals("你被主讲移除出教室了", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void chatSwitchedOffByTheTeacherDisablesTheStudentsInput() throws Exception {
        // The chat switch travels as group message 1007 on channel 3, carrying a RoomChat set to
        // false.
        teacher.sendGroup(env.roomId(), 1007, 3, JSON.toJSONString(new RoomChat(false)));
        List<RoomChatData> chat = RoomEnv.field(room, "chatList");
        // the flag is set on the signal's thread, the notice then comes through the room's handler
        RoomEnv.until("chat off", () -> !RoomUtil.isRoomChat && !chat.isEmpty());
        // Opens the chat popup once both the flag and the notice are in place.
        Person.tap(room.findViewById(R.id.btn_wx_chat));

        PopupWindow pop = RoomEnv.field(room, "chatPop");
        TextView et = pop.getContentView().findViewById(R.id.et_chat);
        // The input is disabled and shows the notice as its text, and the chat list ends with the
        // system line.
        assertFalse(et.isEnabled());
        assertEquals("聊天室已禁用", et.getText().toString());
        assertEquals("系统提示：聊天室已禁用", chat.get(chat.size() - 1).getMsg());
    }

    @Test
    public void aLayoutSentFromTheStudentsOwnAccountIsIgnored() throws Exception {
        // A second client logged in under the student's own id sends the same layout that the
        // teacher sends below.
        PeerClient self = env.peer(env.studentId, "李同学", 8);
        self.sendGroup(env.roomId(), 1011, 3, JSON.toJSONString(new RoomLayout(RoomUtil.ROOM_LAYOUT_RIGHT, false, RoomUtil.ROOM_LAYOUT_UPDATE_LAYOUT)));
        RoomEnv.run(1000);
        // A second later the layout is still the top one, so the student's own message was
        // dropped; the teacher's identical one is then applied.
        assertEquals(RoomUtil.ROOM_LAYOUT_TOP, RoomUtil.roomLayout);

        teacher.sendGroup(env.roomId(), 1011, 3, JSON.toJSONString(new RoomLayout(RoomUtil.ROOM_LAYOUT_RIGHT, false, RoomUtil.ROOM_LAYOUT_UPDATE_LAYOUT)));
        RoomEnv.until("teacher's layout", () -> RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT);
    }

    @Test
    public void theSameAccountJoiningFromAComputerSendsThisDeviceOut() throws Exception {
        // Another client on the student's account sends message 1024. The room then leaves the
        // group, which the teacher sees with the student id as the third argument. It also answers
        // with 1025 and records an exit.
        PeerClient other = env.peer(env.studentId, "李同学", 1);
        other.sendUser(env.studentId, 1024, 0, "{\"loginId\":\"pc\"}");
        RoomEnv.run(3000);
        teacher.await("OnGroupLeaveNty", a -> env.studentId.equals(a[2]));
        other.await("OnMessage", a -> a[11].equals(1025));
        assertTrue(recorded("exit"));
    }

    @Test
    public void theSdkKickOnASecondPhoneLeavesTheRoomAndGoesToTheLogin() throws Exception {
        // A further client logging in under the student's id makes the SDK push this device out,
        // which shows the popup checked below.
        env.peer(env.studentId, "李同学", 6);
        RoomEnv.until("told it is logged in elsewhere", () -> {
            com.lxj.xpopup.core.BasePopupView p = (com.lxj.xpopup.core.BasePopupView) field(room, "basePopupView");
            return p != null && p.isShow();
        });
        android.view.View told = RoomEnv.field(room, "basePopupView");
        assertEquals("您的账号已在其他设备登录，如非本人操作，请及时修改密码",
                ((TextView) told.findViewById(cn.wx.view.R.id.tv_content)).getText().toString());
        RoomEnv.until("attendance exit", () -> recorded("exit"));
        // Takes any intent already started, so that awaitStarted returns the one started by
        // cancel.
        env.nextStarted();
        // Cancel on the popup goes to the login screen.
        Person.tap(told.findViewById(cn.wx.view.R.id.tv_cancel));
        assertEquals(cn.wx.rtcs.ui.login.LoginActivity.class.getName(), env.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void theTeacherTakingTheBoardBackMakesItReadOnlyAgain() throws Exception {
        android.view.View pen = room.findViewById(R.id.btn_wx_pen);
        // Message 1004 with auth true shows the pen button and a toast; one stroke then adds one
        // item to the board.
        teacher.sendUser(env.studentId, 1004, 0, "{\"auth\":true}");
        RoomEnv.until("authorised", pen::isShown);
        assertEquals("您已被授权，请使用白板工具互动", ShadowToast.getTextOfLatestToast());
        Person.tap(pen);
        RoomEnv.run(100);
        cn.wx.wxboard.jobs.ClassRoom.stroke(room.mDoodleView, 300, 200, 340, 220, 380, 240);
        RoomEnv.run(200);
        assertEquals(1, room.mDoodleView.getAllItem().size());

        // With auth false the pen and eraser are hidden, and a further stroke leaves the board at
        // one item.
        teacher.sendUser(env.studentId, 1004, 0, "{\"auth\":false}");
        RoomEnv.until("taken back", () -> !pen.isShown());
        assertFalse(room.findViewById(R.id.btn_wx_erase).isShown());
        cn.wx.wxboard.jobs.ClassRoom.stroke(room.mDoodleView, 300, 260, 340, 280, 380, 300);
        RoomEnv.run(200);
        assertEquals(1, room.mDoodleView.getAllItem().size());
    }

    @Test
    public void theClassInfoShowsTheCourseAndCopiesItsNumber() throws Exception {
        // Opens settings, then class info, and checks the teacher, the class name, the start time
        // to the minute and a 60-minute length.
        Person.tap(room.findViewById(R.id.btn_wx_setting));
        PopupWindow settings = RoomEnv.field(room, "roomSettingPop");
        Person.tap(settings.getContentView().findViewById(R.id.tv_class_info));
        PopupWindow info = RoomEnv.field(room, "classInfoPop");
        assertTrue(info.isShowing());
        android.view.View v = info.getContentView();
        assertEquals("张老师", ((TextView) v.findViewById(R.id.tv_teacher)).getText().toString());
        assertEquals("数学课", ((TextView) v.findViewById(R.id.tv_classname)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(env.course.start),
                ((TextView) v.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("60分钟", ((TextView) v.findViewById(R.id.tv_time_duration)).getText().toString());
        // Copy puts the course number on the clipboard.
        Person.tap(v.findViewById(R.id.tv_copy));
        android.content.ClipboardManager cm = (android.content.ClipboardManager) room.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(env.course.courseNumber, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void raisingTheHandShowsInTheStudentsInfo() throws Exception {
        android.view.View hand = room.findViewById(R.id.btn_wx_hand);
        // Holding the hand button sets hand to true in the student's extended info; after release
        // and 4 s it reads false again.
        hand.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        teacher.await("OnGUExtInfoSetNty", a -> java.util.Arrays.toString(a).contains("\"hand\":true"));
        hand.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        RoomEnv.run(4000);
        teacher.await("OnGUExtInfoSetNty", a -> java.util.Arrays.toString(a).contains("\"hand\":false"));
    }

    @Test
    public void theTeacherEndingTheClassShowsTheEndAndLeaves() throws Exception {
        // Message 1020 ends the class. A second later the room is still open; after a further 31 s
        // it has left and written an exit record.
        teacher.sendGroup(env.roomId(), 1020, 0, "{}");
        RoomEnv.run(1000);
        assertFalse(room.isFinishing());
        RoomEnv.run(31000);
        RoomEnv.until("left", room::isFinishing);
        assertTrue("attendance exit", recorded("exit"));
    }
}
