/*
 * Turns touch gestures on a SplitView into hand-written strokes and, when the pen is the eraser,
 * attaches each finished eraser stroke to earlier strokes whose bounds it overlaps. onDown resets
 * the gesture, onScrollBegin starts a Path and registers a DoodlePath for hand or color writing,
 * onScroll extends it with smoothed segments, and onScrollEnd finishes it and runs the erase pass.
 * The touch coordinates and the current path are shared across these callbacks, so they must
 * arrive in that order for one gesture. Scale and tap callbacks are consumed without drawing.
 */
package cn.wx.wxboard.event;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.wx.wxboard.bean.ErasePath;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.utils.RectCollision;
import cn.wx.wxboard.utils.Util;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.SplitView;

import java.util.List;

/**
 * 画笔绘制事件<br>
 * 绘制手写处理到{@link #onScrollBegin(MotionEvent e)} {@link #onScroll(MotionEvent, MotionEvent, float, float)} 和{@link #onScrollEnd(MotionEvent event)}<br>
 * 橡皮擦绘制结束后对已有图元添加擦除路径
 */
public class WxSplitTouchListener extends TouchGestureDetector.OnTouchGestureListener {
	/**
	 * Selection callbacks; only onDissMiss is called here, once on every touch down.
	 */
	public static interface ISelectionListener {
		void onShowColorPick(IDoodle doodle, IDoodleItem currSelectItem, List<IDoodleItem> selectedItems);
		void onMoveColorPick(IDoodle doodle, IDoodleItem currSelectItem);
		void onDissMiss(IDoodle doodle);
	}

	private static int mW = 0, mH = 0;

	private SplitView mDoodle;

	private Path mCurrPath;
	private DoodlePath mCurrDoodlePath;

	private float mTouchDownX,mTouchDownY;
	private float mTouchX, mTouchY, mLastTouchX, mLastTouchY;
	private boolean isDrawPoint=false,isFirstScroll=false;
	private ISelectionListener mSelectionListener;

	public WxSplitTouchListener(SplitView doodle, ISelectionListener selectionListener, ProBufHelper proBufHelper) {
		mDoodle = doodle;
		mSelectionListener = selectionListener;
		int[] wAndHSize = Util.getWidthAndHeightToSize(doodle.getContext());
		// Half of each screen dimension, for example 1920 by 1080 gives 960 and 540; the fields
		// are static, so every construction overwrites them for all instances.
		mW = wAndHSize[0] / 2;
		mH = wAndHSize[1] / 2;
	}

	public boolean onDown(MotionEvent e) {
		// Lets the first onScroll of this gesture decide whether the touch is a point.
		isFirstScroll=true;
		mTouchDownX = mTouchX = e.getX();
		mTouchDownY = mTouchY = e.getY();

		if (mSelectionListener != null) {
			mSelectionListener.onDissMiss(mDoodle);
		}
		return true;
	}

	public void onScrollBegin(MotionEvent e) {
		mTouchX =  e.getX();
		mTouchY =  e.getY();
		mLastTouchX = mTouchX;
		mLastTouchY = mTouchY;

		mDoodle.setScrollingDoodle(true);

		mCurrPath = new Path();
		// The path holds canvas coordinates from toX and toY, while mTouchX and mTouchY stay in
		// view coordinates.
		mCurrPath.moveTo(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));

		if (mDoodle.getShape() == DoodleShape.HAND_WRITE || mDoodle.getShape() == DoodleShape.COLOR_WRITE) {
			mCurrDoodlePath = DoodlePath.toPath(mDoodle, mCurrPath);
		}
		// onScrollEnd clears the field, so for shapes other than hand or color writing it is null
		// here and nothing is added.
		if (mCurrDoodlePath == null) {
			// Only hand and color writing create a path here.
		} else if (mDoodle.isOptimizeDrawing()) {
			// In optimized mode the stroke is stamped with the current item number and marked for
			// incremental drawing instead of being added as an item right away.
			mCurrDoodlePath.setCreateIndex(mDoodle.getItemNo());
			mDoodle.markItemToOptimizeDrawing(mCurrDoodlePath);
		} else {
			mDoodle.addItem(mCurrDoodlePath);
		}

