/*
 * Implements a video card on a RelativeLayout that can be dragged, resized from its corners at a
 * 16:9 ratio, and tapped, double-tapped or long-pressed. On DOWN the card's bounds are copied into
 * the ori fields and the touch point is sorted into an edge, corner or center zone. MOVE events
 * then update those ori fields through center or the edge methods. UP either reports a click
 * gesture or snaps the bounds according to RoomUtil's layout and commits them as new layout
 * params. Click timing runs through a Handler holding delayed single-click and long-press
 * Runnables, which later DOWN, MOVE and UP events cancel, and subclasses learn every outcome
 * through the abstract onLayout hooks while each phase also sends a broadcast carrying the ori
 * bounds.
 */
package cn.wx.rtcs.view.video;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.UIUtil;

/**
 * Registers itself as its own touch listener in init, so onTouch is the single entry point for
 * gestures; subclasses supply the six onLayout hooks.
 */
public abstract class DragScaleViewCopy extends RelativeLayout implements View.OnTouchListener {

    private String TAG = DragScaleViewCopy.class.getName();

    //拖动过程中卡片的目标位置
    private float oriLeft = 0, oriRight = 0;

    /**
     * Together with oriLeft and oriRight these hold the card's working bounds: copied from the
     * view on DOWN, rewritten during MOVE, snapped and committed as layout params on UP, and sent
     * in every broadcast.
     */
    private float oriTop = 0, oriBottom = 0;

    //期望16:9
    private static final float defaultScale = 16.0f / 9.0f;
    //最小宽高
    private int minWidth = 320, minHeight = 180;

    /**
     * Raw screen coordinates of the previous event; each MOVE measures its offset from them and
     * then overwrites them, so offsets are per-event increments, not totals since DOWN.
     */
    private float lastX, lastY;

    //默认触摸监测距离
    private int Control_Distance = 55;

    /**
     * Zone codes returned by getDirection and stored in dragDirection; they are only compared with
     * each other, and the value 0 written after UP or CANCEL matches none of them.
     */
    public static final int LEFT = 0x0016;
    public static final int TOP = 0x0015;
    public static final int RIGHT = 0x0018;
    public static final int BOTTOM = 0x0017;
    public static final int LEFT_TOP = 0x0011;
    public static final int RIGHT_TOP = 0x0012;
    public static final int LEFT_BOTTOM = 0x0013;
    public static final int RIGHT_BOTTOM = 0x0014;
    public static final int CENTER = 0x0019;
    /**
     * Zone chosen once on DOWN; it stays fixed for the whole gesture even if the finger leaves
     * that zone.
     */
    private int dragDirection;
    /**
     * Reset to false on every DOWN; each flag is written only by its own edge method.
     */
    private boolean isLeft, isTop, isRight, isBottom;
    /**
     * Window size from UIUtil, read once in init and used as the clamping limits in center and the
     * edge methods, while action_up snaps against RoomUtil.SCREEN_WIDTH and SCREEN_HEIGHT instead.
     */
    private int screenWidth, screenHeight;

    /**
     * Total raw offset since DOWN for a center drag; center adds each MOVE's increment, and UP and
     * CANCEL reset both to 0.
     */
    private float dxNum, dyNum;

    //是否可以处理边界拖动,false不可处理，true可处理
    private boolean isCanHandleEdgu = false;//默认不处理边角拉伸效果

    //是不是可以移动,false不可移动
    private boolean isCanMove = true;
    //是不是可以缩放,false不可缩放变大缩小操作
    private boolean isCanZoom = true;

    //当前是否默认位置
    public boolean isDefaultPos = true;

    /**
     * Times of the first and second DOWN of a possible double tap, compared against
     * MAX_LONG_PRESS_TIME.
     */
    private long mFirstClick, mSecondClick;
    /**
     * Counts DOWNs since the last reset; a drag past MIN_DISTANCE, a long press, a long stationary
     * hold, a completed single click or a double tap sets it back to 0.
     */
    private int mClickCount;
    /**
     * Milliseconds: a DOWN-to-UP under 400 counts as a tap, a press held 400 ms fires the long
     * press, and two DOWNs within 400 ms form a double tap; single clicks are reported 220 ms
     * after UP so a second tap can still cancel them. MIN_DISTANCE is in pixels of view-local
     * movement.
     */
    private final static int MAX_LONG_PRESS_TIME = 400;
    private final static int MAX_SINGLE_CLICK_TIME = 220;
    private final static int MIN_DISTANCE = 5;
    /**
     * View-local DOWN point, used to tell a tap (within MIN_DISTANCE on both axes) from a drag.
     */
    private float mDownX, mDownY;
    private long mLastDownTime;
    /**
     * Set true by mDoubleClickTask and cleared by a drag or at the end of action_up; while true,
     * action_up posts no single click.
     */
    private boolean isDoubleClick = false;//默认无双击操作

    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the view and both Runnables run on that thread.
     */
    private final Handler mBaseHandler = new Handler();

