/*
 * Runs a shared whiteboard screen with pages, drawing tools and document windows, and keeps it in
 * step with other users in the room. Local edits are built into protobuf messages and sent through
 * one ProBufHelper. Incoming paint messages go to the main board or to the OfficeView whose board
 * id they carry. setSnapshotData restores a joined session: board scroll, strokes fetched page by
 * page through SnapShotHelper, and open documents with their saved move, scale, button and
 * PDF-scroll state. onCreate must run its init steps in order, because each step reads views or
 * fields set by the one before, and subclasses supply the room id, RPC handling and several tool
 * actions.
 */
package cn.wx.wxboard.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import cn.sm.sdk.listener.MsgPageListener;
import cn.sm.sdk.listener.MsgPaintListener;
import cn.sm.sdk.listener.MsgRpcListener;
import cn.wx.view.view.ChildClickableLinearLayout;
import cn.wx.view.view.TopDrawView;
import cn.wx.view.view.VideoObsRelativeLayout;
import cn.wx.wxboard.adapter.GridViewAdapter;
import cn.wx.wxboard.adapter.ThumbAdapter;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.cloud.CloudPop;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.office.OfficeTitleBean;
import cn.wx.wxboard.office.OfficeView;
import cn.wx.wxboard.office.OfficeViewListener;
import cn.wx.wxboard.office.OfficeViewRelativeLayout;
import cn.wx.wxboard.snapshot.BoardScrollSnap;
import cn.wx.wxboard.snapshot.OfficeAddSnap;
import cn.wx.wxboard.snapshot.OfficeBtnsSnap;
import cn.wx.wxboard.snapshot.OfficeMoveSnap;
import cn.wx.wxboard.snapshot.OfficeScaleSnap;
import cn.wx.wxboard.utils.MyCountDownTimer;
import cn.wx.wxboard.view.DoodleParams;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.view.OTitleListener;
import cn.wx.wxboard.widget.ColorView;
import cn.wx.wxboard.widget.RadioGroup;
import cn.wx.wxboard.widget.SmallIconLayout;
import com.quanodor.signal.CMsgInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Handler;
import cn.wx.net.WXClient;
import cn.wx.net.utils.LogUtils;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.R;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.snapshot.BoardScrollBean;
import cn.wx.wxboard.snapshot.OfficeBtnClick;
import cn.wx.wxboard.snapshot.OfficeMoveBean;
import cn.wx.wxboard.snapshot.OfficeScaleBean;
import cn.wx.wxboard.utils.ImageUtils;
import cn.wx.wxboard.utils.PDFUtil;
import cn.wx.wxboard.utils.TrackUtil;
import cn.wx.wxboard.utils.ZipUtils;
import cn.wx.wxboard.view.DoodleBitmap;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.OTitleView;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.WindowManager;
import cn.wx.wxboard.core.IDoodleItemListener;
import cn.wx.wxboard.event.DoodleTouchDetector;
import cn.wx.wxboard.view.DoodleColor;
import com.alibaba.fastjson.JSON;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.wxboard.core.IDoodleListener;
import cn.wx.wxboard.dialog.DialogController;
import cn.wx.wxboard.utils.ColorUtil;
import cn.wx.wxboard.utils.DoodleActivityUtils;
import cn.wx.wxboard.utils.Util;
import cn.wx.wxboard.view.DoodlePath;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Toast;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.utils.BitmapUtils;
import android.graphics.drawable.BitmapDrawable;
import cn.wx.wxboard.bean.GridInfo;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import android.graphics.Color;
import cn.sm.sdk.WxSDKManager;
import cn.wx.net.upload.UploadFileUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import okhttp3.Call;
import okhttp3.Response;
import android.content.IntentFilter;
import android.graphics.Path;
import cn.wx.net.upload.ProgressListener;
import cn.wx.view.utils.PackageUtil;
import cn.wx.wxboard.imagepicker.ImageSelectorView;
import cn.wx.wxboard.view.DoodleText;
import android.os.Vibrator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.wx.net.bean.UploadResp;
import cn.wx.net.utils.DownloadUtils;
import cn.wx.wxboard.event.OnRecyclerItemClickListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Random;
import android.view.Window;
import cn.wx.wxboard.dialog.ColorPickerDialog;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.net.bean.BoardPenDataResp;
import cn.wx.net.bean.BoardSnapBean;
import cn.wx.net.bean.LastPenResp;
import cn.wx.wxboard.message.ServerDraw;
import cn.wx.wxboard.snapshot.MsgCallBack;
import cn.wx.wxboard.snapshot.OfficeAction;
import com.alibaba.fastjson.serializer.SerializerFeature;
import java.util.Arrays;
import cn.wx.net.NetConfig;
import cn.wx.net.upload.UploadBack;
import cn.wx.wxboard.event.IViewLastListener;
import cn.wx.wxboard.view.BitmapItem;
import java.util.Iterator;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import wxboard.Wxboard;

/**
 * Shared state for the whiteboard screen: constants, static lists, and the views,
 * popups, animations, snapshot helpers and listeners the screen works with.
 *
 * This is the abstract base for whiteboard screens. It routes incoming paint data, restores office
 * views from snapshots and handles share and insert broadcasts.
 *
 * Base whiteboard activity. It builds the pen, eraser, drag, tools, more and background popups,
 * keeps pen and eraser sizes and colours on the DoodleView, and sends board changes through
 * ProBufHelper.
 *
 * 画板基类
 *
 * 白板操作类（手绘、文本、贴图、橡皮擦、清屏、变色、变粗、撤销、重做）
 *
 * 描 述 :通用主页
 */
public abstract class DoodleActivity extends BaseActivity {

    private static final int HIDE_TIME = 600;

    /**
     * Extra and saved-state key for the DoodleParams parcel; startActivityForResult writes it, and
     * onSaveInstanceState and onRestoreInstanceState carry mDoodleParams through it.
     */
    public static final String KEY_PARAMS = "key_doodle_params";
    /**
     * Result extra name; onSaved puts the saved JPEG path under the same literal string, so a
     * caller can read it with either.
     */
    public static final String KEY_IMAGE_PATH = "key_image_path";
    /**
     * Values setToolsSelected stores in mToolsSelect to record whether the eraser, pen or select
     * button is the highlighted tool.
     */
    public static final int TOOL_ERASE = 1;
    public static final int TOOL_PEN = 2;
    public static final int TOOL_SELECT = 3;
    /**
     * Page cap checked by the new-page button against the size of mViewDataList; at the cap the
     * add control is dimmed instead.
     */
    public static final int PAGE_MAX = 20;

    /**
     * The same object as mDoodleView, seen through the IDoodle interface; setSelectView and
     * initDoodleViewData always assign both together, so they never point at different pages.
     */
    IDoodle mDoodle;
    /**
     * Gesture listener of the page now shown. It is replaced each time a page is built or
     * selected, so code must read this field afresh rather than keep an old reference.
     */
    DoodleOnTouchGestureListener mTouchGestureListener;
    public DoodleView mDoodleView;
    /**
     * Board size in pixels, set to the screen size in onCreate and changed by changeBoardSize. It
     * is static, so every page and all rescaling of remote coordinates use one value; remote
     * positions are multiplied by boardWidth over the sender's width.
     */
    public static int boardWidth;
    public static int boardHeight;
    /**
     * Screen density read once in onCreate through Util.getDensity.
     */
    public static float density;
    /**
     * Screen size captured once in onCreate; changeBoardSize divides the new board width by
     * screenWidth to get the zoom factor.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Default sizes, picture-insert modes, an error result and the two picker request codes.
     */
    public final int DEFAULT_COPY_SIZE = 20; //复制粘贴默认size
    public final int DEFAULT_TEXT_SIZE = 18; //文字默认大小
    public final int DEFAULT_BITMAP_SIZE = 80; //图片默认大小
    /**
     * Flag values for doInsertPic: NEW downloads through DoodleBitmapCallback, while SNAP and
     * RECIVE add a BitmapItem at the rescaled position, RECIVE also sizing it from the sender's
     * width and height.
     */
    public final int PIC_ADD_NEW = 0;
    public final int PIC_ADD_SNAP = 1;
    public final int PIC_ADD_RECIVE = 2;

    public final int RESULT_ERROR = -111;
    /**
     * onActivityResult branches on these: 109 applies a picked picture as the background, 110
     * inserts a picked picture as a board item and uploads it.
     */
    public final int REQ_CODE_SELECT_IMAGE = 109;
    public final int REQ_CODE_SELECT_FILE = 110;
    /**
     * Loading overlay shown by doLoadData while snapshots are restored; doCheckLoadOK or the
     * 30-second myLoadDataTimer hides it again.
     */
    public RelativeLayout rlLoadData;
    public RelativeLayout rlVideo;
    public VideoObsRelativeLayout rlObs;
    public RelativeLayout rlDoc;
    public RelativeLayout rlSplitLine;
    /**
     * Asset paths of the stickers, reloaded by initDoodleViewData for every new page; addSmallIcon
     * reads it by the button's index 0 to 35.
     */
    public static List<String> mListIcon = new ArrayList<> ();
    /**
     * Uuids of bitmaps that ProBufHelper reports deleted, added under a lock on the list itself.
     * Being static, it lives until onDestroy or delAllSnapBmp empties it.
     */
    public static List<String> mBmpDeleteList = new ArrayList<> ();
    public ImageView ivStudentHand;
    public TopDrawView topDrawView;
    /**
     * True from the start of onCreate until onDestroy, so code outside can tell whether the room
     * screen is alive.
     */
    public static boolean isRoomActivity = false;
    public TextView tvNoTeacher;
    public View viewNoPaint;
    public View viewLine;
    public TextView tvMBPages;
    /**
     * Size of the video area, in the same units as layout margins. setOpenTopLeft and
     * openCloudOffice keep new document windows clear of it, and it is copied into every
     * OfficeView.
     */
    public int mVideoLayoutSize;
    private RelativeLayout rlParent;
    public LinearLayout mCenterLayout;
    // 第一页建的选择监听：翻页后新建的监听把编辑文字、选颜色等交给它
    private DoodleOnTouchGestureListener.ISelectionListener mPageSelectionListener;

    private ImageView btnWxUserMembers, btnWxTools, btnWxErase, btnWxChat, btnWxSetting, btnWxSelect;
    public ImageView btnWxChange, btnWxHand;
    private ImageView
            mArrow,
            mPLine,
            mRect,
            mLine,
            mQi,
            mCir,
            mLArrow,
            mTab,
            mTrangle,
            mSix,
            mDiam,
            mFRect,
            mCRect,
            mBgBack,
            mPageLeft,
            mPageRight,
            mBtnDrag,
            mBtnClearList;
    private View popPenLayout,
            popBgLayout,
            popEraseLayout,
            popTablesLayout,
            popMoreLayout,
            popToolsLayout,
            popDragLayout;
    private PopupWindow
            popMoreWindow,
            popPenWindow,
            popBgWindow,
            popEraseWindow,
            popTablesWindow,
            popDragWindow,
            popToolsWindow;
    private FrameLayout flWhiteboard;
    public RelativeLayout flWhiteboardTools;
    private RelativeLayout rlWxColorPen, rlWxHardPen;
    private LinearLayout mPagesLayout, mThumbsLayout, mFlBgColor, mFlTbColor, mFlTableColor;
    private SmallIconLayout mSmallIconLayout;
    private Button mBtnPic, mBtnCol, mBtnStripe;
    private View mBtnUndo, mBtnColor, mColorContainer, mSettingsPanel, mThumbAdd;
    private SeekBar strokePenSeekBar, strokeEraserSeekBar;
    private RadioGroup strokeColorRG, eRaseSizeRG, tableColorRG;
    private TextView mTVThumb, mPaintSizeView, mBgText, eraseClearView;
    private ColorView mItemColView;
    private View mRedoBtn;
    private GridView mGridView;
    private GridViewAdapter adapter;
    private ThumbAdapter thumbAdapter;
    private ColorView mColorView;
    /**
     * mCurrentPage is the 1-based number of the shown page in mViewDataList, so setThumbPage marks
     * entry mCurrentPage - 1. mDrawsize is the circle drawable's intrinsic width, set in
     * findViews.
     */
    private int mCurrentPage, mDrawsize;
    private ImageView mPenDraw, mPenHard, mPenColor, mPenBgDraw, mPenCircle;
    /**
     * Filled from getMettingId in initSignalSDK and used as the room id for every snapshot, RPC
     * and tracking call.
     */
    public static String mettingId = "";    //会议id
    private AlphaAnimation mViewShowAnimation, mViewHideAnimation;
    /**
     * Created once in initSignalSDK with the first page and kept for all later pages; incoming
     * main-board data and every outgoing edit pass through it.
     */
    private ProBufHelper mProBufHelper;
    private Runnable mShowDelayRunnable;
    private Runnable mHideDelayRunnable;
    private RadioButton mTableRBFill, mTableRBPick;

    /**
     * Drawing options; initDrawParams builds defaults when none were restored, and page setup
     * reads sizes, colour and scale limits from it.
     */
    private DoodleParams mDoodleParams;
    private String mImagePath;
    static Context mContext;

