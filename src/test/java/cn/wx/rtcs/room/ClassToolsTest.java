/*
 * Exercises the teacher's tools in the class room: the random pick, extending and ending the class
 * at its end time, the settings popup, the chat switch and mute-all. Each test enters room type 1
 * as the teacher through RoomEnv and taps popup views. It checks the result on up to three sides:
 * messages a peer student receives, RTC calls recorded by ShadowRtcImpl, and the course or records
 * the platform holds. roomAtItsEnd is shared by the two end-time tests. It moves the course end to
 * one minute ahead before login, then runs the main looper past it so the end-of-class dialog is
 * up.
 */
package cn.wx.rtcs.room;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import sdkstub.PeerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The teacher's tools in the class room, with a student played by a peer client. */
@RunWith(RobolectricTestRunner.class)
public class ClassToolsTest {

    @Rule
    public final RoomEnv env = new RoomEnv();

    @Test
    public void randomPickShowsTheWinnerToAllInvitesThemAndIsRecorded() throws Exception {
        env.login(true);
        PeerClient stu = env.student(false);
        ClassModelActivity room = env.enter(true, 1);

        // Opened by calling the screen's method directly rather than through a button.
        room.onClickRandomMemberPop();
        PopupWindow pop = RoomEnv.field(room, "randomMemberPop");
        TextView button = pop.getContentView().findViewById(R.id.tv_btn_random);
        // The same button advances the pick in three taps: group service 1008 names the candidate,
        // then 1009 names it again and shows the name, then a user message 1003 invites that
        // student on stage. With only the course student present, the pick carries that student's
        // id.
        Person.tap(button);
        RoomEnv.heard(stu, 2, 1008, "{\"userId\":\"" + env.studentId + "\"}");
        Person.tap(button);
        RoomEnv.heard(stu, 2, 1009, "{\"userId\":\"" + env.studentId + "\"}");
        assertEquals("李同学", ((TextView) pop.getContentView().findViewById(R.id.tv_random_name)).getText().toString());
        Person.tap(button);
        RoomEnv.heard(stu, 1, 1003, "{\"stage\":true}");
        Person.tap(pop.getContentView().findViewById(R.id.iv_close));
        // Closing the popup sends group service 1010; only its arrival is checked.
        RoomEnv.got(stu, 2, 1010);

        // The platform keeps records per course section id and writes the pick asynchronously, so
        // the poll waits for an entry whose kind is random.
        RoomEnv.until("pick recorded", () -> env.platform.courses.records.getOrDefault(env.course.courseSectionId, new JSONArray())
                .stream().anyMatch(r -> "random".equals(((JSONObject) r).getString("kind"))));
        JSONObject random = null;
        // The loop keeps the last random record, so if several existed the assertions check the
        // latest one.
        for (Object r : env.platform.courses.records.getOrDefault(env.course.courseSectionId, new JSONArray())) {
            if ("random".equals(((JSONObject) r).getString("kind"))) {
                random = (JSONObject) r;
            }
        }
        assertEquals("李同学", random.getString("userName"));
        // Role 2 is the student role, the same value RoomEnv.ext gives students.
        assertEquals("2", random.getString("role"));
    }

    /** The teacher in the room of a course that ends a minute from now, with the student in it too. */
    private ClassModelActivity roomAtItsEnd(PeerClient[] stu) throws Exception {
        // Set before login and entry, because the preview intent formats the end time from the
        // course when enter builds it.
        env.course.end = System.currentTimeMillis() + 60000;
        env.login(true);
        stu[0] = env.student(false);
        ClassModelActivity room = env.enter(true, 1);
        // 61 s of looper time passes an end set 60 s ahead, which brings up the dialog the callers
        // fetch with ShadowDialog.getLatestDialog.
        RoomEnv.run(61000);
        return room;
    }

    @Test
    public void atTheEndTimeTheTeacherExtendsTheClassOnThePlatform() throws Exception {
        // Only the end-time dialog is needed here; the array just receives the student the helper
        // creates.
        roomAtItsEnd(new PeerClient[1]);
        // Read after the helper runs, so this is the end before any extension.
        long end = env.course.end;
        Dialog delay = ShadowDialog.getLatestDialog();
        Person.tap(delay.findViewById(R.id.rb2));
        Person.tap(delay.findViewById(R.id.tv_continue));
        RoomEnv.until("class extended", () -> env.course.end != end);
        // Choosing rb2 and continuing moves the platform's end by ten minutes: end plus 10 × 60000
        // = 600000 ms.
        assertEquals(end + 10 * 60000, env.course.end);
    }

