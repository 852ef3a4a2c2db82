/*
 * Base class for rotatable doodle items that supplies their selection frame, its icon buttons and
 * the hit tests on them. Subclasses fill in the unscaled bounds through resetBounds.
 * resetBoundsScaled scales those bounds into the shared mRet, and nearly every query recomputes
 * mRet before reading it. Touch points are shifted by the item location and rotated back by the
 * item rotation about the pivot, then tested against bounds grown by ITEM_PADDING unit lengths.
 * drawAtTheTop applies the opposite transform and draws the frame and buttons, recording each
 * button's rect; isInMarkRect tests those recorded rects, so a button can only be hit after it has
 * been drawn at least once.
 */
package cn.wx.wxboard.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.wx.view.utils.EmptyUtil;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.utils.DrawUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class DoodleRotatableItemBase extends DoodleItemBase {

	/**
	 * Output buffer for DrawUtil.rotatePoint in canRotate only.
	 */
	private PointF mTemp = new PointF();
	/**
	 * Frame rect built by doDrawAtTheTop and read by every drawBtn method to place its icon;
	 * canRotate also overwrites it, and the next draw rebuilds it.
	 */
	private Rect mRectTemp = new Rect();
	private boolean mIsRotating = false;
	/**
	 * canRotate multiplies this by the unit size and divides it by the doodle scale.
	 */
	public static final int ITEM_CAN_ROTATE_BOUND = 35;// 可旋转区域的宽度（乘以单位长度）
	public static final int ITEM_PADDING = 3;// 边缘对比原图上下左右分别扩大3像素
	/**
	 * Reused for every frame draw; its shader is cleared before each use.
	 */
	private Paint mPaint = new Paint();
	/**
	 * Used only to size the initial button rects; the draw methods later reset those rects to the
	 * plain bitmap size.
	 */
	private float iconScale = 1.5f;
	private float strokew = 0.5f;
	/**
	 * Field initializers decode these icons for every instance, so DoodleActivity.getContext()
	 * must already return a usable context when any item is built.
	 */
	public Bitmap bmpFill = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.table_bg1);
	public Bitmap bmpColor = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.table_pick1);
	public Bitmap bmpCopy = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.item_copy1);
	public Bitmap bmpTop = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.item_top1);
	public Bitmap bmpDel = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.item_del1);
	public Bitmap bmpAdd = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.table_add1);
	public Bitmap bmpMin = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.table_min1);
	public Bitmap bmpAdd2 = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.table_add1);
	public Bitmap bmpMin2 = BitmapFactory.decodeResource(DoodleActivity
			.getContext().getResources(), R.drawable.table_min1);

	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private PointF mPFPix;// 记录bmp的像素值

	/**
	 * Button rects start as bitmap size times iconScale at the origin, except color, copy and top,
	 * which start empty; the first draw of each button replaces them with its real position.
	 */
	public RectF RcFill = new RectF(0, 0, bmpFill.getWidth() * iconScale,
			bmpFill.getHeight() * iconScale);
	public RectF RcColor = new RectF();
	public RectF RcCopy = new RectF();
	public RectF RcTop = new RectF();
	public RectF RcDel = new RectF(0, 0, bmpDel.getWidth() * iconScale,
			bmpDel.getHeight() * iconScale);
	public RectF RcAdd = new RectF(0, 0, bmpAdd.getWidth() * iconScale,
			bmpAdd.getHeight() * iconScale);
	public RectF RcMin = new RectF(0, 0, bmpMin.getWidth() * iconScale,
			bmpMin.getHeight() * iconScale);
	public RectF RcAdd2 = new RectF(0, 0, bmpAdd.getWidth() * iconScale,
			bmpAdd.getHeight() * iconScale);
	public RectF RcMin2 = new RectF(0, 0, bmpMin.getWidth() * iconScale,
			bmpMin.getHeight() * iconScale);
	/**
	 * Flipped by every hit on RcColor, so successive taps alternate between the table_pick2 and
	 * table_pick1 bitmaps.
	 */
	private boolean mbColor = false;

	private int border_line = 0x0FF88888;
	private int no_rotate = 0xFFDE6F6F;// 未在旋转时的边框颜色
	private int has_rotate = 0x88FFD700;// 旋转时的边框颜色
	private int pivot_color = Color.WHITE;
	/**
	 * Vertical gap between the frame's bottom edge and the icon row below it; mLMargin is the
	 * horizontal gap between icons in that row. Both are a third of the bmpAdd height.
	 */
	private int mBMargin = bmpAdd.getHeight() / 3;
	private int mLMargin = bmpAdd.getHeight() / 3;

	/**
	 * Set only through setRowColumn; doublecontain divides by both, so they must be nonzero before
	 * it runs on a TB_TABLE_HOLLOW item.
	 */
	private int mRow = 0;
	private int mColumn = 0;
	/**
	 * When true, setFillStatus and drawBtnFill choose table_bg2 for bmpFill; when false they
	 * choose table_bg1.
	 */
	private boolean mbFill = true;

	private boolean mBCopy = false;
	private boolean mBTop = false;

	/**
	 * Returned by getBounds itself rather than as a copy, so callers share it and every
	 * resetBoundsScaled call overwrites what they hold.
	 */
	private Rect mRet = new Rect();
	/**
	 * Scratch rect shared by containRect, getmRectTemp, contains, doublecontain and isInMarkRect;
	 * each call overwrites the previous contents.
	 */
	private Rect mRctTmp = new Rect();
	private PointF mTmp = new PointF();
	/**
	 * Working state for hit(): a grown copy of one button rect and the touch point mapped into the
	 * button frame.
	 */
	private RectF mHitRect = new RectF();
	private PointF mHitPoint = new PointF();

	private boolean mIsSelected = false;
	private boolean mIsMuSelected = false;
	private boolean mIsShow = true;
	/**
	 * Stays -1 until setCreateIndex is called.
	 */
	private int mCreatIndex = -1;
	private int mSteps = 0;
	private String mStrUUID = "";
	/**
	 * With the default -1 only the frame and RcDel's icon are drawn.
	 */
	private int mType = -1;// 选框的显示类型 为2时绘制表格及填充按钮

	// 序号和父类们
	private List<Integer> mFromIndexs = new ArrayList<Integer>();

	/**
	 * Only this constructor assigns a random UUID; items built through the other constructor keep
	 * mStrUUID until setUUID runs.
	 */
	public DoodleRotatableItemBase(IDoodle doodle, int rotate, float x, float y) {
		super(doodle, null);
		// 生成UUID
		if (EmptyUtil.isEmpty(mStrUUID)) {
			mStrUUID = String.valueOf(UUID.randomUUID());
		}
		// initParam is called after super returns, so the location, rotation and mRet are set only
		// once the base class is built.
		initParam(doodle, null, rotate, x, y);
	}

	public DoodleRotatableItemBase(IDoodle doodle, DoodlePaintAttrs paintAttrs,
			int rotate, float x, float y) {
		super(doodle, paintAttrs);
		initParam(doodle, paintAttrs, rotate, x, y);
	}

	/**
	 * Location and rotation are set first because resetBoundsScaled reads getLocation and the
	 * pivot when it computes mRet.
	 */
	public void initParam(IDoodle aDoodle, DoodlePaintAttrs aPaintAttrs,
			int rotate, float x, float y) {
		setLocation(x, y);
		setItemRotate(rotate);
		resetBoundsScaled(mRet);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		// Recomputes mRet so getBounds reports the new scale even for subclasses whose getBounds
		// does not recompute it.
		resetBoundsScaled(mRet);
		refresh();
	}

	@Override
	public Rect getBounds() {
		// Only DoodleRect recomputes here; every other subclass gets mRet as last computed by
		// initParam, setScale, setSize or one of the hit tests.
		if (this instanceof DoodleRect) {
			resetBoundsScaled(mRet);
		}
		return mRet;
	}

	@Override
	public void setSize(float size) {
		// Recenters the item on its pivot: unscaled bounds are written into mRet, the location
		// becomes pivot minus half the size, then mRet is scaled again. With the pivot at
		// (100,100) and 40x20 bounds, the location becomes (80,90).
		super.setSize(size);
		resetBounds(getBounds());
		setLocation(getPivotX() - getBounds().width() / 2, getPivotY()
				- getBounds().height() / 2, false);
		resetBoundsScaled(getBounds());
	}

	/**
	 * Must write the item's unscaled bounds into ret in coordinates relative to getLocation(),
	 * since the hit tests compare location-relative points against the result.
	 */
	protected abstract void resetBounds(Rect ret);

	@Override
	public boolean containRect(Rect rect) {
		// Axis-aligned overlap test between the padded bounds, used in the frame resetBounds fills
		// with no location or rotation applied, and the given rect.
		resetBoundsScaled(mRet);
		mRctTmp.set(mRet);
		float scale = getDoodle().getUnitSize();
		// Each compound assignment narrows the float result back to int, so with a unit size of
		// 1.5 a left edge of 10 becomes (int)(10 - 4.5) = 5.
		mRctTmp.left -= ITEM_PADDING * scale;
		mRctTmp.top -= ITEM_PADDING * scale;
		mRctTmp.right += ITEM_PADDING * scale;
		mRctTmp.bottom += ITEM_PADDING * scale;

		Rect l = mRctTmp;

		float left, top, width, height;
		left = l.left;
		top = l.top;
		width = l.right - l.left;
		height = l.bottom - l.top;

		float rectLeft, rectTop, rectWidth, rectHeight;
		rectLeft = rect.left;
		rectTop = rect.top;
		rectWidth = rect.right - rect.left;
		rectHeight = rect.bottom - rect.top;
		// Strict comparisons mean edges that only touch still count as overlapping: a padded right
		// edge of 50 against a rect whose left is 50 returns true.
		if (left + width < rectLeft || top + height < rectTop || rectLeft + rectWidth < left || rectTop + rectHeight < top) {
			return false;
		}
		return true;
	}

	@Override
	public Rect getmRectTemp() {
		// Returns the shared mRctTmp, padded by ITEM_PADDING unit lengths, so the next hit test
		// overwrites the caller's result.
		resetBoundsScaled(mRet);
		mRctTmp.set(mRet);
		float scale = getDoodle().getUnitSize();
		mRctTmp.left -= ITEM_PADDING * scale;
		mRctTmp.top -= ITEM_PADDING * scale;
		mRctTmp.right += ITEM_PADDING * scale;
		mRctTmp.bottom += ITEM_PADDING * scale;
		return mRctTmp;
	}

	/**
	 * @param mbFill 为填充或者空心
	 */
	@Override
	public void setFillStatus(boolean mbFill) {
		// The fill icon is decoded again from mbFill on every drawBtnFill, so the bitmap chosen
		// here lasts only until the next draw.
		this.mbFill = mbFill;
		if (mbFill) {
			bmpFill = BitmapFactory.decodeResource(DoodleActivity.getContext()
					.getResources(), R.drawable.table_bg2);
		} else {
			bmpFill = BitmapFactory.decodeResource(DoodleActivity.getContext()
					.getResources(), R.drawable.table_bg1);
		}

	}

	@Override
	public boolean getFillStatus() {
		return mbFill;
	}

	/**
	 * 
	 * @param bCopy
	 *            设置该item是否被选中等待粘贴
	 */
	@Override
	public void setSelectCopy(boolean bCopy) {
		// Only the flag changes here; drawBtnCopy picks the matching icon on the next draw.
		this.mBCopy = bCopy;
	}

	@Override
	public boolean getSelectCopy() {
		return this.mBCopy;
	}

	@Override
	public int isInMarkRect(float x, float y) {
		// Returns a code for the first recorded button rect containing the point, checked in the
		// order below, or 4 when none does; the point is not checked against the item bounds, so a
		// touch outside the item also gives 4. Hits on RcColor, RcCopy and RcTop also toggle their
		// flags.
		resetBoundsScaled(mRet);
		PointF p = getLocation();
		// 消除偏移量的影响
		x -= p.x;

		y -= p.y;

		// Undoes the item rotation about the location-relative pivot; the rotation angle is
		// truncated to whole degrees first.
		mTmp = DrawUtil.rotatePoint(mTmp, (int) -getItemRotate(), x, y,
				getPivotX() - getLocation().x, getPivotY()
						- getLocation().y);
		mRctTmp.set(mRet);

		// 扩张3倍 微调按钮的时候好点
		float scale = getDoodle().getUnitSize();
		mRctTmp.left -= ITEM_PADDING * scale;
		mRctTmp.top -= ITEM_PADDING * scale;
		mRctTmp.right += ITEM_PADDING * scale;
		mRctTmp.bottom += ITEM_PADDING * scale;

		// 扩大按钮的感应范围 微调按钮的时候好点
		float ds = getDoodle().getDoodleScale();
		float px = getPivotX() - getLocation().x;
		float py = getPivotY() - getLocation().y;
		// Buttons are drawn on a canvas scaled by 1/doodleScale about the pivot, so the point is
		// scaled away from the pivot by doodleScale to reach the button frame. With px 50, a local
		// x of 60 and doodle scale 2, the point lands at 50 + 10 * 2 = 70.
		mHitPoint.set(px + (mTmp.x - px) * ds, py + (mTmp.y - py) * ds);
		// RcDel is tested first, so where it overlaps another recorded rect it wins.
		if (hit(RcDel, scale)) {
			return 8;
		}
		if (hit(RcAdd, scale)) {
			return 0;
		}
		if (hit(RcMin, scale)) {
			return 1;
		}
		if (hit(RcAdd2, scale)) {
			return 2;
		}
		if (hit(RcMin2, scale)) {
			return 3;
		}
		// 更换颜色图标
		if (hit(RcFill, scale)) {
			return 5;
		}
		if (hit(RcColor, scale)) {
			// Each hit flips the state, so two taps in a row restore the original icon.
			if (!mbColor) {
				mbColor = true;
				bmpColor = BitmapFactory.decodeResource(DoodleActivity
						.getContext().getResources(), R.drawable.table_pick2);
			} else {
				mbColor = false;
				bmpColor = BitmapFactory.decodeResource(DoodleActivity
						.getContext().getResources(), R.drawable.table_pick1);
			}

			return 6;
		}
		// 更换复制图标 带选中状态的图标 记录复制按钮点击状态
		if (hit(RcCopy, scale)) {
			if (!mBCopy) {
				mBCopy = true;
				bmpCopy = BitmapFactory.decodeResource(DoodleActivity
						.getContext().getResources(), R.drawable.item_copy2);
			} else {
				mBCopy = false;
				bmpCopy = BitmapFactory.decodeResource(DoodleActivity
						.getContext().getResources(), R.drawable.item_copy1);
			}

			return 7;
		}
		// 记录置顶按钮点击状态
		if (hit(RcTop, scale)) {
			// Each hit flips mBTop; nullTopBtn is the other place that sets it back to false.
			if (!mBTop) {
				mBTop = true;
				bmpTop = BitmapFactory.decodeResource(DoodleActivity
						.getContext().getResources(), R.drawable.item_top1);
			} else {
				mBTop = false;
				bmpTop = BitmapFactory.decodeResource(DoodleActivity
						.getContext().getResources(), R.drawable.item_top1);
			}
			return 9;
		}
		// 4 is the "no button" result.
		return 4;
	}

	/**
	 * 将置顶按钮标志位置否
	 */
	@Override
	public void nullTopBtn() {
		// Clears the flag and reloads the icon, then refresh() redraws the item.
		this.mBTop = false;
		bmpTop = BitmapFactory.decodeResource(DoodleActivity.getContext()
				.getResources(), R.drawable.item_top1);
		refresh();
	}

	/**
	 * Grows r in place by ITEM_PADDING unit lengths on each side.
	 */
	private void set(RectF r, float scale) {
		r.left -= ITEM_PADDING * scale;
		r.top -= ITEM_PADDING * scale;
		r.right += ITEM_PADDING * scale;
		r.bottom += ITEM_PADDING * scale;
	}

	/**
	 * Tests the point in the button frame against a grown copy of a button rect; an empty rect
	 * is a button that is not drawn.
	 */
	private boolean hit(RectF r, float scale) {
		if (r.isEmpty()) {
			return false;
		}
		// Works on a copy so the recorded button rect keeps its drawn size.
		mHitRect.set(r);
		set(mHitRect, scale);
		// The point is truncated to int before the containment test.
		return mHitRect.contains((int) mHitPoint.x, (int) mHitPoint.y);
	}

	@Override
	public boolean contains(float x, float y) {
		// Uses the same transform as isInMarkRect but without the doodle-scale step, because mRet
		// is already in the item frame.
		resetBoundsScaled(mRet);
		PointF p = getLocation();
		// 消除偏移量的影响
		x -= p.x;

		y -= p.y;

		mTmp = DrawUtil.rotatePoint(mTmp, (int) -getItemRotate(), x, y,
				getPivotX() - getLocation().x, getPivotY() - getLocation().y);
		mRctTmp.set(mRet);
		// 上下左右各扩张3倍单位长度的矩形来判断当前点的位置
		float scale = getDoodle().getUnitSize();
		mRctTmp.left -= ITEM_PADDING * scale;
		mRctTmp.top -= ITEM_PADDING * scale;
		mRctTmp.right += ITEM_PADDING * scale;
		mRctTmp.bottom += ITEM_PADDING * scale;
		// RectF/Rect containment here includes the left and top edges but excludes the right and
		// bottom.
		return mRctTmp.contains((int) mTmp.x, (int) mTmp.y);
	}

	/**
	 * 判断双击的是哪一个单元 若为普通Item直接返回-1（不区分其中的单cell）
	 * 若为TB_TABLE_HOLLOW则需要先划分子网格 找到坐标所在单元在行列上的位置
	 */
	@Override
	public int doublecontain(float x, float y) {
		// For TB_TABLE_HOLLOW the padded bounds are split into mRow equal slices across and
		// mColumn down, and the cell number counts row by row, starting at 1.
		resetBoundsScaled(mRet);
		PointF p = getLocation();
		// 消除偏移量的影响
		x -= p.x;

		y -= p.y;

		mTmp = DrawUtil.rotatePoint(mTmp, (int) -getItemRotate(), x, y,
				getPivotX() - getLocation().x, getPivotY() - getLocation().y);
		mRctTmp.set(mRet);
		float scale = getDoodle().getUnitSize();
		mRctTmp.left -= ITEM_PADDING * scale;
		mRctTmp.top -= ITEM_PADDING * scale;
		mRctTmp.right += ITEM_PADDING * scale;
		mRctTmp.bottom += ITEM_PADDING * scale;

		// 将表格等分为mRow列，mColumn行，共mRow*mColumn个子单元
		if (this.getShape() == DoodleShape.TB_TABLE_HOLLOW) {
			// Integer division drops the remainder: a padded width of 301 with mRow 3 gives slices
			// 100 wide covering only 300, so a point in the last pixel column matches no slice and
			// the method returns -1.
			int mX = (mRctTmp.right - mRctTmp.left) / mRow;
			int mY = (mRctTmp.bottom - mRctTmp.top) / mColumn;
			int mXIndex, mYIndex;
			mXIndex = -1;
			mYIndex = -1;
			Rect mRev = new Rect();
			// Finds the horizontal slice first, then looks only inside that slice for the vertical
			// one.
			for (int i = 1; i <= mRow; i++) {
				mRev.set(mRctTmp.left + mX * (i - 1), mRctTmp.top, mRctTmp.left
						+ mX * i, mRctTmp.bottom);
				if (mRev.contains((int) mTmp.x, (int) mTmp.y)) {
					mXIndex = i;
					break;
				}
			}
			for (int i = 1; i <= mColumn; i++) {
				mRev.set(mRctTmp.left + mX * (mXIndex - 1), mRctTmp.top + mY
						* (i - 1), mRctTmp.left + mX * mXIndex, mRctTmp.top + mY
						* i);
				if (mRev.contains((int) mTmp.x, (int) mTmp.y)) {
					mYIndex = i;
					break;
				}
			}
			if (mXIndex == -1 || mYIndex == -1) {
				return -1;
			}

			// With mRow 3, a point in the second slice across and the second slice down gives (2 -
			// 1) * 3 + 2 = 5.
			return (mYIndex - 1) * mRow + mXIndex; // 返回表格编号 从1开始
		} else {
			return -1;
		}
	}

	/**
	 * row is the number of horizontal slices and column the number of vertical ones that
	 * doublecontain uses.
	 */
	public void setRowColumn(int row, int column) {
		this.mRow = row;
		this.mColumn = column;
	}

	/**
	 * 画按钮
	 */
	@Override
	public void drawAtTheTop(Canvas canvas) {
		// Applies the same translate and rotate the hit tests undo, so the frame and buttons line
		// up with how touch points are mapped back.
		int save = canvas.save();
		PointF p = getLocation();
		canvas.translate(p.x, p.y);
		canvas.rotate(getItemRotate(), getPivotX() - getLocation().x,
				getPivotY() - getLocation().y);
		doDrawAtTheTop(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	public boolean isSelected() {
		return mIsSelected;
	}

	@Override
	public void setSelected(boolean isSelected) {
		// Clipping is switched off while selected and back on when deselected, then the item is
		// redrawn.
		this.mIsSelected = isSelected;
		setNeedClipOutside(!isSelected);
		refresh();
	}

	@Override
	public void setMultiSelected(boolean isSelected) {
		// While true, doDrawAtTheTop draws nothing for this item, and no button rect is updated.
		this.mIsMuSelected = isSelected;
	}

	@Override
	public void setRectShowType(int type) {
		this.mType = type;
	}

	@Override
	public boolean isShow() {
		return mIsShow;
	}

	@Override
	public void setShow(boolean isShow) {
		this.mIsShow = isShow;
		refresh();
	}

	@Override
	public int getCreateIndex() {
		return mCreatIndex;
	}

	@Override
	public void setCreateIndex(int creatindex) {
		this.mCreatIndex = creatindex;
	}

	@Override
	public void setUUID(String uuid) {
		this.mStrUUID = uuid;
	}

	@Override
	public void setBMPPix(PointF pix) {
		this.mPFPix = pix;
	}

	@Override
	public PointF getBMPPix() {
		return mPFPix;
	}

	@Override
	public String getUUID() {
		return mStrUUID;
	}

	@Override
	public int getChangeSteps() {
		return mSteps;
	}

	@Override
	public void setChangeSteps(int steps) {
		this.mSteps = steps;
	}

	@Override
	public void drawBefore(Canvas canvas) {
	}

	@Override
	public void drawAfter(Canvas canvas) {
	}

	@Override
	public boolean isDoodleEditable() {
		return true;
	}

	protected void resetBoundsScaled(Rect ret) {
		// Fills ret through resetBounds, then passes getScaleX() and the location-relative pivot
		// to DrawUtil.scaleRect; the Y scale is not used.
		PointF p;
		resetBounds(ret);
		p = getLocation();

		float pivotX = getPivotX() - p.x;

		float pivotY = getPivotY() - p.y;

		DrawUtil.scaleRect(ret, getScaleX(), pivotX, pivotY);
	}

	/**
	 * 画删除按钮 右下角最后一个位置作为按钮点击区域记住 以后判断点击使用
	 * 
	 * @param canvas
	 */
	private void drawBtnDel(Canvas canvas) {
		// Takes the rightmost slot below the frame, right-aligned with it and mBMargin below its
		// bottom edge.
		canvas.drawBitmap(bmpDel, mRectTemp.right - bmpDel.getWidth(),
				mRectTemp.bottom + mBMargin, null);
		RcDel.set(mRectTemp.right - bmpDel.getWidth(), mRectTemp.bottom
				+ mBMargin, bmpDel.getWidth(), bmpDel.getHeight());
		// RectF.set takes edges, but width and height were passed as right and bottom; these two
		// lines turn them into edges, so left 200 and width 40 give right 240.
		RcDel.right = RcDel.left + RcDel.right;
		RcDel.bottom = RcDel.top + RcDel.bottom;

	}

	private void drawBtnCopy(Canvas canvas) {
		// The icon is decoded again on every draw to match mBCopy, so setSelectCopy changes show
		// up on the next draw.
		if (this.mBCopy) {
			bmpCopy = BitmapFactory.decodeResource(DoodleActivity.getContext()
					.getResources(), R.drawable.item_copy2);
		} else {
			bmpCopy = BitmapFactory.decodeResource(DoodleActivity.getContext()
					.getResources(), R.drawable.item_copy1);
		}
		// Second slot from the right: one icon width plus mLMargin left of RcDel's icon.
		canvas.drawBitmap(bmpCopy, mRectTemp.right - bmpCopy.getWidth() * 2
				- mLMargin, mRectTemp.bottom + mBMargin, null);
		RcCopy.set(mRectTemp.right - bmpCopy.getWidth() * 2 - mLMargin,
				mRectTemp.bottom + mBMargin, bmpCopy.getWidth(),
				bmpCopy.getHeight());
		RcCopy.right = RcCopy.left + RcCopy.right;
		RcCopy.bottom = RcCopy.top + RcCopy.bottom;
	}

	private void drawBtnTop(Canvas canvas) {
		if (this.mBTop) {
			bmpTop = BitmapFactory.decodeResource(DoodleActivity.getContext()
					.getResources(), R.drawable.item_top1);
		} else {
			bmpTop = BitmapFactory.decodeResource(DoodleActivity.getContext()
					.getResources(), R.drawable.item_top1);
		}
		canvas.drawBitmap(bmpTop, mRectTemp.right - bmpTop.getWidth() * 3
				- mLMargin * 2, mRectTemp.bottom + mBMargin, null);
		RcTop.set(mRectTemp.right - bmpTop.getWidth() * 3 - mLMargin * 2,
				mRectTemp.bottom + mBMargin, bmpTop.getWidth(),
				bmpTop.getHeight());
		RcTop.right = RcTop.left + RcTop.right;
		RcTop.bottom = RcTop.top + RcTop.bottom;

	}

	/**
	 * 画拾色器图标按钮 并将点击范围记住 以后判断点击
	 * 
	 * @param canvas
	 */
	private void drawBtnColor(Canvas canvas) {
		// Uses the same third slot position as drawBtnTop.
		canvas.drawBitmap(bmpColor, mRectTemp.right - bmpColor.getWidth() * 3
				- mLMargin * 2, mRectTemp.bottom + mBMargin, null);
		RcColor.set(mRectTemp.right - bmpColor.getWidth() * 3 - mLMargin * 2,
				mRectTemp.bottom + mBMargin, bmpColor.getWidth(),
				bmpColor.getHeight());
		RcColor.right = RcColor.left + RcColor.right;
		RcColor.bottom = RcColor.top + RcColor.bottom;

	}

	private void drawTableLines(Canvas canvas) {

		// RcAdd and RcMin sit on the frame's left edge, centred on it horizontally, with RcMin 1.5
		// icon widths above RcAdd; RcAdd2 and RcMin2 hang half above the top edge at its right
		// end.
		canvas.drawBitmap(bmpAdd, mRectTemp.left - bmpAdd.getWidth() / 2,
				mRectTemp.bottom - bmpAdd.getWidth(), null);
		RcAdd.set(mRectTemp.left - bmpAdd.getWidth() / 2, mRectTemp.bottom
				- bmpAdd.getWidth(), bmpAdd.getWidth(), bmpAdd.getHeight());
		RcAdd.right = RcAdd.left + RcAdd.right;
		RcAdd.bottom = RcAdd.top + RcAdd.bottom;

		canvas.drawBitmap(bmpMin, mRectTemp.left - bmpAdd.getWidth() / 2,
				mRectTemp.bottom - bmpAdd.getWidth() - bmpMin.getWidth() * 1.5f,
				null);
		RcMin.set(
				mRectTemp.left - bmpAdd.getWidth() / 2,
				mRectTemp.bottom - bmpAdd.getWidth() - bmpMin.getWidth() * 1.5f,
				bmpMin.getWidth(), bmpMin.getHeight());
		RcMin.right = RcMin.left + RcMin.right;
		RcMin.bottom = RcMin.top + RcMin.bottom;

		canvas.drawBitmap(bmpAdd2, mRectTemp.right - bmpAdd2.getWidth(),
				mRectTemp.top - bmpAdd2.getHeight() / 2, null);
		RcAdd2.set(mRectTemp.right - bmpAdd2.getWidth(), mRectTemp.top
				- bmpAdd2.getHeight() / 2, bmpAdd2.getWidth(),
				bmpAdd2.getHeight());
		RcAdd2.right = RcAdd2.left + RcAdd2.right;
		RcAdd2.bottom = RcAdd2.top + RcAdd2.bottom;

		canvas.drawBitmap(bmpMin2, mRectTemp.right - bmpAdd2.getWidth()
				- bmpMin2.getWidth() * 1.5f, mRectTemp.top - bmpAdd2.getHeight()
				/ 2, null);
		RcMin2.set(mRectTemp.right - bmpAdd2.getWidth() - bmpMin2.getWidth() * 1.5f,
				mRectTemp.top - bmpAdd2.getHeight() / 2, bmpMin2.getWidth(),
				bmpMin2.getHeight());
		RcMin2.right = RcMin2.left + RcMin2.right;
		RcMin2.bottom = RcMin2.top + RcMin2.bottom;
	}

	/**
	 * 画填充按钮 并将点击范围记住 此后判读所用
	 */
	private void drawBtnFill(Canvas canvas) {
		// Decoded again on every draw so the icon always matches mbFill.
		if (this.mbFill) {
			bmpFill = BitmapFactory.decodeResource(DoodleActivity.getContext()
					.getResources(), R.drawable.table_bg2);
		} else {
			bmpFill = BitmapFactory.decodeResource(DoodleActivity.getContext()
					.getResources(), R.drawable.table_bg1);
		}
		// Fourth slot from the right, with three mLMargin gaps between it and the right edge.
		canvas.drawBitmap(bmpFill, mRectTemp.right - bmpFill.getWidth() * 4
				- mLMargin * 3, mRectTemp.bottom + mBMargin, null);
		RcFill.set(mRectTemp.right - bmpFill.getWidth() * 4 - mLMargin * 3,
				mRectTemp.bottom + mBMargin, bmpFill.getWidth(),
				bmpFill.getHeight());
		RcFill.right = RcFill.left + RcFill.right;
		RcFill.bottom = RcFill.top + RcFill.bottom;
	}

	public void doDrawAtTheTop(Canvas canvas) {
		// Scales the canvas by 1/doodleScale about the pivot and scales the frame rect by
		// doodleScale about the same pivot, so the frame falls on the item bounds while icons and
		// the 1-pixel stroke are drawn at their own size in the counter-scaled frame.
		if (isSelected()) {
			if (!mIsMuSelected) {
				int save = canvas.save();
				canvas.scale(1.0f / getDoodle().getDoodleScale(),
						1.0f / getDoodle().getDoodleScale(), getPivotX()
								- getLocation().x, getPivotY()
								- getLocation().y);
				// For subclasses other than DoodleRect this reads mRet as last computed, not
				// recomputed here.
				mRectTemp.set(getBounds());// 按照原始倍数可背景选框的范围
				DrawUtil.scaleRect(mRectTemp, getDoodle().getDoodleScale(),
						getPivotX() - getLocation().x,
						getPivotY() - getLocation().y);
				// 上下左右各扩张3倍单位长度
				float scale = getDoodle().getUnitSize();
				mRectTemp.left -= ITEM_PADDING * scale;
				mRectTemp.top -= ITEM_PADDING * scale;
				mRectTemp.right += ITEM_PADDING * scale;
				mRectTemp.bottom += ITEM_PADDING * scale;

				mPaint.setShader(null);
				// The frame color follows setIsRotating.
				if (isRotating()) {
					mPaint.setColor(has_rotate);
				} else {
					mPaint.setColor(no_rotate);
				}

				mPaint.setStyle(Paint.Style.STROKE);

				mPaint.setStrokeWidth(1);
				canvas.drawRect(mRectTemp, mPaint);

				// 画删除按钮
				drawBtnDel(canvas);

				// 表格画子表格线条 图形等画填充按钮
				if (mType == 2) {
					if (this.getPen() == DoodlePen.TEXT
							|| this.getPen() == DoodlePen.BITMAP) {

					}
					if (this.getShape() != null) {
						if (getShape().equals(DoodleShape.TB_TABLE_HOLLOW)
								|| this.getShape().equals(
										DoodleShape.TB_TABLE_FILL)) {
							drawTableLines(canvas);
						}
						// The fill button is shown for any shape except the six listed here.
						if (this.getShape() != DoodleShape.HAND_WRITE
								&& this.getShape() != DoodleShape.COLOR_WRITE
								&& this.getShape() != DoodleShape.TB_ARROW
								&& this.getShape() != DoodleShape.TB_LINE
								&& this.getShape() != DoodleShape.TB_ZHEPOLINE
								&& this.getShape() != DoodleShape.TB_ZHEPOLINE_ARROW) {
							drawBtnFill(canvas);
						}
					}

				}
				canvas.restoreToCount(save);
			}
		}
	}

	/**
	 * Tests a strip to the right of the frame, after undoing location and rotation. With a unit
	 * size of 1 and doodle scale 1, the bounds grow by 13, so x must lie between right + 13 and
	 * right + 48 and y within the grown top and bottom; at doodle scale 2 the 13 and 35 become 6.5
	 * and 17.5.
	 */
	public boolean canRotate(float tx, float ty) {
		IDoodle dd = getDoodle();
		PointF point = this.getLocation();
		tx -= point.x;
		ty -= point.y;

		PointF rotated = DrawUtil.rotatePoint(mTemp, (int) -getItemRotate(), tx, ty,
				getPivotX() - getLocation().x, getPivotY()
						- getLocation().y);

		// Unlike the other hit tests, this uses the unpadded getBounds() result.
		mRectTemp.set(getBounds());

		// 旋转区域位于选框右侧
		float extend = 13 * dd.getUnitSize() / dd.getDoodleScale();
		mRectTemp.top -= extend;
		mRectTemp.right += extend;
		mRectTemp.bottom += extend;
		return rotated.x >= mRectTemp.right
				&& rotated.x <= mRectTemp.right + ITEM_CAN_ROTATE_BOUND * dd.getUnitSize()
						/ getDoodle().getDoodleScale()
				&& rotated.y >= mRectTemp.top && rotated.y <= mRectTemp.bottom;
	}

	public boolean isRotating() {
		return mIsRotating;
	}

	public void setIsRotating(boolean isRotating) {
		this.mIsRotating = isRotating;
	}

	@Override
	public List<Integer> getFromIndex() {
		// Returns the live list, so changes made by callers change this item's indexes.
		return mFromIndexs;

	}

	@Override
	public void AddFromIndex(int index) {
		// Appends without checking, so the same index can appear more than once.
		mFromIndexs.add(index);

	}

}
