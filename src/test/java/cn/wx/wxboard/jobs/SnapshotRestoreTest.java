/*
 * Checks that a teacher's stroke is stored on the platform as a snapshot and drawn back when the
 * same teacher enters again. The stroke's bounds before leaving are compared with its bounds after
 * re-entry.
 */
package cn.wx.wxboard.jobs;

import android.graphics.Rect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 进入课堂时白板恢复：老师画的笔迹存到平台的快照，重新进入后画回白板
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class SnapshotRestoreTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        r = new ClassRoom();
        // Only the peer joins here; the test itself enters and re-enters the room.
        r.peer("student", "2");
    }

    @After
    public void tearDown() {
        r.close();
    }

    @Test
    public void strokesStoredByTheTeacherComeBackOnJoiningAgain() throws Exception {
        r.enter("teacher", "1");
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240, 420, 260);
        // Storing the snapshot is asynchronous, so the test waits until the platform holds one.
        ClassRoom.until(() -> !r.platform.snaps.shots.isEmpty());
        Rect drawn = r.room.mDoodleView.getAllItem().get(0).getBounds();
        assertFalse(r.platform.snaps.shots.isEmpty());
        // Leaves the room, then enters again as the same teacher with id 1.
        r.leave();

        r.enter("teacher", "1");
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().size() == 1);
        assertEquals(1, r.room.mDoodleView.getAllItem().size());
        // the stroke at its scale, up to its last segment (the point where the pen was lifted is not drawn)
        Rect restored = r.room.mDoodleView.getAllItem().get(0).getBounds();
        // The restored box must be non-empty and lie inside the original one.
        assertTrue(drawn + " holds " + restored, !restored.isEmpty() && drawn.contains(restored));
    }
}
