package cn.wx.wxboard.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.enumType.DeviceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleListener;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.event.DoodleTouchDetector;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;
import sdkstub.PeerClient;
import sdkstub.ShadowWxSignal;
import sdkstub.SignalServer;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 白板消息：一端画的笔迹经ProBufHelper打包成画板消息，另一端收到后画出同样的笔迹
 */
@RunWith(RobolectricTestRunner.class)
public class ProBufHelperTest {

    private static final int W = 400, H = 300;
    private static final String BOARD = "552bdff4-1895-4150-a62f-0abd3508a82e";

    private Context context;
    private PeerClient student;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Field field = DoodleActivity.class.getDeclaredField("mContext");
        field.setAccessible(true);
        field.set(null, context);
        DoodleActivity.boardWidth = W;
        DoodleActivity.boardHeight = H;
        DoodleActivity.density = 1;
        // this device's SDK logged in to the signal server stand-in and in the room, as the app's login and join leave it
        WxSDK.mDeviceType = DeviceType.ANDROID;
        SignalServer server = SignalServer.get();
        server.reset();
        server.connect(ShadowWxSignal.client(), server.host(), server.port(), 1);
        server.login(ShadowWxSignal.client(), "RemoteClass", "BJWX", "teacher", "teacher", "老师", "", "dev-teacher", 6);
        server.join(ShadowWxSignal.client(), 1, "room1", "");
        student = new PeerClient().login("student", "学生", 6).join("room1", 2, "");
    }

    /**
     * The paint messages the other member of the room got, in order, up to the one holding an action of that type.
     */
    private List<byte[]> received(final Wxboard.OneAction.ActionType last) throws InterruptedException {
        final Map<Object, byte[]> messages = new LinkedHashMap<>();
        student.await("OnMessage", a -> {
            byte[] content = (byte[]) a[6];
            messages.put(a[5], content);
            try {
                for (Wxboard.OneAction action : Wxboard.Actions.parseFrom(content).getDataList()) {
                    if (action.getActiontype() == last && (last != Wxboard.OneAction.ActionType.Pen
                            || action.getPendata().getMousetype() == 2)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return false;
        });
        student.clear();
        return new ArrayList<>(messages.values());
    }

    private DoodleView board() {
        final DoodleView[] view = new DoodleView[1];
        view[0] = new DoodleView(context, Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_4444), false, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                view[0].setOfficeUUID(BOARD);
                view[0].setIsDrawableOutside(true);
            }

            @Override
            public void onMBPageChange(String uuid, String page) {
            }

            @Override
            public void onChangeUnReDo(IDoodle doodle) {
            }

            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
            }
        });
        view[0].measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view[0].layout(0, 0, W, H);
        view[0].setPen(DoodlePen.BRUSH);
        view[0].setShape(DoodleShape.HAND_WRITE);
        view[0].setColor(new DoodleColor(Color.RED));
        view[0].setSize(4);
        return view[0];
    }

    private static ProBufHelper helper(DoodleView view, String user, boolean auth) {
        ProBufHelper helper = new ProBufHelper(view, view.getContext(), user, "room1");
        helper.setInWH(W, H, W, H, 0);
        helper.setInAuth(auth, false);
        return helper;
    }

    private static void stroke(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        long t = down;
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            t += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        t += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    private static void sendQueued() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    @Test
    public void strokeSentAsPaintMessageDrawsTheSameStrokeOnAnotherBoard() throws Exception {
        DoodleView teacherBoard = board();
        ProBufHelper teacher = helper(teacherBoard, "teacher", true);
        DoodleOnTouchGestureListener listener = new DoodleOnTouchGestureListener(teacherBoard, null, teacher);
        listener.setInAuth(true, false);
        teacherBoard.setDefaultTouchDetector(new DoodleTouchDetector(context, listener));
        DoodleView studentBoard = board();
        ProBufHelper studentHelper = helper(studentBoard, "student", false);

        stroke(teacherBoard, 100, 100, 140, 120, 180, 140, 220, 160);
        sendQueued();

        List<Wxboard.OneAction.ActionType> types = new ArrayList<>();
        for (byte[] data : received(Wxboard.OneAction.ActionType.Pen)) {
            Wxboard.Actions actions = Wxboard.Actions.parseFrom(data);
            assertEquals("teacher", actions.getSenderId());
            for (Wxboard.OneAction action : actions.getDataList()) {
                types.add(action.getActiontype());
                assertEquals(BOARD, action.getBoardId());
            }
            studentHelper.setWhiteBoardData(data);
        }
        assertTrue(types.contains(Wxboard.OneAction.ActionType.Pen));

        assertEquals(1, studentBoard.getAllItem().size());
        IDoodleItem drawn = teacherBoard.getAllItem().get(0);
        IDoodleItem received = studentBoard.getAllItem().get(0);
        assertTrue(received instanceof DoodlePath);
        assertSame(DoodleShape.HAND_WRITE, received.getShape());
        assertEquals(Color.RED, ((DoodleColor) received.getColor()).getColor());
        assertEquals(drawn.getSize(), received.getSize(), 0.01f);
        // the stroke starts where it started on the sender's board and stays within the drawn one
        assertEquals(drawn.getLocation().x, received.getLocation().x, 2);
        assertEquals(drawn.getLocation().y, received.getLocation().y, 2);
        Rect a = drawn.getBounds();
        Rect b = received.getBounds();
        assertTrue(b.width() > 0 && b.height() > 0);
        assertTrue(a + " holds " + b, a.contains(b));
    }

    @Test
    public void clearMessageEmptiesTheReceivingBoard() throws Exception {
        DoodleView teacherBoard = board();
        ProBufHelper teacher = helper(teacherBoard, "teacher", true);
        DoodleView studentBoard = board();
        ProBufHelper studentHelper = helper(studentBoard, "student", false);
        Wxboard.PenData.Builder pen = Wxboard.PenData.newBuilder().setColor("#FFFF0000").setWidth(4).setUuid("s1");
        teacher.setToSVPenData(pen.setMousetype(0).setX(-50).setY(-50), BOARD, 1, 0);
        teacher.setToSVPenData(pen.setMousetype(1).setX(0).setY(0), BOARD, 1, 0);
        teacher.setToSVPenData(pen.setMousetype(2).setX(50).setY(30), BOARD, 1, 0);
        sendQueued();
        for (byte[] data : received(Wxboard.OneAction.ActionType.Pen)) {
            studentHelper.setWhiteBoardData(data);
        }
        assertEquals(1, studentBoard.getAllItem().size());

        teacher.setToSVClearData();
        sendQueued();
        for (byte[] data : received(Wxboard.OneAction.ActionType.ClearItems)) {
            studentHelper.setWhiteBoardData(data);
        }
        assertEquals(0, studentBoard.getAllItem().size());
    }
}
