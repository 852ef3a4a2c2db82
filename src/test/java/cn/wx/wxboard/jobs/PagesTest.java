/*
 * Tests local pages on the teacher's board. Each new page swaps in a new DoodleView, the
 * tv_wx_pages counter reads shown/total, strokes from any page go out with the room's BOARD id,
 * and strokes from the student land on the first view. The counter opens one thumbnail per page,
 * and deleting one needs a confirming dialog. New pages stop at twenty.
 */
package cn.wx.wxboard.jobs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.view.DoodleView;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * 白板的页：每页都是课堂的主白板，页只在本机，画的笔迹发给课堂；翻页、缩略图、删除页
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class PagesTest {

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

    private String pages() {
        // The counter text is shown/total, e.g. 2/2 on the second of two pages.
        return ((TextView) r.room.findViewById(R.id.tv_wx_pages)).getText().toString();
    }

    @Test
    public void newPageStaysHereWhileItsStrokesReachTheRoom() throws Exception {
        // mDoodleView is replaced when a page is added, so the first view is kept for the checks
        // below.
        DoodleView first = r.room.mDoodleView;
        r.click(R.id.btn_wx_new);
        DoodleView second = r.room.mDoodleView;
        assertEquals("2/2", pages());
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240);
        Wxboard.OneAction sent = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Pen);
        assertEquals(ClassRoom.BOARD, sent.getBoardId());

        // the student's stroke belongs to the main board, whichever page is shown here
        r.sendPaint(ClassRoom.pen("s1", Configer.PEN_DOWN, -100, -50), ClassRoom.pen("s1", Configer.PEN_MOVE, -60, -30), ClassRoom.pen("s1", Configer.PEN_UP, -20, -10));
        ClassRoom.until(() -> first.getAllItem().size() == 1);
        assertEquals(1, first.getAllItem().size());
        // The second page still holds only its own local stroke, so the count there stays 1.
        assertEquals(1, second.getAllItem().size());

        r.click(R.id.btn_wx_left);
        assertSame(first, r.room.mDoodleView);
        assertEquals("1/2", pages());

        // thumbnails: one per page; deleting the second one leaves the main board
        r.click(R.id.tv_wx_pages);
        assertEquals(View.VISIBLE, r.room.findViewById(R.id.ll_wx_thumbs).getVisibility());
        RecyclerView thumbs = r.room.findViewById(R.id.rv_recyclerView);
        assertEquals(2, thumbs.getAdapter().getItemCount());
        Person.tap(thumbs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_delete));
        // The delete icon only asks; the dialog's enter button confirms, and the count is read
        // after 100 ms have run.
        Person.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter_btn_02));
        ClassRoom.run(100);
        assertEquals(1, thumbs.getAdapter().getItemCount());
        assertEquals("1/1", pages());
        assertSame(first, r.room.mDoodleView);
    }

    @Test
    public void deletingThePageRightAfterTheShownOneKeepsItsNumber() throws Exception {
        DoodleView first = r.room.mDoodleView;
        r.click(R.id.btn_wx_new);
        r.click(R.id.btn_wx_new);
        r.click(R.id.btn_wx_left);
        r.click(R.id.btn_wx_left);
        // Two new pages then two steps back show the first of three pages.
        assertEquals("1/3", pages());
        r.click(R.id.tv_wx_pages);
        RecyclerView thumbs = r.room.findViewById(R.id.rv_recyclerView);
        Person.tap(thumbs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_delete));
        Person.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter_btn_02));
        ClassRoom.run(100);
        // Deleting page 2 while page 1 is shown takes the total from 3 to 2 and keeps the shown
        // number at 1.
        assertEquals("1/2", pages());
        assertSame(first, r.room.mDoodleView);
    }

    @Test
    public void newPagesStopAtTwenty() throws Exception {
        // Twenty-five clicks, five more than the cap.
        for (int i = 0; i < 25; i++) {
            r.click(R.id.btn_wx_new);
        }
        assertEquals("20/20", pages());
        // At the cap the new-page button stays visible but dimmed below full alpha.
        assertTrue(r.room.findViewById(R.id.btn_wx_new).getAlpha() < 1f);
    }
}
