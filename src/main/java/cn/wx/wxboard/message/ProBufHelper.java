/*
 * Links a local drawing view to a group message channel in both directions. Outgoing local edits
 * arrive through the setToSV* methods, which wrap each protobuf builder into a one-entry
 * Wxboard.Actions stamped with sender id, board id, page, sender size and the current time, and
 * append it to mListMsg. A main-looper timer fires every freTime milliseconds, merges everything
 * queued into one Actions and sends it as a group paint message. Incoming bytes go through
 * setWhiteBoardData into getServerDraw, which hands each OneAction by type to a doAction* method
 * that edits DoodleView items directly or through ServerDraw, with teacher-only snapshot updates
 * via SnapShotHelper. setInWH and setInAuth should run before any sending, because sizes start at
 * 0 and the permission flags start false; clearListenerProSDK stops the timers.
 */
package cn.wx.wxboard.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import cn.sm.sdk.WxSDKManager;
import cn.wx.net.bean.BoardSnapBean;
import cn.wx.net.upload.UploadFileUtil;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.bean.ItemTableBean;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.event.IViewLastListener;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.utils.BitmapUtils;
import cn.wx.wxboard.utils.ColorUtil;
import cn.wx.wxboard.view.DoodleBitmap;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import wxboard.Wxboard;

//消息处理
public class ProBufHelper {
    /**
     * Passed as the message type argument to sendGroupPaintMsg for every merged outgoing batch.
     */
    public static final int RPC_WHITEBOARD = 1;
    /**
     * Written as the senderId of every outgoing Actions, both per entry and on the merged batch.
     */
    private String mUserId;                        //用户id
    private String mRoomName;                      //房间号
    private Context mContext;                      //应用上下文
    /**
     * Outgoing buffer: each element holds exactly one OneAction built by a setToSV* method, and
     * the timer drains it on every tick; clearListenerProSDK may set it to null.
     */
    private List<Wxboard.Actions> mListMsg;
    private List<Wxboard.Actions> serverDatalist1;
    private String TAG = ProBufHelper.class.getSimpleName();
    private DoodleView mView = null;               //画板控件
    /**
     * Receives incoming pen, eraser and flow actions and shares the same DoodleView; setInWH,
     * setInAuth and setLastId forward sizes, the teacher flag and the last-stroke callback to it.
     */
    private ServerDraw mServerDraw;
    private long lastPenDataTime;

    /**
     * inWidth is sent as vwidth on every outgoing entry and used as the sender width when
     * rescaling incoming move, hand, bitmap and icon coordinates; inHeight is sent as vheight.
     */
    private int inWidth, inHeight;                 //发送端的宽和高
    /**
     * inSWidth is the divisor in the scroll scale of doActionHand; half of inSHeight is the
     * vertical offset that turns center-relative y values into view coordinates.
     */
    private int inSWidth, inSHeight;               //视频窗口的宽和高
    private int inWebHeight;                       //网页中板子的高度
    private float inScaleHeight = 0;               //累加的高度比例
    /**
     * Any outgoing action except pen is queued only when either flag is true; isTeacher alone also
     * enables snapshot deletion and saving when remote actions are applied.
     */
    private boolean isAuth = false, isTeacher = false;//老师还是学生身份，是否拥有授权
    /**
     * Called with the item uuid at the start of each incoming delete, before the view is searched,
     * so it fires even when no local item matches.
     */
    private IMainBmpDeleteListener bmpDeleteListener = null;
    /**
     * Receives drag positions for any board other than the fixed board id; stays null when the
     * four-argument constructor is used, and such drags are then dropped.
     */
    private IViewMoveListener viewMoveListener;
    /**
     * Bound to the main looper, so both polling loops and the decoded-bitmap insertion in
     * doActionBMP run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Baseline vertical translation of the view; doActionHand scrolls relative to it, and it is
     * re-read in the five-argument constructor and in setInWH.
     */
    private float fZeroY = 1.0f;                          //初始纵向偏移

    /**
     * Delay in milliseconds between runs of the send loop and the parse loop; 16 ms gives at most
     * about 60 runs per second each.
     */
    private long freTime = 16, parseTime = 16;

    /**
     * Leaves viewMoveListener null and fZeroY at 1.0f until setInWH is called; the polling loops
     * start at once, so batches may go out with width and height 0 if edits are queued before
     * setInWH.
     */
    public ProBufHelper(DoodleView mView, Context context, String UserId, String Roomname) {
        this.mView = mView;
        this.mContext = context;
        this.mUserId = UserId;
        this.mRoomName = Roomname;
        mListMsg = new ArrayList<>();
        // Bounded queue holding at most 10000 Actions; it is replaced by null in
        // clearListenerProSDK.
        serverDatalist = new ArrayBlockingQueue<>(10000);
        // ServerDraw draws into the same view that this helper edits, so both work on one item
        // list.
        mServerDraw = new ServerDraw(mView);
        getPolling();
    }

    /**
     * Kept in fields so that each lambda can repost itself by reference and clearListenerProSDK
     * can cancel it.
     */
    private Runnable mTimeCounterRunnable, runnable;

    /**
     * Same setup as the four-argument constructor, but it also stores the drag listener and takes
     * the view's current vertical translation as the scroll baseline.
     */
    public ProBufHelper(DoodleView mView, Context context, String UserId, String Roomname, IViewMoveListener viewMoveListener) {
        this.mView = mView;
        this.mContext = context;
        this.mUserId = UserId;
        this.mRoomName = Roomname;
        mListMsg = new ArrayList<>();
        serverDatalist = new ArrayBlockingQueue<>(10000);
        mServerDraw = new ServerDraw(mView);
        this.viewMoveListener = viewMoveListener;
        fZeroY = this.mView.getDoodleTranslationY();
        getPolling();
    }