    /**
     * All three constructors end in init, so the screen size and the touch listener are set
     * whichever one is used.
     */
    public DragScaleViewCopy(Context context) {
        super(context);

        init();
    }

    public DragScaleViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DragScaleViewCopy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Caches the window size once; screenWidth and screenHeight are not written anywhere else.
     */
    private void init() {
        //获取手机窗口的宽高
        int[] arr = UIUtil.getWidthAndHeightToSize(getContext());
        screenWidth = arr[0];
        screenHeight = arr[1];

        this.setOnTouchListener(this);
        // A ViewGroup skips its own drawing by default; this turns drawing back on so the
        // invalidate in onTouch leads to a redraw.
        setWillNotDraw(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When RoomUtil.role equals "2", the event is consumed with no drag, zoom or click
        // handling at all.
        if (RoomUtil.role.equals("2")) {
            return true;
        }
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            isLeft = isTop = isRight = isBottom = false;//初始状态都没有触碰到边界

            // Snapshot of the current layout bounds; MOVE edits these copies, not the view's
            // layout.
            oriLeft = v.getLeft();
            oriTop = v.getTop();
            oriRight = v.getRight();
            oriBottom = v.getBottom();

            // Raw screen coordinates are used here because event.getX is relative to the view's
            // own position; the int cast drops the fractional part of the starting point.
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();

            // Passes view-local x and y, since getDirection measures distances from the view's own
            // edges.
            dragDirection = getDirection(v, event.getX(), event.getY());

            mLastDownTime = System.currentTimeMillis();
            mDownX = event.getX();
            mDownY = event.getY();

            // Example: a first DOWN at 0 ms sets the count to 1 and mFirstClick; its UP posts the
            // single click for 220 ms later; a second DOWN at 250 ms removes that pending click,
            // sets the count to 2, and 250 - 0 <= 400 triggers mDoubleClickTask.
            mClickCount++;

            // A pending single click from the previous tap is withdrawn so it cannot fire
            // alongside a possible double tap.
            if (mSingleClickTask != null) {
                mBaseHandler.removeCallbacks(mSingleClickTask);
            }

            if (!isDoubleClick) {//双击时，该长按任务就不再执行
                // Fires onLayoutLongClick if the finger is still down and unmoved after 400 ms; a
                // MOVE past MIN_DISTANCE, an UP within 400 ms, a drag UP, CANCEL and a double tap
                // remove it.
                mBaseHandler.postDelayed(mLongPressTask, MAX_LONG_PRESS_TIME);
            }

            if (1 == mClickCount) {
                mFirstClick = System.currentTimeMillis();
            } else if (2 == mClickCount) {
                mSecondClick = System.currentTimeMillis();
                if (mSecondClick - mFirstClick <= MAX_LONG_PRESS_TIME) {//说明进入了双击事件
                    mDoubleClickTask();
                }
            }

            // Broadcast of the DOWN-time bounds; it is sent before delDrag runs, so it reports the
            // card as it was when touched.
            Intent i = new Intent("action_view_down");
            i.putExtra("oriLeft", oriLeft);
            i.putExtra("oriTop", oriTop);
            i.putExtra("oriRight", oriRight);
            i.putExtra("oriBottom", oriBottom);
            getContext().sendBroadcast(i);
        }

        // DOWN reaches delDrag too but falls through to its default case.
        delDrag(v, event, action);

        invalidate();//刷新视图
        return true;//返回true才能准确处理
    }

