/*
 * Robolectric tests of the create/modify course screen and of the course detail menu. They cover
 * creating a course through its pickers and switches, and the refusals for a missing title, a
 * short password or a past date. They also cover confirming a create that clashes with the
 * schedule, editing a course that has not started, cancelling a course and cancelling an
 * enrolment. Results are checked on the course objects in rig.platform.courses, on toasts and on
 * the next started Intent. Because the screen drops a second tap within one second of wall-clock
 * time, tests sleep the real thread between taps.
 */
package cn.wx.rtcs.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.classs.CSCreOrMdyActivity;
import cn.wx.rtcs.ui.classs.ClassDetailActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.wxboard.configer.Configer;
import platform.AccountApi;
import platform.CourseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating, modifying and cancelling a course, and cancelling an enrolment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class CreateCourseTest {

    private Rig rig;
    private AccountApi.Account me;

    @Before
    public void setUp() throws Exception {
        rig = new Rig();
        me = rig.login("13800000041", "孙老师");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The create screen as the calendar's "创建课程" button opens it. */
    private CSCreOrMdyActivity openCreate() throws Exception {
        // The button only records the create Intent, which rig then opens as the screen under
        // test.
        MainActivity main = rig.open(MainActivity.class, new Intent());
        Person.tap(main.findViewById(R.id.btn_cjkc));
        Intent create = rig.next();
        assertEquals(CSCreOrMdyActivity.class.getName(), create.getComponent().getClassName());
        return rig.open(CSCreOrMdyActivity.class, create);
    }

    private static void confirmPopup() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so that a stale, already closed dialog is not
        // tapped.
        assertTrue(d.isShowing());
        Person.tap(d.findViewById(R.id.tv_confirm));
        Rig.run(1500);
    }

    private CourseApi.Course only(String name) {
        // Returns the first course with this name in a linear scan of the course map, or null if
        // there is none.
        for (CourseApi.Course c : rig.platform.courses.courses.values()) {
            if (name.equals(c.courseName)) {
                return c;
            }
        }
        return null;
    }

    /** Opens the picker of this row, taps the option below the centre of the wheel at index, confirms. */
    private static void pickNext(CSCreOrMdyActivity a, int row, int index) throws Exception {
        Person.tap(a.findViewById(row));
        Rig.run(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel at this index among the picker's wheels, for example 0 for the date picker's
        // first wheel.
        View wheel = ((ViewGroup) picker.findViewById(cn.wx.view.R.id.ll_wheels)).getChildAt(index);
        // Twice a 15sp text size below the wheel's centre, taken as the spot of the option just
        // after the selected one.
        float y = wheel.getHeight() / 2f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, a.getResources().getDisplayMetrics()) * 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
        // Submitting the picker writes the chosen value into the row's text.
        Person.tap(picker.findViewById(cn.wx.view.R.id.btnSubmit));
    }

    private static String text(CSCreOrMdyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theDayStartAndEndPickedAreTheCourseTimes() throws Exception {
        CSCreOrMdyActivity a = openCreate();
        Person.type(a.findViewById(R.id.et_kczt), "生物");
        // The next option on the first date wheel moves the day into next year.
        pickNext(a, R.id.rl_ctime, 0);
        String day = text(a, R.id.tv_ctime);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        assertTrue(day, day.startsWith(next.get(Calendar.YEAR) + "-"));
        // then a start a minute later and an end an hour later (the screen drops a second tap within 1 s of wall-clock time)
        Thread.sleep(1100);
        pickNext(a, R.id.rl_starttime, 2);
        Thread.sleep(1100);
        pickNext(a, R.id.rl_stoptime, 0);
        Thread.sleep(1100);
        Rig.run(100);
        Person.tap(a.findViewById(R.id.tv_over));
        Rig.run(1500);

        CourseApi.Course c = only("生物");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The day and time shown on screen, formatted in the default time zone, must equal the
        // stored start and end.
        assertEquals(day + " " + text(a, R.id.tvStartTime), f.format(new Date(c.start)));
        assertEquals(day + " " + text(a, R.id.tvStopTime), f.format(new Date(c.end)));
    }

    @Test
    public void createWithModeSwitchesAndPasswordThroughAScheduleClash() throws Exception {
        // An existing two-hour course starting now makes the new course clash with the schedule.
        rig.course(me, "已有的课", 0, 120);
        CSCreOrMdyActivity a = openCreate();
        Person.type(a.findViewById(R.id.et_kczt), "物理");
        Person.type(a.findViewById(R.id.et_kcpwd), "1234");
        // The first wheel's next option is 会议模式, which is stored as courseType 2.
        pickNext(a, R.id.rl_cmode, 0);
        assertEquals("会议模式", text(a, R.id.tv_cmode));
        Switch stage = a.findViewById(R.id.switch_stage);
        Switch mute = a.findViewById(R.id.switch_slient);
        // Each tap flips its switch, so the expected flag is the opposite of the switch's starting
        // state.
        boolean stageOn = !stage.isChecked();
        boolean muteOn = !mute.isChecked();
        Person.tap(stage);
        Person.tap(mute);
        Thread.sleep(1100); // the screen drops a second tap within 1 s of wall-clock time
        Rig.run(100);
        Person.tap(a.findViewById(R.id.tv_over));
        Rig.run(1500);

        // Nothing is saved until the clash popup is confirmed.
        assertNull("held back by the clash", only("物理"));
        confirmPopup();

        CourseApi.Course c = only("物理");
        assertEquals(me.uuid, c.creator);
        assertEquals(1, c.passwordFlag);
        assertEquals("1234", c.coursePassword);
        assertEquals(2, c.courseType);
        assertEquals(stageOn ? 1 : 0, c.autoOnstageFlag);
        assertEquals(muteOn ? 1 : 0, c.autoSilentFlag);
        assertEquals("创建成功", Rig.toast());
        Intent detail = rig.next();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(c.deliverId, detail.getStringExtra("DeliverId"));
        assertTrue(a.isFinishing());
        boolean refreshed = false;
        // The list tab reloads on REFRESH_LIST, so a create must broadcast it.
        for (Intent b : shadowOf(rig.app).getBroadcastIntents()) {
            refreshed |= Configer.REFRESH_LIST.equals(b.getAction());
        }
        assertTrue(refreshed);
    }

    @Test
    public void emptyTitleShortPasswordAndPastDateAreRefused() throws Exception {
        CSCreOrMdyActivity a = openCreate();
        // With the title empty, the title check is the first refusal.
        Person.tap(a.findViewById(R.id.tv_over));
        assertEquals("课程主题不能为空", Rig.toast());
        Thread.sleep(1100); // the screen drops a second tap within 1 s of wall-clock time
        Rig.run(100);
        Person.type(a.findViewById(R.id.et_kczt), "化学");
        // A two-digit password is refused because four digits are required.
        Person.type(a.findViewById(R.id.et_kcpwd), "12");
        Person.tap(a.findViewById(R.id.tv_over));
        assertEquals("请输入4位密码", Rig.toast());

        // an edit screen opened with yesterday's start time
        Intent edit = new Intent(rig.app, CSCreOrMdyActivity.class)
                .putExtra("CSTYPE", "csmodify").putExtra("DeliverId", "x").putExtra("CSTitle", "化学")
                .putExtra("CSStartTime", new SimpleDateFormat("yyyy-MM-dd 10:00").format(new Date(System.currentTimeMillis() - 86400000L)))
                .putExtra("CSTimeLen", "40分钟").putExtra("CSPwd", "");
        // The screen opens in edit mode with a start of 10:00 yesterday. Its DeliverId "x" belongs
        // to no course, so the date check must refuse before anything is sent.
        CSCreOrMdyActivity past = rig.open(CSCreOrMdyActivity.class, edit);
        Person.tap(past.findViewById(R.id.tv_over));
        assertEquals("开课日期不能早于今天", Rig.toast());
        Rig.run(1000);
        // None of the refused attempts created a course.
        assertTrue(rig.platform.courses.courses.isEmpty());
    }

    private ClassDetailActivity detail(CourseApi.Course c) throws Exception {
        return rig.open(ClassDetailActivity.class, new Intent(rig.app, ClassDetailActivity.class).putExtra("DeliverId", c.deliverId));
    }

    private static void menu(ClassDetailActivity d, int item) throws Exception {
        // iv_localqr opens a popup menu, and the entry with the given id is tapped in it.
        Person.tap(d.findViewById(R.id.iv_localqr));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Person.tap(more.getContentView().findViewById(item));
        Rig.run(300);
    }

    @Test
    public void modifyANotStartedCourseOnly() throws Exception {
        // A course under way shows its lecturer no menu icon at all.
        assertFalse("a course under way offers its lecturer no edit menu",
                detail(rig.course(me, "已开始的课", -5, 40)).findViewById(R.id.iv_localqr).isShown());

        CourseApi.Course c = rig.course(me, "数学", 24 * 60, 40);
        ClassDetailActivity d = detail(c);
        // For the lecturer's own course that has not started, tv_1 opens the edit screen.
        menu(d, R.id.tv_1);
        Intent edit = rig.next();
        assertEquals(CSCreOrMdyActivity.class.getName(), edit.getComponent().getClassName());

        CSCreOrMdyActivity a = rig.open(CSCreOrMdyActivity.class, edit);
        assertEquals("数学", ((EditText) a.findViewById(R.id.et_kczt)).getText().toString());
        Person.type(a.findViewById(R.id.et_kczt), "数学（改）");
        Person.tap(a.findViewById(R.id.tv_over));
        Rig.run(1500);

        assertEquals("修改成功", Rig.toast());
        assertEquals("数学（改）", c.courseName);
        // Both seeded courses are still there, so the edit changed the existing course and added
        // none.
        assertEquals("changed in place", 2, rig.platform.courses.courses.size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelACourseAndCancelAnEnrolment() throws Exception {
        CourseApi.Course mine = rig.course(me, "要取消的课", 60, 40);
        ClassDetailActivity d = detail(mine);
        // For the lecturer's own course, tv_2 cancels it once the popup is confirmed, removing it
        // from the map.
        menu(d, R.id.tv_2);
        confirmPopup();
        assertFalse(rig.platform.courses.courses.containsKey(mine.deliverId));
        assertTrue(d.isFinishing());

        AccountApi.Account other = rig.platform.accounts.add("13800000042", "x", "周老师");
        CourseApi.Course joined = rig.course(other, "报过名的课", 60, 40);
        joined.members.add(me.uuid);
        ClassDetailActivity d2 = detail(joined);
        menu(d2, R.id.tv_1);
        confirmPopup();
        assertEquals("取消报名成功", Rig.toast());
        assertFalse(joined.members.contains(me.uuid));
        assertTrue(d2.isFinishing());
    }
}
