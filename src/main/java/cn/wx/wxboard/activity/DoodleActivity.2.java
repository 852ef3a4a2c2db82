package cn.wx.wxboard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import cn.sm.sdk.listener.MsgPageListener;
import cn.sm.sdk.listener.MsgPaintListener;
import cn.sm.sdk.listener.MsgRpcListener;
import cn.wx.net.WXClient;
import cn.wx.net.utils.LogUtils;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.view.ChildClickableLinearLayout;
import cn.wx.wxboard.R;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.cloud.CloudPop;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.office.OfficeTitleBean;
import cn.wx.wxboard.office.OfficeView;
import cn.wx.wxboard.office.OfficeViewListener;
import cn.wx.wxboard.snapshot.BoardScrollBean;
import cn.wx.wxboard.snapshot.BoardScrollSnap;
import cn.wx.wxboard.snapshot.OfficeAddSnap;
import cn.wx.wxboard.snapshot.OfficeBtnClick;
import cn.wx.wxboard.snapshot.OfficeBtnsSnap;
import cn.wx.wxboard.snapshot.OfficeMoveBean;
import cn.wx.wxboard.snapshot.OfficeMoveSnap;
import cn.wx.wxboard.snapshot.OfficeScaleBean;
import cn.wx.wxboard.snapshot.OfficeScaleSnap;
import cn.wx.wxboard.utils.ImageUtils;
import cn.wx.wxboard.utils.MyCountDownTimer;
import cn.wx.wxboard.utils.PDFUtil;
import cn.wx.wxboard.utils.TrackUtil;
import cn.wx.wxboard.utils.ZipUtils;
import cn.wx.wxboard.view.DoodleBitmap;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.view.OTitleListener;
import cn.wx.wxboard.view.OTitleView;
import com.quanodor.signal.CMsgInfo;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import wxboard.Wxboard;

/**
 * This is the abstract base for whiteboard screens. It routes incoming paint data, restores office
 * views from snapshots and handles share and insert broadcasts.
 */
public abstract class DoodleActivity extends BaseActivity {

    //主会议id
    public static String mettingId;

    /**
     * The board size is static and shared. It is used to centre inserted images and to scale
     * remote office positions and sizes.
     */
    public static int boardWidth;//白板宽度
    public static int boardHeight;//白板高度
    static Context mContext; //上下文
    public final int DEFAULT_COPY_SIZE = 20; //复制粘贴默认size
    public final int DEFAULT_TEXT_SIZE = 18; //文字默认大小
    public final int DEFAULT_BITMAP_SIZE = 80; //图片默认大小
    public final int PIC_ADD_NEW = 0;
    public final int PIC_ADD_SNAP = 1;
    public final int PIC_ADD_RECIVE = 2;
    public final int RESULT_ERROR = -111;
    public final int REQ_CODE_SELECT_IMAGE = 109;
    public final int REQ_CODE_SELECT_FILE = 110;
    private OfficeBtnsSnap mofficeBtnsSnap = null; //Office按钮Snap存储
    private OfficeMoveSnap mofficeMoveSnap = null; //Office移动Snap存储
    private OfficeScaleSnap mofficeScaleSnap = null; //Office缩放Snap存储
    private OfficeAddSnap mofficeAddSnap = null; //添加Office Snap存储

    private BoardScrollSnap mBoardScrollSnap = null;//白板滚动条Snap
    private BoardScrollSnap mPdfScrollSnap = null;//PDF滚动Snap
    private int mAddSize = 0;
    public DoodleView mDoodleView;  // 画板view
    IDoodle mDoodle;  // 画板
    private ProBufHelper mProBufHelper;
    private ChildClickableLinearLayout mllOfficeTitle;
    private CloudPop popCloud;
    public RelativeLayout rlLoadData;
    private List<CMsgInfo> snapshotData = new ArrayList<CMsgInfo>(); // 所有数据

    private IDoodleSet mDefaultSet = null;  // 保存画笔的样式和颜色的配置

    private boolean mBThumbLeft = true;
    private boolean bInserMap = false;//是否为插图
    int mToolsSelect = -1; //工具，画笔，橡皮，图表

    private int mSnapPageNo = 1;
    private int mFirstPage = 1;
    private boolean bLoadBd = false;//当在加载快照数据时为true
    private String strLoadOf1 = "";
    private String strLoadOf2 = "";
    private String strLoadOf3 = "";

    private List<ViewInfo> mViewDataList = new ArrayList<ViewInfo>();//分享页面数据
    private List<ViewInfo> mShareList = new ArrayList<ViewInfo>();//分享页面数据
    private List<ImageView> mTableIcons = new ArrayList<ImageView>();//图标
    private boolean mBChange = false;
    private int mSeekSize = -1;
    private boolean bOnePenClick = false;//连点笔区域使用
    private boolean bOneEraseClick = false;//连点橡皮区域使用

