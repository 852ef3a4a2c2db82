/*
 * Checks MainActivity under Robolectric with a user logged in through Rig. It covers which of its
 * two fragments is hidden after each tab tap, the school and role copied into the WXClient
 * singleton, the one-time offer of a course about to begin, and the confirmation asked on Back.
 * Fragments are found by type among those the fragment manager holds. The reminder is found as the
 * last showing dialog that has a course-name view.
 */
package cn.wx.rtcs.course;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.wx.net.WXClient;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.main.HomeFragment;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.rtcs.ui.main.MeFragment;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.view.utils.SPUtil;
import platform.AccountApi;
import platform.CourseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen: its two tabs, the user's school and role, leaving with Back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class MainScreenTest {

    private Rig rig;

    @Before
    public void setUp() throws Exception {
        rig = new Rig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Finds the fragment by class rather than by tag; the first match wins, and an absent one
     * fails the test with its simple name.
     */
    private Fragment fragment(MainActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not added");
    }

    @Test
    public void tabsSwitchAndTheSchoolAndRoleAreRead() throws Exception {
        AccountApi.Account me = rig.login("13800000011", "张老师");
        // Set on the platform's account after Rig.login has already filled WXClient, and schoolId
        // is never set by the login. The asserts therefore expect MainActivity to load both values
        // when it opens.
        me.schoolId = "school-9";
        me.roleLevel = "5";
        MainActivity a = rig.open(MainActivity.class, new Intent());

        assertEquals("school-9", WXClient.getInstance().schoolId);
        assertEquals("5", WXClient.getInstance().roleLevel);
        TextView title = a.findViewById(R.id.tv_bar_title);
        assertEquals("课程", title.getText().toString());
        assertFalse(fragment(a, HomeFragment.class).isHidden());
        assertTrue(fragment(a, MeFragment.class).isHidden());

        Person.tap(a.findViewById(R.id.btn_me));
        // 200 ms of looper time lets the fragment transaction commit before the hidden states are
        // read.
        Rig.run(200);
        assertTrue(fragment(a, HomeFragment.class).isHidden());
        assertFalse(fragment(a, MeFragment.class).isHidden());
        // The me tab hides the title bar; tapping home shows it again and selects the home button.
        assertEquals(View.GONE, a.findViewById(R.id.lay_bar).getVisibility());
        assertTrue(a.findViewById(R.id.btn_me).isSelected());

        Person.tap(a.findViewById(R.id.btn_home));
        Rig.run(200);
        assertFalse(fragment(a, HomeFragment.class).isHidden());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_bar).getVisibility());
        assertTrue(a.findViewById(R.id.btn_home).isSelected());
    }

    @Test
    public void aCourseAboutToBeginIsOfferedOnceOnTheHomeTab() throws Exception {
        AccountApi.Account me = rig.login("13800000013", "陈老师");
        // Starts 10 minutes from now, so it counts as about to begin. The flag is set on the same
        // object the platform holds.
        CourseApi.Course c = rig.course(me, "马上开始的课", 10, 40);
        c.scheduleRemindFlag = 1;
        rig.open(MainActivity.class, new Intent());

        Dialog remind = remindPopup();
        assertEquals("马上开始的课", ((TextView) remind.findViewById(R.id.tv_csname)).getText().toString());
        Person.tap(remind.findViewById(R.id.tv_confirm));
        Intent room = rig.next();
        assertEquals(RoomPreviewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(c.courseSectionId, room.getStringExtra("roomId"));
        // The key joins "remindcourseId_" with the user's uuid; contains is used because the
        // stored string may list more than one section id.
        assertTrue(((String) SPUtil.get(rig.app, "remindcourseId_" + me.uuid, "")).contains(c.courseSectionId));

        // the next look at the home tab asks the platform again, and the course is not offered twice
        rig.open(MainActivity.class, new Intent());
        // A fresh MainActivity asks the platform again. The section id stored above keeps the
        // reminder from showing a second time.
        assertNull(remindPopup());
    }

    /**
     * Walks every dialog Robolectric saw shown and keeps the last one that is still showing and
     * has a course-name view, or null if there is none.
     */
    private static Dialog remindPopup() {
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_csname) != null) {
                shown = d;
            }
        }
        return shown;
    }

    /** One Back only asks; a second Back more than 2 s later asks again (within 2 s the process ends). */
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        rig.login("13800000012", "李同学");
        MainActivity a = rig.open(MainActivity.class, new Intent());

        // The first Back only shows the toast and leaves the activity running.
        a.onBackPressed();
        assertEquals("再按一次退出应用", Rig.toast());
        assertFalse(a.isFinishing());
        // 2100 ms is past the 2 s window, so the next Back is treated as a first press again.
        Thread.sleep(2100); // the screen measures the gap on the wall clock
        a.onBackPressed();
        assertEquals("再按一次退出应用", Rig.toast());
        assertFalse(a.isFinishing());
    }
}
