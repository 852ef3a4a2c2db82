package cn.wx.wxboard.jobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 撤销与恢复：撤销的一笔从学生的白板和快照里删掉，恢复的一笔重新发给学生并存回快照
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class UndoRedoTest {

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
    public void undoneStrokeLeavesTheRoomAndRedoneStrokeComesBack() throws Exception {
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240, 420, 260);
        String uuid = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Pen && a.getPendata().getMousetype() == 2).getPendata().getUuid();
        ClassRoom.until(() -> !r.platform.snaps.shots.isEmpty());
        r.peer.clear();

        r.click(R.id.btn_wx_undo);
        assertEquals(0, r.room.mDoodleView.getAllItem().size());
        assertEquals(uuid, r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Delete).getDeletedata().getUuid());
        ClassRoom.until(() -> r.platform.snaps.shots.isEmpty());
        assertTrue(r.platform.snaps.shots.isEmpty());

        r.click(R.id.btn_wx_redo);
        assertEquals(1, r.room.mDoodleView.getAllItem().size());
        Wxboard.OneAction up = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Pen && a.getPendata().getMousetype() == 2);
        assertEquals(uuid, up.getPendata().getUuid());
        ClassRoom.until(() -> !r.platform.snaps.shots.isEmpty());
        assertEquals(uuid, r.platform.snaps.shots.get(0).getString("id"));
    }
}
