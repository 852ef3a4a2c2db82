/*
 * Drives the search window opened from the teacher's more menu. Minimising it shows the ll_wx_se
 * button on the board, and closing it hides that button and finishes the activity. The capture
 * buttons add the whole window, then a marked region, to the board, and the back button steps the
 * WebView's history back. SearchActivity is built by hand from the intent the board started.
 */
package cn.wx.wxboard.jobs;

import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.SearchActivity;
import cn.wx.wxboard.core.IDoodleItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索窗口：从白板打开，最小化后白板上出现它的按钮，关闭后按钮消失；截全窗、截划出的一块放上白板，回退让网页后退
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class SearchWindowTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        r = new ClassRoom();
        r.peer("student", "2").enter("teacher", "1");
    }

    @After
    public void tearDown() {
        r.close();
    }

    @Test
    public void searchWindowMinimisesToABoardButtonAndCloses() throws Exception {
        // Clears earlier start requests, so the next intent read is the one this tap makes.
        shadowOf(r.app).clearNextStartedActivities();
        r.click(R.id.btn_wx_more);
        Person.tap(r.popup().findViewById(R.id.btn_more_search));
        Intent started = shadowOf(r.app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started activity by itself, so it is created from the
        // recorded intent and taken through setup.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();

        Person.tap(search.findViewById(R.id.cut_min));
        ClassRoom.run(200);
        assertEquals(View.VISIBLE, r.room.findViewById(R.id.ll_wx_se).getVisibility());

        Person.tap(search.findViewById(R.id.cut_close));
        ClassRoom.run(200);
        assertEquals(View.GONE, r.room.findViewById(R.id.ll_wx_se).getVisibility());
        assertTrue(search.isFinishing());
    }

    /** in the start's native graphics, as a user sees it: each capture is put on the board */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureButtonsPutTheWholeWindowAndAMarkedPartOnTheBoardAndBackGoesBack() throws Exception {
        r.click(R.id.btn_wx_more);
        Person.tap(r.popup().findViewById(R.id.btn_more_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(r.app).getNextStartedActivity()).setup().get();
        ClassRoom.run(200);
        // The list is fetched once, and its size is polled after each capture.
        List<IDoodleItem> board = r.room.mDoodleView.getAllItem();
        assertEquals(0, board.size());

        tap(search, R.id.cut_all);
        ClassRoom.until(() -> board.size() == 1);

        tap(search, R.id.cut_part);
        View mark = search.findViewById(R.id.mark_size);
        assertTrue(mark.isShown());
        int[] at = new int[2];
        mark.getLocationInWindow(at);
        // The drag starts 20 px inside the mark's corner and runs 120 px right and 60 px down
        // across the decor view.
        ClassRoom.stroke(search.getWindow().getDecorView(), at[0] + 20, at[1] + 20, at[0] + 80, at[1] + 50, at[0] + 140, at[1] + 80);
        ClassRoom.until(() -> board.size() == 2);
        assertEquals(View.GONE, mark.getVisibility());
        // For that 120 × 60 px drag, the second board item reports a bitmap size of (60, 30).
        assertEquals(new PointF(60, 30), board.get(1).getBMPPix());

        WebView web = (WebView) ((ViewGroup) search.findViewById(R.id.content_view)).getChildAt(0);
        String first = web.getUrl(), next = r.platform.server.address() + "/result";
        // Both URLs are pushed onto the shadow's history, so back has an earlier entry to return
        // to.
        shadowOf(web).pushEntryToHistory(first);
        web.loadUrl(next); // a link followed on the page
        shadowOf(web).pushEntryToHistory(next);
        tap(search, R.id.search_back);
        assertEquals(first, web.getOriginalUrl());
    }

    /**
     * Taps a search-window control and runs the room for 200 ms so its effect lands.
     */
    private static void tap(SearchActivity search, int id) throws InterruptedException {
        Person.tap(search.findViewById(id));
        ClassRoom.run(200);
    }
}
