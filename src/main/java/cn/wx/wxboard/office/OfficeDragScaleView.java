/*
 * A touch-driven RelativeLayout that lets a teacher drag the window around or resize it from its
 * corners and edges, and turns taps into single, double and long clicks for subclasses. On
 * ACTION_DOWN, onTouch records the starting frame in oriLeft/oriTop/oriRight/oriBottom, picks a
 * drag zone with getDirection and starts click timing. delDrag then edits that frame on each
 * ACTION_MOVE through center, left, top, right and bottom, and on ACTION_UP applies it as new
 * layout params and reports a move or zoom. Down and move broadcast the frame, while up sends a
 * bare broadcast. The Handler runnables and mClickCount carry click state across events, so
 * handling relies on events arriving in down, move, up order.
 */
package cn.wx.wxboard.office;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.configer.Configer;

public abstract class OfficeDragScaleView extends RelativeLayout implements View.OnTouchListener {

    private String TAG = OfficeDragScaleView.class.getName();
    private Context context;

    /**
     * Corner codes 17-20, edge codes 21-24 and CENTER 25 are compared by value in delDrag,
     * defaultScaleCalculate and getViewHandleAnimation.
     */
    public static final int LEFT_TOP = 17; //左上角箭头
    public static final int RIGHT_TOP = 18; //右上角箭头
    public static final int LEFT_BOTTOM = 19; //左下角箭头
    public static final int RIGHT_BOTTOM = 20; //右下角箭头
    public static final int TOP = 21; //顶部调节
    public static final int LEFT = 22; //左侧调节
    public static final int BOTTOM = 23; //底部调节
    public static final int RIGHT = 24; //右侧调节
    public static final int CENTER = 25; //中心移动

    //视图拖拽放缩数值
    private float oriLeft, oriTop, oriRight, oriBottom;
    /**
     * Raw screen coordinates of the previous event; each processed ACTION_MOVE takes its dx/dy
     * from them and then overwrites them, so deltas are per event rather than since the press.
     */
    private float lastX;
    private float lastY;
    /**
     * Running sum of horizontal steps since the press, added to the view's current left and right
     * in center; cleared on ACTION_UP together with dyNum.
     */
    private float dxNum;
    /**
     * Lower bounds on width and height used by left, right, top and bottom; init overwrites these
     * defaults, for example minHeight becomes 1080 / 20 + 468 = 522 on a 1080-pixel-high screen.
     */
    private int minWidth = 534;
    private int minHeight = 305;
    //屏幕四边检测
    private boolean isLeft, isRight, isBottom, isTop;
    private int dragDirection;//当前拖动方向，默认值为0,四角=17-20，四边=21-24，中心=25
    private int mClickCount; //点击次数
    private float mDownX; //按下X
    private float mDownY; //按下Y
    /**
     * Times of the first and second press of a pair; a second press within MAX_LONG_PRESS_TIME of
     * the first counts as a double click.
     */
    private long mFirstClick;
    private long mSecondClick;
    private long mLastDownTime; //用户按下屏幕的时间戳

    /**
     * 边缘判定距离
     */
    private int Control_Distance = 80;
    private int topTitle = 0;

    /**
     * Set by mDoubleClickTask and kept until the next ACTION_UP; while it is set, a press posts no
     * long-press task and a release posts no single-click task.
     */
    private boolean isDoubleClick = false;
    /**
     * Besides being the long-press delay, this 400 ms is the longest still press that counts as a
     * tap and the longest gap between two presses that forms a double click.
     */
    private static final int MAX_LONG_PRESS_TIME = 400; //判定为长按的时间间隔,单位:毫秒
    private static final int MIN_DISTANCE = 5; //判定位移的最小值
    private static final int MAX_SINGLE_CLICK_TIME = 220; //判定为单击的时间间隔,单位:毫秒
    /**
     * Created on the constructing thread; it runs the delayed single-click and long-press tasks,
     * which the touch code cancels as soon as movement or a double click rules them out.
     */
    private final Handler mBaseHandler = new Handler();
    //是否能离开父布局边距位移
    private boolean isCanDragOutSide = false;
    //判断是否放大了
    public boolean isMaxScale = false;

    private float dyNum = 0f;
    //是否可以操作尺寸边距摇杆
    private boolean isCanHandleEdgu = false;
    //是否可以移动
    private boolean isCanMove = true;
    //是否可以缩放
    private boolean isCanZoom = true;

