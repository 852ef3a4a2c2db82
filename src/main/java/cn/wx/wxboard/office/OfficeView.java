/*
 * Shows one shared document inside a draggable, resizable whiteboard panel and keeps a per-page
 * DoodleView of pen strokes over it, kept in step with other meeting members. initData reads the
 * sizes that changeViewSize stores and then picks a path by URL suffix. PDF is downloaded and
 * rendered page by page through MuPDFCore in a ListView. .doc and .docx files are converted to PDF
 * on the server first, and other types load in a WebView that reports back through the "wx"
 * JavaScript bridge. initDoodleViewData builds or reuses the stroke layer for a page. Scroll,
 * page, scale, hide and close actions go out as group RPC messages, and incoming ones arrive
 * through setReceivedBtnPRC.
 */
package cn.wx.wxboard.office;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.WXOssClient;
import cn.wx.net.bean.BoardPenDataResp;
import cn.wx.net.bean.BoardSnapBean;
import cn.wx.net.bean.LastPenResp;
import cn.wx.net.bean.OfficeOssBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleItemListener;
import cn.wx.wxboard.core.IDoodleListener;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.event.DoodleTouchDetector;
import cn.wx.wxboard.event.IViewLastListener;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.message.ServerDraw;
import cn.wx.wxboard.snapshot.BoardScrollBean;
import cn.wx.wxboard.snapshot.MsgCallBack;
import cn.wx.wxboard.snapshot.OfficeAction;
import cn.wx.wxboard.snapshot.OfficeBtnClick;
import cn.wx.wxboard.snapshot.OfficeMoveBean;
import cn.wx.wxboard.snapshot.OfficeScaleBean;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.utils.TrackUtil;
import cn.wx.wxboard.utils.Util;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.widget.ColorView;

import com.alibaba.fastjson.JSON;
import com.artifex.mupdf.viewer.MuPDFCore;
import com.artifex.mupdf.viewer.PageAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MultipartBody;

import wxboard.Wxboard;

/**
 * The fields isMaxScale, mRoomStatus and mVideoLayoutSize are not declared here and come from the
 * parent class; they drive the maximised layout. The onLayout* overrides at the bottom forward
 * panel clicks, moves and zooms to officeViewListener.
 */
public class OfficeView extends OfficeDragScaleView {

    private static final int CK_PRENEXT_TIME = 1000;
    private static final int DRAG_TIME = 100;

    private Context mContext;
    private RelativeLayout ivPre, ivNext;
    private ImageView ivScale2Max, ivMin, ivClose, ivPreScale, ivNextScale, ivScale2Min, ivMinScale, ivCloseScale;
    private RelativeLayout rlBottom,rlButtons,rlLoading;
    private TextView tvDocName;
    private LinearLayout mLLLeft;
    private LinearLayout mLLPreNextScale;
    private LinearLayout mLLPreNextBtm;
    private LinearLayout mLLRightBtm;
    private FrameLayout flWebviewPdf, flBoard;
    private RelativeLayout rlOfficeView;
    private View mView;
    private DoodleView inDoodle;
    private String mettingId;
    private Activity aty;
    /**
     * Main board size, copied from DoodleActivity when the Activity constructor runs.
     * doWxCount2PPT and changeViewSize re-read the activity values when the document ratio is
     * close to the board ratio, and every outgoing open, move and scale message carries them.
     */
    private int mMainBoardW, mMainBoadrdH;
    private float density;
    public String inId, docName;
    String inUrl;
    private String inMd5, aliUrl;
    WebView mWebView;
    /**
     * Renderer over the downloaded PDF file. It is created in initPdfWord, used by PageAdapter,
     * and destroyed in onClearMem when the panel closes.
     */
    private MuPDFCore core;
    private ListView mListView;
    private PageAdapter adapter;
    private String mPdfPath;//当前显示的本地文件路径
    /**
     * Written by changeViewSize. initData and sendAddOfficeRpcMsg send mOfficeHeight minus the bar
     * height mTB as the document height, e.g. 960 by 600 with a 60 px bar is sent as 960 by 540.
     */
    public int mOfficeWidth, mOfficeHeight;//webview 或者 canvas 大小
    private IDoodle mDoodle;
    private DoodleView mDoodleView;
    /**
     * Stroke layers keyed by page number. initDoodleViewData returns an existing entry instead of
     * creating a new one, so strokes drawn on a page are still there when that page is shown
     * again. mDrawViewList holds the ServerDraw for the same key, and onClearMem and clearMap
     * empty both maps.
     */
    private Map<Integer, DoodleView> mViewList = new LinkedHashMap<>();
    private Map<Integer, ServerDraw> mDrawViewList = new LinkedHashMap<>();
    private ServerDraw mServerDraw;
    public ProBufHelper proBufOffice;
    private OfficeOnTouchGestureListener mTouchGestureListener;
    /**
     * Cells that doChangeExcel scrolled to on a remote request. When the page then reports the
     * same cell through wxCounts type 4, doWxCount4Excel removes the point instead of sending it
     * again, so a received jump is not sent back out. Copy-on-write lets the list be read and
     * changed without an outside lock.
     */
    private List<Point> mExcelPoints = new CopyOnWriteArrayList<>();

    private float fLastY = 0;
    private boolean bFirstLoad = false;//第一次加载
    private float mPdfScale = 1;//记录的缩放比例
    /**
     * Page size reported by the first PageAdapter.OnPdfHeight callback. mRealPdfH follows every
     * later callback and each scale change.
     */
    private float mPdfWidth = 1, mPdfHeight = 1, mRealPdfH = 1;
    /**
     * 1-based PDF page at the top edge of the view, derived from the scroll position by the scroll
     * handlers. doSetSnapPen compares against it so that only the visible page registers its last
     * stroke id.
     */
    private int iPageNum = 1;
    /**
     * Vertical scroll position in unscaled doodle coordinates. Each scroll handler clamps it so
     * the bottom of the last page lines up with the bottom of the visible area, and the layer
     * translation is (mTopTransY - fPdfInYY) times the doodle scale.
     */
    private float fPdfInYY = 0;
    /**
     * Ratio for the ListView height before the real page size is known, e.g. a board width of 960
     * gives 960 * 504 / 312 = 1550 px.
     */
    private int layoutW = 312, layoutH = 504;
    /**
     * Set in initData as the panel width over the main board width, e.g. 960 / 1920 = 0.5.
     */
    private float mfBaseSize = 1;   //基于宽度的比例
    /**
     * mPdfCounts is the page count, and mPdfW and mPdfH are one page scaled to the full board
     * width. The *Noral values hold the panel size and margins saved before maximising, so the
     * restore path can put them back.
     */
    private int mPdfCounts = 1, mPdfW, mPdfH, mWNoral, mHNoral, mLNoral, mTNoral;
    private float ftest = 1;
    /**
     * Only the first OnPdfHeight callback sizes the list and builds the stroke layer; that
     * callback then clears this flag.
     */
    private boolean isPdfNew = true;

    private OfficeViewListener officeViewListener;
    /**
     * Last outgoing payloads, each assigned just before officeViewListener.RpcSendMsg is called so
     * the listener can read the matching field. oOpenSend is for opening, oFMove and ofScale for
     * panel geometry, officeHideShowClick for hide and top, and officePPTClick for PPT, trigger
     * and spreadsheet data. officeBtnClick holds the rest, and ofPdfScroll holds PDF scrolling.
     */
    public OfficeAction oOpenSend;
    public OfficeMoveBean oFMove;
    public OfficeScaleBean ofScale;
    public OfficeBtnClick officeBtnClick;
    public OfficeBtnClick officeHideShowClick;
    public BoardScrollBean ofPdfScroll;
    public OfficeBtnClick officePPTClick;

    /**
     * Pixel offsets derived from the spreadsheet page report and scaled by density. mExcleTop
     * becomes the negative top margin that doUpMovewExcel gives the WebView.
     */
    private int mExcleTop = 0, mExcleBottom = 0;//excel截图坐标
    /**
     * Reference width for the spreadsheet zoom, which is sent to the page as (mExcelInitWidth /
     * mMainBoardW) / density * 300. setZoomWidth replaces it.
     */
    private int mExcelInitWidth = Configer.OFFICE_W;//excel缩放基准宽度
    private int mExcelColumn = 0, mExcelRow = 0, mExcelSheet = 0;
    private int mExcelWidth = 0, mExcelHeight = 0;//总宽高
    /**
     * Computed in initDoodleViewData as the fitted translation divided by the scale, so it stays
     * valid when the scale changes.
     */
    private float mTopTransY = 0;//pdf初始的Y平移
    /**
     * True while the panel is maximised. The maximise button toggles on it, and incoming NOMAX
     * messages act only when it is set.
     */
    private boolean isScaled = false;
    private float mLastMove = 0;
    /**
     * Height of the bottom title bar. init gives rlBottom this height, and the non-maximised
     * layouts subtract it from the panel height to get the document area.
     */
    private int mTB = 0;
    private int oldRow = 0, oldColumn = 0;

    /**
     * mCurrentPage is 1-based. The page buttons keep it between 1 and mTotalPage, which the type 0
     * report of a PPT or spreadsheet page sets.
     */
    private int mCurrentPage = 1, mTotalPage = 0;

    private int mMaxBW = 0, mMaxBH = 0;//最大宽度、高度
    private int mBoardWidth = 0, mBoardHeight = 0;//传递进来的宽度、高度
    private int mPPTWidth = 0, mPPTHeight = 0;//传递进来的宽度、高度
    /**
     * After the first type 3 size report arrives, type 2 reports stop overwriting the board and
     * PPT sizes.
     */
    private boolean bPPTChange = false;//判断是否已经刷新过一次
    private int mWebWidth = 0, mWebHeight = 0;//webview 宽度
    private int mAddLeft = 0, mAddTop = 0;

    /**
     * 1 for a teacher, 2 otherwise. setInAuth sets it, and the button, move, scale and scroll
     * beans carry it.
     */
    private int mRole = 2;//默认学生权限
    /**
     * Page numbers whose saved strokes have not been loaded yet. Entries are removed as their page
     * is loaded, so each page is fetched once.
     */
    private List<String> mPageNos;//所有修改页码集合
    private boolean isMeDone = false;//判断操作是自己还是大屏同步

    private int iPos = 0;
    /**
     * Bound to the main looper, so getPolling runs its work on the UI thread whichever thread
     * starts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable runnable;
    int iiiii = 0;
    /**
     * Permission granted to a non-teacher. Together with isTeacher it decides whether clicks act
     * and whether messages are broadcast.
     */
    boolean isAuth;
    /**
     * Set first thing when closing. A .doc conversion or upload that completes afterwards then
     * does not announce the document through sendAddOfficeRpcMsg.
     */
    private boolean isClose = false;
    /**
     * Time of the last accepted page-button click. All four page buttons share it, so any click
     * within 1000 ms of it is ignored.
     */
    private long ckPreNextTime = 0;
    private long dragTime = 0;
    private boolean isFirst = true;

    public OfficeView(Context context) {
        super(context);
    }

    public void setOfficeViewListener(OfficeViewListener officeViewListener) {
        this.officeViewListener = officeViewListener;
    }

    /**
     * initDoodleViewData compares these with the new call to decide whether a layer within 1 px of
     * the board may keep its translation.
     */
    private float fWww = 0, fHhh = 0, fPpp = 0;//上次初始化时的宽、高与页码
    /**
     * Teacher role. Teachers drive the PPT page through JavaScript, and only their actions reach
     * officeViewListener.RpcSendMsg.
     */
    boolean isTeacher;

    //从doodleactivity 初始化进来
    public OfficeView(Activity context, String officeId, String docName, String url, DoodleView doodleView,
                      String mettingId, int top, int mAddLeft, int mAddTop, boolean isTeacher, String md5) {
        // This constructor sets aty, which every runOnUiThread call and the DoodleActivity cast in
        // updatePenParams go through.
        super(context);
        mContext = context;
        aty = context;
        inId = officeId;
        inMd5 = md5;
        // Role parameters are stripped because doloadUrl appends its own, e.g.
        // "a.pptx?id=7&role=2" becomes "a.pptx?id=7".
        String cleanUrl = url.replace("&role=1", "").replace("&role=2", "");
        // A URL that contains no scheme is treated as a path on the resource gateway, e.g.
        // docs/a.pdf becomes NetConfig.URL_BASE followed by /gateway/resDir/docs/a.pdf.
        if (cleanUrl.contains("http://") || cleanUrl.contains("https://")) {
            inUrl = cleanUrl;
        } else {
            inUrl = NetConfig.URL_BASE + "/gateway/resDir/" + cleanUrl;
        }

        mMainBoardW = DoodleActivity.boardWidth;
        mMainBoadrdH = DoodleActivity.boardHeight;
        density = DoodleActivity.density;
        this.docName = docName;
        this.inDoodle = doodleView;
        this.mettingId = mettingId;
        // The panel starts at half the board in each direction, e.g. a 1920 by 1080 board gives
        // 960 by 540. mMaxBW and mMaxBH start at the same half size until the PPT path replaces
        // them.
        mBoardWidth = mMainBoardW / 2;//满屏的初始化大小宽
        mBoardHeight = mMainBoadrdH / 2;//满屏的初始化大小高，缩小显示
        mTB = top;
        this.mAddLeft = mAddLeft;
        this.mAddTop = mAddTop;
        this.isTeacher = isTeacher;
        mMaxBW = mMainBoardW / 2;
        mMaxBH = mMainBoadrdH / 2;
        init();
    }

    //上传部分
    public OfficeView(Context context, String officeId, String docName, int top, String url) {
        // Stores only the id, name and URL before building the layout. Board sizes, meeting id,
        // role and aty keep their defaults.
        super(context);
        mContext = context;
        inId = officeId;
        inUrl = url;
        this.docName = docName;
        init();
    }

