/*
 * Opens the board in the class room as the teacher, with a student peer client joined first, and
 * checks two board actions both ways. A background colour picked from the more menu changes the
 * parent view and goes out as a Background action; a received one recolours the view. A placed
 * sticker goes out with its centre measured from the board's middle, and a received one is placed
 * by the same rule.
 */
package cn.wx.wxboard.jobs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodleItem;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;

/**
 * 白板背景色与小图标：选的发给课堂，收到的画在这里
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class BackgroundStickerTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        // The student joins first, then the app enters as the teacher.
        r = new ClassRoom();
        r.peer("student", "2").enter("teacher", "1");
    }

    @After
    public void tearDown() {
        r.close();
    }

    /**
     * Fails with a cast error if the background is not a plain colour.
     */
    private int parentColor() {
        return ((ColorDrawable) r.room.findViewById(R.id.rl_parent).getBackground()).getColor();
    }

    @Test
    public void backgroundColourIsSentAndAReceivedOneShows() throws Exception {
        r.click(R.id.btn_wx_more);
        Person.tap(r.popup().findViewById(R.id.btn_more_bg));
        ClassRoom.run(100);
        GridView grid = r.popup().findViewById(R.id.gridView);
        // Grid position 1 is the colour that is read below from color_3a4f49.
        grid.performItemClick(null, 1, 1);
        ClassRoom.run(100);
        int chosen = r.room.getColor(R.color.color_3a4f49);
        assertEquals(chosen, parentColor());
        Wxboard.OneAction sent = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Background);
        assertEquals(chosen, Color.parseColor(sent.getBackgrounddata().getColor()));
        assertEquals(Configer.PC_BG_COLOR, sent.getBackgrounddata().getOperate()); // a colour, as a receiver's doChangeBgData reads it

        r.sendPaint(Wxboard.OneAction.newBuilder().setBoardId(ClassRoom.BOARD).setActiontype(Wxboard.OneAction.ActionType.Background)
                .setBackgrounddata(Wxboard.BackgroundData.newBuilder().setOperate(Configer.PC_BG_COLOR).setColor("#FF336699")).build());
        // The colour "#FF336699" parses to the ARGB int 0xFF336699.
        ClassRoom.until(() -> parentColor() == 0xFF336699);
        assertEquals(0xFF336699, parentColor());
    }

    @Test
    public void stickerIsSentByItsCentreAndAReceivedOneIsCentredThere() throws Exception {
        r.click(R.id.btn_wx_more);
        Person.tap(r.popup().findViewById(R.id.btn_more_icon));
        r.click(R.id.btn_qi1);
        IDoodleItem placed = r.room.mDoodleView.getAllItem().get(0);
        Wxboard.IconData sent = r.awaitPaint(a -> a.getActiontype() == Wxboard.OneAction.ActionType.Icon).getIcondata();
        // Sent coordinates are offsets from the board centre: on a board 1000 wide, a pivot at 620
        // goes out as 120.
        assertEquals(placed.getPivotX() - DoodleActivity.boardWidth / 2, sent.getX(), 0.5);
        assertEquals(placed.getPivotY() - DoodleActivity.boardHeight / 2, sent.getY(), 0.5);

        r.sendPaint(Wxboard.OneAction.newBuilder().setBoardId(ClassRoom.BOARD).setActiontype(Wxboard.OneAction.ActionType.Icon)
                .setIcondata(Wxboard.IconData.newBuilder().setUuid("i1").setIcontype(3).setX(-50).setY(40)).build());
        ClassRoom.until(() -> r.room.mDoodleView.getAllItem().size() == 2);
        IDoodleItem received = r.room.mDoodleView.getAllItem().get(1);
        // The received offset (-50, 40) lands at the centre x minus 50 and the centre y plus 40;
        // it is the second item, because the placed sticker is first.
        assertEquals(DoodleActivity.boardWidth / 2 - 50, received.getPivotX(), 0.5);
        assertEquals(DoodleActivity.boardHeight / 2 + 40, received.getPivotY(), 0.5);
    }
}
