package cn.wx.wxboard.activity;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

import cn.sm.sdk.WxSDK;
import cn.wx.net.NetConfig;
import cn.sm.sdk.enumType.DeviceType;
import cn.wx.wxboard.R;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.view.DoodleView;

import platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 白板页面：新建页、左右翻页时每页保留自己的笔迹；图形工具各亮自己的图标
 */
@RunWith(RobolectricTestRunner.class)
public class DoodleActivityTest {

    /**
     * 课堂之外的白板页面：房间的回调都不做事
     */
    public static class Board extends DoodleActivity {
        @Override public void initInterface() { }
        @Override public String getMettingId() { return "room1"; }
        @Override public boolean isPremission() { return true; }
        @Override public void rpcOnMessage(String peerUid, String selfid, String message, String picKey, long callTime,
                                           long sendTime, long msgId, long userType, boolean read, boolean isIncoming,
                                           byte[] bSrcId, int srcFlag, long deviceType, int fileSize, String msgExt1,
                                           String fileToken, int iDisposition, String strNodeType, String strNodeNo) { }
        @Override public void onDimissModePop() { }
        @Override public void onClickSetting() { }
        @Override public void onClickMember() { }
        @Override public void onClickRandomMemberPop() { }
        @Override public void onClickBSJT(Bitmap image) { }
        @Override public void onClickTools(boolean clickState) { }
        @Override public void onClickChat() { }
        @Override public void onClickVideoHide() { }
        @Override public void onClickDaTiQi() { }
    }

    private Platform platform;

    @Before
    public void setUp() throws IOException {
        // the board's tracks and snapshots go to the platform stand-in on this machine
        platform = Platform.start();
        NetConfig.setBusinessAddress(platform.server.address());
        NetConfig.setTrackUrl(platform.server.host(), platform.server.port());
        WxSDK.mDeviceType = DeviceType.ANDROID;
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void stroke(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + 20 * i, y + 10 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + 80, y + 40, 0));
        idle();
    }

    @Test
    public void newPageStartsEmptyAndEachPageKeepsItsStrokes() {
        Board board = Robolectric.buildActivity(Board.class).create().start().postCreate(null).visible().get();
        board.setToolsViewVisible(true, true);
        board.findViewById(R.id.btn_wx_pen).performClick();
        idle();
        DoodleView first = board.mDoodleView;
        stroke(first, 100, 100);
        assertEquals(1, first.getAllItem().size());
        IDoodleItem firstStroke = first.getAllItem().get(0);

        board.findViewById(R.id.btn_wx_new).performClick();
        idle();
        DoodleView second = board.mDoodleView;
        assertNotSame(first, second);
        assertEquals(0, second.getAllItem().size());
        assertEquals("2/2", ((TextView) board.findViewById(R.id.tv_wx_pages)).getText().toString());
        board.findViewById(R.id.btn_wx_pen).performClick();
        stroke(second, 200, 150);
        stroke(second, 250, 200);
        assertEquals(2, second.getAllItem().size());

        board.findViewById(R.id.btn_wx_left).performClick();
        idle();
        assertSame(first, board.mDoodleView);
        assertEquals("1/2", ((TextView) board.findViewById(R.id.tv_wx_pages)).getText().toString());
        assertEquals(1, first.getAllItem().size());
        assertSame(firstStroke, first.getAllItem().get(0));

        board.findViewById(R.id.btn_wx_right).performClick();
        idle();
        assertSame(second, board.mDoodleView);
        assertEquals(2, second.getAllItem().size());
    }

    @Test
    @Config(qualifiers = "land")
    public void eachShapeToolHighlightsItsOwnIcon() {
        Board board = Robolectric.buildActivity(Board.class).create().start().postCreate(null).visible().get();
        board.setToolsViewVisible(true, true);
        board.findViewById(R.id.btn_wx_tables).performClick();
        idle();
        View tables = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] shapes = {R.id.rb_circle, R.id.rb_trangle, R.id.rb_rect, R.id.rb_line, R.id.rb_linearrow, R.id.rb_circlerect,
                R.id.rb_diamand, R.id.rb_six, R.id.rb_zhearrow, R.id.rb_zhexian, R.id.rb_qi, R.id.rb_fourth, R.id.rb_table};
        for (int id : shapes) {
            tables.findViewById(id).performClick();
            for (int other : shapes) {
                assertEquals(other == id, tables.findViewById(other).isSelected());
            }
        }
    }

    @Test
    public void pagesStopAtTwenty() {
        Board board = Robolectric.buildActivity(Board.class).create().start().postCreate(null).visible().get();
        for (int i = 0; i < 25; i++) {
            board.findViewById(R.id.btn_wx_new).performClick();
            idle();
        }
        assertEquals("20/20", ((TextView) board.findViewById(R.id.tv_wx_pages)).getText().toString());
        assertTrue(board.findViewById(R.id.btn_wx_new).getAlpha() < 1f);
    }
}
