/*
 * Robolectric tests of the course list tab, which is page 1 of MainActivity's ViewPager. The tests
 * seed course sections at times relative to now and read the titles the recycler shows. They tap
 * the group headings tv_1, tv_2 and tv_3, which switch the list to one status group or collapse
 * it. They also check that the list reloads on a pull-to-refresh and on the REFRESH_LIST
 * broadcast, and which screen a row opens, read from rig.next.
 */
package cn.wx.rtcs.course;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.classs.ClassDetailActivity;
import cn.wx.rtcs.ui.classs.ClassListsActivity;
import cn.wx.rtcs.ui.main.CsListFragment;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.wxboard.configer.Configer;
import platform.AccountApi;
import platform.CourseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The course list tab: groups by status (an empty group shows no heading), collapsing, refreshing, opening a course. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class CourseListTest {

    private Rig rig;
    private AccountApi.Account me;
    /**
     * The root view of the CsListFragment, set by openList; shown() and the assertions read views
     * through it.
     */
    private View list;

    @Before
    public void setUp() throws Exception {
        rig = new Rig();
        me = rig.login("13800000021", "王老师");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void openList() throws Exception {
        MainActivity a = rig.open(MainActivity.class, new Intent());
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        // Lets the page switch and the fragment's view settle before the fragment is looked up.
        Rig.run(500);
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof CsListFragment) {
                    list = c.getView();
                }
            }
        }
    }

    private java.util.List<String> shown() {
        // Collects the tv_csname text of each row of the course recycler.
        return Rig.texts(list.findViewById(R.id.recycler), R.id.tv_csname);
    }

    @Test
    public void groupsCollapseAndRowsOpenTheCourse() throws Exception {
        // Three courses, one for each status group: one under way now, one starting tomorrow with
        // a second section two days on, and one from yesterday.
        CourseApi.Course now = rig.course(me, "正在上的课", -10, 60);
        rig.section(rig.course(me, "明天的课", 24 * 60, 40), "第2节", 2 * 24 * 60, 40);
        rig.course(me, "昨天的课", -24 * 60, 40);
        openList();

        // The first group, for courses under way, is the one shown on opening.
        assertEquals(Collections.singletonList("正在上的课"), shown());
        Person.tap(list.findViewById(R.id.tv_2));
        Rig.run(200);
        assertEquals(Collections.singletonList("明天的课"), shown());
        Person.tap(list.findViewById(R.id.tv_3));
        Rig.run(200);
        assertEquals(Collections.singletonList("昨天的课"), shown());
        // Tapping the heading of the group already open collapses it and hides the whole list.
        Person.tap(list.findViewById(R.id.tv_3));
        Rig.run(200);
        assertEquals(View.GONE, list.findViewById(R.id.recycler).getVisibility());

        Person.tap(list.findViewById(R.id.tv_1));
        Rig.run(200);
        // A course with one section opens its detail screen, keyed by deliverId.
        Rig.clickInRow(list.findViewById(R.id.recycler), "正在上的课", R.id.rl_csitem);
        Intent detail = rig.next();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(now.deliverId, detail.getStringExtra("DeliverId"));

        Person.tap(list.findViewById(R.id.tv_2));
        Rig.run(200);
        Rig.clickInRow(list.findViewById(R.id.recycler), "明天的课", R.id.rl_csitem);
        assertEquals("a course of several sections opens its section list", ClassListsActivity.class.getName(), rig.nextName());
    }

    @Test
    public void emptyGroupsHiddenThenPullToRefreshAndTheBroadcastReload() throws Exception {
        openList();
        assertTrue(shown().isEmpty());
        assertEquals("no course: the empty view, no group heading", View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_3).getVisibility());

        rig.course(me, "新课", 60, 40);
        SwipeRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The refresh listener is read from the SwipeRefreshLayout's field mListener and called
        // directly, in place of a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        pull.onRefresh();
        // The spinner must be on as soon as the reload starts and off once the answer has arrived.
        assertTrue("spinning until the answer", refresh.isRefreshing());
        Rig.run(1500);
        assertFalse(refresh.isRefreshing());
        assertEquals(Collections.singletonList("新课"), shown());
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("nothing ended: no 已结束 heading", View.GONE, list.findViewById(R.id.tv_3).getVisibility());

        rig.course(me, "正在上的课", -5, 60);
        // The broadcast alone, with no pull, must make the tab reload and pick up the course added
        // after the last load.
        rig.app.sendBroadcast(new Intent(Configer.REFRESH_LIST));
        Rig.run(1500);
        assertEquals(Collections.singletonList("正在上的课"), shown());
    }
}
