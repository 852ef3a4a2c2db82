/*
 * Turns a RelativeLayout into a video tile that the user can drag around the screen or resize from
 * its corners, then snaps the result to the room layout and applies it. onTouch records the start
 * rectangle on DOWN and finds which of nine regions was touched. delDrag updates the working
 * rectangle oriLeft/oriTop/oriRight/oriBottom on each MOVE through center or the edge helpers. On
 * UP, action_up either reports a tap or clamps that rectangle and applies it as layout params.
 * Each phase broadcasts an intent carrying the rectangle, and subclasses receive the outcome
 * through the abstract onLayout callbacks.
 */
package cn.wx.rtcs.view.video;

import android.content.Context;
import android.content.Intent;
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
 * 可被拖动和缩放的类
 * 
 * 
 */
public abstract class DragScaleView extends RelativeLayout implements
		View.OnTouchListener {

	/**
	 * Region codes returned by getDirection and kept in dragDirection; after UP dragDirection is
	 * zero, which matches no region, so delDrag's region switch falls to default.
	 */
	public final static int LEFT_TOP = 17;// 四角、四边和中间共九个位置
	public final static int RIGHT_TOP = 18;
	public final static int LEFT_BOTTOM = 19;
	public final static int RIGHT_BOTTOM = 20;
	public final static int TOP = 21;
	public final static int LEFT = 22;
	public final static int BOTTOM = 23;
	public final static int RIGHT = 24;
	public final static int CENTER = 25;
	/**
	 * Lower bounds enforced by the edge helpers after screen clamping; 320 by 180 is itself 16:9.
	 */
	private int minWidth = 320;// 最小缩放，可自定义
	private int minHeight = 180;// 最小缩放，可自定义
	/**
	 * Read once in init, so later changes to the screen size are not picked up; used as the right
	 * and bottom limits in center and the edge helpers.
	 */
	private int screenWidth;// 屏幕宽度
	private int screenHeight;// 屏幕高度

	/**
	 * Set by the edge helpers when an edge is clamped to the screen, and cleared on DOWN.
	 */
	private boolean isBottom;// 记录是否达到底部边缘
	private boolean isTop;// 记录是否达到顶部边缘
	private boolean isLeft;// 记录是否达到左部边缘
	private boolean isRight;// 记录是否达到右部边缘
	private int dragDirection;// 点击位置
	private float lastX;
	private float lastY;
	/**
	 * Working rectangle in parent coordinates: copied from the view bounds on DOWN, rewritten
	 * during MOVE, adjusted in action_up, then used as the new size and margins.
	 */
	private float oriLeft;// 初始的左边位置
	private float oriRight;// 初始的最右边位置
	private float oriTop;// 初始的顶部位置
	private float oriBottom;// 初始的底部位置
	/**
	 * Width in pixels of the band along each side where a touch counts as an edge or corner in
	 * getDirection.
	 */
	private int Control_Distance = 55;// 缩放和移动的临界值
	/**
	 * Running totals of the MOVE deltas since DOWN, used by center; reset on both DOWN and UP.
	 */
	private float dyNum = 0;
	private float dxNum;
	/**
	 * A release within 5 px of the down point on both axes counts as a tap in action_up.
	 */
	private static final int MIN_DISTANCE = 5;
	/**
	 * Target width-to-height ratio, about 1.778, used by defaultScaleCalculate.
	 */
	private static final float defaultScale = 1280f / 720f;
	/**
	 * View-local coordinates, compared with the UP event's getX/getY to detect a tap.
	 */
	private float mDownX;// ACTION_DOWN时的X值
	private float mDownY;// ACTION_DOWN时的Y值
	/**
	 * While true, corner drags do not resize, and action_up decides whether a whole-view drag is
	 * long enough to leave the default slot.
	 */
	public boolean isDefaultPos = true;

	/********************************** 构造函数 ********************************************/
	public DragScaleView(Context context) {
		super(context);
		init();
	}

	public DragScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/********************************** 各种构造函数 ********************************************/

	/**
	 * 获取屏幕高度和宽度
	 */
	private void init() {
		int[] dim = UIUtil.getWidthAndHeightToSize(getContext());
		screenWidth = dim[0];
		screenHeight = dim[1];
		// The view listens to its own touches, so every gesture on it goes through onTouch.
		this.setOnTouchListener(this);
		// A ViewGroup skips its own drawing by default; this lets the invalidate in onTouch reach
		// onDraw.
		this.setWillNotDraw(false);
	}

	/**
	 * OnTouchListener接口里的抽象方法
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true consumes every event, so for this role the view neither moves nor reports
		// taps. RoomUtil.role must not be null here.
		if (RoomUtil.role.equals("2")) {
			// 角色为"2"时，拖动手势失效
			return true;
		}

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:// 按下，记录初始位置
			isLeft = false;
			isTop = false;
			isRight = false;
			isBottom = false;
			dxNum = 0;
			dyNum = 0;
			// The start rectangle is the view's bounds in its parent. lastX/lastY use raw screen
			// coordinates, so later MOVE deltas do not depend on where the view sits.
			oriLeft = v.getLeft();
			oriTop = v.getTop();
			oriRight = v.getRight();
			oriBottom = v.getBottom();
			lastY = (int) event.getRawY();
			lastX = (int) event.getRawX();
			// The region is chosen from view-local coordinates and stays fixed until UP.
			dragDirection = getDirection(v, event.getX(), event.getY());
			mDownX = event.getX();
			mDownY = event.getY();

			// Receivers get the rectangle as it was at the start of the gesture.
			Intent downIntent = new Intent("action_view_down");
			downIntent.putExtra("oriLeft", oriLeft);
			downIntent.putExtra("oriTop", oriTop);
			downIntent.putExtra("oriRight", oriRight);
			downIntent.putExtra("oriBottom", oriBottom);
			getContext().sendBroadcast(downIntent);
			break;
		}
		// Runs for every action, including DOWN, for which delDrag's switch does nothing.
		delDrag(v, event, action);
		invalidate();// 这个必须有，重绘View
		return true;
	}

	/**
	 * 设置大小变化
	 * 
	 * @param v
	 * @param event
	 */
	protected void delDrag(View v, MotionEvent event, int action) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// Once an edge hits a screen limit, the edge helpers ignore further outward drags on
			// that edge. Only the next DOWN clears these flags.
			float dx = event.getRawX() - lastX;
			float dy = event.getRawY() - lastY;
			// A corner resize needs movement on both axes in the same event; a purely horizontal
			// or vertical step leaves corner drags unchanged.
			boolean zoom = Math.abs(dx) > 0 && Math.abs(dy) > 0;

			float[] scaleAfter = new float[2];
			if (zoom) {
				// One of the two deltas is rewritten so the step follows the 16:9 ratio.
				scaleAfter = defaultScaleCalculate(dx, dy);
			}

			switch (dragDirection) {
			case LEFT_TOP:
				// Corner resizing is ignored while the view sits in its default slot.
				if (!isDefaultPos && zoom) {
					left(v, scaleAfter[0]);
					top(v, scaleAfter[1]);
				}
				break;
			case LEFT_BOTTOM:
				if (!isDefaultPos && zoom) {
					left(v, scaleAfter[0]);
					bottom(v, scaleAfter[1]);
				}
				break;
			case RIGHT_TOP:
				if (!isDefaultPos && zoom) {
					right(v, scaleAfter[0]);
					top(v, scaleAfter[1]);
				}
				break;
			case RIGHT_BOTTOM:
				if (!isDefaultPos && zoom) {
					right(v, scaleAfter[0]);
					bottom(v, scaleAfter[1]);
				}
				break;
			// Edge regions move the whole view; only corners resize.
			case LEFT:
			case TOP:
			case RIGHT:
			case BOTTOM:
			case CENTER:
				center(v, dx, dy);// 横向、纵向移动
				break;
			default:
				break;
			}

			// Carries the working rectangle after this step. This class applies layout only on UP,
			// so it can differ from the view's current bounds.
			Intent moveIntent = new Intent("action_view_move");
			moveIntent.putExtra("oriLeft", oriLeft);
			moveIntent.putExtra("oriTop", oriTop);
			moveIntent.putExtra("oriRight", oriRight);
			moveIntent.putExtra("oriBottom", oriBottom);
			if (dragDirection == LEFT_BOTTOM || dragDirection == LEFT_TOP
					|| dragDirection == RIGHT_BOTTOM
					|| dragDirection == RIGHT_TOP) {
				moveIntent.putExtra("type", "view_zoom");
			} else {
				moveIntent.putExtra("type", "view_move");
			}
			getContext().sendBroadcast(moveIntent);
			// Storing the raw point makes the next MOVE measure only its own increment.
			lastX = event.getRawX();// 记录触摸点坐标，供下次ACTION_MOVE使用
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			action_up(event);
			break;
		default:
			break;
		}
	}

	/**
	 * 抬起时处理：单击回调；拖动后按布局调整位置或缩放
	 * 
	 * @param event
	 *            点击事件
	 */
	private void action_up(MotionEvent event) {
		// Tap test, e.g. down at (100,100) and up at (104,97) is a tap; up at (106,100) is not.
		float nowX = event.getX();// 相对View左边的位置
		float nowY = event.getY();
		if (Math.abs(nowX - mDownX) <= MIN_DISTANCE
				&& Math.abs(nowY - mDownY) <= MIN_DISTANCE) {

			// A tap sets no layout params and only reports the working rectangle.
			onLayoutSingleClick(oriLeft, oriTop, oriRight, oriBottom);

		} else {
			switch (dragDirection) {
			case CENTER:
			case TOP:
			case LEFT:
			case RIGHT:
			case BOTTOM:
				// In the default slot, a whole-view drag shorter than half a default tile lays out
				// nothing.
				if (isDefaultPos) {
					if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP) {
						// oriTop holds the dragged top while getTop() still gives the old one, so
						// dY is the downward travel. With a default height of 100: dY 60 leaves
						// the slot and places the top at 100 and the bottom at 300; dY 150 keeps
						// the top and makes the height 200.
						int dY = (int) (oriTop - getTop());
						if (dY > RoomUtil.VIDEO_DEFAULT_HEIGHT / 2) {
							// 默认位置时，向下移动超过默认高度的一半，则离开默认位置
							isDefaultPos = false;
							if (dY < RoomUtil.VIDEO_DEFAULT_HEIGHT) {
								// 移动不足一个默认高度，则放到默认高度处
								oriTop = RoomUtil.VIDEO_DEFAULT_HEIGHT;
								oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT * 3;
							} else {
								// Leaving the slot always gives twice the default size, each side
								// pulled back inside the screen.
								oriBottom = oriTop
										+ RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
								if (oriBottom > RoomUtil.SCREEN_HEIGHT) {
									oriTop = RoomUtil.SCREEN_HEIGHT
											- RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
									oriBottom = RoomUtil.SCREEN_HEIGHT;
								}
							}
							oriRight = oriLeft + RoomUtil.VIDEO_DEFAULT_WIDTH
									* 2;
							if (oriRight > RoomUtil.SCREEN_WIDTH) {
								oriRight = RoomUtil.SCREEN_WIDTH;
								oriLeft = RoomUtil.SCREEN_WIDTH
										- RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
							}
							onLayoutMoveAndSetParams(true);
						}
					} else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT) {
						// Same rule as the top layout, measured as rightward travel.
						int dX = (int) (oriLeft - getLeft());
						if (dX > RoomUtil.VIDEO_DEFAULT_WIDTH / 2) {
							// 默认位置时，向右移动超过默认宽度的一半，则离开默认位置
							isDefaultPos = false;
							if (dX < RoomUtil.VIDEO_DEFAULT_WIDTH) {
								oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH;
								oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH * 3;
							} else {
								oriRight = oriLeft
										+ RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
								if (oriRight > RoomUtil.SCREEN_WIDTH) {
									oriLeft = RoomUtil.SCREEN_WIDTH
											- RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
									oriRight = RoomUtil.SCREEN_WIDTH;
								}
							}
							oriBottom = oriTop + RoomUtil.VIDEO_DEFAULT_HEIGHT
									* 2;
							if (oriBottom > RoomUtil.SCREEN_HEIGHT) {
								oriBottom = RoomUtil.SCREEN_HEIGHT;
								oriTop = RoomUtil.SCREEN_HEIGHT
										- RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
							}
							onLayoutMoveAndSetParams(true);
						}
					} else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
						// For the right-hand layout the travel is leftward, old left minus new
						// left. Less than two default widths places the tile from three to five
						// default widths.
						int dX = (int) (getLeft() - oriLeft);
						if (dX > RoomUtil.VIDEO_DEFAULT_WIDTH / 2) {
							// 默认位置时，向左移动超过默认宽度的一半，则离开默认位置
							isDefaultPos = false;
							if (dX < RoomUtil.VIDEO_DEFAULT_WIDTH * 2) {
								oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH * 3;
								oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH * 5;
							} else {
								oriRight = oriLeft
										+ RoomUtil.VIDEO_DEFAULT_WIDTH * 2;
							}
							oriBottom = oriTop + RoomUtil.VIDEO_DEFAULT_HEIGHT
									* 2;
							if (oriBottom > RoomUtil.SCREEN_HEIGHT) {
								oriBottom = RoomUtil.SCREEN_HEIGHT;
								oriTop = RoomUtil.SCREEN_HEIGHT
										- RoomUtil.VIDEO_DEFAULT_HEIGHT * 2;
							}
							onLayoutMoveAndSetParams(true);
						}
					}
				} else {
					// With the video hidden, the dragged rectangle is applied as it is.
					if (RoomUtil.videoHide) {
						// 视频隐藏时直接按当前位置布局
						onLayoutMoveAndSetParams(false);
					} else {
						if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP) {
							// Dropped within half a default height of the top, the view goes back
							// to the slot (0,0,W,H). Between half and one height, the top is
							// pushed down to one height and the current height is kept; with a
							// default of 100, a top of 70 becomes 100.
							if (oriTop < (float) RoomUtil.VIDEO_DEFAULT_HEIGHT / 2) {
								// 不足默认高度的一半，回到默认位置
								oriTop = 0;
								oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT;
								oriLeft = 0;
								oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH;
								isDefaultPos = true;
								onLayoutResetAndSetParams();
							} else {
								if (oriTop < RoomUtil.VIDEO_DEFAULT_HEIGHT) {
									// 不足一个默认高度，则放到默认高度处
									oriTop = RoomUtil.VIDEO_DEFAULT_HEIGHT;
									oriBottom = getHeight()
											+ RoomUtil.VIDEO_DEFAULT_HEIGHT;
								}
								onLayoutMoveAndSetParams(false);
							}
						} else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT) {
							// The left-hand default slot is one default width wide and five
							// default heights tall.
							if (oriLeft < (float) RoomUtil.VIDEO_DEFAULT_WIDTH / 2) {
								// 不足默认宽度的一半，回到默认位置
								oriTop = 0;
								oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT * 5;
								oriLeft = 0;
								oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH;
								isDefaultPos = true;
								onLayoutResetAndSetParams();
							} else {
								if (oriLeft < RoomUtil.VIDEO_DEFAULT_WIDTH) {
									oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH;
									oriRight = getWidth()
											+ RoomUtil.VIDEO_DEFAULT_WIDTH;
								}
								onLayoutMoveAndSetParams(false);
							}
						} else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
							// Within half a default width of the screen's right edge, the view
							// returns to the right-hand slot. Within one width, it is shifted left
							// so its right edge sits one default width from the screen edge.
							if (oriRight > RoomUtil.SCREEN_WIDTH
									- RoomUtil.VIDEO_DEFAULT_WIDTH / 2) {
								// 距右边不足默认宽度的一半，回到默认位置
								oriTop = 0;
								oriBottom = RoomUtil.VIDEO_DEFAULT_HEIGHT * 5;
								oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH * 5;
								oriRight = RoomUtil.VIDEO_DEFAULT_WIDTH * 6;
								isDefaultPos = true;
								onLayoutResetAndSetParams();
							} else {
								if (oriRight > RoomUtil.SCREEN_WIDTH
										- RoomUtil.VIDEO_DEFAULT_WIDTH) {
									oriRight = RoomUtil.SCREEN_WIDTH
											- RoomUtil.VIDEO_DEFAULT_WIDTH;
									oriLeft = RoomUtil.SCREEN_WIDTH - getWidth()
											- RoomUtil.VIDEO_DEFAULT_WIDTH;
								}
								onLayoutMoveAndSetParams(false);
							}
						}
					}
				}
				break;
			default:// 缩放
				// Corner drags are applied only outside the default slot; inside it, UP lays out
				// nothing.
				if (!isDefaultPos) {
					if (!RoomUtil.videoHide) {
						if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP) {
							// The top is pinned at one default height, and the dragged side is
							// recomputed as width = (bottom - top) * 16 / 9. E.g. top 100, bottom
							// 280, right 500 gives left 500 - 320 = 180.
							if (oriTop < RoomUtil.VIDEO_DEFAULT_HEIGHT
									&& oriTop < RoomUtil.VIDEO_DEFAULT_HEIGHT) {
								// top小于默认高度时，调整到默认高度
								oriTop = RoomUtil.VIDEO_DEFAULT_HEIGHT;
								// 等比例缩放，保持和默认比例相同
								if (dragDirection == LEFT_TOP
										|| dragDirection == LEFT_BOTTOM) {
									oriLeft = (oriTop * 16 - oriBottom * 16 + oriRight * 9) / 9;
								} else {
									oriRight = (oriBottom * 16 - oriTop * 16 + oriLeft * 9) / 9;
								}
							}
						} else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT) {
							// The left edge is pinned at one default width, and the height is
							// recomputed as (right - left) * 9 / 16 from the dragged corner's
							// side. Right-side corners keep their height.
							if (oriLeft < RoomUtil.VIDEO_DEFAULT_WIDTH) {
								oriLeft = RoomUtil.VIDEO_DEFAULT_WIDTH;
								// 等比例缩放，保持和默认比例相同
								if (dragDirection == LEFT_BOTTOM) {
									oriBottom = (oriTop * 16 - oriLeft * 9 + oriRight * 9) / 16;
								} else if (dragDirection == LEFT_TOP) {
									oriTop = (oriBottom * 16 + oriLeft * 9 - oriRight * 9) / 16;
								}
							}
						} else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
							// The right edge is pinned one default width from the screen edge, and
							// the height is recomputed for the right-side corners in the same way.
							if (oriRight > RoomUtil.SCREEN_WIDTH
									- RoomUtil.VIDEO_DEFAULT_WIDTH) {
								oriRight = RoomUtil.SCREEN_WIDTH
										- RoomUtil.VIDEO_DEFAULT_WIDTH;
								if (dragDirection == RIGHT_BOTTOM) {
									oriBottom = (oriTop * 16 - oriLeft * 9 + oriRight * 9) / 16;
								} else if (dragDirection == RIGHT_TOP) {
									oriTop = (oriBottom * 16 + oriLeft * 9 - oriRight * 9) / 16;
								}
							}
						}
					}
					// Applied even when the video is hidden or no edge needed pinning.
					onLayoutZoomAndSetParams();
				}
			}
		}
		// 清空
		dragDirection = 0;
		// Offsets restart from zero so the next gesture's center moves start fresh.
		dxNum = 0;
		dyNum = 0;
		// Sent on every UP, tap or drag, after the per-gesture state is reset.
		getContext().sendBroadcast(new Intent("action_view_up"));
	}

	/**
	 * 拖动结束后，设置布局
	 */
	private void onLayoutMoveAndSetParams(boolean isDrag) {
		// Float edges are truncated to whole pixels; the margins position the view inside its
		// RelativeLayout parent.
		LayoutParams moveParams = new LayoutParams((int) (oriRight - oriLeft),
				(int) (oriBottom - oriTop));
		moveParams.leftMargin = (int) oriLeft;
		moveParams.topMargin = (int) oriTop;
		setLayoutParams(moveParams);
		// setLayoutParams only requests a layout, so getLeft() and the others still return the old
		// bounds. The callback gets the old rectangle and the new one.
		onLayoutMove(isDrag, getLeft(), getTop(), getRight(), getBottom(),
				oriLeft, oriTop, oriRight, oriBottom);
	}

	/**
	 * 缩放结束后，设置布局
	 */
	private void onLayoutZoomAndSetParams() {
		LayoutParams zoomParams = new LayoutParams((int) (oriRight - oriLeft),
				(int) (oriBottom - oriTop));
		zoomParams.leftMargin = (int) oriLeft;
		zoomParams.topMargin = (int) oriTop;
		setLayoutParams(zoomParams);
		// As in the move case, the callback receives the pre-layout bounds followed by the new
		// rectangle.
		onLayoutZoom(getLeft(), getTop(), getRight(), getBottom(), oriLeft,
				oriTop, oriRight, oriBottom);
	}

	/**
	 * 恢复默认位置，设置参数
	 */
	private void onLayoutResetAndSetParams() {
		LayoutParams zoomParams = new LayoutParams((int) (oriRight - oriLeft),
				(int) (oriBottom - oriTop));
		zoomParams.leftMargin = (int) oriLeft;
		zoomParams.topMargin = (int) oriTop;
		setLayoutParams(zoomParams);
		// Only the new rectangle is passed, since the slot is fixed.
		onLayoutReset(oriLeft, oriTop, oriRight, oriBottom);
	}

	/**
	 * 按默认宽高比修正角拖动的位移
	 * 
	 * @param dx
	 * @param dy
	 * @return 修正后的{dx, dy}
	 */
	private float[] defaultScaleCalculate(float dx, float dy) {
		float[] ds = new float[] { dx, dy };
		// The larger movement is kept and the other axis is derived from 16:9. The sign follows
		// the diagonal for LEFT_TOP/RIGHT_BOTTOM and the anti-diagonal for the other two corners.
		// E.g. RIGHT_BOTTOM dx=32, dy=5 gives dy=18; RIGHT_TOP dx=32, dy=-5 gives dy=-18. If both
		// sides are exactly in ratio, nothing changes.
		if (Math.abs(dx) > Math.abs(dy) * defaultScale) {
			ds[1] = dx / defaultScale;
			// 宽的比例偏大
			if (dragDirection == RIGHT_BOTTOM || dragDirection == LEFT_TOP) {
				if (dx > 0) {
					// 与dx同号
					ds[1] = Math.abs(ds[1]);
				} else if (dx < 0) {
					ds[1] = -Math.abs(ds[1]);
				}
			} else if (dragDirection == RIGHT_TOP
					|| dragDirection == LEFT_BOTTOM) {
				if (dx > 0) {
					// 与dx反号
					ds[1] = -Math.abs(ds[1]);
				} else if (dx < 0) {
					ds[1] = Math.abs(ds[1]);
				}
			}
		} else if (Math.abs(dx) < Math.abs(dy) * defaultScale) {
			// 高的比例偏大
			ds[0] = dy * defaultScale;
			// E.g. LEFT_TOP dy=-9, dx=-2 gives dx=-16.
			if (dragDirection == RIGHT_BOTTOM || dragDirection == LEFT_TOP) {
				if (dy > 0) {
					// 与dy同号
					ds[0] = Math.abs(ds[0]);
				} else if (dy < 0) {
					ds[0] = -Math.abs(ds[0]);
				}
			} else if (dragDirection == RIGHT_TOP
					|| dragDirection == LEFT_BOTTOM) {
				if (dy > 0) {
					// 与dy反号
					ds[0] = -Math.abs(ds[0]);
				} else if (dy < 0) {
					ds[0] = Math.abs(ds[0]);
				}
			}
		}
		return ds;
	}

	/**
	 * 整体移动
	 */
	private void center(View v, float dx, float dy) {
		// 横坐标位移 正负0 左负右正
		float horizontalOffset = dxNum + dx;
		// The cumulative offset is added to the view's current bounds, not to the previous working
		// rectangle.
		dxNum += dx;
		// 纵坐标位移 正负0 上负下正
		float verticalOffset = dyNum + dy;
		dyNum += dy;
		oriLeft = v.getLeft() + horizontalOffset;
		oriTop = v.getTop() + verticalOffset;
		oriRight = v.getRight() + horizontalOffset;
		oriBottom = v.getBottom() + verticalOffset;
		// Clamping keeps the size and shifts the rectangle inside the screen. E.g. width 320,
		// screen width 1280, left 1000 gives right 1280 and left 960.
		if (oriLeft < 0) {
			oriLeft = 0;
			oriRight = v.getWidth() + 0;
		}
		if (oriRight > screenWidth) {
			oriRight = screenWidth;
			oriLeft = oriRight - v.getWidth();
		}
		if (oriTop < 0) {
			oriTop = 0;
			oriBottom = 0 + v.getHeight();
		}
		if (oriBottom > screenHeight) {
			oriBottom = screenHeight;
			oriTop = oriBottom - v.getHeight();
		}
	}

	/**
	 * 拖动上边缘
	 * 
	 * @param v
	 * @param dy可正可负
	 */
	private void top(View v, float dy) {
		// 已到达顶部时忽略继续向上的拖动
		if (isTop && dy < 0) {
			return;
		}
		// v.getBottom()不变
		oriTop += dy;
		// Clamp to 0 first, then enforce minHeight by moving the top back, so the bottom never
		// moves. E.g. with the bottom at 400, a top of 300 becomes 220.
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
	 * 拖动底边缘
	 * 
	 * @param v
	 * @param dy可正可负
	 */
	private void bottom(View v, float dy) {
		// 已到达底部时忽略继续向下的拖动
		if (isBottom && dy > 0) {
			return;
		}
		// v.getTop()不变
		oriBottom += dy;
		// Clamp to the screen height, then enforce minHeight by pushing the bottom down, keeping
		// the top fixed.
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
	 * 拖动右边缘
	 * 
	 * @param v
	 * @param dx可正可负
	 */
	private void right(View v, float dx) {
		// 已到达右边时忽略继续向右的拖动
		if (isRight && dx > 0) {
			return;
		}
		// v.getLeft()不变
		oriRight += dx;
		// Clamp to the screen width, then enforce minWidth by pushing the right edge out, keeping
		// the left fixed.
		if (oriRight > screenWidth) {
			// dx过大时越界处理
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
	 * 拖动左边缘
	 * 
	 * @param v
	 * @param dx可正可负
	 */
	private void left(View v, float dx) {
		// 已到达左边时忽略继续向左的拖动
		if (isLeft && dx < 0) {
			return;
		}
		// v.getRight()不变
		oriLeft += dx;
		// Clamp to 0, then enforce minWidth by moving the left edge back, keeping the right fixed.
		if (oriLeft < 0) {
			oriLeft = 0;
			isLeft = true;
		} else {
			isLeft = false;
		}
		if (oriRight - oriLeft < minWidth) {
			oriLeft = oriRight - minWidth;
		}
	}

	/**
	 * 获取手势点所在方向
	 * 
	 * @param v
	 * @param x
	 * @param y
	 * @return
	 */
	protected int getDirection(View v, float x, float y) {
		// 左上、上、右上、右、右下、下、左下、左、中
		// 左上|上|右上
		// ------------
		// 左 | 中 | 右
		// ------------
		// 左下|下|右下
		int left = v.getLeft();
		// x and y are view-local; right - left and bottom - top give the view's width and height.
		// Corners are tested before edges. In a 400x300 view, (380,20) is RIGHT_TOP, (200,20) is
		// TOP and (200,150) is CENTER.
		int right = v.getRight();
		int bottom = v.getBottom();
		int top = v.getTop();
		if (x < Control_Distance && y < Control_Distance) {
			// 左上
			return LEFT_TOP;
		}
		if (y < Control_Distance && right - left - x < Control_Distance) {
			// 右上
			return RIGHT_TOP;
		}
		if (x < Control_Distance && bottom - top - y < Control_Distance) {
			// 左下
			return LEFT_BOTTOM;
		}

		if (right - left - x < Control_Distance
				&& bottom - top - y < Control_Distance) {
			// 右下
			return RIGHT_BOTTOM;
		}

		if (x < Control_Distance) {
			// 左
			return LEFT;
		}
		if (y < Control_Distance) {
			// 上
			return TOP;
		}
		if (right - left - x < Control_Distance) {
			// 右
			return RIGHT;
		}
		if (bottom - top - y < Control_Distance) {
			// 下
			return BOTTOM;
		}
		// 中
		return CENTER;
	}

	/**
	 * 生成并启动移动或缩放动画，结束后按新位置设置布局
	 * 
	 * @return 启动的动画
	 */
	private Animation getViewHandleAnimation() {
		Animation v_animation;
		// 中间拖动为平移，其余为缩放
		if (dragDirection == CENTER) {
			// CENTER becomes a translation from the current bounds to the working rectangle. Other
			// regions become a scale by new size over old size around a pivot, where 0 and 1 mean
			// the left/top or right/bottom side.
			float offSetX = oriLeft - getLeft();
			float offSetY = oriTop - getTop();

			v_animation = new TranslateAnimation(0f, offSetX, 0f, offSetY);
		} else {
			// E.g. a width going from 400 to 320 gives scaleW 0.8.
			float scaleW = Math.abs(oriRight - oriLeft) / getWidth();
			float scaleH = Math.abs(oriBottom - oriTop) / getHeight();
			// 原点默认为0，0
			float pivotPointX = 0f;
			float pivotPointY = 0f;
			switch (dragDirection) {
			case LEFT:
			case LEFT_BOTTOM:
				pivotPointY = 0f;
				pivotPointX = 1f;
				break;
			case LEFT_TOP:
				pivotPointY = 1f;
				pivotPointX = 1f;
				break;
			case RIGHT:
			case RIGHT_BOTTOM:
				pivotPointX = 0f;
				pivotPointY = 0f;
				break;
			case RIGHT_TOP:
				pivotPointX = 0f;
				pivotPointY = 1f;
				break;
			case BOTTOM:
				break;
			case TOP:
				pivotPointX = 0f;
				pivotPointY = 1f;
				break;
			default:
				break;
			}
			v_animation = new ScaleAnimation(1, scaleW, 1, scaleH,
					Animation.RELATIVE_TO_SELF, pivotPointX,
					Animation.RELATIVE_TO_SELF, pivotPointY);
		}

		// Lasts 400 ms. The fill flags keep the end frame visible until the listener applies the
		// real layout.
		v_animation.setDuration(400);
		v_animation.setFillAfter(true);// 动画结束后保持在动画结束时的状态
		v_animation.setFillEnabled(true);// 动画结束后保持在动画结束时的状态
		this.setAnimation(v_animation);
		startAnimation(v_animation);
		v_animation
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The animation is removed first, then the rectangle is applied as layout
						// params, so the view stays where the animation ended.
						clearAnimation();
						postInvalidate();
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								(int) (oriRight - oriLeft), (int) (oriBottom
										- oriTop));
						layoutParams.leftMargin = (int) oriLeft;
						layoutParams.topMargin = (int) oriTop;
						setLayoutParams(layoutParams);
					}
				});
		return v_animation;
	}

	/**
	 * Called on a tap with the working rectangle; no layout params are set before it.
	 */
	protected abstract void onLayoutSingleClick(float oriLeft, float oriTop,
			float oriRight, float oriBottom);

	/**
	 * 缩放完成，布局变动
	 * 
	 * @param left
	 *            变化前的参数
	 * @param top
	 * @param right
	 * @param bottom
	 * @param oriLeft
	 *            变化后的参数
	 * @param oriTop
	 * @param oriRight
	 * @param oriBottom
	 */
	protected abstract void onLayoutZoom(float left, float top, float right,
			float bottom, float oriLeft, float oriTop, float oriRight,
			float oriBottom);

	/**
	 * 移动完成，布局变动
	 * 
	 * @param left
	 *            变化前的参数
	 * @param top
	 * @param right
	 * @param bottom
	 * @param oriLeft
	 *            变化后的参数
	 * @param oriTop
	 * @param oriRight
	 * @param oriBottom
	 */
	protected abstract void onLayoutMove(boolean isDrag, float left,
			float top, float right, float bottom, float oriLeft, float oriTop,
			float oriRight, float oriBottom);

	/**
	 * 布局恢复默认位置
	 * 
	 * @param oriLeft
	 * 
	 * @param oriTop
	 * @param oriRight
	 * @param oriBottom
	 */
	protected abstract void onLayoutReset(float oriLeft, float oriTop,
			float oriRight, float oriBottom);
}
