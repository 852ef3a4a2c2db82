/*
 * Turns touches on this view into listener events: a tap becomes singleClick, a press held 1000 ms
 * becomes longClick, and movement after that press becomes longClickAfterMove. A two-finger move
 * whose finger spacing stays within 20 px of its starting spacing is treated as a drag and
 * reported through mouseMove, but only after setAuth(true). onTouchEvent drives a small state
 * machine through currentTouchMode, isCick and isLongClick, and it starts one Timer per press to
 * detect the long press. Positions are divided by the current scale and a width ratio before they
 * reach the listener, and setTouchListener must be called before any touch reaches the view.
 */
package cn.wx.wxboard.office;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.wx.net.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ExcelDragView extends View {

    private int oriLeft;
    private int oriRight;
    private int oriTop;
    private int oriBottom;
    private int lastX;
    private int lastY;
    private int currentWidth;
    private int currentHeight;
    /**
     * The ratio defauleWidth / targetWidth is the divisor calcOriginalLocation applies to touch
     * points.
     */
    private int defauleWidth;
    private int defauleHeight;
    private int targetWidth;
    private int targetHeight;

    private int maxWidth;
    private int maxHeight;
    /**
     * 缩放的最大值和最小值
     **/
    public static final float SCALE_MAX = 4.0f;
    private static final float SCALE_MIN = 1.0f;
    //之前一次的放大缩小值
    private float lastScale = 1.0f;
    //当前的放大缩小值
    private float currentScale = 1.0f;
    //手机屏幕宽高
    private int screenWidth;
    private int screenHeight;
    /**
     * 双指缩放
     **/
    private float baseValue;
    /**
     * View-relative position of the first finger at ACTION_DOWN; clicks and long presses report
     * this point, and the 8 px tap tolerance is measured from it.
     */
    private float x, y;
    private boolean isAuth;

    private final static int LONGPRESSTIME = 1000;
    private final static int TOUCH_NONE = 0;
    private final static int TOUCH_ONE = 32;
    private final static int TOUCH_TWO = 33;

    /**
     * TOUCH_ONE after a single press and TOUCH_TWO once a second finger lands; ACTION_UP after a
     * two-finger gesture resets it to TOUCH_NONE.
     */
    private int currentTouchMode = TOUCH_NONE;
    private int mohufanwei = 8;//控制精度
    /**
     * Stays true from ACTION_DOWN until the finger moves past mohufanwei, a second finger lands or
     * the long press fires; ACTION_UP reports a click only while it is still true.
     */
    private boolean isCick = true;
    private boolean isLongClick = false;
    private Timer timer;
    private TimerTask timerTask;
    private Context mContext;
    private PointF mDownPoint;
    private Canvas canvas;
    private Paint mPaint;
    private float density;
    private TouchListener touchListener;
    private View thisView;

    public ExcelDragView(Context context) {
        super(context);
        init(context);
    }

    public ExcelDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPaint = new Paint();
        thisView = this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so ACTION_POINTER_DOWN matches whichever finger lands.
        switch (event.getAction() & MotionEvent.ACTION_MASK) { //多点触摸
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                currentTouchMode = TOUCH_ONE;//一个点触摸
                //初始化值
                baseValue = 0;
                lastScale = 1.0f;

                x = event.getX();
                y = event.getY();
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        isCick = false;
                        isLongClick = true;
                        timerTask.cancel();
                        timer.cancel();
                        doLongPress();
                    }
                };
                isCick = true;
                isLongClick = false;
                // The first run comes after 1000 ms. The period works out to 86,400,000 ms, but
                // the task cancels its own timer on that first run, so it fires at most once. It
                // runs on the Timer's thread, so longClick is not delivered on the UI thread.
                timer.schedule(timerTask, LONGPRESSTIME, LONGPRESSTIME * 24 * 60 * 60);
                break;
            case MotionEvent.ACTION_POINTER_DOWN://屏幕上有两个以上手指
                currentTouchMode = TOUCH_TWO;//两个点触摸
                baseValue = 0;
                lastScale = 1.0f;
                isCick = false;
                isLongClick = false;
                // The timer and task exist here because ACTION_DOWN comes before every
                // ACTION_POINTER_DOWN.
                timerTask.cancel();
                timer.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2) {
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
                    // The first two-finger move fixes the reference spacing and later moves
                    // compare against it. Example: with a start of 300 px, a spacing of 315 px
                    // counts as a drag but 325 px does not.
                    if (baseValue == 0) {
                        baseValue = value;
                    } else {
                        LogUtils.e("double figner: ", value - baseValue + "");
                        if (!(value - baseValue >= 20) && !(value - baseValue <= -20)) {//距离变化较小时视为拖动
                            touchDrag(thisView, event);
                        }
                    }
                } else if (currentTouchMode == TOUCH_ONE) {//一个点触摸 触发拖动事件
                    // Movement of more than 8 px on either axis cancels both the pending tap and
                    // the long-press timer.
                    if (Math.abs(x - event.getX()) > mohufanwei || Math.abs(y - event.getY()) > mohufanwei) {//限制拖动的范围
                        isCick = false;
                        timerTask.cancel();
                        timer.cancel();
                        // Once the long press has fired, each move past the tolerance reports the
                        // current point, scaled the same way.
                        if (isLongClick) {
                            float[] location = calcOriginalLocation(currentScale, event.getX(), event.getY());
                            touchListener.longClickAfterMove(location[0], location[1]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                baseValue = 0;
                if (currentTouchMode == TOUCH_TWO) {//两个点触摸
                    currentTouchMode = TOUCH_NONE;
                } else {
                    // A tap is reported only if no movement, second finger or long press cleared
                    // isCick first.
                    if (isCick) {
                        doClick(thisView);
                    }
                    timerTask.cancel();
                    timer.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP://手指抬起
                break;
            default:
                // Other actions, such as ACTION_CANCEL, end the gesture and stop the long-press
                // timer.
                currentTouchMode = TOUCH_NONE;
                if (timer != null) {
                    timerTask.cancel();
                    timer.cancel();
                }
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true; // 处理了触摸信息，消息不再传递
    }

    private void doLongPress() {
        float[] location = calcOriginalLocation(currentScale, x, y);
        touchListener.longClick(location[0], location[1]);

    }

    private void doClick(View v) {
        int left = v.getLeft();
        int top = v.getTop();
        // Reports the ACTION_DOWN position, not the point where the finger lifted.
        float[] location = calcOriginalLocation(currentScale, x, y);
        touchListener.singleClick(location[0], location[1]);
    }

    private void touchMove(View v) {

    }

    private void touchDrag(View v, MotionEvent event) {
        // getRawX and getRawY read the first pointer in screen coordinates; offsets are measured
        // from the previous drag event or from ACTION_DOWN.
        int offx = (int) event.getRawX() - lastX;
        int offy = (int) event.getRawY() - lastY;

        if (isAuth) {
            // Example with density 2: the horizontal threshold is (int)4 * 2 = 8 px and the
            // vertical one is 2 * 2 = 4 px.
            if (Math.abs(offx) > (int) (2 * density) * density || Math.abs(offy) > (int) density * density) {
                //滚动
                if (Math.abs(offx) > Math.abs(offy)){
                    // Only the dominant axis is sent, and the other argument is -1.
                    touchListener.mouseMove(offx, -1);
                }else {
                    touchListener.mouseMove(-1, offy);
                }
            }
        }

        // The reference point moves even when nothing is sent, so small offsets do not add up into
        // one large step.
        lastX = (int) event.getRawX();
        lastY = (int) event.getRawY();
    }


    public void setAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * density scales the drag thresholds in touchDrag, and the listener receives every gesture
     * callback, so this must be set before the first touch.
     */
    public void setTouchListener(float density, TouchListener touchListener) {
        this.touchListener = touchListener;
        this.density = density;
    }


    public interface TouchListener {
        void mouseMove(float x, float y);
        void singleClick(float x, float y);
        void longClick(float x, float y);
        void longClickAfterMove(float x, float y);
    }

    /**
     * 把触摸坐标按缩放值和宽度比例换算回原始坐标
     *
     * @param scale
     * @param x
     * @param y
     * @return 原始坐标
     */
    private float[] calcOriginalLocation(float scale, float x, float y) {
        float locationX, locationY;
        float totalRate = defauleWidth / (float) targetWidth;
        // Example: defauleWidth 1000 and targetWidth 500 give a ratio of 2, so x = 300 at scale 1
        // maps to 150.
        locationX = (x / scale) / totalRate;
        locationY = (y / scale) / totalRate;
        return new float[]{locationX, locationY};
    }

}
