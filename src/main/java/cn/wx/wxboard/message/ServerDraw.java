/*
 * Replays whiteboard events received from a remote board onto a local DoodleView: pen strokes,
 * eraser strokes, flow-chart shapes and scale gestures. Each event's board coordinates are mapped
 * into view pixels. A pen stroke is found again on each move and up call by searching the view's
 * items for its UUID. The eraser instead keeps its one in-progress path in fields from its begin
 * call to its up call. setInWH must run before any draw call, because every mapping scales by
 * inWidth. When a stroke ends, a device marked as teacher posts a snapshot bean through
 * SnapShotHelper, and an eraser pass removes each cuttable stroke it touches and reports it to the
 * listener.
 */
package cn.wx.wxboard.message;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.wx.net.bean.BoardSnapBean;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.bean.DrawInfo;
import cn.wx.wxboard.bean.ErasePath;
import cn.wx.wxboard.configer.flowtype;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.event.IViewLastListener;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.utils.ColorUtil;
import cn.wx.wxboard.utils.RectCollision;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleRect;
import cn.wx.wxboard.view.DoodleRotatableItemBase;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import wxboard.Wxboard;

public class ServerDraw {
	private float mTouchCentreX;
	private float mTouchCentreY;
	/**
	 * Boxed so that null can mean no earlier focus point; onServerScaleBegin resets both to null
	 * so the first move of a gesture accumulates no offset.
	 */
	private Float mLastFocusX;
	private Float mLastFocusY;
	private DoodleView mDView;
	private float mStartX, mStartY;
	/**
	 * Eraser positions in view pixels, kept between eraser begin, move and up calls; the previous
	 * point becomes the quad control point of the next segment.
	 */
	private float mLastTouchX, mLastTouchY;
	private float mTouchX, mTouchY;
	/**
	 * mErasePath holds the eraser's raw geometry and mEraseDoodlePath is the view item built from
	 * it; move and up do nothing while either is null.
	 */
	private Path mErasePath;
	private DoodlePath mEraseDoodlePath;
	private int inWidth;
	private int inHeight;
	private IDoodleItem mSelectedItem;
	private DoodleRect mRectPath = null;

	/**
	 * One DrawInfo shared by all begin calls; each caller overwrites only the fields it sets, so
	 * an eraser stroke keeps the colour of the last pen or shape, and a flow shape keeps the last
	 * size.
	 */
	DrawInfo mInfo = new DrawInfo();

	public ServerDraw(DoodleView view) {
		mDView = view;
	}

	/**
	 * The flag is not stored; this builds the same state as the one-argument constructor.
	 */
	public ServerDraw(DoodleView view,boolean isOutCall) {
		mDView = view;
	}
	/**
	 * Refresh throttles for pen moves and eraser moves; each redraws on every third call.
	 */
	private int mCount = 0;
	private int mECount = 0;
	/**
	 * Vertical correction added to every pen and eraser y; zero means not yet computed, so setInWH
	 * fills it once and keeps it.
	 */
	private float mDiffY = 0;
	/**
	 * statusBarHeight / 2 is integer division, so 75 gives 37. For the listed office UUID mDiffY
	 * is just that half, otherwise toY(0) is added. A result of exactly 0 is computed again on the
	 * next call.
	 */
	public void setInWH(int w, int h, int statusBarHeight) {
		inWidth = w;
		inHeight = h;
		// 设置判定偏差值
		if (mDiffY == 0) {
			if (mDView.getOfficeUUID().equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
				mDiffY = statusBarHeight / 2 ;
			}else {
				mDiffY = mDView.toY(0) + statusBarHeight / 2 ;
			}
		}
	}