    /**
     * Saved page the main board is scrolled to, worked out in doSetSnapInit. doSetSnapPen uses the
     * last message id of this page only to start live syncing.
     */
    private int mSnapPageNo = 1;
    private int mFirstPage = 1;
    /**
     * Load tracking for the overlay. bLoadBd turns true once the current page's strokes arrive,
     * and the three strings record up to three document ids whose pen snapshots have loaded;
     * doCheckLoadOK compares the filled slots with mAddSize.
     */
    private boolean bLoadBd;
    private String strLoadOf1 = "";
    private String strLoadOf2 = "";
    private String strLoadOf3 = "";
    /**
     * Every page of the board in display order. Thumbnails, paging buttons, drag reordering and
     * deletion all index into this list.
     */
    private List<ViewInfo> mViewDataList = new ArrayList<ViewInfo>();//分享页面数据
    private List<ViewInfo> mShareList = new ArrayList<ViewInfo>();//分享页面数据
    /**
     * Shape icons in the order setTbCheck indexes them; onTableCheckedChanged passes each shape's
     * fixed slot.
     */
    private List<ImageView> mTableIcons = new ArrayList<ImageView>();//图标
    /**
     * Set true when the colour picker has already recorded a change on the selected item. The seek
     * bar touch handlers skip their own change recording while it is true, and any progress change
     * resets it to false.
     */
    private boolean mBChange;
    /**
     * Eraser seek bar value when a drag starts on a selected item, passed to setChangeColorSize as
     * the size before the change.
     */
    private int mSeekSize = -1;
    /**
     * First-tap flags for the pen and eraser buttons. A first tap only selects the tool and sets
     * the flag; a further tap while the flag is still true opens or closes that tool's popup.
     * Picking another tool clears them.
     */
    private boolean bOnePenClick;
    private boolean bOneEraseClick;
    /**
     * Time of the last page-label hide queued by onMBPageChange; a new hide is only queued when
     * more than 600 ms have passed since.
     */
    private long hideTime;
    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private ValueAnimator mRotateAnimator;
    /**
     * True until the first document opens; openCloudOffice then builds officeViewRL and sets the
     * first window offset, and clears the flag.
     */
    private boolean isFirstOpenOffice = true;
    /**
     * Container for all document windows, created on the first open and placed inside rlDoc.
     */
    private OfficeViewRelativeLayout officeViewRL;
    /**
     * Open document views keyed by their board id, in opening order. Both open paths refuse a
     * fourth entry, so it holds at most three views.
     */
    private Map<String, OfficeView> mOfficeViewMap = new LinkedHashMap<>();
    /**
     * When false, picture insert, background image, saving and createDoodleBitmap return at once
     * without doing anything.
     */
    public boolean hasExternalPremission;
    /**
     * Set by setToolsViewVisible. Only a teacher republishes document snapshots, erases stored
     * snapshots and sees the limit and format toasts.
     */
    boolean isTeacher = false;                          //是否是老师
    private ChildClickableLinearLayout mllOfficeTitle;
    /**
     * Title entries kept in the same order as the title views in mllOfficeTitle. As a
     * CopyOnWriteArrayList, a for-each loop over it works on a snapshot and does not fail when an
     * entry is removed meanwhile.
     */
    private List<OfficeTitleBean> mOfficeTitleList = new CopyOnWriteArrayList<>();
    /**
     * Callbacks from every OfficeView. Touches and layout changes raise the window and check its
     * title, received move and scale values are rescaled from the sender's board width, load
     * callbacks replay saved snapshot state, and RpcSendMsg republishes the matching snapshot.
     */
    private OfficeViewListener officeViewListener = new OfficeViewListener() {
        @Override
        public void onLayoutSingleClick(OfficeView view, float left, float top, float right, float bottom) {
            // bringToFront raises the window inside officeViewRL, and setView2Top then checks its
            // title, so the title bar and the stacking order agree.
            view.bringToFront();
            setView2Top(view);
        }

        @Override
        public void onLayoutDoubleClick(OfficeView view) {
            view.bringToFront();
            setView2Top(view);
        }

        @Override
        public void onLayoutLongClick(OfficeView view) {
            view.bringToFront();
            setView2Top(view);
        }

        @Override
        public void onLayoutMove(OfficeView view, float oldLeft, float oldTop, float oldRight, float oldBottom,
                                 float newLeft, float newTop, float newRight, float newBottom) {
            view.bringToFront();
            setView2Top(view);
        }

        @Override
        public void onLayoutRecvMove(OfficeView view, int left, int top, String boardId, int boaWidth, int boaHeight) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                // 按白板宽度换算位置
                float scale = (float) boardWidth / boaWidth;
                // Example: a sender board 1000 px wide and a local board 1500 px wide give a scale
                // of 1.5, so a left of 200 becomes a 300 px margin.
                layoutParams.leftMargin = (int) (left * scale);
                layoutParams.topMargin = (int) (top * scale);
                view.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onLayoutRecvScale(OfficeView view, int width, int height, float fscale, String boardId,
                                      int boaWidth, int boaHeight) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                // 按白板宽度换算大小
                float scale = (float) boardWidth / boaWidth;
                // Height uses the same width-based factor, so the window keeps the sender's aspect
                // ratio.
                layoutParams.width = (int) (width * scale);
                layoutParams.height = (int) (height * scale);
                view.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onLayoutZoom(OfficeView view, float oldLeft, float oldTop, float oldRight, float oldBottom,
                                 float newLeft, float newTop, float newRight, float newBottom) {
            view.bringToFront();
            setView2Top(view);
        }

        @Override
        public void onLayoutReset(OfficeView view) {
            view.bringToFront();
            setView2Top(view);
        }

        @Override
        public void onRemoveView(String inId) {
            // Any exception from doRemoveView is caught and logged, so this callback always
            // returns normally.
            try {
                doRemoveView(inId);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.w("RemoveView Err", e.getMessage());
            }
        }

        @Override
        public void onHideView(String inId) {
            // A hidden window stays in the map. The title bar stays visible while any title is
            // listed, so tapping its title through oTitleListener can show it again.
            OfficeView view = mOfficeViewMap.get(inId);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (mOfficeTitleList.size() > 0) {
                mllOfficeTitle.setVisibility(View.VISIBLE);
            } else {
                mllOfficeTitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTouched(String inId) {
            // Only a teacher's touch raises the window and announces RPC_OFFIC_TOP to the room;
            // for everyone the open popups are closed.
            OfficeView view = mOfficeViewMap.get(inId);
            if (view != null && isTeacher) {
                view.bringToFront();
                setView2Top(view);
                view.doSendRPCMsg(Configer.RPC_OFFIC_TOP, "", 0);
            }
            dissmissPopup();
        }

        // Records that a document's pen snapshot has loaded. Ids without a title entry and ids
        // already recorded are ignored; otherwise the id fills the first empty slot and completion
        // is checked. Example: with mAddSize 2, the first document fills slot 1 and the second
        // slot 2, after which doCheckLoadOK can hide the overlay. A fourth distinct id finds no
        // empty slot and is dropped.
        @Override
        public void LoadPenSnapSuccess(String inId, String fileType) {
            if (mOfficeTitleList.size() > 0) {
                boolean found = false;
                for (OfficeTitleBean bean : mOfficeTitleList) {
                    if (bean.getInId().equals(inId)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return;
                }
                // 记录已加载完成的文件, 最多三个
                if (!strLoadOf1.equals(inId) && !strLoadOf2.equals(inId) && !strLoadOf3.equals(inId)) {
                    if (EmptyUtil.isEmpty(strLoadOf1)) {
                        strLoadOf1 = inId;
                        doCheckLoadOK();
                        return;
                    }
                    if (EmptyUtil.isEmpty(strLoadOf2)) {
                        strLoadOf2 = inId;
                        doCheckLoadOK();
                        return;
                    }
                    if (EmptyUtil.isEmpty(strLoadOf3)) {
                        strLoadOf3 = inId;
                        doCheckLoadOK();
                    }
                }
            }
        }

        // Replays saved state for a document that has just loaded, from the snapshots given to
        // setSnapshotData. Everything is skipped when no open-documents snapshot was received.
        // Every view change is posted with runOnUiThread, and any exception is caught and printed.
        @Override
        public void LoadSuccess(String inId, String fileType) {
            try {
                if (mofficeAddSnap != null) {
                    if (EmptyUtil.isNotEmpty(mofficeAddSnap.getCurrData())) {
                        // The snapshot's current record names the document that was on top, so
                        // matching its uuid raises this window again.
                        String uuid = mofficeAddSnap.getCurrData().getUuid().toString();
                        if (mOfficeViewMap != null && uuid.equals(inId)) {
                            OfficeView view = mOfficeViewMap.get(inId);
                            if (view != null) {
                                runOnUiThread(() -> {
                                    view.bringToFront();
                                    setView2Top(view);
                                });
                            }
                        }
                    }
                    // 恢复快照中的移动、缩放、按钮状态
                    if (mofficeMoveSnap != null) {
                        // Move, scale and button records are each applied only when their board id
                        // equals this document and the view exists.
                        for (OfficeMoveBean bean : mofficeMoveSnap.getSnapshotData()) {
                            if (bean != null && mOfficeViewMap != null && bean.getBoardId().equals(inId)
                                    && mOfficeViewMap.get(bean.getBoardId()) != null) {
                                runOnUiThread(() -> officeReceiveMove(bean));
                            }
                        }
                    }
                    if (mofficeScaleSnap != null) {
                        for (OfficeScaleBean bean : mofficeScaleSnap.getSnapshotData()) {
                            if (mOfficeViewMap != null && bean.getBoardId().equals(inId)
                                    && mOfficeViewMap.get(bean.getBoardId()) != null) {
                                runOnUiThread(() -> officeReceiveScale(bean));
                            }
                        }
                    }
                    if (mofficeBtnsSnap != null) {
                        for (OfficeBtnClick click : mofficeBtnsSnap.getSnapshotData()) {
                            if (mOfficeViewMap != null && click.getBoardId().equals(inId)
                                    && mOfficeViewMap.get(click.getBoardId()) != null) {
                                runOnUiThread(() -> officeReceiveBtnRPC(click));
                            }
                        }
                    }
                    // A saved scroll record for this document is applied; when none matches, or
                    // when no PDF scroll snapshot exists at all, the view asks for its own
                    // snapshot now and again five seconds later.
                    if (mPdfScrollSnap != null) {
                        boolean scrolled = false;
                        for (BoardScrollBean bean : mPdfScrollSnap.getSnapshotData()) {
                            String boardId = bean.getBoardId();
                            if (mOfficeViewMap != null && boardId.equals(inId)) {
                                OfficeView view = mOfficeViewMap.get(inId);
                                if (view != null) {
                                    scrolled = true;
                                    runOnUiThread(() -> view.setPdfScroll(bean.getVWidth(), bean.getPos()));
                                }
                            }
                        }
                        if (!scrolled) {
                            OfficeView view = mOfficeViewMap.get(inId);
                            if (view != null) {
                                runOnUiThread(() -> {
                                    view.getOfficeSnap();
                                    new Handler().postDelayed(() -> view.getOfficeSnap(), 5000L);
                                });
                            }
                        }
                    } else {
                        OfficeView view = mOfficeViewMap.get(inId);
                        if (view != null) {
                            runOnUiThread(() -> {
                                view.getOfficeSnap();
                                new Handler().postDelayed(() -> view.getOfficeSnap(), 5000L);
                            });
                        }
                    }
                    // PPT documents always ask for their snapshot, now and after five seconds,
                    // even when a scroll record was just applied.
                    if (fileType.equals("ppt")) {
                        OfficeView view = mOfficeViewMap.get(inId);
                        if (view != null) {
                            runOnUiThread(() -> {
                                view.getOfficeSnap();
                                new Handler().postDelayed(() -> view.getOfficeSnap(), 5000L);
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void RpcSendMsg(int type, String msg, int subType) {
            if (!isTeacher) {
                return;
            }
            if (type == Configer.RPC_RESOURCE_WIDGET_CHANGED) {
                doSendRpCChange(msg);
                if (subType == Configer.RPC_OFFIC_CLOSE) {
                    doSendRpCAddDelete(msg);
                }
            } else if (type == Configer.RPC_RESOURCE_WIDGET_SCALE) {
                doSendRpCScale(msg);
            } else if (type == Configer.RPC_RESOURCE_WIDGET_MOVE) {
                doSendRpCMove(msg);
            } else if (type == Configer.RPC_RESOURCE_ADD) {
                doSendRpCAdd(msg);
            } else if (type == Configer.RPC_PDFBOARD_SCROLLPOS) {
                doSendPdfScroll(msg);
            }
        }
    };
    /**
     * Tapping a document title shows its window even if it was hidden, raises it, checks the title
     * and announces RPC_OFFIC_TOP.
     */
    private OTitleListener oTitleListener = new OTitleListener() {
        @Override
        public void onLayoutSingleClick(OTitleView view, String inId) {
            if (view != null) {
                OfficeView officeView = mOfficeViewMap.get(inId);
                if (officeView != null) {
                    officeView.setVisibility(View.VISIBLE);
                    officeView.bringToFront();
                    setView2Top(officeView);
                    officeView.doSendRPCMsg(Configer.RPC_OFFIC_TOP, "", 0);
                }
            }
        }
    };
    /**
     * Position for the next document window, moved 40 px right and down by each local open in
     * openCloudOffice; iTmp keeps the left value of the first open.
     */
    int iaddleft, iaddtop, iTmp;
    /**
     * Height of a document window's title strip, set in onCreate to one twentieth of the screen
     * height and added to the content height when a received window is sized.
     */
    private int mWidgetH;
    public TextView tvChatNum;
    /**
     * Thirty-second limit on the loading overlay: when it runs out, onFinish clears the load state
     * and hides the overlay even if loading never reported complete.
     */
    private MyCountDownTimer myLoadDataTimer = new MyCountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            bLoadBd = false;
            strLoadOf1 = "";
            strLoadOf2 = "";
            strLoadOf3 = "";
            rlLoadData.setVisibility(View.GONE);
        }
    };
    private CloudPop popCloud;
    /**
     * Handles a file picked in the cloud popup. Extensions are checked case-insensitively; images
     * go straight to doInsertPic, documents open as new OfficeViews, both with a fresh random
     * uuid, and the popup is closed. Any other extension only shows a toast to the teacher.
     */
    private CloudPop.CloudPopListener cloudPopClick = new CloudPop.CloudPopListener() {
        @Override
        public void cloudItemClick(String fileName, String fileType, String fileUrl) {
            if (fileName.toLowerCase().endsWith(".ppt") || fileName.toLowerCase().endsWith(".pptx")
                    || fileName.toLowerCase().endsWith(".doc") || fileName.toLowerCase().endsWith(".docx")
                    || fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg")
                    || fileName.toLowerCase().endsWith(".bmp") || fileName.toLowerCase().endsWith(".png")
                    || fileName.toLowerCase().endsWith(".pdf") || fileName.toLowerCase().endsWith(".xls")
                    || fileName.toLowerCase().endsWith(".xlsx")) {

                TrackUtil.sendAppTrack(mContext, TrackUtil.CLOUD_OPEN, "1", mettingId);

                // Images are inserted straight onto the board with a fresh id; they are not
                // documents, so the limit below does not apply to them.
                if (fileName.toLowerCase().endsWith(".png") || fileName.toLowerCase().endsWith(".bmp") || fileName.toLowerCase().endsWith(".jpg")
                        || fileName.toLowerCase().endsWith(".jpeg")) { // 图片
                    String inId = UUID.randomUUID().toString();
                    doInsertPic(fileName, inId, -1, -1, boardWidth, PIC_ADD_NEW, fileType, 0, 0);
                    if (popCloud.isShowing()) {
                        popCloud.dismiss();
                    }
                    return;
                }

                // Three documents at most; openCloudOffice repeats this check for documents
                // restored from snapshots.
                if (mOfficeViewMap.size() > 2) {
                    if (isTeacher)
                        ToastUtils.showToast(mContext, "最多同时打开三个文件");
                    return;
                }
                String inId = UUID.randomUUID().toString();
                openCloudOffice(fileName, fileType, inId, 0, null, fileUrl);

                // 关闭云盘弹框
                if (popCloud.isShowing()) {
                    popCloud.dismiss();
                }
            } else {

                if (isTeacher)
                    ToastUtils.showToast(mContext, "该文件格式暂不支持");
            }
        }
    };
    private OfficeAddSnap mofficeAddSnap;
    private OfficeScaleSnap mofficeScaleSnap;
    private OfficeMoveSnap mofficeMoveSnap;
    private OfficeBtnsSnap mofficeBtnsSnap;
    private BoardScrollSnap mBoardScrollSnap;
    private BoardScrollSnap mPdfScrollSnap;
    private int mAddSize;
    private List<CMsgInfo> snapshotData = new ArrayList<CMsgInfo>(); // 所有数据
    private IDoodleSet mDefaultSet;
    private boolean mBThumbLeft = true;
    private boolean bInserMap;
    int mToolsSelect = -1; //工具，画笔，橡皮，图表
    /**
     * Forwards each group RPC message to the subclass's rpcOnMessage with all arguments in the
     * same order.
     */
    private MsgRpcListener rpcListener = new MsgRpcListener() {
        @Override
        public void OnMessage(String senderId, String receiverId, String roomId, String msgType, long msgSeq,
                              long timestamp, long index, long total, boolean isTrans, boolean needexpire,
                              byte[] msgBody, int expire, long msgPriority, int retryCount, String src, String dst,
                              int pt, String sessionId, String zipDataMd5) {
            rpcOnMessage(senderId, receiverId, roomId, msgType, msgSeq, timestamp, index, total, isTrans, needexpire,
                    msgBody, expire, msgPriority, retryCount, src, dst, pt, sessionId, zipDataMd5);
        }
    };
    /**
     * Registered in initSignalSDK; its handler does nothing with the page message.
     */
    private MsgPageListener msgPageListener = new MsgPageListener() {

        @Override
        public void OnMessage(String senderId, String receiverId, String roomId, String msgType, long msgSeq,
                              long timestamp, long index, long total, boolean isTrans, boolean needexpire,
                              byte[] msgBody, int expire, long msgPriority, int retryCount, String src, String dst,
                              int businessType, String sessionId, String zipDataMd5) {
        }
    };
    /**
     * Receives paint messages. Only paintType 1 is handled, on the UI thread; the body is a
     * protobuf Actions message whose first data entry names the target board.
     */
    private MsgPaintListener msgPaintListener = new MsgPaintListener() {
        @Override
        public void OnMessage(String senderId, String receiverId, String roomId, String msgType, long msgSeq,
                              long paintType, long index, long total, boolean isTrans, boolean needexpire,
                              byte[] msgBody, int expire, long msgPriority, int retryCount, String src, String dst,
                              int businessType, String sessionId, String zipDataMd5) {
            // Messages that arrive before initSignalSDK has built the helper are dropped.
            if (mProBufHelper == null) return;

            if (paintType == 1L) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 忽略自己发出的消息
                        if (senderId.equals(WXClient.getInstance().userId)) return;

                        try {
                            // Messages this user sent come back through the room and are skipped
                            // above, so they are not drawn twice.
                            Wxboard.Actions actions = Wxboard.Actions.parseFrom(msgBody);
                            // 主白板的数据交给mProBufHelper, 其余交给对应的Office视图
                            if (actions.getData(0).getBoardId().equals("552bdff4-1895-4150-a62f-0abd3508a82e") && msgBody != null) {
                                mProBufHelper.setWhiteBoardData(msgBody);
                            } else {
                                if (mOfficeTitleList.size() > 0) {
                                    // Document data is routed only while at least one document is
                                    // open, and is dropped when its board id has no view in the
                                    // map.
                                    OfficeView mOfficeView = mOfficeViewMap.get(actions.getData(0).getBoardId());
                                    if (mOfficeView != null)
                                        mOfficeView.proBufOffice.setWhiteBoardData(msgBody);
                                }

                            }
                        } catch (Exception e) {
                            LogUtils.w("信令err", "" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };
    /**
     * Tool and pen-style button ids keyed by pen or shape, filled in the instance initializer
     * below; setSingleTabSelected uses the id sets to highlight exactly one button of a group.
     */
    Map<IDoodleSet, Integer> mBtnToolsIds = new HashMap<>();
    private Map<IDoodleSet, Integer> mBtnPenIds = new HashMap<>();
    /**
     * Handles the five actions registered in registerBoradcastReceiver: hiding or showing the
     * ll_wx_se bar, inserting a picture from a file path, and rendering the pages in mShareList to
     * JPEG files for a QR upload or for a zip.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Configer.HIDEBTN)) {
                findViewById(R.id.ll_wx_se).setVisibility(View.GONE);
            } else if (action.equals(Configer.SHOWBTN)) {
                findViewById(R.id.ll_wx_se).setVisibility(View.VISIBLE);
            } else if (action.equals(Configer.INSERTBMP)) {
                // Picture insert uses the bitmap pen, so setPen in DoodleViewWrapper swaps in that
                // pen's stored size.
                mDoodle.setPen(DoodlePen.BITMAP);
                String bmpPath = intent.getStringExtra(Configer.INSERTBMP); //读取数据
                Bitmap bitmap = BitmapFactory.decodeFile(bmpPath);

                // A picture larger than the board in either dimension is cut once to three
                // quarters, not fitted. Example: 3000x1000 on a 1920x1080 board becomes 2250x750,
                // still wider than the board.
                int h = bitmap.getHeight();
                int w = bitmap.getWidth();
                if (h > boardHeight|| w > boardWidth ) {
                    w = w * 3 / 4;
                    h = h * 3 / 4;
                }
                bitmap = ImageUtils.createBitmapFromPath(bmpPath, w, h);

                // Centres the picture in the visible area: half the board minus half the picture,
                // then minus the view's total translation, so it lands on screen after panning.
                float x = (boardWidth / 2 - w / 2) - mDoodleView.getAllTranX();
                float y = (boardHeight / 2 - h / 2) - mDoodleView.getAllTranY();
                IDoodleItem doodleBitmap = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(),
                        x, y, mContext);
                doodleBitmap.setUUID(UUID.randomUUID().toString());
                // BMPPix stores half the picture size; sendBmpData later sends it negated as the
                // corner offset.
                doodleBitmap.setBMPPix(new PointF(w / 2, h / 2));
                doodleBitmap.setCreateIndex(mDoodleView.getItemNo());
                mDoodle.addItem(doodleBitmap);
                mDoodle.refresh();

            } else if (action.equals(Configer.SHAREQR)) {

                // Each QR share writes into a new folder named from the current time, so pages
                // from different shares do not mix before upload.
                String timeName = getTimeName();
                for (ViewInfo viewInfo : mShareList) {
                    // 转化为bitmap
                    Bitmap bitmap = viewInfo.getView().getResultBitmap();
                    saveBitmapToLocal(Configer.SHARE_FILE_PATH + timeName, bitmap);
                }
                //需要上传
                File[] files = new File(Configer.SHARE_FILE_PATH + timeName).listFiles();
                // listFiles gives null if no page was saved and the folder was never created;
                // uploadShareImage answers that with QRERR.
                uploadShareImage(files);
            } else if (action.equals(Configer.SHAREZIP)) {
                String zipName = intent.getStringExtra(Configer.SHAREZIP);
                // The zip name comes from the intent, so it must resolve inside SHARE_FILE_PATH; a
                // name such as ../x fails isInShareFolder and nothing is written.
                if (!isInShareFolder(zipName)) {
                    return;
                }
                // ZipType defaults to 1. Type 2 builds a PDF from the folder and then deletes the
                // files listed before that step, the page JPEGs; type 3 keeps them; any other type
                // skips the PDF.
                int zipType = intent.getIntExtra("ZipType", 1);

                for (ViewInfo viewInfo : mShareList) {
                    // 转化为bitmap
                    Bitmap bitmap = viewInfo.getView().getResultBitmap();
                    saveBitmapToLocal(Configer.SHARE_FILE_PATH + zipName, bitmap);
                }
                File[] files = new File(Configer.SHARE_FILE_PATH + zipName).listFiles();
                if (zipType == 2) {
                    PDFUtil.createPdf(1.0f, mContext, Configer.SHARE_FILE_PATH + zipName);
                    for (File newfile : files) {
                        newfile.delete();//删除遍历所有文件
                    }
                } else if (zipType == 3) {
                    PDFUtil.createPdf(1.0f, mContext, Configer.SHARE_FILE_PATH + zipName);
                }
                // Progress 20 is broadcast before zipping and 100 after, reusing the same intent
                // object.
                Intent mIntent = new Intent(Configer.ZIPPRO);
                mIntent.putExtra(Configer.ZIPPRO, 20);
                sendBroadcast(mIntent);
                ZipUtils.ZipFolder(Configer.SHARE_FILE_PATH + zipName, Configer.SHARE_FILE_PATH, zipName);//生成zip
                mIntent.putExtra(Configer.ZIPPRO, 100);
                sendBroadcast(mIntent);

            }
        }
    };
    private boolean isAuth = false;
    public int mRoomStatus = Configer.ROOM_STATUS_TOP;//当前房间状态

    {
        // 工具和笔型对应的按钮id
        mBtnToolsIds.put(DoodlePen.SELECT, R.id.btn_wx_select);
        mBtnToolsIds.put(DoodlePen.BRUSH, R.id.btn_wx_pen);
        mBtnToolsIds.put(DoodlePen.ERASER, R.id.btn_wx_erase);
        mBtnToolsIds.put(DoodlePen.TABLES, R.id.btn_wx_tables);
        mBtnToolsIds.put(DoodlePen.MORE, R.id.btn_wx_more);
        mBtnPenIds.put(DoodleShape.HAND_WRITE, R.id.rl_wx_hard_pen);
        mBtnPenIds.put(DoodleShape.COLOR_WRITE, R.id.rl_wx_color_pen);
    }

    /**
     * Resolves both paths canonically, which collapses .. segments and links, then requires the
     * target to sit strictly below the share folder. A null name, the share folder itself or any
     * IOException gives false.
     */
    private static boolean isInShareFolder(String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(Configer.SHARE_FILE_PATH).getCanonicalPath();
            String target = new File(Configer.SHARE_FILE_PATH + name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

	/**
	 * Stores the snapshot messages and parses each by service type into the matching snapshot
	 * field; a later message of the same type replaces an earlier one. With forceClear all
	 * documents and drawing are dropped first. A null list keeps the earlier snapshot fields and
	 * skips restoring.
	 */
	public void setSnapshotData(boolean forceClear, List<CMsgInfo> info) {
		if(forceClear)
		clearAllData();
		snapshotData = info; 
		if(snapshotData != null)
		{
			for(CMsgInfo msg: snapshotData)
			{
				if(msg.getiSrvType() == Configer.RPC_RESOURCE_WIDGET_CHANGED){
					mofficeBtnsSnap = JSON.parseObject(msg.getStrContent(),OfficeBtnsSnap.class);
				}
				else if(msg.getiSrvType() == Configer.RPC_RESOURCE_WIDGET_SCALE)
				{
					mofficeScaleSnap = JSON.parseObject(msg.getStrContent(),OfficeScaleSnap.class);
				}
				else if(msg.getiSrvType() == Configer.RPC_RESOURCE_WIDGET_MOVE)
				{
					mofficeMoveSnap = JSON.parseObject(msg.getStrContent(),OfficeMoveSnap.class);
				}
				else if(msg.getiSrvType() == Configer.RPC_RESOURCE_ADD)
				{
					mofficeAddSnap = JSON.parseObject(msg.getStrContent(),OfficeAddSnap.class);
				}
				else if(msg.getiSrvType() == Configer.RPC_WHITEBOARD_SCROLLPOS){
					mBoardScrollSnap = JSON.parseObject(msg.getStrContent(),BoardScrollSnap.class);
				}
				else if(msg.getiSrvType() == Configer.RPC_PDFBOARD_SCROLLPOS){
					mPdfScrollSnap = JSON.parseObject(msg.getStrContent(),BoardScrollSnap.class);
				}
			}
			
			// Runs only after every message is parsed, because restoring reads the scroll, open,
			// move, scale and button snapshots together.
			doSetSnapInit();
		}
			
	}
	
	/**
	 * Returns the list last passed to setSnapshotData, which may be null.
	 */
	public List<CMsgInfo> getSnapshotData()
	{
		return snapshotData; 
	}
	/**
	 * Puts the params parcel under KEY_PARAMS and starts the screen for a result with the given
	 * request code.
	 */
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

	/**
	 * Only the params survive recreation; pages and drawing are not stored in the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(KEY_PARAMS, mDoodleParams);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onRestoreInstanceState(savedInstanceState, persistentState);
		mDoodleParams = savedInstanceState.getParcelable(KEY_PARAMS);
	}

	/**
	 * Builds default params when none were restored: full screen, unit size 6, white paint and
	 * item scaling on. It then registers the broadcast receiver, once per created activity, which
	 * onDestroy unregisters. Must run before initDoodleViewData, which reads these params.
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
		// Makes a stored page current: it applies the pen settings from the params, builds a fresh
		// gesture listener whose popup callbacks forward to mPageSelectionListener, and puts this
		// page alone into flWhiteboard.
		mDoodleView = contentView;
		mDoodle = mDoodleView;

		// Size comes from the unit size times the view's unit, else the pixel size, else the
		// view's own size. Example: unit size 6 with getUnitSize 2 gives 12.
		float size = mDoodleParams.mPaintUnitSize > 0 ? mDoodleParams.mPaintUnitSize * mDoodle.getUnitSize() : 0;
		if (size <= 0) {
			size = mDoodleParams.mPaintPixelSize > 0 ? mDoodleParams.mPaintPixelSize : mDoodle.getSize();
		}
		mDoodle.setSize(size);
		mDoodle.setPen(DoodlePen.BRUSH);
		mDoodle.setShape(DoodleShape.HAND_WRITE);
		mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
		mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);

		// Default size for each pen; setPen in DoodleViewWrapper stores the old pen's size here
		// and loads the new pen's size when the pen changes.
		mDoodleView.mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
		mDoodleView.mPenSizeMap.put(DoodlePen.COPY, mDoodle.getUnitSize() * DEFAULT_COPY_SIZE);
		mDoodleView.mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());
		mDoodleView.mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE);
		mDoodleView.mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE);
		mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
			// Pen, colour and size in force before the first selection, restored once nothing is
			// left selected.
			IDoodleSet mLastPen = null;
			IDoodleSet mLastColor = null;
			Float mSize = null;

			@Override
			public void onSelectedItem(IDoodle doodle, IDoodleItem selectedItem, boolean selected) {
				if (selected) {
					if (mLastPen == null)
						mLastPen = mDoodle.getPen();
					if (mLastColor == null)
						mLastColor = mDoodle.getColor();
					if (mSize == null)
						mSize = mDoodle.getSize();
					mDoodleView.setEditMode(true);
					// Index 0 looks the tool buttons up in the activity layout, so the select
					// button on the main toolbar is highlighted.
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
				// Forwarded to mPageSelectionListener, which must already exist, so
				// initDoodleViewData has to run before any page is switched to.
				mPageSelectionListener.onShowColorPick(doodle, currentColorItem, multiSelectItem);
			}

			IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
				@Override
				public void onPropertyChanged(int property) {
					if (mTouchGestureListener.getSelectedItem() == null) return;
				}
			};

			@Override
			public void onCreateSelectableItem(IDoodle doodle, float x, float y) {

				// Unlike the first page's listener, this one opens dialogs: a text pen asks for
				// text, a bitmap pen opens the image picker, and a pending bInserMap request opens
				// the picker once and clears itself.
				if (mDoodle.getPen() == DoodlePen.TEXT) {
					createDoodleText(null, x, y);
				}
				else if(mDoodle.getPen() == DoodlePen.BITMAP)
				{
					createDoodleBitmap(null, x, y);
				}
				if(bInserMap)
				{
					createDoodleBitmap(null, x, y);
					bInserMap = false;
				}
			}

			@Override
			public void onMoveColorPick(IDoodle doodle, IDoodleItem currentColorItem)
			{
				mPageSelectionListener.onMoveColorPick(doodle, currentColorItem);
			}

			@Override
			public void onMultiSelectItems(IDoodle doodle, boolean multiSelected) {
				if (multiSelected) {
					mColorContainer.setVisibility(View.GONE);
				} else {
					mColorContainer.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onDissMiss(IDoodle doodle) {
				mPageSelectionListener.onDissMiss(doodle);
			}

			@Override
			public void onDoubleClickItem(IDoodle doodle, IDoodleItem currentColorItem, boolean isReCreate, int doodleType) {
				mPageSelectionListener.onDoubleClickItem(doodle, currentColorItem, isReCreate, doodleType);
			}

			@Override
			public void onMBPageShow(String info, boolean bCur) {
				mPageSelectionListener.onMBPageShow(info, bCur);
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
		mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
		// A page's new listener keeps the role setToolsViewVisible gave the first one.
		mTouchGestureListener.setInAuth(isAuth, isTeacher);
		DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
		mDoodleView.setDefaultTouchDetector(detector);

		mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
		// Only one page view is attached at a time; the others stay alive in mViewDataList and are
		// reattached when selected.
		if(flWhiteboard.getChildCount() > 0)
		{
			flWhiteboard.removeAllViews();
		}
		flWhiteboard.addView(mDoodleView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
		mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
	}

    /**
     * Builds a new page: a DoodleViewWrapper over a board-sized bitmap in the default colour, its
     * save, ready, undo and page listener, the signalling hookup and a gesture listener. The page
     * is then appended to mViewDataList and made current. Called from onCreate and again by the
     * new-page button.
     */
    private void initDoodleViewData(int screenWidth) {
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        // ARGB_4444 takes two bytes per pixel, half of ARGB_8888; for a 1920x1080 board that is
        // about 4 MB per page.
        Bitmap bitmap = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
        bitmap.eraseColor(getColor(R.color.color_456E80));
        // The list is static, so reloading it for each page replaces the same shared list.
        mListIcon = DoodleActivityUtils.initListIcon();
        mDoodle = mDoodleView =new DoodleViewWrapper(this, bitmap, mDoodleParams.mOptimizeDrawing, new IDoodleListener() {
                // Chooses the target file: a time-named JPEG under DCIM/Camera when no save path
                // is set, a time-named JPEG inside a directory path, or the exact file path.
                // Writes JPEG at quality 95, registers it with the content resolver, returns its
                // path as the result and asks for a media scan.
                @Override
                public void onSaved(IDoodle doodle, Bitmap bitmap, final Runnable callback) {
                    String savePath = mDoodleParams.mSavePath;
                    boolean savePathIsDir = mDoodleParams.mSavePathIsDir;
                    File dir;
                    File imgFile;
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
                    // mkdirs does nothing harmful when the folder already exists.
                    dir.mkdirs();
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(imgFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                        ImageUtils.addImage(getContentResolver(), imgFile.getAbsolutePath());
                        Intent intent = new Intent();
                        intent.putExtra("key_image_path", imgFile.getAbsolutePath());
                        setResult(Activity.RESULT_OK, intent);
                        ToastUtils.showToast(mContext, "已保存到系统相册");
                        // The gallery insert has its own catch, so a failure there still lets the
                        // scan broadcast go out.
                        try {
                            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imgFile.getAbsolutePath(), imgFile.getAbsolutePath(), null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imgFile)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure in writing or registering finishes the screen with
                        // RESULT_ERROR through onError.
                        onError(-2, e.getMessage());
                    } finally {
                        Util.closeQuietly(outputStream);
                    }
                }

                // Sets up the page once the view is ready: the main-board id, default pen colours
                // and sizes, seek bar ranges, per-pen sizes and the select tool. It also hooks the
                // bitmap-delete listener on the shared helper.
                @Override
                public void onReady(IDoodle doodle) {
                    mDoodle.setIsDrawableOutside(true);
                    // Marks this page with the fixed main-board id that incoming data and outgoing
                    // messages compare against.
                    mDoodleView.setOfficeUUID("552bdff4-1895-4150-a62f-0abd3508a82e");
                    mDoodleView.mHardFontColor = Configer.COLOR_WHITE;
                    mDoodleView.mHardFontSize = 2;
                    mDoodleView.mColFontColor = Configer.COLOR_fed301;
                    mDoodleView.mColFontSize = 2;
                    mDoodleView.mEraseSize = 30;

                    // Pen bar range 0 to 22 matches the hard pen's clamp in initPenSeekBar; the
                    // eraser bar runs 0 to 120 with 30 as the stored floor.
                    strokePenSeekBar.setProgress(2);
                    strokePenSeekBar.setMax(22);
                    setSeekBarProgress(2, Configer.SEEKBAR_PEN);

                    strokeEraserSeekBar.setProgress(30);
                    strokeEraserSeekBar.setMax(120);
                    setSeekBarProgress(30, Configer.SEEKBAR_ERASE);

                    mDoodle.setSize(mDoodleView.mHardFontSize);

                    mDoodle.setPen(DoodlePen.BRUSH);
                    mDoodle.setShape(DoodleShape.HAND_WRITE);
                    mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                    mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                    //设置触摸手势监听器是否支持缩放item
                    mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                    mDoodleView.mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
                    mDoodleView.mPenSizeMap.put(DoodlePen.COPY, mDoodle.getUnitSize() * DEFAULT_COPY_SIZE);
                    mDoodleView.mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());
                    mDoodleView.mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE);
                    mDoodleView.mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE);
                    mDoodleView.setEditMode(true);
                    // Highlights the select button and turns off drawing both on the page and on
                    // every open document view.
                    setToolsSelected(btnWxSelect);
                    if (mTouchGestureListener != null)
                        mTouchGestureListener.setUnDraw(true);
                    upOfViewUnDraw();
                    mProBufHelper.setBmpDeleteListener(new ProBufHelper.IMainBmpDeleteListener() {
                        @Override
                        public void bmpDelete(String mBmpUuid) {

                            // The list is static and shared, so it is locked while the uuid is
                            // added.
                            synchronized (mBmpDeleteList) {
                                mBmpDeleteList.add(mBmpUuid);
                            }
                        }
                    });
                }

                public void onError(int errorCode, String msg) {
                    DoodleActivity.this.setResult(RESULT_ERROR);
                    DoodleActivity.this.finish();
                }

                // Undo and redo are each enabled only while their counts are above zero, and
                // dimmed to 0.4 otherwise.
                @Override
                public void onChangeUnReDo(IDoodle whitBoard) {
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

                // A page change on the main board shows "页码：N/50" and, for a teacher, publishes
                // the scroll position.
                @Override
                public void onMBPageChange(String uuid, String pageNum) {
                    if (uuid.equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
                        runOnUiThread(() -> {
                            // A hide is queued 500 ms ahead at most once per 600 ms. Example:
                            // changes at 0 and 300 ms share one hide at 500 ms; a change at 550 ms
                            // shows the label again with no hide queued, so it stays until a
                            // change after 600 ms queues another.
                            if ((System.currentTimeMillis() - hideTime) > 600) {
                                if (uuid.equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
                                    new Handler().postDelayed(() -> {
                                        tvMBPages.setVisibility(View.GONE);
                                    }, 500);
                                }
                                hideTime = System.currentTimeMillis();
                            }
                            tvMBPages.setVisibility(View.VISIBLE);
                            // The total 50 is fixed text; only A is replaced by the page number.
                            tvMBPages.setText("页码：A/50".replace("A", pageNum));

                            // 教师信号滚动
                            if (isTeacher)
                                doSendRpCBoardScroll();
                        });
                    }
                }
            }
        );
        // The helper is built only once, so every later page shares the first page's helper.
        initSignalSDK();
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, mPageSelectionListener = new DoodleOnTouchGestureListener.ISelectionListener() {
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
                    selectedItem.addItemListener(mIDoodleItemListener);
                } else {
                    if (selectedItem != null) {
                        selectedItem.removeItemListener(mIDoodleItemListener);
                    }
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
                // Double-tapping a path opens its text dialog with the row and mProBufHelper; OK
                // only redraws the board.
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

            // Toggles a colour panel below the selected item. A picked colour recolours every
            // multi-selected item, or else the single one, and sends each change. Items whose
            // colour is not a plain colour, such as bitmap fills, show no panel.
            @Override
            public void onShowColorPick(IDoodle doodle, final IDoodleItem selectedItem, final List<IDoodleItem> mlists) {
                ColorView.OnSelectedColorListener mSelectColorListener = new ColorView.OnSelectedColorListener() {
                    @Override
                    public void onSelected(int color) {
                        if (mlists != null) {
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
                if (doodleColor == null)
                    return;
                if (doodleColor.getType() != DoodleColor.Type.COLOR)
                    return;
                if (mFlTbColor.getVisibility() == View.VISIBLE) {
                    mFlTbColor.setVisibility(View.INVISIBLE);
                } else {
                    mFlTbColor.setVisibility(View.VISIBLE);
                    // 160 by 145 dp, the same size as the custom background colour picker.
                    int width = Util.dp2px(mContext, 160);
                    int height = Util.dp2px(mContext, 145);
                    PointF mViewPoint = selectedItem.getLocation();// 左上角
                    Rect mRect = selectedItem.getmRectTemp();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlTbColor.getLayoutParams();
                    // 设置popwindow的显示位置,(y,x)
                    layoutParams.topMargin = (int) (mViewPoint.y + mRect.bottom + ScreenUtils.dip2px(mContext, 55));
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
                if (multiSelect) {
                    // 多选模式
                    mColorContainer.setVisibility(View.GONE);
                } else {
                    mColorContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMBPageShow(String uuid, boolean isclick) {
                // Hides the page label half a second after a main-board page is shown.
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
        // Gives the listener the role known now; setOfficePara updates it later when the role
        // changes.
        mTouchGestureListener.setInAuth(isAuth, isTeacher);


        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        if (flWhiteboard.getChildCount() > 0)
            flWhiteboard.removeAllViews();
        flWhiteboard.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
        // The new page is appended and becomes current; mCurrentPage is 1-based, so a third page
        // makes it 3.
        ViewInfo info = new ViewInfo(mDoodleView,true);
        mViewDataList.add(info);
        mCurrentPage = mViewDataList.size();
        setThumbPage();
    }

    /**
     * 发送画笔变化
     *
     * @param mIDoodleItem 画笔item
     */
    private void sendChangeData(IDoodleItem mIDoodleItem) {
        // Tables send a TableChangeData with operate 64 (colour), row and column 0 and empty text fields;
        // all other shapes send a FlowChangeData.
        if (mIDoodleItem.getShape() == DoodleShape.TB_TABLE_HOLLOW
                || mIDoodleItem.getShape() == DoodleShape.TB_TABLE_FILL) {
            // Only hollow and filled tables take this branch.
            Wxboard.TableChangeData.Builder mTableChangeData = Wxboard.TableChangeData.newBuilder();
            int color = ((DoodleColor) (mIDoodleItem.getColor())).getColor();
            mTableChangeData.setUuid(mIDoodleItem.getUUID());
            mTableChangeData.setOperate(Configer.PC_TBL_COLOR);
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
            // Items outside the table branch are read as DoodlePath for their text, font colour
            // and font size.
            DoodlePath doodlePath = (DoodlePath) mIDoodleItem;
            if (doodlePath.getFontCotext().isEmpty()) {
                mFlowChangeData.setText("");
                mFlowChangeData.setFontcolor("");
                mFlowChangeData.setFontsize(0);
            } else {
                mFlowChangeData.setText(doodlePath.getFontCotext());
                mFlowChangeData.setFontcolor(ColorUtil.int2Hex(doodlePath.getFontColor()));
                mFlowChangeData.setFontsize(doodlePath.getFontSize());
            }
            // Flow changes are always addressed to the main board id.
            mProBufHelper.setToSVFlowChangeData(mFlowChangeData, "552bdff4-1895-4150-a62f-0abd3508a82e", 0L);
        }
    }

    /**
     * Static access to the context stored by the last onCreate.
     */
    public static Context getContext() {
        return mContext;
    }


    /**
     * Binds the thumbnail list to mViewDataList. Tapping a thumbnail switches pages, the
     * left-click handler asks before deleting a page, and the entry at nowViewPage, counted from
     * 0, is marked selected.
     */
    private void initSketchGV(int nowViewPage) {
        thumbAdapter = new ThumbAdapter(mViewDataList, this);
        mRecyclerView.setAdapter(thumbAdapter);
        thumbAdapter.setOnItemClickListener(new ThumbAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (mViewDataList.size() > 0) {
                    // The thumbnail is captured before leaving the old page and again on the new
                    // one, so both previews are current.
                    mDoodleView.createCurThumbnailBM();
                    thumbAdapter.notifyDataSetChanged();
                    setSelectView(mViewDataList.get(position).getView());
                    mDoodleView.createCurThumbnailBM();
                    thumbAdapter.notifyDataSetChanged();
                    // position is 0-based and mCurrentPage 1-based, hence the plus one.
                    mCurrentPage = position + 1;
                    setThumbPage();
                }
            }
        });

        thumbAdapter.setOnItemLeftClickListener(new ThumbAdapter.OnItemLeftClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (DoodleParams.getDialogInterceptor() != null) {
                    if (DoodleParams.getDialogInterceptor().onShow(DoodleActivity.this, mDoodle, DoodleParams.DialogType.DELETE)) {
                        return;
                    }
                }
                DialogController.showMsgDialog(DoodleActivity.this, null,
                        getString(R.string.wx_clearviews),
                        getString(R.string.wx_cancel),
                        getString(R.string.wx_enter),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deleting a page before the current one lowers the current
                                // number; deleting the current one (position == mCurrentPage - 1)
                                // shows the page before it, or the new first page when the first
                                // was deleted. Example: current 3, deleting position 0 gives
                                // current 2 on the same view.
                                mViewDataList.remove(position);
                                thumbAdapter.notifyDataSetChanged();
                                if (position < mCurrentPage) {
                                    if (position == mCurrentPage - 1) {
                                        if (position - 1 >= 0) {
                                            setSelectView(mViewDataList.get(position - 1).getView());
                                            mCurrentPage = mCurrentPage - 1;
                                        } else if (mViewDataList.size() > 0) {
                                            setSelectView(mViewDataList.get(position).getView());
                                        }
                                    } else {
                                        mCurrentPage = mCurrentPage - 1;
                                    }
                                } else if (position == mCurrentPage) {
                                    // For position == mCurrentPage, the page just after the
                                    // current one, the page now at that position is shown; if the
                                    // deleted page was the last, the current page is shown again.
                                    int size = mViewDataList.size() - 1;
                                    if (position < size) {
                                        setSelectView(mViewDataList.get(position).getView());
                                    } else if (position == size && position > 0) {
                                        mCurrentPage = position;
                                        setSelectView(mViewDataList.get(mCurrentPage - 1).getView());
                                    }
                                }
                                setThumbPage();
                                // When the last page is gone, the new-page button is pressed so a
                                // page exists again.
                                if (mViewDataList.size() == 0) {
                                    findViewById(R.id.btn_wx_new).performClick();
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }
                );
            }
        });
        for (int i = 0; i < mViewDataList.size(); i++) {
            if (i == nowViewPage) {
                mViewDataList.get(i).setSelect(true);
            } else {
                mViewDataList.get(i).setSelect(false);
            }
        }
        thumbAdapter.notifyDataSetChanged();
    }

    public void closeToolPop() {
        disMiss(popToolsWindow);
    }

    /**
     * Closes every popup, including the subclass's mode popup and the cloud popup; disMiss skips
     * popups never created or not showing.
     */
    public void dissmissPopup() {
        onDimissModePop();
        disMiss(popCloud);
        disMiss(popPenWindow);
        disMiss(popEraseWindow);
        disMiss(popTablesWindow);
        disMiss(popMoreWindow);
        disMiss(popDragWindow);
        disMiss(popBgWindow);
        disMiss(popToolsWindow);
    }

    private void disMiss(PopupWindow popWindow) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    /**
     * Shows one popup beside the centre toolbar, but only in landscape; in portrait nothing
     * appears. With room status RIGHT the pen, eraser and tools popups shift right of the toolbar,
     * otherwise left by 199, 46 or 157 dp.
     */
    private void showPopupWindow(View v, int type) {
        if (BitmapUtils.isLandScreen(mContext)) {
            // Opening any popup closes the others first.
            dissmissPopup();
            int x = (int) mContext.getResources().getDimension(R.dimen.dp_53);
            switch (type) {
                case Configer.POP_PEN:
                    int xoff;
                    if (mRoomStatus == Configer.ROOM_STATUS_RIGHT) {
                        xoff = ScreenUtils.dip2px(mContext, 49);
                    } else {
                        xoff = -ScreenUtils.dip2px(mContext, 199);
                    }
                    // A negative y offset lifts the pen popup 193 dp above the toolbar's bottom
                    // edge.
                    popPenWindow.showAsDropDown(mCenterLayout, xoff, -ScreenUtils.dip2px(mContext, 193));
                    break;
                case Configer.POP_ERASE:
                    int xoff2;
                    if (mRoomStatus == Configer.ROOM_STATUS_RIGHT) {
                        xoff2 = ScreenUtils.dip2px(mContext, 46);
                    } else {
                        xoff2 = -ScreenUtils.dip2px(mContext, 46);
                    }
                    popEraseWindow.showAsDropDown(mCenterLayout, xoff2, -ScreenUtils.dip2px(mContext, 126));
                    break;
                case Configer.POP_TABLES:
                    // The tables popup sits against the right edge, centred vertically, dp_53 plus
                    // UIUtil.muchX in from it.
                    popTablesWindow.showAtLocation(mCenterLayout, Gravity.RIGHT | Gravity.CENTER_VERTICAL, x + UIUtil.muchX, 0);
                    break;
                case Configer.POP_MORE:
                    popMoreWindow.showAsDropDown(v, -v.getWidth(), -v.getHeight() - ScreenUtils.dip2px(mContext, 275));
                    break;
                case Configer.POP_BACKGROUND: {
                    popBgWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
                case Configer.POP_DRAG: {
                    popDragWindow.showAsDropDown(v, 0, -v.getHeight() - ScreenUtils.dip2px(mContext, 50));
                }
                break;
                case Configer.POP_TOOLS: {
                    int xoff7;
                    if (mRoomStatus == Configer.ROOM_STATUS_RIGHT) {
                        xoff7 = ScreenUtils.dip2px(mContext, 49);
                    } else {
                        xoff7 = -ScreenUtils.dip2px(mContext, 157);
                    }
                    popToolsWindow.showAsDropDown(mCenterLayout, xoff7, -ScreenUtils.dip2px(mContext, 218));
                }
                break;
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Views are found first, because every later step wires listeners onto them.
     */
    private void initPopupWindows() {
        findViews();
        initStrokePop();
        initEraserPop();
        initTablesPop();
        initMorePop();
        initBackgroundPop();
        initDragPop();
        initToolsPop();
    }

    /**
     * Inflates each popup layout once and keeps its controls. Starts with the hard pen selected at
     * size 2, the eraser at 30 and the colour tab of the background popup.
     */
    private void findViews() {
        LayoutInflater li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popPenLayout = li.inflate(R.layout.popup_sketch_stroke, null);
        mPenHard = popPenLayout.findViewById(R.id.btn_wx_hard_pen);
        mPenColor = popPenLayout.findViewById(R.id.btn_wx_color_pen);
        mPenCircle = popPenLayout.findViewById(R.id.btn_wx_pen_size);
        strokePenSeekBar = popPenLayout.findViewById(R.id.stroke_seekbar);
        rlWxHardPen = popPenLayout.findViewById(R.id.rl_wx_hard_pen);
        rlWxColorPen = popPenLayout.findViewById(R.id.rl_wx_color_pen);
        RelativeLayout rl_wx_hard_pen = popPenLayout.findViewById(R.id.rl_wx_hard_pen);
        rl_wx_hard_pen.setSelected(true);
        strokePenSeekBar.setProgress(2);
        mPenHard.setImageResource(R.drawable.yb1);
        mPenColor.setImageResource(R.drawable.rb2);
        Drawable circle = getResources().getDrawable(R.drawable.circle);
        // The circle's intrinsic width is the 100% size setSeekBarProgress works from.
        mDrawsize = circle.getIntrinsicWidth();
        // Needs mPenCircle, found above, and mDrawsize, set on the previous line.
        setSeekBarProgress(mDoodleView.mHardFontSize, Configer.SEEKBAR_PEN);
        strokeColorRG = popPenLayout.findViewById(R.id.stroke_color_radio_group);


        popEraseLayout = li.inflate(R.layout.popup_sketch_erase, null);
        eraseClearView = popEraseLayout.findViewById(R.id.tv_clear);
        strokeEraserSeekBar = popEraseLayout.findViewById(R.id.stroke_seekbar);
        mPaintSizeView = popEraseLayout.findViewById(R.id.paint_size_text);
        strokeEraserSeekBar.setProgress(30);
        popDragLayout = li.inflate(R.layout.popup_sketch_drag, null);
        mBtnDrag = popDragLayout.findViewById(R.id.stroke_drag);
        popTablesLayout = li.inflate(R.layout.popup_sketch_tables, null);
        mTableRBPick = popTablesLayout.findViewById(R.id.table_color_pick);
        mFlTableColor = popTablesLayout.findViewById(R.id.fl_color);
        mTableRBFill = popTablesLayout.findViewById(R.id.rb_table_fill);
        tableColorRG = popTablesLayout.findViewById(R.id.table_color_radio_group);
        mCir = popTablesLayout.findViewById(R.id.rb_circle);
        mTrangle = popTablesLayout.findViewById(R.id.rb_trangle);
        mRect = popTablesLayout.findViewById(R.id.rb_rect);
        mLine = popTablesLayout.findViewById(R.id.rb_line);
        mArrow = popTablesLayout.findViewById(R.id.rb_linearrow);
        mCRect = popTablesLayout.findViewById(R.id.rb_circlerect);
        mDiam = popTablesLayout.findViewById(R.id.rb_diamand);
        mSix = popTablesLayout.findViewById(R.id.rb_six);
        mLArrow = popTablesLayout.findViewById(R.id.rb_zhearrow);
        mPLine = popTablesLayout.findViewById(R.id.rb_zhexian);
        mQi = popTablesLayout.findViewById(R.id.rb_qi);
        mFRect = popTablesLayout.findViewById(R.id.rb_fourth);
        mTab = popTablesLayout.findViewById(R.id.rb_table);
        // The list is only created when null, so running findViews again appends the same
        // icons a second time. The position is the index setTbCheck highlights.
        if (mTableIcons == null) {
            mTableIcons = new ArrayList();
        }
        mTableIcons.add(mCir);
        mTableIcons.add(mTrangle);
        mTableIcons.add(mRect);
        mTableIcons.add(mLine);
        mTableIcons.add(mArrow);
        mTableIcons.add(mCRect);
        mTableIcons.add(mLArrow);
        mTableIcons.add(mPLine);
        mTableIcons.add(mQi);
        mTableIcons.add(mFRect);
        mTableIcons.add(mDiam);
        mTableIcons.add(mTab);
        mTableIcons.add(mSix);

        popMoreLayout = li.inflate(R.layout.popup_sketch_more, null);

        popBgLayout = li.inflate(
                R.layout.popup_sketch_bg_change, null);
        mFlBgColor = popBgLayout.findViewById(R.id.fl_color);
        mGridView = popBgLayout.findViewById(R.id.gridView);

        mBtnCol = popBgLayout.findViewById(R.id.btn_bg1);
        mBtnPic = popBgLayout.findViewById(R.id.btn_bg2);
        mBtnStripe = popBgLayout.findViewById(R.id.btn_bg3);
        mBgBack = popBgLayout.findViewById(R.id.bg_back);
        mBgText = popBgLayout.findViewById(R.id.bg_text);
        mBtnCol.setSelected(true);
        // Lets the background popup be dragged around by touch
        popBgLayout.setOnTouchListener(new View.OnTouchListener() {
            // orgX and orgY are the touch point inside the popup; subtracting them from the raw
            // screen point keeps the grabbed spot under the finger while dragging.
            int orgX, offsetX, orgY, offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = (int) event.getRawX() - orgX;
                        offsetY = (int) event.getRawY() - orgY;
                        // -1 keeps the current width and height; true forces the update.
                        popBgWindow.update(offsetX, offsetY, -1, -1, true);
                        break;
                }
                return true;
            }
        });

        popToolsLayout = li.inflate(R.layout.popup_tools, null);
    }

    /**
     * Checks the button for the hard pen's colour, then maps each colour button to its Configer
     * colour and stores it on whichever pen style is selected. Ids without a match fall back to
     * white.
     */
    private void initPenRadioGroup() {
        changePenFontColor(mDoodleView.mHardFontColor);
        strokeColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int color = Configer.COLOR_WHITE;
                if (checkedId == R.id.rb_color_white) {
                    color = Configer.COLOR_WHITE;
                } else if (checkedId == R.id.rb_color_9b9b9b) {
                    color = Configer.COLOR_9b9b9b;
                } else if (checkedId == R.id.rb_color_a2a9c1) {
                    color = Configer.COLOR_a2a9c1;
                } else if (checkedId == R.id.rb_color_black) {
                    color = Configer.COLOR_BLACK;
                } else if (checkedId == R.id.rb_color_535353) {
                    color = Configer.COLOR_535353;
                } else if (checkedId == R.id.rb_color_ff0000) {
                    color = Configer.COLOR_ff0000;
                } else if (checkedId == R.id.rb_color_ff6e00) {
                    color = Configer.COLOR_ff6e00;
                } else if (checkedId == R.id.rb_color_fed301) {
                    color = Configer.COLOR_fed301;
                } else if (checkedId == R.id.rb_color_00b2b0) {
                    color = Configer.COLOR_00b2b0;
                } else if (checkedId == R.id.rb_color_98cd45) {
                    color = Configer.COLOR_98cd45;
                } else if (checkedId == R.id.rb_color_0096ef) {
                    color = Configer.COLOR_0096ef;
                } else if (checkedId == R.id.rb_color_8a6dc1) {
                    color = Configer.COLOR_8a6dc1;
                } else if (checkedId == R.id.rb_color_ff9a9e) {
                    color = Configer.COLOR_ff9a9e;
                } else if (checkedId == R.id.rb_color_cf49ac) {
                    color = Configer.COLOR_cf49ac;
                } else if (checkedId == R.id.rb_color_693838) {
                    color = Configer.COLOR_693838;
                }
                // Only the selected style's stored colour changes; the other style keeps its own.
                if (rlWxHardPen.isSelected()) {
                    mDoodle.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.mHardFontColor = color;
                    mDoodle.setColor(new DoodleColor(mDoodleView.mHardFontColor));
                } else if (rlWxColorPen.isSelected()) {
                    mDoodle.setShape(DoodleShape.COLOR_WRITE);
                    mDoodleView.mColFontColor = color;
                    mDoodle.setColor(new DoodleColor(mDoodleView.mColFontColor));
                }

            }
        });
    }

    /**
     * Maps a colour to its button in the three rows of five in strokeColorRG; unknown colours
     * check white at row 0, button 0. Example: COLOR_fed301 checks row 1, button 2.
     */
    private void changePenFontColor(int color) {
        if (color == Configer.COLOR_WHITE) {
            setColorRGCheck(0, 0);
        } else if (color == Configer.COLOR_9b9b9b) {
            setColorRGCheck(0, 1);
        } else if (color == Configer.COLOR_a2a9c1) {
            setColorRGCheck(0, 2);
        } else if (color == Configer.COLOR_BLACK) {
            setColorRGCheck(0, 3);
        } else if (color == Configer.COLOR_535353) {
            setColorRGCheck(0, 4);
        } else if (color == Configer.COLOR_ff0000) {
            setColorRGCheck(1, 0);
        } else if (color == Configer.COLOR_ff6e00) {
            setColorRGCheck(1, 1);
        } else if (color == Configer.COLOR_fed301) {
            setColorRGCheck(1, 2);
        } else if (color == Configer.COLOR_00b2b0) {
            setColorRGCheck(1, 3);
        } else if (color == Configer.COLOR_98cd45) {
            setColorRGCheck(1, 4);
        } else if (color == Configer.COLOR_0096ef) {
            setColorRGCheck(2, 0);
        } else if (color == Configer.COLOR_8a6dc1) {
            setColorRGCheck(2, 1);
        } else if (color == Configer.COLOR_ff9a9e) {
            setColorRGCheck(2, 2);
        } else if (color == Configer.COLOR_cf49ac) {
            setColorRGCheck(2, 3);
        } else if (color == Configer.COLOR_693838) {
            setColorRGCheck(2, 4);
        } else {
            setColorRGCheck(0, 0);
        }
    }

    /**
     * row picks the child LinearLayout and number the RadioButton inside it, both counted from 0;
     * a missing child is not checked for.
     */
    private void setColorRGCheck(int row, int number) {
        LinearLayout linearLayout = (LinearLayout) strokeColorRG.getChildAt(row);
        RadioButton radioButton = (RadioButton) linearLayout.getChildAt(number);
        radioButton.setChecked(true);
    }

    /**
     * Hard pen uses max 22 and the colour pen max 30, matching the clamps in initPenSeekBar;
     * progress restores the size saved for that style.
     */
    private void changePenSeekBarSize() {
        if (rlWxHardPen.isSelected()) {
            strokePenSeekBar.setMax(22);
            strokePenSeekBar.setProgress(mDoodleView.mHardFontSize);
            setSeekBarProgress(mDoodleView.mHardFontSize, Configer.SEEKBAR_PEN);
        } else {
            strokePenSeekBar.setMax(30);
            strokePenSeekBar.setProgress(mDoodleView.mColFontSize);
            setSeekBarProgress(mDoodleView.mColFontSize, Configer.SEEKBAR_PEN);
        }
    }



    /**
     * Same row and button lookup as setColorRGCheck, on the table colour group.
     */
    private void setTableRGCheck(int row, int number) {
        LinearLayout linearLayout = (LinearLayout) tableColorRG.getChildAt(row);
        RadioButton radioButton = (RadioButton) linearLayout.getChildAt(number);
        radioButton.setChecked(true);
    }

    /**
     * Clamps the bar into 2 to 22 for the hard pen and 5 to 30 for the colour pen, applies the
     * size to the board, stores it for that style and updates the preview. Example: dragging the
     * colour pen to 3 gives 5.
     */
    private void initPenSeekBar() {
        strokePenSeekBar.setProgress(2);
        strokePenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (rlWxHardPen.isSelected()) {
                    if (progress <= 2) {
                        progress = 2;
                    } else if (progress >= 22) {
                        progress = 22;
                    }
                } else {
                    if (progress <= 5) {
                        progress = 5;
                    } else if (progress >= 30) {
                        progress = 30;
                    }
                }

                // Compared after clamping, so dragging below the floor again changes nothing once
                // the size already equals the floor.
                if ((int) mDoodle.getSize() == progress) {
                    return;
                }
                mBChange = false;
                mDoodle.setSize(progress);
                if (rlWxHardPen.isSelected()) {
                    mDoodle.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.mHardFontSize = progress;
                } else {
                    mDoodle.setShape(DoodleShape.COLOR_WRITE);
                    mDoodleView.mColFontSize = progress;
                }
                setSeekBarProgress(progress, Configer.SEEKBAR_PEN);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!mBChange) {
                    mDoodleView.isEditMode();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!mBChange) {
                    mDoodleView.isEditMode();
                }
            }
        });
    }

    //放大，缩小笔
    protected void setSeekBarProgress(int progress, int type) {
        // Progress below 1 is raised to 1. For the pen type the preview image changes every two
        // steps: 2 and 3 show the first image, up to 30 and 31 for the fifteenth; any other value
        // falls back to the first.
        int winpt = mDrawsize;
        if (progress <= 1) {
            progress = 1;
        }
        float sc = ((float) winpt) / 100;
        int wint1 = Math.round(sc * progress);
        int wint2 = (winpt - wint1) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wint1, wint1);
        params.setMargins(wint2, wint2, wint2, wint2);
        if (type == Configer.SEEKBAR_PEN) {
            switch (progress) {
                case 2:
                case 3:
                    mPenCircle.setImageResource(R.drawable.svg_pen1);
                    break;
                case 4:
                case 5:
                    mPenCircle.setImageResource(R.drawable.svg_pen2);
                    break;
                case 6:
                case 7:
                    mPenCircle.setImageResource(R.drawable.svg_pen3);
                    break;
                case 8:
                case 9:
                    mPenCircle.setImageResource(R.drawable.svg_pen4);
                    break;
                case 10:
                case 11:
                    mPenCircle.setImageResource(R.drawable.svg_pen5);
                    break;
                case 12:
                case 13:
                    mPenCircle.setImageResource(R.drawable.svg_pen6);
                    break;
                case 14:
                case 15:
                    mPenCircle.setImageResource(R.drawable.svg_pen7);
                    break;
                case 16:
                case 17:
                    mPenCircle.setImageResource(R.drawable.svg_pen8);
                    break;
                case 18:
                case 19:
                    mPenCircle.setImageResource(R.drawable.svg_pen9);
                    break;
                case 20:
                case 21:
                    mPenCircle.setImageResource(R.drawable.svg_pen10);
                    break;
                case 22:
                case 23:
                    mPenCircle.setImageResource(R.drawable.svg_pen11);
                    break;
                case 24:
                case 25:
                    mPenCircle.setImageResource(R.drawable.svg_pen12);
                    break;
                case 26:
                case 27:
                    mPenCircle.setImageResource(R.drawable.svg_pen13);
                    break;
                case 28:
                case 29:
                    mPenCircle.setImageResource(R.drawable.svg_pen14);
                    break;
                case 30:
                case 31:
                    mPenCircle.setImageResource(R.drawable.svg_pen15);
                    break;
                default:
                    mPenCircle.setImageResource(R.drawable.svg_pen1);
                    break;
            }
        }

    }

    private void initStrokePop() {
        popPenWindow = new PopupWindow(mContext);
        popPenWindow.setContentView(popPenLayout);
        popPenWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popPenWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popPenWindow.setBackgroundDrawable(new BitmapDrawable());
        popPenWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorView.OnSelectedColorListener penColorChangeListener = col -> {
            if (rlWxHardPen.isSelected()) {
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodleView.mHardFontColor = col;
            } else {
                mDoodle.setShape(DoodleShape.COLOR_WRITE);
                mDoodleView.mColFontColor = col;
            }
            mDoodle.setColor(new DoodleColor(col));
        };
        // The colour group and seek bar need the views found in findViews.
        initPenRadioGroup();
        initPenSeekBar();
    }

    /**
     * 初始化拖动弹出窗口
     */
    private void initDragPop() {
        popDragWindow = new PopupWindow(mContext);
        popDragWindow.setContentView(popDragLayout);
        popDragWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popDragWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popDragWindow.setBackgroundDrawable(new BitmapDrawable());
        popDragWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }


    /**
     * 初始化工具弹出窗口
     */
    private void initToolsPop() {
        popToolsWindow = new PopupWindow(mContext);
        popToolsWindow.setContentView(popToolsLayout);
        popToolsWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popToolsWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popToolsWindow.setBackgroundDrawable(new BitmapDrawable());
        popToolsWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * 初始化橡皮弹出窗口
     */
    private void initEraserPop() {
        popEraseWindow = new PopupWindow(mContext);
        popEraseWindow.setContentView(popEraseLayout);
        popEraseWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popEraseWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popEraseWindow.setBackgroundDrawable(new BitmapDrawable());
        popEraseWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // mEraseSize never drops below 30, but the board size follows the raw progress. Example:
        // progress 12 stores mEraseSize 30 while the board size becomes 12.
        strokeEraserSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (progress <= 30) {
                    mDoodleView.mEraseSize = 30;
                } else {
                    mDoodleView.mEraseSize = progress;
                }

                if ((int) mDoodle.getSize() == progress) {
                    return;
                }
                mBChange = false;
                mDoodle.setSize(progress);
                // A selected item is resized live while the bar moves.
                if (mTouchGestureListener.getSelectedItem() != null) {
                    mTouchGestureListener.getSelectedItem().setSize(progress);
                }
                // At the maximum, 120, the item colour panel is hidden.
                if (progress == 120) {
                    mFlTbColor.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!mBChange) {
                    if (mDoodleView.isEditMode()) {
                        if (mTouchGestureListener.getSelectedItem() != null) {
                            // The starting size is saved only in edit mode with a selected item,
                            // so onStopTrackingTouch can record the change against it.
                            mSeekSize = seekBar.getProgress();
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!mBChange) {
                    if (mDoodleView.isEditMode()) {
                        if (mTouchGestureListener.getSelectedItem() != null) {
                            // The new progress goes in as the change size and the saved start
                            // value as the old size; a null colour set marks a size change.
                            setChangeColorSize(mTouchGestureListener.getSelectedItem(), seekBar.getProgress(), mSeekSize, null);
                        }
                    }
                }
            }
        });
    }

    /*
     * 功能描述：设置画笔为当前选中的项
     */
    final void setPenSelect() {
        // Leaves drag and edit modes and returns to the brush with the selected style's own colour
        // and size.
        setNoDrag();
        mDoodleView.setEditMode(false);
        mDoodle.setPen(DoodlePen.BRUSH);
        if (rlWxHardPen.isSelected()) {
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mHardFontColor));
            mDoodle.setSize(mDoodleView.mHardFontSize);
        } else {
            mDoodle.setShape(DoodleShape.COLOR_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mColFontColor));
            mDoodle.setSize(mDoodleView.mColFontSize);
        }
    }

    /**
     * 清空白板
     */
    private void clearView() {
        // Clears the main board for everyone: each bitmap item is deleted by uuid, a clear is
        // sent, a teacher also erases the stored board snapshot, and the local items are cleared
        // last.
        if (mDoodle.getAllItem() != null) {
            mDoodle.getItemCount();
        }
        setPenSelect();
        mTouchGestureListener.clearList();

        if (mDoodleView.isEditMode()) {
            setNoDrag();
            mDoodleView.setEditMode(false);
        }
        List<IDoodleItem> arr = mDoodle.getAllItem();
        for (int i = arr.size() - 1; i >= 0; i--) {
            IDoodleItem item = arr.get(i);
            if (item.getPen() == DoodlePen.BITMAP) {
                Wxboard.DeleteData.Builder delData = Wxboard.DeleteData.newBuilder();
                delData.setUuid(item.getUUID());
                mProBufHelper.setToSVDeleteData(delData, "552bdff4-1895-4150-a62f-0abd3508a82e", 0L);
            }
        }

        // Sent after the per-bitmap deletes.
        mProBufHelper.setToSVClearData();
        if (isTeacher) {
            SnapShotHelper.deleteBoardSnapByErase(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e");
        }
        clearWhiteBoard();
    }

    /**
     * 功能描述：初始化更多弹出窗口
     */
    private void initMorePop() {
        popMoreWindow = new PopupWindow(mContext);
        popMoreWindow.setContentView(popMoreLayout);
        popMoreWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popMoreWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popMoreWindow.setBackgroundDrawable(new BitmapDrawable());
        popMoreWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * 初始化背景设置弹出窗口
     */
    private void initBackgroundPop() {
        // Builds twenty GridInfo entries and files them by index into three lists on the view: 0
        // to 5 colours, 5 being the custom picker; 6 to 11 images, 11 picking a local file; 12 to
        // 19 stripes, 12 being none. Entries 0 and 12 start selected.
        for (int i = 0; i < 20; i++) {
            GridInfo info = new GridInfo();
            info.setIcolor(-2);
            info.setBfix(true);
            if (i == 0) {
                info.setSelect(true);
                info.setIcolor(R.color.color_3f5f76);
                mDoodleView.mListBgColor.add(info);
            } else {
                info.setSelect(false);
            }
            if (i == 1) {
                info.setIcolor(R.color.color_3a4f49);
                mDoodleView.mListBgColor.add(info);
            } else if (i == 2) {
                info.setIcolor(R.color.color_a7c0cf);
                mDoodleView.mListBgColor.add(info);
            } else if (i == 3) {
                info.setIcolor(R.color.color_add6cd);
                mDoodleView.mListBgColor.add(info);
            } else if (i == 4) {
                info.setIcolor(R.color.color_efefef);
                mDoodleView.mListBgColor.add(info);
            } else if (i == 5) {
                // bfix is false only for the two open-ended entries, the custom colour and the
                // local image.
                info.setBfix(false);
                info.setIselcol(R.color.color_3f5f76);
                info.setIsrc(R.drawable.table_pick1);
                mDoodleView.mListBgColor.add(info);
            }

            if (i == 6) {
                info.setIsrc(R.drawable.bg11);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 7) {

                info.setIsrc(R.drawable.bg21);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 8) {

                info.setIsrc(R.drawable.bg31);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 9) {

                info.setIsrc(R.drawable.bg41);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 10) {

                info.setIsrc(R.drawable.bg51);
                mDoodleView.mListBgBmp.add(info);
            } else if (i == 11) {
                info.setBfix(false);
                info.setIsrc(R.drawable.bg_local);
                mDoodleView.mListBgBmp.add(info);
            }

            if (i == 12) {
                info.setSelect(true);//默认选中0号
                info.setIsrc(R.drawable.noll);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 13) {

                info.setIsrc(R.drawable.ll2);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 14) {

                info.setIsrc(R.drawable.ll3);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 15) {

                info.setIsrc(R.drawable.ll4);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 16) {

                info.setIsrc(R.drawable.ll5);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 17) {

                info.setIsrc(R.drawable.ll6);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 18) {

                info.setIsrc(R.drawable.ll7);
                mDoodleView.mListBgSp.add(info);
            } else if (i == 19) {

                info.setIsrc(R.drawable.ll8);
                mDoodleView.mListBgSp.add(info);
            }
        }

        // The custom swatch remembers the picked colour, paints the board with it and sends it
        // with index 5.
        ColorView.OnSelectedColorListener bgColorChangeListener = col -> {
            mDoodleView.mListBgColor.get(5).setIselcol(col);
            doChangeBgColor(5, col);
            doSendPcBgData(Configer.PC_BG_COLOR, 5, col, "");
        };

        adapter = new GridViewAdapter(DoodleActivity.this, mDoodleView.mListBgColor);
        mGridView.setAdapter(adapter);
        // A click acts on whichever tab is selected, with i the position in that tab's list. The
        // colour and image tabs clear each other's selection; stripe choices leave both alone.
        mGridView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mBtnCol.isSelected()) {
                for (int j = 0; j < mDoodleView.mListBgColor.size(); j++) {
                    if (i == j) {
                        mDoodleView.mListBgColor.get(j).setSelect(true);
                    } else {
                        mDoodleView.mListBgColor.get(j).setSelect(false);
                    }
                }
                // Position 5 swaps the grid for the custom colour picker instead of applying a
                // colour.
                if (i == 5) {
                    //背景自定义颜色
                    mGridView.setVisibility(View.GONE);
                    mBgBack.setVisibility(View.VISIBLE);
                    mBgText.setVisibility(View.GONE);
                    mFlBgColor.setVisibility(View.VISIBLE);
                    mFlBgColor.removeAllViews();
                    int screenWidth = Util.dp2px(mContext, 160.0F);
                    int screenHeight = Util.dp2px(mContext, 145.0F);
                    mColorView = new ColorView(mContext, mDoodleView.mListBgColor.get(5).getIselcol(), screenWidth, screenHeight, bgColorChangeListener);
                    mFlBgColor.addView(mColorView, 0, new ViewGroup.LayoutParams(screenWidth, screenHeight));
                } else {
                    doChangeBgColor(i, 0);
                    doSendPcBgData(Configer.PC_BG_COLOR, i, 0, "");
                }

                for (int j = 0; j < mDoodleView.mListBgBmp.size(); j++) {
                    mDoodleView.mListBgBmp.get(j).setSelect(false);
                }
            } else if (mBtnPic.isSelected()) {
                for (int j = 0; j < mDoodleView.mListBgBmp.size(); j++) {
                    if (i == j) {
                        mDoodleView.mListBgBmp.get(j).setSelect(true);
                    } else {
                        mDoodleView.mListBgBmp.get(j).setSelect(false);
                    }
                }
                // Position 5 of the image list is the local-file entry; the chosen picture is
                // applied and uploaded in onActivityResult.
                if (i == 5) {
                    doChangeBackground();
                } else {
                    doChangeBgBmp(i);
                    doSendPcBgData(Configer.PC_BG_BMP, i, 0, "");

                }
                for (int j = 0; j < mDoodleView.mListBgColor.size(); j++) {
                    mDoodleView.mListBgColor.get(j).setSelect(false);
                }
            } else if (mBtnStripe.isSelected()) {
                for (int j = 0; j < mDoodleView.mListBgSp.size(); j++) {
                    if (i == j) {
                        mDoodleView.mListBgSp.get(j).setSelect(true);
                    } else {
                        mDoodleView.mListBgSp.get(j).setSelect(false);
                    }
                }

                doChangeBgStripe(i);
                doSendPcBgData(Configer.PC_BG_STRIPE, i, 0, "");

            }
            adapter.notifyDataSetChanged();
        });

        popBgWindow = new PopupWindow(mContext);
        popBgWindow.setContentView(popBgLayout);
        popBgWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popBgWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popBgWindow.setBackgroundDrawable(new BitmapDrawable());
        popBgWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

    }

    /**
     * Type 1 makes uploadImage send the resulting URL as a background image instead of a board
     * item.
     */
    private void upLoadBgBmp(String fn) {
        uploadImage(fn, null, 1);
    }

	private void doSendPcBgData(int operate, int index, int color, String bmpUrl) {
		Wxboard.BackgroundData.Builder bgData = Wxboard.BackgroundData.newBuilder();
		bgData.setColor(ColorUtil.int2Hex(color));
		// For PC_BG_COLOR, indexes 0 to 4 replace the passed colour with the matching preset, so the
		// receiver gets the same value the swatch shows.
		if (operate == Configer.PC_BG_COLOR) {
			bgData.setOperate(Configer.PC_BG_COLOR);
			if (index == 0) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_3f5f76)));
			} else if (index == 1) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_3a4f49)));
			} else if (index == 2) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_a7c0cf)));
			} else if (index == 3) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_add6cd)));
			} else if (index == 4) {
				bgData.setColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_efefef)));
			}
		}

		// The URL is cleared first so only PC_BG_BMP carries a URL. The stripe field is always
		// filled with index, whatever the operation.
		bgData.setBmpurl("");
		if (operate == Configer.PC_BG_BMP) {
			bgData.setOperate(Configer.PC_BG_BMP);
			if (bmpUrl.isEmpty()) {
				// Preset images send their index as text, such as "2"; fromPChangeBgBmp reads any
				// string of at most two characters back as an index.
				bgData.setBmpurl(String.valueOf(index));
			} else {
				bgData.setBmpurl(bmpUrl);
			}
		} else if (operate == Configer.PC_BG_STRIPE) {
			bgData.setOperate(Configer.PC_BG_STRIPE);
		}
		bgData.setStripe(index);
		mProBufHelper.setToSVBackGroundData(bgData, 0);
	}

	/**
	 * PC_BG_COLOR carries a colour, PC_BG_BMP an image URL or index, and PC_BG_STRIPE a stripe
	 * index. Any other value is ignored. Color.parseColor throws IllegalArgumentException if the colour
	 * string cannot be parsed.
	 */
	public void doChangeBgData(Wxboard.BackgroundData bgData) {
		if (bgData.getOperate() == Configer.PC_BG_COLOR) {
			fromPChangeBgColor(Color.parseColor(bgData.getColor()));
		} else if (bgData.getOperate() == Configer.PC_BG_BMP) {
			fromPChangeBgBmp(bgData.getBmpurl());
		} else if (bgData.getOperate() == Configer.PC_BG_STRIPE) {
			fromPChangeBgStripe(Integer.valueOf(bgData.getStripe()));
		}
	}


	/**
	 * Strings longer than two characters are image URLs, downloaded and scaled to the board;
	 * shorter ones are preset indexes. In both cases the colour swatches are deselected and the
	 * image list marks the matching entry, 5 for a URL.
	 */
	private void fromPChangeBgBmp(String stringIndex) {
		mDoodleView.setBgType(true);
		for (int j = 0; j < mDoodleView.mListBgColor.size(); j++) {
			mDoodleView.mListBgColor.get(j).setSelect(false);
		}
		int index;
		if (stringIndex.length() > 2) {//代表pc传过来的是在线图片
			index = 5;
			// The download callback runs on an OkHttp thread, so only the background swap is
			// posted to the UI thread; a failed download leaves the background as it was.
			UploadFileUtil.getBmpFile(stringIndex, new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					final Bitmap d;
					try (Response res = response) {
						d = BitmapFactory.decodeStream(res.body().byteStream());
					}
					int ww = getWindowManager().getDefaultDisplay().getWidth();
					int hh = getWindowManager().getDefaultDisplay().getHeight();
					// Scaled to the board size, so any sender image fills the whole board.
					Bitmap d_back = Bitmap.createScaledBitmap(d, boardWidth, boardHeight, true);
					runOnUiThread(() -> mDoodleView.changeBackground(d_back));
				}
			});
		} else {//代表pc传过来的是索引值
			index = Integer.valueOf(stringIndex);
			doChangeBgBmp(index);
		}

		for (int i = 0; i < mDoodleView.mListBgBmp.size(); i++) {
			if (index == i) {
				mDoodleView.mListBgBmp.get(i).setSelect(true);
			} else {
				mDoodleView.mListBgBmp.get(i).setSelect(false);
			}
		}
	}

	/**
	 * Marks the stripe entry at index and applies the matching texture.
	 */
	private void fromPChangeBgStripe(int index) {
		for (int i = 0; i < mDoodleView.mListBgSp.size(); i++) {
			if (index == i) {
				mDoodleView.mListBgSp.get(i).setSelect(true);
			} else {
				mDoodleView.mListBgSp.get(i).setSelect(false);
			}
		}
		doChangeBgStripe(index);
	}

	/**
	 * Matches the colour against the five presets to pick the swatch, 5 when none match, then
	 * paints a board-sized bitmap and rlParent with it.
	 */
	private void fromPChangeBgColor(int color) {
		mDoodleView.setBgType(false);
		int index = 5;
		if (color == getResources().getColor(R.color.color_3f5f76)) {
			index = 0;
		} else if (color == getResources().getColor(R.color.color_3a4f49)) {
			index = 1;
		} else if (color == getResources().getColor(R.color.color_a7c0cf)) {
			index = 2;
		} else if (color == getResources().getColor(R.color.color_add6cd)) {
			index = 3;
		} else if (color == getResources().getColor(R.color.color_efefef)) {
			index = 4;
		}
		for (int i = 0; i < mDoodleView.mListBgColor.size(); i++) {
			if (index == i) {
				mDoodleView.mListBgColor.get(i).setSelect(true);
			} else {
				mDoodleView.mListBgColor.get(i).setSelect(false);
			}
		}
		for (int i = 0; i < mDoodleView.mListBgBmp.size(); i++) {
			mDoodleView.mListBgBmp.get(i).setSelect(false);
		}
		Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
		b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(color)));
		mDoodleView.changeBackground(b1);
		rlParent.setBackgroundColor(color);

	}

	/**
	 * Indexes 0 to 4 use their preset colours and ignore the colour argument; 5 uses the argument.
	 * rlParent gets the same colour as the board bitmap.
	 */
	private void doChangeBgColor(int index, int color) {
		mDoodleView.setBgType(false);
		if (index == 0) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_3f5f76))));
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_3f5f76));
			mDoodleView.changeBackground(b1);
		} else if (index == 1) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_3a4f49))));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_3a4f49));
		} else if (index == 2) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_a7c0cf))));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_a7c0cf));
		} else if (index == 3) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_add6cd))));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_add6cd));
		} else if (index == 4) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(getResources().getColor(R.color.color_efefef))));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(getResources().getColor(R.color.color_efefef));
		} else if (index == 5) {
			Bitmap b1 = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_4444);
			b1.eraseColor(Color.parseColor(ColorUtil.int2Hex(color)));
			mDoodleView.changeBackground(b1);
			rlParent.setBackgroundColor(color);
		}
	}



	/**
	 * Loads one of five asset pictures by index and scales it to the board; other indexes only
	 * switch the background type to image.
	 */
	public void doChangeBgBmp(int index) {
		mDoodleView.setBgType(true);
		if (index == 0) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg12.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		} else if (index == 1) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg22.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		} else if (index == 2) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg32.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		} else if (index == 3) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg42.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		} else if (index == 4) {
			Bitmap b1 = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"background/bg52.png"), boardWidth, boardHeight, true);
			mDoodleView.changeBackground(b1);
		}
	}

	/**
	 * Index 0 removes the stripe layer, 1 to 7 load the matching texture asset scaled to the
	 * board, and other values change nothing.
	 */
	public void doChangeBgStripe(int index) {
		if (index == 0) {
			mDoodleView.changeStripe(null);
		} else if (index == 1) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/1.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 2) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/2.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 3) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/3.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 4) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/4.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 5) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/5.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 6) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/6.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		} else if (index == 7) {
			Bitmap b = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromAssets(mContext,"wenli/7.png"), boardWidth, boardHeight, true);
			mDoodleView.changeStripe(b);
		}
	}

	//表格弹窗
	private void initTablesPop() {
		// The table colour listener does nothing; the default shape is the hollow circle, recorded
		// by the circle button id.
		popTablesWindow = new PopupWindow(mContext);
		popTablesWindow.setContentView(popTablesLayout);
		// 设置popwindow的宽和高
		popTablesWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popTablesWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popTablesWindow.setBackgroundDrawable(new BitmapDrawable());
		popTablesWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		//表格颜色选择监听
		changeTableColor(mDoodleView.mRbTableColor);
		tableColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});

		mDoodleView.mTbIndex = R.id.rb_circle;
		setTbCheck(0, false);
	}

	/**
	 * Clears every shape icon, then highlights the one at index, which must be below the list
	 * size.
	 */
	private void setTbCheck(int index, boolean isFill) {
		for (ImageView imageView : mTableIcons) {
			imageView.setSelected(false);
		}
		mTableIcons.get(index).setSelected(true);
	}

	/**
	 * Each shape highlights its own icon slot in mTableIcons. Lines, arrows and polylines ignore
	 * the fill toggle. Unknown ids change neither the shape nor mTbIndex.
	 */
	private void onTableCheckedChanged(int tbRadioButtonId) {
		if (tbRadioButtonId == R.id.rb_circle) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			// The fill toggle picks the filled or hollow variant of each closed shape.
			if (mTableRBFill.isChecked()) {
				setTbCheck(0, true);
				mDoodle.setShape(DoodleShape.TB_CIRCLE_FILL);
			} else {
				setTbCheck(0, false);
				mDoodle.setShape(DoodleShape.TB_CIRCLE_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_trangle) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(1, true);
				mDoodle.setShape(DoodleShape.TB_TRANGLE_FILL);
			} else {
				setTbCheck(1, false);
				mDoodle.setShape(DoodleShape.TB_TRANGLE_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_rect) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(2, true);
				mDoodle.setShape(DoodleShape.TB_RECT_FILL);
			} else {
				setTbCheck(2, false);
				mDoodle.setShape(DoodleShape.TB_RECT_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_line) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(3, true);
				mDoodle.setShape(DoodleShape.TB_LINE);
			} else {
				setTbCheck(3, false);
				mDoodle.setShape(DoodleShape.TB_LINE);
			}
		} else if (tbRadioButtonId == R.id.rb_linearrow) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(4, true);
				mDoodle.setShape(DoodleShape.TB_ARROW);
			} else {
				setTbCheck(4, false);
				mDoodle.setShape(DoodleShape.TB_ARROW);
			}
		} else if (tbRadioButtonId == R.id.rb_circlerect) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(5, true);
				mDoodle.setShape(DoodleShape.TB_RECTCIRCLE_FILL);
			} else {
				setTbCheck(5, false);
				mDoodle.setShape(DoodleShape.TB_RECTCIRCLE_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_diamand) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(10, true);
				mDoodle.setShape(DoodleShape.TB_DIAMAND_FILL);
			} else {
				setTbCheck(10, false);
				mDoodle.setShape(DoodleShape.TB_DIAMAND_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_six) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(12, true);
				mDoodle.setShape(DoodleShape.TB_SIXHEXAGON_FILL);
			} else {
				setTbCheck(12, false);
				mDoodle.setShape(DoodleShape.TB_SIXHEXAGON_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_zhearrow) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(6, true);
				mDoodle.setShape(DoodleShape.TB_ZHEPOLINE_ARROW);
			} else {
				setTbCheck(6, false);
				mDoodle.setShape(DoodleShape.TB_ZHEPOLINE_ARROW);
			}
		} else if (tbRadioButtonId == R.id.rb_zhexian) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(7, true);
				mDoodle.setShape(DoodleShape.TB_ZHEPOLINE);
			} else {
				setTbCheck(7, false);
				mDoodle.setShape(DoodleShape.TB_ZHEPOLINE);
			}
		} else if (tbRadioButtonId == R.id.rb_qi) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(8, true);
				mDoodle.setShape(DoodleShape.TB_QIBANDS_FILL);
			} else {
				setTbCheck(8, false);
				mDoodle.setShape(DoodleShape.TB_QIBANDS_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_fourth) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(9, true);
				mDoodle.setShape(DoodleShape.TB_FOURTHPARA_FILL);
			} else {
				setTbCheck(9, false);
				mDoodle.setShape(DoodleShape.TB_FOURTHPARA_HOLLOW);
			}
		} else if (tbRadioButtonId == R.id.rb_table) {
			mDoodleView.mTbIndex = tbRadioButtonId;
			if (mTableRBFill.isChecked()) {
				setTbCheck(11, true);
				mDoodle.setShape(DoodleShape.TB_TABLE_FILL);
			} else {
				setTbCheck(11, false);
				mDoodle.setShape(DoodleShape.TB_TABLE_HOLLOW);
			}
		}
	}

	private void initSignalSDK() {
		// Builds the helper only once, with both input and output sizes equal to the board; the
		// last value is boardHeight * 50, and the page label also shows 50 as its total. The three
		// listeners are registered on every call.
		if (null == mProBufHelper) {
            mettingId = getMettingId();
			mProBufHelper = new ProBufHelper(mDoodleView, mContext, WXClient.getInstance().userId, mettingId);
			mProBufHelper.setInWH(boardWidth, boardHeight, boardWidth, boardHeight, boardHeight * 50);

		}

		WxSDKManager.setMsgRpcListenerRoom(rpcListener);
		WxSDKManager.setMsgPaintListener(msgPaintListener);
		WxSDKManager.setMsgPageListener(msgPageListener);
	}

	/**
	 * Sets full screen with hidden bars, then the layout, board size and widget height, and runs
	 * the init steps in order: params, views, first page, popups, thumbnails, then the subclass's
	 * initInterface. It ends in drawing mode with the pen button highlighted.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		isRoomActivity = true;
		super.onCreate(savedInstanceState);
		mContext = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //設置為全螢幕顯示
		ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

		setScreenOn();

		setContentView(R.layout.doodle_layout);
		//获取屏幕尺寸
		screenWidth = Util.getWidthAndHeightToSize(mContext)[0];
		screenHeight = Util.getWidthAndHeightToSize(mContext)[1];
		// The board starts exactly screen-sized; changeBoardSize can change it later.
		boardWidth = screenWidth;
		boardHeight = screenHeight;

		density = Util.getDensity(mContext);
		// Example: a 1080 px tall screen gives a 54 px title strip for document windows.
		mWidgetH = screenHeight / 20;
		//初始化数据
		initDrawParams();
		//初始化View
		initView(0);
		//初始化画板
		initDoodleViewData(0);
		initPopupWindows();
		//初始化侧边栏
		initSketchGV(0);


        initInterface();


		mDoodleView.setEditMode(false);

		setToolsSelected(mPenDraw);
	}

    /**
     * Hides the overlay once the current page's strokes are in and as many document slots are
     * filled as documents were restored. Example: mAddSize 2 needs slots 1 and 2. With more than
     * three documents no clause matches, and the timer hides the overlay.
     */
    private void doCheckLoadOK() {
        if ((bLoadBd && mAddSize == 0) || (bLoadBd && mAddSize == 1 && EmptyUtil.isNotEmpty(strLoadOf1))
                || (bLoadBd && mAddSize == 2 && EmptyUtil.isNotEmpty(strLoadOf1) && EmptyUtil.isNotEmpty(strLoadOf2))
                || (bLoadBd && mAddSize == 3 && EmptyUtil.isNotEmpty(strLoadOf1) && EmptyUtil.isNotEmpty(strLoadOf2) && EmptyUtil.isNotEmpty(strLoadOf3))) {
            bLoadBd = false;
            strLoadOf1 = "";
            strLoadOf2 = "";
            strLoadOf3 = "";
            runOnUiThread(() -> {
                rlLoadData.setVisibility(View.GONE);
                myLoadDataTimer.cancel();
            });
        }
    }

    private void doLoadData() {
        // The reset runs when the posted runnable runs on the UI thread, which also starts the
        // 30-second timer.
        runOnUiThread(() -> {
            bLoadBd = false;
            strLoadOf1 = "";
            strLoadOf2 = "";
            strLoadOf3 = "";
            rlLoadData.setVisibility(View.VISIBLE);
            myLoadDataTimer.start();
        });
    }

    /**
     * Updates the shared board size and zooms the page now shown by the new width over the screen
     * width. Example: 2880 on a 1920 px screen zooms by 1.5.
     */
    public void changeBoardSize(int boardWidth, int boardHeight) {
        DoodleActivity.boardWidth = boardWidth;
        DoodleActivity.boardHeight = boardHeight;
        if (mDoodleView != null) {
            mDoodleView.setDoodleScale((float) boardWidth / (float) screenWidth, (float) 0, (float) 0, (float) 0);
        }
    }


    /**
     * Clears the room flag, then in one try unregisters the receiver, leaves edit mode, closes
     * popups, detaches the SDK listeners, and clears static lists and documents. An exception
     * stops the remaining steps and is only printed.
     */
    @Override
    protected void onDestroy() {
        isRoomActivity = false;
        super.onDestroy();
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
            if (mDoodleView.isEditMode()) {
                setNoDrag();
                mDoodleView.setEditMode(false);
            }
            dissmissPopup();
            WxSDKManager.setMsgPaintListener(null);
            WxSDKManager.setMsgPageListener(null);
            WxSDKManager.setMsgRpcListenerRoom(null);
            mProBufHelper.clearListenerProSDK();
            mTouchGestureListener.clearList();
            clearList(mBmpDeleteList);
            clearList(mListIcon);
            clearList(mTableIcons);
            //清除文档中的所有数据
            clearAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除文档中的所有数据
    private void clearAllData() {
        // Drops the share list, the current page's items and every document window and title; the
        // title list and map are cleared together so they stay in step.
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

    private void clearList(List list) {
        if (list != null)
            list.clear();
    }

    /**
     * 注册广播
     * 添加HIDEBTN , SHOWBTN, INSERTBMP, SHAREQR, SHAREZIP五种广播过滤器
     */
    public void registerBoradcastReceiver() {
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
        // Creates the parent folder when needed and writes JPEG at quality 100; any error is
        // printed, and the file may then be missing.
        try {
            // The file name is the current time in milliseconds; a second save in the same
            // millisecond (several shared pages) gets a suffix instead of overwriting.
            String strDate = String.valueOf(System.currentTimeMillis());
            File f = new File(filePath, strDate + ".jpg");
            for (int i = 1; f.exists(); i++) f = new File(filePath, strDate + "_" + i + ".jpg");
            File pf = f.getParentFile();
            if (!pf.exists()) {
                pf.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads all share images in one request and answers by broadcast: QROK with the response
     * text as QRURL, or QRERR with no network, no files or a failed call. An empty response body
     * sends neither.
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
     * Records a property change as a hidden CHANGE item so it joins the undo history. A blank item
     * of the same pen type copies the original's colour, rotation and location and points back to
     * it by creation index. With a null doodleSet, the int argument mChangeColor becomes the
     * item's size. Example: a selected item resized from 30 to 50 gives size 30, new size 50 and
     * kind CHANGE_SIZE.
     */
    private void setChangeColorSize(IDoodleItem currentItem, float mChangeSize, int mChangeColor, IDoodleSet doodleSet) {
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
        newDoodleItem.setShow(false);
        newDoodleItem.setSelected(false);
        newDoodleItem.setNewColor(doodleSet);
        newDoodleItem.setNewSize(mChangeSize);
        // Size only gives CHANGE_SIZE, a colour with size 0 gives CHANGE_COLOR, and anything else
        // records both.
        if (mChangeSize > 0 && doodleSet == null) {
            newDoodleItem.setChangeIndex(Configer.CHANGE_SIZE);
        } else if (mChangeSize == 0 && doodleSet != null) {
            newDoodleItem.setChangeIndex(Configer.CHANGE_COLOR);
        } else {
            newDoodleItem.setChangeIndex(Configer.CHANGE_SIZECOLOR);
        }
        mDoodle.addItem(newDoodleItem);
    }

    /**
     * The eraser, bitmap, copy and mosaic pens do not let colour changes reach the colour button
     * or the selected item.
     */
    private boolean canChangeColor(IDoodleSet doodlePen) {
        return !(doodlePen == DoodlePen.ERASER || doodlePen == DoodlePen.BITMAP
                || doodlePen == DoodlePen.COPY || doodlePen == DoodlePen.MOSAIC);
    }

    /**
     * 创建文字
     */
    private void createDoodleText(final DoodleText doodleText, final float x, final float y) {
        if (isFinishing()) {
            return;
        }
        DialogController.showInputTextDialog(DoodleActivity.this,
                doodleText == null ? null : doodleText.getText(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entered text travels in the clicked view's tag; blank or
                        // whitespace-only text changes nothing.
                        String text = view.getTag() + "";
                        text = text.trim();
                        if (EmptyUtil.isEmpty(text)) {
                            return;
                        }
                        // A new text item is created at the tap point and selected; an existing
                        // one only gets the new text.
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

        // Cancels a pending hide of the settings panel while a new text is being entered.
        if (doodleText == null) {
            mSettingsPanel.removeCallbacks(mHideDelayRunnable);
        }

    }

    /**
     * 创建贴图
     */
    private void createDoodleBitmap(final DoodleBitmap doodleBitmap, final float x,
                                    final float y) {

        // Opens the image picker; the first chosen path is decoded at a quarter of the view's
        // width and height. A new item is added at the tap point and selected, an existing one
        // only gets the new bitmap.
        if (!hasExternalPremission) {
            return;
        }
        DialogController.showSelectImageDialog(this, new ImageSelectorView.ImageSelectorListener() {
            @Override
            public void onEnter(List<String> imagePaths) {
                Bitmap bitmap = ImageUtils.createBitmapFromPath(imagePaths.get(0),
                        mDoodleView.getWidth() / 4, mDoodleView.getHeight() / 4);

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
        // Pushes the room layout, video size and current role to every open document, the helper
        // and the gesture listener; only a teacher can tap document titles.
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

        // TOP stacks the titles vertically and centred at the side; any other status lines them up
        // horizontally at the bottom. Visible titles are then rebuilt or updated for that
        // orientation.
        disMiss(popPenWindow);
        disMiss(popEraseWindow);
        if (mRoomStatus == Configer.ROOM_STATUS_TOP) {
            //设置竖放标题栏位置
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mllOfficeTitle.setLayoutParams(layoutParams);
            mllOfficeTitle.setOrientation(LinearLayout.VERTICAL);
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
     * Moving to the bottom rebuilds every title view from mOfficeTitleList, keeps the checked
     * position and sends a CLOUD_TOP track for it; moving back only flips the existing views.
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
     * Stores the role, shows the tools that fit it and pushes it to the documents. A teacher gets
     * every drawing tool and no hand button; an authorised student gets eraser, pen and select but
     * no tools menu; other students only see the hand button, with popups closed.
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

    /**
     * Looks up the main layout's views, sizes rlParent to the screen and centres it, and sets up
     * drag reordering of thumbnails and the fade animations. mTbIndex 0 hides the thumbnail strip.
     */
    private void initView(final int mTbIndex) {
        btnWxChange = findViewById(R.id.btn_wx_change);
        ivStudentHand = findViewById(R.id.iv_student_hand);
        btnWxSetting = findViewById(R.id.btn_wx_setting);
        btnWxChat = findViewById(R.id.btn_wx_chat);
        tvChatNum = findViewById(R.id.tv_chat_num);
        btnWxTools = findViewById(R.id.btn_wx_tools);
        btnWxUserMembers = findViewById(R.id.btn_wx_user_members);
        btnWxErase = findViewById(R.id.btn_wx_erase);
        btnWxSelect = findViewById(R.id.btn_wx_select);
        btnWxHand = findViewById(R.id.btn_wx_hand);
        viewNoPaint = findViewById(R.id.view_no_paint);
        topDrawView = findViewById(R.id.topDrawView);
        viewLine = findViewById(R.id.view_line);
        rlParent = findViewById(R.id.rl_parent);
        rlObs = findViewById(R.id.rl_obs);
        rlVideo = findViewById(R.id.rl_video);
        rlDoc = findViewById(R.id.rl_doc);
        flWhiteboard = findViewById(R.id.fl_board);
        flWhiteboardTools = findViewById(R.id.fl_whiteboard_tools);
        rlSplitLine = findViewById(R.id.rl_split_line);
        tvNoTeacher = findViewById(R.id.tv_no_teacher);
        rlLoadData = findViewById(R.id.rl_loaddata);
        tvMBPages = findViewById(R.id.tv_mb_pages);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlParent.setLayoutParams(parentParams);

        mPagesLayout = findViewById(R.id.ll_wx_pages);
        mCenterLayout = findViewById(R.id.wx_ll_center);
        mBtnClearList = findViewById(R.id.btn_wx_del);
        mFlTbColor = findViewById(R.id.fl_tabcolor);
        mThumbsLayout = findViewById(R.id.ll_wx_thumbs);
        mTVThumb = findViewById(R.id.tv_wx_pages);
        mSmallIconLayout = findViewById(R.id.ll_small_icon);
        mPenDraw = findViewById(R.id.btn_wx_pen);
        mPageLeft = findViewById(R.id.btn_wx_left);
        mPageRight = findViewById(R.id.btn_wx_right);
        if (mTbIndex == 0) {
            mThumbsLayout.setVisibility(View.GONE);
        }
        mBtnUndo = findViewById(R.id.btn_wx_undo);
        mSettingsPanel = findViewById(R.id.doodle_panel);
        mRedoBtn = findViewById(R.id.btn_wx_redo);

        mThumbAdd = findViewById(R.id.btn_wx_new);
        mRecyclerView = findViewById(R.id.rv_recyclerView);
        mllOfficeTitle = findViewById(R.id.ll_office_title);
        //设置RecyclerView的条目点击监听
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Long press starts the drag by hand with a 70 ms vibration, because
        // isLongPressDragEnabled returns false below.
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                mItemTouchHelper.startDrag(vh);//长按拖动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70L);
            }
        });

        //创建ItemTouchHelper
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //设置滑动类型标记
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Grid layouts drag in four directions and lists only up and down; swiping is
                // disabled.
                int dragFlags;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            //滑动时改变Item的位置
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcVH, RecyclerView.ViewHolder targetVH) {
                //得到当拖拽的viewHolder的Position
                int fromPosition = srcVH.getAdapterPosition();
                //拿到当前拖拽到的item的viewHolder
                int toPosition = targetVH.getAdapterPosition();
                // Adjacent swaps move the page one step at a time, keeping the order of the pages
                // in between. Example: moving 0 to 2 swaps 0 with 1, then 1 with 2.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mViewDataList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mViewDataList, i, i - 1);
                    }
                }
                thumbAdapter.notifyItemMoved(fromPosition, toPosition);
                // The shown page keeps its select flag while moving, so its new index gives the
                // new current page; the arrows dim at the ends as in setThumbPage.
                for (int i = 0; i < mViewDataList.size(); i++) {
                    if (mViewDataList.get(i).isSelect()){
                        mCurrentPage = i + 1;
                        mTVThumb.setText(mCurrentPage + "/" + mViewDataList.size());
                        mPageLeft.setAlpha(1.0f);
                        mPageRight.setAlpha(1.0f);
                        if (mCurrentPage == 1){
                            mPageLeft.setAlpha(0.4f);
                        }
                        if (mCurrentPage == mViewDataList.size()){
                            mPageRight.setAlpha(0.4f);
                        }
                        break;
                    }
                }
                return true;
            }

            //侧滑删除后，调用的方法
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)//如果是长按事件
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.color_202e37));
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //return true后当长按的时候,item就可以拖动
                return false;
            }

        });

        //将ItemTouchHelper附加到RecyclerView
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        // 颜色按钮
        mBtnColor = findViewById(R.id.btn_set_color);
        mColorContainer = findViewById(R.id.btn_set_color_container);

		// 150 ms fades used by showView and hideView.
		mViewShowAnimation = new AlphaAnimation(0.0f, 1.0f);
		mViewShowAnimation.setDuration(150);
		mViewHideAnimation = new AlphaAnimation(1.0f, 0.0f);
		mViewHideAnimation.setDuration(150);

		mHideDelayRunnable = new Runnable() {
			@Override
			public void run() {
                hideView(mSettingsPanel);
			}
		};

		mShowDelayRunnable = new Runnable() {
			@Override
			public void run() {
                showView(mSettingsPanel);
			}
		};
    }

    /**
     * Selects the view whose id matches and deselects the rest; index 0 looks them up in the
     * activity layout, any other index in the pen popup layout.
     */
    final void setSingleTabSelected(Collection<Integer> values, int id, int index) {
        if (index == 0) {
            for (int v : values) {
                if (v == id) {
                    findViewById(v).setSelected(true);
                } else {
                    findViewById(v).setSelected(false);
                }
            }
        } else {
            for (int v : values) {
                if (v == id) {
                    popPenLayout.findViewById(v).setSelected(true);
                } else {
                    popPenLayout.findViewById(v).setSelected(false);
                }
            }
        }
    }

    /**
     * Shows current/total, dims the previous arrow on page 1 and the next arrow on the last page,
     * both on a single page, and moves the select flag to the current page.
     */
    private void setThumbPage() {
        mTVThumb.setText(mCurrentPage + "/" + mViewDataList.size());
        mPageLeft.setAlpha(1.0f);
        mPageRight.setAlpha(1.0f);
        if (mCurrentPage == 1){
            mPageLeft.setAlpha(0.4f);
        }
        if (mCurrentPage == mViewDataList.size()){
            mPageRight.setAlpha(0.4f);
        }
        if (thumbAdapter != null) {
            for (int i = 0; i < mViewDataList.size(); i++) {
                if (i == mCurrentPage - 1) {
                    mViewDataList.get(i).setSelect(true);
                } else {
                    mViewDataList.get(i).setSelect(false);
                }
            }
            thumbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 直接读取assets
     */
    public Bitmap getAssetsPhoto(String fileName) {
        // Reads a bitmap straight from the app's assets.
        return BitmapUtils.getBitmapFromAssets(mContext, fileName);
    }

    /**
     * 设置小图表
     *
     * @param iconNum
     */
    private void addSmallIcon(int iconNum) {
        // The sticker index picks an asset path from mListIcon. The position is the view centre
        // corrected for panning plus a random 0 to 99 px each way, so repeated stickers do not
        // land exactly on top of each other.
        mDoodle.setPen(DoodlePen.BITMAP);
        String path = mListIcon.get(iconNum);
        Bitmap bitmap = BitmapUtils.getBitmapFromAssets(mContext, path);

        float cx = mDoodleView.getWidth() / 2 - mDoodleView.getAllTranX() + new Random().nextInt(100);
        float cy = mDoodleView.getHeight() / 2 - mDoodleView.getAllTranY() + new Random().nextInt(100);
        IDoodleItem doodle = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), cx, cy, mContext);
        doodle.setCreateIndex(mDoodleView.getItemNo());
        mDoodle.addItem(doodle);
        mDoodle.refresh();

        sendIconData(doodle, iconNum);
    }

    /**
     * 发送小图标信息
     *
     * @param iconNum
     */
    private void sendIconData(IDoodleItem item, int iconNum) {
        // The position is sent relative to the board centre. Example: pivot 1060,600 on a
        // 1920x1080 board sends 100,60.
        Wxboard.IconData.Builder icon = Wxboard.IconData.newBuilder();
        icon.setIcontype(iconNum);
        icon.setUuid(item.getUUID());
        icon.setX(item.getPivotX() - boardWidth / 2);
        icon.setY(item.getPivotY() - boardHeight / 2);
        mProBufHelper.setToSVIconData(icon, 0L);
    }

    private void setSelctTableShape() {
        // Shapes are drawn with the brush pen; the shape comes from the last chosen shape button
        // id.
        mDoodle.setPen(DoodlePen.BRUSH);
        onTableCheckedChanged(mDoodleView.mTbIndex);
    }

    private void doInsertSource() {
        ImageSelectorActivity.startActivityForResult(REQ_CODE_SELECT_FILE, this, null, false);
    }

    private void doChangeBackground() {
        ImageSelectorActivity.startActivityForResult(REQ_CODE_SELECT_IMAGE, this, null, false);
    }

    /**
     * Both requests close the more popup first and ignore an empty result. A background picture is
     * scaled to the display size, applied and uploaded; an inserted picture becomes a centred
     * bitmap item with a random uuid and is uploaded so its URL can be sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_SELECT_IMAGE) {//更换背景
            popMoreWindow.dismiss();
            if (data == null) return;
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("key_path");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                LogUtils.d("Doodle", mSelectPath.get(0));
                mImagePath = mSelectPath.get(0);
                Bitmap bitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
                bitmap = Bitmap.createScaledBitmap(bitmap, getWindowManager().getDefaultDisplay().getWidth(),
                        getWindowManager().getDefaultDisplay().getHeight(), true);
                mDoodleView.changeBackground(bitmap);
                upLoadBgBmp(mImagePath);
            }
        } else if (requestCode == REQ_CODE_SELECT_FILE) {
            popMoreWindow.dismiss();
            if (data == null) return;
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("key_path");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                LogUtils.d("Doodle", mSelectPath.get(0));
                mDoodle.setPen(DoodlePen.BITMAP);
                String imagePath = mSelectPath.get(0);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                // Same three-quarter cut and centring as the INSERTBMP broadcast.
                if (height > boardHeight || width > boardWidth) {
                    width = width * 3 / 4;
                    height = height * 3 / 4;
                }
                bitmap = ImageUtils.createBitmapFromPath(imagePath, width, height);

                float cx = boardWidth / 2 - width / 2 - mDoodleView.getAllTranX();
                float cy = boardHeight / 2 - height / 2 - mDoodleView.getAllTranY();
                IDoodleItem doodle = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), cx, cy, mContext);

                doodle.setUUID(UUID.randomUUID().toString());
                doodle.setBMPPix(new PointF(width / 2, height / 2));
                doodle.setCreateIndex(mDoodleView.getItemNo());
                mDoodle.addItem(doodle);
                mDoodle.refresh();
                uploadImage(imagePath, doodle, 0);
            }
        }
    }

    /**
     * Shows a progress dialog and posts the file. On code 200, type 0 sends the URL as a picture
     * item and any other type sends it as a background image; no network only shows a toast.
     */
    private void uploadImage(String path, IDoodleItem item, int type) {
        final File file = new File(path);
        if (PackageUtil.isNetWorkUnConnect(mContext)) {
            ToastUtils.showToast(mContext, "网络异常");
            return;
        }
        showUploadDialog(DoodleActivity.this, 1);
        UploadFileUtil.postFile(new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                // Multiplying before dividing keeps the integer percent exact: 512 of 2048 bytes
                // gives 512 * 100 / 2048 = 25.
                final int percent = (int) (currentBytes * 100 / totalBytes);
                setProgressUploadDialog(percent);
            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                closeUploadDialog(DoodleActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "上传失败：" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String resStr = response.body().string();
                    final UploadResp resultBean = JSON.parseObject(resStr, UploadResp.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A code of 200 means success, as for every upload. The first entry
                            // of data is turned into the URL that is sent on.
                            if (resultBean.getCode() == 200) {
                                // 获取地址，发送地址到服务器
                                String url = DownloadUtils.getUrl(resultBean.getData().get(0));
                                if (type == 0) {
                                    sendBmpData(url, item);
                                } else {
                                    doSendPcBgData(Configer.PC_BG_BMP, 5, 0, url);
                                }
                            } else {
                                ToastUtils.showToast(mContext, "上传失败：" + resultBean.getMsg());
                            }
                        }
                    });
                    closeUploadDialog(DoodleActivity.this);
                }
            }
        }, file);
    }

    /**
     * Sends the negated half size as x and y; for a picture centred on the board that is its
     * corner relative to the board centre, the form doInsertPic reads. Example: a 400x300 picture
     * sends -200,-150.
     */
    private void sendBmpData(String url, IDoodleItem item) {
        Wxboard.PixmapData.Builder builder = Wxboard.PixmapData.newBuilder();
        builder.setUuid(item.getUUID());
        builder.setX(-item.getBMPPix().x);
        builder.setY(-item.getBMPPix().y);

        builder.setUrl(url);
        mProBufHelper.setToSVPixBmpData(builder, 0L);
    }

    /**
     * Highlights the select button and enters edit mode, so no drawing tool stays active.
     */
    public void setCancleAuthView() {
        setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.SELECT), 0);
        mDoodleView.setEditMode(true);
    }

    /**
     * Clears only the current page's items locally; nothing is sent to the room.
     */
    public void clearWhiteBoard() {
        if (mDoodle != null) {
            mDoodle.clear();
        }
    }


    /**
     * Click handler for the layout's buttons and popups. Every click first goes through
     * onTableCheckedChanged, which only reacts to shape button ids. Drawing actions return early
     * unless the user is a teacher or authorised.
     */
    public void onClick(View v) {
        onTableCheckedChanged(v.getId());
        if (v.getId() == R.id.btn_wx_save) {
            if (!isTeacher && !isAuth) {
                return;
            }
            if (DoodleParams.getDialogInterceptor() != null &&
                    DoodleParams.getDialogInterceptor().onShow(DoodleActivity.this, mDoodle, DoodleParams.DialogType.SAVE)) {
                //被拦截了
                return;
            }
            DialogController.showMsgDialog(DoodleActivity.this, null, getString(R.string.wx_saving_picture),
                    getString(R.string.wx_cancel), getString(R.string.wx_save), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDoodle.save();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTouchGestureListener.clearList();
                            if (mDoodleView.isEditMode()) {
                                mDoodleView.setEditMode(false);
                            }
                            clearWhiteBoard();
                        }
                    });
        } else if (v.getId() == R.id.btn_wx_change) {  //切换到视频显示
            onClickVideoHide();
        } else if (v.getId() == R.id.tv_wx_pages) {    //缩略图底部那个bar（收起）按钮
            if (mThumbsLayout.getVisibility() == View.VISIBLE) {
                mThumbsLayout.setVisibility(View.GONE);
            } else {
                //初始化当前视图的Bitmap
                mDoodleView.createCurThumbnailBM();
                thumbAdapter.notifyDataSetChanged();
                mThumbsLayout.setVisibility(View.VISIBLE);
            }
            // The thumbnail strip opens on the right when the pages bar has no left margin,
            // otherwise on the left.
            if(((FrameLayout.LayoutParams)mPagesLayout.getLayoutParams()).leftMargin == 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mThumbsLayout.getLayoutParams();
                params.gravity = Gravity.RIGHT;
                mThumbsLayout.setLayoutParams(params);
            }else{
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mThumbsLayout.getLayoutParams();
                params.gravity = Gravity.LEFT;
                mThumbsLayout.setLayoutParams(params);
            }
        } else if (v.getId() == R.id.btn_wx_left) {       //上一页
            // Previous and next only move within 1 to the page count and do nothing at the ends.
            if(mCurrentPage-1 > 0){
                mCurrentPage -= 1;
                setThumbPage();
                setSelectView(mViewDataList.get(mCurrentPage-1).getView());
            }

        } else if (v.getId() == R.id.btn_wx_right) {      //下一页
            if(mCurrentPage+1 <= mViewDataList.size()){
                mCurrentPage += 1;
                setThumbPage();
                setSelectView(mViewDataList.get(mCurrentPage-1).getView());
            }

        } else if (v.getId() == R.id.btn_wx_new) {      //新建页
            mDoodleView.createCurThumbnailBM();
            thumbAdapter.notifyDataSetChanged();
            // At most PAGE_MAX pages; beyond that the add control is only dimmed and no page is
            // created.
            if(mViewDataList.size() < PAGE_MAX){
                //添加视图
                mThumbAdd.setAlpha(1.0f);
                DoodleView lastView = mDoodleView;
                initDoodleViewData(1);
                // The background popup's lists are filled once, so every page shares them.
                mDoodleView.mListBgColor = lastView.mListBgColor;
                mDoodleView.mListBgBmp = lastView.mListBgBmp;
                mDoodleView.mListBgSp = lastView.mListBgSp;
                // initSketchGV rebuilds the adapter with the new last page selected.
                initSketchGV(mViewDataList.size()-1);
                mDoodleView.createCurThumbnailBM();
                thumbAdapter.notifyDataSetChanged();
                mCurrentPage = mViewDataList.size();
                setThumbPage();
            }else{
                mThumbAdd.setAlpha(0.4f);
            }


        } else if (v.getId() == R.id.stroke_erase) {       //橡皮擦按钮
            // Clear-screen button in the eraser popup: drops any rectangle selection, clears the
            // board for everyone, resets the eraser to 30 and returns to the pen. With
            // bOnePenClick true, the next pen tap opens its popup.
            mDoodleView.addRectSelectItem(null);
            clearView();
            mDoodleView.mEraseSize = 30;
            strokeEraserSeekBar.setProgress(30);
            if (popEraseWindow.isShowing()) {
                popEraseWindow.dismiss();
            }
            setToolsSelected(mPenDraw);
            bOnePenClick = true;
        } else if (v.getId() == R.id.btn_wx_del) {      //删除所有按钮
            if (DoodleParams.getDialogInterceptor() != null &&
                    DoodleParams.getDialogInterceptor().onShow(DoodleActivity.this, mDoodle,
                            DoodleParams.DialogType.DELETE)) {
                //被拦截了
                return;
            }
            // Confirming clears the current page, empties the page list and presses the new-page
            // button, leaving one fresh page.
            DialogController.showMsgDialog(DoodleActivity.this, null, getString(R.string.wx_clearallviews),
                    getString(R.string.wx_cancel), getString(R.string.wx_enter), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTouchGestureListener.clearList();
                            if (mDoodleView.isEditMode()) {
                                setNoDrag();
                                mDoodleView.setEditMode(false);
                            }
                            clearWhiteBoard();
                            mViewDataList.clear();                  //清空所有视图数据
                            thumbAdapter.notifyDataSetChanged();
                            findViewById(R.id.btn_wx_new).performClick();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        } else if (v.getId() == R.id.stroke_drag) {
            if (popDragWindow.isShowing()) {
                popDragWindow.dismiss();
            }
            // Turning drag on also drops the selection and leaves item editing.
            if (mBtnDrag.isSelected()) {
                mBtnDrag.setSelected(false);
                mBtnDrag.setImageResource(R.drawable.drag_no);
                mDoodleView.mBDrag = false;
            } else {
                mBtnDrag.setSelected(true);
                mBtnDrag.setImageResource(R.drawable.drag_yes);
                mDoodleView.mBDrag = true;
                if (mTouchGestureListener != null) {
                    mTouchGestureListener.setSelectedItem(null);
                    mTouchGestureListener.setUnEdit();
                }
            }
        } else if (v.getId() == R.id.rl_wx_hard_pen) { //硬笔
            // Index 1 looks the style buttons up in the pen popup. The colour buttons and seek bar
            // then switch to this style's colour, range and size.
            setSingleTabSelected(mBtnPenIds.values(), mBtnPenIds.get(DoodleShape.HAND_WRITE), 1);
            mDoodle.setPen(DoodlePen.BRUSH);
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mHardFontColor));
            mPenHard.setImageResource(R.drawable.yb1);
            mPenColor.setImageResource(R.drawable.rb2);
            changePenFontColor(mDoodleView.mHardFontColor);
            changePenSeekBarSize();
        } else if (v.getId() == R.id.rl_wx_color_pen) { //彩笔
            TrackUtil.sendAppTrack(mContext,TrackUtil.BD_CLPEN,"1",mettingId);
            setSingleTabSelected(mBtnPenIds.values(), mBtnPenIds.get(DoodleShape.COLOR_WRITE), 1);
            mDoodle.setPen(DoodlePen.BRUSH);
            mDoodle.setShape(DoodleShape.COLOR_WRITE);
            mDoodle.setColor(new DoodleColor(mDoodleView.mColFontColor));
            mPenHard.setImageResource(R.drawable.yb2);
            mPenColor.setImageResource(R.drawable.rb1);
            changePenFontColor(mDoodleView.mColFontColor);
            changePenSeekBarSize();
        } else if (v.getId() == R.id.btn_wx_tables) {
            if (!isTeacher && !isAuth) {
                return;
            }
            setNoDrag();
            mDoodleView.setEditMode(false);
            setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.TABLES), 0);
            mDoodle.setPen(DoodlePen.BRUSH);    //按照画笔处理
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            // Shapes start in the table colour; the shape then follows the last shape button.
            mDoodle.setColor(new DoodleColor(mDoodleView.mRbTableColor));
            setSelctTableShape();
            if (popTablesWindow.isShowing()) {
                popTablesWindow.dismiss();
            } else {
                showPopupWindow(v, Configer.POP_TABLES);
            }
        } else if (v.getId() == R.id.btn_wx_undo) {
            if (!isTeacher && !isAuth) {
                return;
            }
            mDoodle.undo();
        } else if (v.getId() == R.id.btn_wx_redo) {
            if (!isTeacher && !isAuth) {
                return;
            }
            // Redoes one step and dims the button when nothing more can be redone.
            if (mDoodle.redo(1)) {
                //还可以继续返回
            } else {
                mRedoBtn.setAlpha(0.4f);
            }
        } else if (v.getId() == R.id.btn_wx_more) {     //更多弹窗
            //先设置当前画笔
            mDefaultSet = mDoodle.getPen();
            //再设置更多按钮开启
            setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.MORE), 0);
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            } else {
                showPopupWindow(v, Configer.POP_MORE);
            }
        } else if (v.getId() == R.id.btn_more_add) {     //插入文件
            if (!hasExternalPremission) return;
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            doInsertSource();
        } else if (v.getId() == R.id.btn_more_search) {     //拍照搜题
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            Intent popupIntent = new Intent(mContext, SearchActivity.class);
            popupIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(popupIntent);
        } else if (v.getId() == R.id.btn_wx_seshow) {      //拍照分享
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            Intent popupIntent = new Intent(mContext, SearchActivity.class);
            popupIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(popupIntent);
        } else if (v.getId() == R.id.btn_more_split) {     //拍照切图
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            Intent popupIntent = new Intent(mContext, SplitActivity.class);
            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(popupIntent);
        } else if (v.getId() == R.id.btn_more_bg) {     //背景图片
            if (!hasExternalPremission) return;
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            if (popBgWindow.isShowing()) {
                return;
            } else {
                showPopupWindow(v, Configer.POP_BACKGROUND);
            }
        } else if (v.getId() == R.id.btn_more_src) {      //保存源文件
            showToast("源文件");
        } else if (v.getId() == R.id.btn_more_save) {      //保存PPT演示文件
            if (!hasExternalPremission) return;
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            mDoodle.save();
        } else if (v.getId() == R.id.btn_more_share) {     //白板分享
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            // A single page is shared directly. With more, a dialog lists copies of all pages, and
            // the chosen ones go to mShareList before ShareActivity starts; the SHAREQR or
            // SHAREZIP broadcast later renders mShareList.
            mDoodleView.createCurThumbnailBM();
            if(mViewDataList.size() == 1){
                mShareList.clear();
                ViewInfo viewInfo = new ViewInfo(mDoodleView,true);
                mShareList.add(viewInfo);
                Intent popupIntent = new Intent(mContext, ShareActivity.class);
                popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(popupIntent);
            }else{
                List<ViewInfo> tmpList = new ArrayList<>();
                for(ViewInfo vi : mViewDataList){
                    ViewInfo viewInfo = new ViewInfo(vi.getView(),false);
                    tmpList.add(viewInfo);
                }
                DialogController.showViewDialog(DoodleActivity.this, tmpList, new DialogController.OnViewListener() {
                    @Override
                    public void getSelectorViews(List<ViewInfo> lis) {
                        mShareList.clear();
                        mShareList.addAll(lis);
                        Intent popupIntent = new Intent(mContext, ShareActivity.class);
                        popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(popupIntent);
                    }
                });
                tmpList.clear();
            }

        } else if (v.getId() == R.id.btn_more_set) {     //白板设置
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
        } else if (v.getId() == R.id.btn_more_zdy) {     //自定义(通用工具)
            showToast("自定义");
        } else if (v.getId() == R.id.btn_bg_close) {
            if (popBgWindow.isShowing()) {
                popBgWindow.dismiss();
            }
        } else if (v.getId() == R.id.btn_bg1) {
            // Each background tab swaps the adapter's list and highlights its own button.
            adapter.setDatas(mDoodleView.mListBgColor);
            mBtnCol.setSelected(true);
            mBtnCol.setTextColor(getColor(R.color.color_ffffff));
            mBtnPic.setSelected(false);
            mBtnPic.setTextColor(getColor(R.color.color_00b2b0));
            mBtnStripe.setSelected(false);
            mBtnStripe.setTextColor(getColor(R.color.color_00b2b0));
        } else if (v.getId() == R.id.btn_bg2) {
            mBgText.setVisibility(View.VISIBLE);
            mBgBack.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mFlBgColor.setVisibility(View.GONE);
            adapter.setDatas(mDoodleView.mListBgBmp);
            mBtnCol.setSelected(false);
            mBtnCol.setTextColor(getColor(R.color.color_00b2b0));
            mBtnPic.setSelected(true);
            mBtnPic.setTextColor(getColor(R.color.color_ffffff));
            mBtnStripe.setSelected(false);
            mBtnStripe.setTextColor(getColor(R.color.color_00b2b0));
        } else if (v.getId() == R.id.btn_bg3) {
            mBgText.setVisibility(View.VISIBLE);
            mBgBack.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mFlBgColor.setVisibility(View.GONE);
            adapter.setDatas(mDoodleView.mListBgSp);
            mBtnCol.setSelected(false);
            mBtnCol.setTextColor(getColor(R.color.color_00b2b0));
            mBtnPic.setSelected(false);
            mBtnPic.setTextColor(getColor(R.color.color_00b2b0));
            mBtnStripe.setSelected(true);
            mBtnStripe.setTextColor(getColor(R.color.color_ffffff));
        } else if (v.getId() == R.id.bg_back) {
            mBgText.setVisibility(View.VISIBLE);
            mBgBack.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mFlBgColor.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_more_icon) {
            if (popMoreWindow.isShowing()) {
                popMoreWindow.dismiss();
            }
            if (!mSmallIconLayout.isShown()) {
                mSmallIconLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.btn_icon_close) {
            mSmallIconLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_qi1) {//气泡一
            // Sticker buttons map to consecutive indexes into mListIcon: btn_qi 0 to 5, btn_num 6
            // to 11, btn_xing 12 to 17, btn_arrow 18 to 23, btn_face 24 to 29 and btn_time 30 to
            // 35.
            addSmallIcon(0);
        } else if (v.getId() == R.id.btn_qi2) {
            addSmallIcon(1);
        } else if (v.getId() == R.id.btn_qi3) {
            addSmallIcon(2);
        } else if (v.getId() == R.id.btn_qi4) {
            addSmallIcon(3);
        } else if (v.getId() == R.id.btn_qi5) {
            addSmallIcon(4);
        } else if (v.getId() == R.id.btn_qi6) {
            addSmallIcon(5);
        } else if (v.getId() == R.id.btn_num1) {
            addSmallIcon(6);
        } else if (v.getId() == R.id.btn_num2) {
            addSmallIcon(7);
        } else if (v.getId() == R.id.btn_num3) {
            addSmallIcon(8);
        } else if (v.getId() == R.id.btn_num4) {
            addSmallIcon(9);
        } else if (v.getId() == R.id.btn_num5) {
            addSmallIcon(10);
        } else if (v.getId() == R.id.btn_num6) {
            addSmallIcon(11);
        } else if (v.getId() == R.id.btn_xing1) {
            addSmallIcon(12);
        } else if (v.getId() == R.id.btn_xing2) {
            addSmallIcon(13);
        } else if (v.getId() == R.id.btn_xing3) {
            addSmallIcon(14);
        } else if (v.getId() == R.id.btn_xing4) {
            addSmallIcon(15);
        } else if (v.getId() == R.id.btn_xing5) {
            addSmallIcon(16);
        } else if (v.getId() == R.id.btn_xing6) {
            addSmallIcon(17);
        } else if (v.getId() == R.id.btn_arrow1) {
            addSmallIcon(18);
        } else if (v.getId() == R.id.btn_arrow2) {
            addSmallIcon(19);
        } else if (v.getId() == R.id.btn_arrow3) {
            addSmallIcon(20);
        } else if (v.getId() == R.id.btn_arrow4) {
            addSmallIcon(21);
        } else if (v.getId() == R.id.btn_arrow5) {
            addSmallIcon(22);
        } else if (v.getId() == R.id.btn_arrow6) {
            addSmallIcon(23);
        } else if (v.getId() == R.id.btn_face1) {
            addSmallIcon(24);
        } else if (v.getId() == R.id.btn_face2) {
            addSmallIcon(25);
        } else if (v.getId() == R.id.btn_face3) {
            addSmallIcon(26);
        } else if (v.getId() == R.id.btn_face4) {
            addSmallIcon(27);
        } else if (v.getId() == R.id.btn_face5) {
            addSmallIcon(28);
        } else if (v.getId() == R.id.btn_face6) {
            addSmallIcon(29);
        } else if (v.getId() == R.id.btn_time1) {
            addSmallIcon(30);
        } else if (v.getId() == R.id.btn_time2) {
            addSmallIcon(31);
        } else if (v.getId() == R.id.btn_time3) {
            addSmallIcon(32);
        } else if (v.getId() == R.id.btn_time4) {
            addSmallIcon(33);
        } else if (v.getId() == R.id.btn_time5) {
            addSmallIcon(34);
        } else if (v.getId() == R.id.btn_time6) {
            addSmallIcon(35);
        } else if (v.getId() == R.id.btn_set_color_container) {//选择颜色
            // Only a DoodleColor opens the picker, and an interceptor may take over. The dialog
            // style follows the window's full-screen flag.
            final DoodleColor color = mDoodle.getColor() instanceof DoodleColor ? (DoodleColor) mDoodle.getColor() : null;
            if (color == null) {
                return;
            } else if (DoodleParams.getDialogInterceptor() != null &&
                    DoodleParams.getDialogInterceptor().onShow(DoodleActivity.this, mDoodle, DoodleParams.DialogType.COLOR_PICKER)) {
                //被拦截了
                return;
            }
            int dialogStyle;
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                dialogStyle = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
            } else {
                dialogStyle = android.R.style.Theme_Translucent_NoTitleBar;
            }
            new ColorPickerDialog(this, new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void colorChanged(int c, int s) {
                    // In edit mode with a selection the change is first recorded as a CHANGE item,
                    // and mBChange keeps the seek bars from recording it again.
                    if (mDoodleView.isEditMode() && mTouchGestureListener.getSelectedItem() != null) {
                        mBChange = true;
                        setChangeColorSize(mTouchGestureListener.getSelectedItem(), s, 0, new DoodleColor(c));
                    }
                    mDoodle.setColor(new DoodleColor(c));
                    mDoodle.setSize(s);
                }

                @Override
                public void colorChanged(Drawable drawable, int s) {
                    Bitmap bitmap = ImageUtils.getBitmapFromDrawable(drawable);
                    mDoodle.setColor(new DoodleColor(bitmap));
                    mDoodle.setSize(s);
                }
            }, dialogStyle).show(mDoodleView, mBtnColor.getBackground(),
                    Math.min(mDoodleView.getWidth(), mDoodleView.getHeight()));
        } else if (v.getId() == R.id.doodle_btn_rotate) {

        } else if (v.getId() == R.id.doodle_selectable_edit) {

            // Reopens the text or image dialog for the selected text or picture item.
            if (mTouchGestureListener.getSelectedItem() instanceof DoodleText) {
                createDoodleText((DoodleText) mTouchGestureListener.getSelectedItem(), -1, -1);
            } else if (mTouchGestureListener.getSelectedItem() instanceof DoodleBitmap) {
                createDoodleBitmap((DoodleBitmap) mTouchGestureListener.getSelectedItem(), -1, -1);
            }
        } //设置项
        else if (v.getId() == R.id.btn_wx_setting) {
            TrackUtil.sendAppTrack(mContext,TrackUtil.SET_CLICK,"1",mettingId);
            // Setting, chat, tools and members clear both first-tap flags, so the next pen or
            // eraser tap only selects that tool.
            bOnePenClick = false;
            bOneEraseClick = false;
            onClickSetting();
            setToolsSelected(btnWxSetting);
        } //聊天
        else if (v.getId() == R.id.btn_wx_chat) {
            TrackUtil.sendAppTrack(mContext,TrackUtil.CHAT_CLICK,"1",mettingId);
            bOnePenClick = false;
            bOneEraseClick = false;
            onClickChat();
            setToolsSelected(btnWxChat);
        } //工具
        else if (v.getId() == R.id.btn_wx_tools) {
            // onClickTools is told whether the tools popup was showing before this tap.
            onClickTools(popToolsWindow.isShowing());
            bOnePenClick = false;
            bOneEraseClick = false;
            setToolsSelected(btnWxTools);
            if (popToolsWindow.isShowing()) {
                popToolsWindow.dismiss();
            } else {
                showPopupWindow(v, Configer.POP_TOOLS);
            }

        }else if (v.getId() == R.id.ll_dtq) {      //答题器
            TrackUtil.sendAppTrack(mContext,TrackUtil.DATI_KG_CLICK,"1",mettingId);
            dissmissPopup();
            onClickDaTiQi();
        }else if (v.getId() == R.id.ll_sjxr) {   //随机选人
            TrackUtil.sendAppTrack(mContext,TrackUtil.RANDOM_CLICK,"1",mettingId);
            dissmissPopup();
            onClickRandomMemberPop();
        }else if (v.getId() == R.id.ll_yzy) {  //云转译
            TrackUtil.sendAppTrack(mContext,TrackUtil.CLOUD_CLICK,"1",mettingId);
            dissmissPopup();
            showCloudPop();
        }else if (v.getId() == R.id.ll_bsjt) {    //白板截图
            TrackUtil.sendAppTrack(mContext,TrackUtil.BOARD_BMP,"1",mettingId);
            dissmissPopup();
            onClickBSJT(mDoodleView.getResultBitmap());
        }  //选人
        else if (v.getId() == R.id.btn_wx_user_members) {
            bOnePenClick = false;
            bOneEraseClick = false;
            onClickMember();
            setToolsSelected(btnWxUserMembers);
        } else if (v.getId() == R.id.btn_wx_erase) { //橡皮擦
            if (!isTeacher && !isAuth) {
                return;
            }
            TrackUtil.sendAppTrack(mContext,TrackUtil.BD_ERASE,"1",mettingId);
            bOnePenClick = false;
            setNoDrag();
            mDoodleView.setEditMode(false);
            setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.ERASER), 0);
            mDoodle.setPen(DoodlePen.ERASER);
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            mDoodle.setSize(mDoodleView.mEraseSize);
            // The first tap selects the eraser with its saved size and closes popups; later taps
            // open or close the eraser popup.
            if (!bOneEraseClick) { //此时没有弹窗
                bOneEraseClick = true;
                dissmissPopup();
            } else {
                if (popEraseWindow.isShowing()) {
                    popEraseWindow.dismiss();
                } else {
                    showPopupWindow(v, Configer.POP_ERASE);
                }
            }
            setToolsSelected(btnWxErase);
        } else if (v.getId() == R.id.btn_wx_pen) { //画笔
            if (!isTeacher && !isAuth) {
                return;
            }
            TrackUtil.sendAppTrack(mContext,TrackUtil.BD_PEN,"1",mettingId);
            bOneEraseClick = false;
            //设置Tab
            setNoDrag();
            mDoodleView.setEditMode(false);
            mDoodle.setPen(DoodlePen.BRUSH);
            // The brush comes back in the selected style's own colour and size.
            if (rlWxHardPen.isSelected()) {
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleView.mHardFontColor));
                mDoodle.setSize(mDoodleView.mHardFontSize);
            } else {
                mDoodle.setShape(DoodleShape.COLOR_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleView.mColFontColor));
                mDoodle.setSize(mDoodleView.mColFontSize);
            }
            if (!bOnePenClick) {
                bOnePenClick = true;
                dissmissPopup();
            } else {
                if (popPenWindow.isShowing()) {
                    popPenWindow.dismiss();
                } else {
                    showPopupWindow(v, Configer.POP_PEN);
                }
            }
            setToolsSelected(mPenDraw);
        } else if (v.getId() == R.id.btn_wx_select) { //选择
            if (!isTeacher && !isAuth) {
                return;
            }
            TrackUtil.sendAppTrack(mContext,TrackUtil.BD_SELECT,"1",mettingId);
            dissmissPopup();
            bOnePenClick = false;
            bOneEraseClick = false;
            // Select mode turns off drawing on the page and on every document view.
            mDoodleView.setEditMode(true);
            setToolsSelected(btnWxSelect);
            if (null != mTouchGestureListener) {
                mTouchGestureListener.setUnDraw(true);
            }
            upOfViewUnDraw();
        }
    }

    /**
     * 云端数据
     */
    private void showCloudPop() {
        // Creates the cloud popup on first use and shows it; later taps open or close it.
        if(popCloud == null){
            popCloud = new CloudPop(mContext,cloudPopClick);
            popCloud.show(mCenterLayout, mRoomStatus);
        }else if(popCloud.isShowing()){
            popCloud.dismiss();
        }else {
            popCloud.show(mCenterLayout, mRoomStatus);
        }
    }

    /**
     * 背景滑动
     */
    private void doSendPdfScroll(String strId) {
        // Collects every open document's last PDF scroll record into one snapshot and publishes it
        // with the DoACover save type, as for the other document snapshots; setSnapshotData parses
        // it back.
        BoardScrollSnap snapshot = new BoardScrollSnap();
        List<BoardScrollBean> actionList = new ArrayList<>();
        if (mOfficeTitleList.size() > 0) {
            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                if (officeView != null) {
                    if(officeView.ofPdfScroll != null){
                        actionList.add(officeView.ofPdfScroll);
                    }
                }
            }
        }
        snapshot.setSnapshotData(actionList);
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, Configer.RPC_PDFBOARD_SCROLLPOS, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }
    /**
     * 文档移动
     */
    private void doSendRpCMove(String strId) {
        // Collects every open document's last move record, in title order, into one snapshot and
        // publishes it.
        OfficeMoveSnap snapshot = new OfficeMoveSnap();
        List<OfficeMoveBean> actionList = new ArrayList<>();
        if (mOfficeTitleList.size() > 0) {
            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                if (officeView != null) {
                    if(officeView.oFMove != null){
                        actionList.add(officeView.oFMove);
                    }
                }
            }
        }
        snapshot.setSnapshotData(actionList);
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_WIDGET_MOVE, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }
    /**
     * 文档缩放
     */
    private void doSendRpCScale(String strId) {
        // Collects every open document's last scale record, in title order, into one snapshot and
        // publishes it.
        OfficeScaleSnap snapshot = new OfficeScaleSnap();
        List<OfficeScaleBean> actionList = new ArrayList<>();
        if (mOfficeTitleList.size() > 0) {
            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                if (officeView != null) {
                    if(officeView.ofScale != null){
                        actionList.add(officeView.ofScale);
                    }
                }
            }
        }
        snapshot.setSnapshotData(actionList);
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_WIDGET_SCALE, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }
    /**
     * 文档按钮
     */
    private void doSendRpCChange(String strId) {
        // Builds the button snapshot. If document strId's last hide/show record is RPC_OFFIC_TOP,
        // the TOP records of the other documents are dropped first, so only one document stays
        // marked on top. Every document's button, PPT and hide/show records are then collected.
        OfficeBtnsSnap snapshot = new OfficeBtnsSnap();
        List<OfficeBtnClick> actionList = new ArrayList<>();
        if (mOfficeTitleList.size() > 0) {
            int mprogress = 0;
            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                if (officeView != null) {
                    if(strId.equals(titleBean.getInId()) && officeView.officeHideShowClick != null){
                        mprogress = officeView.officeHideShowClick.getType();
                        break;
                    }
                }
            }

            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                if (officeView != null) {
                    if(!strId.equals(titleBean.getInId()) && mprogress == Configer.RPC_OFFIC_TOP && officeView.officeHideShowClick != null){
                        if(officeView.officeHideShowClick.getType() == Configer.RPC_OFFIC_TOP){
                            officeView.officeHideShowClick = null;
                        }
                    }
                }
            }

            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                if (officeView != null) {
                    if(officeView.officeBtnClick != null){
                        actionList.add(officeView.officeBtnClick);
                    }
                    if(officeView.officePPTClick != null){
                        actionList.add(officeView.officePPTClick);
                    }
                    if(officeView.officeHideShowClick != null){
                        actionList.add(officeView.officeHideShowClick);
                    }
                }
            }
        }
        snapshot.setSnapshotData(actionList);
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_WIDGET_CHANGED, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }
    /**
     * 开文档
     */
    private void doSendRpCAdd(String strId) {
        // Open-documents snapshot: the current record is strId's own, and the list holds every
        // open document's record in title order.
        OfficeAddSnap snapshot = new OfficeAddSnap();
        List<OfficeAction> actionList = new ArrayList<>();
        OfficeView officeView = mOfficeViewMap.get(strId);
        if(officeView != null && officeView.oOpenSend != null){
            snapshot.setCurrData(officeView.oOpenSend);
        }
        if (mOfficeTitleList.size() > 0) {
            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView2 = mOfficeViewMap.get(titleBean.getInId());
                if (officeView2 != null) {
                    if(officeView2.oOpenSend != null){
                        actionList.add(officeView2.oOpenSend);
                    }
                }
            }
        }
        snapshot.setSnapshotData(actionList);
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_ADD, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }

    /**
     * 关文档
     */
    private void doSendRpCAddDelete(String strId) {
        // With more than one entry in the map, the first document other than strId becomes current
        // and the list leaves strId out; otherwise the stored open-documents snapshot is deleted.
        OfficeAddSnap snapshot = new OfficeAddSnap();
        List<OfficeAction> actionList = new ArrayList<>();
        if (mOfficeViewMap != null) {
            if(mOfficeViewMap.size() > 1){
                for (OfficeTitleBean titleBean: mOfficeTitleList) {
                    if(titleBean.getInId().equals(strId)){
                        continue;
                    }
                    OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                    if (officeView != null) {
                        snapshot.setCurrData(officeView.oOpenSend);
                        break;
                    }
                }
                if (mOfficeTitleList.size() > 0) {
                    for (OfficeTitleBean titleBean: mOfficeTitleList) {
                        if(titleBean.getInId().equals(strId)){
                            continue;
                        }
                        OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                        if (officeView != null) {
                            actionList.add(officeView.oOpenSend);
                        }
                    }
                }
                snapshot.setSnapshotData(actionList);
                WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_ADD, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
            }else{
                snapshot.setCurrData(null);
                snapshot.setSnapshotData(null);
                WxSDKManager.getMsgManager().deleteGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_ADD, 0L, 0L, null);
            }
        }
    }
    /**
     * 背景滑动
     */
    private void doSendRpCBoardScroll() {
        // Publishes the main board's scroll as the negated translation together with the local
        // board width, so receivers can rescale it. Example: translation -2160 sends pos 2160.
        BoardScrollSnap snapshot = new BoardScrollSnap();
        List<BoardScrollBean> actionList = new ArrayList<>();
        BoardScrollBean scrollBean = new BoardScrollBean();
        scrollBean.setBoardId("552bdff4-1895-4150-a62f-0abd3508a82e");
        scrollBean.setPos(-(int) mDoodleView.getDoodleTranslationY());
        scrollBean.setVWidth(boardWidth);
        actionList.add(scrollBean);
        snapshot.setSnapshotData(actionList);
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, Configer.RPC_WHITEBOARD_SCROLLPOS, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }

    //关文档
    private void doRemoveView(String strId){
        // Removes the document's title view, title entry, window and map entry together. If
        // documents remain, the last-listed one is raised and announced as top; otherwise the
        // title bar hides.
        OfficeView officeView = mOfficeViewMap.get(strId);
        if (officeView != null) {
            if (mOfficeTitleList.size() > 0) {
                for (int i = mOfficeTitleList.size() - 1; i >= 0; i--) {
                    if(mOfficeTitleList.get(i).getInId().equals(strId)) {
                        // Walks the bar from its end and removes the child with this id, then the
                        // list entry at i.
                        for (int j = mllOfficeTitle.getChildCount() - 1; j >= 0; j--) {
                            //---自定义删除
                            OTitleView oTitleView = (OTitleView) mllOfficeTitle.getChildAt(j);
                            if (oTitleView.getInID().equals(strId)) {
                                mllOfficeTitle.removeViewAt(j);
                                mOfficeTitleList.remove(i);
                                break;
                            }
                        }
                        //--删 关闭
                        officeViewRL.removeOfficeView(officeView);
                        mOfficeViewMap.remove(strId);
                        break;
                    }
                }
            }
            if (mOfficeViewMap.size() == 0) {
                //全没 标题隐藏
                mllOfficeTitle.setVisibility(View.GONE);
            } else {
                //获取最后一个 删除置顶 执行点击效果
                OfficeView officeView2 = mOfficeViewMap.get(mOfficeTitleList.get(mOfficeTitleList.size() - 1).getInId());
                if (officeView2 != null) {
                    officeView2.bringToFront();
                    officeView2.doSendRPCMsg(Configer.RPC_OFFIC_TOP, "", 0);
                }
            }
        }
    }

    /**
     * 分页数据
     */
    private void doSetSnapInit() {
        // Restores a joined session: shows the loading overlay, scrolls the main board to the
        // saved position and loads that page's strokes, then recreates the saved documents and
        // applies saved closes.
        doLoadData();
        //如果有初始滚动
        if (mBoardScrollSnap != null) {
            if (mBoardScrollSnap.getSnapshotData().get(0).getBoardId().equals("552bdff4-1895-4150-a62f-0abd3508a82e")){
                // The saved pos is in the sender's pixels; it is rescaled by local over sender
                // width and negated. Example: pos 2000 from a 1000 px board on a 1500 px board
                // gives translationY -3000.
                float translationY = -(float) mBoardScrollSnap.getSnapshotData().get(0).getPos() * DoodleActivity.boardWidth / mBoardScrollSnap.getSnapshotData().get(0).getVWidth();
                mDoodleView.setDoodleTranslationY(translationY);

                doGetSnapPageNos();
                // Page numbers count from 1. Example: a 3000 px scroll on a 1080 px board gives
                // (3000 + 1080) / 1080, cut to 3.
                int snapPageNo = (int) (-translationY + DoodleActivity.boardHeight) / DoodleActivity.boardHeight;
                mSnapPageNo = snapPageNo;
                mFirstPage = snapPageNo;
                doSetSnapPen(snapPageNo, 0);
                // doGetFirstSnapLastUuid fetches the same page again ten seconds later.
                doGetFirstSnapLastUuid();
            }
        } else {
            doGetSnapPageNos();
            int snapPageNo = 1;
            mSnapPageNo = snapPageNo;
            mFirstPage = snapPageNo;
            doSetSnapPen(snapPageNo,0);
            doGetFirstSnapLastUuid();
        }
        //如果有初始文档
        if (mofficeAddSnap != null) {
            //防止 从新页面跳转进来
            if(EmptyUtil.isNotEmpty(mofficeAddSnap.getSnapshotData())) {
                // mAddSize is the number of saved documents doCheckLoadOK waits for.
                mAddSize = mofficeAddSnap.getSnapshotData().size();
                for (OfficeAction oOpenSend : mofficeAddSnap.getSnapshotData()) {
                    if(oOpenSend != null) {
                        //--防止有 已存在的View
                        OfficeView officeViewT = mOfficeViewMap.get(oOpenSend.getUuid());
                        if (officeViewT == null) {
                            // Only ids not already open are recreated, each on the UI thread.
                            runOnUiThread(() -> doAddOffice(oOpenSend));
                        }
                    }
                }
            }
        } else {
            mAddSize = 0;
            //显示的gone 标题
            if (mOfficeViewMap != null) {
                for (int i = mOfficeTitleList.size() - 1; i >= 0; i--) {
                    mOfficeViewMap.remove(mOfficeTitleList.get(i).getInId());
                    mOfficeTitleList.remove(i);
                }
            }
            runOnUiThread(() -> mllOfficeTitle.setVisibility(View.GONE));
            // With no documents, the three slots are pre-filled, so completion waits on the board
            // strokes alone.
            strLoadOf1 = "1";
            strLoadOf2 = "2";
            strLoadOf3 = "3";
        }
        //如果有初始文档按钮
        if (mofficeBtnsSnap != null) {
            for (OfficeBtnClick officeBtn : mofficeBtnsSnap.getSnapshotData()) {
                // Saved close records remove the document's view on the UI thread and drop its map
                // and title entries.
                if (officeBtn.getType() == Configer.RPC_OFFIC_CLOSE) {
                    if (mOfficeTitleList.size() > 0) {
                        for (OfficeTitleBean titleBean: mOfficeTitleList) {
                            for (OfficeAction oOpenSend : mofficeAddSnap.getSnapshotData()) {
                                if (oOpenSend != null) {
                                    if(titleBean.getInId().equals(officeBtn.getBoardId())){
                                        runOnUiThread(()->doRemoveView(titleBean.getInId()));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if(mOfficeViewMap != null) {
                        final String strId = officeBtn.getBoardId();
                        OfficeView officeView = mOfficeViewMap.get(strId);
                        if (officeView != null) {
                            runOnUiThread(() -> {
                                mOfficeViewMap.remove(strId);
                                for (int i = mOfficeTitleList.size() - 1; i >= 0; i--) {
                                    if(mOfficeTitleList.get(i).getInId().equals(strId)) {
                                        mOfficeTitleList.remove(i);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
        runOnUiThread(()->{
            if (mOfficeTitleList.size() == 0) {
                //显示的gone 标题
                mllOfficeTitle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 开始请求页面
     */
    private void doGetFirstSnapLastUuid() {
        // Fetches the current saved page again after ten seconds, posted from the UI thread.
        runOnUiThread(() -> new Handler().postDelayed(() -> {
            doSetSnapPen(mSnapPageNo, 0);
        }, 10000L));
    }

    /**
     * 获取pen最后uuid
     */
    private void doGetSnapLastUuid(String firstUuid, String lastUuid) {
        // Asks for the newest stroke id. With FIRSTNULL the response's own data is drawn;
        // otherwise, if the newest id differs from firstUuid, the strokes between the two on the
        // current page are fetched and drawn.
        SnapShotHelper.getBoardSnapByLast(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e", 1, 1, new MsgCallBack<LastPenResp>() {
            @Override
            public void success(LastPenResp resp) {
                if (firstUuid.equals(Configer.FIRSTNULL)) {
                    //最后的画笔
                    doDrawSnap(resp.getData());
                } else {
                    String newFirstUId = resp.getNewuuid();
                    if (!firstUuid.equals(newFirstUId)) {
                        //拉取数据
                        SnapShotHelper.getBoardSnapByUuid(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e", mSnapPageNo + "", firstUuid,newFirstUId, new MsgCallBack<List<BoardPenDataResp>>() {
                            @Override
                            public void success(List<BoardPenDataResp> penRespList) {
                                doDrawSnap(penRespList);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 画线
     */
    private void doDrawSnap(List<BoardPenDataResp> penRespList) {
        // Replays stored strokes. A record with a nonzero offset moves the existing item with that
        // id; a record with points draws a stroke through ServerDraw as down, moves and up; a
        // record with neither is a picture, downloaded only when its id is not on the board.
        // Errors are printed and stop the replay.
        try {
            if (EmptyUtil.isNotEmpty(penRespList)) {
                if (penRespList.size() > 0) {
                    ServerDraw serverDraw = new ServerDraw(mDoodleView, true);
                    serverDraw.setInWH(boardWidth, boardHeight, boardHeight);
                    String strPic = "";
                    for (int i = 0; i < penRespList.size(); i++) {
                        BoardSnapBean mBsnapBean = JSON.parseObject(penRespList.get(i).getBrushstr(), BoardSnapBean.class);
                        if(mBsnapBean.getDx() != 0 || mBsnapBean.getDy() != 0){
                            List<IDoodleItem> allItem = mDoodleView.getAllItem();
                            synchronized (allItem) {
                                for (IDoodleItem item : allItem) {
                                    if (item.getUUID().equals(mBsnapBean.getDataid())) {
                                        PointF pcLocationm = item.getPCLocation();
                                        if (item.getPen() == DoodlePen.BITMAP) {
                                            // Pictures are placed absolutely: the offset is scaled
                                            // by local over sender width, converted by toX and toY
                                            // and measured from the board centre plus the
                                            // translation.
                                            float fx2 = (float) boardWidth / mBsnapBean.getBoardWidth();
                                            float fdx2 = mBsnapBean.getDx() * fx2;
                                            float fdy2 = mBsnapBean.getDy() * fx2;
                                            item.setLocation(mDoodleView.toX(fdx2) + boardWidth/2 + mDoodleView.getDoodleTranslationX(),mDoodleView.toY(fdy2) + boardHeight/2 + mDoodleView.getDoodleTranslationY());
                                        }else{
                                            // Other items move by the difference between the new
                                            // and the previous stored offset, applied to location,
                                            // pivot and eraser paths.
                                            float fx = mBsnapBean.getDx() - pcLocationm.x;
                                            float fy = mBsnapBean.getDy() - pcLocationm.y;
                                            item.setPCLocation(mBsnapBean.getDx(),mBsnapBean.getDy());
                                            PointF location = item.getLocation();
                                            location.set(location.x + fx,location.y + fy);
                                            if(item instanceof DoodlePath){
                                                ((DoodlePath)item).changePCErase(fx,fy);
                                            }
                                            item.setLocation(location.x,location.y);
                                            item.setNewTrans(mBsnapBean.getDx(),mBsnapBean.getDy());
                                            item.setPivotX(item.getPivotX() + fx);
                                            item.setPivotY(item.getPivotY() + fy);
                                        }
                                        mDoodleView.refresh();
                                    }
                                }
                            }
                        }
                        if (EmptyUtil.isNotEmpty(mBsnapBean.getPos())) {
                            List<String> strList = Arrays.asList(mBsnapBean.getPos().split(";"));
                            // an item that already exists is not redrawn
                            for (int j = 0; j < strList.size() && (!isHasItem(mBsnapBean.getDataid()) || j != 0); j++) {
                                // Each point is "x,y", and points are separated by ';'.
                                List<String> strInfo = Arrays.asList(strList.get(j).split(","));

                                Wxboard.PenData mPenBuilder = Wxboard.PenData.newBuilder()
                                        .setColor(mBsnapBean.getColor())
                                        .setUuid(mBsnapBean.getDataid())
                                        .setX(Float.parseFloat(strInfo.get(0)))
                                        .setY(Float.parseFloat(strInfo.get(1)))
                                        .setWidth(mBsnapBean.getWidth())
                                        .setId(10)
                                        .setPen(true)
                                        .build();

                                // Type 2 records are drawn with pen set to false.
                                if (mBsnapBean.getType() == 2) {
                                    mPenBuilder = mPenBuilder.toBuilder()
                                            .setPen(false)
                                            .build();
                                }
                                // The first point opens the stroke, the last closes it with the
                                // record's message id, and every other point extends it.
                                if (j == 0) {
                                    mPenBuilder = mPenBuilder.toBuilder()
                                            .setMousetype(Configer.PEN_DOWN)
                                            .build();
                                    serverDraw.onServerDrawBegin(mPenBuilder,mBsnapBean.getBoardWidth(),0);
                                } else if (j == strList.size() - 1) {
                                    mPenBuilder = mPenBuilder.toBuilder()
                                            .setMousetype(Configer.PEN_UP)
                                            .build();
                                    serverDraw.onServerDrawUp(mPenBuilder,mBsnapBean.getBoardWidth(),0, mBsnapBean.getMessageid());
                                } else {
                                    mPenBuilder = mPenBuilder.toBuilder()
                                            .setMousetype(Configer.PEN_MOVE)
                                            .build();
                                    serverDraw.onServerDrawMove(mPenBuilder,0L,mBsnapBean.getBoardWidth(),0);
                                }
                            }
                        } else if (isHasItem(mBsnapBean.getDataid())) {
                            strPic += mBsnapBean.getDataid() + ",";
                            //不是新照片
                        } else {
                            strPic += mBsnapBean.getDataid() + ",";
                            //新照片
                            new Thread(() -> {
                                // doInsertPic runs on a new thread with PIC_ADD_SNAP and places
                                // the picture at the stored offset.
                                doInsertPic(mBsnapBean.getUrl(), mBsnapBean.getDataid(), mBsnapBean.getDx(), mBsnapBean.getDy(), mBsnapBean.getBoardWidth(), PIC_ADD_SNAP,"",mBsnapBean.getWidth(),mBsnapBean.getHeight());
                            }).start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



	/**
	 * 删除白板光栅图
	 */
	private void delAllSnapBmp() {

		// Empties the pending delete list, then removes every bitmap item from the current page; a
		// teacher also deletes each one's stored snapshot.
		if (mBmpDeleteList != null && mBmpDeleteList.size() > 0) {
			mBmpDeleteList.clear();
		}
		try {
			List<IDoodleItem> mIDoodleAllitem = mDoodleView.getAllItem();
			for (int i = mIDoodleAllitem.size() - 1; i >= 0; i--) {
				IDoodleItem item = mIDoodleAllitem.get(i);
				if (item.getPen() == DoodlePen.BITMAP) {
					if (isTeacher) {
						SnapShotHelper.deleteBoardSnapByid(mettingId,
								item.getUUID());
					}

					mDoodleView.removeItem(item);
					mDoodleView.refresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 初始化 白板
	 */
	private void doGetSnapPageNos() {
		// Fetches the list of saved page numbers and loads every page other than mSnapPageNo with
		// flag 1, which skips the load-complete check.
		SnapShotHelper.getBoardSnapByAll(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e",
				new MsgCallBack<List<String>>() {
					@Override
					public void success(List<String> oBoardOfSnapResp) {
						for (int i = 0; i < oBoardOfSnapResp.size(); i++) {
							int temp = Integer.parseInt(oBoardOfSnapResp.get(i));
							if (temp != mSnapPageNo) {
								// 获取非当前页的画笔信息
								doSetSnapPen(temp, 1);
							}
						}
					}
				});
	}

	/**
	 * Linear search of the current page's items by uuid, holding the list's lock while iterating.
	 */
	private boolean isHasItem(String uuid) {
		List<IDoodleItem> mIDoodleAllitem = mDoodleView.getAllItem();
		synchronized (mIDoodleAllitem) {
			Iterator<IDoodleItem> it = mIDoodleAllitem.iterator();
			while (it.hasNext()) {
				IDoodleItem dodooleitem = it.next();
				if (dodooleitem.getUUID().equals(uuid))
					return true;
			}
			return false;
		}
	}

	/**
	 * 获取指定页的笔
	 */
	private void doSetSnapPen(final int pageNo, int flag) {
		// Loads one saved page's strokes. For the current page, the last record's message id seeds
		// the helper's last id, or FIRSTNULL when the page is empty. Flag 0 then marks the board
		// loaded and checks completion.
		SnapShotHelper.getBoardSnapByPageZip(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e", pageNo,
				new MsgCallBack<List<BoardPenDataResp>>() {
					@Override
					public void success(List<BoardPenDataResp> result) {

						if (pageNo == mSnapPageNo) {
							int count = result.size();
							if (result != null && count > 0) {
								BoardSnapBean bb = JSON.parseObject(
										result.get(count - 1).getBrushstr(),
										BoardSnapBean.class);
								String messageid = bb.getMessageid();
								if (EmptyUtil.isNotEmpty(messageid)) {
									doSetLastUUID(messageid);
								}
							} else {
								doSetLastUUID(Configer.FIRSTNULL);
							}
						}
						doDrawSnap(result);
						if (flag == 0) {
							bLoadBd = true;
							doCheckLoadOK();
						}
					}

				});
	}
	/**
	 * Its lastSnapByUUID callback passes both ids to doGetSnapLastUuid, and sendDeleteItem sends a
	 * delete for that id on the main board.
	 */
	private void doSetLastUUID(String uuid) {
		mProBufHelper.setLastId(uuid, new IViewLastListener() {

			@Override
			public void lastSnapByUUID(String suuid, String uuidlist) {
				doGetSnapLastUuid(suuid, uuidlist);
			}

			@Override
			public void sendDeleteItem(String id) {
				Wxboard.DeleteData.Builder deleteData = Wxboard.DeleteData.newBuilder();
				deleteData.setUuid(id);
				mProBufHelper
						.setToSVDeleteData(deleteData, "552bdff4-1895-4150-a62f-0abd3508a82e", 0L);
			}
		});
	}

	/**
	 * Checks only the title whose id matches the window. Title views are read by index up to the
	 * title list size, so the bar and the list must stay in the same order.
	 */
	private void setView2Top(OfficeView officeView) {
		for (int i = 0; i < mOfficeTitleList.size(); i++) {
			OTitleView childAt = (OTitleView) mllOfficeTitle.getChildAt(i);
			if (childAt != null) {
				if (officeView.inId.equals(childAt.getInID())) {
					childAt.setCheck(true);
				} else {
					childAt.setCheck(false);
				}
			}
		}
	}

	/**
	 * 更新文档画笔参数
	 */
	private void upOfViewDraw() {
		// Each open document rereads the pen settings from the current page.
		if (mOfficeTitleList.size() > 0) {
			for (OfficeTitleBean em : mOfficeTitleList) {
				OfficeView officeView = mOfficeViewMap.get(em.getInId());
				if (officeView != null) {
					officeView.updatePenParams();
				}
			}
		}
	}

	/**
	 * 取消文档画笔
	 */
	private void upOfViewUnDraw() {
		// Each open document stops drawing.
		if (mOfficeTitleList.size() > 0) {
			for (OfficeTitleBean em : mOfficeTitleList) {
				OfficeView officeView = mOfficeViewMap.get(em.getInId());
				if (officeView != null) {
					officeView.updateUnPen();
				}
			}
		}
	}

	/**
	 * 插入协同图片
	 */
	private void doInsertPic(String url, String uuid, float x, float y,
			final int pWidth, final int flag, final String title, final int iwidth, final int iheight) {

		// Places a shared picture after checking the storage permission and the URL. Relative
		// paths are completed with the server base, and the download is started from the UI
		// thread. Offline, the calling thread first sleeps 350 ms.
		if (!isPremission()) {
			ToastUtils.showToast(mContext, "请先打开本地存储权限");
			return;
		}

		if (EmptyUtil.isEmpty(url)) {
			return;
		}
		final float xScale;

		final float oFinalWidth;
		final float oFinalHeight;

		// Scale from the sender's board width to ours. pWidth must be nonzero. x and y are the
		// picture's corner from the board's centre, as the sender and the pixmap messages give them.
		// Example: sender 1000 px, local 1500 px gives 1.5, so x=-200 lands 300 left of our centre.
		xScale = boardWidth / (float) pWidth;	// 中间参数

		oFinalWidth = boardWidth / 2f + x * xScale;
		oFinalHeight = boardHeight / 2f + y * xScale;

		
		String uStr = url;
		if (!uStr.contains("http://") && !uStr.contains("https://")) {
			uStr = NetConfig.URL_BASE + "/gateway/resDir/" + uStr;
		}
		final String urlPath = uStr;

		if (EmptyUtil.isEmpty(urlPath)) {
			ToastUtils.showToast(mContext, "打开协同图片url失败！");
			return;
		}

		if (!PackageUtil.isNetWork(mContext)) { // 无网络时延迟350毫秒
			try {
				Thread.sleep(350);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		runOnUiThread(() ->{
			mDoodle.setPen(DoodlePen.BITMAP);
			showLoadCancleDialog(this, getString(R.string.loading));
			// A picture from the cloud (flag 0, no drop point -1/-1) is centred on the board and,
			// from the teacher, sent to the room (RPC 15, type 1) and stored as a snapshot.
			if (flag == PIC_ADD_NEW) {
				// DoodleBitmapCallback gets scale, sizes, offsets, uuid, URL and title for placing
				// the picture itself.
				UploadFileUtil.getBmpFile(urlPath, new DoodleBitmapCallback(this, 0, iwidth, xScale, iheight, x, y, x, y, uuid, url, title));
				return;
			}
			// The first callback closes the loading dialog and sets displayFlag; the second adds
			// the bitmap on the view's thread.
			final boolean[] displayFlag = {false};
			try {
				UploadFileUtil.getBmpFile(urlPath, new UploadBack<Bitmap>() {

					@Override
					public void success(final Bitmap result) {
						closeLoadingDialog(DoodleActivity.this);
						if (displayFlag[0]) {
							return;
						}
						displayFlag[0] = true;
					}

					@Override
					public void failed(int errCode) {
						closeLoadingDialog(DoodleActivity.this);
					}
				}, new UploadBack<Bitmap>() {

					@Override
					public void success(final Bitmap result) {
						mDoodleView.post( new Runnable() {

							@Override
							public void run() {
								BitmapDrawable mBitmapDrawable = null;
								// Received pictures are sized from the sender's width and height
								// times the scale. Example: 400x300 sent from a 1000 px board onto
								// a 1500 px board becomes 600x450.
								if (flag == PIC_ADD_RECIVE) {
									mBitmapDrawable = new BitmapDrawable(result);
									// 按发送方传来的尺寸显示
									mBitmapDrawable.setBounds(0, 0, (int) (iwidth * xScale),
											(int) (iheight * xScale));
									mDoodle.addItem(new BitmapItem(mDoodle,
											mBitmapDrawable, oFinalWidth,
											oFinalHeight, xScale, xScale, uuid),
											false);
									mDoodle.refresh();
								} else {
									mBitmapDrawable = new BitmapDrawable(result);
									mDoodle.addItem(new BitmapItem(mDoodle,
											mBitmapDrawable, oFinalWidth,
											oFinalHeight, xScale, xScale, uuid),
											false);

									mDoodle.refresh();
								}

							}
						});
					}

					@Override
					public void failed(int errCode) {
					}
				});
			} catch (Exception e) {
				closeLoadingDialog(DoodleActivity.this);
			}
		});

	}

	/**
	 * Writes a PNG to a fixed image.png in the app's external files folder, replacing the last
	 * one, and returns its path, or an empty string on error.
	 */
	public String saveBitmap(Bitmap bitmap){

		File fileFlies = new File(mContext.getExternalFilesDir(null).getPath(), "");
		if (!fileFlies.exists()) {
			fileFlies.mkdir();
		}
		File savefile = new File(fileFlies, "image.png");
		try (FileOutputStream fos = new FileOutputStream(savefile)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			return savefile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Starting offset for the first document: 40 px from the edges, or below or beside the video
	 * area when it has a size. Statuses other than TOP and LEFT leave the offset as it was.
	 */
	private void setOpenTopLeft() {
		if (mRoomStatus == Configer.ROOM_STATUS_TOP) {
			if (mVideoLayoutSize > 0) {
				iaddtop =  mVideoLayoutSize;
				iaddleft = 40;
			} else {
				iaddtop =  40;
				iaddleft = 40;
			}
		} else if (mRoomStatus == Configer.ROOM_STATUS_LEFT) {
			if (mVideoLayoutSize > 0) {
				iaddtop =  40;
				iaddleft = mVideoLayoutSize;
			} else {
				iaddtop =  40;
				iaddleft = 40;
			}
		}
	}
		/**
		 * Opens a document window. Flag 0 is a local open that steps 40 px from the last position
		 * and starts over past a third of the board; flag 1 restores a saved window, scaling its
		 * position and size by local over sender width.
		 */
		private void openCloudOffice(String url, String title, String inId, int flag,
			OfficeAction oa, String tag) {
		// Both role parameters are removed from the URL, so every user opens the same address.
		url = url.replace("&role=1", "").replace("&role=2", "");
		float dx = 0.0f;

		if (isFirstOpenOffice) {
			if (flag == 0) {
				setOpenTopLeft();
			} else {
				dx = (float) boardWidth / oa.getpWidth();
				iaddtop =(int)(oa.getY()* dx);
				iaddleft =(int)(oa.getX()* dx);
			}
			iTmp = iaddleft;
			officeViewRL = new OfficeViewRelativeLayout(mContext,mWidgetH,boardWidth,boardHeight);
			officeViewRL.setOfficeViewListener(officeViewListener);
			rlDoc.addView(officeViewRL);
			
			isFirstOpenOffice = false;
			mOfficeTitleList.clear();
		}

		if (flag == 1) {
			dx = (float)boardWidth / oa.getpWidth();
			iaddtop = (int)(oa.getY()* dx);
			iaddleft =(int)(oa.getX()* dx);
		}

		if (mOfficeViewMap.size() > 2) {
			if (isTeacher) {
				ToastUtils.showToast(mContext, "最多同时打开三个文件");
			}
			return;
		}
		
		if (flag == 0 ) {	
			iaddtop += 40;
			iaddleft += 40;
			
			// Example: TOP status, video 200 and a board 1080 px high give tops of 240, 280, 320
			// and 360, then back to 240 once the value passes 360.
			if (mRoomStatus == Configer.ROOM_STATUS_TOP) {
				if (mVideoLayoutSize > 0 && iaddtop <= mVideoLayoutSize) {
					iaddtop = mVideoLayoutSize;
					iaddtop += 40;
				}
				// 超过白板三分一
				if (iaddtop >(boardHeight/3)) {
					iaddtop = mVideoLayoutSize;
					iaddtop += 40;
				}
			} else if (mRoomStatus == Configer.ROOM_STATUS_LEFT) {
				if (mVideoLayoutSize > 0 && iaddleft <= mVideoLayoutSize) {
					iaddleft = mVideoLayoutSize;
					iaddleft += 40;
				}
				// 超过白板三分的之一
				if (iaddleft >(boardWidth/3)) {
					iaddleft = mVideoLayoutSize;
					iaddleft += 40;
				}
			}
		}

		final OfficeView officeView = new OfficeView(DoodleActivity.this, inId,
				title, url, mDoodleView, mettingId, mWidgetH,iaddleft,iaddtop, isTeacher, tag);

		officeView.mRoomStatus = mRoomStatus;
		officeView.mVideoLayoutSize = mVideoLayoutSize;

		officeView.setAuth(isAuth, isTeacher);
		mllOfficeTitle.setVisibility(View.VISIBLE);

		mOfficeViewMap.put(inId, officeView);
		mOfficeTitleList.add(new OfficeTitleBean(inId, title));

		OTitleView oTView = new OTitleView(mContext,title,inId,oTitleListener);
		if (mRoomStatus == Configer.ROOM_STATUS_TOP) {
			oTView.setChangeBottom(false);
		} else {
			oTView.setChangeBottom(true);
		}
		mllOfficeTitle.addView(oTView);

		if (flag == 1) {
			// Restored windows get the saved content size plus the title strip; the zoom width
			// scales OFFICE_W by the same factor.
			officeViewRL.addOfficeView(officeView,(int)( oa.getWidth() * dx),(int)( oa.getHeight() * dx)+ mWidgetH);
			officeView.setZoomWidth((int)(Configer.OFFICE_W * dx));
		} else {
			officeViewRL.addOfficeView(officeView,0,0);
			officeView.setZoomWidth(Configer.OFFICE_W);
		}

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) officeView.getLayoutParams();
		if (l != null) {
			l.leftMargin = iaddleft;
			l.topMargin = iaddtop;
			officeView.setLayoutParams(l);
			// Only a teacher's local PDF open is announced: an unsaved open message, then the full
			// open-documents snapshot.
			if (mProBufHelper != null && isTeacher && flag == 0  && url.toLowerCase().endsWith(".pdf")) {
				OfficeAction mOfficeAction = new OfficeAction(0 , title, url,inId,
						l.width, l.height - mWidgetH,
						iaddleft, iaddtop,boardWidth, boardHeight,WXClient.getInstance().status, tag);
				WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_ADD, JSON.toJSONBytes( mOfficeAction), EGSaveType.GSaveT_UnSave, null);
				doSendRpCAdd(inId);
			} else if (flag == 1 ) {
				RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) officeView.getLayoutParams();
				if (l1 != null) {
					 l1.width = (int)( oa.getWidth() * dx);
					 l1.height = (int)( oa.getHeight() * dx) + mWidgetH;
					 officeView.setLayoutParams(l1);
					 officeViewRL.updateViewLayout(officeView,  l);
					 officeView.changeViewSize(l1.width,  l1.height);

				}
			}
		}
		setView2Top(officeView);
	}

	/**
	 * Restores a document from its saved open record; empty URLs are skipped, and the record's md5
	 * becomes the view's tag.
	 */
	private void doAddOffice(OfficeAction oa) {
		if (EmptyUtil.isEmpty(oa.getUrl())) {
			return;
		}
		openCloudOffice(oa.getUrl(), oa.getName(), oa.getUuid(), 1, oa, oa.getMd5());
	}

	/**
	 * Type 0 opens a document, type 1 inserts a shared picture through doInsertPic on a new
	 * thread, and other types do nothing.
	 */
	public void openReceivedOffice(final OfficeAction officeAction) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (officeAction.getType() == 0) {
					doAddOffice(officeAction);
				} else if (officeAction.getType() == 1) {  // 打开协同图片
					new Thread(()->doInsertPic(officeAction.getUrl(), officeAction.getUuid(), officeAction.getX(), officeAction.getY(),
							officeAction.getpWidth(), PIC_ADD_RECIVE, officeAction.getName(), officeAction.getWidth(), officeAction.getHeight())).start();
				}

			}
		});
	}

	/**
	 * 处理收到的文档按钮同步消息
	 */
	public void officeReceiveBtnRPC(OfficeBtnClick officeBtnClick) {
		// TOP shows and raises the document; other button records are handed to the view.
		if (mOfficeTitleList.size() > 0) {
			OfficeView officeView = mOfficeViewMap.get(officeBtnClick
					.getBoardId());

			if (officeView != null) {
				if (officeBtnClick.getType() == Configer.RPC_OFFIC_TOP) {
					officeView.setVisibility(View.VISIBLE);
					officeView.bringToFront();
					setView2Top(officeView);
				} else {
					officeView.setReceivedBtnPRC(officeBtnClick);
				}
			}
		}
	}

	/**
	 * 处理收到的文档移动消息
	 */
	public void officeReceiveMove(OfficeMoveBean movebean) {

		// Example: x 300 from a 1000 px board on a 1500 px board gives a 450 px left margin.
		if (mOfficeTitleList.size() > 0) {
			OfficeView ofView = mOfficeViewMap.get(movebean.getBoardId());

			if (ofView != null) {
				RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) ofView
						.getLayoutParams();
				if (l != null) {
					float dx = (float) boardWidth / movebean.getpWidth();
					l.leftMargin =(int)(movebean.getX()* dx);
					l.topMargin = (int)(movebean.getY()* dx);

					ofView.setLayoutParams(l);
					officeViewRL.updateViewLayout(ofView,l);
				}
			}
		}
	}

	/**
	 * 处理收到的文档缩放消息
	 */
	public void officeReceiveScale(OfficeScaleBean scalebean) {
		// The height adds the title strip mWidgetH on top of the scaled content height.
		if (mOfficeTitleList.size() > 0) {
			OfficeView ofView = mOfficeViewMap.get(scalebean.getBoardId());
			if (ofView != null) {
				RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) ofView
						.getLayoutParams();
				if (l != null) {
					float dx = (float) boardWidth / scalebean.getpWidth();
					l.width = (int)(scalebean.getWidth()* dx);
					l.height = (int)(scalebean.getHeight()* dx) + mWidgetH;
					ofView.setLayoutParams(l);
					
					officeViewRL.updateViewLayout(ofView,l);
					ofView.changeViewSize(l.width, l.height);

				}
			}
		}
	}

	/**
	 * 获取文档画笔的参数
	 * 
	 * @return
	 */
	public DoodleView getOfficeDrawParam() {
		// Document views read pen settings from the page now shown.
		return mDoodleView;
	}
	/**
	 * Shows the no-teacher notice and disables chat, members and hand; setToolsSelected(null)
	 * restores them.
	 */
	public void setNoTeacherTools() {


		tvNoTeacher.setVisibility(View.VISIBLE);

		btnWxChat.setImageResource(R.drawable.room_tools_chat_unable);
		btnWxUserMembers.setImageResource(R.drawable.room_tools_user_unable);
		btnWxHand.setImageResource(R.drawable.room_tools_hand_unable);
		
		btnWxChat.setEnabled(false);
		btnWxUserMembers.setEnabled(false);
		btnWxHand.setEnabled(false);

	}

	/**
	 * null restores the defaults. The pen, eraser and select buttons swap the three tool icons so
	 * one shows as active and record it in mToolsSelect; other views change nothing here.
	 */
	public void setToolsSelected(View v) {

		if (v == null) {
			tvNoTeacher.setVisibility(View.GONE);
			
			btnWxSetting.setImageResource(R.drawable.room_tools_setting_default);
			btnWxChat.setImageResource(R.drawable.room_tools_chat_default);
			btnWxUserMembers.setImageResource(R.drawable.room_tools_user_default);
			btnWxHand.setImageResource(R.drawable.room_tools_hand_default);
			btnWxChat.setEnabled(true);
			btnWxUserMembers.setEnabled(true);
			btnWxHand.setEnabled(true);
			
		} else {

			if (v.getId() == R.id.btn_wx_erase) {// 橡皮
				btnWxErase.setImageResource(R.drawable.room_tools_eraser);
				mPenDraw.setImageResource(R.drawable.room_tools_pen_default);
				btnWxSelect.setImageResource(R.drawable.room_tools_slect_default);
				mToolsSelect = TOOL_ERASE;
			} else if (v.getId() == R.id.btn_wx_pen) {
				
				btnWxErase.setImageResource(R.drawable.room_tools_eraser_default);
				mPenDraw.setImageResource(R.drawable.room_tools_pen);
				btnWxSelect.setImageResource(R.drawable.room_tools_slect_default);
				mToolsSelect = TOOL_PEN;
				
			} else if (v.getId() == R.id.btn_wx_select) {// 选择
				mDoodleView.setEditMode(true);
				btnWxErase.setImageResource(R.drawable.room_tools_eraser_default);
				mPenDraw.setImageResource(R.drawable.room_tools_pen_default);
				btnWxSelect.setImageResource(R.drawable.room_tools_slect);
				mToolsSelect = TOOL_SELECT; 

			} else if (v.getId() == R.id.btn_wx_user_members) {

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mBgBack.isShown()) {
				mBgText.setVisibility(View.VISIBLE);
				mBgBack.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				mFlBgColor.setVisibility(View.GONE);
				return true;
			}
			if (popBgWindow.isShowing()) {
				popBgWindow.dismiss();
				return true;
			}
			if (mDoodleView.isEditMode()) {
				setNoDrag();
				mDoodleView.setEditMode(false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void returnSave() {
		if(mDoodle.getAllItem() == null || mDoodle.getItemCount() == 0) {
			finish();
			return;
		}
		
		if(DoodleParams.getDialogInterceptor() == null || !DoodleParams.getDialogInterceptor().onShow(this, mDoodle, DoodleParams.DialogType.SAVE)) {			
			DialogController.showMsgDialog(this, null, getString(R.string.wx_saving_picture),
					getString(R.string.wx_cancel), getString(R.string.wx_save), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDoodle.save();
						}

					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}
	}

	/**
	 * Does nothing when the view is already visible, so the fade is not replayed.
	 */
	private void showView(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			return;
		}
		view.clearAnimation();
		view.startAnimation(mViewShowAnimation);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing when the view is not visible.
	 */
	private void hideView(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		view.clearAnimation();
		view.startAnimation(mViewHideAnimation);
		view.setVisibility(View.GONE);
	}
	
	/**
	 * Turns off drag mode on the button and on the current page.
	 */
	final void setNoDrag() {
		mBtnDrag.setSelected(false);
		mBtnDrag.setImageResource(R.drawable.drag_no);
		mDoodleView.mBDrag = false;
	}

	/**
	 * Called last in onCreate, after the first page and the popups exist.
	 */
	public abstract void initInterface();

	/**
	 * Room id used for every snapshot, RPC and tracking call.
	 */
	public abstract String getMettingId();

	/**
	 * Checked by doInsertPic before any download.
	 */
	public abstract boolean isPremission();

	/**
	 * Arguments arrive in the order of MsgRpcListener.OnMessage: sender, receiver, room, message
	 * type, sequence and so on; the parameter names here follow a different scheme.
	 */
	public abstract void rpcOnMessage(String peerUid, String selfid, String message, String picKey, long callTime,
									  long sendTime, long msgId, long userType, boolean read, 
									  boolean isIncoming, byte[] bSrcId, int srcFlag, long deviceType, int fileSize,
									  String msgExt1, String fileToken, int iDisposition, String strNodeType,
									  String strNodeNo);
	
	public abstract void onDimissModePop();
	public abstract void onClickSetting();
	public abstract void onClickMember();
	public abstract void onClickRandomMemberPop();
	public abstract void onClickBSJT(final Bitmap image);
	public abstract void onClickTools(boolean clickState);
	public abstract void onClickChat();
	public abstract void onClickVideoHide();
	public abstract void onClickDaTiQi();

    /**
     * Page view that keeps the toolbar in step with the board. Pen changes swap in the per-pen
     * size and colour and show or hide the colour button; size and colour changes reach the
     * selected item and the document views; undo, redo and edit-mode changes update their buttons.
     */
    private class DoodleViewWrapper extends DoodleView {
        Boolean mLastIsDrawableOutside = null;
        View mBtnEditMode;

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean isMutable, IDoodleListener listener) {
            super(context, bitmap, isMutable, listener);
            // The select button mirrors edit mode through setEditMode below.
            mBtnEditMode = DoodleActivity.this.findViewById(R.id.btn_wx_select);
        }

        @Override
        public void setPen(IDoodleSet pen) {
            IDoodleSet oldPen = getPen();
            super.setPen(pen);
            // Bitmap, text and eraser leave the colour button as it is while items are selected.
            if (pen == DoodlePen.BITMAP || pen == DoodlePen.TEXT || pen == DoodlePen.ERASER) {
                if (mTouchGestureListener.getItemSelectCount() > 0) { // 判断之前是选择状态
                    return;
                }
                if(pen == DoodlePen.BITMAP) {
                	mColorContainer.setVisibility(View.GONE);
                }else {
                	mColorContainer.setVisibility(View.VISIBLE);
                }
            } else if (pen == DoodlePen.COPY || pen == DoodlePen.ERASER) {
                mColorContainer.setVisibility(View.GONE);
            } else {
            	mColorContainer.setVisibility(View.VISIBLE);
            }
            // With nothing selected, the old pen's size is saved in mPenSizeMap and the new pen's
            // saved size is applied.
            if (mTouchGestureListener.getSelectedItem() == null) {
                mDoodleView.mPenSizeMap.put(oldPen, getSize());
                Float size = mDoodleView.mPenSizeMap.get(pen);
                if (size != null) {
                    mDoodle.setSize(size);
                }

                if (isEditMode()) {
                	mColorContainer.setVisibility(View.GONE);
                }
                // Brush, text and bitmap pens take the colour shown on the colour button, whether
                // plain or a bitmap.
                if (pen == DoodlePen.BRUSH) {
                	Drawable bg = mBtnColor.getBackground();
                	if(bg instanceof ColorDrawable) {
                		DoodleColor color = new DoodleColor(((ColorDrawable)bg).getColor());
                		mDoodle.setColor(color);
                	}else {
                		DoodleColor color = new DoodleColor(((BitmapDrawable)bg).getBitmap());
                		mDoodle.setColor(color);
                	}
                } else if (pen == DoodlePen.TEXT) {
                	Drawable bg = mBtnColor.getBackground();
                	if(bg instanceof ColorDrawable) {
                		DoodleColor color = new DoodleColor(((ColorDrawable)bg).getColor());
                		mDoodle.setColor(color);
                	}else {
                		DoodleColor color = new DoodleColor(((BitmapDrawable)bg).getBitmap());
                		mDoodle.setColor(color);
                	}
                } else if (pen == DoodlePen.BITMAP) {
                	Drawable bg = mBtnColor.getBackground();
                	if(bg instanceof ColorDrawable) {
                		DoodleColor color = new DoodleColor(((ColorDrawable)bg).getColor());
                		mDoodle.setColor(color);
                	}else {
                		DoodleColor color = new DoodleColor(((BitmapDrawable)bg).getBitmap());
                		mDoodle.setColor(color);
                	}
                }
            }
        }

        @Override
        public void setShape(IDoodleSet shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            // Updates the size label and the selected item, then pushes the pen settings to the
            // documents.
            super.setSize(size);
            mPaintSizeView.setText("" + (int) size);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
            upOfViewDraw();
            if (mTouchGestureListener != null)
            	mTouchGestureListener.setUnDraw(mDoodleView.isEditMode());
        }

        @Override
        public void setColor(IDoodleSet color) {
            IDoodleSet oldPen = getPen();
            super.setColor(color);
            DoodleColor doodleColor = null;
            
            if (color instanceof IDoodleSet)
            	doodleColor = (DoodleColor) color;
            
            if (doodleColor != null) {
                // The button follows colours only for pens canChangeColor allows; a selected item
                // gets a copy, so later edits do not share one object.
                if (canChangeColor(oldPen)) {
                	if(doodleColor.getType() == DoodleColor.Type.COLOR) {
						mBtnColor.setBackgroundColor(doodleColor.getColor());
					}else if(doodleColor.getType() == DoodleColor.Type.BITMAP) {
						mBtnColor.setBackgroundDrawable(new BitmapDrawable(doodleColor.getBitmap()));
					}

                    if (mTouchGestureListener.getSelectedItem() != null) {
                        mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
                    }
                }
            }
            upOfViewDraw();
            if (mTouchGestureListener != null)
            	mTouchGestureListener.setUnDraw(mDoodleView.isEditMode());
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        @Override
        public boolean undo() {
        	// Clears the selection first, then sets the undo button from the remaining count.
        	mTouchGestureListener.setSelectedItem(null);
            boolean ret = super.undo();
            if (getUndoItemCount() > 0) {
                mBtnUndo.setEnabled(true);
                mBtnUndo.setAlpha(1);
            } else {
                mBtnUndo.setEnabled(false);
                mBtnUndo.setAlpha(0.4f);
            }
            
            return ret;
        }
        
        @Override
        public void clear() {
        	// Redo is disabled after a clear.
        	super.clear();
        	mTouchGestureListener.setSelectedItem(null);
        	mRedoBtn.setAlpha(0.4f);
        	mRedoBtn.setEnabled(false);
        }

        @Override
		public void addItem(IDoodleItem item) {
			// Adding an item sets redo's state from the redo count.
			super.addItem(item);
			if (getRedoItemCount() > 0) {
                mRedoBtn.setEnabled(true);
                mRedoBtn.setAlpha(1);
            } else {
            	mRedoBtn.setEnabled(false);
            	mRedoBtn.setAlpha(0.4f);
            }
		}

		@Override
        public void setEditMode(boolean editMode) {
            // Ignores repeats. Entering saves the draw-outside setting, allows drawing outside and
            // hides the colour button; leaving restores it, recentres, reapplies the pen when
            // nothing is selected, drops the selection and enables undo.
            if (editMode == isEditMode()) {
                return;
            }
            super.setEditMode(editMode);
            mBtnEditMode.setSelected(editMode);
            if (editMode) {
                mLastIsDrawableOutside = mDoodle.isDrawableOutside();
                mDoodle.setIsDrawableOutside(true);
                mColorContainer.setVisibility(View.GONE);
            } else {
                if (mLastIsDrawableOutside != null) {
                    mDoodle.setIsDrawableOutside(mLastIsDrawableOutside);
                }
                mTouchGestureListener.center();
                // 画笔配置
                if (mTouchGestureListener.getSelectedItem() == null) {
                    setPen(getPen());
                }
                mTouchGestureListener.setSelectedItem(null);
                mTouchGestureListener.setUnEdit();
                mBtnUndo.setEnabled(true);
                mBtnUndo.setAlpha(1);
            }
        }
    }
    
	private void changeTableColor(int color) {
    }
    
    private String getTimeName() {
		// Folder name for a QR share: MMddHHmmss once the replace strips the space, dashes and
		// colons, leaving ten digits.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		String time = dateFormat.format(new Date());

		return time.replaceAll("[[\\s-:punct:]]", "");
	}
    
    
    private void setTbColor(int color) {
    }

}
