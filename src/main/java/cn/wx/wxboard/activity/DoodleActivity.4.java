package cn.wx.wxboard.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.R;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleItemListener;
import cn.wx.wxboard.core.IDoodleListener;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.dialog.DialogController;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.event.DoodleTouchDetector;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.utils.ColorUtil;
import cn.wx.wxboard.utils.DoodleActivityUtils;
import cn.wx.wxboard.utils.ImageUtils;
import cn.wx.wxboard.utils.Util;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodleParams;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.widget.ColorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wxboard.Wxboard;

public abstract class DoodleActivity extends BaseActivity {
    private List<ViewInfo> mViewDataList;
    private int mCurrentPage;
    /**保存画板的宽度**/
    public static int boardWidth;
    /**保存画板的高度**/
    public static int boardHeight;
    static Context mContext;
    /*添加/移动静态图片白板的图片index*/
    public static List<String> mListIcon = new ArrayList<>();
    /*删除静态图片白板的图片Uuid*/
    public static List<String> mBmpDeleteList = new ArrayList<>();

    public DoodleView mDoodleView;
    boolean isTeacher;
    DoodleOnTouchGestureListener mTouchGestureListener;
    IDoodle mDoodle;
    private LinearLayout mFlTbColor;
    private ColorView mItemColView;
    private ProBufHelper mProBufHelper;
    private DoodleParams mDoodleParams;
    private long hideTime;

