package cn.wx.wxboard.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sm.sdk.WxSDKManager;
import cn.wx.net.upload.ProgressListener;
import cn.wx.net.upload.UploadFileUtil;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.view.ChildClickableLinearLayout;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.dialog.DialogController;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.imagepicker.ImageSelectorView;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.office.OfficeTitleBean;
import cn.wx.wxboard.office.OfficeView;
import cn.wx.wxboard.office.OfficeViewRelativeLayout;
import cn.wx.wxboard.utils.ImageUtils;
import cn.wx.wxboard.utils.MyCountDownTimer;
import cn.wx.wxboard.utils.TrackUtil;
import cn.wx.wxboard.view.DoodleBitmap;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleText;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.view.OTitleListener;
import cn.wx.wxboard.view.OTitleView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DoodleActivity extends BaseActivity {

    public static List<String> mListIcon = new ArrayList<>();

    public static List<String> mBmpDeleteList = new ArrayList<>();

    static Context mContext;

    //布局高度
    public static int boardHeight;
    //布局宽度
    public static int boardWidth;
    public static String mettingId;

    public static boolean isRoomActivity = false;
    public ImageView btnWxHand;
    private ImageView btnWxSelect;
    private ImageView btnWxErase;
    private ImageView mPenDraw;
    private ImageView btnWxTools;

    //涂鸦view
    public DoodleView mDoodleView;

    //涂鸦框配置
    IDoodle mDoodle;

    //点击事件监听
    DoodleOnTouchGestureListener mTouchGestureListener;
    //监听sdk
    private ProBufHelper mProBufHelper;

    //屏幕的宽度
    public int screenWidth;

    //设置选项布局
    private View mSettingsPanel;
    private PopupWindow popPenWindow;
    private PopupWindow popEraseWindow;
    private Runnable mHideDelayRunnable;
    public int mVideoLayoutSize;
    private ChildClickableLinearLayout mllOfficeTitle;


    private OfficeViewRelativeLayout officeViewRL;
    private int mAddSize;//文档－图片－添加的个数
    private boolean bLoadBd;
    private String strLoadOf1;
    private String strLoadOf2;
    private String strLoadOf3;

    private List<OfficeTitleBean> mOfficeTitleList;
    private Map<String, OfficeView> mOfficeViewMap;
    private BroadcastReceiver mBroadcastReceiver;
    private OTitleListener oTitleListener;
    private List<ViewInfo> mShareList;

    public boolean hasExternalPremission;
    public int mRoomStatus;

    /**
     * Hides the loading overlay only when the board has loaded (bLoadBd) and each of the first
     * mAddSize document slots has a value. For example, mAddSize 2 needs strLoadOf1 and strLoadOf2
     * to be non-empty. mAddSize above 3 never matches here.
     */
    private void doCheckLoadOK() {
        if ((bLoadBd && mAddSize == 0) || (bLoadBd && mAddSize == 1 && EmptyUtil.isNotEmpty(strLoadOf1))
                || (bLoadBd && mAddSize == 2 && EmptyUtil.isNotEmpty(strLoadOf1) && EmptyUtil.isNotEmpty(strLoadOf2))
                || (bLoadBd && mAddSize == 3 && EmptyUtil.isNotEmpty(strLoadOf1) && EmptyUtil.isNotEmpty(strLoadOf2) && EmptyUtil.isNotEmpty(strLoadOf3))) {
            // The flags are reset before hiding, so the next doLoadData cycle starts from empty
            // slots and a repeated call does nothing.
            bLoadBd = false;
            strLoadOf1 = "";
            strLoadOf2 = "";
            strLoadOf3 = "";
            // The view change and the timer cancel are posted to the UI thread, so this check can
            // be called from any thread.
            runOnUiThread(() -> {
                rlLoadData.setVisibility(View.GONE);
                myLoadDataTimer.cancel();
            });
        }
    }

    /**
     * Starts a load cycle. The reset runs inside the posted runnable, so a doCheckLoadOK that runs
     * before it still sees the previous values.
     */
    private void doLoadData() {
        runOnUiThread(() -> {
            bLoadBd = false;
            strLoadOf1 = "";
            strLoadOf2 = "";
            strLoadOf3 = "";
            rlLoadData.setVisibility(View.VISIBLE);
            myLoadDataTimer.start();
        });
    }

    public RelativeLayout rlLoadData;
    private MyCountDownTimer myLoadDataTimer;

    private List<ImageView> mTableIcons;
    private boolean isAuth;
    boolean isTeacher;

    /**
     * Board size is kept in statics shared by every instance. The scale is board width over screen
     * width, for example 960 / 1920 = 0.5. screenWidth must be set first; with 0 the float
     * division gives Infinity instead of throwing.
     */
    public void changeBoardSize(int boardWidth, int boardHeight) {
        DoodleActivity.boardWidth = boardWidth;
        DoodleActivity.boardHeight = boardHeight;
        if (mDoodleView != null) {
            mDoodleView.setDoodleScale((float) boardWidth / (float) screenWidth, (float) 0, (float) 0, (float) 0);
        }
    }


    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static flag is reset even if later cleanup throws.
        isRoomActivity = false;
        super.onDestroy();
        // All cleanup shares one try block, so the first exception skips every later step. For
        // example, unregisterReceiver throws IllegalArgumentException for a receiver that was
        // never registered.
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
            if (mDoodleView.isEditMode()) {
                setNoDrag();
                mDoodleView.setEditMode(false);
            }
            dissmissPopup();
            WxSDKManager.setMsgPaintListener(null);
            WxSDKManager.setMsgPageListener(null);
            mProBufHelper.clearListenerProSDK();
            mTouchGestureListener.clearList();
            // mBmpDeleteList and mListIcon are static, so clearing them affects every instance.
            clearList(mBmpDeleteList);
            //清除文档中的所有数据
            clearAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除文档中的所有数据
    private void clearAllData() {
        clearList(mListIcon);
        clearList(mTableIcons);
        if (mShareList != null)
            mShareList.clear();
        clearWhiteBoard();
        if (mOfficeTitleList != null && mOfficeTitleList.size() > 0)
            mOfficeTitleList.clear();
        if (mOfficeViewMap != null && mOfficeViewMap.size() > 0)
            mOfficeViewMap.clear();

        if (officeViewRL != null)
            officeViewRL.removeAllViews();
        if (mllOfficeTitle != null)
            mllOfficeTitle.removeAllViews();
    }

    /**
     * Null-safe clear; the list object itself is kept.
     */
    private void clearList(List list) {
        if (list != null)
            list.clear();
    }

    /**
     * 注册广播
     * 添加HIDEBTN , SHOWBTN, INSERTBMP, SHAREQR, SHAREZIP五种广播过滤器
     */
    public void registerBoradcastReceiver() {
        // Registered on the static mContext, so onDestroy has to unregister through the same
        // context.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Configer.HIDEBTN);
        myIntentFilter.addAction(Configer.SHOWBTN);
        myIntentFilter.addAction(Configer.INSERTBMP);
        myIntentFilter.addAction(Configer.SHAREQR);
        myIntentFilter.addAction(Configer.SHAREZIP);
        //注册广播
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    //保存Bitmap到本地
    public void saveBitmapToLocal(String filePath, Bitmap bmp) {
        try {
            // The file name is the current time in milliseconds, so two saves in the same
            // millisecond write the same file.
            String strDate = String.valueOf(System.currentTimeMillis());
            File f = new File(filePath, strDate + ".png");
            File pf = f.getParentFile();
            // The parent is filePath itself; it is created on demand.
            if (!pf.exists()) {
                pf.mkdirs();
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is reported only by broadcast. QRERR is sent when there is no network, files is
     * null, the request fails or the response is null. QROK carries the server body as QRURL.
     * Callbacks can arrive off the UI thread, so each broadcast is posted to it.
     */
    private void uploadShareImage(File... files) {

        if (PackageUtil.isNetWorkUnConnect(mContext)) {
            ToastUtils.showToast(mContext, "网络异常");
            sendBroadcast(new Intent(Configer.QRERR));
            return;
        }
        if (files == null) {
            sendBroadcast(new Intent(Configer.QRERR));
            return;
        }

        UploadFileUtil.postShareFile(new ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Configer.QRERR);
                        sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response != null) {
                    // The body can be read only once; string() loads all of it into memory.
                    final String result = response.body().string();
                    if (EmptyUtil.isNotEmpty(result)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Configer.QROK);
                                intent.putExtra(Configer.QRURL, result);
                                sendBroadcast(intent);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Configer.QRERR);
                            sendBroadcast(intent);
                        }
                    });
                }

            }
        }, files);

    }

    /**
     * Records a colour or size change as a new hidden CHANGE item that points back to currentItem
     * through AddFromIndex, so the change goes through addItem like any other operation.
     * currentItem's pen must be TEXT, BITMAP or BRUSH.
     */
    private void setChangeColorSize(IDoodleItem currentItem, float mChangeSize, int mChangeColor, IDoodleSet doodleSet) {
        // The number is read before addItem, so it becomes the new item's create index.
        int itemNo = mDoodleView.getItemNo();
        IDoodleItem newDoodleItem = null;
        if (currentItem.getPen() == DoodlePen.TEXT) {
            newDoodleItem = new DoodleText(mDoodle, "", mDoodle.getSize(), mDoodle.getColor().copy(), 0, 0);
        } else if (currentItem.getPen() == DoodlePen.BITMAP) {
            newDoodleItem = new DoodleBitmap(mDoodle, null, mDoodle.getSize(), 0, 0, mContext);
        } else if (currentItem.getPen() == DoodlePen.BRUSH) {
            Path path = new Path();
            newDoodleItem = DoodlePath.toPath(mDoodle, path);
        }
        newDoodleItem.setCreateIndex(itemNo);
        newDoodleItem.AddFromIndex(currentItem.getCreateIndex());
        newDoodleItem.setPen(DoodlePen.CHANGE);
        newDoodleItem.setColor(currentItem.getColor());
        if (doodleSet == null) {
            newDoodleItem.setSize(mChangeColor);
        } else {
            newDoodleItem.setSize(currentItem.getSize());
        }
        newDoodleItem.setItemRotate(currentItem.getItemRotate());
        newDoodleItem.setLocation(currentItem.getLocation().x, currentItem.getLocation().y);
        newDoodleItem.setChangeSteps(1);
        // The change record itself is never drawn or selected.
        newDoodleItem.setShow(false);
        newDoodleItem.setSelected(false);
        newDoodleItem.setNewColor(doodleSet);
        newDoodleItem.setNewSize(mChangeSize);
        // changeIndex 3 means a size-only change (size > 0, no colour). 4 means a colour-only
        // change (size 0, colour set). 5 covers every other combination.
        if (mChangeSize > 0 && doodleSet == null) {
            newDoodleItem.setChangeIndex(3);
        } else if (mChangeSize == 0 && doodleSet != null) {
            newDoodleItem.setChangeIndex(4);
        } else {
            newDoodleItem.setChangeIndex(5);
        }
        mDoodle.addItem(newDoodleItem);
    }

    /**
     * Eraser, bitmap, copy and mosaic pens carry no colour to change.
     */
    private boolean canChangeColor(IDoodleSet doodlePen) {
        return !(doodlePen == DoodlePen.ERASER || doodlePen == DoodlePen.BITMAP
                || doodlePen == DoodlePen.COPY || doodlePen == DoodlePen.MOSAIC);
    }

    /**
     * 创建文字
     */
    private void createDoodleText(final DoodleText doodleText, final float x, final float y) {
        // Avoids opening a dialog for an activity that is closing.
        if (isFinishing()) {
            return;
        }
        DialogController.showInputTextDialog(DoodleActivity.this,
                doodleText == null ? null : doodleText.getText(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The typed text arrives in the view's tag. Text that is blank after
                        // trimming is ignored, so no empty text item is created.
                        String text = view.getTag() + "";
                        text = text.trim();
                        if (EmptyUtil.isEmpty(text)) {
                            return;
                        }
                        if (doodleText == null) {
                            IDoodleItem item = new DoodleText(mDoodle, text,
                                    mDoodle.getSize(), mDoodle.getColor().copy(),
                                    x, y);
                            item.setCreateIndex(mDoodleView.getItemNo());
                            mDoodle.addItem(item);
                            mTouchGestureListener.setSelectedItem(item);
                        } else {
                            doodleText.setText(text);
                        }
                        mDoodle.refresh();

                    }
                }, null);

        // Only for a new text item: cancels the pending delayed hide of the settings panel while
        // the dialog is open.
        if (doodleText == null) {
            mSettingsPanel.removeCallbacks(mHideDelayRunnable);
        }

    }

    /**
     * 创建贴图
     */
    private void createDoodleBitmap(final DoodleBitmap doodleBitmap, final float x,
                                    final float y) {

        // Without external storage permission no picker is shown.
        if (!hasExternalPremission) {
            return;
        }
        DialogController.showSelectImageDialog(this, new ImageSelectorView.ImageSelectorListener() {
            @Override
            public void onEnter(List<String> imagePaths) {
                // Only the first selected path is used. The target size is a quarter of the doodle
                // view, for example 270 x 480 for a 1080 x 1920 view.
                Bitmap bitmap = ImageUtils.createBitmapFromPath(imagePaths.get(0),
                        (int) (mDoodleView.getWidth() / 4), (int) (mDoodleView.getHeight() / 4));

                if (doodleBitmap == null) {
                    IDoodleItem item = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), x, y, mContext);
                    item.setCreateIndex(mDoodleView.getItemNo());
                    mDoodle.addItem(item);
                    mTouchGestureListener.setSelectedItem(item);

                } else {
                    doodleBitmap.setBitmap(bitmap);
                }

                mDoodle.refresh();
            }

            @Override
            public void onCancel() {
            }
        });


    }

    /**
     * 按房间状态和权限更新文档控件
     */
    private void setOfficePara() {
        try {
            if (mllOfficeTitle != null) {
                if (isTeacher) {
                    mllOfficeTitle.setChildClickable(true);
                } else {
                    mllOfficeTitle.setChildClickable(false);
                }
            }

            if (mOfficeTitleList.size() > 0) {
                for (OfficeTitleBean officeTitleBean : mOfficeTitleList) {
                    OfficeView view = mOfficeViewMap.get(officeTitleBean.getInId());
                    if (view != null) {
                        view.mRoomStatus = mRoomStatus;
                        view.mVideoLayoutSize = mVideoLayoutSize;
                        //设置权限
                        view.setAuth(isAuth, isTeacher);
                        view.roomStatusChange();
                    }
                }
            }
            if (mProBufHelper != null) {
                mProBufHelper.setInAuth(isAuth, isTeacher);
            }
            if (mTouchGestureListener != null) {
                mTouchGestureListener.setInAuth(isAuth, isTeacher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //房间状态改变
    public void roomStatusChanged() {
        //这个方法更新各属性
        setOfficePara();

        disMiss(popPenWindow);
        disMiss(popEraseWindow);
        // Status 1 puts the title bar vertically at the centre-left. Any other value puts it
        // horizontally at the bottom centre.
        if (mRoomStatus == 1) {
            //设置竖放标题栏位置
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mllOfficeTitle.setLayoutParams(layoutParams);
            mllOfficeTitle.setOrientation(LinearLayout.VERTICAL);
            // The titles are restyled only while the bar is shown.
            if(mllOfficeTitle.getVisibility() == View.VISIBLE) {
                setTitleChangePos(false);
            }
        } else {
            //设置横放标题栏位置
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mllOfficeTitle.setLayoutParams(layoutParams);
            mllOfficeTitle.setOrientation(LinearLayout.HORIZONTAL);
            if(mllOfficeTitle.getVisibility() == View.VISIBLE) {
                setTitleChangePos(true);
            }
        }
    }

    /**
     * When isBottom is true, all titles are rebuilt from mOfficeTitleList and the checked position
     * is kept; it falls back to 0 if none is checked. When false, only the flag on the existing
     * children changes. The children must be OTitleView in the same order as mOfficeTitleList.
     */
    private void setTitleChangePos(boolean isBottom) {
        if(isBottom) {//横向在底部显示
            int checkPos = 0;
            //找到当前选中的标题位置，然后重建标题栏
            synchronized (mOfficeTitleList) {
                for (int i = 0; i < mOfficeTitleList.size(); i++) {
                    OTitleView oTitleView = (OTitleView) mllOfficeTitle.getChildAt(i);
                    //当getCheck是true时
                    if(oTitleView != null && oTitleView.getCheck()) {
                        checkPos = i;
                        break;
                    }
                }
                //移除所有
                mllOfficeTitle.removeAllViews();
                int pos = 0;
                for(OfficeTitleBean titleBean:mOfficeTitleList) {
                    OTitleView oTitleView = new OTitleView(mContext, titleBean.getDocName(), titleBean.getInId(), oTitleListener);
                    oTitleView.setChangeBottom(isBottom);
                    //与原选中位置相同时设为选中，并上报CLOUD_TOP埋点
                    if (pos == checkPos) {
                        oTitleView.setCheck(true);
                        // This fires on every rebuild, not only on user selection.
                        TrackUtil.sendAppTrack(mContext, TrackUtil.CLOUD_TOP, "1", mettingId);
                    } else {
                        oTitleView.setCheck(false);
                    }
                    pos++;
                    //将view添加到父布局
                    mllOfficeTitle.addView(oTitleView);
                }
            }

        } else {
            for(int i = 0; i < mOfficeTitleList.size(); i++) {
                OTitleView oTitleView = (OTitleView)mllOfficeTitle.getChildAt(i);
                if(oTitleView != null) {
                    oTitleView.setChangeBottom(isBottom);
                }
            }
        }
    }

    /**
     * Stores the role flags first, because setOfficePara reads them.
     */
    public void setToolsViewVisible(boolean isTeacher, boolean isAuth) {
        this.isTeacher = isTeacher;
        this.isAuth = isAuth;
        if (isTeacher) {//老师，开启tab键，橡皮檫，画笔，移动键，隐藏手动键
            btnWxTools.setVisibility(View.VISIBLE);
            btnWxErase.setVisibility(View.VISIBLE);
            mPenDraw.setVisibility(View.VISIBLE);
            btnWxSelect.setVisibility(View.VISIBLE);
            btnWxHand.setVisibility(View.GONE);
        } else {//非老师，显示手动键
            btnWxHand.setVisibility(View.VISIBLE);
            if (isAuth) {//授权操作时
                btnWxTools.setVisibility(View.GONE);
                btnWxErase.setVisibility(View.VISIBLE);
                mPenDraw.setVisibility(View.VISIBLE);
                btnWxSelect.setVisibility(View.VISIBLE);

            } else {//未授权时，隐藏这几个按钮
                // Popups are closed before their buttons are hidden, so none stays open without
                // its button.
                dissmissPopup();
                btnWxTools.setVisibility(View.GONE);
                btnWxErase.setVisibility(View.GONE);
                mPenDraw.setVisibility(View.GONE);
                btnWxSelect.setVisibility(View.GONE);
            }
        }
        //更新文档控件的权限
        setOfficePara();
    }

}
