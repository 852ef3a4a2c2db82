/*
 * Checks hand raising from the teacher's side. A second student, s0, joins off stage before the
 * course student, so the member list shows the teacher and two students. The course student raises
 * a hand by setting its group ext info with hand true. That shows the room's hand icon and moves
 * the student to row 1, ahead of s0. A stage tap on that row sends service 1003, and resetting the
 * ext info lowers the hand again.
 */
package cn.wx.rtcs.room;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import sdkstub.PeerClient;

import static org.junit.Assert.assertEquals;

/** A student raising the hand, and the teacher's hand list in the member list (the teacher in the app). */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class HandTest {

    @Rule
    public final RoomEnv env = new RoomEnv();

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theRaisedHandShowsFirstInTheListAndTheTeacherCallsThemOnStage() throws Exception {
        env.login(true);
        env.peer("s0", "安同学", 8).join(env.roomId(), 2, RoomEnv.ext("s0", "2", "安同学", false));
        PeerClient stu = env.student(false);
        ClassModelActivity room = env.enter(true, 1);
        View hand = room.findViewById(R.id.iv_student_hand);
        assertEquals(View.GONE, hand.getVisibility());

        // ext writes hand false, so the replace turns only that field to true.
        stu.setGUExt(env.roomId(), RoomEnv.ext(env.studentId, "2", "李同学", false).replace("\"hand\":false", "\"hand\":true"));
        RoomEnv.until("hand shown", () -> hand.getVisibility() == View.VISIBLE);
        Person.tap(room.findViewById(R.id.btn_wx_user_members));
        PopupWindow pop = RoomEnv.field(room, "roomMemberPop");
        View row = RoomEnv.row(pop, 1);
        assertEquals("李同学", name(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_hand).getVisibility());
        // Row 2 is s0, whose ext info has no raised hand.
        assertEquals(View.GONE, RoomEnv.row(pop, 2).findViewById(R.id.iv_hand).getVisibility());
        Person.tap(row.findViewById(R.id.iv_stage));
        RoomEnv.heard(stu, 1, 1003, "{\"stage\":true}");

        stu.setGUExt(env.roomId(), RoomEnv.ext(env.studentId, "2", "李同学", false));
        RoomEnv.until("hand down", () -> hand.getVisibility() == View.GONE);
    }
}
