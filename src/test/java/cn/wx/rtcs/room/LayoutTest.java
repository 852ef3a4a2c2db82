/*
 * Checks that layout choices travel between the teacher and the students in the class room, on a
 * landscape 960x540 dp screen. The first test runs the app as the teacher and reads what the
 * student peer receives. That is group service 1011 with JSON of isHideVideo, layout and type, and
 * service 1017 with the moved tile in currData. The second runs the app as the student with the
 * teacher as a peer sending those same messages. It checks RoomUtil's static layout state and the
 * tile's layout params. touch builds raw motion events that are dispatched straight to a tile
 * view.
 */
package cn.wx.rtcs.room;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.RoomLayout;
import cn.wx.rtcs.bean.VideoAction;
import cn.wx.rtcs.bean.VideoSnapshot;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.view.video.VideoView;
import sdkstub.PeerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The class room's layouts: the teacher's layout choice, hidden video and moved tiles (RPC 11/17) and the students applying them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class LayoutTest {

    @Rule
    public final RoomEnv env = new RoomEnv();

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void theTeachersLayoutHiddenVideoAndMovedTileGoToTheStudents() throws Exception {
        env.login(true);
        PeerClient stu = env.student(true);
        ClassModelActivity room = env.enter(true, 1);

        Person.tap(room.findViewById(R.id.btn_wx_setting));
        PopupWindow setting = RoomEnv.field(room, "roomSettingPop");
        Person.tap(setting.getContentView().findViewById(R.id.tv_layout));
        PopupWindow layouts = RoomEnv.field(room, "roomLayoutPop");
        // Right sends layout 2 and top sends layout 1, both with type 1 and isHideVideo false.
        Person.tap(layouts.getContentView().findViewById(R.id.iv_right));
        RoomEnv.heard(stu, 2, 1011, "{\"isHideVideo\":false,\"layout\":2,\"type\":1}");
        Person.tap(layouts.getContentView().findViewById(R.id.iv_top));
        RoomEnv.heard(stu, 2, 1011, "{\"isHideVideo\":false,\"layout\":1,\"type\":1}");

        Person.tap(room.findViewById(R.id.btn_wx_change));
        // The change button hides the video as type 2 and keeps layout 1; its second tap brings
        // the video back, which is checked only in RoomUtil.videoHide after 500 ms.
        RoomEnv.heard(stu, 2, 1011, "{\"isHideVideo\":true,\"layout\":1,\"type\":2}");
        Person.tap(room.findViewById(R.id.btn_wx_change));
        RoomEnv.run(500);
        assertFalse(RoomUtil.videoHide);

        // the teacher drags their own tile down out of the top row
        Map<String, VideoView> tiles = RoomEnv.field(room, "mUserVideoMap");
        VideoView own = tiles.get(env.teacherId);
        float x = own.getWidth() / 2f, y = own.getHeight() / 2f;
        own.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // From the tile's centre the drag goes 1.5 × VIDEO_DEFAULT_HEIGHT down and 1 px right, far
        // enough to leave a row one default tile high.
        own.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 1, y + RoomUtil.VIDEO_DEFAULT_HEIGHT * 1.5f));
        own.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 1, y + RoomUtil.VIDEO_DEFAULT_HEIGHT * 1.5f));
        // Only a 1017 message whose text contains currData carries the move, so other 1017
        // messages are skipped.
        PeerClient.Event e = stu.await("OnMessage", a -> a[11].equals(1017) && new String((byte[]) a[6], StandardCharsets.UTF_8).contains("currData"));
        VideoAction moved = JSON.parseObject(new String((byte[]) e.args[6], StandardCharsets.UTF_8), VideoSnapshot.class).getCurrData();
        assertEquals(env.teacherId, moved.getUserId());
        // The new y is at or below the bottom of the default row, and the tile no longer counts as
        // being in its default position.
        assertTrue(moved.getY() >= RoomUtil.VIDEO_DEFAULT_HEIGHT);
        assertFalse(own.isDefaultPos);
    }

    @Test
    public void theStudentHidesTheVideoAndMovesTheTileAsTheTeacherDid() throws Exception {
        env.login(false);
        PeerClient teacher = env.peer(env.teacherId, "张老师", 8).join(env.roomId(), 1, RoomEnv.ext(env.teacherId, "1", "张老师", true));
        ClassModelActivity room = env.enter(false, 1);
        Map<String, VideoView> tiles = RoomEnv.field(room, "mUserVideoMap");
        RoomEnv.until("teacher's tile", () -> tiles.containsKey(env.teacherId));

        // Top layout with hide true and the hide update type: the student's view_line disappears
        // and RoomUtil.videoHide turns true.
        teacher.sendGroup(env.roomId(), 1011, 3, JSON.toJSONString(new RoomLayout(RoomUtil.ROOM_LAYOUT_TOP, true, RoomUtil.ROOM_LAYOUT_UPDATE_HIDE)));
        RoomEnv.until("video hidden", () -> room.findViewById(R.id.view_line).getVisibility() == View.GONE);
        assertTrue(RoomUtil.videoHide);

        // what the teacher's app sends on publishing (RoomUtil.updateVideoSnapshot): the saved actions, no current one
        VideoSnapshot saved = new VideoSnapshot();
        saved.setSnapshotData(new ArrayList<>());
        teacher.sendGroup(env.roomId(), 1017, 3, JSON.toJSONString(saved));
        // A top-area action for the teacher's tile with 200 and 200 + 2 × VIDEO_DEFAULT_HEIGHT as
        // its vertical bounds; the tile takes it as top margin 200 and height 2 ×
        // VIDEO_DEFAULT_HEIGHT.
        VideoAction a = RoomUtil.getVideoAction(RoomUtil.VIDEO_ACTION_TOP, env.teacherId, 100, 200, 100 + 2 * RoomUtil.VIDEO_DEFAULT_WIDTH, 200 + 2 * RoomUtil.VIDEO_DEFAULT_HEIGHT);
        VideoSnapshot s = new VideoSnapshot();
        s.setCurrData(a);
        teacher.sendGroup(env.roomId(), 1017, 3, JSON.toJSONString(s));
        VideoView tile = tiles.get(env.teacherId);
        RoomEnv.until("tile moved", () -> !tile.isDefaultPos);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tile.getLayoutParams();
        assertEquals(200, p.topMargin);
        assertEquals(2 * RoomUtil.VIDEO_DEFAULT_HEIGHT, p.height);
    }
}
