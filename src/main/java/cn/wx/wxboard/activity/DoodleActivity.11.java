package cn.wx.wxboard.activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.net.bean.BoardPenDataResp;
import cn.wx.net.bean.BoardSnapBean;
import cn.wx.net.bean.LastPenResp;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.view.ChildClickableLinearLayout;
import cn.wx.wxboard.cloud.CloudPop;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.message.ServerDraw;
import cn.wx.wxboard.office.OfficeTitleBean;
import cn.wx.wxboard.office.OfficeView;
import cn.wx.wxboard.office.OfficeViewRelativeLayout;
import cn.wx.wxboard.snapshot.BoardScrollBean;
import cn.wx.wxboard.snapshot.BoardScrollSnap;
import cn.wx.wxboard.snapshot.MsgCallBack;
import cn.wx.wxboard.snapshot.OfficeAction;
import cn.wx.wxboard.snapshot.OfficeAddSnap;
import cn.wx.wxboard.snapshot.OfficeBtnClick;
import cn.wx.wxboard.snapshot.OfficeBtnsSnap;
import cn.wx.wxboard.snapshot.OfficeMoveBean;
import cn.wx.wxboard.snapshot.OfficeMoveSnap;
import cn.wx.wxboard.snapshot.OfficeScaleBean;
import cn.wx.wxboard.snapshot.OfficeScaleSnap;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.view.OTitleView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import wxboard.Wxboard;

/**
 * 描 述 :通用主页
 */
public abstract class DoodleActivity extends BaseActivity {

    public DoodleView mDoodleView;

    /**
     * These static fields are shared by every instance. boardHeight starts at 0 and must be set
     * before the page calculation in doSetSnapInit.
     */
    public static String mettingId;
    public static int boardWidth = 0;
    public static int boardHeight = 0;
    public LinearLayout mCenterLayout;
    private OfficeViewRelativeLayout officeViewRL;
    /**
     * 自定义标题头
     */
    private ChildClickableLinearLayout mllOfficeTitle;
    private CloudPop popCloud;

    private OfficeBtnsSnap mofficeBtnsSnap;
    private OfficeAddSnap mofficeAddSnap;
    private BoardScrollSnap mBoardScrollSnap;

    private int mAddSize;
    /**
     * 初始化分页
     */
    private int mSnapPageNo;
    private int mFirstPage;

    private String strLoadOf1;
    private String strLoadOf2;
    private String strLoadOf3;
    private Map<String, OfficeView> mOfficeViewMap;
    private List<OfficeTitleBean> mOfficeTitleList;
    static Context mContext;
    /**
     * 房间状态
     */
    public int mRoomStatus = 0;

    private CloudPop.CloudPopListener cloudPopClick;