    /**
     * Starts two independent self-reposting loops on the main handler; each run does its work and
     * then schedules the next run freTime or parseTime later, so the real period is the work time
     * plus the delay.
     */
    private void getPolling() {
        mTimeCounterRunnable = () -> {
            //定时向房间发送白板数据消息
            sendMsgToPCServer();
            // Reposting after the send finishes means a slow send delays the next tick instead of
            // stacking runs.
            mHandler.postDelayed(mTimeCounterRunnable, freTime);
        }; mHandler.postDelayed(mTimeCounterRunnable, freTime);
        runnable = () -> {
            //解析队列的数据
            parseServerData();
            // Same reposting pattern as the send loop, with its own delay parseTime.
            mHandler.postDelayed(runnable, parseTime);
        }; mHandler.postDelayed(runnable, parseTime);
    }

    //删除图片时的回调
    public interface IMainBmpDeleteListener {
        /**
         * Receives the uuid carried by the incoming delete action.
         */
        void bmpDelete(String uuid);
    }

    /**
     * May be set to null; doActionDelete checks for null before calling.
     */
    public void setBmpDeleteListener(IMainBmpDeleteListener bmpDeleteListener) {
        this.bmpDeleteListener = bmpDeleteListener;
    }

    /*
     *   参数1 ：发送端的原始宽
     *   参数2 ：发送端的原始高
     *   参数3 ：视频窗口的宽
     *   参数4 ：视频窗口的高
     *   参数5 : 倍率，为0时高度不变，否则高度乘以50
     * */
    public void setInWH(int in_Width, int in_Height, int in_SWidth, int in_SHeight, int samplingRate) {
        // Example: in_Height 20 with samplingRate 0 gives inHeight 20; with samplingRate 3 it also
        // gives 1000, since any nonzero rate multiplies by 50 and the rate's value is not used.
        this.inWidth = in_Width;
        if (samplingRate == 0) {
            this.inHeight = in_Height;
        } else {
            this.inHeight = in_Height * 50;
        }
        this.inSWidth = in_SWidth;
        this.inSHeight = in_SHeight;
        // ServerDraw receives the raw in_Height, not the possibly multiplied inHeight.
        mServerDraw.setInWH(in_SWidth, in_SHeight, in_Height);
        // Re-reading the baseline here means later remote scrolls on the fixed board are measured
        // from the view's position at the time of this call.
        fZeroY = mView.getDoodleTranslationY();
    }

    /*
     *   参数1 ：权限
     *   参数2 ：老师还是学生
     *
     *
     * */
    public void setInAuth(boolean is_Auth, boolean is_Teacher) {
        // Both flags are read at the moment each setToSV* call is made, so edits queued before
        // this call are judged by the old flags.
        this.isAuth = is_Auth;
        this.isTeacher = is_Teacher;
        mServerDraw.setTeacher(is_Teacher);
    }

    /*
     *   接收网页中白板的高度
     *   并累加高度比例
     *
     * */
    public void setInWebHeight(int in_WebHeight, float in_ScaleHeight) {
        // The web height is replaced while the ratio adds up across calls: calls with 0.5 and then
        // 0.25 leave inScaleHeight at 0.75.
        this.inWebHeight = in_WebHeight;
        this.inScaleHeight = inScaleHeight + in_ScaleHeight;
    }

    /*
     *   设置最后一条笔迹的id及回调
     *
     * */
    public void setLastId(String uu_id, IViewLastListener listener ) {
        // Passed straight to ServerDraw, which keeps the id and callback.
        mServerDraw.setLastId(uu_id, listener);
    }