    private void init() {

        // Keeps a reference to this view, inflates office_sub_view into it and binds the controls.
        // The maximised-mode controls mLLLeft and mLLPreNextScale start hidden.
        mView = this;
        inflate(mContext, R.layout.office_sub_view, this);

        rlOfficeView = findViewById(R.id.rl_office);
        ivPre = findViewById(R.id.iv_pre);
        ivNext = findViewById(R.id.iv_next);
        ivScale2Max = findViewById(R.id.iv_scale2max);
        ivMin = findViewById(R.id.iv_min);
        ivClose = findViewById(R.id.iv_close);
        rlBottom = findViewById(R.id.rl_bottom);
        tvDocName = findViewById(R.id.tv_docname);
        mLLLeft = findViewById(R.id.ll_left);
        mLLPreNextScale = findViewById(R.id.ll_prenextscale);
        mLLPreNextBtm = findViewById(R.id.ll_prenextbtm);
        mLLRightBtm = findViewById(R.id.ll_right_btm);
        ivPreScale = findViewById(R.id.iv_prescale);
        ivNextScale = findViewById(R.id.iv_nextscale);
        ivScale2Min = findViewById(R.id.iv_scale2min);
        ivMinScale = findViewById(R.id.iv_minscale);
        ivCloseScale = findViewById(R.id.iv_closescale);
        tvDocName.setText(docName);
        flWebviewPdf = findViewById(R.id.fl_webviewpdf);
        flBoard = findViewById(R.id.fl_board);
        rlButtons = findViewById(R.id.rl_buttons);
        rlLoading = findViewById(R.id.rl_loading);
        // The bottom bar height is the top value given to the constructor. The same mTB is
        // subtracted later when sizing the document area.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBottom.getLayoutParams();
        params.height = mTB;
        rlBottom.setLayoutParams(params);
        mLLLeft.setVisibility(View.GONE);
        mLLPreNextScale.setVisibility(View.GONE);

        // Touching the bottom bar reports this panel to the listener. Returning false leaves the
        // event unconsumed for the rest of the touch handling.
        rlBottom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (officeViewListener != null) {
                    officeViewListener.onTouched(inId);
                }
                return false;
            }
        });

    }

    public void initData() {
        // Shows the loading overlay and hides the page buttons until the document type is known.
        // The open message is built from the current panel size, so mOfficeWidth and mOfficeHeight
        // come from the last changeViewSize.
        rlLoading.setVisibility(View.VISIBLE);
        mLLPreNextBtm.setVisibility(View.GONE);
        oOpenSend = new OfficeAction(0, docName, inUrl, inId, mOfficeWidth, mOfficeHeight - mTB,
                mAddLeft, mAddTop, mMainBoardW, mMainBoadrdH, WXClient.getInstance().status, inMd5);

        mfBaseSize = ((float) mOfficeWidth / mMainBoardW);

        // With no network, the calling thread sleeps 350 ms before choosing the load path.
        if (!PackageUtil.isNetWork(mContext)) {
            try {
                Thread.sleep(350);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Suffix checks run on the lowercase URL, so .PDF and .pdf take the same branch.
        if (inUrl.toLowerCase().endsWith(".pdf")) {
            rlLoading.setVisibility(View.VISIBLE);
            //下载pdf 文件
            downloadPdfWord(inUrl);
        } else if (inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
            //word转成pdf后下载，老师同时发送打开消息
            WXOssClient.wordChangePdf(inUrl, inMd5)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                                // .doc and .docx files are converted on the server. A code 200
                                // response with a non-empty data field carries the PDF URL. A
                                // teacher announces that URL before downloading, so others open
                                // the converted file. Any other code shows the server message.
                                OfficeOssBean ossb = JSON.parseObject(s, OfficeOssBean.class);
                                if (ossb.getCode() == 200) {
                                    if (EmptyUtil.isNotEmpty(ossb.getData())) {
                                        if (isTeacher) {
                                            sendAddOfficeRpcMsg(ossb.getData());
                                        }
                                        downloadPdfWord(ossb.getData());
                                    } else {
                                        ToastUtils.showToast(mContext,"文件地址为空，打开失败");
                                    }
                                } else {
                                    ToastUtils.showToast(mContext,ossb.getMsg());
                                }
                            },
                            throwable -> ToastUtils.showToast(mContext,throwable.getMessage()));

        } else {
            // For other types, a teacher loads a URL that already contains /oss/getoffice?name
            // directly. Otherwise the teacher uploads it and waits for doGetAliUrl to return the
            // URL to load. Students load the given URL unchanged.
            if (isTeacher) {
                if (inUrl.contains("/oss/getoffice?name")) {
                    aliUrl = inUrl;
                    doInitWebView();
                } else {
                    // The form carries the document URL and its md5. The data field of a code 200
                    // response is passed on to doGetAliUrl.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("inUrl", inUrl);
                    builder.addFormDataPart("md5", inMd5);
                    WXOssClient.OssUpload(builder.build()).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                OfficeOssBean ossb = JSON.parseObject(s, OfficeOssBean.class);
                                if (ossb.getCode() == 200) {
                                    if (EmptyUtil.isNotEmpty(ossb.getData())) {
                                        doGetAliUrl(ossb.getData());
                                    } else {
                                        ToastUtils.showToast(mContext,"文件地址为空，打开失败");
                                    }
                                } else {
                                    ToastUtils.showToast(mContext,ossb.getMsg());
                                }
                            }, throwable -> ToastUtils.showToast(mContext,throwable.getMessage()));

                }

            } else {
                //学生直接
                aliUrl = inUrl;
                LogUtils.w("aliUrl", aliUrl);
                doInitWebView();
            }
            // PPT documents show the bottom previous and next buttons right away.
            if (inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")) {
                mLLPreNextBtm.setVisibility(View.VISIBLE);
            }
            // No spreadsheet path calls initDoodleViewData. A ProBufHelper is therefore built here
            // around the board's own DoodleView, with an empty move callback and sizes from the
            // main board and current panel. It is built only when none exists yet.
            if ((inUrl.toLowerCase().endsWith(".xls") || inUrl.toLowerCase().endsWith(".xlsx"))) {
                if (proBufOffice == null) {
                    proBufOffice = new ProBufHelper(inDoodle, mContext, WXClient.getInstance().userId, mettingId, new ProBufHelper.IViewMoveListener() {
                        @Override
                        public void viewDragMove(float fdeltaXD, float fdeltaY, int iMax, int boardHeight) {

                        }
                    });
                    proBufOffice.setInWH(mMainBoardW, mMainBoadrdH, mBoardWidth, mBoardHeight, 0);

                    setInAuth();
                }
            }
        }
        // initListener runs at the end of every path, including those still waiting on a network
        // reply, so the buttons respond while the document loads.
        initListener();
    }

    private void doGetAliUrl(String s) {
        // Second server step for non-PDF documents. The data value from the upload is exchanged
        // for the URL to load, which becomes aliUrl; a teacher announces it, and it is then loaded
        // in the WebView. The request runs on an IO thread and delivers on the main thread.
        WXOssClient.OssWxOffice(s).subscribeOn(Schedulers.io())//子线程中执行  包括创建被观察者（如上三种方法）、被观察者事件分发、观察者接收消息后的处理
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(s1 -> {
                    OfficeOssBean ossb = JSON.parseObject(s1, OfficeOssBean.class);
                    if (ossb.getCode() == 200) {
                        if (EmptyUtil.isNotEmpty(ossb.getData())) {
                            aliUrl = ossb.getData();
                            if (isTeacher) {
                                sendAddOfficeRpcMsg(aliUrl);
                            }
                            LogUtils.w("aliUrl", aliUrl);
                            doInitWebView();
                        } else {
                            ToastUtils.showToast(mContext,"文件地址为空，打开失败");
                        }
                    } else {
                        ToastUtils.showToast(mContext,ossb.getMsg());
                    }
                }, throwable -> {
                    ToastUtils.showToast(mContext,throwable.getMessage());
                });
    }

    /**
     * webview初始化，并且加载html
     */
    private void doInitWebView() {
        // WebView creation and layout run on the UI thread. Spreadsheets get a WebView the size of
        // the whole board, aligned to the top, which doUpMovewExcel later shifts. Other types get
        // mWebWidth by mWebHeight, the values changeViewSize stored.
        aty.runOnUiThread(() -> {
            if (inUrl.toLowerCase().endsWith(".xls") || inUrl.toLowerCase().endsWith(".xlsx")) {
                mWebView = new WebView(mContext);
                mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWebWidth, mWebHeight);
                params.width = DoodleActivity.boardWidth;
                params.height = DoodleActivity.boardHeight;
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mWebView.setLayoutParams(params);
                flWebviewPdf.addView(mWebView, params);
            } else {
                mWebView = new WebView(mContext);
                mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);

                //动态添加webview  mWebWidth*mWebHeight
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWebWidth, mWebHeight);
                params.width = mWebWidth;
                params.height = mWebHeight;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                mWebView.setLayoutParams(params);
                flWebviewPdf.addView(mWebView, params);
                // FrameLayout converts the added RelativeLayout params into its own type. Centring
                // is therefore applied through gravity on the params the container now holds.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                mWebView.setLayoutParams(layoutParams);
            }
            // For PPT the WebView consumes every touch, so slides change only through the page
            // buttons and the JavaScript calls they trigger.
            if (inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")) {
                //ppt显示时屏蔽webview的触摸手势
                mWebView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            initAndSettingWebView(mWebView, inUrl);
        });
    }

    /**
     * 下载pdf
     *
     * @param url
     */
    private void downloadPdfWord(String url) {
        // Each download goes to the app's external files directory under a millisecond timestamp
        // name, so a repeated open never overwrites a file in use. doClickBtnClose deletes the
        // file through mPdfPath.
        String path = mContext.getExternalFilesDir(null).getPath();
        String fileName = System.currentTimeMillis() + ".pdf";
        DownloadUtil.get().download(url, path, fileName, new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess() {
                // Download callbacks are posted to the UI thread because initPdfWord adds views.
                aty.runOnUiThread(() -> {
                    initPdfWord(path + "/" + fileName);
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String error) {
                aty.runOnUiThread(() -> {
                    // On failure the overlay is hidden and the error text is shown, and no stroke
                    // layer is built.
                    rlLoading.setVisibility(View.GONE);
                    ToastUtils.showToast(mContext,error);
                });
            }
        });
    }

    /**
     * Row heights recorded by list position, each kept from the first time that position is seen.
     */
    private HashMap<Integer, Integer> itemHeight = new HashMap<>();

    /**
     * Estimates a pixel scroll offset from the list position. The height of this view's first
     * child is recorded under the list's first visible position. The heights of all earlier
     * recorded positions are then summed, and the child's negative top is added. E.g. recorded
     * heights of 800 for positions 0 and 1, first visible position 2 and top -150 give 800 + 800 +
     * 150 = 1750. Returns 0 when there is no child.
     */
    public int getScrollYs() {
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        if (!itemHeight.containsKey(firstVisiblePosition)) {
            itemHeight.put(firstVisiblePosition, c.getHeight());
        }
        int top = c.getTop();
        int h = 0;
        for (Map.Entry<Integer, Integer> entry : itemHeight.entrySet()) {
            if (entry.getKey() >= firstVisiblePosition) {
            } else {
                h += entry.getValue();
            }
        }
        return h + (-top);
    }

    private void parseServerData() {
        // Each call moves row 0 another 10 px up, so successive calls give offsets of 10, 20 and
        // 30 px.
        iPos = iPos + 10;
        mListView.setSelectionFromTop(0, -(iPos));
    }

    private void getPolling() {

        // The runnable reposts itself after every run, so the 500 ms cycle continues until it is
        // removed from mHandler.
        runnable = new Runnable() {
            @Override
            public void run() {
                parseServerData();
                iiiii = 156 + 120;
                mHandler.postDelayed(runnable, 500);
            }
        };
        mHandler.postDelayed(runnable, 500);

    }

    /**
     * 初始化pdf或者word
     *
     * @param path 本地pdf文件路径
     */
    private void initPdfWord(String path) {
        // Builds the PDF view: a white ListView inside flWebviewPdf, a MuPDFCore over the local
        // file, and a PageAdapter whose callbacks report page size and scale. An exception at any
        // step is printed, and the rest of the setup is skipped.
        try {
            mPdfPath = path;
            mListView = new ListView(mContext);
            mListView.setVerticalScrollBarEnabled(false);
            mListView.setBackgroundColor(getResources().getColor(R.color.white));
            flWebviewPdf.addView(mListView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (mListView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                // Until the real page size arrives, the list is the board width wide and layoutH /
                // layoutW of that width tall.
                layoutParams.width = mBoardWidth;
                layoutParams.height = (layoutH * mBoardWidth / layoutW);
                mListView.setLayoutParams(layoutParams);
            }
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, final int firstVisibleItem, int
                        visibleItemCount, int totalItemCount) {
                    final float h = getScrollYs();

                }
            });

            core = new MuPDFCore(path);
            adapter = new PageAdapter(mContext, core, new PageAdapter.PageOfficeListener() {
                @Override
                public void OnPdfHeight(int width, int height, int counts) {
                    mRealPdfH = height;
                    if (isPdfNew) {
                        mPdfWidth = width;
                        mPdfHeight = height;
                        mPdfCounts = counts;
                        mPdfWholeHeight = height * counts;
                        float fw = mBoardWidth;
                        float fh = Math.round(mPdfHeight * fw / mPdfWidth);
                        if (mListView != null) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                            layoutParams.width = (int) fw;
                            layoutParams.height = (int) fh;
                            mListView.setLayoutParams(layoutParams);
                        }
                        isPdfNew = false;

                        mPdfW = mMainBoardW;
                        mPdfH = Math.round(mPdfHeight * mMainBoardW / mPdfWidth);
                        // The stroke layer and the LoadSuccess report are posted to the UI thread.
                        aty.runOnUiThread(() -> {
                            initDoodleViewData(mPdfW, mPdfH, 1);
                            if (officeViewListener != null) {
                                officeViewListener.LoadSuccess(inId, "pdf");
                            }
                        });

                    }
                }

                @Override
                public void OnScaleChange(final float fScale) {
                    // Scale changes are handled 500 ms later, through a Handler on the current
                    // thread's looper, and only when the scale differs from the recorded one.
                    // Every length is then recomputed in list pixels.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aty.runOnUiThread(() -> {

                                if (mPdfScale != fScale) {
                                    //缩放比例 全部要重新计算
                                    mPdfScale = fScale;
                                    // Largest scroll the gesture listener may reach, in scaled
                                    // pixels: all pages at the doodle scale, minus the visible
                                    // height.
                                    float f = mPdfCounts * mPdfH * mDoodleView.getDoodleScale() - mWebHeight;
                                    // fww converts doodle units into list pixels at the new scale;
                                    // fz is one page, and fs2 is the largest scroll. E.g.
                                    // mPdfWidth 800, scale 1.2 and mPdfW 1920 give fww 0.5, so a
                                    // 2640 page becomes 1320 px.
                                    float fww = mPdfWidth * fScale / mPdfW;
                                    float fzz = fPdfInYY * fww;
                                    float fz = mPdfH * fww;
                                    mRealPdfH = fz;
                                    float fs = (mPdfCounts - 1) * fz;
                                    float fs2 = mPdfCounts * fz - mWebHeight;
                                    // A position past the last page is pulled back so the document
                                    // bottom meets the view bottom, and fPdfInYY is stored back in
                                    // doodle units.
                                    if (fzz >= fs2) {
                                        fPdfInYY = fs2 / fww;
                                        fzz = fs2;
                                    }
                                    // Adding one page height before dividing makes the page number
                                    // 1-based. With fz 1000 and a scroll of 2350, yyyy is 3350,
                                    // giving page 3 and an offset of 350 inside it, so row 2 is
                                    // placed 350 px above the top.
                                    int iHeigth = (int) fz;
                                    float yyyy = fzz + iHeigth;
                                    int page = (int) (yyyy / fz);
                                    int iiHeigth = (int) (yyyy % iHeigth);
                                    // When fz has a fraction, e.g. 1000.6 at scroll 0, yyyy is
                                    // 1000 and divides to page 0 with offset 0. That result is
                                    // corrected to page 1.
                                    if (iiHeigth == 0 && page <= 0) {
                                        page = 1;
                                    }

                                    if (iiHeigth >= 0 && page <= mPdfCounts) {
                                        // Inside the last page's range, the list is first placed
                                        // from the top. It is then anchored to the bottom with a
                                        // margin equal to the offset minus the part of the page
                                        // below the view, e.g. page 1000, view 600 and offset 350
                                        // give -50.
                                        if (fzz > fs && fzz <= fs2) {
                                            FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                            l2.gravity = Gravity.TOP;
                                            l2.bottomMargin = 0;
                                            mListView.setLayoutParams(l2);
                                            if (iPageNum != page) {
                                                iPageNum = page;
                                                mListView.setSelectionFromTop(page - 1, -iiHeigth);
                                            } else {
                                                mListView.setSelectionFromTop(iPageNum - 1, -iiHeigth);
                                            }

                                            iPageNum = page;
                                            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                            l.gravity = Gravity.BOTTOM;
                                            l.bottomMargin = (int) (-(fz - mWebHeight) + iiHeigth);
                                            mListView.setLayoutParams(l);
                                        } else {
                                            FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                            l2.gravity = Gravity.TOP;
                                            l2.bottomMargin = 0;
                                            mListView.setLayoutParams(l2);
                                            if (iPageNum != page) {
                                                iPageNum = page;
                                                mListView.setSelectionFromTop(page - 1, -iiHeigth);
                                            } else {
                                                mListView.setSelectionFromTop(iPageNum - 1, -iiHeigth);
                                            }
                                            iPageNum = page;
                                        }
                                    }
                                    // At the very top, the list is reset to top gravity and row 0,
                                    // so no margin from an earlier bottom anchor remains.
                                    if (page == 1 && iiHeigth == 0) {
                                        FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                        l2.gravity = Gravity.TOP;
                                        l2.bottomMargin = 0;
                                        mListView.setLayoutParams(l2);
                                        mListView.setSelectionFromTop(0, 0);
                                    }
                                    // The gesture listener receives the new scroll limit and the
                                    // clamped position.
                                    mTouchGestureListener.setPdfMax(f, fPdfInYY);
                                }
                                mPdfScale = fScale;
                            });
                        }
                    }, 500);
                }

                @Override
                public void OnMeasureChange(int height) {
                }
            });
            // The list starts at the top once the adapter is set.
            mListView.setAdapter(adapter);
            mListView.scrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        // Previous and next exist twice, in the bottom bar and in the maximised bar, with
        // identical handlers. The shared timestamp is updated even when the user has no
        // permission, and the page number changes locally before the request goes out.
        ivPre.setOnClickListener(v -> {
            if (System.currentTimeMillis() - ckPreNextTime > 1000) {
                ckPreNextTime = System.currentTimeMillis();
                isMeDone = true;
                if (isTeacher || isAuth) {
                    // Previous stops at page 1 and next stops at mTotalPage, so at page 1 a
                    // previous click only updates the timestamp.
                    if (mCurrentPage >= 2) {
                        mCurrentPage--;
                        doClickBtnPre(mCurrentPage);
                    }
                }
            }

        });
        ivPreScale.setOnClickListener(v -> {
            if (System.currentTimeMillis() - ckPreNextTime > 1000) {
                ckPreNextTime = System.currentTimeMillis();
                isMeDone = true;
                if (isTeacher || isAuth) {
                    if (mCurrentPage >= 2) {
                        mCurrentPage--;
                        doClickBtnPre(mCurrentPage);
                    }
                }
            }
        });
        ivNext.setOnClickListener(v -> {
            if (System.currentTimeMillis() - ckPreNextTime > 1000) {
                ckPreNextTime = System.currentTimeMillis();
                isMeDone = true;
                if (isTeacher || isAuth) {
                    if (mCurrentPage < mTotalPage) {
                        mCurrentPage++;
                        doClickBtnNext(mCurrentPage);
                    }
                }
            }

        });

        ivNextScale.setOnClickListener(v -> {
            if (System.currentTimeMillis() - ckPreNextTime > 1000) {
                ckPreNextTime = System.currentTimeMillis();
                isMeDone = true;
                if (isTeacher || isAuth) {
                    if (mCurrentPage < mTotalPage) {
                        mCurrentPage++;
                        doClickBtnNext(mCurrentPage);
                    }
                }
            }
        });
        // Maximise toggles on isScaled. Only this button passes type 0, which together with page 0
        // saves the normal size and margins before enlarging.
        ivScale2Max.setOnClickListener(v -> {
            isMeDone = true;
            if (isTeacher || isAuth) {
                doClickBtnScale(0, !isScaled, 0);
                TrackUtil.sendAppTrack(aty, TrackUtil.CLOUD_MAX, "1", mettingId);
            }
        });
        // The restore button in the maximised bar passes type 1, so it never overwrites the saved
        // geometry.
        ivScale2Min.setOnClickListener(v -> {
            isMeDone = true;
            if (isTeacher || isAuth) {
                doClickBtnScale(0, !isScaled, 1);
            }
        });
        // Hide is reported and tracked only for a teacher or an authorised user.
        ivMin.setOnClickListener(v -> {
            if (isTeacher || isAuth) {
                if (isTeacher || isAuth) {
                    doClickBtnMin(0);
                }
                TrackUtil.sendAppTrack(aty, TrackUtil.CLOUD_MIN, "1", mettingId);
            }
        });
        ivMinScale.setOnClickListener(v -> {
            if (isTeacher || isAuth) {
                doClickBtnMin(0);
            }
        });
        // Both close buttons run the same closing sequence for a teacher or an authorised user.
        ivClose.setOnClickListener(v -> {
            if (isTeacher || isAuth) {
                doClickBtnClose(0);
            }
        });


        ivCloseScale.setOnClickListener(v -> {
            if (isTeacher || isAuth) {
                doClickBtnClose(0);
            }
        });


    }

    /**
     * 点击上一页按钮
     *
     * @param page 保存对应页
     */
    private void doClickBtnPre(int page) {
        // A teacher turns the slide by calling wxLastclick in the page, which then reports the new
        // page through wxCounts. Anyone else sends a request, which the teacher's doChangePPT
        // turns into the same call. Nothing happens before the WebView exists.
        try {
            aty.runOnUiThread(() -> {
                if (mWebView != null) {
                    if (isTeacher) {
                        mWebView.loadUrl("javascript:" + "wxLastclick()");
                    } else {
                        doSendPPTPreNext(Configer.OFBTN_PRE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击下一页按钮
     *
     * @param page 当前希望下一页的页面
     */
    private void doClickBtnNext(int page) {
        // Mirror of doClickBtnPre, using wxNextclick and the next-button code.
        try {
            aty.runOnUiThread(() -> {
                if (mWebView != null) {
                    if (isTeacher) {
                        mWebView.loadUrl("javascript:" + "wxNextclick()");
                    } else {
                        doSendPPTPreNext(Configer.OFBTN_NEXT);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an authorised user sends. The payload is 10, then the button code, then six ones, and
     * doChangePPT on the teacher's side reads the code from field 1.
     */
    private void doSendPPTPreNext(int i) {
        try {
            if (isAuth) {
                doSendRPCMsg(Configer.RPC_OFFIC_PPT, getStringData("10", i, 1, "1", "1", "1", "1", "1"), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击未保存的跳转不同的页面
     *
     * @param page
     */
    private void doClickBtnFromChange(int page) {
        // Shows the stroke layer for the given page. If the current page still has unloaded saved
        // strokes, it loads them once and drops that page from mPageNos.
        try {
            aty.runOnUiThread(() -> {
                initDoodleViewData(mMaxBW, mMaxBH, page);
                if (mPageNos != null && mPageNos.contains(String.valueOf(mCurrentPage))) {
                    mPageNos.remove(String.valueOf(mCurrentPage));
                    doSetSnapPen(mCurrentPage, 1);//当前页需要再次加载笔迹
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间状态发生变化
     */
    public void roomStatusChange() {
        // After the room layout changes, a maximised panel is laid out again with type 2, which
        // skips saving the normal geometry. A teacher passes page 0, so the maximise is broadcast;
        // others pass page 1, so it stays local.
        LogUtils.w("ssssss", "roomStatusChange");
        if (isScaled) {
            rlLoading.setVisibility(View.VISIBLE);
            if (isTeacher) {
                doClickBtnScale(0, true, 2);
            } else {
                doClickBtnScale(1, true, 2);
            }
            rlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 点击按钮放大缩小
     *
     * @param page 相当于状态  0：自己放大或者缩小    1：对方放大或者缩小
     * @param bi   保存需要那种状态
     * @param type 0：放大按钮  1：缩小按钮  2：房间状态变化
     */
    private void doClickBtnScale(final int page, final boolean bi, int type) {
        try {
            aty.runOnUiThread(() -> {
                // iTw and iTh start as the whole board and are narrowed by the room layout. Both
                // the panel params and changeViewSize use them.
                int iTw = mMainBoardW, iTh = mMainBoadrdH;
                if (bi) {
                    //第一次需要记录宽高位置等
                    if (page == 0 && type == 0) {
                        mWNoral = getWidth();
                        mHNoral = getHeight();
                        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) getLayoutParams();
                        mLNoral = l.leftMargin;
                        mTNoral = l.topMargin;
                    }
                    ivScale2Max.setImageResource(R.drawable.doc_suoxiao);
                    isScaled = true;
                    isMaxScale = true;
                    rlBottom.setVisibility(View.GONE);
                    mLLLeft.setVisibility(View.VISIBLE);
                    mLLPreNextScale.setVisibility(View.VISIBLE);
                    // PDF, .doc, .docx and spreadsheet panels hide the maximised previous and next
                    // buttons; only PPT pages through them.
                    if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx") || inUrl.toLowerCase().endsWith(".xls") || inUrl.toLowerCase().endsWith(".xlsx"))
                        mLLPreNextScale.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) getLayoutParams();

                    l.topMargin = 0;
                    l.leftMargin = 0;

                    // With a video strip at the top, the panel takes the lower five sixths of the
                    // board, e.g. a 1920 by 1080 board gives 1920 by 900 placed 180 px down.
                    // Without video it takes the whole board.
                    if (mRoomStatus == Configer.ROOM_STATUS_TOP) {
                        if (mVideoLayoutSize > 0) {
                            iTw = mMainBoardW;
                            iTh = mMainBoadrdH * 5 / 6;
                            //需要切割
                            mWebWidth = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[0];
                            mWebHeight = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[1];
                            l.topMargin = mMainBoadrdH / 6;
                            l.leftMargin = 0;
                            l.width = iTw;
                            l.height = iTh;
                        } else {

                            iTw = mMainBoardW;
                            iTh = mMainBoadrdH;
                            mWebWidth = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[0];
                            mWebHeight = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[1];
                            l.topMargin = 0;
                            l.leftMargin = 0;
                            l.width = iTw;
                            l.height = iTh;
                        }
                    } else if (mRoomStatus == Configer.ROOM_STATUS_RIGHT) {
                        if (mVideoLayoutSize > mMainBoardW / 2) {
                            iTw = mMainBoardW * 5 / 6;
                            iTh = mMainBoadrdH;
                            mWebWidth = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[0];
                            mWebHeight = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[1];
                            l.topMargin = 0;
                            l.leftMargin = 0;
                            l.width = iTw;
                            l.height = iTh;
                        } else {
                            iTw = mMainBoardW;
                            iTh = mMainBoadrdH;
                            mWebWidth = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[0];
                            mWebHeight = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[1];
                            l.topMargin = 0;
                            l.leftMargin = 0;
                            l.width = iTw;
                            l.height = iTh;
                        }
                    } else if (mRoomStatus == Configer.ROOM_STATUS_LEFT) {
                        if ((mVideoLayoutSize > 0) && (mVideoLayoutSize < mMainBoardW / 2)) {
                            iTw = mMainBoardW * 5 / 6;
                            iTh = mMainBoadrdH;
                            mWebWidth = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[0];
                            mWebHeight = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[1];
                            l.topMargin = 0;
                            l.leftMargin = mMainBoardW / 6;
                            l.width = iTw;
                            l.height = iTh;
                        } else {
                            iTw = mMainBoardW;
                            iTh = mMainBoadrdH;
                            mWebWidth = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[0];
                            mWebHeight = Util.getInWidthAndHeightToSize(mContext, iTw, iTh - mTB)[1];
                            l.topMargin = 0;
                            l.leftMargin = 0;
                            l.width = iTw;
                            l.height = iTh;
                        }
                    } else if (mRoomStatus == 4) {//分享
                        mWebWidth = mMainBoardW;
                        mWebHeight = mMainBoadrdH;
                        l.topMargin = 0;
                        l.leftMargin = 0;
                        l.width = iTw;
                        l.height = iTh;
                    }

                    // The panel params are applied before changeViewSize resizes the content.
                    // changeViewSize returns early when the new size equals the current measured
                    // size.
                    setLayoutParams(l);
                    changeViewSize(iTw, iTh);

                    // doSendRPCMsg broadcasts only when page is 0, so a maximise that arrived from
                    // another member is not sent back.
                    if (isTeacher || isAuth) {
                        doSendRPCMsg(Configer.RPC_OFFIC_MAX, "", page);
                    }
                } else {
                    ivScale2Max.setImageResource(R.drawable.doc_fangda);
                    isScaled = false;
                    isMaxScale = false;
                    rlBottom.setVisibility(View.VISIBLE);
                    mLLLeft.setVisibility(View.GONE);
                    mLLPreNextScale.setVisibility(View.GONE);
                    // Restoring rebuilds the params from the saved size and margins and takes the
                    // bar height back out of the document area.
                    mWebWidth = mWNoral;
                    mWebHeight = mHNoral - mTB;
                    RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(mWNoral, mHNoral);
                    l2.leftMargin = mLNoral;
                    l2.topMargin = mTNoral;
                    setLayoutParams(l2);
                    changeViewSize(mWNoral, mHNoral);
                    if (isTeacher || isAuth) {
                        doSendRPCMsg(Configer.RPC_OFFIC_NOMAX, "", page);
                    }
                }
                // Button visibility is recomputed after both branches because it depends on
                // isMaxScale.
                doSetBtnShow();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏/显示文档数据
     *
     * @param page
     */
    private void doClickBtnMin(int page) {

        // The listener hides the panel in every case. The hide message goes to doSendRPCMsg for a
        // local click or for an authorised user, and that method still broadcasts only when page
        // is 0.
        if (officeViewListener != null) {
            officeViewListener.onHideView(inId);
        }
        if (page == 0 || isAuth) {
            doSendRPCMsg(Configer.RPC_OFFIC_MIN, "", page);
        }
    }

    /**
     * 关闭文档相关东西
     * 关闭按钮
     *
     * @param page
     */
    private void doClickBtnClose(int page) {
        // Closing order: mark the panel closed, broadcast, free the WebView and PDF renderer,
        // delete the server strokes if permitted, let the listener remove the panel, then delete
        // the downloaded PDF. An exception stops the sequence at that step, with nothing logged.
        try {
            isClose = true;
            if (isTeacher || isAuth) {
                doSendRPCMsg(Configer.RPC_OFFIC_CLOSE, "", page);
            }
            onClearMem();

            if (isTeacher || isAuth) {
                SnapShotHelper.deleteBoardSnapByErase(mettingId, inId);
            }
            if (officeViewListener != null) {
                officeViewListener.onRemoveView(inId);
            }
            if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
                if (EmptyUtil.isNotEmpty(mPdfPath)) {
                    File file = new File(mPdfPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Linear search of the stroke layer's items by UUID while holding the list's monitor.
     * doDrawSnap uses it to skip strokes already drawn.
     */
    private boolean isHasItem(String uuid) {
        List<IDoodleItem> itemList = mDoodleView.getAllItem();
        synchronized (itemList) {
            for (IDoodleItem item : itemList) {
                if (item.getUUID().equals(uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新snap 绘制笔迹
     *
     * @param msgs
     */
    private void doDrawSnap(List<BoardPenDataResp> msgs) {
        // Replays saved strokes. Each brushstr is parsed as JSON, and strokes whose id is already
        // on the layer are skipped. For PPT only strokes of mCurrentPage are drawn; every other
        // type draws strokes of all pages.
        try {
            if (EmptyUtil.isNotEmpty(msgs) && msgs.size() > 0) {
                //如果已经存在于客户端 就不画了 ,不存在就进入
                for (int m = 0; m < msgs.size(); m++) {
                    BoardSnapBean bsb = JSON.parseObject(msgs.get(m).getBrushstr(), BoardSnapBean.class);

                    if (!isHasItem(bsb.getDataid())) {
                        if ((bsb.getPage() == mCurrentPage) || (!(inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")))) {

                            if (EmptyUtil.isNotEmpty(bsb.getPos())) {
                                // pos holds x,y pairs separated by semicolons, e.g.
                                // "10,20;15,25;30,40" becomes down at 10,20, move at 15,25 and up
                                // at 30,40. A single point produces only the down event.
                                List<String> ps = Arrays.asList(bsb.getPos().split(";"));
                                for (int i = 0; i < ps.size(); i++) {
                                    List<String> posi = Arrays.asList(ps.get(i).split(","));
                                    Wxboard.PenData.Builder composer = Wxboard.PenData.newBuilder();
                                    composer.setColor(bsb.getColor());
                                    composer.setUuid(bsb.getDataid());
                                    composer.setX(Float.parseFloat(posi.get(0)));
                                    composer.setY(Float.parseFloat(posi.get(1)));
                                    composer.setWidth(bsb.getWidth());
                                    switch (10) {
                                        case 10:
                                            composer.setId(10);
                                            composer.setPen(true);
                                            composer.setTel(bsb.isTel());
                                            // Stroke type 2 clears the pen flag; every other type
                                            // keeps it set.
                                            if (bsb.getType() == 2) {
                                                composer.setPen(false);
                                            }
                                            break;
                                    }
                                    if (i == 0) {
                                        composer.setMousetype(Configer.PEN_DOWN);
                                        // Each event carries the board width stored with the
                                        // stroke, and the up event also carries the message id.
                                        mServerDraw.onServerDrawBegin(composer.build(), bsb.getBoardWidth(), 0);
                                    } else if (i == ps.size() - 1) {
                                        composer.setMousetype(Configer.PEN_UP);
                                        mServerDraw.onServerDrawUp(composer.build(), bsb.getBoardWidth(), 0, bsb.getMessageid());
                                    } else {
                                        composer.setMousetype(Configer.PEN_MOVE);
                                        mServerDraw.onServerDrawMove(composer.build(), 0, bsb.getBoardWidth(), 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过uuid  来获取对应page的所有笔迹
     *
     * @param uuid
     */
    private void doGetSnapLastUuid(String uuid, String page) {

        // Asks the server for the latest stroke on this board. FIRSTNULL means no stroke was
        // known, so every returned stroke is drawn. Otherwise, when the newest id differs from
        // uuid, the strokes between the two ids on iPageNum are fetched and drawn.
        SnapShotHelper.getBoardSnapByLast(mettingId, inId, 1, 1, new MsgCallBack<LastPenResp>() {
            @Override
            public void success(LastPenResp snapDtos) {
                if (uuid.equals(Configer.FIRSTNULL)) {
                    doDrawSnap(snapDtos.getData());
                } else {
                    String newuuid = snapDtos.getNewuuid();
                    if (!uuid.equals(newuuid)) {
                        SnapShotHelper.getBoardSnapByUuid(mettingId, inId, iPageNum + "", uuid, newuuid, new MsgCallBack<List<BoardPenDataResp>>() {
                            @Override
                            public void success(List<BoardPenDataResp> snapDtos) {
                                doDrawSnap(snapDtos);
                            }

                        });
                    }
                }
            }
        }


        );
    }

    /**
     * 画未保存的笔迹
     */
    private void doSetLastUUID(String uuid) {
        // Registers the last known message id with proBufOffice. It calls back either to catch up
        // from an id or to send a delete for a stroke id on this board.
        proBufOffice.setLastId(uuid, new IViewLastListener() {
            @Override
            public void lastSnapByUUID(String uuid, String page) {
                doGetSnapLastUuid(uuid, page);
            }

            @Override
            public void sendDeleteItem(String uuid) {
                Wxboard.DeleteData.Builder builder = Wxboard.DeleteData.newBuilder();
                builder.setUuid(uuid);
                proBufOffice.setToSVDeleteData(builder, inId, 0);
            }
        });
    }

    /**
     * 根据boardId 与page 获取笔迹并绘制
     */
    private void doSetSnapPen(final int ipage, final int itype) {
        // Loads and draws the saved strokes of one page. For PDF and .doc files the last stroke id
        // is registered only when the page is the visible iPageNum, and for PPT only when it is
        // mCurrentPage. FIRSTNULL is registered when the page has no strokes. With itype 0,
        // LoadPenSnapSuccess is reported afterwards.
        SnapShotHelper.getBoardSnapByPageZip(mettingId, inId, ipage, new MsgCallBack<List<BoardPenDataResp>>() {
            @Override
            public void success(List<BoardPenDataResp> snapDtos) {
                if ((inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) && ipage == iPageNum) {
                    int iCounts = snapDtos.size();
                    if (snapDtos == null || iCounts <= 0) {
                        doSetLastUUID(Configer.FIRSTNULL);
                    } else {
                        // The newest stroke is the last element, and its message id becomes the
                        // starting point for later catch-up.
                        String lastUUID = JSON.parseObject(snapDtos.get(iCounts - 1).getBrushstr(), BoardSnapBean.class).getMessageid();
                        if (EmptyUtil.isNotEmpty(lastUUID)) {
                            doSetLastUUID(lastUUID);
                        }
                    }

                } else if ((inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx"))) {
                    if (ipage == mCurrentPage) {
                        int iCounts = snapDtos.size();
                        if (snapDtos == null || iCounts <= 0) {
                            doSetLastUUID(Configer.FIRSTNULL);
                        } else {
                            String lastUUID = JSON.parseObject(snapDtos.get(iCounts - 1).getBrushstr(), BoardSnapBean.class).getMessageid();
                            if (EmptyUtil.isNotEmpty(lastUUID)) {
                                doSetLastUUID(lastUUID);
                            }
                        }
                    }
                }
                doDrawSnap(snapDtos);
                if (itype == 0) {
                    if (officeViewListener != null) {
                        officeViewListener.LoadPenSnapSuccess(inId, "xls");
                    }
                }
            }

        });
    }

    /**
     * 获取所有的笔迹
     */
    private void doGetSnapPageNos(int itype) {

        // Fetches the page numbers that have saved strokes. PDF and .doc files load every listed
        // page except iPageNum, which getOfficeSnap loads itself. PPT keeps the list, loads the
        // current page and removes it, so later page changes load each remaining page once.
        SnapShotHelper.getBoardSnapByAll(mettingId, inId, new MsgCallBack<List<String>>() {
            @Override
            public void success(List<String> pages) {
                if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
                    for (int i = 0; i < pages.size(); i++) {
                        int page = Integer.parseInt(pages.get(i));
                        if (page != iPageNum) {
                            doSetSnapPen(page, itype);

                        }

                    }
                } else if (inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")) {
                    mPageNos = pages;
                    doSetSnapPen(mCurrentPage, itype);
                    if (mPageNos.contains(String.valueOf(mCurrentPage))) {
                        mPageNos.remove(String.valueOf(mCurrentPage));
                    }
                }
            }
        });

    }




    public void setZoomWidth(int mZoomWidth) {
        this.mExcelInitWidth = mZoomWidth;
    }

    /**
     * 获取笔迹与pdf定位
     */
    public void getOfficeSnap() {
        // PDF and .doc files request the list of pages with strokes and the strokes of the visible
        // page. PPT requests the list, which also loads the current page. Spreadsheets request
        // nothing here.
        if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
            doGetSnapPageNos(1);
            doSetSnapPen(iPageNum, 0);
        }else  if (inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")) {
            doGetSnapPageNos(0);
        }

    }


    /**
     * pdf 滚动定位
     *
     * @param inw 标准刷新笔迹的宽度
     * @param inys pdf上下滚动位置
     */
    public void setPdfScroll(final int inw, final float inys) {
        // Applies a scroll position received from another member after 1000 ms, then requests
        // strokes. inys is measured at width inw, so it is scaled to this layer's mPdfW, e.g. inw
        // 960 and inys 500 with mPdfW 1920 give fPdfInYY 1000.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aty.runOnUiThread(() -> {


                                //判断是否pdf
                                if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
                                    //根据当前宽度 定位实时高度
                                    float f = ((float) inw) / mPdfW;
                                    float fh = inys / f;
                                    fPdfInYY = fh;
                                    float fyy = fh * mDoodleView.getDoodleScale();
                                    // fww is one page height in list pixels at the recorded scale,
                                    // fs is the start of the last page, and fs2 is the largest
                                    // scroll.
                                    float fww = mPdfScale * mPdfHeight;
                                    float fs = (mPdfCounts - 1) * fww;
                                    float fs2 = mPdfCounts * fww - mWebHeight;
                                    if (fyy >= fs2) {
                                        fPdfInYY = fs2 / mDoodleView.getDoodleScale();
                                        fyy = fs2;
                                    }
                                    // The stroke layer is translated by the scrolled amount
                                    // relative to its fitted top.
                                    mDoodleView.setDoodleTranslationY((mTopTransY - fPdfInYY) * mDoodleView.getDoodleScale());

                                    int iHeigth = (int) fww;
                                    float yyyy = fyy + iHeigth;
                                    // Uses the same 1-based page and in-page offset arithmetic as
                                    // the scale handler.
                                    int page = (int) (yyyy / fww);
                                    int iiHeigth = (int) (yyyy % iHeigth);
                                    if (iiHeigth == 0 && page <= 0) {
                                        page = 1;
                                    }
                                    iPageNum = page;
                                    if (iiHeigth >= 0 && page <= mPdfCounts) {
                                        if (fyy > fs && fyy <= fs2) {
                                            FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                            l2.gravity = Gravity.TOP;
                                            l2.bottomMargin = 0;
                                            mListView.setLayoutParams(l2);
                                            if (iPageNum != page) {
                                                iPageNum = page;
                                                mListView.setSelectionFromTop(page - 1, -iiHeigth);
                                            } else {
                                                mListView.setSelectionFromTop(iPageNum - 1, -iiHeigth);
                                            }

                                            iPageNum = page;
                                            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                            l.gravity = Gravity.BOTTOM;
                                            l.bottomMargin = (int) (-(fww - mWebHeight) + iiHeigth);
                                            mListView.setLayoutParams(l);
                                        } else {
                                            FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                            l2.gravity = Gravity.TOP;
                                            l2.bottomMargin = 0;
                                            mListView.setLayoutParams(l2);
                                            if (iPageNum != page) {
                                                iPageNum = page;
                                                mListView.setSelectionFromTop(page - 1, -iiHeigth);

                                            } else {
                                                mListView.setSelectionFromTop(iPageNum - 1, -iiHeigth);
                                            }
                                            iPageNum = page;
                                        }
                                    }
                                    if (page == 1 && iiHeigth == 0) {
                                        FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                        l2.gravity = Gravity.TOP;
                                        l2.bottomMargin = 0;
                                        mListView.setLayoutParams(l2);
                                        mListView.setSelectionFromTop(0, 0);
                                    }
                                }

                            }

                    );
                    // Strokes are requested right after the UI block is posted, without waiting
                    // for the list to move.
                    getOfficeSnap();


                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * PPT, trigger and spreadsheet actions use ob2, and all others use ob1. The unsaved group
     * message is sent only for a local action (p is 0) by a teacher or authorised user.
     * Separately, a teacher's listener is told the type once the matching public field is set,
     * with hide and top stored in officeHideShowClick.
     */
    public void doSendRPCMsg(int type, String data, int p) {
        try {
            OfficeBtnClick ob1 = null, ob2 = null;
            if (type == Configer.RPC_OFFIC_PPT || type == Configer.RPC_OFFIC_TRIGER || type == Configer.RPC_OFFIC_EXCEL) {
                ob2 = new OfficeBtnClick(type, inId, data, WXClient.getInstance().status, mRole);
            } else {
                ob1 = new OfficeBtnClick(type, inId, data, WXClient.getInstance().status, mRole);
            }

            if (p == 0 && (isTeacher || isAuth)) {
                if (type == Configer.RPC_OFFIC_PPT || type == Configer.RPC_OFFIC_TRIGER || type == Configer.RPC_OFFIC_EXCEL) {
                    WxSDKManager.getMsgManager()
                            .sendGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_WIDGET_CHANGED, JSON.toJSONBytes(ob2), EGSaveType.GSaveT_UnSave, null);
                } else {
                    WxSDKManager.getMsgManager()
                            .sendGroupRpcMsg(mettingId, Configer.RPC_RESOURCE_WIDGET_CHANGED, JSON.toJSONBytes(ob1), EGSaveType.GSaveT_UnSave, null);

                }

            }
            if (officeViewListener != null && isTeacher) {
                if (type == Configer.RPC_OFFIC_MIN || type == Configer.RPC_OFFIC_TOP) {
                    officeHideShowClick = new OfficeBtnClick(type, inId, data, WXClient.getInstance().status, mRole);
                } else {
                    if (type == Configer.RPC_OFFIC_PPT || type == Configer.RPC_OFFIC_TRIGER || type == Configer.RPC_OFFIC_EXCEL) {
                        officePPTClick = ob2;
                    } else {
                        officeBtnClick = ob1;
                    }
                }
                officeViewListener.RpcSendMsg(Configer.RPC_RESOURCE_WIDGET_CHANGED, inId, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing after close. Otherwise it rebuilds the open message with the given URL, which
     * may be the converted PDF rather than inUrl, and broadcasts it. A teacher's listener receives
     * code 99.
     */
    private void sendAddOfficeRpcMsg(String url) {
        if (isClose) {
            return;
        }
        oOpenSend = new OfficeAction(0, docName, url, inId, mOfficeWidth, mOfficeHeight - mTB,
                mAddLeft, mAddTop, mMainBoardW, mMainBoadrdH, WXClient.getInstance().status, inMd5);
        if (isTeacher || isAuth) {
            WxSDKManager.getMsgManager()
                    .sendGroupRpcMsg(mettingId
                            , Configer.RPC_RESOURCE_ADD, JSON.toJSONBytes(oOpenSend), EGSaveType.GSaveT_UnSave, null);
        }
        if (officeViewListener != null && isTeacher) {
            officeViewListener.RpcSendMsg(Configer.RPC_RESOURCE_ADD, inId, 99);
        }
    }

    /**
     * onLayoutMove and onLayoutZoom pass the panel's new left and top edges as the first two
     * values.
     */
    private void sendMoveOfficeRpcMsg(int mOfficeWidth_, int mOfficeHeight_, int mMainBoardW, int mMainBoadrdH,
                                      String inId) {

        oFMove = new OfficeMoveBean(mOfficeWidth_, mOfficeHeight_, mMainBoardW, mMainBoadrdH, inId, mRole);
        if (isTeacher || isAuth) {
            WxSDKManager.getMsgManager()
                    .sendGroupRpcMsg(mettingId
                            , Configer.RPC_RESOURCE_WIDGET_MOVE, JSON.toJSONBytes(oFMove), EGSaveType.GSaveT_UnSave, null);
        }
        if (officeViewListener != null && isTeacher) {
            officeViewListener.RpcSendMsg(Configer.RPC_RESOURCE_WIDGET_MOVE, inId, 99);
        }
    }

    /**
     * Called with the new width and the height without the bar. It is broadcast under the same
     * rules as the move message.
     */
    private void sendScaleOfficeRpcMsg(int mOfficeWidth_, int mOfficeHeight_, int mMainBoardW, int mMainBoadrdH,
                                       String inId) {

        ofScale = new OfficeScaleBean(mOfficeWidth_, mOfficeHeight_, mMainBoardW, mMainBoadrdH, inId, mRole);
        if (isTeacher || isAuth) {
            WxSDKManager.getMsgManager()
                    .sendGroupRpcMsg(mettingId
                            , Configer.RPC_RESOURCE_WIDGET_SCALE, JSON.toJSONBytes(ofScale), EGSaveType.GSaveT_UnSave, null);
        }
        if (officeViewListener != null && isTeacher) {
            officeViewListener.RpcSendMsg(Configer.RPC_RESOURCE_WIDGET_SCALE, inId, 99);
        }
    }

    /**
     * 清除所有所占内存
     */
    private void onClearMem() {
        // The WebView is detached from its parent before it is stopped and destroyed, and the
        // field is cleared so later JavaScript calls see null. The PDF renderer is destroyed only
        // when a list was built, and the page maps are emptied so they no longer hold DoodleViews.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;

        }
        if (mListView != null) {
            if (core != null) {
                core.onDestroy();
                core = null;
            }
        }
        if (mViewList != null) {
            mViewList.clear();
        }
        if (mDrawViewList != null) {
            mDrawViewList.clear();
        }
        if (mExcelPoints != null) {
            mExcelPoints.clear();
        }
        if (mPageNos != null) {
            mPageNos.clear();
        }
    }

    public DoodleView getOfficeView() {
        return mDoodleView;
    }
    /**
     * Copies brush, text, eraser and edit-mode settings from the activity's current drawing view
     * onto the page's stroke layer, and tells the gesture listener whether drawing is off. aty
     * must be a DoodleActivity, and nothing is copied until both views exist.
     */
    public void updatePenParams() {
        DoodleView doodleView = ((DoodleActivity) aty).getOfficeDrawParam();
        inDoodle = doodleView;
        if (inDoodle != null && mDoodleView != null) {
            mDoodleView.mHardFontColor = inDoodle.mHardFontColor;
            mDoodleView.mHardFontSize = inDoodle.mHardFontSize;

            mDoodleView.mColFontColor = inDoodle.mColFontColor;
            mDoodleView.mColFontSize = inDoodle.mColFontSize;

            mDoodleView.mEraseSize = inDoodle.mEraseSize;
            mDoodleView.setEditMode(inDoodle.isEditMode());
            mDoodle.setSize(inDoodle.getSize());
            mDoodle.setPen(inDoodle.getPen());
            mDoodle.setShape(inDoodle.getShape());
            mDoodle.setColor(inDoodle.getColor());

            if (mTouchGestureListener != null) {
                mTouchGestureListener.setUnDraw(inDoodle.isEditMode());
            }
        }

    }
    /**
     * Turns drawing off in the gesture listener without touching the pen settings.
     */
    public void updateUnPen() {

        if (mTouchGestureListener != null) {
            mTouchGestureListener.setUnDraw(true);
        }

    }


    /**
     * Total height of all pages stacked, at the size PageAdapter first reported; passed to
     * proBufOffice.
     */
    private int mPdfWholeHeight;//pdf拼接起来的总高度

    /**
     * doodleviewdata 初始化每一次都需要重走一边
     *
     * @param w     宽
     * @param h     高
     * @param pageNo 当前页码
     */
    private void initDoodleViewData(int w, int h, int pageNo) {
        // Shows the stroke layer for pageNo. It creates the layer at w by h on first use and
        // reuses the cached one afterwards. It then builds a new ProBufHelper and gesture listener
        // bound to the layer and fits the layer into flBoard. Every caller posts it to the UI
        // thread.
        try {
            boolean fBnew = true;
            // The old layer is removed from both containers before it is added again, because
            // addView throws for a view that still has a parent.
            if (flWebviewPdf.getChildCount() > 0) {
                flWebviewPdf.removeView(mDoodleView);
            }
            if (flBoard.getChildCount() > 0) {
                flBoard.removeAllViews();
            }
            //与上次初始化的宽高与页码相同
            boolean fBoo = false;
            // fBoo is true when the board size and page match the previous call. A layer within 1
            // px of the board may then keep its translation.
            if (fWww > 0 && fWww == mBoardWidth && fHhh == mBoardHeight && fPpp == pageNo) {
                fBoo = true;
            }
            fWww = mBoardWidth;
            fHhh = mBoardHeight;
            fPpp = pageNo;
            if (mViewList.containsKey(pageNo)) {
                fBnew = false;
                mDoodleView = mViewList.get(pageNo);
                mDoodle = mDoodleView;
                mServerDraw = mDrawViewList.get(pageNo);
                updatePenParams();
            } else {
                // ARGB_4444 uses two bytes per pixel, so a 1920 by 2640 PDF layer takes about 10
                // MB.
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                mDoodleView = new DoodleView(mContext, bitmap, new IDoodleListener() {
                    @Override
                    public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable finishCallback) {
                    }
                    @Override
                    public void onReady(IDoodle doodle) {
                        // Once the layer is ready, it is tagged with the document id and given a
                        // base size relative to the board width. It also receives the current pen
                        // settings, and the current size is stored for both brush and eraser.
                        mDoodle.setIsDrawableOutside(true);
                        mDoodleView.setOfficeUUID(inId);
                        mDoodleView.setBaseSize(mDoodleView.getWidth(), ((float) mDoodleView.getWidth() / DoodleActivity.boardWidth));

                        updatePenParams();
                        mDoodle.setZoomerScale(1.0f);
                        mTouchGestureListener.setSupportScaleItem(true);
                        mDoodleView.mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
                        mDoodleView.mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());

                    }

                    @Override
                    public void onChangeUnReDo(IDoodle doodle) {

                    }

                    @Override
                    public void onMBPageChange(String from, String to) {

                    }

                });
                mDoodle = mDoodleView;
                mServerDraw = new ServerDraw(mDoodleView, true);
                mViewList.put(pageNo, mDoodleView);
                mDrawViewList.put(pageNo, mServerDraw);
            }

            // A new helper replaces the previous one on every call, so messages go to the layer
            // being shown.
            proBufOffice = new ProBufHelper(mDoodleView, mContext, WXClient.getInstance().userId, mettingId, new ProBufHelper.IViewMoveListener() {
                @Override
                public void viewDragMove(float fdeltaXD, float fdeltaY, int iMax, int boardHeight) {
                    // For PDF and .doc files, a drag reported by the helper gives the new scroll
                    // position in doodle units. It is clamped, the layer is translated, and the
                    // list is positioned with the same page arithmetic as elsewhere. The position
                    // is then broadcast.
                    if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
                        aty.runOnUiThread(() -> {
                            float fyy = fdeltaY * mDoodleView.getDoodleScale();
                            fPdfInYY = fdeltaY;
                            //计算是否在最后一页的下方
                            float fww = mPdfScale * mPdfHeight;

                            float fs = (mPdfCounts - 1) * fww;
                            float fs2 = mPdfCounts * fww - mWebHeight;
                            if (fyy >= fs2) {
                                fPdfInYY = fs2 / mDoodleView.getDoodleScale();
                                fyy = fs2;
                            }

                            mDoodleView.setDoodleTranslationY((mTopTransY - fPdfInYY) * mDoodleView.getDoodleScale());
                            int iHeigth = (int) fww;
                            float yyyy = fyy + iHeigth;
                            int page = (int) (yyyy / fww);
                            int iiHeigth = (int) (yyyy % iHeigth);
                            if (iiHeigth == 0 && page <= 0) {
                                page = 1;
                            }

                            if (iiHeigth >= 0 && page <= mPdfCounts) {
                                if (fyy > fs && fyy <= fs2) {
                                    FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                    l.gravity = Gravity.BOTTOM;
                                    l.bottomMargin = (int) (-(fww - mWebHeight) + iiHeigth);
                                    mListView.setLayoutParams(l);
                                } else {
                                    FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                    l2.gravity = Gravity.TOP;
                                    l2.bottomMargin = 0;
                                    mListView.setLayoutParams(l2);
                                    if (iPageNum != page) {
                                        iPageNum = page;
                                        mListView.setSelectionFromTop(page - 1, -iiHeigth);

                                    } else {
                                        mListView.setSelectionFromTop(iPageNum - 1, -iiHeigth);
                                    }
                                    iPageNum = page;

                                }
                                // The scroll is broadcast only when the computed page lies within
                                // the document.
                                sendPdfScroll(fdeltaY);
                            }
                            // At the top of the document, the list anchoring is reset and position
                            // 0 is broadcast.
                            if (page == 1 && iiHeigth == 0) {
                                FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                l2.gravity = Gravity.TOP;
                                l2.bottomMargin = 0;
                                mListView.setLayoutParams(l2);
                                mListView.setSelectionFromTop(0, 0);
                                sendPdfScroll(0);
                            }
                        });
                    }
                }
            });

            // The selection and colour callbacks do nothing; only the touch and scroll reports do
            // work.
            mTouchGestureListener = new OfficeOnTouchGestureListener(mDoodleView, new OfficeOnTouchGestureListener.ISelectionListener() {
                IDoodleSet mLastPen = null;
                IDoodleSet mLastColor = null;
                Float mSize = null;
                IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
                    @Override
                    public void onPropertyChanged(int property) {
                        if (mTouchGestureListener.getSelectedItem() == null) {
                        }
                    }
                };

                @Override
                public void onShowColorPick(IDoodle doodle, IDoodleItem doodleItem, List<IDoodleItem> itemList) {

                    ColorView.OnSelectedColorListener pickColorListener = new ColorView.OnSelectedColorListener() {
                        @Override
                        public void onSelected(int color) {
                        }
                    };
                }

                @Override
                public void onMoveColorPick(IDoodle doodle, IDoodleItem doodleItem) {

                }

                @Override
                public void onDissMiss(IDoodle doodle) {

                }

                @Override
                public void onDoubleClickItem(IDoodle doodle, final IDoodleItem doodleItem, boolean selected, int selectIndex) {

                }

                @Override
                public void onCreateSelectableItem(final IDoodle doodle, final float localX, final float localY) {

                }

                @Override
                public void onMultiSelectItems(IDoodle doodle, boolean selected) {

                }

                @Override
                public void onSelectedItem(IDoodle doodle, final IDoodleItem selectedItem, boolean selected) {

                }

                @Override
                public void onViewTouched() {
                    if (officeViewListener != null) {
                        officeViewListener.onTouched(inId);
                    }

                }

                @Override
                public void onViewScroll(float fdeltaXD, float fdeltaY) {
                    // Uses the same clamping and list positioning as viewDragMove, but does not
                    // set the layer translation.
                    if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
                        aty.runOnUiThread(() -> {

                            float fyy = fdeltaY * mDoodleView.getDoodleScale();
                            fPdfInYY = fdeltaY;
                            float fww = mPdfScale * mPdfHeight;
                            float fs = (mPdfCounts - 1) * fww;
                            float fs2 = (mPdfCounts) * fww - mWebHeight;
                            if (fyy >= fs2) {
                                fPdfInYY = fs2 / mDoodleView.getDoodleScale();
                                fyy = fs2;
                            }

                            int iHeigth = (int) fww;
                            float yyyy = fyy + iHeigth;
                            int page = (int) (yyyy / fww);
                            int iiHeigth = (int) (yyyy % iHeigth);
                            if (iiHeigth == 0 && page <= 0) {
                                page = 1;
                            }
                            if (iiHeigth >= 0 && page <= mPdfCounts) {
                                if (fyy > fs && fyy <= fs2) {
                                    FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                    l.gravity = Gravity.BOTTOM;
                                    l.bottomMargin = (int) (-(fww - mWebHeight) + iiHeigth);
                                    mListView.setLayoutParams(l);
                                } else {
                                    FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                    l2.gravity = Gravity.TOP;
                                    l2.bottomMargin = 0;
                                    mListView.setLayoutParams(l2);
                                    if (iPageNum != page) {
                                        iPageNum = page;
                                        mListView.setSelectionFromTop(page - 1, -iiHeigth);

                                    } else {
                                        mListView.setSelectionFromTop(iPageNum - 1, -iiHeigth);
                                    }
                                    iPageNum = page;

                                }
                                sendPdfScroll(fdeltaY);
                            }
                            if (page == 1 && iiHeigth == 0) {
                                FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                l2.gravity = Gravity.TOP;
                                l2.bottomMargin = 0;
                                mListView.setLayoutParams(l2);
                                mListView.setSelectionFromTop(0, 0);
                                sendPdfScroll(0);
                            }
                        });
                    }
                }
            }, proBufOffice) {
                @Override
                public void setSupportScaleItem(boolean supportScale) {
                    super.setSupportScaleItem(supportScale);
                }

            };

            DoodleTouchDetector detector = new DoodleTouchDetector(mContext, mTouchGestureListener);
            mDoodleView.setDefaultTouchDetector(detector);
            mDoodle.setIsDrawableOutside(true);
            // Runs after both new helpers exist, so they receive the current permission.
            setInAuth();

            Log.w("0620", "initdoo  width=" + mBoardWidth + " height=" + mBoardHeight + " pw=" + mPPTWidth + " gW=" + getWidth() + " gh=" + getHeight() + " scale" + mDoodleView.getDoodleScale() + " pageNo=" + pageNo + " fBnew=" + fBnew);
            // flBoard takes the board size, centred in its parent; the layer inside may be larger
            // and is scaled down.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mBoardWidth, mBoardHeight);
            params.width = mBoardWidth;
            params.height = mBoardHeight;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            flBoard.setLayoutParams(params);

            // A new layer gets its natural size and scale limits of 0.1 to 10.
            if (fBnew) {
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(w, h);
                params3.width = w;
                params3.height = h;
                params3.addRule(RelativeLayout.CENTER_IN_PARENT);
                mDoodleView.setLayoutParams(params3);
                flBoard.addView(mDoodleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mDoodleView.setDoodleMinScale(0.1f);
                mDoodleView.setDoodleMaxScale(10);
            } else {
                // A reused layer is re-centred by half the gap between the board and its scaled
                // size. It is then rescaled to mBoardWidth / mMaxBW around the board centre, e.g.
                // 960 / 1920 = 0.5.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDoodleView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                mDoodleView.setLayoutParams(layoutParams);
                flBoard.addView(mDoodleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                float fWValue = mBoardWidth - mDoodleView.getDoodleScale() * mMaxBW;
                float fHValue = mBoardHeight - mDoodleView.getDoodleScale() * mMaxBH;
                if (fBoo) {
                    if (mDoodleView.getWidth() - mBoardWidth <= 1) {
                        fWValue = 0;
                    }
                    if (mDoodleView.getHeight() - mBoardHeight <= 1) {
                        fHValue = 0;
                    }
                }
                mDoodleView.setDoodleTranslation(mDoodleView.getDoodleTranslationX() + fWValue / 2, mDoodleView.getDoodleTranslationY() + fHValue / 2);
                float scale = (float) mBoardWidth / mMaxBW;
                mDoodleView.setDoodleScale(scale, mDoodleView.toX(mBoardWidth / 2), mDoodleView.toY(mBoardHeight / 2), 0);
                mDoodleView.setDragDraw(false);
            }
            // PDF and .doc files fit the page width to the board, e.g. 960 / 1920 = 0.5, and
            // record the resulting top translation. The scroll bean is reset to 0, and the helpers
            // receive the scaled page height, e.g. 960 * 2640 / 1920 = 1320. The last translation
            // reapplies fPdfInYY, so a rebuild keeps the scroll position.
            if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
                //根据宽度定好同时定好循环刷新的宽高
                float fm = ((float) mBoardWidth) / w;
                mDoodleView.setDoodleScale(fm, mDoodleView.toX(w / 2), mDoodleView.toY(h / 2), 0);
                mTopTransY = mDoodleView.getDoodleTranslationY() / mDoodleView.getDoodleScale();
                ofPdfScroll = new BoardScrollBean();
                ofPdfScroll.setBoardId(inId);
                ofPdfScroll.setPos(0);
                ofPdfScroll.setVWidth(mMaxBW);
                ofPdfScroll.setRole(mRole);
                int newH = mBoardWidth * h / w;
                proBufOffice.setInWH(w, h, mBoardWidth, newH, mPdfWholeHeight);
                proBufOffice.setInWebHeight(mWebHeight, 0);
                mTouchGestureListener.setInWH(mBoardWidth, newH, w, h);
                mTouchGestureListener.setPdfMax(mPdfCounts * mPdfH * mDoodleView.getDoodleScale() - mWebHeight, fPdfInYY);
                mServerDraw.setInWH(mBoardWidth, newH, h);
                float fm2 = ((float) mBoardWidth) / mPdfW;
                mDoodleView.setDoodleTranslationY(mTopTransY * mDoodleView.getDoodleScale() - fPdfInYY * fm2);
            }else {
                float scale = (float) mBoardWidth / w;
                mDoodleView.setDoodleScale(scale, mDoodleView.toX(w / 2), mDoodleView.toY(h / 2), 0);
                proBufOffice.setInWH(w, h, mBoardWidth, mBoardHeight, 0);
                mTouchGestureListener.setInWH(mBoardWidth, mBoardHeight, mMaxBW, mMaxBH);
                mTouchGestureListener.setPPTPage(pageNo);
                mServerDraw.setInWH(mBoardWidth, mBoardHeight, h);
            }
            // The layer is marked as an office page with drag-drawing off. Pen settings are copied
            // again now that all helpers exist.
            mDoodleView.setOfficePage(pageNo);
            mDoodleView.setDragDraw(false);
            mDoodleView.setOffice();
            updatePenParams();
            rlLoading.setVisibility(View.GONE);

        } catch (Exception e) {
            // On failure the overlay is hidden so the panel does not stay in the loading state.
            rlLoading.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Only a teacher broadcasts PDF scroll. The bean carries the integer position and mMaxBW as
     * its reference width, and the listener is told to send it.
     */
    private void sendPdfScroll(float fyy) {
        if ((inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) && isTeacher) {
            ofPdfScroll = new BoardScrollBean();
            ofPdfScroll.setBoardId(inId);
            ofPdfScroll.setPos((int) fyy);
            ofPdfScroll.setVWidth(mMaxBW);
            ofPdfScroll.setRole(mRole);
            if (officeViewListener != null && isTeacher) {
                officeViewListener.RpcSendMsg(Configer.RPC_PDFBOARD_SCROLLPOS, inId, 99);
            }
        }
    }

    /**
     * 返回以逗号拼接的字符串
     *
     * @return
     */
    private String getStringData(String type, int allPage, int currentPage, String itemIndex, String x, String y, String w, String h) {
        // Joins the eight fields with commas, e.g. 1, 3, 2, A, B, x, y, w becomes
        // "1,3,2,A,B,x,y,w". Receivers split on commas, so a comma inside a field shifts every
        // later field.
        StringBuffer bindingString = new StringBuffer();
        try {
            bindingString.append(type + ",");
            bindingString.append(allPage + ",");
            bindingString.append(currentPage + ",");
            bindingString.append(itemIndex + ",");
            bindingString.append(x + ",");
            bindingString.append(y + ",");
            bindingString.append(w + ",");
            bindingString.append(h);
        } catch (Exception e) {
            bindingString = null;
        }
        return bindingString.toString();
    }

    /**
     * 初始化设置webview
     *
     * @param mWebView
     */
    private void initAndSettingWebView(WebView mWebView, String inUrl) {
        // 初始化原生页面中的控件
        mWebView.setBackgroundColor(Color.WHITE);
        // JavaScript is needed for the wx bridge and for every javascript: call this class makes.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(false);// 设置是否支持缩放
        settings.setBuiltInZoomControls(false);//  设置内置的缩放控件
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base handler cancels the load. With network and no earlier retry, the URL is
                // loaded once more. bFirstLoad is shared with onReceivedError, so there is at most
                // one retry in total.
                super.onReceivedSslError(view, handler, error);
                Log.w("onReceivedError", "onReceivedSslError" + aliUrl);
                if (PackageUtil.isNetWork(mContext) && !bFirstLoad) {
                    bFirstLoad = true;
                    doloadUrl();
                }
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                Log.w("onReceivedError", "onReceivedError"+aliUrl);
                if (PackageUtil.isNetWork(mContext)&&!bFirstLoad){
                    bFirstLoad = true;
                    doloadUrl();
                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend,
                                           Message resend) {
                // Form resubmissions are always allowed.
                resend.sendToTarget();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            // Links with schemes other than http and https are blocked by reporting them as
            // handled; http and https links load in the WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    return true;
                }
                return false;
            }

            public void onPageFinished(WebView w, String url) {
                super.onPageFinished(w, url);
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() != -1) {
                    int i = mWebBackForwardList.getCurrentIndex();
                    int i1 = mWebBackForwardList.getSize();
                }
                if (mWebView.canGoBack()) {
                } else {
                }
                // Pen settings are refreshed after each page finishes loading.
                updatePenParams();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//网页的加载进度

            }

        });
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The bridge is exposed to the page as wx. MyJavascriptInterface relays each report into
        // wxCounts as a type code plus seven values.
        mWebView.addJavascriptInterface(new MyJavascriptInterface(mContext, new MyJavascriptInterface.JSOfficeCallBackListener() {
            @Override
            public void wxCounts(String type, int pages, int ative, String col, String row, String selectStr, String scroll, String viewW) {
                try {
                    Log.w("wxCounts11", "wxCounts: " + type + " " + pages + " " + ative + " " + col + " " + row + " " + selectStr + " " + scroll + " " + viewW);
                    // Spreadsheet codes: 0 is the first load, with current sheet, sheet count,
                    // column and row. 1 is a sheet report, passed on only when the sheet index
                    // changed. 3 carries zoom and offsets, and 4 a cell selection.
                    if (inUrl.toLowerCase().endsWith(".xls") || inUrl.toLowerCase().endsWith(".xlsx")) {
                        if (type.equals("0")) {
                            mCurrentPage = ative;
                            mTotalPage = pages;
                            mExcelColumn = Integer.parseInt(col);
                            mExcelRow = Integer.parseInt(row);
                            if (officeViewListener != null) {
                                officeViewListener.LoadSuccess(inId, "xls");
                                officeViewListener.LoadPenSnapSuccess(inId, "xls");
                            }
                        } else if (type.equals("1")) {
                            mExcelColumn = Integer.parseInt(col);
                            mExcelRow = Integer.parseInt(row);
                            if (mExcelSheet != ative) {
                                // mExcelSheet is updated after the comparison, so the next report
                                // is compared against this sheet.
                                doWxCount1Excel(type, pages, ative, col, row, selectStr, scroll, viewW);
                            }

                            mExcelSheet = ative;
                        } else if (type.equals("2")) {
                        } else if (type.equals("3")) {
                            doWxCount3Excel(type, pages, ative, col, row, selectStr, scroll, viewW);
                        } else if (type.equals("4")) {
                            doWxCount4Excel(type, pages, ative, col, row, selectStr, scroll, viewW);
                        } else if (type.equals("5")) {
                        } else if (type.equals("6")) {
                        } else if (type.equals("-1")) {
                        }
                        // Any spreadsheet report ends the loading state.
                        if (rlLoading.getVisibility() == View.VISIBLE) {
                            aty.runOnUiThread(() -> rlLoading.setVisibility(View.GONE));
                        }
                    } else {
                        // PPT codes: 0 means loaded, with current and total page, and 1 means page
                        // turned, acted on only by a teacher. 2 and 3 report the slide size, and
                        // type 3 also refits the layer.
                        if (type.equals("0")) {
                            mCurrentPage = ative;
                            mTotalPage = pages;

                            //判读是否需要进行刷新
                            doWxCount2PPT();

                        } else if (type.equals("1")) {
                            //翻页
                            if (isTeacher) {
                                mCurrentPage = ative;
                                doWxCount1PPT(type, pages, ative, col, row, selectStr, scroll, viewW);
                            }
                        } else if (type.equals("2")) {
                            //判断刷新
                            if (!bPPTChange) {
                                // Here pages and ative carry width and height in page pixels,
                                // multiplied by density, e.g. 480 by 270 at density 2 gives 960 by
                                // 540.
                                mBoardWidth = Math.round(pages * density);
                                mBoardHeight = Math.round(ative * density);
                                mPPTWidth = Math.round(pages * density);
                                mPPTHeight = Math.round(ative * density);
                            }
                        } else if (type.equals("3")) {
                            //进行放大或者重新绘制操作  bPPTChange用来判断第一次刷新、第二次直接忽略刷新
                            bPPTChange = true;
                            mBoardWidth = Math.round(pages * density);
                            mBoardHeight = Math.round(ative * density);
                            mPPTWidth = Math.round(pages * density);
                            mPPTHeight = Math.round(ative * density);
                            doWxCount3PPT();

                        } else if (type.equals("4")) {
                        } else if (type.equals("5")) {
                        } else if (type.equals("6")) {
                        } else if (type.equals("-1")) {
                        }
                    }
                } catch (Exception e) {
                    Log.w("wxCounts", e.getMessage());
                    e.printStackTrace();
                }

            }
        }), "wx");
        // The URL is loaded once the bridge is in place, so the page's first report finds it.
        doloadUrl();
        rlLoading.setVisibility(View.VISIBLE);
    }

    private void doloadUrl() {
        // Any role already in aliUrl is removed before one is appended. PPT gets role 1 for a
        // teacher and role 2 for others, e.g. "x&role=2" becomes "x&role=1" for a teacher. Other
        // types get role=1&from=1 for everyone. aliUrl must be set before this runs.
        aliUrl = aliUrl.replace("&role=1", "");
        aliUrl = aliUrl.replace("&role=2", "");
        if (mWebView != null) {
            if (inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")) {
                if (isTeacher) {
                    mWebView.loadUrl(aliUrl + "&role=1");
                } else {
                    mWebView.loadUrl(aliUrl + "&role=2");
                }
            } else {
                if (isTeacher) {
                    mWebView.loadUrl(aliUrl + "&role=1" + "&from=1");
                } else {
                    mWebView.loadUrl(aliUrl + "&role=1" + "&from=1");
                }
            }
        }
    }

    /**
     * excel缩放并重新定位
     *
     * @param type
     * @param pages
     * @param ative
     * @param col
     * @param row
     * @param selectStr
     * @param scroll
     * @param viewW
     */
    private void doWxCount3Excel(String type, int pages, int ative, String col, String row, String selectStr, String scroll, String viewW) {
        try {
            // Zoom example: mExcelInitWidth 960, board 1920 and density 2 give 0.5 / 2 * 300 = 75.
            // pages and ative are scaled by density, and the bottom also by zoom / 100, e.g. 40
            // gives a top of 80 and 500 a bottom of 500 * 2 * 75 / 100 = 750.
            aty.runOnUiThread(() -> {
                float zoom = ((float) mExcelInitWidth / mMainBoardW) / density * 300;
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:wxExcelZoom(" + zoom + ")");
                }
                mExcleTop = (int) (pages * density);
                mExcleBottom = (int) (ative * density * zoom / 100);
                doUpMovewExcel();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 延时设置excel缩放
     */
    private void doSetExcelMask() {
        // Sends the zoom 500 ms after being posted to the UI thread. setInAuth calls it, and it
        // does nothing until the WebView and aliUrl exist.
        if (mWebView != null && EmptyUtil.isNotEmpty(aliUrl)) {
            aty.runOnUiThread(() -> {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        float zoom = ((float) mExcelInitWidth / mMainBoardW) / density * 300;
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:wxExcelZoom(" + zoom + ")");
                        }
                    }
                }, 500);
            });
        }


    }

    /**
     * Re-sends the zoom, then pulls the WebView up by mExcleTop and lengthens it by the same
     * amount, so mExcelHeight stays visible. E.g. top 80 and height 500 give a 580 px WebView
     * starting 80 px above the container. The container takes mExcelWidth by mExcelHeight, aligned
     * to the bottom of its parent.
     */
    private void doUpMovewExcel() {
        try {
            if (mWebView != null && EmptyUtil.isNotEmpty(aliUrl)) {
                float zoom = ((float) mExcelInitWidth / mMainBoardW) / density * 300;
                mWebView.loadUrl("javascript:wxExcelZoom(" + zoom + ")");
                FrameLayout.LayoutParams fw = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                fw.gravity = Gravity.TOP;

                fw.topMargin = -mExcleTop;
                fw.height = mExcelHeight + mExcleTop;
                mWebView.setLayoutParams(fw);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mExcelWidth, mExcelHeight);
                params.width = mExcelWidth;
                params.height = mExcelHeight;
                params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                flWebviewPdf.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 切换sheet时同步并重设缩放
     *
     * @param type
     * @param pages
     * @param ative
     * @param col
     * @param row
     * @param selectStr
     * @param scroll
     * @param viewW
     */
    private void doWxCount1Excel(String type, int pages, int ative, String col, String row, String selectStr, String scroll, String viewW) {
        // A teacher or authorised user broadcasts the new sheet with all the page fields, and the
        // zoom is sent again for that sheet.
        try {

            aty.runOnUiThread(() -> {
                if (isTeacher|| isAuth) {
                    doSendRPCMsg(Configer.RPC_OFFIC_EXCEL, getStringData(type, pages, ative, col, row, selectStr, scroll, viewW), 0);

                }
                float zoom = ((float) mExcelInitWidth / mMainBoardW) / density * 300;
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:wxExcelZoom(" + zoom + ")");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A cell report matching a point from doChangeExcel consumes that point and sends nothing. Any
     * other cell is broadcast by a teacher or authorised user.
     */
    private void doWxCount4Excel(String type, int pages, int ative, String col, String row, String selectStr, String scroll, String viewW) {
        if ((isTeacher || isAuth)) {
            Point point = new Point(pages, ative);
            if (mExcelPoints.contains(point)) {
                mExcelPoints.remove(point);
            } else {
                doSendRPCMsg(Configer.RPC_OFFIC_EXCEL, getStringData(type, pages, ative, col, row, selectStr, scroll, viewW), 0);
            }

        }
    }

    /**
     * PPT翻页后重新初始化画板并同步
     *
     * @param type
     * @param pages
     * @param ative
     * @param col
     * @param row
     * @param selectStr
     * @param scroll
     * @param viewW
     */
    private void doWxCount1PPT(String type, int pages, int ative, String col, String row, String selectStr, String scroll, String viewW) {
        //页面发生跳转、需要一次initdoodleview 和对应的笔画显示
        try {
            // Switches the stroke layer to the new page and, if the page is listed in mPageNos,
            // loads its saved strokes once. A teacher then broadcasts the JavaScript values.
            // Receivers read field 2 (ative) as the page, and fields 4 and 7 (row and viewW) as
            // the other wxJump arguments.
            aty.runOnUiThread(() -> {
                initDoodleViewData(mMaxBW, mMaxBH, mCurrentPage);
                if (mPageNos != null && mPageNos.contains(String.valueOf(mCurrentPage))) {
                    mPageNos.remove(String.valueOf(mCurrentPage));
                    doSetSnapPen(mCurrentPage, 1);//当前页需要再次加载笔迹
                }
                if (isTeacher) {
                    doSendRPCMsg(Configer.RPC_OFFIC_PPT, getStringData(type, pages, ative, col, row, selectStr, scroll, viewW), 0);//发送rpc消息到其他。
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载PPT成功
     */
    private void doWxCount2PPT() {
        //初始化view
        try {
            aty.runOnUiThread(() -> {
                // If the slide ratio is within 0.1 of the board ratio, the layer uses the full
                // board. Otherwise it keeps the board height and takes the slide width at that
                // height. E.g. a 1920 by 1080 board (1.78) and a 720 by 540 slide (1.33) give 720
                // * 1080 / 540 = 1440 by 1080.
                float docRatio = ((float) mBoardWidth) / mBoardHeight;
                double mainBoardRatio = ((float) mMainBoardW) / mMainBoadrdH;
                //判断两者比例是否接近
                if ((mainBoardRatio + 0.1 >= docRatio) && (mainBoardRatio - 0.1 <= docRatio)) {
                    mMainBoardW = DoodleActivity.boardWidth;
                    mMainBoadrdH = DoodleActivity.boardHeight;
                    mMaxBW = mMainBoardW;
                    mMaxBH = mMainBoadrdH;

                } else {
                    mMaxBW = mBoardWidth * mMainBoadrdH / mBoardHeight;
                    mMaxBH = mMainBoadrdH;
                }
                initDoodleViewData(mMaxBW, mMaxBH, mCurrentPage);
                // Non-teachers load the current page's strokes here.
                if (!isTeacher) {
                    doSetSnapPen(mCurrentPage, 1);//当前页需要再次加载笔迹
                }
                if (officeViewListener != null) {
                    officeViewListener.LoadSuccess(inId, "ppt");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * PPT重新适配宽高回调
     */
    private void doWxCount3PPT() {
        //需要重新计算宽高scale
        try {
            // Refits an existing layer to the reported slide size. The layer is re-added to
            // flBoard, centred by half the size gap, and scaled to mPPTWidth / mMaxBW, e.g. 960 /
            // 1920 = 0.5. The helpers then receive the new size. Nothing happens before the first
            // layer exists.
            aty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDoodleView == null) {
                        return;
                    }
                    flBoard.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mBoardWidth, mBoardHeight);
                    params.width = mBoardWidth;
                    params.height = mBoardHeight;
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    flBoard.setLayoutParams(params);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDoodleView.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;
                    mDoodleView.setLayoutParams(layoutParams);
                    flBoard.addView(mDoodleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    float fw = mPPTWidth - mDoodleView.getDoodleScale() * mMaxBW;
                    float fh = mPPTHeight - mDoodleView.getDoodleScale() * mMaxBH;
                    mDoodleView.setDoodleTranslation(mDoodleView.getDoodleTranslationX() + fw / 2, mDoodleView.getDoodleTranslationY() + fh / 2);
                    float scale = (float) mPPTWidth / mMaxBW;//缩放比率
                    mDoodleView.setDoodleScale(scale, mDoodleView.toX(mPPTWidth / 2), mDoodleView.toY(mPPTHeight / 2), 0);
                    mDoodleView.setDragDraw(false);
                    if (proBufOffice != null) {
                        proBufOffice.setInWH(mMaxBW, mMaxBH, mPPTWidth, mPPTHeight, 0);
                        mServerDraw.setInWH(mPPTWidth, mPPTHeight, mMaxBH);
                    }
                    if (mTouchGestureListener != null) {
                        mTouchGestureListener.setInWH(mPPTWidth, mPPTHeight, mMaxBW, mMaxBH);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 外层刷新后，webview 和里层doodleview
     *
     * @param w
     * @param h
     */
    public void changeViewSize(int w, int h) {
        // Skips the work when the requested size equals the measured size. Otherwise it stores the
        // size and resizes the content on the UI thread.
        if (w == getWidth() && h == getHeight()) {
            return;
        }
        Log.w("0620", "changeViewSize  width=" + w + " height=" + h + " gW=" + getWidth() + " gh=" + getHeight());
        try {
            aty.runOnUiThread(() -> {
                //重置宽高
                mOfficeWidth = w;
                mOfficeHeight = h;
                mExcelWidth = w;
                mWebWidth = w;

                mWebHeight = h - mTB;
                // A maximised panel hides the bar, so the document area is the full height.
                // Otherwise the bar height is subtracted, e.g. 600 high with a 60 px bar leaves
                // 540.
                if (isMaxScale) {
                    mExcelHeight = h;
                    mWebHeight = h;
                } else {
                    mExcelHeight = h - mTB;
                    mWebHeight = h - mTB;
                }


                // A document close to the board ratio is sized to the whole web area. Otherwise
                // the board size is set here only while it is still 0.
                float docRatio = ((float) mBoardWidth) / mBoardHeight;
                double mainBoardRatio = ((float) mMainBoardW) / mMainBoadrdH;
                //判断两者比例是否接近
                if ((mainBoardRatio + 0.1 >= docRatio) && (mainBoardRatio - 0.1 <= docRatio)) {
                    mMainBoardW = DoodleActivity.boardWidth;
                    mMainBoadrdH = DoodleActivity.boardHeight;
                    mMaxBW = mMainBoardW;
                    mMaxBH = mMainBoadrdH;
                    //该比例则算全屏比例
                    mBoardWidth = mWebWidth;
                    mBoardHeight = mWebHeight;
                } else {
                    if (mBoardWidth == 0) {
                        //初始化宽度问题
                        mBoardWidth = mWebWidth;
                        mBoardHeight = mWebHeight;
                    }
                }

                //设置pdf、ppt的容器
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flWebviewPdf.getLayoutParams();
                params.width = w;
                if (isMaxScale) {
                    params.height = h;
                } else {
                    params.height = h - mTB;
                }
                flWebviewPdf.setLayoutParams(params);

                // For PDF and .doc files, the list takes the panel width and the page's aspect
                // height, e.g. 960 wide on 800 by 1100 pages gives 1320 high. It grows to fill a
                // taller container when the scroll range fs2 is at least that height.
                if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
                    //判断是否满屏、非满屏
                    if (mListView != null) {
                        mBoardWidth = w;
                        mBoardHeight = Math.round(mPdfHeight * w / mPdfWidth);
                        params = (RelativeLayout.LayoutParams) flWebviewPdf.getLayoutParams();
                        params.width = w;
                        if (isMaxScale) {
                            params.height = h;
                        } else {
                            params.height = h - mTB;
                        }
                        flWebviewPdf.setLayoutParams(params);
                        float fww = mPdfScale * mPdfHeight;
                        float fs2 = (mPdfCounts) * fww - mWebHeight;

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                        layoutParams.width = mBoardWidth;
                        layoutParams.height = mBoardHeight;
                        if (fs2 >= mBoardHeight) {
                            if (params.height > mBoardHeight) {
                                layoutParams.height = params.height;
                            }
                        }

                        mListView.setLayoutParams(layoutParams);
                        // The layer is re-added with the container as wide as the list and as tall
                        // as the visible area. It is re-centred horizontally, rescaled to
                        // mBoardWidth / mPdfW and shifted to the current scroll. The helpers
                        // receive the new sizes and scroll limit.
                        if (mDoodleView != null) {
                            flBoard.removeAllViews();
                            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) flBoard.getLayoutParams();

                            params3.width = mBoardWidth;
                            params3.height = mWebHeight;
                            flBoard.setLayoutParams(params3);
                            flBoard.addView(mDoodleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            float fWValue = mBoardWidth - mDoodleView.getDoodleScale() * mPdfW;
                            float fHValue = mBoardHeight - mDoodleView.getDoodleScale() * mPdfH;
                            mDoodleView.setDoodleTranslationX(mDoodleView.getDoodleTranslationX() + fWValue / 2);
                            mDoodleView.setDoodleScale((float) mBoardWidth / mPdfW, mDoodleView.toX(mBoardWidth / 2), mDoodleView.toY(mBoardHeight / 2), 0);
                            mDoodleView.setDoodleTranslationY((mTopTransY - fPdfInYY) * mDoodleView.getDoodleScale());

                            int newH = mBoardWidth * mPdfH / mPdfW;
                            proBufOffice.setInWH(mPdfW, mPdfH, mBoardWidth, newH, mPdfWholeHeight);
                            proBufOffice.setInWebHeight(mWebHeight, fHValue);
                            mTouchGestureListener.setInWH(mBoardWidth, newH, mPdfW, mPdfH);
                            mTouchGestureListener.setPdfMax(mPdfCounts * mPdfH * mDoodleView.getDoodleScale() - mWebHeight, fPdfInYY);
                            mDoodleView.setDragDraw(false);
                        }
                        mServerDraw.setInWH(mBoardWidth, mBoardHeight, mMaxBH);
                    }
                } else if (inUrl.toLowerCase().endsWith(".xls") || inUrl.toLowerCase().endsWith(".xlsx")) {
                    // Spreadsheets re-apply the WebView offset; other types centre the WebView at
                    // the new area size.
                    doUpMovewExcel();
                } else {
                    if (mWebView != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER;
                        layoutParams.width = mWebWidth;
                        layoutParams.height = mWebHeight;
                        mWebView.setLayoutParams(layoutParams);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops all cached page layers and ServerDraws, so the next initDoodleViewData call creates
     * fresh ones.
     */
    public void clearMap() {
        if (mViewList != null) {
            mViewList.clear();
        }
        if (mDrawViewList != null) {
            mDrawViewList.clear();
        }
    }

    /**
     * Shows the received trigger data as a toast.
     */
    private void doTrigleClick(String data) {
        ToastUtils.showToast(mContext,"点击了触发器" + data);
    }

    /**
     * Applies a spreadsheet message from another member. Type 1 jumps to the sheet in field 2.
     * Type 4 scrolls to the column in field 1 and the row in field 2, and records that cell so the
     * page's echo is not sent back. Both types then re-send the zoom and recompute the offsets
     * from fields 1 and 2.
     */
    private void doChangeExcel(String data) {
        LogUtils.w("doChangeExcel", data);
        try {
            List<String> stringList = Arrays.asList(data.split(","));
            if (mWebView != null) {
                aty.runOnUiThread(() -> {
                    if (stringList.get(0).equals("1")) {
                        //与当前sheet不同、切换对应的sheet
                        int sheetP = Integer.parseInt(stringList.get(2));
                        mWebView.loadUrl("javascript:wxExcelJump(" + sheetP + ")");
                    } else if (stringList.get(0).equals("4")) {
                        //落点
                        int sheetC = Integer.parseInt(stringList.get(1));
                        int sheetR = Integer.parseInt(stringList.get(2));
                        mWebView.loadUrl("javascript:wxRoll(" + sheetC + "," + sheetR + ")");
                        oldRow = sheetR;
                        oldColumn = sheetC;
                        mExcelPoints.add(new Point(sheetC, sheetR));
                    }
                    float zoom = ((float) mExcelInitWidth / mMainBoardW) / density * 300;
                    Log.w("doChangeExcel", " zoom=" + zoom);
                    mWebView.loadUrl("javascript:wxExcelZoom(" + zoom + ")");
                    int sheetCol = Integer.parseInt(stringList.get(1));
                    int sheetRo = Integer.parseInt(stringList.get(2));
                    mExcleTop = (int) (sheetCol * density);
                    mExcleBottom = (int) (sheetRo * density * zoom / 100);
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 接收的PPT同步消息进行判断刷新
     *
     * @param data
     */
    private void doChangePPT(String data) {
        // A teacher handles type 10 requests by clicking previous or next in the page, and any
        // other type by jumping there. Non-teachers ignore type 10 and jump for other types. A
        // jump sets mCurrentPage from field 2, rebuilds the page layer, reloads its strokes and
        // calls wxJump with fields 2, 4 and 7, which must parse as integers.
        Log.w("ABC wxCounts", "doChangePPT: " + data);
        try {
            List<String> stringList = Arrays.asList(data.split(","));
            int sWxt = Integer.parseInt(stringList.get(0));
            if (isTeacher) {
                int functionC = Integer.parseInt(stringList.get(1));
                if (mWebView != null) {
                    if (sWxt == 10 && functionC == Configer.OFBTN_PRE) {
                        mWebView.loadUrl("javascript:" + "wxLastclick()");
                    } else if (sWxt == 10 && functionC == Configer.OFBTN_NEXT) {
                        mWebView.loadUrl("javascript:" + "wxNextclick()");
                    } else {
                        int functionP = Integer.parseInt(stringList.get(2));
                        int sdldl = Integer.parseInt(stringList.get(4));
                        int iclick = Integer.parseInt(stringList.get(7));
                        String sCLick = stringList.get(7);

                        mCurrentPage = functionP;
                        try {
                            aty.runOnUiThread(() -> {
                                initDoodleViewData(mMaxBW, mMaxBH, mCurrentPage);
                                doSetSnapPen(mCurrentPage, 1);//当前页需要再次加载笔迹
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:" + "wxJump(" + functionP + "," + sdldl + "," + iclick + ")");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                //接收rpc消息  判断是否画笔迹、跳转对应的页码
                if (sWxt != 10) {
                    int functionP = Integer.parseInt(stringList.get(2));
                    int sdldl = Integer.parseInt(stringList.get(4));
                    int iclick = Integer.parseInt(stringList.get(7));
                    String sCLick = stringList.get(7);

                    mCurrentPage = functionP;
                    try {
                        aty.runOnUiThread(() -> {
                            initDoodleViewData(mMaxBW, mMaxBH, mCurrentPage);
                            doSetSnapPen(mCurrentPage, 1);//当前页需要再次加载笔迹
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:" + "wxJump(" + functionP + "," + sdldl + "," + iclick + ")");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches an incoming message by type. Maximise records the normal geometry only when the
     * panel is not already maximised, and passes page 1 so nothing is sent back. Restore acts only
     * when the panel is maximised and clears isScaled first.
     */
    public void setReceivedBtnPRC(OfficeBtnClick officeBtnClick) {
        switch (officeBtnClick.getType()) {
            case Configer.RPC_OFFIC_MAX://收到放大的消息
                if (!isScaled) {
                    mWNoral = getWidth();
                    mHNoral = getHeight();
                    RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) getLayoutParams();
                    mLNoral = l.leftMargin;
                    mTNoral = l.topMargin;
                }
                doClickBtnScale(1, true, 0);
                break;
            case Configer.RPC_OFFIC_MIN://收到隐藏的消息
                doClickBtnMin(1);
                break;
            case Configer.RPC_OFFIC_CLOSE://收到关闭的消息
                doClickBtnClose(1);
                break;
            case Configer.RPC_OFFIC_PPT://ppt翻页跳转
                doChangePPT(officeBtnClick.getData());
                break;
            case Configer.RPC_OFFIC_TRIGER:
                doTrigleClick(officeBtnClick.getData());
                break;
            case Configer.RPC_OFFIC_EXCEL://excel切换sheet
                doChangeExcel(officeBtnClick.getData());
                break;
            case Configer.RPC_OFFIC_NOMAX://收到缩小的消息
                if (isScaled) {
                    isScaled = false;
                    doClickBtnScale(1, false, 1);
                }
                break;
        }
    }

    /**
     * Pushes the permission into both helpers and sets the role: 1 for a teacher, 2 for an
     * authorised user, unchanged otherwise. It then re-sends the spreadsheet zoom and recomputes
     * the buttons.
     */
    private void setInAuth() {
        if (proBufOffice != null) {
            proBufOffice.setInAuth(isAuth, isTeacher);
        }
        if (mTouchGestureListener != null) {
            mTouchGestureListener.setInAuth(isAuth, isTeacher);
        }
        if (isTeacher) {
            mRole = 1;
        } else if (isAuth) {
            mRole = 2;
        }
        doSetExcelMask();
        doSetBtnShow();
    }

    /**
     * When maximised, teachers see the left bar, plus the maximised previous and next buttons for
     * PPT. Otherwise teachers see the right bottom bar, plus the bottom previous and next buttons
     * for PPT. Others see only the PPT page buttons, and only when authorised.
     */
    private void doSetBtnShow() {
        try {
            if (isTeacher) {
                if (isMaxScale) {
                    if (inUrl.toLowerCase().endsWith(".xls") || inUrl.toLowerCase().endsWith(".xlsx")) {
                        mLLLeft.setVisibility(View.VISIBLE);
                        mLLPreNextScale.setVisibility(View.GONE);
                        mLLPreNextBtm.setVisibility(View.GONE);
                        mLLRightBtm.setVisibility(View.GONE);
                    } else if (inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")) {
                        mLLLeft.setVisibility(View.VISIBLE);
                        mLLPreNextScale.setVisibility(View.VISIBLE);
                        mLLPreNextBtm.setVisibility(View.GONE);
                        mLLRightBtm.setVisibility(View.GONE);
                    } else if (inUrl.toLowerCase().endsWith(".pdf") || inUrl.toLowerCase().endsWith(".doc") || inUrl.toLowerCase().endsWith(".docx")) {
                        mLLLeft.setVisibility(View.VISIBLE);
                        mLLPreNextScale.setVisibility(View.GONE);
                        mLLPreNextBtm.setVisibility(View.GONE);
                        mLLRightBtm.setVisibility(View.GONE);
                    }

                } else {
                    mLLLeft.setVisibility(View.GONE);
                    mLLPreNextScale.setVisibility(View.GONE);
                    mLLPreNextBtm.setVisibility(View.GONE);
                    if (inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")) {
                        mLLPreNextBtm.setVisibility(View.VISIBLE);
                    }
                    mLLRightBtm.setVisibility(View.VISIBLE);
                }
            } else {
                //学生只在有权限时显示PPT翻页按钮
                mLLLeft.setVisibility(View.GONE);
                mLLPreNextScale.setVisibility(View.GONE);
                mLLPreNextBtm.setVisibility(View.GONE);
                if (inUrl.toLowerCase().endsWith(".ppt") || inUrl.toLowerCase().endsWith(".pptx")) {
                    if (isAuth) {
                        if (isMaxScale) {
                            mLLPreNextScale.setVisibility(View.VISIBLE);
                        } else {
                            mLLPreNextBtm.setVisibility(View.VISIBLE);
                        }
                    }
                }
                mLLRightBtm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onLayoutSingleClick(float left, float top, float right, float bottom) {
        if (officeViewListener != null) {
            officeViewListener.onLayoutSingleClick(this, left, top, right, bottom);
        }
    }

    @Override
    protected void onLayoutDoubleClick() {
        if (officeViewListener != null) {
            officeViewListener.onLayoutDoubleClick(this);
        }
    }

    @Override
    protected void onLayoutLongClick() {
        if (officeViewListener != null) {
            officeViewListener.onLayoutLongClick(this);
        }
    }

    /**
     * Moves are reported to the listener and broadcast with the new left and top, but only when a
     * listener is set.
     */
    @Override
    protected void onLayoutMove(float oldLeft, float oldTop, float oldRight, float oldBottom, float newLeft, float newTop, float newRight, float newBottom, boolean end) {
        if (officeViewListener != null) {
            officeViewListener.onLayoutMove(this, oldLeft, oldTop, oldRight, oldBottom, newLeft, newTop, newRight, newBottom);
            sendMoveOfficeRpcMsg((int) newLeft, (int) newTop, mMainBoardW, mMainBoadrdH, inId);
        }
    }

    @Override
    protected void onLayoutZoom(float oldLeft, float oldTop, float oldRight, float oldBottom, float newLeft, float newTop, float newRight, float newBottom, boolean end) {
        // The size is taken between the edges, for example newLeft 100 and newRight 1060
        // give a width of 960. The scale message height excludes the bottom bar.
        int newWidth = (int) (newRight - newLeft);
        // The content is resized before the listener is told and the messages are broadcast, and
        // the scale message goes out before the move message.
        float newHeight = newBottom - newTop;
        changeViewSize(newWidth, (int) newHeight);
        if (officeViewListener != null) {
            officeViewListener.onLayoutZoom(this, oldLeft, oldTop, oldRight, oldBottom, newLeft, newTop, newRight, newBottom);
            sendScaleOfficeRpcMsg(newWidth, (int) (newHeight - mTB), mMainBoardW, mMainBoadrdH, inId);
            sendMoveOfficeRpcMsg((int) newLeft, (int) newTop, mMainBoardW, mMainBoadrdH, inId);

        }

    }

    @Override
    protected void onLayoutReset() {
        if (officeViewListener != null) {
            officeViewListener.onLayoutReset(this);
        }
    }

    /**
     * Stores both new permission flags and reapplies them to the helpers, the role and the
     * buttons.
     */
    @Override
    protected void onAuthChange(boolean isAuth, boolean isTeacher) {
        this.isAuth = isAuth;
        this.isTeacher = isTeacher;
        setInAuth();
    }

}
