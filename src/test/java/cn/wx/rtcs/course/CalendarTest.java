/*
 * Robolectric tests that drive the course calendar tab of MainActivity against courses seeded
 * through rig for one logged-in lecturer. Each test seeds course sections at times relative to
 * now, opens the main screen and finds the calendar fragment's view. It then taps day cells, the
 * today button, the month/week toggle or row buttons. The day's rows are read from the list
 * adapter's data. Screens that a tap launches are checked as the next Intent that rig.next
 * returns. setUp must run before openCalendar, and tearDown stops the rig after every test.
 */
package cn.wx.rtcs.course;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import cn.wx.net.bean.CdrCsResp;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.classs.CSectionDetailActivity;
import cn.wx.rtcs.ui.classs.ClassRecordActivity;
import cn.wx.rtcs.ui.main.CsCdrFragment;
import cn.wx.rtcs.ui.main.adapter.CsCdrAdapter;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import platform.AccountApi;
import platform.CourseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The course calendar tab: month marks, a day's sections, today, month/week, the row actions. */
@RunWith(RobolectricTestRunner.class)
/** A phone-sized screen: the month grid and the day list below it both fit. */
@Config(application = WXApp.class, qualifiers = "w360dp-h800dp")
public class CalendarTest {

    /**
     * A new Rig is built for each test in setUp and stopped in tearDown, so tests share no courses
     * or accounts.
     */
    private Rig rig;
    private AccountApi.Account me;
    /**
     * The root view of the CsCdrFragment, set by openCalendar. It stays null if no such child
     * fragment is found, and every helper below reads views through it.
     */
    private View cdr;

