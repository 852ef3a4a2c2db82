/*
 * Drives a teacher's whiteboard against a student peer and checks strokes in both directions,
 * eraser hit-testing and clearing. Each test gets a fresh ClassRoom from setUp and acts on the
 * board through clicks and point lists. It then reads the outgoing paint actions with awaitPaint,
 * or injects incoming ones with sendPaint and polls with until, and tearDown closes the room.
 */
package cn.wx.wxboard.jobs;

import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.view.DoodleColor;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * 课堂白板的画笔：老师画的笔迹以画板消息到达学生，学生画的笔迹画在老师的白板上
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class DrawingSyncTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        r = new ClassRoom();
        // The student peer is registered before the teacher enters, and the paint actions below go
        // to and come from that peer.
        r.peer("student", "2").enter("teacher", "1");
    }

    @After
    public void tearDown() {
        r.close();
    }

    @Test
    public void redPenStrokeReachesTheStudentAndTheStudentsStrokeIsDrawnHere() throws Exception {
        r.click(R.id.btn_wx_pen);
        // The first click picks the pen; the second leaves the popup in which the red colour
        // option is looked up.
        r.click(R.id.btn_wx_pen);
        Person.tap(r.popup().findViewById(R.id.rb_color_ff0000));
        // The arguments are x,y pairs, here four points making one stroke.
        r.draw(300, 200, 340, 220, 380, 240, 420, 260);
        assertEquals(1, r.room.mDoodleView.getAllItem().size());
        // The stroke is matched by its PEN_UP action, which must carry the shared board id and the
        // chosen colour.
        Wxboard.OneAction up = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Pen && a.getPendata().getMousetype() == Configer.PEN_UP);
        assertEquals(ClassRoom.BOARD, up.getBoardId());
        // The colour travels as a string, so Color.parseColor turns it back into the int that
        // Configer.COLOR_ff0000 holds.
        assertEquals(Configer.COLOR_ff0000, Color.parseColor(up.getPendata().getColor()));

        // The incoming stroke is a down, move and up sequence built with the same first argument,
        // s1; it is drawn later, so the count is polled before asserting.
        r.sendPaint(ClassRoom.pen("s1", Configer.PEN_DOWN, -100, -50), ClassRoom.pen("s1", Configer.PEN_MOVE, -60, -30), ClassRoom.pen("s1", Configer.PEN_UP, -20, -10));
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().size() == 2);
        assertEquals(2, r.room.mDoodleView.getAllItem().size());
        IDoodleItem received = r.room.mDoodleView.getAllItem().get(1);
        // The received item is expected in blue, not in the red just chosen for the local pen.
        assertEquals(Color.BLUE, ((DoodleColor) received.getColor()).getColor());
    }

    @Test
    public void theEraserTakesOnlyTheStrokeItCrosses() throws Exception {
        r.click(R.id.btn_wx_pen);
        // Two horizontal strokes at y 150 and y 260; the eraser path below runs down x 360 from y
        // 110 to y 200, so it crosses only the upper one.
        r.draw(300, 150, 340, 150, 380, 150, 420, 150);
        r.draw(300, 260, 340, 260, 380, 260, 420, 260);
        IDoodleItem lower = r.room.mDoodleView.getAllItem().get(1);
        r.click(R.id.btn_wx_erase);
        r.draw(360, 110, 360, 140, 360, 170, 360, 200);
        assertEquals(1, r.room.mDoodleView.getAllItem().size());
        // assertSame checks that the one survivor is the lower stroke's own object, not just any
        // single item.
        assertSame(lower, r.room.mDoodleView.getAllItem().get(0));
    }

    @Test
    public void clearingEmptiesThisBoardAndTheStudentsAndAReceivedClearEmptiesThisOne() throws Exception {
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240);
        r.click(R.id.btn_wx_erase);
        // The second eraser click opens the popup whose stroke_erase entry empties the board and
        // sends the ClearItems action awaited below.
        r.click(R.id.btn_wx_erase);
        Person.tap(r.popup().findViewById(R.id.stroke_erase));
        assertEquals(0, r.room.mDoodleView.getAllItem().size());
        r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.ClearItems);

        // A two-action stroke from the student first gives the board one item, so the received
        // clear has something to remove.
        r.sendPaint(ClassRoom.pen("s2", Configer.PEN_DOWN, -100, -50), ClassRoom.pen("s2", Configer.PEN_UP, -20, -10));
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().size() == 1);
        // The incoming clear names the shared board and page 1.
        r.sendPaint(Wxboard.OneAction.newBuilder().setBoardId(ClassRoom.BOARD).setPage(1)
                .setActiontype(Wxboard.OneAction.ActionType.ClearItems).build());
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().isEmpty());
    }
}
