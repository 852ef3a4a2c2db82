/*
 * Checks that a two-finger drag on the main board in select mode turns its page, shows the page
 * number and sends the scroll to the peer. It also checks that a Hand action received from the
 * room scrolls the board back to page 1. The drag is built from raw multi-touch MotionEvents by
 * twoFingerDrag and event.
 */
package cn.wx.wxboard.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.snapshot.BoardScrollBean;
import cn.wx.wxboard.snapshot.BoardScrollSnap;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 主白板的页：老师两指拖动主白板翻页，页码显示并以RPC 22告诉课堂；收到的拖动把白板翻回去
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class ScrollPagesTest {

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

    /** 两指同时从y0拖到y1 */
    private static void twoFingerDrag(View view, float y0, float y1) {
        // Timeline: the first finger goes down at 0 ms and the second at 10 ms, ten moves follow
        // every 20 ms from 30 to 210 ms, the second finger lifts at 240 ms and the first at 250
        // ms.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 1, y0));
        view.dispatchTouchEvent(event(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, y0));
        for (int i = 1; i <= 10; i++) {
            // Both fingers move together in ten equal steps; for example, with y0 = 400 and y1 =
            // 0, step 5 puts them at y 200.
            view.dispatchTouchEvent(event(down, down + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, y0 + (y1 - y0) * i / 10));
        }
        view.dispatchTouchEvent(event(down, down + 240, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, y1));
        view.dispatchTouchEvent(event(down, down + 250, MotionEvent.ACTION_UP, 1, y1));
    }

    /**
     * Pointer i gets id i and x 300 + 100·i, so the two fingers sit 100 px apart at the same y.
     */
    private static MotionEvent event(long down, long t, int action, int count, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 300 + 100 * i;
            coords[i].y = y;
        }
        return MotionEvent.obtain(down, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private String page() {
        return ((TextView) r.room.findViewById(R.id.tv_mb_pages)).getText().toString();
    }

    @Test
    public void draggingTheMainBoardTurnsItsPageForTheRoom() throws Exception {
        r.click(R.id.btn_wx_select);
        // One page's height on screen is the board's centre height times its current scale.
        float pageHeight = r.room.mDoodleView.getCenterHeight() * r.room.mDoodleView.getDoodleScale();
        // Drags upward by 1.6 page heights from y 400, after which the label is expected to read
        // page 3 of 50.
        twoFingerDrag(r.room.mDoodleView, 400, 400 - 1.6f * pageHeight);
        ClassRoom.run(200);
        assertEquals("页码：3/50", page());
        // each page turned is sent (RPC 22, kept for members who join later); the last one is page 3
        r.peer.await("OnMessage", a -> {
            // Only OnMessage calls whose argument 11 is 1022 are looked at; argument 6 holds UTF-8
            // JSON that is parsed as a BoardScrollSnap.
            if (((Number) a[11]).intValue() != 1022) {
                return false;
            }
            BoardScrollBean sent = JSON.parseObject(new String((byte[]) a[6], java.nio.charset.StandardCharsets.UTF_8), BoardScrollSnap.class).getSnapshotData().get(0);
            // A position past 1.5 page heights shows that the end of the 1.6-page drag was sent
            // for this board.
            return ClassRoom.BOARD.equals(sent.getBoardId()) && sent.getPos() > 1.5f * pageHeight;
        });
        assertTrue(r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Hand).getHanddata().getY() > 0);

        // another member's drag back to the top turns this board back to page 1
        r.sendPaint(Wxboard.OneAction.newBuilder().setBoardId(ClassRoom.BOARD).setActiontype(Wxboard.OneAction.ActionType.Hand)
                .setVwidth(cn.wx.wxboard.activity.DoodleActivity.boardWidth).setVheight(cn.wx.wxboard.activity.DoodleActivity.boardHeight)
                .setHanddata(Wxboard.HandData.newBuilder().setY(0).setScale(1)).build());
        // The incoming Hand action has y 0 and scale 1 at the activity's board size; the label
        // changes asynchronously, so it is polled.
        ClassRoom.until(() -> page().equals("页码：1/50"));
        assertEquals("页码：1/50", page());
        // The board's vertical translation is back at 0, within 1 px.
        assertEquals(0f, r.room.mDoodleView.getDoodleTranslationY(), 1f);
    }
}
