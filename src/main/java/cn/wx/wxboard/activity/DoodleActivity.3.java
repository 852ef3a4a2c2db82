package cn.wx.wxboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import cn.wx.net.utils.LogUtils;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleItemListener;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.event.DoodleTouchDetector;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.snapshot.BoardScrollSnap;
import cn.wx.wxboard.snapshot.OfficeAddSnap;
import cn.wx.wxboard.snapshot.OfficeBtnsSnap;
import cn.wx.wxboard.snapshot.OfficeMoveSnap;
import cn.wx.wxboard.snapshot.OfficeScaleSnap;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodleParams;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;

import com.alibaba.fastjson.JSON;
import com.quanodor.signal.CMsgInfo;
import java.util.List;
import java.util.Map;

public abstract class DoodleActivity extends BaseActivity {

	private static final String KEY_PARAMS = "key_doodle_params";
	private FrameLayout flWhiteboard;
	private View mColorContainer;
	DoodleOnTouchGestureListener mTouchGestureListener;
	private DoodleParams mDoodleParams;
	public DoodleView mDoodleView;
	IDoodle mDoodle;


	private ProBufHelper mProBufHelper;
	private OfficeBtnsSnap mofficeBtnsSnap;
	private OfficeScaleSnap mofficeScaleSnap;
	private OfficeMoveSnap mofficeMoveSnap;
	private OfficeAddSnap mofficeAddSnap;
	private BoardScrollSnap mBoardScrollSnap;
	private BoardScrollSnap mPdfScrollSnap;
	private List<CMsgInfo> snapshotData;
	private boolean bInserMap;
	Map<IDoodleSet, Integer> mBtnToolsIds;

	/**
	 * With forceClear the current data is cleared first. Otherwise, snapshot fields whose type
	 * does not appear in info keep their earlier values. A null info stores null and skips
	 * doSetSnapInit.
	 */
	public void setSnapshotData(boolean forceClear, List<CMsgInfo> info) {
		if(forceClear)
		clearAllData();
		snapshotData = info; 
		if(snapshotData != null)
		{
			for(CMsgInfo msg: snapshotData)
			{
				// The service type code selects which snapshot field is replaced. A later message
				// with the same code overwrites an earlier one, and unrecognised codes are
				// ignored.
				if(msg.getiSrvType() == 16){
					mofficeBtnsSnap = JSON.parseObject(msg.getStrContent(),OfficeBtnsSnap.class);
				}
				else if(msg.getiSrvType() == 19)
				{
					mofficeScaleSnap = JSON.parseObject(msg.getStrContent(),OfficeScaleSnap.class);
				}
				else if(msg.getiSrvType() == 18)
				{
					mofficeMoveSnap = JSON.parseObject(msg.getStrContent(),OfficeMoveSnap.class);
				}
				else if(msg.getiSrvType() == 15)
				{
					mofficeAddSnap = JSON.parseObject(msg.getStrContent(),OfficeAddSnap.class);
				}
				else if(msg.getiSrvType() == 22){
					// Codes 22 and 23 both parse to BoardScrollSnap but fill separate fields.
					mBoardScrollSnap = JSON.parseObject(msg.getStrContent(),BoardScrollSnap.class);
				}
				else if(msg.getiSrvType() == 23){
					mPdfScrollSnap = JSON.parseObject(msg.getStrContent(),BoardScrollSnap.class);
				}
			}
			
			// This runs once, after every message has been parsed, so it sees the final value of
			// each snapshot field.
			doSetSnapInit();
		}
			
	}
	
	public List<CMsgInfo> getSnapshotData()
	{
		return snapshotData; 
	}
	public static void startActivityForResult(Activity context, DoodleParams param, int requestCode) {
		Intent intent = new Intent(context, DoodleActivity.class);
		intent.putExtra(KEY_PARAMS, param);
		context.startActivityForResult(intent, requestCode);
	}

	/** 请尽快使用 startActivityForResult(Activity, DoodleParams, int) 替换 */
	@Deprecated
	public static void startActivityForResult(Activity context, String initImagePath, String savePath,
                                              boolean isSavePathDir, int requestCode) {
		DoodleParams params = new DoodleParams();
		params.mImagePath = initImagePath;
		params.mSavePath = savePath;
		params.mSavePathIsDir = isSavePathDir;
		startActivityForResult(context, params, requestCode);
	}

	@Deprecated
	public static void startActivityForResult(Activity context, String initImagePath, int requestCode) {
		DoodleParams params = new DoodleParams();
		params.mImagePath = initImagePath;
		startActivityForResult(context, params, requestCode);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The params are saved so a recreated activity keeps the same drawing setup.
		outState.putParcelable(KEY_PARAMS, mDoodleParams);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onRestoreInstanceState(savedInstanceState, persistentState);
		mDoodleParams = savedInstanceState.getParcelable(KEY_PARAMS);
	}

	/**
	 * These defaults apply only when no params were restored.
	 */
	private void initDrawParams() {
		if (mDoodleParams == null) {
			mDoodleParams = new DoodleParams();
			mDoodleParams.mIsFullScreen = true;
			mDoodleParams.mImagePath = "";
			mDoodleParams.mPaintUnitSize = 6;
			mDoodleParams.mPaintColor = Configer.COLOR_WHITE;
			mDoodleParams.mSupportScaleItem = true;
		}
		if (mDoodleParams == null) {
			LogUtils.e("TAG","mDoodleParams is null!");
			finish();
			return;
		}
		// 全屏
		if (mDoodleParams.mIsFullScreen) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		registerBoradcastReceiver();
	}