	/**
	 * Board x is measured from the board centre, so with inWidth 1080 and boardW 1920 a board x of
	 * -960 maps to -960 * 0.5625 + 540 = 0, the left edge; y is offset by the view's translation
	 * only.
	 */
	public void onEraseDrawBegin(Wxboard.EraserData data, int boardW, int boardH) {
		try {
			//设置缩放值
			float baseScale = inWidth / (float) boardW;
			// Stroke width uses the activity's board width, or the view's base width for office
			// content not flagged as tel, not the on-screen width.
			float baseWidthScale = DoodleActivity.boardWidth / (float) boardW;
			if (mDView.isOffice && !data.getTel()) baseWidthScale = mDView.mBaseWidth / (float) boardW;
			//最终的x和y
			mLastTouchX = mTouchX = data.getX() * baseScale + inWidth / 2.0f;
			mLastTouchY = mTouchY = data.getY() * baseScale + mDView.getDoodleTranslationY();
			mDView.setScrollingDoodle(true);
			mErasePath = new Path();
			// Cleared first so that outside the two handwriting shapes the stroke stays null and
			// the following move and up calls return at once.
			mEraseDoodlePath = null;
			mErasePath.moveTo(mDView.toX(mTouchX), mDView.toY(mTouchY) + mDiffY);
			//手写擦除模式
			if (mDView.getShape() == DoodleShape.HAND_WRITE ||
					mDView.getShape() == DoodleShape.COLOR_WRITE) {
				mInfo.setShape(DoodleShape.HAND_WRITE);
				mInfo.setPen(DoodlePen.ERASER);
				mInfo.setSize((int)(data.getWidth() * baseWidthScale));
				mEraseDoodlePath = DoodlePath.toPath(mDView, mInfo, mErasePath);
				// Last and current points are equal here, so this first segment is a zero-length
				// curve that only seeds the path.
				mErasePath.quadTo(mDView.toX(mLastTouchX), mDView.toY(mLastTouchY) + mDiffY,
						mDView.toX((mTouchX + mLastTouchX) / 2), mDView.toY((mTouchY + mLastTouchY) / 2) + mDiffY);	// 完成路径的绘制
				mEraseDoodlePath.updatePath(mErasePath);
				//添加坐标点
				float baseSnap = DoodleActivity.boardWidth / (float) boardW;
				mEraseDoodlePath.addSnapPoint(data.getX() * baseSnap, data.getY() * baseSnap);
			}
			mDView.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false only when no eraser stroke is active; otherwise true, even when an exception
	 * was caught and logged.
	 */
	public boolean onEraseDrawMove(Wxboard.EraserData data, int boardW, int boardH) {
		if (mErasePath == null || mEraseDoodlePath == null) return false;
		try {
			//设置缩放值
			mLastTouchX = mTouchX;
			// The old current point becomes the last point before the new event is read; this
			// ordering lets the curve below use it as the control point.
			mLastTouchY = mTouchY;
			float baseScale = inWidth / (float) boardW;
			//最后的x和y
			mTouchX = data.getX() * baseScale + inWidth / 2.0f;
			mTouchY = data.getY() * baseScale + mDView.getDoodleTranslationY();
			//手写擦除模式
			if (mDView.getShape() == DoodleShape.HAND_WRITE ||
					mDView.getShape() == DoodleShape.COLOR_WRITE) {
				// Control point at the previous point and end at the midpoint of previous and new,
				// which smooths the line. Previous (100,200) and new (110,220) end the curve at
				// (105,210).
				mErasePath.quadTo(mDView.toX(mLastTouchX), mDView.toY(mLastTouchY) + mDiffY,
						mDView.toX((mTouchX + mLastTouchX) / 2), mDView.toY((mTouchY + mLastTouchY) / 2) + mDiffY);	// 完成路径的绘制
				mEraseDoodlePath.updatePath(mErasePath);
				//添加坐标点
				float baseSnap = DoodleActivity.boardWidth / (float) boardW;
				mEraseDoodlePath.addSnapPoint(data.getX() * baseSnap, data.getY() * baseSnap);
				//全擦
				EraseTheWholePath(data.getX(), data.getY(), mEraseDoodlePath.getWidgetSize());
			}
			mECount++;
			// mECount reaches 3 and resets, so refresh runs on the 3rd, 6th, 9th move and so on.
			if (mECount > 2) {
				mECount = 0;
				mDView.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void onEraseDrawUp(Wxboard.EraserData data, int boardW, int boardH) {
		if (mErasePath == null || mEraseDoodlePath == null) return;
		try {
			//设置缩放值
			mLastTouchX = mTouchX;
			mLastTouchY = mTouchY;
			float baseScale = inWidth / (float) boardW;
			//最后的x和y
			mTouchX = data.getX() * baseScale + inWidth / 2.0f;
			if (mDView.getOfficeUUID().equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
				mTouchY = data.getY() * baseScale + inHeight / 2.0f + mDView.getDoodleTranslationY();
			}else {
				mTouchY = data.getY() * baseScale + inHeight / 2.0f + mDView.getDoodleTranslationY();
			}
			mDView.setScrollingDoodle(false);
			// 增加最后一个传输过来的点
			float baseSnap = DoodleActivity.boardWidth / (float) boardW;
			mEraseDoodlePath.addSnapPoint(data.getX() * baseSnap, data.getY() * baseSnap);
			//全擦
			EraseTheWholePath(data.getX(), data.getY(), mEraseDoodlePath.getWidgetSize());
			//移除擦除笔迹
			mDView.removeItem(mEraseDoodlePath);
			mErasePath = null;
			mEraseDoodlePath = null;
			mDView.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The locals touchX and touchY leave the mTouchX and mTouchY fields alone, so a pen stroke never
	 * disturbs an eraser stroke in progress.
	 */
	public void onServerDrawBegin(Wxboard.PenData data, int boardW, int boardH) {
		try {
			//设置缩放值
			float baseScale = inWidth / (float) boardW;
			float baseWidthScale = DoodleActivity.boardWidth / (float) boardW;
			// Same width choice as the eraser: activity board width, or the view's base width for
			// office content not flagged as tel.
			if (mDView.isOffice && !data.getTel()) baseWidthScale = mDView.mBaseWidth / (float) boardW;
			//最后的x和y
			float touchX = (data.getX() * baseScale) + inWidth / 2.0f;
			float touchY = data.getY() * baseScale + mDView.getDoodleTranslationY();
			mDView.setScrollingDoodle(true);
			final Path path = new Path();
			path.moveTo(mDView.toX(touchX), mDView.toY(touchY) + mDiffY);
			//DoodleView绘制
			mInfo.setShape(DoodleShape.HAND_WRITE);
			// A pen flag of false selects COLOR_WRITE; otherwise the stroke stays HAND_WRITE.
			if (!data.getPen()) mInfo.setShape(DoodleShape.COLOR_WRITE);
			// Color.parseColor throws on an unknown colour string; the catch below logs it, and
			// the stroke is then never added.
			mInfo.setColor(Color.parseColor(data.getColor()));
			mInfo.setPen(DoodlePen.BRUSH);
			mInfo.setSize((int)(data.getWidth() * baseWidthScale));
			DoodlePath path2 = DoodlePath.toPath(mDView, mInfo, path);
			// The UUID is how onServerDrawMove and onServerDrawUp find this stroke again.
			if (data != null) path2.setUUID(data.getUuid());
			path2.setTouchPoint(new PointF(touchX, touchY));
			// Touch point and last down point both start at the first point; move events then
			// shift touch to last down.
			path2.setLastDownPoint(new PointF(touchX, touchY));
			path.quadTo(mDView.toX(touchX), mDView.toY(touchY) + mDiffY,
					mDView.toX((touchX+touchX)/2), mDView.toY((touchY+touchY)/2)+mDiffY);	// 完成路径的绘制
			path2.updatePath(path);
			//添加坐标点
			float baseSnap = DoodleActivity.boardWidth / (float) boardW;
			path2.addSnapPoint(data.getX() * baseSnap, data.getY() * baseSnap);
			//添加到画板
			if (mDView.isOptimizeDrawing()) {
				path2.setCreateIndex(mDView.getItemNo());
				mDView.markItemToOptimizeDrawing(path2);
			}else {
				mDView.addItem(path2);
			}
			mDView.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean onServerDrawMove(Wxboard.PenData data, long time, int boardW, int boardH) {
		try {
			//获取uuid相对应的画笔
			Path path = null;
			DoodlePath doodlePath = null;
			List<IDoodleItem> items = mDView.getAllItem();
			// Searched from the end, so the most recent item with this UUID wins. A non-path item
			// with the same UUID throws ClassCastException, which the catch logs.
			for (int i = items.size() - 1; i >= 0; i--) {
				IDoodleItem item = items.get(i);
				if (item.getUUID().equals(data.getUuid())) {
					doodlePath = (DoodlePath)item;
					// A copy of the stored path is extended and handed back through updatePath, so
					// the item's own path changes only there.
					path = new Path(doodlePath.getOriginPath());
					break;
				}
			}
			// An unknown UUID is ignored and still reports true.
			if (doodlePath == null) return true;
			//初始坐标点
			float touchX = doodlePath.getTouchPoint().x;
			float touchY = doodlePath.getTouchPoint().y;
			//设置缩放值
			float baseScale = inWidth / (float) boardW;
			//最后的x和y
			float touchX2 = data.getX() * baseScale + inWidth / 2.0f;
			float touchY2 = data.getY() * baseScale + mDView.getDoodleTranslationY();
			doodlePath.setTouchPoint(new PointF(touchX2, touchY2));
			doodlePath.setLastDownPoint(new PointF(touchX, touchY));
			// Draw time is set on the first move and then again only when more than 25 units of
			// the time argument have passed since it was last set.
			if (doodlePath.getDrawTime() == 0) {
				doodlePath.setDrawTime(time);
			}else if (time - doodlePath.getDrawTime() > 25) {
				doodlePath.setDrawTime(time);
			}
			//绘制新增的点
			path.quadTo(mDView.toX(touchX), mDView.toY(touchY) + mDiffY,
					mDView.toX((touchX2 + touchX) / 2), mDView.toY((touchY2 + touchY) / 2) + mDiffY);	// 完成路径的绘制
			doodlePath.updatePath(path);
			//添加坐标点
			float baseSnap = DoodleActivity.boardWidth / (float) boardW;
			doodlePath.addSnapPoint(data.getX() * baseSnap, data.getY() * baseSnap);
			// One counter shared by all pen strokes, so concurrent strokes share the one-in-three
			// refresh.
			mCount++;
			if (mCount > 2) {
				mCount = 0;
				mDView.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void onServerDrawUp(Wxboard.PenData data, int boardW, int boardH, String completionId) {
		try {
			//获取uuid相对应的画笔
			Path path = null;
			DoodlePath doodlePath = null;
			List<IDoodleItem> items = mDView.getAllItem();
			for (int i = items.size() - 1; i >= 0; i--) {
				IDoodleItem item = items.get(i);
				if (item.getUUID().equals(data.getUuid())) {
					doodlePath = (DoodlePath) item;
					// Draw time goes back to zero so the next move of this UUID starts a fresh
					// timing.
					doodlePath.setDrawTime(0L);
					path = new Path(doodlePath.getOriginPath());
					//发送至镜像机
					if (isTeacher && !isSnap) {
						BoardSnapBean snapBean = new BoardSnapBean();
						//设置id
						snapBean.setDataid(doodlePath.getUUID());
						//设置messageid
						snapBean.setMessageid(String.valueOf(UUID.randomUUID()));
						//设置页码
						int pageCount = (int) ((doodlePath.getSnapFirstPointY() + DoodleActivity.boardHeight / 2) / DoodleActivity.boardHeight);
						//添加页码
						int page = pageCount + 1;
						snapBean.setPage(page);
						//图片或者pdf路径
						String filePath = "";
						snapBean.setUrl(filePath);
						//获取坐标点
						String poss = doodlePath.getSnapPoints();
						snapBean.setPos(poss);
						//笔触颜色
						String paintColor = ColorUtil.int2Hex(((DoodleColor)doodlePath.getColor()).getColor());
						snapBean.setColor(paintColor);
						//笔刷样式，手写笔迹为0，其他为2
						int ptype = 2;
						if (doodlePath.getShape() == DoodleShape.HAND_WRITE) ptype = 0;
						snapBean.setType(ptype);
						//设置宽度
						int width = (int)data.getWidth();
						snapBean.setWidth(width);
						//设置平移
						int dx = (int)doodlePath.getNewTrans().x;
						snapBean.setDx(dx);
						int dy = (int)doodlePath.getNewTrans().y;
						snapBean.setDy(dy);
						//设置缩放
						int zValue = 1;
						snapBean.setzValue(zValue);
						//设置画板真实大小
						snapBean.setBoardWidth(DoodleActivity.boardWidth);
						// 发送给镜像机
						SnapShotHelper.sendHttpBoardSnap(snapBean,mDView.getOfficeUUID(), DoodleActivity.mettingId);
					}
					break;
				}
			}
			//判断上一步操作
			if (EmptyUtil.isNotEmpty(completionId) && EmptyUtil.isNotEmpty(mLastId) && lastListener != null) {
				lastListener.lastSnapByUUID(mLastId, completionId);
				mLastId = "";
			}
			
			if (doodlePath == null) {
				return;
			}
			//初始坐标点
			float touchX = doodlePath.getTouchPoint().x;
			float touchY = doodlePath.getTouchPoint().y;
			data.getX();
			data.getY();
			mDView.getDoodleTranslationY();
			
			mDView.setScrollingDoodle(false);
			//区域框选工具
			RectF mRectF =new RectF();
			if (mSelectedItem instanceof DoodleRotatableItemBase) {
				((DoodleRotatableItemBase) mSelectedItem).setIsRotating(false);
			}
			mDView.isEditMode();
			if (mSelecteds.size()>0) {
				// With one selection the single item shows its own frame (type 2) and the
				// multi-select rectangle is removed. With several, each is marked multi-selected
				// and those other than the primary item stop rotating.
				if (mSelecteds.size() == 1) {
					mRectPath = null;
					mDView.addRectSelectItem(null);
					mSelectedItem.setRectShowType(2);
					mSelectedItem.setSelected(true);
					mSelectedItem.setMultiSelected(false);
					mDView.refresh();
				}else {
					for (IDoodleItem item1 : mSelecteds) {
						item1.setMultiSelected(true);
						if (item1 != mSelectedItem &&
								item1 instanceof DoodleRotatableItemBase) {
							((DoodleRotatableItemBase) item1).setIsRotating(false);
						}
					}
					//在内部擦除
					if (mbInMark) {
						mbInMark = false;
					}else if (mRectPath != null) {
						mRectPath = null;
						mDView.addRectSelectItem(null);
						mRectPath = DoodleRect.toShape(mDView,
								mDView.toX(mRectF.left),
								mDView.toY(mRectF.top),
								mDView.toX(mRectF.left),
								mDView.toY(mRectF.top),
								true);
						mRectPath.setChange();
						mDView.addRectSelectItem(mRectPath);
						mRectPath.setRectShowType(2);
						mRectPath.updateXY(mDView.toX(mRectF.left),
								mDView.toY(mRectF.top),
								mDView.toX(mRectF.right),
								mDView.toY(mRectF.bottom));
						mRectPath.setSelected(true);
					}
				}
			}else {
				mDView.addRectSelectItem(null);
			}
			
			mDView.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * 移动擦除笔迹
	 */
	private void moveEraseToPath() {
		List<IDoodleItem> items = mDView.getAllItem();
		int count = items.size();
		// With a single item there is nothing to erase against.
		if (count == 1) return;
		synchronized(items) {
			for (int i = 0; i < count - 1; i++) {
				if (!items.get(i).isShow()) continue;
				if (!(items.get(i) instanceof DoodlePath)) continue;
				//笔迹
				DoodlePath eraserPath = (DoodlePath)items.get(count - 1);
				//擦除线
				DoodlePath targetPath = (DoodlePath)items.get(i);
				// 过滤已擦除过的笔迹
				boolean cannotCut = CanNotCut(targetPath);
				if (cannotCut) continue;
				float size1 = eraserPath.getSize() / 2.0f;
				float size2 = targetPath.getSize() / 2.0f;
				// 笔迹坐标点
				RectF mRectP = new RectF();
				// The eraser is hidden so it is not drawn itself; its effect is carried by the
				// ErasePath objects added to targets.
				eraserPath.setShow(false);
				eraserPath.getOriginPath().computeBounds(mRectP, true);
				// Both bounding boxes are grown by half their stroke width, so strokes whose
				// outlines only touch at the edges still count as overlapping.
				mRectP.set(mRectP.left - size1, mRectP.top - size1,
						mRectP.right + size1, mRectP.bottom + size1);
				// 被擦笔迹
				RectF mRectA = new RectF();
				targetPath.getOriginPath().computeBounds(mRectA, true);
				mRectA.set(mRectA.left - size2, mRectA.top - size2,
						mRectA.right + size2, mRectA.bottom + size2);
				// 判断边界矩形一致后完全判断
				boolean isIntersects = RectCollision.isCollision(mRectP, mRectA);
				if (isIntersects) {
					//生成擦除线
					ErasePath path = new ErasePath();
					path.setErasePath(eraserPath.getOriginPath());
					path.setmPivotX(eraserPath.getPivotX());
					path.setmPivotY(eraserPath.getPivotY());
					path.setiWidth(eraserPath.getSize());
					// The erase path's location starts at (0,0), and its create index records
					// which eraser produced it.
					path.setmLocation(new PointF(0 , 0));
					path.setiFrom(eraserPath.getCreateIndex());
					//添加擦除线
					targetPath.addErasePath(false, path);
				}
			}
		}
	}
	/**
	 * True for eraser, bitmap, change and background pens and for every flow-chart TB_ shape; both
	 * erase routines skip these items.
	 */
	private boolean CanNotCut(DoodlePath path) {
		boolean cannotCut = 
				//橡皮擦
				path.getPen() == DoodlePen.ERASER ||
				//图片
				path.getPen() == DoodlePen.BITMAP ||
				//变化笔迹
				path.getPen() == DoodlePen.CHANGE ||
				path.getPen() == DoodlePen.BACKGROUND ||
				//流程图箭头
				path.getShape() == DoodleShape.TB_ARROW ||
				//流程图直线
				path.getShape() == DoodleShape.TB_LINE ||
				//圆形实心
				path.getShape() == DoodleShape.TB_CIRCLE_FILL ||
				//圆形空心
				path.getShape() == DoodleShape.TB_CIRCLE_HOLLOW ||
				//长方形实心
				path.getShape() == DoodleShape.TB_RECT_FILL ||
				//长方形空心
				path.getShape() == DoodleShape.TB_RECT_HOLLOW ||
				//长方形圆弧空心
				path.getShape() == DoodleShape.TB_RECTCIRCLE_HOLLOW ||
				//长方形圆弧实心
				path.getShape() == DoodleShape.TB_RECTCIRCLE_FILL ||
				//菱形空心
				path.getShape() == DoodleShape.TB_DIAMAND_HOLLOW ||
				//菱形实心
				path.getShape() == DoodleShape.TB_DIAMAND_FILL ||
				//六边形空心
				path.getShape() == DoodleShape.TB_SIXHEXAGON_HOLLOW ||
				//六边形实心
				path.getShape() == DoodleShape.TB_SIXHEXAGON_FILL ||
				//四边形空心
				path.getShape() == DoodleShape.TB_FOURTHPARA_HOLLOW ||
				//四边形实心
				path.getShape() == DoodleShape.TB_FOURTHPARA_FILL ||
				//折线
				path.getShape() == DoodleShape.TB_ZHEPOLINE ||
				//折线箭头
				path.getShape() == DoodleShape.TB_ZHEPOLINE_ARROW ||
				//七边形空心
				path.getShape() == DoodleShape.TB_QIBANDS_HOLLOW ||
				//七边形实心
				path.getShape() == DoodleShape.TB_QIBANDS_FILL ||
				//表格实心
				path.getShape() == DoodleShape.TB_TABLE_FILL ||
				//表格空心
				path.getShape() == DoodleShape.TB_TABLE_HOLLOW ||
				//三角形实心
				path.getShape() == DoodleShape.TB_TRANGLE_FILL ||
				//三角形空心
				path.getShape() == DoodleShape.TB_TRANGLE_HOLLOW;
		return cannotCut;
	}
	/**
	 * Here y is centred on half of inHeight with no view translation and no mDiffY, unlike pen
	 * strokes. This method has no try block, so a bad colour string throws to the caller.
	 */
	public void onServerFlowDraw(Wxboard.FlowData data, int boardW, int boardH) {
		//设置缩放值
		float baseScale = inWidth / (float) boardW;
		//最后的x和y
		float touchX = data.getX() * baseScale + inWidth / 2.0f;
		float touchY = data.getY() * baseScale + inHeight / 2.0f;
		mDView.setScrollingDoodle(true);
		final Path path = new Path();
		path.moveTo(mDView.toX(touchX), mDView.toY(touchY));
		// A flow type matched by no branch leaves the shape set by the previous call. The file
		// flag picks the filled variant over the hollow one.
		if (data.getFlowtype() == flowtype.FLOW_LINE) {
			mInfo.setShape(DoodleShape.TB_LINE);
		}else if (data.getFlowtype() == flowtype.FLOW_ARROW) {
			mInfo.setShape(DoodleShape.TB_ARROW);
		}else if (data.getFlowtype() == flowtype.FLOW_PARROW) {
			mInfo.setShape(DoodleShape.TB_ZHEPOLINE_ARROW);
		}else if (data.getFlowtype() == flowtype.FLOW_POLINE) {
			mInfo.setShape(DoodleShape.TB_ZHEPOLINE);
		}else if (data.getFlowtype() == flowtype.FLOW_RCIRCLE) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_RECTCIRCLE_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_RECTCIRCLE_HOLLOW);
			}
		}else if (data.getFlowtype() == flowtype.FLOW_RECT) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_RECT_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_RECT_HOLLOW);
			}
		}else if (data.getFlowtype() == flowtype.FLOW_DIAMAND) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_DIAMAND_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_DIAMAND_HOLLOW);
			}
		}else if (data.getFlowtype() == flowtype.FLOW_SHEXAGON) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_SIXHEXAGON_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_SIXHEXAGON_HOLLOW);
			}
		}else if (data.getFlowtype() == flowtype.FLOW_QIBANDS) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_QIBANDS_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_QIBANDS_HOLLOW);
			}
		}else if (data.getFlowtype() == flowtype.FLOW_FPARA) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_FOURTHPARA_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_FOURTHPARA_HOLLOW);
			}
		}else if (data.getFlowtype() == flowtype.FLOW_CIRCLE) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_CIRCLE_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_CIRCLE_HOLLOW);
			}
		}else if (data.getFlowtype() == flowtype.FLOW_TABLE) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_TABLE_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_TABLE_HOLLOW);
			}
		}else if (data.getFlowtype() == flowtype.FLOW_TRANGLE) {
			if (data.getFile()) {
				mInfo.setShape(DoodleShape.TB_TRANGLE_FILL);
			}else {
				mInfo.setShape(DoodleShape.TB_TRANGLE_HOLLOW);
			}
		}
		
		mInfo.setColor(Color.parseColor(data.getColor()));
		mInfo.setPen(DoodlePen.BRUSH);
		// The opposite corner is the start point plus the scaled width and height. With baseScale
		// 0.5, a 200 x 100 shape spans 100 x 50 pixels before toX and toY.
		DoodlePath path2 = DoodlePath.toShape(mDView, mInfo, mDView.toX(touchX), mDView.toY(touchY),
				mDView.toX(touchX  + data.getWidth() * baseScale), mDView.toY(touchY + data.getHeight() * baseScale));
		path2.setUUID(data.getUuid());
		if (mDView.isOptimizeDrawing()) {
			path2.setCreateIndex(mDView.getItemNo());
			mDView.markItemToOptimizeDrawing(path2);
		}else {
			mDView.addItem(path2);
		}
		mDView.refresh();
	}

	public boolean onServerScaleBegin(float x, float y) {
		mLastFocusX = null;
		mLastFocusY = null;
		return true;
	}

	/**
	 * Returns true in every case.
	 */
	public boolean onServerScaleMove(float x, float y, float f) {
		mTouchCentreX = x;
		mTouchCentreY = y;
		if (mLastFocusX != null && mLastFocusY != null) {
			final float focusDiffX = mTouchCentreX - mLastFocusX;
			final float focusDiffY = mTouchCentreY - mLastFocusY;
			// 偏移较小时才累计
			if (!(Math.abs(focusDiffX) > 1) && !(Math.abs(focusDiffY) > 1)) {
				pendingX += focusDiffX;
				pendingY += focusDiffY;
			}
		}
		// A factor within 0.005 of 1 is not applied but folded into pendingScale. Two moves of
		// 1.002 give about 1.004; a following 1.01 then scales by 1.01 * 1.004 and pendingScale
		// returns to 1.
		float eps = 0.5f / 100;
		if (Math.abs(1f - f) > eps) {
			if (mSelectedItem != null ) {
				PointF mTmpPoint = new PointF();
				mTmpPoint.set(
						mSelectedItem.getScaleX() * f * pendingScale,
						mSelectedItem.getScaleY() * f * pendingScale);
				// The new value multiplies the primary item's current scale, and every other
				// selected item gets that same absolute scale rather than its own scaled value.
				mSelectedItem.setScale(mTmpPoint.x, mTmpPoint.y);
				if (mSelecteds.size()>0) {
					for (IDoodleItem item : mSelecteds) {
						if (item != mSelectedItem) {
							item.setScale(mTmpPoint.x,mTmpPoint.y);
						}
					}
				}
			}
			// Reset even with no selected item, so small factors gathered before are dropped.
			pendingScale = 1f;
		} else {
			pendingScale *= f;
		}
		 mLastFocusX = mTouchCentreX;
	     mLastFocusY = mTouchCentreY;
	     return true;
	}

	public void onServerScaleUp(float x, float y) {
		// In edit mode the gesture ends without calling center.
		if (mDView.isEditMode()) {
			return;
		}
		center();
	}

	public void center() {
	}
	/**
	 * Set through setLastId; receives lastSnapByUUID on pen up and sendDeleteItem for each stroke
	 * an eraser removes.
	 */
	private IViewLastListener lastListener;
	//区域框选专用的
	private List<IDoodleItem> mSelecteds = new ArrayList<>();
	private List<IDoodleItem> mChangeItems = new ArrayList<>();
	/**
	 * When set, the next multi-select pen up clears it and leaves the selection rectangle
	 * unchanged.
	 */
	private boolean mbInMark = false;
	/**
	 * Controls both the snapshot upload on pen up and the snapshot deletion when an eraser removes
	 * a stroke.
	 */
	private boolean isTeacher = false;
	/*
	 * 点是否在矩形内
	 */
	public boolean isCollision(float posX,float posY,float itemX,float itemY,float iLocalWidth,float iLocalHeight) {
		// Edges are inclusive. An item at (10,10) sized 20 x 20 contains the point (30,30).
		if (posX >= itemX && posX <= itemX + iLocalWidth &&
				posY >= itemY && posY <= itemY + iLocalHeight) {
			return true;
		}
		return false;
	}
	// 矩形之间的碰撞判断
	public boolean isCollisionWithRect(float x, float y, float w, float h, float x1, float y1, float w1, float h1) {
		// Returns false only when the rectangles are separated on one axis. Edges that touch count
		// as a hit: (0,0,10,10) against (10,0,5,5) has x + w = 10, not less than 10, so the result
		// is true.
		if (x > x1 && x > w1 + x1) {
			return false;
		} else if (x < x1 && x + w < x1) {
			return false;
		} else if (y > y1 && y > h1 + y1) {
			return false;
		} else if (y < y1 && y + h < y1) {
			return false;
		}
		return true;
	}
	// 圆形之间的碰撞判断
	private boolean isCollisionWithCircle(float x1, float y1, float x2, float y2, float r1, float r2) {
		// Circles that touch count. Centres 3 and 4 apart have distance 5, and radii 2 and 3 give
		// 5 <= 5, so the result is true.
		double distance = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
		if (distance <= r1 + r2) {
			return true;
		}
		return false;
	}
	/*
	 * 上一步操作
	 */
	private String mLastId = "";
	/*
	 * 设置上一步操作
	 */
	public void setLastId(String completionId,IViewLastListener last) {
		mLastId = completionId;
		lastListener = last;
	}
	/**
	 * When true, pen up sends no snapshot even on a teacher device.
	 */
	private boolean isSnap = false;
	/*
	 * 设置设备类型
	 */
	public void setTeacher(boolean isTeacher) {
		this.isTeacher = isTeacher;
	}
	/*
	 * 擦除活动时的所有点
	 */
	private void EraseTheWholePath(float x, float y, float width) {
		// Removes whole strokes, not parts: every cuttable DoodlePath whose containsRect test hits
		// the eraser point is deleted.
		try {
			List<IDoodleItem> items = mDView.getAllItem();
			if (items.size() == 0) return;
			// Locks the list while scanning and removing, so other code that locks the same list
			// waits.
			synchronized(items) {
				float DENSITY = DoodleActivity.density;
				// Walks from the end so removing index i leaves the lower indices still to be
				// visited unchanged.
				for (int i = items.size() - 1; i >= 0; i--) {
					//循环所有
					IDoodleItem tempItem = items.get(i);
					if (!(tempItem instanceof DoodlePath)) continue;
					//笔迹
					DoodlePath tDoodlePath = (DoodlePath)tempItem;
					//不可切割的
					boolean cannotCut = CanNotCut(tDoodlePath);
					if (cannotCut) continue;
					boolean isInside = tDoodlePath.
							containsRect(x,
									y,
									(int)width,
									DENSITY);
					if (isInside) {
						// A teacher device also deletes the stroke's stored snapshot, and the
						// listener is told the UUID before the item leaves the view.
						if (isTeacher) SnapShotHelper.deleteBoardSnapByid(DoodleActivity.mettingId, tDoodlePath.getUUID());
						if (lastListener != null) lastListener.sendDeleteItem(tDoodlePath.getUUID());
						mDView.removeItem(tDoodlePath);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Small focus shifts gathered during a scale gesture; pendingScale starts at 1 so that
	 * multiplying by it changes nothing.
	 */
	private float pendingX;
	private float pendingY;
	private float pendingScale = 1.0f;
}