    /**
     * 云端数据
     */
    private void showCloudPop() {
        // Toggles the popup: the first call creates and shows it, and later calls hide it if it is
        // showing or show it again.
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
        BoardScrollSnap snapshot = new BoardScrollSnap();
        List<BoardScrollBean> actionList = new ArrayList<>();
        // The full list for every open document is rebuilt in title order on each send, not just
        // the changed one. Documents without this state are left out.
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
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, 23, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }
    /**
     * 文档移动
     */
    private void doSendRpCMove(String strId) {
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
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, 18, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }
    /**
     * 文档缩放
     */
    private void doSendRpCScale(String strId) {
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
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, 19, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }
    /**
     * 文档按钮
     */
    private void doSendRpCChange(String strId) {
        OfficeBtnsSnap snapshot = new OfficeBtnsSnap();
        List<OfficeBtnClick> actionList = new ArrayList<>();
        if (mOfficeTitleList.size() > 0) {
            int mprogress = 0;
            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                if (officeView != null) {
                    // First finds the type of the hide/show click of the document strId.
                    if(strId.equals(titleBean.getInId()) && officeView.officeHideShowClick != null){
                        mprogress = officeView.officeHideShowClick.getType();
                        break;
                    }
                }
            }

            for (OfficeTitleBean titleBean: mOfficeTitleList) {
                OfficeView officeView = mOfficeViewMap.get(titleBean.getInId());
                if (officeView != null) {
                    // When that type is 6, type-6 hide/show clicks on every other document are
                    // cleared. This must run before the collection below, so only strId carries
                    // type 6 in the snapshot.
                    if(!strId.equals(titleBean.getInId()) && mprogress == 6 && officeView.officeHideShowClick != null){
                        if(officeView.officeHideShowClick.getType() == 6){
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
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, 16, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }
    /**
     * 开文档
     */
    private void doSendRpCAdd(String strId) {
        OfficeAddSnap snapshot = new OfficeAddSnap();
        List<OfficeAction> actionList = new ArrayList<>();
        // The current data is the document strId, while the list still holds every open document.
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
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, 15, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }

    /**
     * 关文档
     */
    private void doSendRpCAddDelete(String strId) {
        OfficeAddSnap snapshot = new OfficeAddSnap();
        List<OfficeAction> actionList = new ArrayList<>();
        if (mOfficeViewMap != null) {
            // The count includes strId, so the view being closed must still be in the map. With
            // more documents, the snapshot is resent without strId, and the current data is the
            // first remaining document in title order.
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
                WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, 15, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
            }else{
                snapshot.setCurrData(null);
                snapshot.setSnapshotData(null);
                WxSDKManager.getMsgManager().deleteGroupRpcMsg(mettingId, 15, 0L, 0L, null);
            }
        }
    }
    /**
     * 背景滑动
     */
    private void doSendRpCBoardScroll() {
        BoardScrollSnap snapshot = new BoardScrollSnap();
        List<BoardScrollBean> actionList = new ArrayList<>();
        BoardScrollBean scrollBean = new BoardScrollBean();
        scrollBean.setBoardId("552bdff4-1895-4150-a62f-0abd3508a82e");
        // The position sent is the negated vertical translation, which the receiver turns back
        // into a translation. For example, a translation of -600 is sent as 600 together with
        // boardWidth, so the receiver can rescale it.
        int xposition = -(int) mDoodleView.getDoodleTranslationY();
        scrollBean.setPos(xposition);
        scrollBean.setVWidth(boardWidth);
        actionList.add(scrollBean);
        snapshot.setSnapshotData(actionList);
        WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, 22, JSON.toJSONBytes(snapshot, SerializerFeature.DisableCircularReferenceDetect), false, EGSaveType.GSaveT_DoACover, null);
    }

    //关文档
    private void doRemoveView(String strId){
        OfficeView officeView = mOfficeViewMap.get(strId);
        if (officeView != null) {
            if (mOfficeTitleList.size() > 0) {
                // Iterates backwards so removing an entry does not shift the indices still to be
                // visited. Stops after the first match.
                for (int i = mOfficeTitleList.size() - 1; i >= 0; i--) {
                    if(mOfficeTitleList.get(i).getInId().equals(strId)) {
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
                    officeView.doSendRPCMsg(6, "", 0);
                }
            }
        }
    }

    /**
     * 分页数据
     */
    private void doSetSnapInit() {
        doLoadData();
        //如果有初始滚动
        if (mBoardScrollSnap != null) {
            if (mBoardScrollSnap.getSnapshotData().get(0).getBoardId().equals("552bdff4-1895-4150-a62f-0abd3508a82e")){
                // Rescales the sender's scroll position to this board's width. For example, pos
                // 1200 sent with vWidth 1920 becomes -600 when boardWidth is 960. Only the first
                // entry is read, so an empty snapshot list throws.
                float translationY = -(float) mBoardScrollSnap.getSnapshotData().get(0).getPos() * DoodleActivity.boardWidth / mBoardScrollSnap.getSnapshotData().get(0).getVWidth();
                mDoodleView.setDoodleTranslationY(translationY);

                doGetSnapPageNos();
                // Pages are 1-based: the int cast truncates the scrolled distance plus one board
                // height, then integer division by boardHeight gives the page. With boardHeight
                // 1000, a translation of 0 gives page 1 and -2500 gives (2500 + 1000) / 1000 = 3.
                // A boardHeight of 0 throws ArithmeticException here.
                int snapPageNo = (int) (-translationY + DoodleActivity.boardHeight) / DoodleActivity.boardHeight;
                mSnapPageNo = snapPageNo;
                mFirstPage = snapPageNo;
                doSetSnapPen(snapPageNo, 0);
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
                // Counts every snapshot entry, including null ones and ones that already have a
                // view.
                mAddSize = mofficeAddSnap.getSnapshotData().size();
                for (OfficeAction oOpenSend : mofficeAddSnap.getSnapshotData()) {
                    if(oOpenSend != null) {
                        //--防止有 已存在的View
                        OfficeView officeViewT = mOfficeViewMap.get(oOpenSend.getUuid());
                        if (officeViewT == null) {
                            runOnUiThread(() -> doAddOffice(oOpenSend));
                        }
                    }
                }
            }
        } else {
            mAddSize = 0;
            //显示的gone 标题
            if (mOfficeViewMap != null) {
                // Backwards removal keeps the remaining indices valid.
                for (int i = mOfficeTitleList.size() - 1; i >= 0; i--) {
                    mOfficeViewMap.remove(mOfficeTitleList.get(i).getInId());
                    mOfficeTitleList.remove(i);
                }
            }
            runOnUiThread(() -> mllOfficeTitle.setVisibility(View.GONE));
            strLoadOf1 = "1";
            strLoadOf2 = "2";
            strLoadOf3 = "3";
        }
        //如果有初始文档按钮
        if (mofficeBtnsSnap != null) {
            for (OfficeBtnClick officeBtn : mofficeBtnsSnap.getSnapshotData()) {
                if (officeBtn.getType() == 3) {
                    if (mOfficeTitleList.size() > 0) {
                        for (OfficeTitleBean titleBean: mOfficeTitleList) {
                            // mofficeAddSnap is dereferenced here, so it must be non-null whenever
                            // a type-3 button exists and titles are open.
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
                            // The map and title list are changed on the UI thread, in the order
                            // these calls were queued.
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
        // Queued after the removals above, so it sees the title list once they have run.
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
        // One-shot reload 10 s later. mSnapPageNo is read when it fires, not when it is posted.
        // The Handler is created inside runOnUiThread, so it runs on the UI thread.
        runOnUiThread(() -> new Handler().postDelayed(() -> {
            doSetSnapPen(mSnapPageNo, 0);
        }, 10000L));
    }

    /**
     * 获取pen最后uuid
     */
    private void doGetSnapLastUuid(String firstUuid, String lastUuid) {
        SnapShotHelper.getBoardSnapByLast(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e", 1, 1, new MsgCallBack<LastPenResp>() {
            @Override
            public void success(LastPenResp resp) {
                // With no earlier uuid, the latest data is drawn directly. Otherwise only the
                // range between the two uuids is fetched, and nothing is fetched when they are
                // equal.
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
        // Any exception stops the rest of the list, while strokes already drawn stay on the board.
        try {
            if (EmptyUtil.isNotEmpty(penRespList)) {
                if (penRespList.size() > 0) {
                    ServerDraw serverDraw = new ServerDraw(mDoodleView, true);
                    serverDraw.setInWH(boardWidth, boardHeight, boardHeight);
                    String strPic = "";
                    for (int i = 0; i < penRespList.size(); i++) {
                        BoardSnapBean mBsnapBean = JSON.parseObject(penRespList.get(i).getBrushstr(), BoardSnapBean.class);
                        // A non-zero dx or dy moves an existing item with the same dataid instead
                        // of drawing a new one.
                        if(mBsnapBean.getDx() != 0 || mBsnapBean.getDy() != 0){
                            List<IDoodleItem> allItem = mDoodleView.getAllItem();
                            // The list returned by getAllItem is the lock, so other code changing
                            // that list must synchronize on the same object.
                            synchronized (allItem) {
                                for (IDoodleItem item : allItem) {
                                    if (item.getUUID().equals(mBsnapBean.getDataid())) {
                                        PointF pcLocationm = item.getPCLocation();
                                        if (item.getPen() == DoodlePen.BITMAP) {
                                            // Both axes use the width ratio, so the aspect is
                                            // kept. For example, with a sender width of 1920 and a
                                            // local width of 960, a dx of 400 becomes 200.
                                            float fx2 = (float) boardWidth / mBsnapBean.getBoardWidth();
                                            float fdx2 = mBsnapBean.getDx() * fx2;
                                            float fdy2 = mBsnapBean.getDy() * fx2;
                                            item.setLocation(mDoodleView.toX(fdx2) + boardWidth/2 + mDoodleView.getDoodleTranslationX(),mDoodleView.toY(fdy2) + boardHeight/2 + mDoodleView.getDoodleTranslationY());
                                        }else{
                                            // Only the difference from the last applied PC
                                            // location is moved, so receiving the same dx and dy
                                            // again shifts nothing.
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
                                            // The pivot moves by the same delta, so rotation and
                                            // scaling stay centred on the moved item.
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
                                // Each point is "x,y". A malformed number throws, and the outer
                                // catch then drops every remaining entry of the list.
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

                                if (mBsnapBean.getType() == 2) {
                                    mPenBuilder = mPenBuilder.toBuilder()
                                            .setPen(false)
                                            .build();
                                }
                                // The point index sets the stroke phase: the first point begins,
                                // the last ends and the rest move. A list with a single point only
                                // begins and never sends an up.
                                if (j == 0) {
                                    mPenBuilder = mPenBuilder.toBuilder()
                                            .setMousetype(0)
                                            .build();
                                    serverDraw.onServerDrawBegin(mPenBuilder,mBsnapBean.getBoardWidth(),0);
                                } else if (j == strList.size() - 1) {
                                    mPenBuilder = mPenBuilder.toBuilder()
                                            .setMousetype(2)
                                            .build();
                                    serverDraw.onServerDrawUp(mPenBuilder,mBsnapBean.getBoardWidth(),0, mBsnapBean.getMessageid());
                                } else {
                                    mPenBuilder = mPenBuilder.toBuilder()
                                            .setMousetype(1)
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
                                doInsertPic(mBsnapBean.getUrl(), mBsnapBean.getDataid(), mBsnapBean.getDx(), mBsnapBean.getDy(), mBsnapBean.getBoardWidth(), 1,"",mBsnapBean.getWidth(),mBsnapBean.getHeight());
                            }).start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
