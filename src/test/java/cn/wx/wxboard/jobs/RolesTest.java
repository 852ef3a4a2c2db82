/*
 * Checks that a student's board stays read-only until the teacher grants drawing. The room's peer
 * plays the teacher and the device enters as the student, and the test follows one stroke from
 * refusal to a pen action sent back.
 */
package cn.wx.wxboard.jobs;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.wxboard.R;
import cn.wx.wxboard.configer.Configer;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;

/**
 * 学生的白板只读，老师授权后才能画，画的笔迹到达老师
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class RolesTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        r = new ClassRoom();
        // The teacher peer is set up before this device enters as the student.
        r.peer("teacher", "1").enter("student", "2");
    }

    @After
    public void tearDown() {
        r.close();
    }

    @Test
    public void studentDrawsOnlyAfterTheTeacherAuthorises() throws Exception {
        assertEquals(View.GONE, r.room.findViewById(R.id.btn_wx_pen).getVisibility());
        r.draw(300, 200, 340, 220, 380, 240);
        // Before authorisation the pen button is gone, and a drag leaves the board empty.
        assertEquals(0, r.room.mDoodleView.getAllItem().size());

        r.sendUserRpc("student", RoomUtil.RPC_USER_AUTHORIZE, "{\"auth\":true}");
        // The authorising RPC is handled asynchronously, so the test polls until the pen button
        // shows.
        ClassRoom.until(() -> r.room.findViewById(R.id.btn_wx_pen).isShown());
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240);
        assertEquals(1, r.room.mDoodleView.getAllItem().size());
        // Waits for a pen action whose mouse type is PEN_UP, the end of the stroke, to reach the
        // peer.
        r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Pen && a.getPendata().getMousetype() == Configer.PEN_UP);
    }
}
