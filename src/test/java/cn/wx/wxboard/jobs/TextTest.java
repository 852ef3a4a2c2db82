/*
 * Checks the text of flow shapes. Each shape tool in the popup must light only its own icon. A
 * rectangle is then drawn, selected with the select tool and double-tapped to open the text
 * dialog. The typed text must land on the shape and reach the peer in a FlowChange action.
 */
package cn.wx.wxboard.jobs;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import cn.wx.wxboard.view.DoodlePath;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 白板上的文字：双击选中的流程图形编辑它的文字，文字发给课堂
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class TextTest {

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

    /**
     * Makes two taps 150 ms apart at one point, each lifted 50 ms after it went down.
     */
    private static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (long down : new long[]{t, t + 150}) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    @Test
    public void doubleTapOnAFlowShapeEditsItsTextAndTheRoomGetsIt() throws Exception {
        r.click(R.id.btn_wx_tables);
        // each shape tool lights its own icon, and only that one
        int[] shapes = {R.id.rb_circle, R.id.rb_trangle, R.id.rb_rect, R.id.rb_line, R.id.rb_linearrow, R.id.rb_circlerect,
                R.id.rb_diamand, R.id.rb_six, R.id.rb_zhearrow, R.id.rb_zhexian, R.id.rb_qi, R.id.rb_fourth, R.id.rb_table, R.id.rb_rect};
        // rb_rect appears twice and is last, so re-tapping a chosen tool is checked and the
        // rectangle is left as the tool for the draw below.
        for (int id : shapes) {
            Person.tap(r.popup().findViewById(id));
            for (int other : shapes) {
                assertEquals(other == id, r.popup().findViewById(other).isSelected());
            }
        }
        // Drags the shape out across the span from (300, 200) to (400, 280).
        r.draw(300, 200, 340, 230, 400, 280);
        DoodlePath shape = (DoodlePath) r.room.mDoodleView.getAllItem().get(0);
        r.click(R.id.btn_wx_select);
        // With the select tool, a drag from (280, 180) to (420, 300) encloses the whole shape, and
        // the test asserts that it is then selected.
        r.draw(280, 180, 330, 230, 380, 270, 420, 300);

        assertTrue(shape.isSelected());
        // The point (354, 244) lies inside the area of the drawn shape.
        doubleTap(r.room.mDoodleView, 354, 244);
        Dialog edit = ShadowDialog.getLatestDialog();
        Person.type(edit.findViewById(R.id.doodle_selectable_edit), "开始");
        Person.tap(edit.findViewById(R.id.doodle_text_enter_btn));
        ClassRoom.run(100);
        assertEquals("开始", shape.getFontCotext());
        Wxboard.FlowChangeData sent = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.FlowChange).getFlowchangedata();
        // The sent change carries the shape's UUID together with the new text.
        assertEquals(shape.getUUID(), sent.getUuid());
        assertEquals("开始", sent.getText());
    }
}