    /**
     * Protected, so a subclass may override it; onTouch still performs the DOWN bookkeeping before
     * calling it.
     */
    protected void delDrag(View v, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_UP:
                action_up(event);
                break;
            case MotionEvent.ACTION_MOVE:

                // The edge flags are set when left/top/right/bottom clamp against the screen. While
                // one is set, that method ignores further movement past its edge until the finger
                // moves back or the next DOWN clears them.
                {

                    // View-local position, compared with mDownX and mDownY to decide whether the
                    // gesture has become a drag.
                    float nowX = event.getX();
                    float nowY = event.getY();

                    // Once the finger strays more than 5 px on either axis, the gesture can no
                    // longer be a tap, long press or double tap, so all pending click work is
                    // cancelled and the click count restarts.
                    if (Math.abs(nowX - mDownX) > MIN_DISTANCE || Math.abs(nowY - mDownY) > MIN_DISTANCE) {
                        mBaseHandler.removeCallbacks(mLongPressTask);
                        mBaseHandler.removeCallbacks(mSingleClickTask);

                        isDoubleClick = false;

                        mClickCount = 0;
                    }

                    // Increment since the previous event; for example a rawX of 410 after 400
                    // gives an offsetX of 10.
                    float offsetX = (event.getRawX() - lastX);//相对上一次触摸位置的偏移量
                    float offsetY = (event.getRawY() - lastY);

                    boolean isChangeSize = false;
                    // Corner resizing needs movement on both axes in the same event; a purely
                    // horizontal or vertical step leaves isChangeSize false and the corner zones
                    // ignore it.
                    if (Math.abs(offsetX) > 0 && Math.abs(offsetY) > 0) {
                        isChangeSize = true;
                    }

                    float[] arr = new float[2];
                    if (isChangeSize) {
                        // The raw step is replaced by a 16:9 step, which depends on dragDirection
                        // already being set on DOWN.
                        arr = defaultScaleCalculate(offsetX, offsetY);
                    }

                    switch (dragDirection) {
                        // Single-edge stretching happens only when isCanHandleEdgu is true; it
                        // starts as false and is not changed in this class, so edge zones normally
                        // do nothing during MOVE.
                        case LEFT:
                            if (isCanHandleEdgu)
                                left(v, offsetX);
                            break;
                        case TOP:
                            if (isCanHandleEdgu)
                                top(v, offsetY);
                            break;
                        case RIGHT:
                            if (isCanHandleEdgu)
                                right(v, offsetX);
                            break;
                        case BOTTOM:
                            if (isCanHandleEdgu)
                                bottom(v, offsetY);
                            break;
                        case LEFT_TOP:
                            // Corner resizing is allowed only after the card has left its default
                            // slot and while isCanZoom holds; the corner's two edges move by the
                            // ratio-locked step.
                            if (!isDefaultPos) {
                                if (isCanZoom) {
                                    if (isChangeSize) {
                                        left(v, arr[0]);
                                        top(v, arr[1]);
                                    }
                                }
                            }
                            break;
                        case RIGHT_TOP://xy轴
                            if (!isDefaultPos) {
                                if (isCanZoom && isChangeSize) {
                                    right(v, arr[0]);
                                    top(v, arr[1]);
                                }
                            }
                            break;
                        case LEFT_BOTTOM:
                            if (!isDefaultPos) {
                                if (isCanZoom && isChangeSize) {
                                    left(v, arr[0]);
                                    bottom(v, arr[1]);
                                }
                            }
                            break;
                        case RIGHT_BOTTOM://xy轴
                            if (!isDefaultPos) {
                                if (isCanZoom && isChangeSize) {
                                    right(v, arr[0]);
                                    bottom(v, arr[1]);
                                }
                            }
                            break;
                        case CENTER:
                            // Moves the whole card; center recomputes all four bounds from the
                            // accumulated offset.
                            if (isCanMove)
                                center(v, offsetX, offsetY);
                            break;
                    }

                    // Every MOVE broadcasts the working bounds, tagged view_move for center drags
                    // or view_zoom for any other zone, and only when the matching isCanMove or
                    // isCanZoom flag allows it; a zoom broadcast is still sent for an edge zone
                    // whose change isCanHandleEdgu blocked.
                    Intent i = new Intent("action_view_move");
                    i.putExtra("oriLeft", oriLeft);
                    i.putExtra("oriTop", oriTop);
                    i.putExtra("oriRight", oriRight);
                    i.putExtra("oriBottom", oriBottom);
                    if (dragDirection == CENTER) {
                        if (isCanMove) {
                            i.putExtra("type", "view_move");//视图正移动中
                            getContext().sendBroadcast(i);
                        }
                    } else {//默认为拉伸处理
                        if (isCanZoom) {
                            i.putExtra("type", "view_zoom");//视图正在手动拉伸中
                            getContext().sendBroadcast(i);
                        }
                    }

                    // Stored after processing so the next MOVE gets only its own increment.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL drops the pending long press and the drag state but neither commits
                // bounds nor sends a broadcast; a pending single click stays in the handler.
                mBaseHandler.removeCallbacks(mLongPressTask);
                this.dragDirection = 0;
                dxNum = 0;
                dyNum = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Sorts the finished gesture by distance and duration: a short stationary touch schedules a
     * single click, a long stationary one only resets the count, and a drag snaps and commits the
     * bounds. On every path it then clears the double-tap flag, the zone and the drag totals, and
     * broadcasts action_view_up.
     */
    private void action_up(MotionEvent event) {
        long endTime = System.currentTimeMillis();
        float nowX = event.getX();
        float nowY = event.getY();
        if (Math.abs(nowX - mDownX) <= MIN_DISTANCE && Math.abs(nowY - mDownY) <= MIN_DISTANCE) {
            // Tap: the long press has not run yet, so it is removed, and the single click is
            // delayed 220 ms to leave room for a second tap.
            if (endTime - mLastDownTime <= MAX_LONG_PRESS_TIME) {//单击
                mBaseHandler.removeCallbacks(mLongPressTask);
                if (!isDoubleClick)
                    mBaseHandler.postDelayed(mSingleClickTask, MAX_SINGLE_CLICK_TIME);
            } else {
                // Held at least 400 ms in place: the long press posted on DOWN is not removed
                // here, and the click count restarts.
                mClickCount = 0;
            }
        } else {
            // Drag: no click events may follow it.
            mBaseHandler.removeCallbacks(mLongPressTask);
            mBaseHandler.removeCallbacks(mSingleClickTask);

            isDoubleClick = false;
            mClickCount = 0;
            if (dragDirection == CENTER) {
                // A center drag from the default slot leaves it only when moved more than half a
                // default card; the card then grows to 2 x VIDEO_DEFAULT_WIDTH by 2 x
                // VIDEO_DEFAULT_HEIGHT and is reported with isDrag true.
                if (isDefaultPos) {//当前是默认位置
                    if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP) {
                        // Positive when dragged downwards. Example with VIDEO_DEFAULT_HEIGHT 100:
                        // a 70 px drag exceeds 50 and is below 100, so the card snaps to top 100,
                        // bottom 300; a 150 px drag keeps its dropped top and gets bottom top +
                        // 200, moved up if that passes SCREEN_HEIGHT.
                        int offset = (int) (oriTop - getTop());
                        if (offset > RoomUtil.VIDEO_DEFAULT_HEIGHT / 2) {//移出默认位置
                            isDefaultPos = false;
                            if (offset < RoomUtil.VIDEO_DEFAULT_HEIGHT) {
                                oriTop = RoomUtil.VIDEO_DEFAULT_HEIGHT;
                                oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT * 3;
                            } else {//移出的量更多（可能会超出底部）
                                oriBottom = oriTop + RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
                                if (oriBottom > RoomUtil.SCREEN_HEIGHT) {
                                    //如果底部放置超出屏幕，则底部置于底部，顶部自适应顶部位置(可能会挤在一起)
                                    oriTop = RoomUtil.SCREEN_HEIGHT - RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
                                    oriBottom = RoomUtil.SCREEN_HEIGHT;
                                }
                            }
                            //再处理卡片左右放置情况
                            oriRight = oriLeft + RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
                            // Width is doubled from the dropped left edge, sliding the card left
                            // if its right edge would pass SCREEN_WIDTH.
                            if (oriRight > RoomUtil.SCREEN_WIDTH) {
                                oriRight = RoomUtil.SCREEN_WIDTH;
                                oriLeft = RoomUtil.SCREEN_WIDTH - RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
                            }

                            onLayoutMoveAndSetParams(true);//将大小位置参数重置
                        }
                    } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT) {
                        // Positive when dragged to the right, mirroring the top-layout rule on the
                        // x axis.
                        int offset = (int) (oriLeft - getLeft());
                        if (offset > RoomUtil.VIDEO_DEFAULT_WIDTH / 2) {//移出默认位置
                            isDefaultPos = false;
                            if (offset < RoomUtil.VIDEO_DEFAULT_WIDTH) {
                                oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH;
                                oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH * 3;
                            } else {//移出的量更多（可能会超出右侧）
                                oriRight = oriLeft + RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
                                if (oriRight > RoomUtil.SCREEN_WIDTH) {
                                    //如果右侧超出屏幕，则靠右放置
                                    oriLeft = RoomUtil.SCREEN_WIDTH - RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
                                    oriRight = RoomUtil.SCREEN_WIDTH;
                                }
                            }
                            //再处理卡片上下放置情况
                            oriBottom = oriTop + RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
                            if (oriBottom > RoomUtil.SCREEN_HEIGHT) {
                                oriBottom = RoomUtil.SCREEN_HEIGHT;
                                oriTop = RoomUtil.SCREEN_HEIGHT - RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
                            }

                            onLayoutMoveAndSetParams(true);//将大小位置参数重置
                        }
                    } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                        // Positive when the card was dragged leftwards from its slot; a drag
                        // shorter than 2 x VIDEO_DEFAULT_WIDTH places it at 3W..5W, while a longer
                        // one keeps the dropped left edge.
                        int offset = (int) (getLeft() - oriLeft);
                        if (offset > RoomUtil.VIDEO_DEFAULT_WIDTH / 2) {//移出默认位置
                            isDefaultPos = false;
                            if (offset < RoomUtil.VIDEO_DEFAULT_WIDTH * 2) {
                                oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH * 3;
                                oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH * 5;
                            } else {//移出的量更多
                                oriRight = oriLeft + RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
                            }
                            //再处理卡片上下放置情况
                            oriBottom = oriTop + RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
                            if (oriBottom > RoomUtil.SCREEN_HEIGHT) {
                                oriBottom = RoomUtil.SCREEN_HEIGHT;
                                oriTop = RoomUtil.SCREEN_HEIGHT - RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
                            }

                            onLayoutMoveAndSetParams(true);//将大小位置参数重置
                        }
                    }
                } else {//当前不是默认位置
                    // Outside the default slot, a card with RoomUtil.videoHide set keeps the
                    // position it was dropped at.
                    if (RoomUtil.videoHide) {//针对需要显示头像的视频检查位置
                        onLayoutMoveAndSetParams(false);
                    } else {//针对普通视频
                        if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP) {
                            // A card dropped at least half a default height from the top stays
                            // free, but a top between H/2 and H is pushed down to H with its
                            // height kept; dropped higher, it returns to its default slot. Example
                            // with H 100: top 70 becomes 100, top 30 resets.
                            if (oriTop >= RoomUtil.VIDEO_DEFAULT_HEIGHT / 2f) {
                                if (oriTop < RoomUtil.VIDEO_DEFAULT_HEIGHT) {
                                    oriTop = RoomUtil.VIDEO_DEFAULT_HEIGHT;
                                    oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT + getHeight();
                                }

                                onLayoutMoveAndSetParams(false);
                            } else {//重置位置和大小到默认的状态
                                // Default slot for the top layout: one default card in the
                                // top-left corner.
                                oriTop = 0;
                                oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT;

                                oriLeft = 0;
                                oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH;

                                isDefaultPos = true;
                                onLayoutResetAndSetParams();
                            }
                        } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT) {
                            if (oriLeft >= RoomUtil.VIDEO_DEFAULT_WIDTH / 2f) {
                                if (oriLeft < RoomUtil.VIDEO_DEFAULT_WIDTH) {
                                    oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH;
                                    oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH + getWidth();
                                }

                                onLayoutMoveAndSetParams(false);
                            } else {//重置位置和大小到默认的状态
                                // Default slot for the left layout: one default width wide and
                                // five default heights tall, at the left edge.
                                oriTop = 0;
                                oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT * 5;

                                oriLeft = 0;
                                oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH;

                                isDefaultPos = true;
                                onLayoutResetAndSetParams();
                            }
                        } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                            // Mirror of the left-layout rule measured from the right screen edge:
                            // the card must end at least half a default width left of it, and is
                            // pulled to SCREEN_WIDTH - W if it ends inside the last default width.
                            if (oriRight <= RoomUtil.SCREEN_WIDTH - RoomUtil.VIDEO_DEFAULT_WIDTH / 2) {
                                if (oriRight > RoomUtil.SCREEN_WIDTH - RoomUtil.VIDEO_DEFAULT_WIDTH) {
                                    oriRight = RoomUtil.SCREEN_WIDTH - RoomUtil.VIDEO_DEFAULT_WIDTH;
                                    oriLeft = RoomUtil.SCREEN_WIDTH - getWidth() - RoomUtil.VIDEO_DEFAULT_WIDTH;
                                }

                                onLayoutMoveAndSetParams(false);
                            } else {//重置位置和大小到默认的状态
                                // Default slot for the right layout spans 5W..6W horizontally.
                                oriTop = 0;
                                oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT * 5;

                                oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH * 5;
                                oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH * 6;

                                isDefaultPos = true;
                                onLayoutResetAndSetParams();
                            }
                        }
                    }
                }
            } else {//默认为各种拉伸边界的可能情况
                // With edge handling on, the stretched bounds are committed as they are; otherwise
                // only a corner resize of a card outside its default slot is corrected and
                // committed, and an edge drag commits nothing.
                if (isCanHandleEdgu) {
                    onLayoutZoomAndSetParams();
                } else if ((dragDirection == LEFT_TOP || dragDirection == RIGHT_TOP
                        || dragDirection == RIGHT_BOTTOM || dragDirection == LEFT_BOTTOM)
                        && !isDefaultPos) {//当前不是默认位置，拉伸后进行处理
                    if (RoomUtil.videoHide) {//针对需要显示头像的视频检查位置
                        //不进行大小位置矫正
                    } else {//普通视频此时修正一下位置
                        // In the top layout the top may not rise above VIDEO_DEFAULT_HEIGHT; after
                        // pushing it down, the width is rederived from the new height at 16:9,
                        // keeping the edge opposite the dragged corner fixed.
                        if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP) {//以y轴为基准
                            if (oriTop < RoomUtil.VIDEO_DEFAULT_HEIGHT) {
                                if (oriTop < RoomUtil.VIDEO_DEFAULT_HEIGHT) {//固有卡片下面的位置不能太小了
                                    oriTop = RoomUtil.VIDEO_DEFAULT_HEIGHT;

                                    if (this.dragDirection == LEFT_TOP || this.dragDirection == LEFT_BOTTOM) {
                                        // Equal to oriRight - (oriBottom - oriTop) * 16 / 9; for
                                        // example a height of 180 gives a width of 320.
                                        oriLeft = (oriTop * 16 - oriBottom * 16 + oriRight * 9) / 9;
                                    } else {
                                        // Equal to oriLeft + (oriBottom - oriTop) * 16 / 9.
                                        oriRight = (oriBottom * 16 - oriTop * 16 + oriLeft * 9) / 9;
                                    }
                                }
                            }
                        } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT) {//x轴为基准
                            // In the left layout the left edge may not go below
                            // VIDEO_DEFAULT_WIDTH; the height is then rederived as width * 9 / 16,
                            // and only for the two left corners.
                            if (oriLeft < RoomUtil.VIDEO_DEFAULT_WIDTH) {
                                oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH;

                                if (this.dragDirection == LEFT_BOTTOM) {
                                    // Equal to oriTop + (oriRight - oriLeft) * 9 / 16; for example
                                    // a width of 320 gives a height of 180.
                                    oriBottom = (oriTop * 16 - oriLeft * 9 + oriRight * 9) / 16;
                                } else if (this.dragDirection == LEFT_TOP) {
                                    // Equal to oriBottom - (oriRight - oriLeft) * 9 / 16.
                                    oriTop = (oriBottom * 16 + oriLeft * 9 - oriRight * 9) / 16;
                                }
                            }
                        } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {//x轴为基准
                            // Right-layout mirror: the right edge may not pass SCREEN_WIDTH -
                            // VIDEO_DEFAULT_WIDTH, and the two right corners recompute the height
                            // from the narrowed width.
                            if (oriRight > RoomUtil.SCREEN_WIDTH - RoomUtil.VIDEO_DEFAULT_WIDTH) {
                                oriRight = RoomUtil.SCREEN_WIDTH - RoomUtil.VIDEO_DEFAULT_WIDTH;

                                if (this.dragDirection == RIGHT_BOTTOM) {
                                    oriBottom = (oriTop * 16 - oriLeft * 9 + oriRight * 9) / 16;
                                } else if (this.dragDirection == RIGHT_TOP) {
                                    oriTop = (oriBottom * 16 + oriLeft * 9 - oriRight * 9) / 16;
                                }
                            }
                        }
                    }

                    onLayoutZoomAndSetParams();//重新赋值
                }
            }
        }

        if (isDoubleClick) {
            isDoubleClick = false;
        }

        // Reset on every UP whatever the gesture, so the next gesture starts without a zone or a
        // leftover center offset.
        this.dragDirection = 0;

        dxNum = 0;
        dyNum = 0;

        // Sent after any onLayout hook called in this method has returned.
        getContext().sendBroadcast(new Intent("action_view_up"));
    }

    //布局移动完毕，重新设置一遍
    private void onLayoutMoveAndSetParams(boolean isDrag) {
        // Width, height and margins are truncated to int from the float bounds.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (oriRight - oriLeft), (int) (oriBottom - oriTop));
        params.leftMargin = (int) oriLeft;
        params.topMargin = (int) oriTop;
        // setLayoutParams only requests a new layout pass, so getLeft() and the others passed to
        // the hook below still report the previous bounds; the hook receives old and new positions
        // side by side.
        setLayoutParams(params);

        // isDrag is true only when the card has just left its default slot.
        onLayoutMove(isDrag, getLeft(), getTop(), getRight(), getBottom(), oriLeft, oriTop, oriRight, oriBottom);
    }

    //布局缩放完毕，重新设置一遍
    private void onLayoutZoomAndSetParams() {
        // Same commit as onLayoutMoveAndSetParams, reported through onLayoutZoom instead.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (oriRight - oriLeft), (int) (oriBottom - oriTop));
        params.leftMargin = (int) oriLeft;
        params.topMargin = (int) oriTop;
        setLayoutParams(params);

        onLayoutZoom(getLeft(), getTop(), getRight(), getBottom(), oriLeft, oriTop, oriRight, oriBottom);
    }

    //布局已经重置，重新设置一遍
    private void onLayoutResetAndSetParams() {
        // Commits the default-slot bounds; onLayoutReset receives only the new bounds.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (oriRight - oriLeft), (int) (oriBottom - oriTop));
        params.leftMargin = (int) oriLeft;
        params.topMargin = (int) oriTop;
        setLayoutParams(params);

        onLayoutReset(oriLeft, oriTop, oriRight, oriBottom);
    }

    /**
     * Turns a raw corner step into a 16:9 step: whichever axis moved more, measured against the
     * ratio, drives the other. Example for RIGHT_BOTTOM: (32, 2) has 32 > 2 x 1.78, so y becomes
     * 32 / (16/9) = 18, giving (32, 18); for (2, 9), 2 < 16, so x becomes 9 x 16/9 = 16, giving
     * (16, 9).
     */
    private float[] defaultScaleCalculate(float offsetX, float offsetY) {//默认16:9的比例
        float[] arr = new float[]{offsetX, offsetY};
        if (Math.abs(offsetX) > Math.abs(offsetY) * defaultScale) {//说明x轴大于y轴
            arr[1] = offsetX / defaultScale;

            // Signs are set per corner so that both edges grow or shrink together: at the
            // right-bottom and left-top corners x and y share a sign, so (-32, -18) at LEFT_TOP
            // enlarges both ways.
            if (dragDirection == RIGHT_BOTTOM || dragDirection == LEFT_TOP) {
                if (offsetX > 0) {
                    arr[1] = Math.abs(arr[1]);
                } else if (offsetX < 0) {
                    arr[1] = -Math.abs(arr[1]);
                }
            } else if (dragDirection == RIGHT_TOP || dragDirection == LEFT_BOTTOM) {
                if (offsetX > 0) {
                    arr[1] = -Math.abs(arr[1]);
                } else if (offsetX < 0) {
                    arr[1] = Math.abs(arr[1]);
                }
            }
        } else if (Math.abs(offsetX) < Math.abs(offsetY) * defaultScale) {//y轴大于x轴
            arr[0] = offsetY * defaultScale;

            if (dragDirection == RIGHT_BOTTOM || dragDirection == LEFT_TOP) {
                if (offsetY > 0) {
                    arr[0] = Math.abs(arr[0]);
                } else if (offsetY < 0) {
                    arr[0] = -Math.abs(arr[0]);
                }
            } else if (dragDirection == RIGHT_TOP || dragDirection == LEFT_BOTTOM) {
                if (offsetY > 0) {
                    arr[0] = -Math.abs(arr[0]);
                } else if (offsetY < 0) {
                    arr[0] = Math.abs(arr[0]);
                }
            }
        }
        return arr;
    }

    /**
     * The bounds are the view's current layout bounds plus dxNum and dyNum, the totals since DOWN;
     * for example a left of 100 and MOVE steps of 10 and 15 give oriLeft 125. Clamping keeps the
     * view's width and height and slides the card back inside screenWidth by screenHeight.
     */
    private void center(View v, float dx, float dy) {
        dxNum += dx;
        dyNum += dy;

        oriLeft = v.getLeft() + dxNum;
        oriTop = v.getTop() + dyNum;
        oriRight = v.getRight() + dxNum;
        oriBottom = v.getBottom() + dyNum;

        if (oriLeft < 0) {//超出左边界
            oriLeft = 0;
            oriRight = v.getWidth() + 0;
        }
        // Checked after the left clamp, so for a card wider than the screen the right clamp is the
        // one that holds.
        if (oriRight > screenWidth) {//超出右边界
            oriLeft = screenWidth - v.getWidth();
            oriRight = screenWidth;
        }
        if (oriTop < 0) {//超出上边界
            oriTop = 0;
            oriBottom = 0 + v.getHeight();
        }
        if (oriBottom > screenHeight) {//超出下边界
            oriTop = screenHeight - v.getHeight();
            oriBottom = screenHeight;
        }
    }

    /**
     * Adds dy to oriTop, stops it at 0 and marks isTop when it hits 0, then enforces minHeight by
     * moving the top back up. Example: bottom 500 and a new top of 400 give a height of 100 < 180,
     * so the top becomes 320.
     */
    private void top(View v, float dy) {

        // While pinned at the top, further upward steps are ignored; a downward step is applied
        // and clears the pin.
        if (isTop && dy < 0)
            return;


        if ((oriTop += dy) < 0) {// 保证top最小为0
            oriTop = 0;
            isTop = true;
        } else {
            isTop = false;
        }
        if (oriBottom - oriTop < minHeight) {
            oriTop = oriBottom - minHeight;// 保证bottom到top距离不小于minHeight
        }

    }

    /**
     * Mirror of top for the bottom edge against screenHeight: downward steps are ignored while
     * pinned, and minHeight is kept by pushing the bottom down.
     */
    private void bottom(View v, float dy) {
        if (isBottom && dy > 0)
            return;


        if ((oriBottom += dy) > screenHeight) {// 保证bottom < screenHeight
            oriBottom = screenHeight;
            isBottom = true;
        } else {
            isBottom = false;
        }
        if (oriBottom - oriTop < minHeight) {
            oriBottom = oriTop + minHeight;// 保证top到bottom距离不小于minHeight
        }
    }

    /**
     * Horizontal twin of bottom: oriRight is held at or below screenWidth and kept at least
     * minWidth from oriLeft.
     */
    private void right(View v, float dx) {
        if (isRight && dx > 0)
            return;


        if ((oriRight += dx) > screenWidth) {
            oriRight = screenWidth;
            isRight = true;
        } else {
            isRight = false;
        }
        if (oriRight - oriLeft < minWidth) {
            oriRight = oriLeft + minWidth;
        }
    }

    /**
     * Horizontal twin of top: oriLeft stops at 0 and is kept at least minWidth left of oriRight;
     * for example right 600 and a new left of 400 give 200 < 320, so the left becomes 280.
     */
    private void left(View v, float dx) {
        if (isLeft && dx < 0)
            return;


        if ((oriLeft += dx) < 0) {// 保证left>0
            oriLeft = 0;
            isLeft = true;
        } else {
            isLeft = false;
        }
        if (oriRight - oriLeft < minWidth) {// 保证left到right不小于最小长度minWidth
            oriLeft = oriRight - minWidth;
        }
    }

    /**
     * x and y are view-local and right - left is the view width, so each test measures the
     * distance to an edge of the view; corners are tested before edges, and CENTER is the
     * fallback. Example with a 320 x 180 view: (300, 170) lies within 55 px of the right and
     * bottom edges, giving RIGHT_BOTTOM, while (160, 90) gives CENTER.
     */
    protected int getDirection(View v, float x, float y) {
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();

        if (x < Control_Distance && y < Control_Distance) {
            return LEFT_TOP;
        }
        if (y < Control_Distance && right - left - x < Control_Distance) {
            return RIGHT_TOP;
        }
        if (x < Control_Distance && bottom - top - y < Control_Distance) {
            return LEFT_BOTTOM;
        }
        if (right - left - x < Control_Distance
                && bottom - top - y < Control_Distance) {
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
        if (bottom - top - y < Control_Distance) {
            return BOTTOM;
        }
        return CENTER;
    }

    /**
     * Resets all tap bookkeeping, cancels the pending single-click and long-press tasks, marks the
     * card as in its default slot and calls onLayoutDoubleClick; both branches call the hook, and
     * only the flag assignment differs.
     */
    private void mDoubleClickTask() {
        isDoubleClick = true;
        mClickCount = 0;

        mFirstClick = 0;
        mSecondClick = 0;

        mBaseHandler.removeCallbacks(mSingleClickTask);
        mBaseHandler.removeCallbacks(mLongPressTask);

        if (!isDefaultPos) {//当前不是默认位置，立马跳到默认位置
            isDefaultPos = true;

            onLayoutDoubleClick();
        } else {//当前已经是默认位置
            onLayoutDoubleClick();
        }
    }

    /**
     * Runs 220 ms after a tap's UP unless a second DOWN removes it first, and passes the ori
     * bounds as that gesture left them.
     */
    private final Runnable mSingleClickTask = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;

            onLayoutSingleClick(oriLeft, oriTop, oriRight, oriBottom);
        }
    };

    /**
     * Runs 400 ms after a DOWN unless a MOVE past MIN_DISTANCE, an early UP, a drag UP, CANCEL or
     * a double tap removes it first.
     */
    private final Runnable mLongPressTask = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;

            onLayoutLongClick();
        }
    };

    protected abstract void onLayoutSingleClick(float oriLeft, float oriTop, float oriRight, float oriBottom);

    protected abstract void onLayoutDoubleClick();

    protected abstract void onLayoutLongClick();

    /**
     * left..bottom are the bounds from the last layout pass; the ori values are the bounds just
     * applied as layout params.
     */
    protected abstract void onLayoutMove(boolean isDrag, float left, float top, float right, float bottom, float oriLeft, float oriTop, float oriRight, float oriBottom);

    protected abstract void onLayoutZoom(float left, float top, float right, float bottom, float oriLeft, float oriTop, float oriRight, float oriBottom);

    protected abstract void onLayoutReset(float oriLeft, float oriTop, float oriRight, float oriBottom);

    /**
     * Animates from the current layout toward the ori bounds over 400 ms and only then applies
     * them as layout params. A center drag becomes a translation by the change in left and top;
     * any other zone becomes a scale of new size over old size, pivoted at fractions of the view
     * so the side opposite the dragged edge stays put, e.g. LEFT_TOP pivots at (1, 1), the
     * bottom-right corner.
     */
    private Animation getViewHandleAnimation() {
        Animation animationCurrent = null;
        if (dragDirection == CENTER) {
            animationCurrent = new TranslateAnimation(0.0f, oriLeft - getLeft(), 0.0f, oriTop - getTop());
        } else {//缩放视频
            float scaleWidth = Math.abs(oriRight - oriLeft) / (getWidth() * 1.0f);
            float scaleHeight = Math.abs(oriBottom - oriTop) / (getHeight() * 1.0f);
            float xHandle = 0.0f, yHandle = 0.0f;
            switch (dragDirection) {
                case TOP:
                    xHandle = 0.0f;
                    yHandle = 1.0f;
                    break;
                case BOTTOM:
                    xHandle = 0.0f;
                    yHandle = 0.0f;
                    break;
                case LEFT:
                    xHandle = 1.0f;
                    yHandle = 0.0f;
                    break;
                case RIGHT:
                    xHandle = 0.0f;
                    yHandle = 0.0f;
                    break;
                case LEFT_TOP:
                    xHandle = 1.0f;
                    yHandle = 1.0f;
                    break;
                case RIGHT_TOP:
                    xHandle = 0.0f;
                    yHandle = 1.0f;
                    break;
                case LEFT_BOTTOM:
                    xHandle = 1.0f;
                    yHandle = 0.0f;
                    break;
                case RIGHT_BOTTOM:
                    xHandle = 0.0f;
                    yHandle = 0.0f;
                    break;
            }
            animationCurrent = new ScaleAnimation(1.0f, scaleWidth, 1.0f, scaleHeight,
                    Animation.RELATIVE_TO_SELF, xHandle, Animation.RELATIVE_TO_SELF, yHandle);
        }

        animationCurrent.setDuration(400L);
        // Fill-after keeps the final animated frame on screen until onAnimationEnd clears it and
        // applies the real params.
        animationCurrent.setFillAfter(true);
        animationCurrent.setFillEnabled(true);
        setAnimation(animationCurrent);
        startAnimation(animationCurrent);
        animationCurrent.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation only transformed the drawing, so it is cleared just before the
                // layout params give the view its new bounds.
                clearAnimation();
                postInvalidate();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (oriRight - oriLeft), (int) (oriBottom - oriTop));
                params.leftMargin = (int) oriLeft;
                params.topMargin = (int) oriTop;
                setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
        return animationCurrent;
    }

}