    @Before
    public void setUp() throws Exception {
        rig = new Rig();
        me = rig.login("13800000031", "赵老师");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void openCalendar() throws Exception {
        MainActivity a = rig.open(MainActivity.class, new Intent());
        // The calendar fragment is a child of one of the activity's own fragments, so both
        // fragment levels are searched; the last match found wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof CsCdrFragment) {
                    cdr = c.getView();
                }
            }
        }
    }

    /** Taps the cell of this day of the shown month, as a finger would. */
    private void tapDay(int day) throws Exception {
        CalendarView view = cdr.findViewById(R.id.calendarView);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Zero-based cell of the day in the month grid, with Sunday as column 0 because
        // DAY_OF_WEEK is 1 for Sunday. For example, if the 1st is a Wednesday (DAY_OF_WEEK 4), day
        // 10 gives 4 - 1 + 10 - 1 = 12, which is row 1, column 5.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float density = view.getResources().getDisplayMetrics().density;
        // Centre of the cell's column: one seventh of the width times (column + 0.5).
        float x = view.getWidth() / 7f * (index % 7 + 0.5f);
        // Assumes a 28dp band above the grid and rows 48dp high, and takes the middle of the row.
        // At density 2, row 1 gives 56 + 96 × 1.5 = 200 px.
        float y = 28 * density + 48 * density * (index / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make the view see a click on that cell.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the new selection and the reload of that day's rows time to finish before callers
        // assert.
        Rig.run(400);
    }

    /** The day list's rows (the adapter's, as a short screen shows only the first ones). */
    private java.util.List<String> sections() {
        java.util.List<String> names = new java.util.ArrayList<>();
        RecyclerView list = cdr.findViewById(R.id.recycler);
        // The cast requires the recycler's adapter to be a CsCdrAdapter, and the rows come out in
        // the adapter's order.
        for (CdrCsResp row : ((CsCdrAdapter) list.getAdapter()).getData()) {
            names.add(row.getCourseSectionName());
        }
        return names;
    }

    /**
     * Builds a time in the current month at the given day and hour with minute 0. Seconds and
     * milliseconds stay as they are now.
     */
    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void monthMarksDaySectionsTodayAndWeekView() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A neighbouring day in the same month. From the 28th on it takes the day before, so that
        // day + 1 cannot run past a month of 28 days; for example, today 30 gives 29.
        int other = today < 28 ? today + 1 : today - 1;
        for (String name : new String[]{"语文", "数学"}) {
            // Both sections are then moved to the other day, at 9:00 for 语文 and 14:00 for 数学, and
            // each ends 40 minutes (40 × 60000 ms) after its start.
            CourseApi.Course c = rig.course(me, name, 0, 40);
            c.start = at(other, name.equals("语文") ? 9 : 14);
            c.end = c.start + 40 * 60000L;
        }
        rig.course(me, "今天的课", 0, 60);
        openCalendar();
        // The calendar opens on today, so only today's section is listed at first.
        assertEquals(Collections.singletonList("今天的课"), sections());

        // every day can be chosen (the days a left-over demo rule blocked included)
        for (int day : new int[]{1, 3, 6, 11, 12, 15, 20, 26}) {
            // All of these days are 26 or less, so they exist in every month.
            tapDay(day);
            assertEquals(day, ((CalendarView) cdr.findViewById(R.id.calendarView)).getSelectedCalendar().getDay());
        }
        tapDay(other);
        CalendarView view = cdr.findViewById(R.id.calendarView);
        // The day's mark counts its sections: two on the other day.
        assertEquals("2节", view.getSelectedCalendar().getScheme());
        // 语文 comes before 数学, matching their start times of 9:00 and 14:00.
        assertEquals(Arrays.asList("语文", "数学"), sections());

        Person.tap(cdr.findViewById(R.id.tv_today));
        Rig.run(1000);
        assertEquals(today, view.getSelectedCalendar().getDay());
        assertEquals("1节", view.getSelectedCalendar().getScheme());
        assertEquals(Collections.singletonList("今天的课"), sections());

        CalendarLayout layout = cdr.findViewById(R.id.calendarLayout);
        Person.tap(cdr.findViewById(R.id.iv_calendar_control));
        // One tap on the control collapses the calendar to a week, and a second tap expands it
        // back to the month.
        assertFalse("week view", layout.isExpand());
        Person.tap(cdr.findViewById(R.id.iv_calendar_control));
        assertTrue("month view", layout.isExpand());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void dayRowsOpenPrepareEnterRecordsAndSectionDetail() throws Exception {
        // Started ten minutes ago and lasting an hour, with me as its creator, so its row button
        // enters the room as role "1". The next section belongs to another account and has me only
        // as a member, so it enters as role "2".
        CourseApi.Course now = rig.course(me, "进行中的课", -10, 60);
        CourseApi.Course listening = rig.course(rig.platform.accounts.add("13800000032", "x", "孙老师"), "听的课", -5, 60);
        listening.members.add(me.uuid);
        openCalendar();
        RecyclerView rows = cdr.findViewById(R.id.recycler);

        // Finds the row that shows this text and clicks the view with this id inside it.
        Rig.clickInRow(rows, "听的课", R.id.rl_btn);
        Intent enter = rig.next();
        assertEquals(RoomPreviewActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(listening.courseSectionId, enter.getStringExtra("roomId"));
        assertEquals("2", enter.getStringExtra("role"));

        Rig.clickInRow(rows, "进行中的课", R.id.rl_btn);
        Intent room = rig.next();
        assertEquals(RoomPreviewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(now.courseSectionId, room.getStringExtra("roomId"));
        assertEquals("1", room.getStringExtra("role"));

        Rig.clickInRow(rows, "进行中的课", R.id.rl_item);
        Intent detail = rig.next();
        assertEquals(CSectionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(now.courseSectionId, detail.getStringExtra("SectionId"));

        // Ending the section a second ago and reloading today's rows through tv_today turns the
        // same row button into a link to the class records.
        now.end = System.currentTimeMillis() - 1000;
        Person.tap(cdr.findViewById(R.id.tv_today));
        Rig.run(1000);
        Rig.clickInRow(rows, "进行中的课", R.id.rl_btn);
        Intent records = rig.next();
        assertEquals(ClassRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(now.courseSectionId, records.getStringExtra("courseSectionId"));
    }
}