		mDoodle.refresh();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
		return true;
	}

	public boolean onScale(ScaleGestureDetectorApi27 detector, MotionEvent event) {
		return true;
	}

	public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	public boolean onScroll(MotionEvent startEv, MotionEvent currentEv, float dx, float dy) {
		if(isFirstScroll){
			isFirstScroll=false;
			// A first scroll event at exactly the start coordinates marks the gesture as a point.
			if(startEv.getX()==currentEv.getX() && startEv.getY()==currentEv.getY()){
				isDrawPoint = true;
			}else{
				isDrawPoint = false;
			}

		}
		mLastTouchX = mTouchX;
		mLastTouchY = mTouchY;
		mTouchX = currentEv.getX();
		mTouchY = currentEv.getY();

		if (mDoodle.getShape() == DoodleShape.HAND_WRITE || mDoodle.getShape() == DoodleShape.COLOR_WRITE) {

			// The previous touch is the control point and the midpoint is the end, which smooths
			// the curve; last (10,10) and current (20,30) give control (10,10) and end (15,20)
			// before conversion. This relies on onScrollBegin having created mCurrDoodlePath for
			// these shapes.
			mCurrPath.quadTo(mDoodle.toX(mLastTouchX), mDoodle.toY(mLastTouchY),
					mDoodle.toX((mTouchX + mLastTouchX) / 2), mDoodle.toY((mTouchY + mLastTouchY) / 2));
			mCurrDoodlePath.updatePath(mCurrPath);
		}

		mDoodle.refresh();
		return true;
	}

	public void onScrollEnd(MotionEvent e) {
		/**
		 * 最后又弹起了，最终的位置
		 */
		mLastTouchX = mTouchX;
		mLastTouchY = mTouchY;
		mTouchX = e.getX();
		mTouchY = e.getY();

		// The scrolling flag is cleared before refresh so the final frame is drawn as a finished
		// stroke.
		mDoodle.setScrollingDoodle(false);

		if (null != mCurrDoodlePath) {
			if (mDoodle.isOptimizeDrawing()) {
				mDoodle.notifyItemFinishedDrawing(mCurrDoodlePath);
			}
			// Reset so the next gesture cannot extend or re-notify this stroke.
			mCurrDoodlePath = null;
		}
		mDoodle.refresh();

		if (mDoodle.getPen() == DoodlePen.ERASER) {
			// Runs after the eraser stroke has been committed, because moveEraseToPath takes it as
			// the last item.
			moveEraseToPath();
		}
	}

	//禁止分割的图形元素
	private boolean CanNotCut(DoodlePath path){
		// Returns true for the eraser, bitmap, change and background pens and for every listed
		// preset shape; such items never receive erase paths.
		if(  path.getPen() == DoodlePen.ERASER
				|| path.getPen() == DoodlePen.BITMAP
				|| path.getPen() == DoodlePen.CHANGE
				|| path.getPen() == DoodlePen.BACKGROUND //背景
				|| path.getShape() == DoodleShape.TB_ARROW //箭头
				|| path.getShape() == DoodleShape.TB_LINE //线
				|| path.getShape() == DoodleShape.TB_CIRCLE_FILL //实心圆
				|| path.getShape() == DoodleShape.TB_CIRCLE_HOLLOW //空心圆
				|| path.getShape() == DoodleShape.TB_RECT_FILL //实心矩形
				|| path.getShape() == DoodleShape.TB_RECT_HOLLOW  //空心矩形
				|| path.getShape() == DoodleShape.TB_RECTCIRCLE_HOLLOW
				|| path.getShape() == DoodleShape.TB_RECTCIRCLE_FILL
				|| path.getShape() == DoodleShape.TB_DIAMAND_HOLLOW
				|| path.getShape() == DoodleShape.TB_DIAMAND_FILL
				|| path.getShape() == DoodleShape.TB_SIXHEXAGON_HOLLOW
				|| path.getShape() == DoodleShape.TB_SIXHEXAGON_FILL
				|| path.getShape() == DoodleShape.TB_FOURTHPARA_HOLLOW
				|| path.getShape() == DoodleShape.TB_FOURTHPARA_FILL
				|| path.getShape() == DoodleShape.TB_ZHEPOLINE //折线
                || path.getShape() == DoodleShape.TB_ZHEPOLINE_ARROW //折线箭头
				|| path.getShape() == DoodleShape.TB_QIBANDS_HOLLOW
				|| path.getShape() == DoodleShape.TB_QIBANDS_FILL
				|| path.getShape() == DoodleShape.TB_TABLE_FILL
				|| path.getShape() == DoodleShape.TB_TABLE_HOLLOW
				|| path.getShape() == DoodleShape.TB_TRANGLE_FILL //实心 空心三角
				|| path.getShape() == DoodleShape.TB_TRANGLE_HOLLOW
		){
			return true;
		}else{
			return false;
		}
	}

	private void moveEraseToPath() {
		List<IDoodleItem> lstItem = mDoodle.getAllItem();

		int len = lstItem.size();
		//如果只有一个图元 即本身
		if (len == 1) {
			return;
		}
		// Locks the list object for the whole scan; the size was read before the lock.
		synchronized (lstItem) {
			for (int i = 0; i < len - 1; i++) {
				if (lstItem.get(i).isShow() && lstItem.get(i) instanceof DoodlePath) {
					//最后一个图元为刚画完的橡皮擦路径
					DoodlePath pCurDoodlePath = (DoodlePath) lstItem.get(len - 1);
					DoodlePath pOldDoodlePath = (DoodlePath) lstItem.get(i);
					//禁止分割的图元
					if(CanNotCut(pOldDoodlePath)){
						continue;
					}
					// computeBounds covers only the geometry, so half the pen size pads each box;
					// size 20 turns bounds (100,100,200,150) into (90,90,210,160).
					float iCurPenWidth = pCurDoodlePath.getSize()/2.0f;
					float iOldPenWidth = pOldDoodlePath.getSize()/2.0f;
					RectF pCurDoodlePathRange = new RectF();
					// The eraser stroke is hidden rather than removed, so it survives as an item
					// but no longer draws.
					pCurDoodlePath.setShow(false);
					pCurDoodlePath.getOriginPath().computeBounds(pCurDoodlePathRange,true);
					pCurDoodlePathRange.set(pCurDoodlePathRange.left - iCurPenWidth,
							pCurDoodlePathRange.top - iCurPenWidth,
							pCurDoodlePathRange.right + iCurPenWidth,
							pCurDoodlePathRange.bottom + iCurPenWidth);

					RectF pOldDoodlePathRange = new RectF();
					pOldDoodlePath.getOriginPath().computeBounds(pOldDoodlePathRange,true);
					pOldDoodlePathRange.set(pOldDoodlePathRange.left - iOldPenWidth,
							pOldDoodlePathRange.top - iOldPenWidth,
							pOldDoodlePathRange.right + iOldPenWidth,
							pOldDoodlePathRange.bottom + iOldPenWidth);

					// 包围盒相交才分割，不相交不分割
					if(RectCollision.isCollision(pCurDoodlePathRange,pOldDoodlePathRange)){
						// 碰撞了，把橡皮擦路径添加到图元的擦除路径里面
						ErasePath pErasePath = new ErasePath();
						pErasePath.setErasePath(pCurDoodlePath.getOriginPath());
						pErasePath.setmPivotX(pCurDoodlePath.getPivotX());
						pErasePath.setmPivotY(pCurDoodlePath.getPivotY());
						pErasePath.setiWidth(pCurDoodlePath.getSize());
						// The erase path copies the eraser's geometry, pivot and width, uses the
						// origin as location and records the eraser's creation index as its
						// source.
						pErasePath.setmLocation(new PointF(0, 0));
						pErasePath.setiFrom(pCurDoodlePath.getCreateIndex());
						pOldDoodlePath.addErasePath(false, pErasePath);
					}
				}
			}
		}


	}

}