    /*
     *   主页的调用消息接口
     *
     *
     * */
    public void setWhiteBoardData(byte[] data) {
        // Parse errors and exceptions thrown out of getServerDraw are caught and printed; an
        // exception that escapes one action handler skips the remaining actions of that same
        // batch.
        try {
            getServerDraw(Wxboard.Actions.parseFrom(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除消息并停止轮询
     */
    public void clearListenerProSDK() {
        // The buffers are cleared and nulled only when mListMsg holds at least one message; the
        // handler callbacks below are removed in every case.
        if (mListMsg.size() > 0) {
            mListMsg.clear();
            mListMsg = null;
            serverDatalist.clear();
            serverDatalist = null;
        }
        // removeCallbacksAndMessages(null) drops every pending post on this handler, including the
        // parse loop and any bitmap insertion still queued by doActionBMP.
        mHandler.removeCallbacks(mTimeCounterRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    /*
     *   定时把待发送的数据合并成一条消息发送
     *
     * */
    private void sendMsgToPCServer() {
        // On an idle tick nothing is sent, so no empty batches go out.
        if (mListMsg == null || mListMsg.isEmpty()) {
            return;
        }
        // One builder is reused for every entry; vwidth and vheight are set once from the current
        // sizes, so each merged entry carries the sizes at send time.
        Wxboard.OneAction.Builder OneData = Wxboard.OneAction.newBuilder();
        OneData.setVwidth(inWidth);
        OneData.setVheight(inHeight);
        Wxboard.Actions.Builder MsgsData = Wxboard.Actions.newBuilder();
        MsgsData.setSenderId(mUserId);
        // Each queued Actions was built with exactly one OneAction, which is why only index 0 is
        // read.
        for (Wxboard.Actions msg : mListMsg) {
            Wxboard.OneAction data = msg.getData(0);
            // Keeps the time stamped when the action was queued, not the send time.
            OneData.setTime(data.getTime());
            // Each branch copies board id, page, message id, type and the matching payload from
            // the queued entry into the shared builder.
            if (data.getActiontype() == Wxboard.OneAction.ActionType.Move) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Move)
                        .setMovedata(data.getMovedata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Hand) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Hand)
                        .setHanddata(data.getHanddata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Pen) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Pen)
                        .setPendata(data.getPendata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Eraser) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Eraser)
                        .setEraserdata(data.getEraserdata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Delete) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Delete)
                        .setDeletedata(data.getDeletedata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Flow) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Flow)
                        .setFlowdata(data.getFlowdata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Pixmap) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Pixmap)
                        .setPixmapdata(data.getPixmapdata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Color) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Color)
                        .setColordata(data.getColordata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Copy) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Copy)
                        .setCopydata(data.getCopydata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.ClearItems) {
                // ClearItems carries no payload, so only the common fields are copied.
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.ClearItems);
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.FlowChange) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.FlowChange)
                        .setFlowchangedata(data.getFlowchangedata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.TableChange) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.TableChange)
                        .setTablechangedata(data.getTablechangedata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Icon) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Icon)
                        .setIcondata(data.getIcondata());
            } else if (data.getActiontype() == Wxboard.OneAction.ActionType.Background) {
                OneData.setBoardId(data.getBoardId())
                        .setPage(data.getPage())
                        .setMessageid(data.getMessageid())
                        .setActiontype(Wxboard.OneAction.ActionType.Background)
                        .setBackgrounddata(data.getBackgrounddata());
            }
            // addData with a builder appends a built copy of the builder's current state, so the
            // next iteration's setter calls do not change entries already added.
            MsgsData.addData(OneData);
        }
        // The buffer is emptied before sending, and a failed send is not queued again. Example:
        // five pen points queued within one 16 ms window leave as one Actions with five data
        // entries.
        mListMsg.clear();
        sendMsgToServer(MsgsData.build());
    }

    /**
     * 添加消息到发送队列
     */
    private void addVectorMsg(Wxboard.Actions actions) {
        // No size limit and no permission check here; the setToSV* callers do the gating.
        mListMsg.add(actions);
    }

    /*
     *   向房间发送白板数据消息
     * */
    private void sendMsgToServer(Wxboard.Actions msg) {
        // Serialized bytes go to the room as a group paint message of type RPC_WHITEBOARD; any
        // exception is printed and that batch is lost.
        try {
            WxSDKManager.getMsgManager().sendGroupPaintMsg(mRoomName, RPC_WHITEBOARD, msg.toByteArray(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *   笔迹事件的发送接口
     *   抬笔时生成消息id
     * */
    public void setToSVPenData(Wxboard.PenData.Builder pendata, String boardId, int page, long time) {
        // Unlike the other senders, pen data is queued without checking isTeacher or isAuth; the
        // time argument is ignored and System.currentTimeMillis() is stamped instead.
        try {
            String msgid = "";
            // Only the pen-up entry gets a random UUID message id; down and move entries carry an
            // empty id, so the id marks a finished stroke.
            if (pendata.getMousetype() == Configer.PEN_UP) {
                msgid = UUID.randomUUID().toString();
            }
            // setTel(true) changes the caller's own builder as well as the queued copy.
            pendata.setTel(true);
            Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                    .setPage(page).setMessageid(msgid)
                    .setActiontype(Wxboard.OneAction.ActionType.Pen)
                    .setVwidth(inWidth).setVheight(inHeight)
                    .setPendata(pendata)
                    .setTime(System.currentTimeMillis()).build();
            Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                    .addData(onedata).build();
            addVectorMsg(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //移动事件的响应
    public void setToSVMoveData(Wxboard.MoveData.Builder movedata, String boardId, long time) {
        try {
            // Move entries are dropped unless the user is teacher or authorized; the page is
            // always 1 and the message id is empty.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Move)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setMovedata(movedata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拖动事件的发送
    public void setToSVHandData(Wxboard.HandData.Builder handData, String boardId, long time) {
        try {
            // Drag entries use the caller's board id, which decides on the receiving side whether
            // the main view scrolls or the drag listener is called.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Hand)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setHanddata(handData)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //擦除事件的响应接口
    //参数1位EraserData的Data类型
    public void setToSVEraseData(Wxboard.EraserData.Builder erasedata, String boardId, int page, long time) {
        try {
            // Eraser entries keep the caller's page, unlike most other types here, which always
            // send page 1.
            if (isTeacher || isAuth) {
                erasedata.setTel(true);
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                        .setPage(page).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Eraser)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setEraserdata(erasedata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除事件的响应接口
    //参数1位DeleteData的Data类型
    public void setToSVDeleteData(Wxboard.DeleteData.Builder deletedata, String boardId, long time) {
        try {
            // Carries only the uuid-bearing DeleteData; the receiver removes its newest item with
            // that uuid.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Delete)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setDeletedata(deletedata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //改变颜色事件的响应接口
    //参数1位ColorData的Data类型
    public void setToSVColorData(Wxboard.ColorData.Builder colordata, String boardId, long time) {
        try {
            // The receiver parses the color string with Color.parseColor, so the string must be in
            // a format that parser accepts.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Color)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setColordata(colordata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //复制事件的响应接口
    //参数1位CopyData的Data类型
    public void setToSVCopyData(Wxboard.CopyData.Builder copydata, String boardId, long time) {
        try {
            // The receiver copies the item whose uuid matches and gives the copy the builder's
            // copy id.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Copy)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setCopydata(copydata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //清空事件的响应接口
    public void setToSVClearData() {
        try {
            // Takes no board id and uses the fixed board id string; receivers clear their whole
            // view.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId("552bdff4-1895-4150-a62f-0abd3508a82e")
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.ClearItems)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //流程图事件的响应接口
    //参数1位FlowData的Data类型
    public void setToSVFlowData(Wxboard.FlowData.Builder flowdata, String boardId, long time) {
        try {
            if (isTeacher || isAuth) {
                // Flow shapes keep the caller's board id and are drawn on the receiving side by
                // ServerDraw.
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Flow)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setFlowdata(flowdata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //流程图改变事件的响应接口
    //参数1位FlowChangeData的Data类型
    public void setToSVFlowChangeData(Wxboard.FlowChangeData.Builder flowchangdata, String boardId, long time) {
        try {
            if (isTeacher || isAuth) {
                // The receiver applies the color, font size, font color, text and fill flag from
                // this builder to the matching item.
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId(boardId)
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.FlowChange)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setFlowchangedata(flowchangdata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //表格改变事件的响应接口
    //参数1位TableChangeData的Data类型
    public void setToSVTableChangeData(Wxboard.TableChangeData.Builder tablechangdata, long time) {
        try {
            // Table changes are sent with the fixed board id; the operate code in the builder
            // selects the change on the receiving side.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId("552bdff4-1895-4150-a62f-0abd3508a82e")
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.TableChange)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setTablechangedata(tablechangdata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //图片事件的响应接口
    //参数1位PixmapData的Data类型
    public void setToSVPixBmpData(Wxboard.PixmapData.Builder pixdata, long time) {
        try {
            // Pixmap entries use the fixed board id; receivers download the image from the URL in
            // the builder, and an empty URL adds nothing.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId("552bdff4-1895-4150-a62f-0abd3508a82e")
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Pixmap)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setPixmapdata(pixdata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //系列图事件的响应接口
    //参数1位IconData的Data类型
    public void setToSVIconData(Wxboard.IconData.Builder icondata, long time) {
        try {
            // The icon type is used on the receiving side as a key into DoodleActivity.mListIcon
            // to load a bundled image.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId("552bdff4-1895-4150-a62f-0abd3508a82e")
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Icon)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setIcondata(icondata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //背景事件的响应接口
    //参数1位BackgroundData的Data类型
    public void setToSVBackGroundData(Wxboard.BackgroundData.Builder backgrounddata, long time) {
        try {
            // Background entries use the fixed board id and are handed to DoodleActivity on
            // receipt.
            if (isTeacher || isAuth) {
                Wxboard.OneAction onedata = Wxboard.OneAction.newBuilder().setBoardId("552bdff4-1895-4150-a62f-0abd3508a82e")
                        .setPage(1).setMessageid("")
                        .setActiontype(Wxboard.OneAction.ActionType.Background)
                        .setVwidth(inWidth).setVheight(inHeight)
                        .setBackgrounddata(backgrounddata)
                        .setTime(System.currentTimeMillis()).build();
                Wxboard.Actions msg = Wxboard.Actions.newBuilder().setSenderId(mUserId)
                        .addData(onedata).build();
                addVectorMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*************************************实体绘制******************************/
    //绘制删除图形
    //老师端同时删除快照
    private void doActionDelete(Wxboard.DeleteData item, int v_Width, int v_Height) {
        // The listener is notified before the search; the list is then walked from newest to
        // oldest, and only the first matching item is removed, with its snapshot also deleted when
        // this side is the teacher.
        try {
            //通知删除对应图片
            if (null != bmpDeleteListener)
                bmpDeleteListener.bmpDelete(item.getUuid());
            List<IDoodleItem> hisList = mView.getAllItem();
            for (int i = hisList.size() - 1; i >= 0; i--) {
                IDoodleItem drawItem = hisList.get(i);
                if (drawItem.getUUID().equals(item.getUuid())) {
                    if (isTeacher) {
                        SnapShotHelper.deleteBoardSnapByid(DoodleActivity.mettingId, drawItem.getUUID());
                    }
                    mView.removeItem(drawItem);
                    mView.refresh();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清空画板
    private void doActionClear() {
        // The teacher side also deletes the snapshots stored for the fixed board id, so a later
        // snapshot reload does not restore cleared items.
        mView.clear();
        if (isTeacher) {
            SnapShotHelper.deleteBoardSnapByErase(DoodleActivity.mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e");
        }
    }

    //绘制图片内容
    private void doActionBMP(Wxboard.PixmapData item, int v_Width, int v_Height) {
        // The pen is switched to BITMAP even when the URL is empty; download failures are ignored
        // and add nothing.
        mView.setPen(DoodlePen.BITMAP);
        if (!item.getUrl().isEmpty())
            UploadFileUtil.getBmpFile(item.getUrl(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final Bitmap localBit;
                    // try-with-resources closes the response after decoding; decodeStream returns
                    // null if the body is not an image.
                    try (Response res = response) {
                        localBit = BitmapFactory.decodeStream(res.body().byteStream());
                    }
                    // The OkHttp callback runs off the UI thread, so creating and adding the view
                    // item is posted to the main handler.
                    mHandler.post(() -> {
                        // Incoming x and y are relative to the board center: inWidth 1280 and x
                        // -100 give 540; integer division halves the sizes, so an odd inWidth of
                        // 1281 adds 640.
                        float x = item.getX() + inWidth / 2;                                                           //坐标进行适配
                        float y = item.getY() + inSHeight / 2;
                        IDoodleItem bmpStrItem = new DoodleBitmap(mView, localBit, mView.getSize(), x, y, mContext);
                        bmpStrItem.setUUID(item.getUuid());
                        bmpStrItem.setLocation(x, y);
                        bmpStrItem.setCreateIndex(mView.getItemNo());
                        mView.addItem(bmpStrItem);
                        mView.refresh();
                    });
                }
            });
    }

    //绘制流程图
    private void doActionFlow(Wxboard.FlowData item, int v_Width, int v_Height) {
        // Flow drawing is delegated whole to ServerDraw along with the sender size.
        mServerDraw.onServerFlowDraw(item, v_Width, v_Height);
    }

    //流程图属性改变
    private void doActionFlowChange(Wxboard.FlowChangeData item, int v_Width, int v_Height) {
        // Searches newest to oldest and changes only the first match; a color string that
        // Color.parseColor rejects, or an item that is not a DoodlePath, throws and is caught here
        // with the item possibly half updated.
        try {
            List<IDoodleItem> hisList = mView.getAllItem();
            for (int i = hisList.size() - 1; i >= 0; i--) {
                IDoodleItem drawItem = hisList.get(i);
                if (drawItem.getUUID().equals(item.getUuid())) {
                    drawItem.setColor(new DoodleColor(Color.parseColor(item.getColor())));
                    ((DoodlePath) drawItem).setChangeStatus(item.getFontsize(), Color.parseColor(item.getFontcolor()), item.getText());
                    // The file flag of the change data selects filled (true) or hollow (false).
                    changeFillOrHollow(drawItem, item.getFile());
                    mView.refresh();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //表格图属性改变
    private void doActionTableChange(Wxboard.TableChangeData item, int v_Width, int v_Height) {
        try {
            List<IDoodleItem> hisList = mView.getAllItem();
            for (int i = hisList.size() - 1; i >= 0; i--) {
                IDoodleItem drawItem = hisList.get(i);
                if (drawItem.getUUID().equals(item.getUuid())) {
                    // Operate codes are compared with ==: 64 recolors, 0x01 adds a column, 0x02
                    // adds a row, 0x04 deletes a column, 0x08 deletes a row, 0x10 toggles fill and
                    // 0x20 sets cell text; a combined value such as 0x03 matches no branch.
                    if (item.getOperate() == 64)
                        drawItem.setColor(new DoodleColor(Color.parseColor(item.getColor())));
                    else if (item.getOperate() == 0x01)
                        ((DoodlePath) drawItem).AddColumn(null);
                    else if (item.getOperate() == 0x02)
                        ((DoodlePath) drawItem).AddRow(null);
                    else if (item.getOperate() == 0x04)
                        ((DoodlePath) drawItem).DelColumn(null);
                    else if (item.getOperate() == 0x08)
                        ((DoodlePath) drawItem).DelRow(null);
                    else if (item.getOperate() == 0x10)
                        changeFillOrHollow(drawItem, item.getFile());
                    else if (item.getOperate() == 0x20 || item.getOperate() == 0x40) {
                        ItemTableBean rtb = new ItemTableBean();
                        // The cell id comes from getIndex with the table's current column count,
                        // e.g. row 1, column 2, 4 columns gives 7.
                        rtb.setId(getIndex(item.getRow(), item.getColume(), ((DoodlePath) drawItem).getColumn()));
                        rtb.setiContext(item.getText() + "");
                        rtb.setiSize(item.getFontsize());
                        rtb.setiColor(Color.parseColor(item.getFontcolor()));
                        ((DoodlePath) drawItem).addShapeTableText(rtb);
                    }
                    mView.refresh();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绘制系列图
    private void doActionIcon(Wxboard.IconData item, int v_Width, int v_Height) {
        mView.setPen(DoodlePen.BITMAP);
        // The icon type is a key into DoodleActivity.mListIcon for an asset file name; the bitmap
        // is loaded from assets on the calling thread, and a null result makes the next line
        // throw.
        String bmpUrl = DoodleActivity.mListIcon.get(item.getIcontype());                                              //图标文件名
        Bitmap localBit = BitmapUtils.getBitmapFromAssets(mContext, bmpUrl);                //获取图片文件
        // 发来的是图标中心相对白板中心的位置（白板一页高inSHeight），这里要的是左上角
        float x = item.getX() + inWidth / 2 - localBit.getWidth() / 2f;                              //坐标进行适配
        float y = item.getY() + inSHeight / 2 - localBit.getHeight() / 2f;
        IDoodleItem bmpStrItem = new DoodleBitmap(mView, localBit, mView.getSize(), x, y, mContext);   //插入图片
        bmpStrItem.setUUID(item.getUuid());
        bmpStrItem.setLocation(x, y);
        bmpStrItem.setCreateIndex(mView.getItemNo());
        mView.addItem(bmpStrItem);
        mView.refresh();
    }

    //插入背景
    private void doActionBackground(Wxboard.BackgroundData item, int v_Width, int v_Height) {
        ((DoodleActivity) mContext).doChangeBgData(item);
    }

    //拖动数据
    //主板时按比例滚动画板纵向位置，其他板交给回调处理
    private void doActionHand(Wxboard.HandData item, int v_Width, int v_Height, String board_ID) {
        // On the fixed board the view scrolls: scale = sender width / inSWidth, e.g. v_Width 1920
        // and inSWidth 960 give 2, so y 300 sets translation Y to fZeroY - 150.
        if (board_ID.equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
            float loacalScale = (float) v_Width / inSWidth;
            mView.setDoodleTranslationY(fZeroY - item.getY() / loacalScale);
        } else if (!board_ID.equals("552bdff4-1895-4150-a62f-0abd3508a82e")) {
            float temp = v_Width;
            if (null != viewMoveListener) {
                // localScale = v_Width / inWidth; e.g. 1920 / 1280 = 1.5, so y 300 becomes 200 and
                // a negative y becomes 0 first, while x is passed unscaled.
                float localScale = temp / inWidth;
                float clampedY = item.getY() > 0 ? item.getY() : 0f;
                viewMoveListener.viewDragMove(item.getX(), clampedY / localScale, v_Width, v_Height);
            }
        }
    }

    /**
     * Callback for drags on boards other than the fixed one; it gets raw x, rescaled y and the
     * sender's width and height.
     */
    public interface IViewMoveListener {
        void viewDragMove(float moveX, float moveY, int vWidth, int vHeight);
    }

    //移动图形
    //松开时老师端保存快照
    private void doActionMove(Wxboard.MoveData itemData, int v_Width, int v_Height) {
        // Walks items newest to oldest and handles only the first match: down and move events
        // shift it, and a pen-up event does not move it but, on the teacher side, saves its new
        // position as a snapshot.
        try {
            List<IDoodleItem> hisList = mView.getAllItem();
            for (int i = hisList.size() - 1; i >= 0; i--) {
                IDoodleItem drawItem = hisList.get(i);
                if (drawItem.getUUID().equals(itemData.getUuid())) {
                    // The last position reported by the sender, needed so non-bitmap items can be
                    // moved by the change since the previous event.
                    PointF prePointF = drawItem.getPCLocation();                              //用实际值计算
                    if (itemData.getMousetype() != Configer.PEN_UP) {
                        if (drawItem.getPen() == DoodlePen.BITMAP) {
                            //按宽度比例换算位置
                            float disScale = (float) inWidth / v_Width;
                            float actureX = itemData.getX() * disScale;
                            float actureY = itemData.getY() * disScale;
                            drawItem.setLocation(mView.toX(actureX) + inWidth / 2 + mView.getDoodleTranslationX(),
                                    mView.toY(actureY) + inSHeight / 2 + mView.getDoodleTranslationY());
                        } else {
                            // Other items move by the change: a previous position of (100, 50) and
                            // a new one of (130, 40) shift location, eraser data and pivot by
                            // (+30, -10).
                            float changeX = itemData.getX() - prePointF.x;
                            float changeY = itemData.getY() - prePointF.y;
                            drawItem.setPCLocation(itemData.getX(), itemData.getY());
                            PointF pf = drawItem.getLocation();
                            pf.set(pf.x + changeX, pf.y + changeY);
                            //变换橡皮数据
                            if (drawItem instanceof DoodlePath) {
                                ((DoodlePath) drawItem).changePCErase(changeX, changeY);
                            }
                            drawItem.setLocation(pf.x, pf.y);
                            drawItem.setNewTrans(itemData.getX(), itemData.getY());
                            drawItem.setPivotX(drawItem.getPivotX() + changeX);
                            drawItem.setPivotY(drawItem.getPivotY() + changeY);
                        }
                        mView.refresh();
                    }
                    if (isTeacher && itemData.getMousetype() == Configer.PEN_UP) {          //松开时保存快照
                        BoardSnapBean snapBean = new BoardSnapBean();
                        snapBean.setDataid(drawItem.getUUID());
                        snapBean.setMessageid(UUID.randomUUID().toString());
                        if (drawItem.getPen() == DoodlePen.BITMAP) {
                            //坐标要进行处理
                            float tranX = mView.toX(drawItem.getLocation().x + mView.getDoodleTranslationX() - DoodleActivity.boardWidth / 2);
                            tranX = tranX - DoodleActivity.boardWidth;
                            float tranY = mView.toY(drawItem.getLocation().y + mView.getDoodleTranslationY() - DoodleActivity.boardHeight / 2);
                            // Page = truncate((tranY + H/2) / H) + 1: with boardHeight 1000, tranY
                            // 1200 gives page 2, and tranY -700 truncates 0 and gives page 1.
                            snapBean.setPage((int) ((tranY + DoodleActivity.boardHeight / 2) / DoodleActivity.boardHeight) + 1);
                            snapBean.setUrl(((DoodleBitmap) drawItem).getSnapUrl());
                            snapBean.setDx((int) tranX);
                            snapBean.setDy((int) tranY);
                            snapBean.setWidth(((DoodleBitmap) drawItem).getBitmapW());                   //传实际宽和实际高
                            snapBean.setHeight(((DoodleBitmap) drawItem).getBitmapH());
                        } else if (drawItem.getShape() == DoodleShape.HAND_WRITE || drawItem.getShape() == DoodleShape.COLOR_WRITE) {
                            snapBean.setPage((int) ((((DoodlePath) drawItem).getSnapFirstPointY() + DoodleActivity.boardHeight / 2) / DoodleActivity.boardHeight) + 1);
                            snapBean.setUrl("");
                            snapBean.setPos(((DoodlePath) drawItem).getSnapPoints());
                            snapBean.setColor(ColorUtil.int2Hex(((DoodleColor) ((DoodlePath) drawItem).getColor()).getColor()));
                            snapBean.setType(((DoodlePath) drawItem).getShape() == DoodleShape.HAND_WRITE ? 0 : 2);
                            snapBean.setWidth((int) ((DoodlePath) drawItem).getSize());
                            snapBean.setDx((int) drawItem.getNewTrans().x);
                            snapBean.setDy((int) drawItem.getNewTrans().y);
                        }
                        // Other shapes reach this point with only data id, message id, z value and
                        // board width set.
                        snapBean.setzValue(1);
                        snapBean.setBoardWidth(DoodleActivity.boardWidth);
                        // Snapshots are always posted against the fixed board id and the current
                        // meeting id.
                        SnapShotHelper.sendHttpBoardSnap(snapBean,
                                "552bdff4-1895-4150-a62f-0abd3508a82e", DoodleActivity.mettingId);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拷贝图形
    private void doActionCopy(Wxboard.CopyData item, int v_Width, int v_Height) {
        try {
            List<IDoodleItem> hisList = mView.getAllItem();
            for (int i = hisList.size() - 1; i >= 0; i--) {
                IDoodleItem drawItem = hisList.get(i);
                if (drawItem.getUUID().equals(item.getUuid())) {
                    // The item number is read before adding, so the copy takes the next create
                    // index and records the source's index via AddFromIndex.
                    int itemIndex = mView.getItemNo();
                    IDoodleItem copyItem = null;
                    if (drawItem.getPen() == DoodlePen.BITMAP) {
                        DoodleBitmap toBmp = (DoodleBitmap) drawItem;
                        // A bitmap copy reuses the source's Bitmap object and is placed at the
                        // source's pivot before the location below replaces it.
                        copyItem = new DoodleBitmap(mView, toBmp.getBitmap(), mView.getSize(), toBmp.getPivotX(), toBmp.getPivotY(), mContext);
                    } else {
                        if (drawItem.getPen() == DoodlePen.BRUSH) {
                            Path drawPath = new Path();
                            if (drawItem.getShape() == DoodleShape.HAND_WRITE || drawItem.getShape() == DoodleShape.COLOR_WRITE) {
                                // Brush items are rebuilt from the source's origin path: free-hand
                                // shapes start from an empty Path, other shapes from a zero-size
                                // shape.
                                copyItem = DoodlePath.toPath(mView, drawPath);
                            } else {
                                copyItem = DoodlePath.toShape(mView, 0f, 0f, 0f, 0f);
                            }
                            copyItem.setShape(drawItem.getShape());
                            ((DoodlePath) copyItem).updatePath(((DoodlePath) drawItem).getOriginPath());
                        }
                    }
                    // The copy's position comes from the message through the view's toX and toY,
                    // and the copy gets the message's copy id as its uuid.
                    copyItem.setLocation(mView.toX(item.getX()), mView.toY(item.getY()));
                    copyItem.setPivotX(drawItem.getPivotX());
                    copyItem.setPivotY(drawItem.getPivotY());
                    copyItem.setUUID(item.getCopyid());
                    copyItem.setCreateIndex(itemIndex);
                    copyItem.AddFromIndex(drawItem.getCreateIndex());
                    copyItem.setColor(drawItem.getColor());
                    copyItem.setSize(drawItem.getSize());
                    copyItem.setItemRotate(drawItem.getItemRotate());
                    copyItem.setChangeSteps(1);
                    copyItem.setShow(true);
                    copyItem.setSelected(false);
                    mView.addItem(copyItem);
                    mView.refresh();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 改变颜色
     *
     * */
    private void doActionColor(Wxboard.ColorData item, int v_Width, int v_Height) {
        try {
            List<IDoodleItem> hisList = mView.getAllItem();
            for (int i = hisList.size() - 1; i >= 0; i--) {
                IDoodleItem drawItem = hisList.get(i);
                // Only the newest item with the uuid is recolored; a color string that
                // Color.parseColor rejects throws and leaves the item unchanged.
                if (drawItem.getUUID().equals(item.getUuid())) {
                    //修改颜色
                    drawItem.setColor(new DoodleColor(Color.parseColor(item.getColor())));
                    mView.refresh();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绘制擦除图形
    private void doActionErase(Wxboard.EraserData item, int v_Width, int v_Height) {
        try {
            // Down, move and up are sent to the matching ServerDraw erase step; any other mouse
            // type is ignored.
            if (item.getMousetype() == Configer.PEN_DOWN) {
                mServerDraw.onEraseDrawBegin(item, v_Width, v_Height);
            } else if (item.getMousetype() == Configer.PEN_MOVE) {
                mServerDraw.onEraseDrawMove(item, v_Width, v_Height);
            } else if (item.getMousetype() == Configer.PEN_UP) {
                mServerDraw.onEraseDrawUp(item, v_Width, v_Height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绘制笔迹图形
    private void doActionPen(Wxboard.PenData item, long itemTime, int v_Width, int v_Height, String msgId) {
        try {
            // The message id matters only at pen-up, because senders set it only on the up event.
            if (item.getMousetype() == Configer.PEN_DOWN) {                                          //状态为0开始绘制
                mServerDraw.onServerDrawBegin(item, v_Width, v_Height);
            } else if (item.getMousetype() == Configer.PEN_MOVE) {                                   //状态为1绘制中
                mServerDraw.onServerDrawMove(item, itemTime, v_Width, v_Height);
            } else if (item.getMousetype() == Configer.PEN_UP) {                                    //状态为2绘制结束
                mServerDraw.onServerDrawUp(item, v_Width, v_Height, msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换图形的填充与空心，fill为true时改为填充
    private void changeFillOrHollow(IDoodleItem drawItem, boolean fill) {
        // A null shape, a shape outside the nine fill/hollow pairs, or a shape already in the
        // requested state is left as it is.
        if (drawItem.getShape() == null) {
            return;
        }
        if (!fill) {
            if (drawItem.getShape() == DoodleShape.TB_RECTCIRCLE_FILL) {
                drawItem.setShape(DoodleShape.TB_RECTCIRCLE_HOLLOW);
            } else if (drawItem.getShape() == DoodleShape.TB_RECT_FILL) {
                drawItem.setShape(DoodleShape.TB_RECT_HOLLOW);
            } else if (drawItem.getShape() == DoodleShape.TB_DIAMAND_FILL) {
                drawItem.setShape(DoodleShape.TB_DIAMAND_HOLLOW);
            } else if (drawItem.getShape() == DoodleShape.TB_SIXHEXAGON_FILL) {
                drawItem.setShape(DoodleShape.TB_SIXHEXAGON_HOLLOW);
            } else if (drawItem.getShape() == DoodleShape.TB_QIBANDS_FILL) {
                drawItem.setShape(DoodleShape.TB_QIBANDS_HOLLOW);
            } else if (drawItem.getShape() == DoodleShape.TB_FOURTHPARA_FILL) {
                drawItem.setShape(DoodleShape.TB_FOURTHPARA_HOLLOW);
            } else if (drawItem.getShape() == DoodleShape.TB_CIRCLE_FILL) {
                drawItem.setShape(DoodleShape.TB_CIRCLE_HOLLOW);
            } else if (drawItem.getShape() == DoodleShape.TB_TABLE_FILL) {
                drawItem.setShape(DoodleShape.TB_TABLE_HOLLOW);
            } else if (drawItem.getShape() == DoodleShape.TB_TRANGLE_FILL) {
                drawItem.setShape(DoodleShape.TB_TRANGLE_HOLLOW);
            }
        } else if (drawItem.getShape() == DoodleShape.TB_RECTCIRCLE_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_RECTCIRCLE_FILL);
        } else if (drawItem.getShape() == DoodleShape.TB_RECT_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_RECT_FILL);
        } else if (drawItem.getShape() == DoodleShape.TB_DIAMAND_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_DIAMAND_FILL);
        } else if (drawItem.getShape() == DoodleShape.TB_SIXHEXAGON_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_SIXHEXAGON_FILL);
        } else if (drawItem.getShape() == DoodleShape.TB_QIBANDS_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_QIBANDS_FILL);
        } else if (drawItem.getShape() == DoodleShape.TB_FOURTHPARA_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_FOURTHPARA_FILL);
        } else if (drawItem.getShape() == DoodleShape.TB_CIRCLE_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_CIRCLE_FILL);
        } else if (drawItem.getShape() == DoodleShape.TB_TABLE_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_TABLE_FILL);
        } else if (drawItem.getShape() == DoodleShape.TB_TRANGLE_HOLLOW) {
            drawItem.setShape(DoodleShape.TB_TRANGLE_FILL);
        }
    }

    /**
     * Holds up to 10000 incoming batches; it is created in both constructors and cleared and
     * nulled by clearListenerProSDK.
     */
    private BlockingQueue<Wxboard.Actions> serverDatalist;

    /**
     * Called by the parse loop every parseTime milliseconds on the main thread.
     */
    private void parseServerData() {
    }

    private int getIndex(int row, int column, int columnCount) {
        // Row-major, 1-based index with 0-based row and column: row 0, column 0 gives 1, and row
        // 2, column 1 with 3 columns gives 8.
        return row * columnCount + (column + 1);
    }

    //从网络地址下载图片
    public Bitmap getImageBitmap(String url) {
        // Blocking HTTP request on the calling thread, which Android forbids on the main thread;
        // returns null for a malformed URL, an I/O failure or data that is not an image.
        Bitmap bm = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }


    /**************************socket数据解析********************************/
    public void getServerDraw(Wxboard.Actions msgs) {
        // Actions run in list order on the caller's thread; action types without a branch below
        // are skipped.
        List<Wxboard.OneAction> dataList = msgs.getDataList();
        for (Wxboard.OneAction msg : dataList) {
            if (msg.getActiontype() == Wxboard.OneAction.ActionType.Move) {
                doActionMove(msg.getMovedata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Hand) {
                // Drag handling alone also needs the board id, to choose between scrolling the
                // view and calling the listener.
                doActionHand(msg.getHanddata(), msg.getVwidth(), msg.getVheight(), msg.getBoardId());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Pen) {
                // Pen handling also passes the entry's time and message id to ServerDraw.
                doActionPen(msg.getPendata(), msg.getTime(), msg.getVwidth(), msg.getVheight(), msg.getMessageid());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Eraser) {
                doActionErase(msg.getEraserdata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Delete) {
                doActionDelete(msg.getDeletedata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Flow) {
                doActionFlow(msg.getFlowdata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Pixmap) {
                doActionBMP(msg.getPixmapdata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Color) {
                doActionColor(msg.getColordata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Copy) {
                doActionCopy(msg.getCopydata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.ClearItems) {
                doActionClear();
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.FlowChange) {
                doActionFlowChange(msg.getFlowchangedata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.TableChange) {
                doActionTableChange(msg.getTablechangedata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Icon) {
                doActionIcon(msg.getIcondata(), msg.getVwidth(), msg.getVheight());
            } else if (msg.getActiontype() == Wxboard.OneAction.ActionType.Background) {
                doActionBackground(msg.getBackgrounddata(), msg.getVwidth(), msg.getVheight());
            }
        }
    }

    public void setToSVTopData(Wxboard.TopData.Builder topdata, String boardId, long time) {
    }
}