    //决定对哪一侧的视频区域做位移约束
    public int mRoomStatus = Configer.ROOM_STATUS_TOP;
    /**
     * Edge of the video area in pixels, read together with mRoomStatus: the top bound for
     * ROOM_STATUS_TOP, the right bound for ROOM_STATUS_RIGHT and the left bound for
     * ROOM_STATUS_LEFT; a value of 0 or less turns the constraint off.
     */
    public int mVideoLayoutSize;
    //是否授权
    private boolean isAuth = false;
    //是否老师
    private boolean isTeacher = false;
    public int mZ = 0;
    /**
     * Posted on a quick still release and run after MAX_SINGLE_CLICK_TIME unless a new press
     * cancels it first; it hands the frame recorded at the press to onLayoutSingleClick.
     */
    private final Runnable mSingleClickTask = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;
            onLayoutSingleClick(oriLeft, oriTop, oriRight, oriBottom);
        }
    };
    /**
     * Posted on each press unless a double click is pending; it fires after 400 ms unless movement
     * beyond MIN_DISTANCE, a quick release or a double click removes it first.
     */
    private final Runnable mLongPressTask = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;
            onLayoutLongClick();
        }
    };
    /**
     * Screen size from UIUtil, used as the clamp limits for moving and resizing.
     */
    private int screenWidth;
    private int screenHeight;
    //放缩因子 16:9
    private static final float defaultScale = (16f / 9f);

    /**
     * All three constructors store the context and run init, which reads the screen size.
     */
    public OfficeDragScaleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OfficeDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OfficeDragScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * minWidth ends up fixed at 832 px, while minHeight grows with the screen height; registering
     * this view as its own touch listener routes all of its touches through onTouch.
     */
    private void init() {
        int[] widthAndHeightPixels = UIUtil.getWidthAndHeightToSize(getContext());
        screenWidth = widthAndHeightPixels[0];
        screenHeight = widthAndHeightPixels[1];
        minWidth = 400 * 2 + 32;//16:9
        minHeight = screenHeight / 20 + 468;
        topTitle = UIUtil.dp2px(context, 22.0F);
        setOnTouchListener(this);
        setWillNotDraw(false);
    }

    /**
     * Consumes every event; only a teacher outside the enlarged mode gets any drag or click
     * handling, and everyone else's touches are swallowed without effect.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!isTeacher) {   //非老师
            return true;
        }
        final int action = event.getAction();
        if (isMaxScale) {//大窗口模式下，截取事件冒泡
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            isLeft = false;
            isTop = false;
            isRight = false;
            isBottom = false;
            // Snapshot of the frame in parent coordinates; each move edits these copies rather
            // than the view until ACTION_UP applies them.
            oriLeft = view.getLeft();
            oriTop = view.getTop();
            oriRight = view.getRight();
            oriBottom = view.getBottom();
            //为判断整个视图动画而存在
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            // The zone is chosen from view-local coordinates, so it depends only on where inside
            // the view the finger lands.
            dragDirection = getDirection(view, event.getX(), event.getY());
            mLastDownTime = System.currentTimeMillis();//每次点击都会更新该时间点
            mDownX = event.getX();
            mDownY = event.getY();
            // Counts presses; any movement, a fired click task or a long hold resets it to 0, so a
            // value of 2 means two quick presses without dragging.
            mClickCount++;
            // A second press before the 220 ms single-click delay expires cancels that click, so
            // the press can become a double click instead.
            if (mSingleClickTask != null) {
                mBaseHandler.removeCallbacks(mSingleClickTask);
            }
            if (!isDoubleClick) {
                mBaseHandler.postDelayed(mLongPressTask, MAX_LONG_PRESS_TIME);
            }
            // Example: a first press at t=1000 ms and a second at t=1300 give 300 ≤ 400 and
            // trigger the double click, while a second press at t=1500 fires none.
            if (1 == mClickCount) {//第一次按下
                mFirstClick = System.currentTimeMillis();
            } else if (mClickCount == 2) {//两次按下时间间隔在400ms内
                mSecondClick = System.currentTimeMillis();
                if (mSecondClick - mFirstClick <= MAX_LONG_PRESS_TIME) {
                    mDoubleClickTask();
                }

            }

            // Announces the press and the starting frame as a system broadcast.
            Intent intent = new Intent("action_view_down");
            intent.putExtra("oriLeft", oriLeft);
            intent.putExtra("oriTop", oriTop);
            intent.putExtra("oriRight", oriRight);
            intent.putExtra("oriBottom", oriBottom);
            getContext().sendBroadcast(intent);
        }
        // Runs for every event, including the down event itself, where delDrag does nothing.
        delDrag(view, event, action);
        invalidate();
        return true;
    }

    /**
     * Each ACTION_MOVE turns the raw-coordinate delta into changes of the ori frame for the zone
     * picked at press time; ACTION_UP decides between drag and tap, applies the frame as layout
     * params and resets the drag state.
     */
    protected void delDrag(View view, MotionEvent event, int action) {
        if (action == MotionEvent.ACTION_UP) {
            long mThisDownTime = System.currentTimeMillis();
            float mUpX = event.getX();
            float mUpY = event.getY();

            // A release more than 5 px from the press point on either axis counts as a drag: it
            // cancels pending clicks and reports a move for CENTER, a zoom for corners, and a zoom
            // for edges only when edge handles are enabled, passing the view's current bounds
            // first and the dragged frame second.
            if (Math.abs(mUpX - mDownX) > MIN_DISTANCE || Math.abs(mUpY - mDownY) > MIN_DISTANCE) {
                mBaseHandler.removeCallbacks(mLongPressTask);
                mBaseHandler.removeCallbacks(mSingleClickTask);
                isDoubleClick = false;
                mClickCount = 0;
                if (dragDirection == OfficeDragScaleView.CENTER) {
                    onLayoutMove(getLeft(), getTop(), getRight(), getBottom(), oriLeft, oriTop, oriRight, oriBottom, true);
                } else {
                    if (isCanHandleEdgu) {
                        onLayoutZoom(getLeft(), getTop(), getRight(), getBottom(), oriLeft, oriTop, oriRight, oriBottom, true);
                    } else {
                        if (dragDirection == OfficeDragScaleView.LEFT_TOP
                                || dragDirection == OfficeDragScaleView.RIGHT_TOP
                                || dragDirection == OfficeDragScaleView.RIGHT_BOTTOM
                                || dragDirection == OfficeDragScaleView.LEFT_BOTTOM) {
                            onLayoutZoom(getLeft(), getTop(), getRight(), getBottom(), oriLeft, oriTop, oriRight, oriBottom, true);
                        }
                    }
                }
            } else {
                // A still release within 400 ms of the press is a tap: the long press is dropped
                // and, unless a double click just fired, the single click is scheduled; a longer
                // still hold only clears the count.
                if (mThisDownTime - mLastDownTime <= MAX_LONG_PRESS_TIME) {
                    mBaseHandler.removeCallbacks(mLongPressTask);
                    if (!isDoubleClick) {
                        mBaseHandler.postDelayed(mSingleClickTask, MAX_SINGLE_CLICK_TIME);
                    }
                } else {
                    mClickCount = 0;
                }
            }
            // Double-click state lasts only until this release.
            if (isDoubleClick) {
                isDoubleClick = false;
            }
            // The frame is applied even after a tap; when isCanDragOutSide is false, an edge
            // within 4 px of the video area or past it is first snapped onto mVideoLayoutSize,
            // e.g. ROOM_STATUS_TOP with size 200 and oriTop 203 moves the top to 200.
            if (isCanMove || isCanZoom) {
                if (!isCanDragOutSide) {
                    if (mRoomStatus == Configer.ROOM_STATUS_TOP && mVideoLayoutSize > 0 && oriTop < mVideoLayoutSize + 4) {
                        oriTop = mVideoLayoutSize;
                        oriBottom = oriTop + view.getHeight();
                    } else if (mRoomStatus == Configer.ROOM_STATUS_RIGHT && mVideoLayoutSize > 0 && oriRight > mVideoLayoutSize - 4) {
                        oriRight = mVideoLayoutSize;
                        oriLeft = oriRight - view.getWidth();
                    } else if (mRoomStatus == Configer.ROOM_STATUS_LEFT && mVideoLayoutSize > 0 && oriLeft < mVideoLayoutSize + 4) {
                        oriLeft = mVideoLayoutSize;
                        oriRight = oriLeft + view.getWidth();
                    }
                    // This branch expects a RelativeLayout parent and the outside-drag branch a
                    // FrameLayout parent, since each builds that parent's params type.
                    RelativeLayout.LayoutParams rL = new RelativeLayout.LayoutParams((int) (oriRight - oriLeft), (int) (oriBottom - oriTop));
                    rL.leftMargin = (int) oriLeft;
                    rL.topMargin = (int) oriTop;
                    setLayoutParams(rL);
                } else {
                    FrameLayout.LayoutParams rL = new FrameLayout.LayoutParams((int) (oriRight - oriLeft), (int) (oriBottom - oriTop));
                    rL.leftMargin = (int) oriLeft;
                    rL.topMargin = (int) (oriTop);
                    setLayoutParams(rL);
                }
            }
            // Resets so the next press starts with no zone and zero accumulated offset.
            dragDirection = 0;
            dxNum = 0;
            dyNum = 0;
            getContext().sendBroadcast(new Intent("action_view_up"));
        } else if (action == MotionEvent.ACTION_MOVE) {//持续移动
            // Once a resize has hit a screen edge, every further move of this gesture is ignored,
            // because these flags are cleared only on the next press.
            if (isTop || isRight || isBottom || isLeft) {//需要进入重置尺寸时
                return;
            }
            float moveX = event.getX();
            float moveY = event.getY();
            // Movement beyond 5 px during the gesture rules out any click, so the pending tasks
            // and the count are cleared.
            if (Math.abs(moveX - mDownX) > MIN_DISTANCE || Math.abs(moveY - mDownY) > MIN_DISTANCE) {
                mBaseHandler.removeCallbacks(mLongPressTask);
                mBaseHandler.removeCallbacks(mSingleClickTask);
                isDoubleClick = false;
                mClickCount = 0;
            }
            // Step since the previous processed event, in screen pixels.
            float dx = event.getRawX() - lastX;
            float dy = event.getRawY() - lastY;
            boolean isCanResetVideoSize = false;
            if (isCanDragOutSide) {
                ////可以出父容器
            } else {
                // Near the video area edge, motion toward it is zeroed and the frame edge pinned
                // there, e.g. ROOM_STATUS_LEFT with size 300, oriLeft 302 and a leftward step sets
                // oriLeft to 300 and dx to 0.
                if (mRoomStatus == Configer.ROOM_STATUS_TOP) {
                    if (mVideoLayoutSize > 0 && oriTop < mVideoLayoutSize + 4 && dy < 0) {
                        //不可出父容器
                        oriTop = mVideoLayoutSize;
                        dy = 0;
                    }
                } else if (mRoomStatus == Configer.ROOM_STATUS_RIGHT) {
                    if (mVideoLayoutSize > 0 && oriRight > mVideoLayoutSize - 4 && dx > 0) {//不可出父容器
                        oriRight = mVideoLayoutSize;
                        dx = 0;
                    }
                } else if (mRoomStatus == Configer.ROOM_STATUS_LEFT) {
                    if (mVideoLayoutSize > 0 && oriLeft < mVideoLayoutSize + 4 && dx < 0) {//不可出父容器
                        oriLeft = mVideoLayoutSize;
                        dx = 0;
                    }
                }
            }
            // Corners resize only when the finger moved on both axes in this event; a purely
            // horizontal or vertical step leaves them unchanged.
            if (Math.abs(dx) > 0 && Math.abs(dy) > 0) {
                isCanResetVideoSize = true;
            }
            final float[] resetSizes = new float[2];//缩放时，重新设置宽高数值集合
            if (isCanResetVideoSize) {
                //该对象中视图默认等比例缩放-16/9
                resetSizes[0] = defaultScaleCalculate(dx, dy)[0];
                resetSizes[1] = defaultScaleCalculate(dx, dy)[1];
            }
            // Corners use the ratio-adjusted pair and need isCanZoom; edges use the raw delta and
            // need isCanHandleEdgu; CENTER needs isCanMove.
            if (dragDirection == OfficeDragScaleView.LEFT_TOP) {//左上角调整大小
                if (isCanZoom) {
                    if (isCanResetVideoSize) {
                        left(view, resetSizes[0]);
                        top(view, resetSizes[1]);
                    }
                }
            } else if (dragDirection == OfficeDragScaleView.RIGHT_TOP) {//右上角调整大小
                if (isCanZoom) {
                    if (isCanResetVideoSize) {
                        right(view, resetSizes[0]);
                        top(view, resetSizes[1]);
                    }
                }

            } else if (dragDirection == OfficeDragScaleView.RIGHT_BOTTOM) {//右下角调整大小
                if (isCanZoom) {
                    if (isCanResetVideoSize) {
                        right(view, resetSizes[0]);
                        bottom(view, resetSizes[1]);
                    }
                }

            } else if (dragDirection == OfficeDragScaleView.LEFT_BOTTOM) {//左下角调整大小
                if (isCanZoom) {
                    if (isCanResetVideoSize) {
                        left(view, resetSizes[0]);
                        bottom(view, resetSizes[1]);
                    }
                }
            } else if (dragDirection == OfficeDragScaleView.TOP) {//顶部摇杆
                if (isCanHandleEdgu) {
                    top(view, dy);
                }
            } else if (dragDirection == OfficeDragScaleView.LEFT) {//左侧摇杆
                if (isCanHandleEdgu) {
                    left(view, dx);
                }
            } else if (dragDirection == OfficeDragScaleView.BOTTOM) {//底部摇杆
                if (isCanHandleEdgu) {
                    bottom(view, dy);
                }
            } else if (dragDirection == OfficeDragScaleView.RIGHT) {//右侧摇杆
                if (isCanHandleEdgu) {
                    right(view, dx);
                }
            } else if (dragDirection == OfficeDragScaleView.CENTER) {//中心移动
                if (isCanMove) {
                    center(view, dx, dy);
                }
            }
            // Broadcast as view_zoom for any non-center zone when zooming is allowed, or as
            // view_move for CENTER when moving is allowed, even if this step changed nothing.
            Intent intent = new Intent("action_view_move");
            intent.putExtra("oriLeft", oriLeft);
            intent.putExtra("oriTop", oriTop);
            intent.putExtra("oriRight", oriRight);
            intent.putExtra("oriBottom", oriBottom);

            if (dragDirection != OfficeDragScaleView.CENTER) {
                if (isCanZoom) {
                    intent.putExtra("type", "view_zoom");
                    getContext().sendBroadcast(intent);
                }
            } else {
                if (isCanMove) {
                    intent.putExtra("type", "view_move");
                    getContext().sendBroadcast(intent);
                }
            }

            // Stored only when the move was processed; after an edge stop, the early return above
            // skips it.
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
    }

    /**
     * 16:9 缩放计算
     */
    private float[] defaultScaleCalculate(float dx, float dy) {
        // The larger component, measured in 16:9 terms, wins and the other is recomputed from it;
        // e.g. dx 32, dy 9: 32 > 16, so dy becomes 32 / (16/9) = 18, and for RIGHT_TOP its sign
        // flips to -18. When |dx| equals |dy|·16/9 exactly, the pair is returned unchanged.
        final float[] floats = new float[]{dx, dy};
        if (Math.abs(dx) > Math.abs(dy) * defaultScale) {
            //以宽度变化为准
            floats[1] = dx / defaultScale;
            // Top-left and bottom-right corners grow outward with both edges moving the same
            // screen direction; the other two corners move them in opposite directions.
            if (dragDirection == OfficeDragScaleView.RIGHT_BOTTOM || dragDirection == OfficeDragScaleView.LEFT_TOP) {
                //左上或右下角：dy与dx同号
                if (dx > 0) {
                    floats[1] = Math.abs(floats[1]);
                } else if (dx < 0) {
                    floats[1] = -Math.abs(floats[1]);
                }
            } else if (dragDirection == OfficeDragScaleView.RIGHT_TOP || dragDirection == OfficeDragScaleView.LEFT_BOTTOM) {
                //右上或左下角：dy与dx异号
                if (dx > 0) {
                    floats[1] = -Math.abs(floats[1]);
                } else if (dx < 0) {
                    floats[1] = Math.abs(floats[1]);
                }
            }

        } else if (Math.abs(dx) < Math.abs(dy) * defaultScale) {
            //以高度变化为准
            floats[0] = defaultScale * dy;
            // Height-led case: e.g. dx 10, dy 18 gives 10 < 32, so dx becomes 32 for LEFT_TOP, or
            // -32 for LEFT_BOTTOM.
            if (dragDirection == OfficeDragScaleView.RIGHT_BOTTOM || dragDirection == OfficeDragScaleView.LEFT_TOP) {
                //左上或右下角：dx与dy同号
                if (dy > 0) {
                    floats[0] = Math.abs(floats[0]);
                } else if (dy < 0) {
                    floats[0] = -Math.abs(floats[0]);
                }
            } else if (dragDirection == OfficeDragScaleView.RIGHT_TOP || dragDirection == OfficeDragScaleView.LEFT_BOTTOM) {
                //右上或左下角：dx与dy异号
                if (dy > 0) {
                    floats[0] = -Math.abs(floats[0]);
                } else if (dy < 0) {
                    floats[0] = Math.abs(floats[0]);
                }
            }

        }
        return floats;
    }

    /**
     * Adds the sum of steps since the press to the view's current bounds, so the frame keeps the
     * view's size; unless dragging outside is allowed, it is clamped to 0..screenWidth and
     * 0..screenHeight, e.g. left 50 with dxNum -80 becomes 0 and right becomes the view width.
     */
    private void center(View view, float dx, float dy) {
        dxNum += dx;
        dyNum += dy;

        oriLeft = view.getLeft() + dxNum;
        oriTop = view.getTop() + dyNum;
        oriRight = view.getRight() + dxNum;
        oriBottom = view.getBottom() + dyNum;

        if (!isCanDragOutSide) {
            if (oriLeft < 0) {
                oriLeft = 0;
                oriRight = oriLeft + view.getWidth();
            }
            if (oriRight > screenWidth) {
                oriRight = screenWidth;
                oriLeft = oriRight - view.getWidth();
            }
            if (oriTop < 0) {
                oriTop = 0;
                oriBottom = oriTop + view.getHeight();
            }
            if (oriBottom > screenHeight) {
                oriBottom = screenHeight;
                oriTop = oriBottom - view.getHeight();
            }
        }
    }

    /**
     * The bottom stays fixed; a top below 0 is clamped and sets isTop, which delDrag then uses to
     * stop further moves, and a height under minHeight pushes the top back, e.g. bottom 900, top
     * 500 and minHeight 522 give top 378.
     */
    private void top(View view, float dy) {
        if (isTop && dy < 0) {
            return;
        }
        oriTop += dy;
        if (oriTop < 0) {
            oriTop = 0;
            isTop = true;
        } else {
            isTop = false;
        }
        if (oriBottom - oriTop < minHeight) {
            oriTop = oriBottom - minHeight;
        }
    }

    /**
     * Lower-edge counterpart of top: clamps at screenHeight, sets isBottom, and keeps the height
     * at least minHeight by moving the bottom down.
     */
    private void bottom(View view, float dy) {
        if (isBottom && dy > 0) {
            return;
        }
        oriBottom += dy;
        if (oriBottom > screenHeight) {
            oriBottom = screenHeight;
            isBottom = true;
        } else {
            isBottom = false;
        }
        if (oriBottom - oriTop < minHeight) {
            oriBottom = oriTop + minHeight;
        }
    }

    /**
     * Width counterpart: clamps at screenWidth, sets isRight, and enforces minWidth by extending
     * the right edge, e.g. left 100 and right 600 give right 932 with minWidth 832.
     */
    private void right(View view, float dx) {
        if (isRight && dx > 0) {
            return;
        }
        oriRight += dx;
        if (oriRight > screenWidth) {
            oriRight = screenWidth;
            isRight = true;
        } else {
            isRight = false;
        }
        if (oriRight - oriLeft < minWidth) {//限定view最小宽度
            oriRight = oriLeft + minWidth;
        }
    }

    /**
     * Clamps at 0, sets isLeft, and enforces minWidth by moving the left edge outward, e.g. right
     * 1500 and left 900 give left 668.
     */
    private void left(View view, float dx) {
        if (isLeft && dx < 0) {
            return;
        }
        oriLeft += dx;
        if (oriLeft < 0) {
            oriLeft = 0;
            isLeft = true;
        } else {
            isLeft = false;
        }
        if (oriRight - oriLeft < minWidth) {//限定view最小宽度
            oriLeft = oriRight - minWidth;
        }
    }

    /**
     * Classifies a view-local point by 80 px bands: corners first, then the left, top and right
     * edges, otherwise CENTER; a point in the bottom band away from the corners returns CENTER.
     * Example: on a 900 px wide view, x 850, y 40 gives 900 - 850 = 50 < 80 and y < 80, so
     * RIGHT_TOP.
     */
    protected int getDirection(View v, float x, float y) {
        final int left = v.getLeft();
        final int right = v.getRight();
        final int bottom = v.getBottom();
        final int top = v.getTop();
        if (x < Control_Distance && y < Control_Distance) {
            return LEFT_TOP;
        }
        if (right - left - x < Control_Distance && y < Control_Distance) {
            return RIGHT_TOP;
        }
        if (x < Control_Distance && bottom - top - y < Control_Distance) {
            return LEFT_BOTTOM;
        }
        if (right - left - x < Control_Distance && bottom - top - y < Control_Distance) {
            return RIGHT_BOTTOM;
        }
        if (x < Control_Distance) {
            return LEFT;
        }
        if (y < Control_Distance) {
            return TOP;
        }

        if (right - left - x < Control_Distance) {
            return RIGHT;
        }

        return CENTER;
    }

    /**
     * 根据拖动方向判断是移动视图还是缩放视图
     **/
    private Animation getViewHandleAnimation() {
        // Animates from the current bounds to the ori frame over 400 ms, using a translate for
        // CENTER and a scale for any other zone.
        Animation mAnimation = null;
        //移动动画
        if (dragDirection == OfficeDragScaleView.CENTER) {
            mAnimation = new TranslateAnimation(0, oriLeft - getLeft(), 0, oriTop - getTop());
        } else {//缩放动画
            // Scale factors are target size over current size, e.g. a 1000 px frame on an 800 px
            // wide view gives 1.25; the pivot fractions below keep the edge opposite the dragged
            // one in place.
            float xS = Math.abs(oriRight - oriLeft) / getWidth();
            float yS = Math.abs(oriBottom - oriTop) / getHeight();
            float x = 0;
            float y = 0;
            switch (dragDirection) {
                case OfficeDragScaleView.LEFT_TOP:
                    x = 1f;
                    y = 1f;
                    break;
                case OfficeDragScaleView.RIGHT_TOP:
                    x = 0;
                    y = 1f;
                    break;
                case OfficeDragScaleView.LEFT_BOTTOM:
                case OfficeDragScaleView.LEFT:
                    x = 1f;
                    y = 0;
                    break;
                case OfficeDragScaleView.TOP:
                    x = 0;
                    y = 1f;
                    break;
                default:
                    x = 0;
                    y = 0;
            }
            mAnimation = new ScaleAnimation(1, xS, 1, yS, Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, y);
        }
        // Fill-after holds the end state until onAnimationEnd clears the animation and moves the
        // real layout.
        mAnimation.setDuration(400);
        mAnimation.setFillAfter(true);
        mAnimation.setFillEnabled(true);
        setAnimation(mAnimation);
        startAnimation(mAnimation);

        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                postInvalidate();
                //动画结束时需要重新布局，否则点击事件会在动画开始时的区域去处理
                RelativeLayout.LayoutParams rL = new RelativeLayout.LayoutParams((int) (oriRight - oriLeft), (int) (oriBottom - oriTop));
                rL.leftMargin = (int) oriLeft;
                rL.topMargin = (int) oriTop;
                setLayoutParams(rL);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return mAnimation;
    }

    /**
     * 双击操作
     */
    private void mDoubleClickTask() {
        // Clears the counters and both pending tasks before notifying the subclass, so a double
        // click does not also yield a single or long click.
        isDoubleClick = true;
        mClickCount = 0;
        mFirstClick = 0;
        mSecondClick = 0;
        mBaseHandler.removeCallbacks(mSingleClickTask);
        mBaseHandler.removeCallbacks(mLongPressTask);
        onLayoutDoubleClick();
    }

    /**
     * delDrag calls the zoom and move callbacks only on a release that moved more than 5 px,
     * always with isBatched true.
     */
    protected abstract void onLayoutZoom(float left, float top, float right, float bottom, float oriLeft, float oriTop, float oriRight, float oriBottom, final boolean isBatched);

    protected abstract void onLayoutMove(float left, float top, float right, float bottom, float oriLeft, float oriTop, float oriRight, float oriBottom, final boolean isBatched);

    /**
     * Receives the frame recorded at the press, after the 220 ms single-click delay.
     */
    protected abstract void onLayoutSingleClick(float left, float top, float right, float bottom);

    protected abstract void onLayoutDoubleClick();

    protected abstract void onLayoutReset();

    protected abstract void onLayoutLongClick();

    protected abstract void onAuthChange(boolean auth, boolean teacher);

    /**
     * Only the teacher flag gates touch handling in onTouch; isAuth is stored, and both flags are
     * passed on to the subclass.
     */
    public void setAuth(boolean auth, boolean teacher) {
        isAuth = auth;
        isTeacher = teacher;
        onAuthChange(auth, teacher);
    }
}