    private MsgRpcListener rpcListener = new MsgRpcListener() {
        @Override
        public void OnMessage(String senderId, String receiverId, String roomId, String msgType, long msgSeq,
                              long timestamp, long index, long total, boolean isTrans, boolean needexpire,
                              byte[] msgBody, int expire, long msgPriority, int retryCount, String src, String dst,
                              int pt, String sessionId, String zipDataMd5) {
            // All arguments are forwarded unchanged to rpcOnMessage.
            rpcOnMessage(senderId, receiverId, roomId, msgType, msgSeq, timestamp, index, total, isTrans, needexpire,
                    msgBody, expire, msgPriority, retryCount, src, dst, pt, sessionId, zipDataMd5);
        }
    };

    /**
     * Page messages are received and ignored.
     */
    private MsgPageListener msgPageListener = new MsgPageListener() {

        @Override
        public void OnMessage(String senderId, String receiverId, String roomId, String msgType, long msgSeq,
                              long timestamp, long index, long total, boolean isTrans, boolean needexpire,
                              byte[] msgBody, int expire, long msgPriority, int retryCount, String src, String dst,
                              int businessType, String sessionId, String zipDataMd5) {
        }
    };
    private MsgPaintListener msgPaintListener = new MsgPaintListener() {
        @Override
        public void OnMessage(String senderId, String receiverId, String roomId, String msgType, long msgSeq,
                              long paintType, long index, long total, boolean isTrans, boolean needexpire,
                              byte[] msgBody, int expire, long msgPriority, int retryCount, String src, String dst,
                              int businessType, String sessionId, String zipDataMd5) {
            // All paint messages are dropped until mProBufHelper exists.
            if (mProBufHelper == null) return;

            // Only paintType 1 is handled; every other paint type is ignored.
            if (paintType == 1L) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 忽略自己发出的消息
                        if (senderId.equals(WXClient.getInstance().userId)) return;

                        // Any parse or lookup failure is logged and the message is dropped.
                        try {
                            Wxboard.Actions actions = Wxboard.Actions.parseFrom(msgBody);
                            // 主白板的数据交给mProBufHelper, 其余交给对应的Office视图
                            if (actions.getData(0).getBoardId().equals("552bdff4-1895-4150-a62f-0abd3508a82e") && msgBody != null) {
                                mProBufHelper.setWhiteBoardData(msgBody);
                            } else {
                                // Data for a board id that has no open office view is discarded.
                                if (mOfficeTitleList.size() > 0) {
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

    public boolean hasExternalPremission = false;//是否有存储权限

    boolean isTeacher = true; //是否是老师
    private boolean isAuth = true; //是否有权限
    public int mRoomStatus = 1;//当前房间状态

    /**
     * This is a 30 s loading timeout with 1 s ticks. When it ends, it clears the loading flag and
     * the three loaded-file slots and hides the loading overlay whether or not loading finished.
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

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Configer.HIDEBTN)) {
                findViewById(R.id.ll_wx_se).setVisibility(View.GONE);
            } else if (action.equals(Configer.SHOWBTN)) {
                findViewById(R.id.ll_wx_se).setVisibility(View.VISIBLE);
            } else if (action.equals(Configer.INSERTBMP)) {
                mDoodle.setPen(DoodlePen.BITMAP);
                String bmpPath = intent.getStringExtra(Configer.INSERTBMP); //读取数据
                Bitmap bitmap = BitmapFactory.decodeFile(bmpPath);

                int h = bitmap.getHeight();
                int w = bitmap.getWidth();
                // If either side exceeds the board, both sides shrink to 3/4 once, so the image
                // can still be larger than the board. Example: 2000x1000 on a 1920x1080 board
                // becomes 1500x750.
                if (h > boardHeight|| w > boardWidth ) {
                    w = w * 3 / 4;
                    h = h * 3 / 4;
                }
                bitmap = ImageUtils.createBitmapFromPath(bmpPath, w, h);

                // This centres the image on the visible area in board coordinates by subtracting
                // the current total translation. The maths is integer: board 1920, w 1500, tranX 0
                // gives x = 960 - 750 = 210.
                float x = (boardWidth / 2 - w / 2) - mDoodleView.getAllTranX();
                float y = (boardHeight / 2 - h / 2) - mDoodleView.getAllTranY();
                IDoodleItem doodleBitmap = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(),
                        x, y, mContext);
                doodleBitmap.setUUID(UUID.randomUUID().toString());
                // The pivot is the image centre, using integer halves.
                doodleBitmap.setBMPPix(new PointF(w / 2, h / 2));
                // The create index is taken from the view's current item number.
                doodleBitmap.setCreateIndex(mDoodleView.getItemNo());
                mDoodle.addItem(doodleBitmap);
                mDoodle.refresh();

            } else if (action.equals(Configer.SHAREQR)) {

                for (ViewInfo viewInfo : mShareList) {
                    // 转化为bitmap
                    Bitmap bitmap = viewInfo.getView().getResultBitmap();
                    // Each page bitmap is saved under a time-named folder, and that folder is then
                    // listed and uploaded.
                    saveBitmapToLocal(Configer.SHARE_FILE_PATH + getTimeName(), bitmap);
                }
                //需要上传
                File[] files = new File(Configer.SHARE_FILE_PATH + getTimeName()).listFiles();
                uploadShareImage(files);
            } else if (action.equals(Configer.SHAREZIP)) {
                String zipName = intent.getStringExtra(Configer.SHAREZIP);
                // The zip name comes from the intent, so it must resolve inside the share folder
                // before anything is written.
                if (!isInShareFolder(zipName)) {
                    return;
                }
                // ZipType defaults to 1, which zips the images only. 2 builds a PDF and then
                // deletes the images. 3 builds a PDF and keeps the images as well. Any other value
                // is treated like 1.
                int b = intent.getIntExtra("ZipType", 1);

                for (ViewInfo viewInfo : mShareList) {
                    // 转化为bitmap
                    Bitmap bitmap = viewInfo.getView().getResultBitmap();
                    saveBitmapToLocal(Configer.SHARE_FILE_PATH + zipName, bitmap);
                }
                // The listing is taken before any PDF is written, so the delete loop for ZipType 2
                // removes only the saved page images and keeps the new PDF.
                File[] files = new File(Configer.SHARE_FILE_PATH + zipName).listFiles();
                if (b == 2) {
                    PDFUtil.createPdf(1.0f, mContext, Configer.SHARE_FILE_PATH + zipName);
                    for (File newfile : files) {
                        newfile.delete();//删除遍历所有文件
                    }
                } else if (b == 3) {
                    PDFUtil.createPdf(1.0f, mContext, Configer.SHARE_FILE_PATH + zipName);
                }
                // The same intent is reused. Progress 20 is sent before zipping and 100 after,
                // with the extra overwritten in place.
                Intent mIntent = new Intent(Configer.ZIPPRO);
                mIntent.putExtra(Configer.ZIPPRO, 20);
                sendBroadcast(mIntent);
                ZipUtils.ZipFolder(Configer.SHARE_FILE_PATH + zipName, Configer.SHARE_FILE_PATH, zipName);//生成zip
                mIntent.putExtra(Configer.ZIPPRO, 100);
                sendBroadcast(mIntent);

            }
        }
    };

    /**
     * Tool and pen sets map to their button ids. The instance initializer below fills these maps
     * before the constructor body runs.
     */
    Map<IDoodleSet, Integer> mBtnToolsIds = new HashMap<>();
    private Map<IDoodleSet, Integer> mBtnPenIds = new HashMap<>();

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

    private OfficeViewListener officeViewListener = new OfficeViewListener() {
        @Override
        public void onLayoutSingleClick(OfficeView view, float x, float y, float rawX, float rawY) {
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
        public void onLayoutMove(OfficeView view, float f, float f1, float f2, float f3, float f4, float f5,
                                 float f6, float f7) {
            view.bringToFront();
            setView2Top(view);
        }

        @Override
        public void onLayoutRecvMove(OfficeView view, int left, int top, String boardId, int boaWidth, int boaHeight) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                // 按白板宽度换算位置
                float scale = (float) boardWidth / boaWidth;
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
                layoutParams.width = (int) (width * scale);
                layoutParams.height = (int) (height * scale);
                view.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onLayoutZoom(OfficeView view, float f, float f1, float f2, float f3, float f4, float f5,
                                 float f6, float f7) {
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
            // Removal errors are logged and swallowed so the listener callback never throws.
            try {
                doRemoveView(inId);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.w("RemoveView Err", e.getMessage());
            }
        }

        @Override
        public void onHideView(String inId) {
            OfficeView view = mOfficeViewMap.get(inId);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            // The title bar stays visible while any title remains, even though this view is now
            // hidden.
            if (mOfficeTitleList.size() > 0) {
                mllOfficeTitle.setVisibility(View.VISIBLE);
            } else {
                mllOfficeTitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTouched(String inId) {
            OfficeView view = mOfficeViewMap.get(inId);
            // Only the teacher raises the view and broadcasts RPC type 6. The popup is dismissed
            // for every role.
            if (view != null && isTeacher) {
                view.bringToFront();
                setView2Top(view);
                view.doSendRPCMsg(6, "", 0);
            }
            dissmissPopup();
        }

        @Override
        public void LoadPenSnapSuccess(String inId, String fileType) {
            // Ids that are not in the office title list are not counted as loaded.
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

        @Override
        public void LoadSuccess(String inId, String fileType) {
            try {
                // Restoring runs only when an add snapshot exists, and every view change is posted
                // to the UI thread.
                if (mofficeAddSnap != null) {
                    if (EmptyUtil.isNotEmpty(mofficeAddSnap.getCurrData())) {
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
                        // Move, scale and button states are replayed only for entries whose board
                        // id matches this file and has an open view.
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
                    // If the snapshot holds a PDF scroll position for this board, it is restored.
                    // Otherwise the view is asked for its snapshot now and again after 5 s.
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
                                    // A Handler built with no looper binds to the current thread's
                                    // looper. Here that is the UI thread, so the second snapshot
                                    // request runs on it 5 s later.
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
                    // PPT files always get the two snapshot requests, even when a scroll position
                    // was restored above. The match is exact and case-sensitive against "ppt".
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
            // Only the teacher sends RPC messages. Type 16 is a change, plus add/delete when
            // subType is 3. 19 is scale, 18 is move, 15 is add and 23 is PDF scroll. Other types
            // are ignored.
            if (!isTeacher) {
                return;
            }
            if (type == 16) {
                doSendRpCChange(msg);
                if (subType == 3) {
                    doSendRpCAddDelete(msg);
                }
            } else if (type == 19) {
                doSendRpCScale(msg);
            } else if (type == 18) {
                doSendRpCMove(msg);
            } else if (type == 15) {
                doSendRpCAdd(msg);
            } else if (type == 23) {
                doSendPdfScroll(msg);
            }
        }
    };

    int iaddtop = 0;
    int iaddleft = 0;
    int iTmp = 0;

    private boolean isFirstOpenOffice = true;
    private int mWidgetH = 0;
    /**
     * LinkedHashMap keeps the open office views in the order they were added. Its size enforces
     * the three-file limit.
     */
    private Map<String, OfficeView> mOfficeViewMap = new LinkedHashMap<>();
    /**
     * A copy-on-write list lets the title list be iterated while titles are added or removed.
     */
    private List<OfficeTitleBean> mOfficeTitleList = new CopyOnWriteArrayList<>();

    private OTitleListener oTitleListener = new OTitleListener() {
        @Override
        public void onLayoutSingleClick(OTitleView view, String inId) {
            if (view != null) {
                OfficeView officeView = mOfficeViewMap.get(inId);
                if (officeView != null) {
                    officeView.setVisibility(View.VISIBLE);
                    officeView.bringToFront();
                    setView2Top(officeView);
                    officeView.doSendRPCMsg(6, "", 0);
                }
            }
        }
    };

    private CloudPop.CloudPopListener cloudPopClick = new CloudPop.CloudPopListener() {
        @Override
        public void cloudItemClick(String fileName, String fileType, String fileUrl) {
            // The extension check ignores case. Names outside this list open nothing.
            if (fileName.toLowerCase().endsWith(".ppt") || fileName.toLowerCase().endsWith(".pptx")
                    || fileName.toLowerCase().endsWith(".doc") || fileName.toLowerCase().endsWith(".docx")
                    || fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg")
                    || fileName.toLowerCase().endsWith(".bmp") || fileName.toLowerCase().endsWith(".png")
                    || fileName.toLowerCase().endsWith(".pdf") || fileName.toLowerCase().endsWith(".xls")
                    || fileName.toLowerCase().endsWith(".xlsx")) {

                TrackUtil.sendAppTrack(mContext, TrackUtil.CLOUD_OPEN, "1", mettingId);

                // More than two open views means three are already open, so a fourth is refused.
                // Only the teacher sees the toast.
                if (mOfficeViewMap.size() > 2) {
                    if (isTeacher)
                        ToastUtils.showToast(mContext, "最多同时打开三个文件");
                    return;
                }

                // Images are inserted straight onto the board with a fresh id and return here, so
                // the popup dismissal below applies only to documents.
                if (fileName.toLowerCase().endsWith(".png") || fileName.toLowerCase().endsWith(".bmp") || fileName.toLowerCase().endsWith(".jpg")
                        || fileName.toLowerCase().endsWith(".jpeg")) { // 图片
                    String inId = UUID.randomUUID().toString();
                    doInsertPic(fileName, inId, -1, -1, boardWidth, 0, fileType, 0, 0);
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

    /**
     * Canonical paths resolve ".." and symlinks, so the share name must end up strictly below
     * SHARE_FILE_PATH. Adding the separator rejects the base folder itself and siblings that only
     * share its prefix, such as "share2" next to "share". A null name or an IOException yields
     * false.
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
}