	/**
	 * 展示涂鸦视图
	 */
	private void setSelectView(DoodleView contentView) {
		mDoodleView = contentView;
		mDoodle = mDoodleView;

		// The unit count is scaled by the view's unit size. For example, 6 units with a unit size
		// of 2 gives 12. If that is not positive, the pixel size is used, and failing that the
		// view's current size.
		float size = mDoodleParams.mPaintUnitSize > 0 ? mDoodleParams.mPaintUnitSize * mDoodle.getUnitSize() : 0;
		if (size <= 0) {
			size = mDoodleParams.mPaintPixelSize > 0 ? mDoodleParams.mPaintPixelSize : mDoodle.getSize();
		}
		mDoodle.setSize(size);
		mDoodle.setPen(DoodlePen.BRUSH);
		mDoodle.setShape(DoodleShape.HAND_WRITE);
		mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
		mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);

		mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
		// These are the per-pen default sizes. With a unit size of 2, COPY is 40, TEXT is 36 and
		// BITMAP is 160.
		mDoodleView.mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
		mDoodleView.mPenSizeMap.put(DoodlePen.COPY, mDoodle.getUnitSize() * 20);
		mDoodleView.mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());
		mDoodleView.mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * 18);
		mDoodleView.mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * 80);
		mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
			IDoodleSet mLastPen = null;
			IDoodleSet mLastColor = null;
			Float mSize = null;

			@Override
			public void onSelectedItem(IDoodle doodle, IDoodleItem selectedItem, boolean selected) {
				// The pen, colour and size are captured only on the first selection. Later
				// selections then do not overwrite the values to restore.
				if (selected) {
					if (mLastPen == null)
						mLastPen = mDoodle.getPen();
					if (mLastColor == null)
						mLastColor = mDoodle.getColor();
					if (mSize == null)
						mSize = mDoodle.getSize();
					mDoodleView.setEditMode(true);
					setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.SELECT), 0);
					// 选中事件处理
					mDoodle.setPen(selectedItem.getPen());
					mDoodle.setColor(selectedItem.getColor());
					mDoodle.setSize(selectedItem.getSize());
					selectedItem.addItemListener(mIDoodleItemListener);

				} else {
					if (selectedItem != null) {
						selectedItem.removeItemListener(mIDoodleItemListener);
					}
					// 如果全局没有选中的了才还原，否则可能会还原到多选中的某项
					if (mTouchGestureListener.getSelectedItem() == null) {
						// Each restored value is reset to null, so the next selection captures
						// fresh values.
						if (mLastPen != null) {
							mDoodle.setPen(mLastPen);
							mLastPen = null;
						}
						if (mLastColor != null) {
							mDoodle.setColor(mLastColor);
							mLastColor = null;
						}
						if (mSize != null) {
							mDoodle.setSize(mSize);
							mSize = null;
						}
					}
				}
			}

			@Override
			public void onShowColorPick(IDoodle doodle, IDoodleItem currentColorItem, List<IDoodleItem> multiSelectItem)
			{
				
			}

			IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
				@Override
				public void onPropertyChanged(int property) {
					if (mTouchGestureListener.getSelectedItem() == null) return;
				}
			};

			@Override
			public void onCreateSelectableItem(IDoodle doodle, float x, float y) {

				if (mDoodle.getPen() == DoodlePen.TEXT) {
					createDoodleText(null, x, y);
				}
				else if(mDoodle.getPen() == DoodlePen.BITMAP)
				{
					createDoodleBitmap(null, x, y);
				}
				// bInserMap is a one-shot flag that is cleared after a single bitmap insert.
				if(bInserMap)
				{
					createDoodleBitmap(null, x, y);
					bInserMap = false;
				}
			}

			@Override
			public void onMoveColorPick(IDoodle doodle, IDoodleItem currentColorItem)
			{
				
			}

			@Override
			public void onMultiSelectItems(IDoodle doodle, boolean multiSelected) {
				// The colour container is hidden while several items are selected.
				if (multiSelected) {
					mColorContainer.setVisibility(View.GONE);
				} else {
					mColorContainer.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onDissMiss(IDoodle doodle) {

			}

			@Override
			public void onDoubleClickItem(IDoodle doodle, IDoodleItem currentColorItem, boolean isReCreate, int doodleType) {

			}

			@Override
			public void onMBPageShow(String info, boolean bCur) {

			}

			@Override
			public void onMBBtnSelect() {

			}
			
			
		}, mProBufHelper) {
			@Override
			public void setSupportScaleItem(boolean supportScaleItem) {
				super.setSupportScaleItem(supportScaleItem);
			}
		};
		// The detector must be built after the listener above is assigned, because it wraps that
		// instance.
		DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
		mDoodleView.setDefaultTouchDetector(detector);

		mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
		// Existing children are removed so the container holds only this doodle view.
		if(flWhiteboard.getChildCount() > 0)
		{
			flWhiteboard.removeAllViews();
		}
		flWhiteboard.addView(mDoodleView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
		mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
	}

}