    @Test
    public void endingTheClassTellsTheStudentsAndLeaves() throws Exception {
        // A one-element array lets roomAtItsEnd hand back the student it creates alongside the
        // room it returns.
        PeerClient[] stu = new PeerClient[1];
        ClassModelActivity room = roomAtItsEnd(stu);
        // Stopping the class sends the student group service 1020; after 2 s of looper time the
        // teacher's leave reaches the student and the screen is finishing.
        Person.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_stop));
        RoomEnv.got(stu[0], 2, 1020);
        RoomEnv.run(2000);
        stu[0].await("OnGroupLeaveNty", a -> env.teacherId.equals(a[2]));
        assertTrue(room.isFinishing());
    }

    @Test
    public void settingsStopTheMicAndCameraAndSetAutoStageAndTheJoinBeep() throws Exception {
        env.login(true);
        ClassModelActivity room = env.enter(true, 1);
        // Waits until video publishing has started, so the stop calls checked later follow a
        // running publish.
        RoomEnv.until("published", () -> sdkstub.ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPublishVideo")));
        Person.tap(room.findViewById(R.id.btn_wx_setting));
        PopupWindow pop = RoomEnv.field(room, "roomSettingPop");
        android.view.View v = pop.getContentView();

        Person.tap(v.findViewById(R.id.switch_mic));
        Person.tap(v.findViewById(R.id.rb_close));
        RoomEnv.until("mic and camera stopped", () -> sdkstub.ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStopPublishAudio"))
                && sdkstub.ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStopPublishVideo")));
        // The mic choice persists in shared preferences; the default of true passed to get means a
        // missing key would also fail this check.
        assertEquals(false, cn.wx.view.utils.SPUtil.get(room, "setting_mic", true));

        // More shows the further switches: the beep choice persists as setting_beep, and
        // auto-stage is saved in the platform course's autoOnstageFlag.
        Person.tap(v.findViewById(R.id.tv_more));
        Person.tap(v.findViewById(R.id.switch_student_beep));
        assertEquals(false, cn.wx.view.utils.SPUtil.get(room, "setting_beep", true));
        Person.tap(v.findViewById(R.id.switch_student_stage));
        RoomEnv.until("auto-stage on the platform", () -> env.course.autoOnstageFlag == 1);
    }

    /**
     * The whole test fails after 120 s of real time.
     */
    @Test(timeout = 120000)
    public void aCameraWithoutTheRoomsSizeStillClosesFromTheSettings() throws Exception {
        // the phone's cameras offer only a preview size below the room's 320x180
        for (int id = 0; id < 2; id++) {
            // Each of the two cameras RoomEnv registers has its preview size list reset to a
            // single 160x120 entry through Robolectric's camera shadow before the room opens it.
            android.hardware.Camera camera = android.hardware.Camera.open(id);
            org.robolectric.shadows.ShadowCamera.ShadowParameters sizes = org.robolectric.shadow.api.Shadow.extract(camera.getParameters());
            sizes.initSupportedPreviewSizes();
            sizes.addSupportedPreviewSize(160, 120);
            camera.release();
        }
        env.login(true);
        ClassModelActivity room = env.enter(true, 1);
        RoomEnv.until("published", () -> sdkstub.ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStartPublishVideo")));
        Person.tap(room.findViewById(R.id.btn_wx_setting));
        PopupWindow pop = RoomEnv.field(room, "roomSettingPop");
        Person.tap(pop.getContentView().findViewById(R.id.rb_close));
        // Passes once an AveStopPublishVideo call is recorded, although no 320x180 preview size
        // exists.
        RoomEnv.until("camera stopped", () -> sdkstub.ShadowRtcImpl.calls.stream().anyMatch(c -> c.startsWith("AveStopPublishVideo")));
    }

    @Test
    public void theTeachersChatSwitchTurnsChatOffAndOnAgain() throws Exception {
        env.login(true);
        PeerClient stu = env.student(false);
        ClassModelActivity room = env.enter(true, 1);
        Person.tap(room.findViewById(R.id.btn_wx_chat));
        PopupWindow pop = RoomEnv.field(room, "chatPop");
        // Each switch tap adds one system notice to the teacher's own list, so its size goes to 1
        // and then 2.
        java.util.List<cn.wx.rtcs.bean.RoomChatData> chat = RoomEnv.field(room, "chatList");

        Person.tap(pop.getContentView().findViewById(R.id.iv_chat));
        // The switch toggles: room_chat false on the first tap and true on the second, both as
        // group service 1007.
        RoomEnv.heard(stu, 2, 1007, "{\"room_chat\":false}");
        RoomEnv.until("off notice in the teacher's chat", () -> chat.size() == 1);
        assertEquals("系统提示：聊天室已禁用", chat.get(0).getMsg());
        Person.tap(pop.getContentView().findViewById(R.id.iv_chat));
        RoomEnv.heard(stu, 2, 1007, "{\"room_chat\":true}");
        RoomEnv.until("on notice in the teacher's chat", () -> chat.size() == 2);
        assertEquals("系统提示：聊天室已解除禁用", chat.get(1).getMsg());
    }

    @Test
    public void muteAllChangesItsLabelAndASecondTapUnmutes() throws Exception {
        env.login(true);
        PeerClient stu = env.student(false);
        ClassModelActivity room = env.enter(true, 1);
        Person.tap(room.findViewById(R.id.btn_wx_user_members));
        PopupWindow pop = RoomEnv.field(room, "roomMemberPop");
        TextView all = pop.getContentView().findViewById(R.id.tv_all_mute);

        // Mute-all toggles on repeated taps: the label text changes and autoSilentFlag on the
        // platform goes to 1 and back to 0, with room_mute true and then false sent as group
        // service 1006.
        Person.tap(all);
        RoomEnv.heard(stu, 2, 1006, "{\"room_mute\":true}");
        RoomEnv.until("label after muting", () -> "解除全体静音".equals(all.getText().toString()));
        RoomEnv.until("muted on the platform", () -> env.course.autoSilentFlag == 1);
        Person.tap(all);
        RoomEnv.heard(stu, 2, 1006, "{\"room_mute\":false}");
        RoomEnv.until("label after unmuting", () -> "全体静音".equals(all.getText().toString()));
        RoomEnv.until("unmuted on the platform", () -> env.course.autoSilentFlag == 0);
    }
}
