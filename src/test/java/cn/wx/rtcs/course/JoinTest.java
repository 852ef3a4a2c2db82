/*
 * Drives the class-joining screens under Robolectric against the platform that Rig starts, with
 * one teacher account and one logged-in student for each test. Each test seeds a course through
 * Rig.course and reaches ClassJoinActivity in one of three ways: the main screen's button, a
 * deliverId extra, or a link resolved through the manifest. It then checks the screen's texts, the
 * toasts, the course's member set on the platform and the next started activity. Rig.run and
 * Rig.open advance the main looper's clock while the app's threads get a little real time, so
 * replies land before the asserts. Rig.next takes each started intent once, in order.
 */
package cn.wx.rtcs.course;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.Constant;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.classs.ClassDetailActivity;
import cn.wx.rtcs.ui.classs.ClassJoinActivity;
import cn.wx.rtcs.ui.login.StartActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.rtcs.view.MyEditView;
import cn.wx.view.utils.SPUtil;
import platform.AccountApi;
import platform.CourseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a class by its course number, a shared link or QR code, or a deep link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class JoinTest {

    /**
     * Built in setUp and stopped in tearDown, so each test gets its own platform, screens and app
     * threads.
     */
    private Rig rig;
    private AccountApi.Account me;
    private AccountApi.Account teacher;

    @Before
    public void setUp() throws Exception {
        rig = new Rig();
        // The teacher is never logged in: only its uuid, as the course creator, and its name,
        // shown as the master on the join screen, matter here.
        teacher = rig.platform.accounts.add("13800000052", "x", "吴老师");
        // Logged in last, so WXClient holds the student's token. Searches and joins run as this
        // account, and the membership checks look for its uuid.
        me = rig.login("13800000051", "郑同学");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Opens the join screen the way a user would, with the very intent the main screen's button
     * started, so any extras the button adds are kept.
     */
    private ClassJoinActivity openJoin() throws Exception {
        MainActivity main = rig.open(MainActivity.class, new Intent());
        Person.tap(main.findViewById(R.id.btn_jrkc));
        return rig.open(ClassJoinActivity.class, rig.next());
    }

    /**
     * Types the number into the view wrapped by MyEditView and taps search. Rig.run(1500) then
     * gives the lookup 15 steps of 100 ms looper time, each after a 20 ms real sleep.
     */
    private ClassJoinActivity search(String number) throws Exception {
        ClassJoinActivity a = openJoin();
        Person.type(((MyEditView) a.findViewById(R.id.et_search)).getView(), number);
        Person.tap(a.findViewById(R.id.tv_search));
        Rig.run(1500);
        Thread.sleep(1000); // the screen drops a tap within 1 s (wall clock) of the last one
        return a;
    }

    private static String text(ClassJoinActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void enrolInAProtectedCourseAfterAWrongPassword() throws Exception {
        // Starts 24 * 60 = 1440 minutes from now and lasts 40 minutes, so the course has not begun
        // and the button offers enrolment rather than the room.
        CourseApi.Course c = rig.course(teacher, "英语", 24 * 60, 40);
        // Changed after Rig.course has put this same object into the platform's map, so the server
        // sees the password.
        c.passwordFlag = 1;
        c.coursePassword = "8888";
        ClassJoinActivity a = search(c.courseNumber);
        assertEquals("英语", text(a, R.id.tv_csname));
        assertEquals("吴老师", text(a, R.id.tv_master));
        assertEquals("报名参加", text(a, R.id.btn_join));

        Person.tap(a.findViewById(R.id.btn_join));
        // The join tap opens a popup rather than a dialog, so the test takes the latest popup
        // window of the application.
        PopupWindow pwd = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pwd.isShowing());
        Person.type(pwd.getContentView().findViewById(R.id.pwdcodeinput), "0000");
        Person.tap(pwd.getContentView().findViewById(R.id.tv_pop_join));
        Rig.run(1500);
        assertEquals("密码不正确", Rig.toast());
        assertEquals(View.VISIBLE, pwd.getContentView().findViewById(R.id.tv_pwderr).getVisibility());
        // A wrong password leaves the member set untouched and keeps the popup open with its error
        // line shown.
        assertFalse(c.members.contains(me.uuid));

        Person.type(pwd.getContentView().findViewById(R.id.pwdcodeinput), "8888");
        Person.tap(pwd.getContentView().findViewById(R.id.tv_pop_join));
        Rig.run(1500);
        assertTrue(c.members.contains(me.uuid));
        assertFalse(pwd.isShowing());
        assertEquals("报名成功", Rig.toast());
        // A successful enrolment closes the popup and opens the detail screen, keyed by the extra
        // "DeliverId" with a capital D.
        Intent detail = rig.next();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(c.deliverId, detail.getStringExtra("DeliverId"));
    }

    @Test
    public void aCourseInProgressLeadsIntoTheRoom() throws Exception {
        // Started 5 minutes ago with 40 minutes to run, so the course is in progress and the
        // button leads straight into the room.
        CourseApi.Course c = rig.course(teacher, "进行中的英语", -5, 40);
        ClassJoinActivity a = search(c.courseNumber);
        assertEquals("开始上课", text(a, R.id.btn_join));
        Person.tap(a.findViewById(R.id.btn_join));
        Rig.run(1500);

        // Entering a running course also adds the student as a member, with no password step.
        assertTrue(c.members.contains(me.uuid));
        Intent room = rig.next();
        assertEquals(RoomPreviewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(c.courseSectionId, room.getStringExtra("roomId"));
        assertEquals("2", room.getStringExtra("role"));
    }

    @Test
    public void emptyAndUnknownCourseNumbers() throws Exception {
        ClassJoinActivity a = openJoin();
        // With the field empty the search button is disabled, but the keyboard's search action
        // still reaches the check and raises a toast.
        assertFalse(a.findViewById(R.id.tv_search).isEnabled());
        ((MyEditView) a.findViewById(R.id.et_search)).getView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入课程号", Rig.toast());

        // No course is seeded in this test, so any number is unknown; the result panel shows its
        // empty view and hides the join button.
        ClassJoinActivity b = search("999999");
        assertEquals("课程不存在", Rig.toast());
        assertEquals(View.VISIBLE, b.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.btn_join).getVisibility());
    }

    @Test
    public void aSharedLinkFindsTheCourse() throws Exception {
        CourseApi.Course c = rig.course(teacher, "分享的课", 60, 40);
        // A shared link skips the main screen: ClassJoinActivity gets the course id as "deliverId"
        // (lower-case d), loads the course and fills the search field with its number.
        ClassJoinActivity shared = rig.open(ClassJoinActivity.class,
                new Intent(rig.app, ClassJoinActivity.class).putExtra("deliverId", c.deliverId));
        assertEquals("分享的课", text(shared, R.id.tv_csname));
        assertEquals(c.courseNumber, ((MyEditView) shared.findViewById(R.id.et_search)).getText());
    }

    /** The program started from a link carrying courseNumber, with an account stored from an earlier login. */
    @Test
    public void aDeepLinkAtStartOpensItsCourseAfterTheAutomaticLogin() throws Exception {
        CourseApi.Course c = rig.course(teacher, "链接里的课", 60, 40);
        // Stores what a finished earlier login leaves behind, namely the consent flag, the
        // username and the password, before the application object is created again.
        SPUtil.put(rig.app, Constant.YSZC, true);
        SPUtil.put(rig.app, Constant.USERNAME, me.username);
        SPUtil.put(rig.app, Constant.PASSWORD, me.password);
        rig.app.onCreate(); // the new process: WXApp reads the stored consent and runs init
        // a link tapped in a browser: the package manager picks the activity from the manifest
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rtcs://class?courseNumber=" + c.courseNumber))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY only matches intent filters that also carry the default category, as
        // a browser's launch would.
        ResolveInfo to = rig.app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(StartActivity.class.getName(), to.activityInfo.name);
        rig.open(StartActivity.class, link.setClassName(to.activityInfo.packageName, to.activityInfo.name));
        // Rig.run(4000) is 40 steps of 100 ms looper time, 800 ms of real sleep in all, for the
        // automatic login and the routing that follows it.
        Rig.run(4000);

        // After the login, StartActivity forwards the link's course number to the join screen. The
        // test then opens it with exactly that intent.
        Intent join = rig.next();
        assertEquals(ClassJoinActivity.class.getName(), join.getComponent().getClassName());
        ClassJoinActivity a = rig.open(ClassJoinActivity.class, join);
        assertEquals("链接里的课", text(a, R.id.tv_csname));
        assertEquals("报名参加", text(a, R.id.btn_join));
    }
}