    private void initDoodleViewData(int screenWidth) {
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        // The board bitmap uses the static boardWidth and boardHeight, which must both be above
        // zero before this runs, or Bitmap.createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
        bitmap.eraseColor(getColor(R.color.color_456E80));
        mListIcon = DoodleActivityUtils.initListIcon();
        // mDoodle and mDoodleView hold the same wrapper object, so calls through either reach one
        // view.
        mDoodle = mDoodleView =new DoodleViewWrapper(this, bitmap, mDoodleParams.mOptimizeDrawing, new IDoodleListener() {
                @Override
                public void onSaved(IDoodle doodle, Bitmap bitmap, final Runnable callback) {
                    String savePath = mDoodleParams.mSavePath;
                    boolean savePathIsDir = mDoodleParams.mSavePathIsDir;
                    File dir;
                    File imgFile;
                    // An empty save path writes to DCIM/Camera as "<millis>.jpg", a directory path
                    // gets the same generated name, and any other path is used as the exact file.
                    if (EmptyUtil.isEmpty(savePath)) {
                        File dcimFile = new File(Environment.getExternalStorageDirectory(), "DCIM");
                        dir = new File(dcimFile, "Camera");
                        imgFile = new File(dir, System.currentTimeMillis() + ".jpg");
                    } else if (savePathIsDir) {
                        dir = new File(savePath);
                        imgFile = new File(dir, System.currentTimeMillis() + ".jpg");
                    } else {
                        imgFile = new File(savePath);
                        dir = imgFile.getParentFile();
                    }
                    // The directory must exist before the stream opens, otherwise FileOutputStream
                    // throws FileNotFoundException.
                    dir.mkdirs();
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(imgFile);
                        // JPEG at quality 95 keeps no alpha, so transparent areas are not
                        // preserved.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                        ImageUtils.addImage(getContentResolver(), imgFile.getAbsolutePath());
                        Intent intent = new Intent();
                        intent.putExtra("key_image_path", imgFile.getAbsolutePath());
                        setResult(Activity.RESULT_OK, intent);
                        ToastUtils.showToast(mContext, "已保存到系统相册");
                        // The gallery insert has its own catch, so a failure there still lets the
                        // scan and insert broadcasts go out.
                        try {
                            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imgFile.getAbsolutePath(), imgFile.getAbsolutePath(), null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file:///sdcard/DCIM")));
                        Intent intent2 = new Intent(Configer.INSERTBMP);
                        intent2.putExtra(Configer.INSERTBMP, imgFile.getAbsolutePath());
                        sendBroadcast(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(-2, e.getMessage());
                    } finally {
                        // The stream is closed whether or not saving succeeded.
                        Util.closeQuietly(outputStream);
                    }
                }

                @Override
                public void onReady(IDoodle doodle) {
                    mDoodle.setIsDrawableOutside(true);
                    mDoodleView.setOfficeUUID("552bdff4-1895-4150-a62f-0abd3508a82e");
                    mDoodleView.mHardFontColor = Configer.COLOR_WHITE;
                    mDoodleView.mHardFontSize = 2;
                    mDoodleView.mColFontColor = Configer.COLOR_fed301;
                    mDoodleView.mColFontSize = 2;
                    mDoodleView.mEraseSize = 30;

                    // Progress is set before max; SeekBar clamps progress to the current max,
                    // which defaults to 100, so both values of 2 and 30 fit before the new max is
                    // applied.
                    strokePenSeekBar.setProgress(2);
                    strokePenSeekBar.setMax(22);
                    setSeekBarProgress(2, 1);

                    strokeEraserSeekBar.setProgress(30);
                    strokeEraserSeekBar.setMax(120);
                    setSeekBarProgress(30, 0);

                    float mPaintSize = mDoodleView.mHardFontSize;
                    mDoodle.setSize(mPaintSize);

                    mDoodle.setPen(DoodlePen.BRUSH);
                    mDoodle.setShape(DoodleShape.HAND_WRITE);
                    mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                    mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                    //设置触摸手势监听器是否支持缩放item
                    mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                    // Pen sizes are derived from the unit size, for example unit size 1.5 gives
                    // text 27, copy 30 and bitmap 120.
                    mDoodleView.mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
                    mDoodleView.mPenSizeMap.put(DoodlePen.COPY, mDoodle.getUnitSize() * 20);
                    mDoodleView.mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());
                    mDoodleView.mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * 18);
                    mDoodleView.mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * 80);
                    mDoodleView.setEditMode(true);
                    // The board starts in the select tool with drawing turned off.
                    setToolsSelected(btnWxSelect);
                    if (mTouchGestureListener != null)
                        mTouchGestureListener.setUnDraw(true);
                    upOfViewUnDraw();
                    mProBufHelper.setBmpDeleteListener(new ProBufHelper.IMainBmpDeleteListener() {
                        @Override
                        public void bmpDelete(String mBmpUuid) {

                            // The delete list is static and shared, so every reader and writer
                            // must lock on this same list object.
                            synchronized (mBmpDeleteList) {
                                mBmpDeleteList.add(mBmpUuid);
                            }
                        }
                    });
                }

                public void onError(int errorCode, String msg) {
                    DoodleActivity.this.setResult(-111);
                    DoodleActivity.this.finish();
                }

                @Override
                public void onChangeUnReDo(IDoodle whitBoard) {
                    // Undo and redo are disabled and dimmed to alpha 0.4 whenever their item count
                    // is zero.
                    if (mDoodleView.getUndoItemCount() > 0) {
                        mBtnUndo.setEnabled(true);
                        mBtnUndo.setAlpha(1);
                    } else {
                        mBtnUndo.setEnabled(false);
                        mBtnUndo.setAlpha(0.4f);
                    }
                    if (mDoodleView.getRedoItemCount() > 0) {
                        mRedoBtn.setEnabled(true);
                        mRedoBtn.setAlpha(1);

                    } else {
                        mRedoBtn.setEnabled(false);
                        mRedoBtn.setAlpha(0.4f);
                    }
                }

                @Override
                public void onMBPageChange(String uuid, String pageNum) {
                    // Only changes for the board id set in onReady update the page label.
                    if (uuid.equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
                        // The label is updated on the UI thread, because the caller's thread is
                        // not fixed here.
                        runOnUiThread(() -> {
                            // A hide is scheduled at most once every 600 ms; page changes within
                            // that window stay visible until the earlier hide fires 500 ms after
                            // it was queued.
                            if ((System.currentTimeMillis() - hideTime) > 600) {
                                if (uuid.equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
                                    new Handler().postDelayed(() -> {
                                        tvMBPages.setVisibility(View.GONE);
                                    }, 500);
                                }
                                hideTime = System.currentTimeMillis();
                            }
                            tvMBPages.setVisibility(View.VISIBLE);
                            // The page number replaces the single "A" in the template, so page "3"
                            // shows as "页码：3/50".
                            tvMBPages.setText("页码：A/50".replace("A", pageNum));

                            // 教师信号滚动
                            if (isTeacher)
                                doSendRpCBoardScroll();
                        });
                    }
                }
            }
        );
        initSignalSDK();
        // onReady dereferences mTouchGestureListener without a null check, so this assignment must
        // happen before the view reports ready.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            // Pen, color and size are captured only on the first selection, while they are still
            // null, so moving between items keeps the tool that was active before any selection.
            private IDoodleSet mLastPen = null;//选中图像开始时的画笔类型
            private IDoodleSet mLastColor = null;//选中图像开始时的颜色
            private Float mSize = null;//选中图像开始时的画笔大小
            private IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {

                @Override
                public void onPropertyChanged(int property) {
                    if (mTouchGestureListener.getSelectedItem() == null) {
                    }
                }


            };

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleItem selectedItem,
                                       boolean selected) {
                if (selected) {
                    if (mLastPen == null) {
                        mLastPen = mDoodle.getPen();
                    }
                    if (mLastColor == null) {
                        mLastColor = mDoodle.getColor();
                    }
                    if (mSize == null) {
                        mSize = mDoodle.getSize();
                    }
                    mDoodleView.setEditMode(true);
                    setSingleTabSelected(mBtnToolsIds.values(),
                            mBtnToolsIds.get(DoodlePen.SELECT), 0);
                    mDoodle.setPen(selectedItem.getPen());
                    mDoodle.setColor(selectedItem.getColor());
                    mDoodle.setSize(selectedItem.getSize());
                    // The item listener is added on selection and removed on deselection so each
                    // item holds it only while selected.
                    selectedItem.addItemListener(mIDoodleItemListener);
                } else {
                    if (selectedItem != null) {
                        selectedItem.removeItemListener(mIDoodleItemListener);
                    }
                    // The saved tool is restored only once no item remains selected, and each
                    // field is then reset to null so the next selection captures afresh.
                    if (mTouchGestureListener.getSelectedItem() == null) {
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
            public void onDoubleClickItem(IDoodle doodle, IDoodleItem selectedItem,
                                          boolean selected, int row) {
                if (selectedItem instanceof DoodlePath) {
                    DoodlePath doodlePath = (DoodlePath) selectedItem;
                    DialogController.showNewInputTextDialog(DoodleActivity.this,
                            doodlePath, row, mProBufHelper, new DialogController.OnOKListener() {
                                @Override
                                public void onOKClick(int xLocation, int yLocation,
                                                      String oktitle) {
                                    mDoodle.refresh();
                                }
                            });
                }

                return;
            }

            @Override
            public void onDissMiss(IDoodle doodle) {
                dissmissPopup();
                if (mDoodleView.isEditMode()) {
                    return;
                }
            }

            @Override
            public void onShowColorPick(IDoodle doodle, final IDoodleItem selectedItem, final List<IDoodleItem> mlists) {
                ColorView.OnSelectedColorListener mSelectColorListener = new ColorView.OnSelectedColorListener() {
                    @Override
                    public void onSelected(int color) {
                        if (mlists != null) {
                            // Every item in a multi-selection gets the new color and sends its own
                            // change message.
                            for (int i = mlists.size() - 1; i >= 0; i--) {
                                IDoodleItem tempItem = mlists.get(i);
                                tempItem.setColor(new DoodleColor(color));
                                sendChangeData(tempItem);
                            }
                        } else {
                            selectedItem.setColor(new DoodleColor(color));
                            sendChangeData(selectedItem);
                        }
                        mDoodle.refresh();
                    }
                };
                DoodleColor doodleColor = (DoodleColor) selectedItem.getColor().copy();
                // The picker is shown only for plain colors; other DoodleColor types return
                // without a popup.
                if (doodleColor == null)
                    return;
                if (doodleColor.getType() != DoodleColor.Type.COLOR)
                    return;
                // A second request while the picker is visible hides it instead of opening
                // another.
                if (mFlTbColor.getVisibility() == View.VISIBLE) {
                    mFlTbColor.setVisibility(View.INVISIBLE);
                } else {
                    mFlTbColor.setVisibility(View.VISIBLE);
                    int width = Util.dp2px(mContext, 160);
                    int height = Util.dp2px(mContext, 145);
                    PointF mViewPoint = selectedItem.getLocation();// 左上角
                    Rect mRect = selectedItem.getmRectTemp();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlTbColor.getLayoutParams();
                    // 设置popwindow的显示位置,(y,x)
                    float mviewParams2 = mViewPoint.y + mRect.bottom + ScreenUtils.dip2px(mContext, 55);
                    layoutParams.topMargin = (int) mviewParams2;
                    layoutParams.leftMargin = (int) mViewPoint.x;
                    mFlTbColor.setLayoutParams(layoutParams);
                    mItemColView = new ColorView(mContext, doodleColor.getColor(), width, height, mSelectColorListener);
                    mFlTbColor.addView(mItemColView, 0, new ViewGroup.LayoutParams(width, height));
                }
            }

            @Override
            public void onMoveColorPick(IDoodle doodle, IDoodleItem selectedItem) {
                if (mFlTbColor.getVisibility() == View.VISIBLE) {
                    mFlTbColor.setVisibility(View.INVISIBLE);
                }
            }

            public void onCreateSelectableItem(IDoodle doodle, float touchX,
                                               float touchY) {
            }

            @Override
            public void onMultiSelectItems(IDoodle doodle, boolean multiSelect) {
                // The color container is hidden while several items are selected and shown again
                // for single selection.
                if (multiSelect) {
                    // 多选模式
                    mColorContainer.setVisibility(View.GONE);
                } else {
                    mColorContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMBPageShow(String uuid, boolean isclick) {
                if (uuid.equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
                    new Handler().postDelayed(() -> {
                        tvMBPages.setVisibility(View.GONE);
                    }, 500);
                }
            }

            @Override
            public void onMBBtnSelect() {

            }
        }, mProBufHelper) {

            /**
             * 设置触摸手势监听器是否支持缩放item
             */
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }

        };


        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        // Earlier children are removed so the container holds only the current board view.
        if (flWhiteboard.getChildCount() > 0)
            flWhiteboard.removeAllViews();
        flWhiteboard.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
        ViewInfo info = new ViewInfo(mDoodleView,true);
        mViewDataList.add(info);
        // The current page is the 1-based index of the page just added, so two existing pages make
        // it 3.
        mCurrentPage = mViewDataList.size();
        setThumbPage();
    }

    /**
     * 发送画笔变化
     *
     * @param mIDoodleItem 画笔item
     */
    private void sendChangeData(IDoodleItem mIDoodleItem) {
        // Tables send a TableChangeData with operate 16, row and column 0 and empty text fields;
        // all other shapes send a FlowChangeData.
        if (mIDoodleItem.getShape() == DoodleShape.TB_TABLE_HOLLOW
                || mIDoodleItem.getShape() == DoodleShape.TB_TABLE_FILL) {
            Wxboard.TableChangeData.Builder mTableChangeData = Wxboard.TableChangeData.newBuilder();
            // Both branches assume the item color is a DoodleColor and send it as a hex string.
            int color = ((DoodleColor) (mIDoodleItem.getColor())).getColor();
            mTableChangeData.setUuid(mIDoodleItem.getUUID());
            mTableChangeData.setOperate(16);
            mTableChangeData.setColor(ColorUtil.int2Hex(color));
            mTableChangeData.setFile(mIDoodleItem.getFillStatus());
            mTableChangeData.setColume(0);
            mTableChangeData.setRow(0);
            mTableChangeData.setText("");
            mTableChangeData.setFontcolor("");
            mTableChangeData.setFontsize(0);
            mProBufHelper.setToSVTableChangeData(mTableChangeData, 0L);
        } else {
            Wxboard.FlowChangeData.Builder mFlowChangeData = Wxboard.FlowChangeData.newBuilder();
            DoodleColor doodleColor = (DoodleColor) (mIDoodleItem.getColor());
            int color = doodleColor.getColor();
            mFlowChangeData.setUuid(mIDoodleItem.getUUID());
            mFlowChangeData.setColor(ColorUtil.int2Hex(color));
            mFlowChangeData.setFile(mIDoodleItem.getFillStatus());
            // Any item that is not a table shape must be a DoodlePath, or this cast throws
            // ClassCastException.
            DoodlePath doodlePath = (DoodlePath) mIDoodleItem;
            // Items without text send empty text, empty font color and font size 0 instead of
            // their font values.
            if (doodlePath.getFontCotext().isEmpty()) {
                mFlowChangeData.setText("");
                mFlowChangeData.setFontcolor("");
                mFlowChangeData.setFontsize(0);
            } else {
                mFlowChangeData.setText(doodlePath.getFontCotext());
                mFlowChangeData.setFontcolor(ColorUtil.int2Hex(doodlePath.getFontColor()));
                mFlowChangeData.setFontsize(doodlePath.getFontSize());
            }
            mProBufHelper.setToSVFlowChangeData(mFlowChangeData, "552bdff4-1895-4150-a62f-0abd3508a82e", 0L);
        }
    }

    Map<IDoodleSet, Integer> mBtnToolsIds;
    private SeekBar strokeEraserSeekBar;

    private View mRedoBtn;
    private View mBtnUndo;
    private FrameLayout flWhiteboard;

    private ImageView btnWxSelect;
    private SeekBar strokePenSeekBar;

    private View mColorContainer;


    public TextView tvMBPages;

}
