package cn.wx.wxboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleListener;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.event.DoodleTouchDetector;
import cn.wx.wxboard.message.ProBufHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * 主板的书写：手指在DoodleView上画，经DoodleTouchDetector和DoodleOnTouchGestureListener成为涂鸦对象
 */
@RunWith(RobolectricTestRunner.class)
public class DoodleViewTest {

    private static final int W = 400, H = 300;
    private DoodleView view;
    private DoodleOnTouchGestureListener listener;
    private final List<String> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 涂鸦对象从DoodleActivity的Context取按钮图标，板子大小也来自它
        Field field = DoodleActivity.class.getDeclaredField("mContext");
        field.setAccessible(true);
        field.set(null, context);
        DoodleActivity.boardWidth = W;
        DoodleActivity.boardHeight = H;
        DoodleActivity.density = 1;

        view = new DoodleView(context, Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_4444), new DoodleParams().mOptimizeDrawing, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                view.setOfficeUUID("552bdff4-1895-4150-a62f-0abd3508a82e");
                view.setIsDrawableOutside(true);
            }

            @Override
            public void onMBPageChange(String uuid, String page) {
                pages.add(page);
            }

            @Override
            public void onChangeUnReDo(IDoodle doodle) {
            }

            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        view.setPen(DoodlePen.BRUSH);
        view.setShape(DoodleShape.HAND_WRITE);
        view.setColor(new DoodleColor(Color.RED));
        view.setSize(4);
        listener = new DoodleOnTouchGestureListener(view, null,
                new ProBufHelper(view, context, "user1", "room1"));
        listener.setInAuth(true, false);
        view.setDefaultTouchDetector(new DoodleTouchDetector(context, listener));
    }

    private void stroke(float... xy) {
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

    @Test
    public void penStrokeAddsItemThatUndoRemovesAndRedoRestores() {
        stroke(100, 100, 140, 120, 180, 140, 220, 160);

        assertEquals(1, view.getAllItem().size());
        IDoodleItem item = view.getAllItem().get(0);
        assertTrue(item instanceof DoodlePath);
        assertSame(DoodlePen.BRUSH, item.getPen());
        assertEquals(Color.RED, ((DoodleColor) item.getColor()).getColor());
        Rect bounds = item.getBounds();
        assertTrue("stroke spans the drawn points: " + bounds, bounds.width() > 40 && bounds.height() > 20);

        assertTrue(view.undo());
        assertEquals(0, view.getAllItem().size());
        assertFalse("nothing left to redo", view.redo(1));
        assertEquals(1, view.getAllItem().size());
        assertSame(item, view.getAllItem().get(0));
    }

    @Test
    public void eraserRemovesOnlyTheStrokeItCrosses() {
        stroke(50, 50, 100, 50, 150, 50, 200, 50);
        stroke(50, 250, 100, 250, 150, 250, 200, 250);
        assertEquals(2, view.getAllItem().size());
        IDoodleItem lower = view.getAllItem().get(1);

        view.setPen(DoodlePen.ERASER);
        view.setSize(20);
        stroke(120, 10, 120, 40, 120, 70, 120, 100);

        assertEquals(1, view.getAllItem().size());
        assertSame(lower, view.getAllItem().get(0));
    }

    @Test
    public void shapeDragDrawsTheShapeOverTheDraggedRectangle() {
        view.setShape(DoodleShape.TB_RECT_HOLLOW);
        view.setDoodleTranslationY(-H);
        stroke(100, 80, 150, 120, 200, 160, 250, 180);
        view.setDoodleTranslationY(0);

        assertEquals(1, view.getAllItem().size());
        DoodlePath rect = (DoodlePath) view.getAllItem().get(0);
        assertSame(DoodleShape.TB_RECT_HOLLOW, rect.getShape());
        assertTrue(rect.contains(175, H + 130));
        assertFalse(rect.contains(175, 130));
        assertEquals(175, rect.getPivotX(), 3);
        assertEquals(H + 130, rect.getPivotY(), 3);
    }

    @Test
    public void selectedItemIsDraggedWithTheSelectTool() {
        stroke(100, 100, 140, 120, 180, 140, 220, 160);
        IDoodleItem item = view.getAllItem().get(0);
        float x = item.getLocation().x, y = item.getLocation().y;

        listener.setUnDraw(true);
        listener.setSelectedItem(item);
        stroke(item.getPivotX(), item.getPivotY(), item.getPivotX() + 20, item.getPivotY() + 15,
                item.getPivotX() + 40, item.getPivotY() + 30);

        // 移动前的状态作为隐藏的CHANGE对象留下，供撤销
        assertEquals(2, view.getAllItem().size());
        assertFalse(view.getAllItem().get(1).isShow());
        assertSame(DoodlePen.CHANGE, view.getAllItem().get(1).getPen());
        assertEquals(x + 40, item.getLocation().x, 2);
        assertEquals(y + 30, item.getLocation().y, 2);

        assertTrue(view.undo());
        assertEquals(x, item.getLocation().x, 0.01);
        assertEquals(y, item.getLocation().y, 0.01);
        view.redo(1);
        assertEquals(x + 40, item.getLocation().x, 2);
        assertEquals(y + 30, item.getLocation().y, 2);
    }

    @Test
    public void textItemSitsWhereItIsPlacedAndFollowsItsText() {
        DoodleText text = new DoodleText(view, "板书", 30, new DoodleColor(Color.WHITE), 60, 80);
        view.addItem(text);

        assertEquals(60, text.getLocation().x, 0.5f);
        assertEquals(80, text.getLocation().y, 0.5f);
        int shortWidth = text.getBounds().width();
        assertTrue(shortWidth > 0 && text.contains(60 + shortWidth / 2f, 80 + text.getBounds().height() / 2f));
        text.setText("板书板书");
        assertTrue(text.getBounds().width() > shortWidth);
    }

    @Test
    public void scrollingTheBoardDownAPageReportsTheNewPageAndKeepsItsItems() {
        stroke(100, 100, 140, 120, 180, 140);
        view.setDoodleTranslationY(-H);
        stroke(100, 100, 140, 120, 180, 140);

        assertEquals("2", pages.get(pages.size() - 1));
        assertEquals(2, view.getAllItem().size());
        assertTrue(view.getAllItem().get(1).getLocation().y > H);
        view.setDoodleTranslationY(0);
        assertEquals("1", pages.get(pages.size() - 1));
        assertEquals(2, view.getAllItem().size());
    }
}
