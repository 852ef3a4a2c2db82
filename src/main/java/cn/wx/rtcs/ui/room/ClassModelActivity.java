/*
 * Runs one live class on top of the whiteboard activity. It requests media permissions, joins the
 * SDK group, pulls other members' streams and publishes its own, and keeps the member list,
 * hand-raise list, chat and video-box positions in step with the other participants. Group RPC
 * messages, member events, stream events and chat arrive through SDK listeners and are moved to
 * the main thread with runOnUiThread or the mHandle handler, which open and close the many popups.
 * Shared media and layout state lives in the static flags here and in RoomUtil statics, and
 * onDestroy resets them. The flow is initInterface, requestPermission, onGranted, initMedia, group
 * join, then snapshot sync; leaving always goes through roomback.
 */
package cn.wx.rtcs.ui.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.enumType.EGSaveType;
import cn.sm.sdk.enumType.EMsgType;
import cn.sm.sdk.enumType.EOffReason;
import cn.sm.sdk.enumType.EUSaveType;
import cn.sm.sdk.enumType.RpcMsgType;
import cn.sm.sdk.listener.GUserListener;
import cn.sm.sdk.listener.MsgChatListener;
import cn.sm.sdk.listener.StreamStateListener;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.GroupJoinAndGetGUserListCallback;
import cn.sm.sdk.utils.EarphoneReceiverHelper;
import cn.sm.sdk.utils.SdkUtils;
import cn.wx.net.WXClient;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.bean.DaTiKaTijiao;
import cn.wx.rtcs.bean.DaTiQiStart;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.bean.RandomBean;
import cn.wx.rtcs.bean.RoomChat;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.bean.RoomLayout;
import cn.wx.rtcs.bean.RoomMute;
import cn.wx.rtcs.bean.UserAudio;
import cn.wx.rtcs.bean.UserAuth;
import cn.wx.rtcs.bean.UserStage;
import cn.wx.rtcs.bean.UserVideo;
import cn.wx.rtcs.bean.VideoAction;
import cn.wx.rtcs.bean.VideoSnapshot;
import cn.wx.rtcs.db.ChatNumBean;
import cn.wx.rtcs.db.ChatNumDao;
import cn.wx.rtcs.utils.ClassRecordUtils;
import cn.wx.rtcs.utils.FileUtils;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.utils.permission.OnRequestPermissionsCallback;
import cn.wx.rtcs.utils.permission.PermissionHelper;
import cn.wx.rtcs.utils.permission.PermissionStringUtil;
import cn.wx.rtcs.utils.task.MyTask;
import cn.wx.rtcs.utils.task.MyTaskHelp;
import cn.wx.rtcs.view.room.ChatPop;
import cn.wx.rtcs.view.room.ClassEndPop;
import cn.wx.rtcs.view.room.ClassInfoPop;
import cn.wx.rtcs.view.room.DaTiKaPop;
import cn.wx.rtcs.view.room.DaTiKaSubjectivePop;
import cn.wx.rtcs.view.room.DaTiQiAnswerPop;
import cn.wx.rtcs.view.room.DaTiQiAnswerSubjectivePop;
import cn.wx.rtcs.view.room.DaTiQiEndPop;
import cn.wx.rtcs.view.room.DaTiQiStartPop;
import cn.wx.rtcs.view.room.DelayPopup;
import cn.wx.rtcs.view.room.RandomMemberPop;
import cn.wx.rtcs.view.room.RandomWinnerPop;
import cn.wx.rtcs.view.room.RoomLayoutPop;
import cn.wx.rtcs.view.room.RoomMemberPop;
import cn.wx.rtcs.view.room.RoomSettingPop;
import cn.wx.rtcs.view.video.VideoView;
import cn.wx.rtcs.view.video.VideoViewListener;
import cn.wx.rtcs.view.video.VideoViewRL;
import cn.wx.rtcs.view.video.VideoviewPop;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.snapshot.OfficeAction;
import cn.wx.wxboard.snapshot.OfficeBtnClick;
import cn.wx.wxboard.snapshot.OfficeMoveBean;
import cn.wx.wxboard.snapshot.OfficeScaleBean;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.utils.MyCountDownTimer;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.quanodor.signal.CGUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClassModelActivity extends DoodleActivity implements OnRequestPermissionsCallback {

    /**
     * Assigned in initInterface; isRun treats a null context as an unusable activity, so handler
     * messages are dropped until it is set.
     */
    Context mContext;
    private AudioManager mAudioManager;
    private EarphoneReceiverHelper receiverHelper;

    /**
     * onActivityResult also routes through this helper, so both permission callbacks rely on
     * requestPermission having run first.
     */
    private PermissionHelper permissionHelper;//需要在onRequestPermissionResult之前实例化一个对象
    /**
     * Becomes true only in onGranted and is reset to false by onRefuse and onDenied; it is passed
     * into RoomUtil camera/mic helpers and the setting pop to gate local media actions.
     */
    private boolean isPremission = false;

    /**
     * Stays null until the group join callback delivers it; the hand button ignores touches while
     * it is null. Many handlers parse its ext-info JSON into GUExtInfoBean, modify one flag and
     * push the whole JSON back with updateGroupUserInfo.
     */
    private CGUserInfo myUserInfo;//自己的成员信息
    VideoViewRL videoViewRL;//视频框容器

    /**
     * Keyed by user id. The entry for RoomUtil.userId exists only while this device shows its own
     * video box, which is why several paths treat a null lookup as "not on stage". roomback waits
     * for this map to become empty, and publishFinishElse stops inviting members once it holds 6
     * boxes. initInterface replaces this initial instance.
     */
    Map<String, VideoView> mUserVideoMap = new LinkedHashMap<>();//用户视频框
    /**
     * Replaced by a LinkedList in initInterface and rebuilt wholesale on each join or rejoin;
     * addUserToList and delUserToList are synchronized on the activity, and entries are matched by
     * getStrUserId.
     */
    List<CGUserInfo> userList = new ArrayList<>();//用户列表
    /**
     * Teacher-side list of members whose hand flag is set; ivStudentHand is shown while it is
     * non-empty and hidden once it empties.
     */
    private List<CGUserInfo> handUserList = new LinkedList<>();
    /**
     * Answers received through RPC_DATIQI_SUBMIT; the same list is handed to whichever answer pop
     * is opened and is cleared when that pop closes, so each quiz round starts empty.
     */
    private List<DaTiKaTijiao> daanList = new LinkedList<>();

    List<RoomChatData> chatList = new LinkedList<RoomChatData>();//聊天列表

    /**
     * Last non-default position of each user's video box, keyed by user id in insertion order.
     * Entries are added on move, zoom and raise, removed on reset, user exit or leaving the stage,
     * and the whole map is cleared when the layout type changes or is restored.
     */
    Map<String, VideoAction> videoSnapshotMap = new LinkedHashMap<>();//备份的视频布局

    /**
     * Polled every 100 ms by publishFinishElse; it is set once local publishing has been settled,
     * including the case where there is nothing to publish.
     */
    boolean isPublishFinished = false;//是否推流成功

    /**
     * Set when another non-Android device asks this one to sign out; roomback then answers with
     * RoomUtil.sendRoomSignOutRs and clears it.
     */
    private boolean isElseDeviceJoin = false;//是否被其他设备加入进来

    private MediaPlayer mediaPlayer;

    private ClassRecordUtils classRecordUtils;//课堂记录

    //摄像头语音推流
    public static boolean isMuteAudio = false;//是否禁音
    /**
     * These statics outlive the activity and are reset in onDestroy. isAudio and isVideo are local
     * preferences read from settings, while isMuteAudio and isMuteVideo are restrictions applied
     * by the teacher or the room mute; local capture starts only when the preference is on and the
     * matching mute is off.
     */
    public static boolean isMuteVideo = false;//是否黑屏
    public static boolean isAudio = true;//麦克风状态
    public static boolean isVideo = true;//摄像头状态
    public static boolean isStage = false;//是否上台
    public static boolean isAuth = false;//是否授权白板

    //课程相关时间
    private long startTime;//课程开始时间
    /**
     * Extended by DelayPopup's delay callback; startClassEndCountDown counts down to this value
     * and classInfoPop is shown with it.
     */
    private long endTime;//课程结束时间
    private String strLenTime;//课程时长
    private String teacherName;//老师名称
    private String className;//课程名称
    private String classNumber;//课程编号

    //下课倒计时
    private CountDownTimer classEndcountDownTimer;

    /**
     * roomSettingPop is set to null whenever it is dismissed, so the next onClickSetting builds a
     * fresh one; chatPop, roomMemberPop, roomLayoutPop, classInfoPop and randomWinnerPop are
     * instead kept and shown again.
     */
    private RoomSettingPop roomSettingPop;//设置视图
    private RoomMemberPop roomMemberPop;//成员列表视图
    private RoomLayoutPop roomLayoutPop;//布局视图
    private ClassInfoPop classInfoPop;//课程信息视图
    ChatPop chatPop;//聊天室视图
    private RandomMemberPop randomMemberPop;//随机点人视图
    private RandomWinnerPop randomWinnerPop;//随机点人结果视图
    /**
     * isDaTiEnd treats any non-null quiz pop field as a round still in progress, so a close path
     * that leaves a field set keeps the quiz and random-pick buttons from opening a new pop.
     */
    private DaTiQiStartPop daTiQiStartPop;//答题器第一步视图
    private DaTiQiEndPop daTiQiEndPop;//答题器第二步视图
    private DaTiKaPop daTiKaPop;//答题卡视图
    private DaTiKaSubjectivePop daTiKaSubjectivePop;//答题卡主观题视图
    private DaTiQiAnswerPop daTiQiAnswerPop;//答题器第三步视图
    private DaTiQiAnswerSubjectivePop daTiQiAnswerSubjectivePop;//主观题答题器第三步视图
    private VideoviewPop videoviewPop;//点击视频框弹出视图

    //成员列表点击监听
    private RoomMemberPop.VideoVoiceClickListener videoVoiceClickListener = new RoomMemberPop.VideoVoiceClickListener() {
        // The own video box may be null when this device is not on stage; RoomUtil receives it
        // together with the permission flag and the current member info.
        @Override
        public void video(boolean isON) {
            VideoView myVideoView = mUserVideoMap.get(RoomUtil.userId);
            RoomUtil.clickLocSettingVideo(isPremission, ClassModelActivity.this, isON, myVideoView, myUserInfo);
        }

        @Override
        public void voice(boolean isON) {
            VideoView myVideoView = mUserVideoMap.get(RoomUtil.userId);
            RoomUtil.clickLocSettingVoice(isPremission, ClassModelActivity.this, isON, myVideoView, myUserInfo);
        }
    };

    //底部设置视图点击监听
    private RoomSettingPop.SettingClick settingClick = new RoomSettingPop.SettingClick() {

        // Without an own video box there is nothing to publish from, so the current isAudio flag
        // is written into the member ext info instead; isON is not consulted on that path.
        @Override
        public void switchMic(boolean isON) {
            VideoView myVideoView = mUserVideoMap.get(RoomUtil.userId);
            if (myVideoView == null) {
                GUExtInfoBean subGUExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                subGUExtInfoBean.setAudio(isAudio);
                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(subGUExtInfoBean), null);
                return;
            }
            // While the teacher or room mute is in force, switching the mic on only announces
            // isAudio in the ext info and does not start publishing.
            if (isON) {
                if (!isMuteAudio) {
                    RoomUtil.startPublishAudio(true, ClassModelActivity.this, myVideoView, myUserInfo);
                } else {
                    GUExtInfoBean subGUExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    subGUExtInfoBean.setAudio(isAudio);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(subGUExtInfoBean), null);
                }
            } else {
                RoomUtil.stopPublishAudio(true, ClassModelActivity.this, myVideoView, myUserInfo);
            }
        }

        // If video is already being published, switchCamera is called instead of selecting a
        // camera; otherwise publishing starts, or, when muted or off stage, only the video flag is
        // set to true in the ext info. cameraBack has the same body.
        @Override
        public void cameraFront() {
            //切换前置摄像头
            if (WxSDKManager.getMediaManager().isPublishVideo()) {
                WxSDKManager.getMediaManager().switchCamera();
            } else {
                VideoView myVideoView = mUserVideoMap.get(RoomUtil.userId);
                if (myVideoView != null) {
                    if (!isMuteVideo) {
                        RoomUtil.startPublishVideo(true, ClassModelActivity.this, myVideoView, myUserInfo);
                    } else {
                        GUExtInfoBean subGUExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        subGUExtInfoBean.setVideo(true);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(subGUExtInfoBean), null);
                    }
                } else {
                    GUExtInfoBean subGUExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    subGUExtInfoBean.setVideo(true);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(subGUExtInfoBean), null);
                }
            }
        }

        // Same steps as cameraFront: the body does not distinguish front from back.
        @Override
        public void cameraBack() {
            //切换后置摄像头
            if (WxSDKManager.getMediaManager().isPublishVideo()) {
                WxSDKManager.getMediaManager().switchCamera();
            } else {
                VideoView myVideoView = mUserVideoMap.get(RoomUtil.userId);
                if (myVideoView != null) {
                    if (!isMuteVideo) {
                        RoomUtil.startPublishVideo(true, ClassModelActivity.this, myVideoView, myUserInfo);
                    } else {
                        GUExtInfoBean subGUExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        subGUExtInfoBean.setVideo(true);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(subGUExtInfoBean), null);
                    }
                } else {
                    GUExtInfoBean subGUExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    subGUExtInfoBean.setVideo(true);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(subGUExtInfoBean), null);
                }
            }
        }

        // With an own box the video stream is stopped; without one only the current isVideo flag
        // is written to the ext info.
        @Override
        public void cameraClose() {
            //关闭摄像头
            VideoView myVideoView = mUserVideoMap.get(RoomUtil.userId);
            if (myVideoView != null) {
                RoomUtil.stopPublishVideo(true, ClassModelActivity.this, myVideoView, myUserInfo);
            } else {
                GUExtInfoBean subGUExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                subGUExtInfoBean.setVideo(isVideo);
                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(subGUExtInfoBean), null);
            }
        }

        // The setting pop is dismissed and dropped first so only one bottom pop is visible;
        // repeated taps on an existing layout pop toggle it.
        @Override
        public void clickLayout() {
            //切换布局
            TrackUtil.sendAppTrack(mContext, TrackUtil.LAYOUT_CLICK, "1", mettingId);
            roomSettingPop.dismiss();
            roomSettingPop = null;
            if (roomLayoutPop == null) {
                roomLayoutPop = new RoomLayoutPop(mContext, layoutClick);
                roomLayoutPop.show(videoViewRL);
            } else {
                if (roomLayoutPop.isShowing()) {
                    roomLayoutPop.dismiss();
                } else {
                    roomLayoutPop.show(videoViewRL);
                }
            }
        }

        // The pop is built once with the class times, but show receives endTime each time so an
        // extended end time is displayed.
        @Override
        public void clickClassInfo() {//课程信息

            roomSettingPop.dismiss();
            roomSettingPop = null;
            if (classInfoPop == null) {
                classInfoPop = new ClassInfoPop(mContext, teacherName, className, classNumber, startTime, endTime, strLenTime);
                classInfoPop.show(videoViewRL, endTime);
            } else {
                if (classInfoPop.isShowing()) {
                    classInfoPop.dismiss();
                } else {
                    classInfoPop.show(videoViewRL, endTime);
                }
            }
        }

        // Leaving still needs confirmation through roombackDialog; the setting pop is closed
        // first.
        @Override
        public void clickRoomBack() {//退出
            TrackUtil.sendAppTrack(mContext, TrackUtil.RM_LEAVE, "1", mettingId);
            roomSettingPop.dismiss();
            roomSettingPop = null;
            roombackDialog();
        }
    };

    //布局视图点击
    private RoomLayoutPop.LayoutClick layoutClick = new RoomLayoutPop.LayoutClick() {

        // Only hides the pop; the instance is kept for the next open.
        @Override
        public void close() {
            roomLayoutPop.dismiss();
        }

        // Uses RoomUtil.roomLayout as it stands when called. Example: videos hidden before the tap
        // gives type 3, otherwise type 1; both un-hide videos and call setRoomLayout with okflag
        // true, which clears the teacher's saved positions and rebuilds the video layout. The
        // layout is then broadcast with a save mode so it is among the stored messages
        // getSnapshotDataAndSet reads back.
        @Override
        public void clickLayout() {
            //视频隐藏恢复
            int type = 1;//布局类型  1布局类型改变  2隐藏或显示切换   3隐藏或显示切换+隐藏恢复
            if (RoomUtil.videoHide) {
                type = 3;
            }
            RoomUtil.videoHide = false;
            setRoomLayout(false, true, false);
            //更新完布局后发布RPC消息
            WxSDKManager.getMsgManager().sendGroupRpcMsg(RoomUtil.roomId, RoomUtil.RPC_ROOM_LAYOUT, JSON.toJSONBytes(new RoomLayout(RoomUtil.roomLayout, RoomUtil.videoHide, type)), EGSaveType.GSaveT_DoACover, null);

            // One tracking event per layout; any value not TOP, RIGHT or LEFT is tracked as the
            // video layout.
            if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP) {
                //布局埋点
                TrackUtil.sendAppTrack(mContext, TrackUtil.LAYOUT_TOP, "1", mettingId);
            } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                TrackUtil.sendAppTrack(mContext, TrackUtil.LAYOUT_RIGHT, "1", mettingId);
            } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT) {
                TrackUtil.sendAppTrack(mContext, TrackUtil.LAYOUT_LEFT, "1", mettingId);
            } else {
                TrackUtil.sendAppTrack(mContext, TrackUtil.LAYOUT_VIDEO, "1", mettingId);
            }
        }
    };

    //答题器设置完成
    private DaTiQiStartPop.DaTiQiClick daTiQiClick = new DaTiQiStartPop.DaTiQiClick() {
        // The whiteboard image is saved and recorded with the topic type before the start pop
        // closes. The end pop expects userList.size() - 1 answers, e.g. 6 members give 5. It is
        // toggled: dismissed if already showing, shown otherwise.
        @Override
        public void start(DaTiQiStart daTiQiStart) {
            File file = FileUtils.saveImageToGalleryNoToast(mDoodleView.getResultBitmap(), ClassModelActivity.this);
            if (classRecordUtils != null) classRecordUtils.addSubjectShot(file, daTiQiStart.getType());//添加快照

            if (daTiQiStartPop.isShowing()) {
                daTiQiStartPop.dismiss();
                daTiQiStartPop = null;
            }

            if(daTiQiEndPop == null)  {
                daTiQiEndPop = new DaTiQiEndPop(mContext, userList.size() - 1, daTiQiStart, daTiQiEndClick);
            }

            if (daTiQiEndPop.isShowing()) {
                daTiQiEndPop.dismiss();
                daTiQiEndPop = null;
            } else {
                daTiQiEndPop.show(mCenterLayout);
            }
        }

        // Clearing the field lets isDaTiEnd report that no quiz is running.
        @Override
        public void onClose() {
            daTiQiStartPop.dismiss();
            daTiQiStartPop = null;
        }
    };

    //结束答题
    private DaTiQiEndPop.DaTiQiEndClick daTiQiEndClick = new DaTiQiEndPop.DaTiQiEndClick() {
        // The end pop is closed and dropped; subjective topics open DaTiQiAnswerSubjectivePop and
        // other types open DaTiQiAnswerPop with the submit count, both reading the shared
        // daanList.
        @Override
        public void end(int tijiaoNum, DaTiQiStart daTiQiStart) {
            if (daTiQiEndPop != null && daTiQiEndPop.isShowing()) {
                daTiQiEndPop.dismiss();
                daTiQiEndPop = null;
            }

            if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_SUBJECTIVE) {
                //主观题，打开答题视图
                daTiQiAnswerSubjectivePop = new DaTiQiAnswerSubjectivePop(classRecordUtils, mContext, daanList, answerClick2);
                daTiQiAnswerSubjectivePop.show(mCenterLayout);
            } else {
                //打开答题视图
                daTiQiAnswerPop = new DaTiQiAnswerPop(classRecordUtils, mContext, daTiQiStart, tijiaoNum, daanList, answerClick);
                daTiQiAnswerPop.show(mCenterLayout);
            }
        }
    };

    //关闭答题视图
    private DaTiQiAnswerPop.AnswerClick answerClick = new DaTiQiAnswerPop.AnswerClick() {
        // Clearing daanList and dropping the field end the objective round.
        @Override
        public void close() {
            daanList.clear();
            daTiQiAnswerPop.dismiss();
            daTiQiAnswerPop = null;
        }
    };

    //关闭主观题答题视图
    private DaTiQiAnswerSubjectivePop.AnswerClick answerClick2 = new DaTiQiAnswerSubjectivePop.AnswerClick() {
        // Same cleanup as the objective answer pop, for the subjective one.
        @Override
        public void close() {
            daanList.clear();
            daTiQiAnswerSubjectivePop.dismiss();
            daTiQiAnswerSubjectivePop = null;
        }
    };

    //点人视图点击
    private RandomMemberPop.RandomClick randomClick = new RandomMemberPop.RandomClick() {

        // Dropping the field lets showRandomMemberPop build a new pop next time.
        @Override
        public void close() {
            if (randomMemberPop != null) {
                randomMemberPop.dismiss();
                randomMemberPop = null;
            }
        }

        // The chosen member must still be in userList. Only an RPC_USER_STAGE message is sent
        // here; the student applies it to its own ext info, and the resulting member change
        // creates the video box. Example: with MAX_STAGE already reached, a toast is shown and
        // nothing is sent.
        @Override
        public void stage(String userIdd) {
            CGUserInfo cgUserInfo = getUserToList(userIdd);
            if (EmptyUtil.isEmpty(cgUserInfo)) {
                ToastUtils.showToast(mContext, "该成员已离开课程");
                return;
            }
            //先判断该学生是否已经上台
            for (CGUserInfo subCGUserInfo : userList) {
                if (subCGUserInfo.getStrUserId().equals(userIdd)) {
                    GUExtInfoBean subGUExtInfoBean = JSON.parseObject(subCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    if (subGUExtInfoBean.isStage()) {
                        ToastUtils.showToast(mContext, "该成员已上台");
                    } else {
                        int stageNum = RoomUtil.getStageNum(userList);
                        if (stageNum < RoomUtil.MAX_STAGE) {
                            //发送RPC消息通知该学生可以上台了
                            WxSDKManager.getMsgManager().sendUserRpcMsg(userIdd, RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(true)), EUSaveType.USaveT_UnSave, null);
                        } else {
                            ToastUtils.showToast(mContext, "上台成员数量已达上限");
                        }
                    }
                    break;
                }
            }
        }
    };

    //视频框点击监听
    private VideoviewPop.VideoViewClick videoViewClick = new VideoviewPop.VideoViewClick() {
        // Cancels the 3 s auto-close timer before dropping the pop so the timer's onFinish has
        // nothing left to dismiss.
        @Override
        public void buttonOut() {
            if (videoviewPop != null) {
                videoViewCountDownTimer.cancel();
                videoviewPop.dismiss();
                videoviewPop = null;
            }
        }

        // For a role "1" box the local camera is toggled to the opposite of the advertised video
        // flag. For a student, the student's current isMuteVideo is sent as the new video
        // permission, which flips it: muted (true) sends video=true and unmutes, unmuted sends
        // false and mutes.
        @Override
        public void video(String userId, CGUserInfo cgUserInfo) {
            VideoView myVideoView = mUserVideoMap.get(userId);
            if (myVideoView == null) return;
            GUExtInfoBean subGUExtInfoBean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
            if (subGUExtInfoBean.getRole().equals("1")) {
                //开关老师的摄像头
                RoomUtil.clickLocSettingVideo(isPremission, ClassModelActivity.this, !subGUExtInfoBean.isVideo(), myVideoView, myUserInfo);
            } else {
                //开关学生的摄像头
                WxSDKManager.getMsgManager().sendUserRpcMsg(userId, RoomUtil.RPC_USER_Video, JSON.toJSONBytes(new UserVideo(subGUExtInfoBean.isMuteVideo())), EUSaveType.USaveT_UnSave, null);
            }

        }

        // Same toggle rule as video: a muted student receives audio=true, an unmuted one receives
        // false.
        @Override
        public void audio(String userId, CGUserInfo cgUserInfo) {
            VideoView myVideoView = mUserVideoMap.get(userId);
            if (myVideoView == null) return;
            GUExtInfoBean subGUExtInfoBean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
            if (subGUExtInfoBean.getRole().equals("1")) {
                //开关老师的麦克风
                RoomUtil.clickLocSettingVoice(isPremission, ClassModelActivity.this, !subGUExtInfoBean.isAudio(), myVideoView, myUserInfo);
            } else {
                //开关学生的麦克风
                WxSDKManager.getMsgManager().sendUserRpcMsg(userId, RoomUtil.RPC_USER_Audio, JSON.toJSONBytes(new UserAudio(subGUExtInfoBean.isMuteAudio())), EUSaveType.USaveT_UnSave, null);
            }
        }
    };

    //视频框监听
    private VideoViewListener videoViewListener = new VideoViewListener() {
        // A box away from its default position is raised and a TOP action is recorded and
        // broadcast so other devices raise it too. Any open box menu is replaced by one sized to
        // this box, e.g. left 100 and right 420 give width 320, and the 3 s timer closes it
        // automatically.
        @Override
        public void onLayoutSingleClick(VideoView view, float left, float top, float right, float bottom) {
            //单击视频框弹出菜单
            onDimissModePop();

            if (!view.isDefaultPos) {
                VideoAction videoAction = RoomUtil.getVideoAction(RoomUtil.VIDEO_ACTION_TOP, view.userId, left, top, right, bottom);
                videoSnapshotMap.put(view.userId, videoAction);
                RoomUtil.sendVideoMoveMsg(videoAction, videoSnapshotMap);
                view.bringToFront();
            }

            if (videoviewPop != null) {
                videoViewCountDownTimer.cancel();
                videoviewPop.dismiss();
                videoviewPop = null;
            }

            int width = (int) (right - left);
            int height = (int) (bottom - top);
            videoviewPop = new VideoviewPop(getUserToList(view.userId), mContext, view, width, height, videoViewClick);
            videoviewPop.show(view);
            videoViewCountDownTimer.start();
        }

        // A long-press drag is reported as DRAG and a plain move as MOVE; both overwrite the
        // user's saved position and are broadcast with the full snapshot map.
        @Override
        public void onLayoutMove(boolean isLongClick, VideoView view, float oldLeft, float oldTop, float oldRight, float oldBottom, float left, float top, float right, float bottom) {
            //视频框移动
            videoViewRL.updateLayout(false);
            VideoAction videoAction = RoomUtil.getVideoAction(isLongClick ? RoomUtil.VIDEO_ACTION_DRAG : RoomUtil.VIDEO_ACTION_MOVE, view.userId, left, top, right, bottom);
            videoSnapshotMap.put(view.userId, videoAction);
            RoomUtil.sendVideoMoveMsg(videoAction, videoSnapshotMap);
            view.bringToFront();
        }

        // Zooming stores the new bounds like a move does.
        @Override
        public void onLayoutZoom(VideoView view, float oldLeft, float oldTop, float oldRight, float oldBottom, float left, float top, float right, float bottom) {
            //视频框缩放
            VideoAction videoAction = RoomUtil.getVideoAction(RoomUtil.VIDEO_ACTION_ZOOM, view.userId, left, top, right, bottom);
            videoSnapshotMap.put(view.userId, videoAction);
            RoomUtil.sendVideoMoveMsg(videoAction, videoSnapshotMap);
            view.bringToFront();
        }

        // A reset removes the user's saved position and sends a RESET action with a zero
        // rectangle, so receivers put the box back at its default place.
        @Override
        public void onLayoutReset(VideoView view, float left, float top, float right, float bottom) {
            //视频框恢复
            videoViewRL.updateLayout(false);
            VideoAction videoAction = RoomUtil.getVideoAction(RoomUtil.VIDEO_ACTION_RESET, view.userId, 0, 0, 0, 0);
            videoSnapshotMap.remove(view.userId);
            RoomUtil.sendVideoMoveMsg(videoAction, videoSnapshotMap);
        }
    };

    //学生进入课堂时的自动上台任务
    private MyTaskHelp<MyTask> myTaskHelp;
    /**
     * Processes queued auto-stage invitations one at a time on a new thread. The conditions are
     * checked again because members may have gone on stage since the task was queued. On success
     * it sends the invitation, waits 500 ms and reports the task done; otherwise every queued task
     * is dropped.
     */
    private MyTaskHelp.OnTaskListener myTaskListener = new MyTaskHelp.OnTaskListener() {
        @Override
        public void exNextTask(MyTask task) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    GUExtInfoBean guExtInfoBean = task.guExtInfo;
                    if (RoomUtil.isRoomStage && !guExtInfoBean.isStage() && RoomUtil.getStageNum(userList) < RoomUtil.MAX_STAGE) {
                        WxSDKManager.getMsgManager().sendUserRpcMsg(guExtInfoBean.getUserId(), RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(true)), EUSaveType.USaveT_UnSave, null);
                        SystemClock.sleep(500);
                        myTaskHelp.exOk(task);
                    } else {
                        myTaskHelp.deleteAllTask();
                    }
                }
            }.start();
        }

        @Override
        public void noTask() {
        }
    };

    @Override
    public void initInterface() {

        // MyTaskHelp is a shared instance; its listener is replaced here and cleared in
        // unInitMediaListener.
        myTaskHelp = MyTaskHelp.getInstance();
        myTaskHelp.setOnTaskListener(myTaskListener);

        receiverHelper = new EarphoneReceiverHelper(this);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //必须设置Mode为MODE_IN_COMMUNICATION，否则AEC不工作
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // The SDK media manager is created here and destroyed in onDestroy.
        WxSDKManager.getMediaManager().onCreate();

        mContext = this;
        // Loads or creates the unread-chat row for this user and room before any chat message can
        // arrive.
        getChatNumDb();
        // These replace the field initializers; from here userList is a LinkedList.
        mUserVideoMap = new LinkedHashMap<>();
        userList = new LinkedList<>();
        if (RoomUtil.role.equals("1")) {//老师有进入提示音
            mediaPlayer = MediaPlayer.create(this, R.raw.enter);
        }

        // Missing extras give 0 for the times and false for the room flags.
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        strLenTime = getIntent().getStringExtra("lengthString");
        teacherName = getIntent().getStringExtra("teacherName");
        className = getIntent().getStringExtra("className");
        classNumber = getIntent().getStringExtra("classNumber");
        RoomUtil.isRoomMute = getIntent().getBooleanExtra("isRoomMute", false);
        RoomUtil.isRoomStage = getIntent().getBooleanExtra("isRoomStage", false);

        //摄像头语音推流控制
        boolean isSubAudio = (boolean) SPUtil.get(mContext, "setting_mic", true);
        // A saved camera of NO turns video off and leaves RoomUtil.cameraId as it was. Example:
        // saved Front gives isVideo true with cameraId Front; saved NO gives isVideo false.
        int savedCameraId = (int) SPUtil.get(mContext, "setting_camera", CameraId.NO.value());
        isAudio = isSubAudio;
        isVideo = savedCameraId != CameraId.NO.value();
        if (isVideo) {
            if (savedCameraId == CameraId.Front.value()) {
                RoomUtil.cameraId = CameraId.Front;
            } else if (savedCameraId == CameraId.Back.value()) {
                RoomUtil.cameraId = CameraId.Back;
            }
        }

        // The teacher gets full tools; a student gets the tool view according to isAuth, which
        // starts false.
        setToolsViewVisible(RoomUtil.role.equals("1"), isAuth);

        isStage = RoomUtil.role.equals("1");
        //设置屏幕宽高
        RoomUtil.SCREEN_WIDTH = screenWidth;
        RoomUtil.SCREEN_HEIGHT = screenHeight;
        // Default box size is one sixth of the screen, width rounded up and height down. Example:
        // width 2000 gives 333 + 1 = 334, width 1920 gives exactly 320, height 1080 gives 180.
        RoomUtil.VIDEO_DEFAULT_WIDTH = screenWidth / 6 + (screenWidth % 6 == 0 ? 0 : 1);
        RoomUtil.VIDEO_DEFAULT_HEIGHT = screenHeight / 6;

        videoViewRL = new VideoViewRL(this);
        videoViewRL.setVideoViewListener(videoViewListener);
        rlVideo.addView(videoViewRL);

        // The first setRoomLayout only places views without refreshing video boxes; the join
        // starts later, once permissions are granted.
        addStudentHandTouchListener();
        setRoomLayout(false, false, false);
        requestPermission();
    }

    private void addStudentHandTouchListener() {
        // Pressing raises the hand in the member ext info; releasing schedules what=20000 three
        // seconds later, whose handler lowers it. The listener consumes every event.
        btnWxHand.setOnTouchListener((v, event) -> {
            if (myUserInfo == null) return true;//未进组时不能举手
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    //按下
                    btnWxHand.setImageResource(R.drawable.room_tools_hand);
                    //更新成员信息
                    GUExtInfoBean guExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    guExtInfoBean.setHand(true);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    //松开
                    mHandle.sendEmptyMessageDelayed(20000, 3000);
                    break;
                }
            }
            return true;
        });
    }

    @Override
    public String getMettingId() {
        return RoomUtil.roomId;
    }

    @Override
    public boolean isPremission() {
        return isPremission;
    }

    @Override
    public void onClickSetting() {
        if (roomSettingPop == null) {
            onDimissModePop();
            roomSettingPop = new RoomSettingPop(this, settingClick);
            roomSettingPop.show(mCenterLayout, isPremission, isMuteAudio, isMuteVideo);
        } else {
            if (roomSettingPop.isShowing()) {
                roomSettingPop.dismiss();
                roomSettingPop = null;
            }
        }
    }

    @Override
    public void onClickChat() {
        if (chatPop == null) {
            onDimissModePop();
            chatPop = new ChatPop(mContext, chatList);
            chatPop.show(mCenterLayout);
            chatNumBean.setNum(0);
            new ChatNumDao(mContext).update(chatNumBean);
            tvChatNum.setVisibility(View.GONE);
            tvChatNum.setText("");
        } else {
            if (chatPop.isShowing()) {
                chatPop.dismiss();
            } else {
                onDimissModePop();
                chatPop.show(mCenterLayout);
                chatNumBean.setNum(0);
                new ChatNumDao(mContext).update(chatNumBean);
                tvChatNum.setVisibility(View.GONE);
                tvChatNum.setText("");
            }
        }
    }

    @Override
    public void onClickMember() {
        if (roomMemberPop == null) {
            onDimissModePop();
            roomMemberPop = new RoomMemberPop(mContext, userList, classRecordUtils, videoVoiceClickListener);
            roomMemberPop.show(mCenterLayout, userList);
        } else {
            if (roomMemberPop.isShowing()) {
                roomMemberPop.dismiss();
            } else {
                onDimissModePop();
                roomMemberPop.show(mCenterLayout, userList);
            }
        }
    }

    @Override
    public void onClickTools(boolean isShow) {
        if (!isShow) onDimissModePop();
    }

    @Override
    public void onDimissModePop() {
        if (roomSettingPop != null && roomSettingPop.isShowing()) {
            roomSettingPop.dismiss();
            roomSettingPop = null;
        }

        if (chatPop != null && chatPop.isShowing()) {
            chatPop.dismiss();
        }

        closeToolPop();

        if (roomMemberPop != null && roomMemberPop.isShowing()) {
            roomMemberPop.dismiss();
        }

        if (videoviewPop != null && videoviewPop.isShowing()) {
            videoViewCountDownTimer.cancel();
            videoviewPop.dismiss();
            videoviewPop = null;
        }

    }

    /**
     * Wider close used when the teacher leaves, on roomback and in onDestroy. The settings,
     * random-pick, video-box and quiz start/end pops are dropped as well; the chat, member,
     * layout, info and winner pops are only hidden.
     */
    private void disAllPop() {
        closeToolPop();

        if (roomMemberPop != null && roomMemberPop.isShowing()) {
            roomMemberPop.dismiss();
        }

        if (videoviewPop != null && videoviewPop.isShowing()) {
            videoViewCountDownTimer.cancel();
            videoviewPop.dismiss();
            videoviewPop = null;
        }

        if (randomWinnerPop != null && randomWinnerPop.isShowing()) {
            randomWinnerPop.dismiss();
        }

        if (roomSettingPop != null && roomSettingPop.isShowing()) {
            roomSettingPop.dismiss();
            roomSettingPop = null;
        }
        if (roomLayoutPop != null && roomLayoutPop.isShowing()) {
            roomLayoutPop.dismiss();
        }
        if (classInfoPop != null && classInfoPop.isShowing()) {
            classInfoPop.dismiss();
        }

        if (randomMemberPop != null && randomMemberPop.isShowing()) {
            randomMemberPop.dismiss();
            randomMemberPop = null;
        }

        if (daTiQiStartPop != null && daTiQiStartPop.isShowing()) {
            daTiQiStartPop.dismiss();
            daTiQiStartPop = null;
        }

        if (daTiQiEndPop != null && daTiQiEndPop.isShowing()) {
            daTiQiEndPop.dismiss();
            daTiQiEndPop = null;
        }

        if (chatPop != null && chatPop.isShowing()) {
            chatPop.dismiss();
        }
    }

    @Override
    public void onClickRandomMemberPop() {
        showRandomMemberPop("");
    }

    @Override
    public void onClickBSJT(Bitmap bitmap) {
        File file = FileUtils.saveImageToGalleryToast(bitmap, this);
        if (classRecordUtils != null) classRecordUtils.addWhiteShot(file);
    }

    @Override
    public void onClickDaTiQi() {

        if (isDaTiEnd()) {
            if (randomMemberPop == null) {
                //打开答题器设置视图
                daTiQiStartPop = new DaTiQiStartPop(mContext, daTiQiClick);
                daTiQiStartPop.show(mCenterLayout);
            } else {
                closeToolPop();
            }
        } else {
            closeToolPop();
        }

    }

    /**
     * True only when every quiz-related pop field is null.
     */
    private boolean isDaTiEnd() {
        return daTiQiStartPop == null
                && daTiQiEndPop == null
                && daTiKaPop == null
                && daTiKaSubjectivePop == null
                && daTiQiAnswerPop == null
                && daTiQiAnswerSubjectivePop == null;
    }

    @Override
    public void onClickVideoHide() {
        RoomUtil.videoHide = !RoomUtil.videoHide;
        setRoomLayout(false, false, true);

        int type = 2;//布局类型  1布局类型改变  2隐藏或显示切换   3隐藏或显示切换+隐藏恢复
        //更新完布局后发布RPC消息
        WxSDKManager.getMsgManager().sendGroupRpcMsg(RoomUtil.roomId, RoomUtil.RPC_ROOM_LAYOUT, JSON.toJSONBytes(new RoomLayout(RoomUtil.roomLayout, RoomUtil.videoHide, type)), EGSaveType.GSaveT_DoACover, null);

        if (RoomUtil.videoHide) {
            if (videoviewPop != null && videoviewPop.isShowing()) {
                videoViewCountDownTimer.cancel();
                videoviewPop.dismiss();
                videoviewPop = null;
            }
        }
    }

    /**
     * The teacher path refuses to start while a quiz runs. A student reaches this from
     * RPC_RANDOM_START with the teacher's chosen id, and opens the pop only if none exists. Both
     * build the candidate list from members whose role is not "1"; an empty list shows a toast
     * instead.
     */
    private void showRandomMemberPop(String userId) {
        if (RoomUtil.role.equals("1")) {
            if (randomMemberPop == null) {
                if (isDaTiEnd()) {
                    List<CGUserInfo> subList = new ArrayList<>();
                    for (CGUserInfo cgUserInfo : userList) {
                        GUExtInfoBean subGUExtInfoBean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (!subGUExtInfoBean.getRole().equals("1")) {
                            subList.add(cgUserInfo);
                        }
                    }
                    if (subList.size() == 0) {
                        ToastUtils.showToast(mContext, "还没有学生加入课堂");
                        return;
                    }
                    randomMemberPop = new RandomMemberPop(classRecordUtils, userId, this, randomClick, subList);
                    randomMemberPop.show(videoViewRL);
                } else {
                    closeToolPop();
                }
            } else {
                closeToolPop();
            }
        } else {
            //学生自己处理
            if (randomMemberPop == null) {
                List<CGUserInfo> subList = new ArrayList<>();
                for (CGUserInfo cgUserInfo : userList) {
                    GUExtInfoBean subGUExtInfoBean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    if (!subGUExtInfoBean.getRole().equals("1")) {
                        subList.add(cgUserInfo);
                    }
                }
                if (subList.size() == 0) {
                    ToastUtils.showToast(mContext, "还没有学生加入课堂");
                    return;
                }
                randomMemberPop = new RandomMemberPop(classRecordUtils, userId, this, randomClick, subList);
                randomMemberPop.show(videoViewRL);
            }
        }
    }

    @Override
    public void rpcOnMessage(String userId, String targetId, String nickName, String type1, long id, long type, long msgType, long timestamp, boolean isReceiveMode, boolean b2, byte[] msgData, int msgState, long seqno, int uDeviceType, String strEID, String strEUID, int uMultiDeviceFlag, String strExtData, String performanceData) {
        try {
            // On stage with an own box, permission granted starts video when the local camera is
            // on, and refused stops it; with the local camera off only isMuteVideo is stored. Off
            // stage the mute flag is only written to the ext info, and userInfoChanged picks it up
            // later.
            if (type == RoomUtil.RPC_USER_Video) {
                //通知你对方修改或开启了你的摄像头权限
                if (!targetId.equals(RoomUtil.userId)) return;
                UserVideo userVideo = JSON.parseObject(msgData, UserVideo.class);
                GUExtInfoBean guExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (guExtInfoBean.isStage()) {
                    //上台学生
                    VideoView myVideoView = mUserVideoMap.get(RoomUtil.userId);
                    if (myVideoView == null) return;

                    //更新学生摄像头权限
                    if (userVideo.isVideo()) {
                        if (isVideo) {
                            //打开摄像头
                            RoomUtil.startPublishVideo(false, ClassModelActivity.this, myVideoView, myUserInfo);
                        } else {
                            isMuteVideo = !userVideo.isVideo();
                            guExtInfoBean.setMuteVideo(isMuteVideo);
                            WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                        }
                    } else {
                        if (isVideo) {
                            //关闭摄像头
                            RoomUtil.stopPublishVideo(false, ClassModelActivity.this, myVideoView, myUserInfo);
                        } else {
                            isMuteVideo = !userVideo.isVideo();
                            guExtInfoBean.setMuteVideo(isMuteVideo);
                            WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                        }
                    }
                } else {
                    //下台学生
                    isMuteVideo = !userVideo.isVideo();
                    guExtInfoBean.setMuteVideo(isMuteVideo);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                }
            } else if (type == RoomUtil.RPC_USER_Audio) {
                //通知你对方修改或开启了你的麦克风权限
                if (!targetId.equals(RoomUtil.userId)) return;
                UserAudio userAudio = JSON.parseObject(msgData, UserAudio.class);
                GUExtInfoBean guExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (guExtInfoBean.isStage()) {
                    //上台学生
                    VideoView myVideoView = mUserVideoMap.get(RoomUtil.userId);
                    if (myVideoView == null) return;
                    if (userAudio.isAudio()) {
                        //打开麦克风
                        if (isAudio) {
                            RoomUtil.startPublishAudio(false, ClassModelActivity.this, myVideoView, myUserInfo);
                        } else {
                            isMuteAudio = !userAudio.isAudio();
                            guExtInfoBean.setMuteAudio(isMuteAudio);
                            WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                        }
                    } else {
                        //关闭麦克风
                        if (isAudio) {
                            RoomUtil.stopPublishAudio(false, ClassModelActivity.this, myVideoView, myUserInfo);
                        } else {
                            isMuteAudio = !userAudio.isAudio();
                            guExtInfoBean.setMuteAudio(isMuteAudio);
                            WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                        }
                    }
                } else {
                    //下台学生
                    isMuteAudio = !userAudio.isAudio();
                    guExtInfoBean.setMuteAudio(isMuteAudio);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                }
            } else if (type == RoomUtil.RPC_USER_STAGE) {
                //更换用户是否上台标签
                if (!targetId.equals(RoomUtil.userId)) return;
                UserStage userStage = JSON.parseObject(msgData, UserStage.class);
                GUExtInfoBean guExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                guExtInfoBean.setStage(userStage.isStage());
                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
            } else if (type == RoomUtil.RPC_USER_AUTHORIZE) {
                //更换用户白板权限
                if (!targetId.equals(RoomUtil.userId)) return;
                UserAuth userAuth = JSON.parseObject(msgData, UserAuth.class);
                GUExtInfoBean guExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                guExtInfoBean.setPrivilege(userAuth.isAuth());
                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
            } else if (type == RoomUtil.RPC_USER_KICK) {
                //老师将用户踢出课堂
                if (!targetId.equals(RoomUtil.userId)) return;
                classRecordUtils.isJoin = false;
                mHandle.sendEmptyMessage(10001);
            } else if (type == RoomUtil.RPC_ROOM_MUTE) {
                //设置房间全体静音
                RoomMute roomMute = JSON.parseObject(msgData, RoomMute.class);
                RoomUtil.isRoomMute = roomMute.isRoom_mute();
                mHandle.sendEmptyMessage(10002);

                if (userId.equals(RoomUtil.userId)) return;
                GUExtInfoBean guExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (guExtInfoBean.isStage()) {
                    if (RoomUtil.isRoomMute) {
                        //关闭音频
                        if (WxSDKManager.getMediaManager().isPublishAudio()) {
                            RoomUtil.stopPublishAudio(false, ClassModelActivity.this, mUserVideoMap.get(RoomUtil.userId), myUserInfo);
                        } else {
                            isMuteAudio = RoomUtil.isRoomMute;
                            guExtInfoBean.setMuteAudio(isMuteAudio);
                            WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                        }
                    } else {
                        //打开音频
                        if (isAudio) {
                            RoomUtil.startPublishAudio(false, ClassModelActivity.this, mUserVideoMap.get(RoomUtil.userId), myUserInfo);
                        } else {
                            isMuteAudio = RoomUtil.isRoomMute;
                            guExtInfoBean.setMuteAudio(isMuteAudio);
                            WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                        }
                    }
                } else {
                    isMuteAudio = RoomUtil.isRoomMute;
                    guExtInfoBean.setMuteAudio(isMuteAudio);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);
                }
            } else if (type == RoomUtil.RPC_ROOM_CHAT) {
                //设置房间全体禁言
                RoomChat roomChat = JSON.parseObject(msgData, RoomChat.class);
                RoomUtil.isRoomChat = roomChat.isRoom_chat();
                RoomChatData roomChatData = RoomUtil.getRoomChatData(RoomUtil.ROOM_CHAT_DATA_TYPE_SYSTEM, RoomUtil.isRoomChat == false ? "系统提示：聊天室已禁用" : "系统提示：聊天室已解除禁用", userId, nickName, timestamp);
                Message msg = mHandle.obtainMessage(10003, roomChatData);
                mHandle.sendMessage(msg);
            } else if (type == RoomUtil.RPC_RANDOM_START) {
                //随机点人中
                if (userId.equals(RoomUtil.userId)) return;
                RandomBean randomBean = JSON.parseObject(msgData, RandomBean.class);
                runOnUiThread(() -> showRandomMemberPop(randomBean.getUserId()));
            } else if (type == RoomUtil.RPC_RANDOM_END) {
                //随机点人结束
                if (userId.equals(RoomUtil.userId)) return;
                RandomBean randomBean = JSON.parseObject(msgData, RandomBean.class);
                runOnUiThread(() -> {
                    if (randomBean.getUserId().equals(RoomUtil.userId)) {
                        if (randomMemberPop != null) {
                            randomMemberPop.dismiss();
                            randomMemberPop = null;
                        }

                        onWinnerPopShow();
                    } else {
                        if (randomMemberPop != null) {
                            randomMemberPop.setStopView(randomBean.getUserId());
                        }
                    }
                });
            } else if (type == RoomUtil.RPC_RANDOM_CLOSE) {
                //随机点人被取消
                if (userId.equals(RoomUtil.userId)) return;
                runOnUiThread(() -> {
                    if (randomMemberPop != null) {
                        randomMemberPop.dismiss();
                        randomMemberPop = null;
                    }
                });
            } else if (type == RoomUtil.RPC_ROOM_LAYOUT) {
                //更新布局信息
                if (userId.equals(RoomUtil.userId)) return;
                RoomLayout roomLayout = JSON.parseObject(msgData, RoomLayout.class);
                if (roomLayout.getType() != 2) {
                    videoSnapshotMap.clear();
                }
                boolean[] isChange = new boolean[2];//0是否布局变化  1是否隐藏变化
                isChange[0] = RoomUtil.roomLayout == roomLayout.getLayout() ? false : true;
                if (RoomUtil.roomLayout == roomLayout.getLayout()) {
                    isChange[1] = RoomUtil.videoHide == roomLayout.getIsHideVideo() ? false : true;
                }

                RoomUtil.roomLayout = roomLayout.getLayout();
                RoomUtil.videoHide = roomLayout.getIsHideVideo();
                Message msg = mHandle.obtainMessage(30000, isChange);
                mHandle.sendMessage(msg);
            } else if (type == RoomUtil.RPC_DATIQI_START) {
                //开始答题
                if (userId.equals(RoomUtil.userId)) return;
                DaTiQiStart daTiQiStart = JSON.parseObject(msgData, DaTiQiStart.class);
                runOnUiThread(() -> {
                    if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_SINGLE || daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_MORE || daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_JUDGE) {
                        if (daTiKaPop != null) {
                            daTiKaPop.dismiss();
                            daTiKaPop = null;
                        }
                        //客观题
                        daTiKaPop = new DaTiKaPop(userId, mContext, daTiQiStart);
                        daTiKaPop.show(mCenterLayout);
                    } else if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_SUBJECTIVE) {
                        //主观题
                        if (daTiKaSubjectivePop != null) {
                            daTiKaSubjectivePop.dismiss();
                            daTiKaSubjectivePop = null;
                        }
                        daTiKaSubjectivePop = new DaTiKaSubjectivePop(userId, this);
                        daTiKaSubjectivePop.show(mCenterLayout);
                    }

                });
            } else if (type == RoomUtil.RPC_DATIQI_END) {
                //结束答题
                if (userId.equals(RoomUtil.userId)) return;
                runOnUiThread(() -> {
                    if (daTiKaPop != null && daTiKaPop.isShowing()) {
                        daTiKaPop.dismiss();
                    }

                    if (daTiKaSubjectivePop != null && daTiKaSubjectivePop.isShowing()) {
                        daTiKaSubjectivePop.dismiss();
                    }
                });
            } else if (type == RoomUtil.RPC_DATIQI_SUBMIT) {
                //答案提交
                if (!targetId.equals(RoomUtil.userId)) return;
                runOnUiThread(() -> {
                    DaTiKaTijiao daTiKaTijiao = JSON.parseObject(msgData, DaTiKaTijiao.class);
                    daanList.add(daTiKaTijiao);
                    DaTiQiEndPop daTiQiPop = daTiQiEndPop;
                    if (daTiQiPop != null) {
                        daTiQiPop.updateTijiaoNum();
                    }
                });
            } else if (type == RoomUtil.RPC_VIDEO_ACTION) {
                //学生同步视频快照
                if (userId.equals(RoomUtil.userId)) return;
                runOnUiThread(() -> {
                    VideoSnapshot videoSnapshot = JSON.parseObject(msgData, VideoSnapshot.class);
                    // A snapshot update (RoomUtil.updateVideoSnapshot) carries no current action.
                    if (videoSnapshot.getCurrData() != null) videoViewRL.videoAction(videoSnapshot.getCurrData());
                });
            } else if (type == RoomUtil.RPC_RESOURCE_ADD) {
                //打开已存在的白板
                if (userId.equals(RoomUtil.userId)) return;
                runOnUiThread(() -> {
                    OfficeAction officeAction = JSON.parseObject(msgData, OfficeAction.class);
                    openReceivedOffice(officeAction);
                });
            } else if (type == RoomUtil.RPC_RESOURCE_WIDGET_CHANGED) {
                //白板翻页
                if (userId.equals(RoomUtil.userId)) return;
                runOnUiThread(() -> {
                    OfficeBtnClick officeBtnClick = JSON.parseObject(msgData, OfficeBtnClick.class);
                    officeReceiveBtnRPC(officeBtnClick);
                });
            } else if (type == RoomUtil.RPC_RESOURCE_WIDGET_MOVE) {
                //白板移动
                if (userId.equals(RoomUtil.userId)) return;
                runOnUiThread(() -> {
                    OfficeMoveBean officeMoveBean = JSON.parseObject(msgData, OfficeMoveBean.class);
                    officeReceiveMove(officeMoveBean);
                });
            } else if (type == RoomUtil.RPC_RESOURCE_WIDGET_SCALE) {
                //白板缩放
                if (userId.equals(RoomUtil.userId)) return;
                runOnUiThread(() -> {
                    OfficeScaleBean officeScaleBean = JSON.parseObject(msgData, OfficeScaleBean.class);
                    officeReceiveScale(officeScaleBean);
                });
            } else if (type == RoomUtil.RPC_CLASS_END) {
                //下课
                if (userId.equals(RoomUtil.userId)) return;
                mHandle.sendEmptyMessage(50000);
            } else if (type == RoomUtil.RPC_ROOM_SIGN_OUT_RQ) {
                //被其他设备登录
                if (uDeviceType != DeviceType.ANDROID.value()){//如果登录设备不属于android,如果是android不做处理
                    isElseDeviceJoin = true;
                    mHandle.sendEmptyMessage(50001);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermission() {
        // The helper is stored in the field before requesting, so the result callbacks below can
        // reach it.
        PermissionHelper mHelper = PermissionHelper.newInstance(this);
        permissionHelper = mHelper;
        mHelper.setOnRequestPermissionsCallback(this);
        mHelper.requestPermissions(PermissionStringUtil.perms2, PermissionStringUtil.PTYPE2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded to the helper, which calls back onGranted, onDenied or onRefuse.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(requestCode);
    }

    @Override
    public void onRefuse() {
        isPremission = false;
        if (RoomUtil.role.equals("2")) {
            //学生不显示多媒体相关操作
            setNoTeacherTools();
            setToolsViewVisible(false, false);
        }
        roomback(true);
    }

    @Override
    public void onGranted() {
        isPremission = true;
        // 存储权限也在其中：白板的背景图、插入图片要用
        hasExternalPremission = true;
        initMedia();
    }

    @Override
    public void onDenied(String[] grantedPermissions) {
        isPremission = false;
        if (RoomUtil.role.equals("2")) {
            setNoTeacherTools();
            setToolsViewVisible(false, false);
        }
    }

    /**
     * 初始化媒体相关
     */
    private void initMedia() {
        // The recorder is created with the class times and registered before anything else can use
        // it.
        classRecordUtils = new ClassRecordUtils(this, startTime, endTime);//初始化

        receiverHelper.register();
        classRecordUtils.join();

        classRecordUtils.flush();
        // Only the teacher runs the class-end countdown; a student starts muted if the room was
        // muted at entry.
        if (RoomUtil.role.equals("1")) {
            startClassEndCountDown();
        } else {
            isMuteAudio = RoomUtil.isRoomMute;
        }

        // Listeners are registered before the join so member and stream events during the join are
        // handled.
        initMideaListener();

        // The role string is parsed to an int for the SDK. Either error leaves the room on the
        // main thread; a member list replaces userList and starts the snapshot sync.
        WxSDK.groupJoinAndPublish(RoomUtil.roomId, RoomUtil.roomName, RoomUtil.getGUEInfo(), Integer.parseInt(RoomUtil.role), new GroupJoinAndGetGUserListCallback() {
            @Override
            public void groupJoinSucces(CGUserInfo cgUserInfo) {
                Log.e(TAG, "groupJoinAndPublish groupJoinSucces " + cgUserInfo.getStrGUExtInfo());
                ClassModelActivity.this.myUserInfo = cgUserInfo;
            }

            @Override
            public void groupJoinError(Object msg) {
                Log.e(TAG, "groupJoinAndPublish groupJoinError " + msg.toString());
                runOnUiThread(() -> roomback(true));
            }

            @Override
            public void getGUserListError(Object msg) {
                Log.e(TAG, "groupJoinAndPublish getGUserListError");
                runOnUiThread(() -> roomback(true));
            }

            @Override
            public void getGUserListSuccess(ArrayList<CGUserInfo> CGUserInfoList) {
                Log.e(TAG, "groupJoinAndPublish getGUserListSuccess CGUserInfoList.size=" + CGUserInfoList.size());
                userList.clear();
                userList.addAll(CGUserInfoList);
                getSnapshotDataAndSet(false);
            }
        });

    }

    private void getSnapshotDataAndSet(boolean isFriends) {
        // Reloads the unread row, resets a student's tools and pops when no teacher is present,
        // then fetches every stored group RPC message to rebuild state; isFriends is true on the
        // reconnect path.
        getChatNumDb();
        if (RoomUtil.role.equals("2") && !RoomUtil.hasTeacher(userList)) {
            runOnUiThread(() -> {//改变工具栏和答题卡
                disAllPop();
                setNoTeacherTools();
                setToolsViewVisible(RoomUtil.role.equals("1"), false);
            });
        }
        //获取房间内保存的RPC消息并同步状态
        WxSDKManager.getMsgManager().getGroupRpcMsg(RoomUtil.roomId, RpcMsgType.Msg_All.value(), 0, 0, new GroupRpcMsgCallback(this, isFriends));
    }

    /**
     * @param islayout  是否布局发生改变
     * @param okflag    布局恢复或收起
     * @param isRefresh 刷新视图
     */
    final void setRoomLayout(boolean islayout, boolean okflag, boolean isRefresh) {

        // Only the teacher has the raised-hand icon; it sits on the side opposite the video
        // column, left for the RIGHT layout and right otherwise.
        if (RoomUtil.role.equals("1")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ivStudentHand.getLayoutParams());
            if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                params.leftMargin = (int) getResources().getDimension(R.dimen.dp_61);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.rightMargin = (int) getResources().getDimension(R.dimen.dp_61);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.dp_136);
            ivStudentHand.setLayoutParams(params);
        }

        // A teacher restoring the layout drops all saved box positions, both in memory and the
        // local snapshot.
        if (!islayout && okflag && RoomUtil.role.equals("1")) {
            videoSnapshotMap.clear();
            RoomUtil.deleteVideoSnapshot();//删除本地视频视图快照
        }

        // mCenterLayout is anchored at the bottom corner away from the video column.
        int w = (int) mContext.getResources().getDimension(R.dimen.dp_41);
        int h = RelativeLayout.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dp_8);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_12);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dp_12);
        }

        mCenterLayout.setLayoutParams(params);

        int dis = 0;

        // In TOP the video strip is one sixth of the screen height, e.g. 1080 gives dis 180: the
        // divider sits at y 180, the no-paint view covers 0 to 180, and the toggle button sits 7
        // dp below. Hidden videos give dis 0 and hide both views.
        if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_TOP) {
            //上下布局
            if (RoomUtil.videoHide) {
                viewLine.setVisibility(View.GONE);
                viewNoPaint.setVisibility(View.GONE);
                dis = 0;
            } else {
                dis = screenHeight / 6;
                viewLine.setVisibility(View.VISIBLE);
                viewNoPaint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams linePar = new RelativeLayout.LayoutParams(screenWidth, 1);
                linePar.topMargin = dis;
                viewLine.setLayoutParams(linePar);

                RelativeLayout.LayoutParams viewPar = new RelativeLayout.LayoutParams(screenWidth, dis);
                viewNoPaint.setLayoutParams(viewPar);
            }
            btnWxChange.setVisibility(RoomUtil.role.equals("1") ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams btnChangePar = new RelativeLayout.LayoutParams(btnWxChange.getLayoutParams());
            btnChangePar.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnChangePar.topMargin = dis + UIUtil.dp2px(7);
            btnWxChange.setLayoutParams(btnChangePar);
            btnWxChange.setImageResource(RoomUtil.videoHide ? R.drawable.room_video_bottom : R.drawable.room_video_top);
        } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
            //左右布局
            if (RoomUtil.videoHide) {
                viewLine.setVisibility(View.GONE);
                viewNoPaint.setVisibility(View.GONE);
                dis = 0;
            } else {
                dis = screenWidth * 5 / 6;
                viewLine.setVisibility(View.VISIBLE);
                viewNoPaint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams linePar = new RelativeLayout.LayoutParams(1, screenHeight);
                linePar.leftMargin = dis;
                viewLine.setLayoutParams(linePar);

                RelativeLayout.LayoutParams viewPar = new RelativeLayout.LayoutParams(dis / 5, screenHeight);
                viewPar.leftMargin = dis;
                viewNoPaint.setLayoutParams(viewPar);
            }
            btnWxChange.setVisibility(RoomUtil.role.equals("1") ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams btnChangePar = new RelativeLayout.LayoutParams(btnWxChange.getLayoutParams());
            btnChangePar.addRule(RelativeLayout.CENTER_VERTICAL);
            btnChangePar.leftMargin = (RoomUtil.videoHide ? screenWidth : dis) - UIUtil.dp2px(29);
            btnWxChange.setLayoutParams(btnChangePar);
            btnWxChange.setImageResource(RoomUtil.videoHide ? R.drawable.room_video_left : R.drawable.room_video_right);
        } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_LEFT) {
            if (RoomUtil.videoHide) {
                viewLine.setVisibility(View.GONE);
                viewNoPaint.setVisibility(View.GONE);
                dis = 0;
            } else {
                dis = screenWidth / 6;
                viewLine.setVisibility(View.VISIBLE);
                viewNoPaint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams linePar = new RelativeLayout.LayoutParams(1, screenHeight);
                linePar.leftMargin = dis;
                viewLine.setLayoutParams(linePar);

                RelativeLayout.LayoutParams viewPar = new RelativeLayout.LayoutParams(dis, screenHeight);
                viewNoPaint.setLayoutParams(viewPar);
            }
            btnWxChange.setVisibility(RoomUtil.role.equals("1") ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams btnChangePar = new RelativeLayout.LayoutParams(btnWxChange.getLayoutParams());
            btnChangePar.addRule(RelativeLayout.CENTER_VERTICAL);
            btnChangePar.leftMargin = dis + UIUtil.dp2px(7);
            btnWxChange.setLayoutParams(btnChangePar);
            btnWxChange.setImageResource(!RoomUtil.videoHide ? R.drawable.room_video_left : R.drawable.room_video_right);
        } else if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_HIDE) {
            //单白板
            viewLine.setVisibility(View.GONE);
            viewNoPaint.setVisibility(View.GONE);
            btnWxChange.setVisibility(View.GONE);
        }

        // okflag rebuilds the video layout; otherwise existing boxes are only repositioned when
        // isRefresh is set.
        if (okflag) {
            videoViewRL.changeVideoLayout();
        } else {
            if (isRefresh) videoViewRL.updateLayout(false);
        }

        // The base activity and the doodle view both receive the layout and strip size so drawing
        // avoids the video area.
        mRoomStatus = RoomUtil.roomLayout;
        mVideoLayoutSize = dis;

        mDoodleView.mRoomStatus = RoomUtil.roomLayout;
        mDoodleView.mVideoLayoutSize = dis;
        roomStatusChanged();
    }

    private void startPublishRelease() {
        // Runs on the main thread. An own box is created first if missing. When neither camera nor
        // mic should start, publishing counts as finished; a teacher with saved positions
        // reapplies and rebroadcasts its own saved position as a DRAG, or otherwise persists the
        // snapshot; without saved positions the local snapshot is deleted.
        runOnUiThread(() -> {

            if (!mUserVideoMap.containsKey(RoomUtil.userId)) {
                VideoView myVideoView = new VideoView(this, RoomUtil.role, RoomUtil.userId, RoomUtil.username);
                myVideoView.setHasVideo(false);
                myVideoView.setHasAudio(false);
                videoViewRL.addVideoView(myVideoView);
                mUserVideoMap.put(RoomUtil.userId, myVideoView);
            }

            boolean isStartScreen = isVideo && !isMuteVideo;
            boolean isStartAudio = isAudio && !isMuteAudio;

            if (!isStartScreen && !isStartAudio) {
                isPublishFinished = true;
                if (RoomUtil.role.equals("1") && videoSnapshotMap != null && videoSnapshotMap.size() != 0) {
                    boolean isUpdate = false;
                    for (VideoAction videoAction : videoSnapshotMap.values()) {
                        if (videoAction.getUserId().equals(RoomUtil.userId)) {
                            videoViewRL.videoAction(videoAction);
                            videoAction.setAction(RoomUtil.VIDEO_ACTION_DRAG);
                            RoomUtil.sendVideoMoveMsg(videoAction, videoSnapshotMap);
                            isUpdate = true;
                            break;
                        }
                    }
                    if (!isUpdate) RoomUtil.updateVideoSnapshot(videoSnapshotMap);//更新本地视频视图快照
                    return;
                }

                RoomUtil.deleteVideoSnapshot();//删除本地视频视图快照
                return;
            }

            RoomUtil.startPublish(isStartAudio, isStartScreen, this, mUserVideoMap, new PublishStreamCallback(this, isStartAudio, isStartScreen));
        });
    }

    /**
     * 待拉流列表获取完成后推流
     */
    final void getStreamFinishedElse() {
        // Waits on a background thread, checking every 100 ms, until getStreamList finishes, then
        // publishes and starts the stage-invite wait. Both getStreamList callbacks set the flag,
        // so an error also ends the wait.
        new Thread(() -> {
            while (!isGetStreamListFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            startPublishRelease();
            publishFinishElse();
        }).start();
    }

    private void publishFinishElse() {
        // Once publishing is settled, a teacher in a stage-enabled room invites each other
        // off-stage member in list order, 250 ms apart, and stops once 6 video boxes exist.
        // Example: with 5 boxes, the next invitation that brings the map to 6 ends the loop.
        new Thread(() -> {
            while (!isPublishFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (RoomUtil.role.equals("1") && RoomUtil.isRoomStage && userList != null && userList.size() != 0) {
                for (CGUserInfo cgUserInfo : userList) {
                    if (!cgUserInfo.getStrUserId().equals(RoomUtil.userId)) {
                        GUExtInfoBean guExtInfoBean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (!guExtInfoBean.isStage()) {
                            WxSDKManager.getMsgManager().sendUserRpcMsg(cgUserInfo.getStrUserId(), RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(true)), EUSaveType.USaveT_UnSave, null);
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (mUserVideoMap.size() == 6) break;
                        }
                    }

                }
            }

        }).start();
    }

    /**
     * 获取推流列表
     */
    final void getStreamList() {

        // The flag is cleared before the request so getStreamFinishedElse waits for this round;
        // each existing stream is played before it is set.
        isGetStreamListFinished = false;
        WxSDKManager.getMediaManager().getStreamList(new ReceiptCallback<List<Stream>>() {
            @Override
            public void success(List<Stream> list) {
                LogUtils.e(TAG, "getStreamList success " + list.size());
                if (list.size() != 0) {
                    for (Stream stream : list) {
                        RoomUtil.startPlay(ClassModelActivity.this, stream, mUserVideoMap, rlObs);//拉流
                    }
                }
                isGetStreamListFinished = true;
            }

            @Override
            public void error(Object message) {
                LogUtils.e(TAG, "getStreamList error " + message.toString());
                isGetStreamListFinished = true;
            }
        });
    }

    /**
     * 注册流、聊天和成员监听
     */
    private void initMideaListener() {

        // Streams added later are played and removed ones stopped, using the same box map and
        // screen-share view.
        WxSDKManager.setStreamStateListener(new StreamStateListener() {

            @Override
            public void streamAdd(Stream stream) {//收到新流
                RoomUtil.startPlay(ClassModelActivity.this, stream, mUserVideoMap, rlObs);//拉流
            }

            @Override
            public void streamRemove(Stream stream) {//收到流被删除
                RoomUtil.stopPlay(ClassModelActivity.this, stream, mUserVideoMap, rlObs);//停止拉流
            }
        });

        WxSDKManager.setMessageChatListener(new MsgChatListener() {
            @Override
            public void OnMessage(String userId, String targetId, String nickName, String type1, long type, long id, long msgType, long timestamp, boolean isReceiveMode, boolean b2, byte[] msgData, long seqno, int msgState, String strEID, String strEUID, int uMultiDeviceFlag, String strExtData, String performanceData) {

                // Only group chat is handled. Own messages are marked MY. The unread count grows
                // only while the chat pop is not showing and is persisted on each message; the
                // badge caps at "99", e.g. a count of 150 shows "99".
                if (type == EMsgType.MsgT_Group.value()) {//群聊
                    runOnUiThread(() -> {

                        RoomChatData roomChatData = RoomUtil.getRoomChatData(userId.equals(RoomUtil.userId) ? RoomUtil.ROOM_CHAT_DATA_TYPE_MY : RoomUtil.ROOM_CHAT_DATA_TYPE_ELSE, new String(msgData), userId, nickName, timestamp);
                        chatList.add(roomChatData);
                        updateChatPop();
                        chatNumBean.setLastTime(roomChatData.getCreateTime());
                        if (chatPop != null && chatPop.isShowing()) {
                            chatNumBean.setNum(0);
                            new ChatNumDao(mContext).update(chatNumBean);
                            tvChatNum.setText("");
                            tvChatNum.setVisibility(View.GONE);
                        } else {
                            chatNumBean.setNum(chatNumBean.getNum() + 1);
                            tvChatNum.setVisibility(View.VISIBLE);
                            String num = chatNumBean.getNum() > 99 ? "99" : (chatNumBean.getNum() + "");
                            tvChatNum.setText(num);
                            new ChatNumDao(mContext).update(chatNumBean);
                        }
                    });
                }

            }
        });

        WxSDKManager.setGUserListener(new GUserListener() {
            @Override
            public void userIn(String groupId, CGUserInfo GUserInfo) {

                Log.e(TAG, "userIn:" + GUserInfo.getStrUserId());
                Log.e(TAG, "userIn:GUserInfo=" + GUserInfo.getStrGUExtInfo());

                // The own join is ignored and duplicates are skipped. A teacher reacts to students
                // entering with the optional beep, the optional toast and, in a stage-enabled room
                // below MAX_STAGE, a queued auto-stage task; a student reacting to the teacher
                // entering resets tool selection and creates the teacher's box.
                if (GUserInfo.getStrUserId().equals(RoomUtil.userId)) return;
                addUserToList(GUserInfo);

                updataMember(true);
                GUExtInfoBean subGUExtInfoBean = JSON.parseObject(GUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (RoomUtil.role.equals("1")) {
                    if (subGUExtInfoBean.getRole().equals("2")) {
                        //播放进入提示音
                        if (WXApp.getInstance.settingBeep && mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                        //弹出提示条
                        if (WXApp.getInstance.settingStatus)
                            mHandle.sendMessage(mHandle.obtainMessage(40000, subGUExtInfoBean.getName() + "进入课堂"));

                        if (RoomUtil.isRoomStage && !subGUExtInfoBean.isStage() && RoomUtil.getStageNum(ClassModelActivity.this.userList) < RoomUtil.MAX_STAGE) {
                            MyTask myTask = new MyTask();
                            myTask.taskNo = SdkUtils.getUUID();
                            myTask.guExtInfo = subGUExtInfoBean;
                            myTaskHelp.addTask(myTask);
                        }
                    }
                } else {
                    if (subGUExtInfoBean.getRole().equals("1")) {
                        runOnUiThread(() -> setToolsSelected(null));
                        RoomUtil.createVideoView(videoSnapshotMap, subGUExtInfoBean, ClassModelActivity.this, videoViewRL, mUserVideoMap);//创建视频框
                    }
                }

            }

            @Override
            public void userOut(String groupId, CGUserInfo GUserInfo, EOffReason type) {//离开
                Log.e(TAG, "userOut:" + GUserInfo.getStrUserId());
                // The teacher drops a leaving user's saved position and persists the snapshot
                // before the hand list and member list are updated.
                if (GUserInfo.getStrUserId().equals(RoomUtil.userId)) return;
                if (RoomUtil.role.equals("1")) {
                    if (videoSnapshotMap.containsKey(GUserInfo.getStrUserId())) {
                        videoSnapshotMap.remove(GUserInfo.getStrUserId());
                        if (RoomUtil.role.equals("1"))
                            RoomUtil.updateVideoSnapshot(videoSnapshotMap);//更新本地视频视图快照
                    }
                }
                removeHandUserList(GUserInfo);
                userOuts(GUserInfo, type);
            }

            @Override
            public void userInfoChange(String groupId, CGUserInfo oldGUserInfo, CGUserInfo newGUserInfo) {

                Log.e(TAG, "userInfoChange:oldGUserInfo=" + oldGUserInfo.getStrGUExtInfo());
                Log.e(TAG, "userInfoChange:newGUserInfo=" + newGUserInfo.getStrGUExtInfo());

                // Member changes drive most state: stage, hand, privilege and mute flags all
                // arrive through here.
                userInfoChanged(oldGUserInfo, newGUserInfo);
            }

            @Override
            public void userNumChanged(String groupId, int num) {
                Log.e(TAG, "userNumChanged  " + num);
                // Only the member pop shows the count, and only if it exists.
                runOnUiThread(() -> {
                    if (roomMemberPop != null) {
                        roomMemberPop.setUserNum(num);
                    }
                });
            }
        });
    }

    @Override
    public void elseDevicesOnLoginToDo() {
        // Leaves without finishing; the base class continues the handling.
        runOnUiThread(() -> roomback(false));
        super.elseDevicesOnLoginToDo();
    }

    @Override
    public void myDisConnect() {
        // A dropped student clears stage and privilege in the cached info, so the rejoin in
        // reConnectSucJoinGroup does not reuse them; publishing stops either way.
        if (RoomUtil.role.equals("2") && EmptyUtil.isNotEmpty(myUserInfo)) {//如果是学生掉线，更新本地信息，防止重连后重置权限
            GUExtInfoBean subGUExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
            isStage = false;
            isAuth = false;
            subGUExtInfoBean.setStage(false);
            subGUExtInfoBean.setPrivilege(false);
            myUserInfo.setStrGUExtInfo(JSON.toJSONString(subGUExtInfoBean));
        }
        RoomUtil.stopPublish(myUserInfo, this, videoViewRL, mUserVideoMap);

    }

    @Override
    public void reConnectSuc() {
        // The group list callback decides how to rejoin after reconnecting.
        WxSDK.getMediaGroupList(new ReconnectGroupListCallback(this));
    }

    final void startCountDownTime() {//15s倒计时

        // Shows a loading dialog for 15 s, then rejoins; the timer is kept on the application
        // object and cleared when it fires.
        showLoadingDialog(this, "");

        WXApp.getInstance.countDownTimerWait = new MyCountDownTimer(15000, 15000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                closeLoadingDialog(ClassModelActivity.this);
                reConnectSucJoinGroup();
                WXApp.getInstance.countDownTimerWait = null;
            }
        };
        WXApp.getInstance.countDownTimerWait.start();
    }

    final void reConnectSucJoinGroup() {
        // Rejoins with the cached ext info, so myUserInfo must be set; errors leave the room, and
        // success replaces userList and resyncs with isFriends true.
        WxSDK.groupJoinAndPublish(myUserInfo.getStrGUExtInfo(), new GroupJoinAndGetGUserListCallback() {
            @Override
            public void groupJoinSucces(CGUserInfo cgUserInfo) {
                Log.e(TAG, "groupJoinAndPublish groupJoinSucces " + cgUserInfo.getStrGUExtInfo());
                ClassModelActivity.this.myUserInfo = cgUserInfo;
            }

            @Override
            public void groupJoinError(Object msg) {
                Log.e(TAG, "groupJoinAndPublish groupJoinError " + msg.toString());
                runOnUiThread(() -> roomback(true));
            }

            @Override
            public void getGUserListError(Object msg) {
                Log.e(TAG, "groupJoinAndPublish getGUserListError");
                runOnUiThread(() -> roomback(true));
            }

            @Override
            public void getGUserListSuccess(ArrayList<CGUserInfo> CGUserInfoList) {
                Log.e(TAG, "groupJoinAndPublish getGUserListSuccess CGUserInfoList.size=" + CGUserInfoList.size());
                userList.clear();
                userList.addAll(CGUserInfoList);
                updataMember(true);
                RoomUtil.role.equals("1");
                getSnapshotDataAndSet(true);
            }
        });
    }

    final void updateChatPop() {
        // The chat pop reads chatList directly, so only a refresh is needed.
        if (chatPop != null) {
            chatPop.updateData();
        }
    }

    /**
     * 更新成员视图
     */
    private void updataMember(boolean isUpdateView) {
        runOnUiThread(() -> {
            // Refreshes only a member pop that is showing; hidden pops get the list when shown
            // again.
            if (roomMemberPop != null && roomMemberPop.isShowing()) {
                roomMemberPop.updateData(userList, isUpdateView);
            }
        });
    }

    /**
     * 用于房间用户列表变化
     *
     * @param userInfo
     */
    private synchronized void addUserToList(CGUserInfo userInfo) {
        // Matching is by user id, so a repeated join keeps the first entry.
        for (CGUserInfo subUserInfo : userList) {
            if (subUserInfo.getStrUserId().equals(userInfo.getStrUserId())) {
                return;
            }
        }
        userList.add(userInfo);
    }

    /**
     * 用于房间用户列表变化
     *
     * @param userInfo
     */
    private synchronized void delUserToList(CGUserInfo userInfo) {
        // Removes only the first entry with the same user id.
        Iterator<CGUserInfo> iterator = userList.iterator();
        while (iterator.hasNext()) {
            CGUserInfo subUserInfo = iterator.next();
            if (subUserInfo.getStrUserId().equals(userInfo.getStrUserId())) {
                iterator.remove();
                break;
            }
        }
    }

    private void updateUserToList(CGUserInfo userInfo) {
        // Updates only the ext info in place, keeping the list order; an unknown user is appended.
        for (CGUserInfo subUserInfo : userList) {
            if (subUserInfo.getStrUserId().equals(userInfo.getStrUserId())) {
                subUserInfo.setStrGUExtInfo(userInfo.getStrGUExtInfo());
                return;
            }
        }
        userList.add(userInfo);
    }

    /**
     * 用于房间用户列表变化
     *
     * @param userId
     */
    final CGUserInfo getUserToList(String userId) {
        // Linear search by user id; null when the user is not in the list.
        for (CGUserInfo subUserInfo : userList) {
            if (subUserInfo.getStrUserId().equals(userId)) {
                return subUserInfo;
            }
        }
        return null;
    }

    private void removeHandUserList(CGUserInfo userInfo) {
        // The hand icon is hidden whenever the list ends up empty, including when it was already
        // empty.
        if (handUserList.size() == 0) {
            runOnUiThread(() -> ivStudentHand.setVisibility(View.GONE));
            return;
        }

        Iterator<CGUserInfo> iterator = handUserList.iterator();
        while (iterator.hasNext()) {
            CGUserInfo subUserInfo = iterator.next();
            if (subUserInfo.getStrUserId().equals(userInfo.getStrUserId())) {
                iterator.remove();
                break;
            }
        }

        if (handUserList.size() == 0) {
            runOnUiThread(() -> ivStudentHand.setVisibility(View.GONE));
        }
    }

    private void addHandUserList(CGUserInfo userInfo) {
        // A user already in the list is moved to the end with the new info; the icon is shown when
        // the list goes from empty to one entry.
        if (handUserList.size() == 0) {
            handUserList.add(userInfo);
            runOnUiThread(() -> ivStudentHand.setVisibility(View.VISIBLE));
            return;
        }

        boolean isHave = false;
        for (CGUserInfo subUserInfo : handUserList) {
            if (subUserInfo.getStrUserId().equals(userInfo.getStrUserId())) {
                isHave = true;
                handUserList.remove(subUserInfo);
                handUserList.add(userInfo);
                break;
            }
        }
        if (!isHave) {
            handUserList.add(userInfo);
            runOnUiThread(() -> ivStudentHand.setVisibility(View.VISIBLE));
        }

    }

    /**
     * 更新房间用户列表
     */
    private void userOuts(CGUserInfo GUserInfo, EOffReason type) {
        // The member is removed and the pop refreshed before the ext-info check, so even a user
        // without parseable info leaves the list.
        delUserToList(GUserInfo);

        updataMember(false);
        if (SdkUtils.isEmpty(GUserInfo) || SdkUtils.isEmpty(GUserInfo.getStrGUExtInfo()))
            return;

        GUExtInfoBean subGUExtInfoBean = JSON.parseObject(GUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
        if (RoomUtil.role.equals("1")) {
            //显示提示条
            if (WXApp.getInstance.settingStatus)
                mHandle.sendMessage(mHandle.obtainMessage(40000, subGUExtInfoBean.getName() + "离开课堂"));
        }

        // When the teacher leaves, any answer card closes. A normal group leave resets a student's
        // tools, marks publishing unfinished and stops all publishing and playing; other exit
        // reasons only remove the teacher's box.
        runOnUiThread(() -> {
            if (subGUExtInfoBean.getRole().equals("1")) {

                if (daTiKaPop != null && daTiKaPop.isShowing()) {//答题卡
                    daTiKaPop.dismiss();
                    daTiKaPop = null;
                }

                if (daTiKaSubjectivePop != null && daTiKaSubjectivePop.isShowing()) {//答题卡
                    daTiKaSubjectivePop.dismiss();
                    daTiKaSubjectivePop = null;
                }

                if (type == EOffReason.OffRsnT_GLeave) {//退出的是老师，改变工具栏
                    disAllPop();
                    setNoTeacherTools();
                    isPublishFinished = false;
                    setToolsViewVisible(RoomUtil.role.equals("1"), false);
                    RoomUtil.stopPublishStage(true, myUserInfo, this, videoViewRL, mUserVideoMap);
                    RoomUtil.stopPlayAll(this, videoViewRL, mUserVideoMap);
                    RoomUtil.stopPlayObs(this, rlObs);
                } else {
                    RoomUtil.stopPlayStage(subGUExtInfoBean, this, videoViewRL, mUserVideoMap);//删除老师或学生视频
                }
            } else {
                RoomUtil.stopPlayStage(subGUExtInfoBean, this, videoViewRL, mUserVideoMap);//删除老师或学生视频
            }
        });
    }

    private void userInfoChanged(CGUserInfo oldCGUserInfo, CGUserInfo newGUserInfo) {
        // The list and member pop are updated before any reaction below.
        updateUserToList(newGUserInfo);
        updataMember(true);

        GUExtInfoBean oldGUExtInfoBean = JSON.parseObject(oldCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
        GUExtInfoBean newGUExtInfoBean = JSON.parseObject(newGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);

        // The teacher tracks hand changes and drops the saved position of a student leaving the
        // stage.
        if (RoomUtil.role.equals("1")) {
            //举手信息
            if (oldGUExtInfoBean.isHand() != newGUExtInfoBean.isHand()) {
                if (newGUExtInfoBean.isHand()) {
                    addHandUserList(newGUserInfo);
                } else {
                    removeHandUserList(newGUserInfo);
                }
            }

            if (oldGUExtInfoBean.isStage() != newGUExtInfoBean.isStage()) {//更新用户上台标签
                //删除下台学生布局
                if (videoSnapshotMap.containsKey(newGUserInfo.getStrUserId()) && !newGUExtInfoBean.isStage()) {
                    videoSnapshotMap.remove(newGUserInfo.getStrUserId());
                    if (RoomUtil.role.equals("1"))
                        RoomUtil.updateVideoSnapshot(videoSnapshotMap);
                }
            }
        }


        // For this user, the new info and flags are adopted first. Going on stage with permission
        // publishes, unless camera and mic would both be off, in which case only the box is
        // created; without permission only the box is created. Leaving the stage stops publishing.
        // With no stage change and no own box, the mute flags are copied, which applies mutes set
        // while off stage.
        if (newGUserInfo.getStrUserId().equals(RoomUtil.userId)) {//是否是自己
            myUserInfo = newGUserInfo;
            isAuth = newGUExtInfoBean.isPrivilege();
            isStage = newGUExtInfoBean.isStage();

            if (oldGUExtInfoBean.isPrivilege() != newGUExtInfoBean.isPrivilege()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//更新学生透明工具栏和答题卡
                        if (isAuth)
                            ToastUtils.showToast(mContext, "您已被授权，请使用白板工具互动");
                        setToolsViewVisible(RoomUtil.role.equals("1"), isAuth);
                    }
                });
            }

            if (oldGUExtInfoBean.isStage() != newGUExtInfoBean.isStage()) {
                if (isStage) {
                    if (isPremission) {
                        boolean isNoCamera = isMuteVideo || !isVideo;
                        boolean isNoAudio = isMuteAudio || !isAudio;

                        if (isNoCamera && isNoAudio) {//摄像头和麦克风都没开，只创建视频框
                            RoomUtil.createVideoView(videoSnapshotMap, newGUExtInfoBean, this, videoViewRL, mUserVideoMap);
                            isPublishFinished = true;//标记推流成功
                        } else {
                            startPublishRelease();//上台后推流
                        }

                    } else {
                        isPublishFinished = true;//标记推流成功
                        RoomUtil.createVideoView(videoSnapshotMap, newGUExtInfoBean, this, videoViewRL, mUserVideoMap);//创建视频布局
                    }
                } else {//下台
                    RoomUtil.stopPublishStage(false, myUserInfo, this, videoViewRL, mUserVideoMap);
                }
            } else if (!mUserVideoMap.containsKey(RoomUtil.userId)) {
                isMuteAudio = newGUExtInfoBean.isMuteAudio();
                isMuteVideo = newGUExtInfoBean.isMuteVideo();
            }

            if (RoomUtil.role.equals("2")) {
                if (roomSettingPop != null && roomSettingPop.isShowing()) {
                    // True when either mute flag changed. Example: audio mute unchanged and video
                    // mute false to true gives true.
                    boolean isChange = oldGUExtInfoBean.isMuteAudio() == newGUExtInfoBean.isMuteAudio() ? oldGUExtInfoBean.isMuteVideo() == newGUExtInfoBean.isMuteVideo() ? false : true : true;
                    if (isChange) {
                        runOnUiThread(() -> roomSettingPop.setAudioAndVideoMuteStatus(newGUExtInfoBean.isMuteAudio(), newGUExtInfoBean.isMuteVideo()));
                    }
                }
            }
        } else {
            // For other members, a stage change creates or removes their video box.
            if (oldGUExtInfoBean.isStage() != newGUExtInfoBean.isStage()) {
                if (newGUExtInfoBean.isStage()) {
                    RoomUtil.createVideoView(videoSnapshotMap, newGUExtInfoBean, this, videoViewRL, mUserVideoMap);//创建视频布局
                } else {
                    RoomUtil.stopPlayStage(newGUExtInfoBean, this, videoViewRL, mUserVideoMap);
                }
            }
        }

        // A teacher's open box menu for this member shows the new info.
        if (RoomUtil.role.equals("1")) {
            //更新视图
            if (videoviewPop != null && videoviewPop.videoView.userId.equals(newGUExtInfoBean.getUserId())) {
                runOnUiThread(() -> videoviewPop.updateUserInfo(newGUserInfo));
            }

        }

    }

    /**
     * 取消注册事件监听
     */
    public void unInitMediaListener() {

        // Every SDK listener is cleared so no callback reaches this activity after leaving.
        if (myTaskHelp != null) {
            myTaskHelp.setOnTaskListener(null);
        }

        WxSDKManager.setMsgRpcListenerRoom(null);
        WxSDKManager.setStreamStateListener(null);
        WxSDKManager.setMessageChatListener(null);
        WxSDKManager.setGUserListener(null);

    }

    /**
     * Set in getStreamList's callbacks and read by the getStreamFinishedElse polling thread.
     */
    private boolean isGetStreamListFinished = false;

    private boolean isRun() {
        // Returns true when the activity can no longer be used; the handler drops messages then.
        return mContext == null || isFinishing() || isDestroyed();
    }

    /**
     * Runs on the main looper, so SDK threads post UI work here by message code.
     */
    Handler mHandle = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isRun()) return;
            switch (msg.what) {
                case 50000: {
                    //下课
                    new XPopup.Builder(mContext).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                            .asCustom(new ClassEndPop(mContext, new ClassEndPop.ClassEndCallback() {
                                @Override
                                public void stop() {
                                    roomback(true);
                                }
                            })).show();
                    break;
                }

                case 50001: {
                    //在其他设备加入了课程
                    roomback(false);
                    showCustomPopSingleButton(mContext, "", "您已在另一台设备加入课程", "知道了", new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    break;
                }

                case 10003: {
                    //聊天室广播
                    RoomChatData roomChatData = (RoomChatData) msg.obj;
                    chatList.add(roomChatData);
                    updateChatPop();
                    break;
                }

                case 30000: {
                    //布局
                    boolean[] isChange = (boolean[]) msg.obj;
                    rlObs.changeLayout(RoomUtil.roomLayout, RoomUtil.videoHide);
                    setRoomLayout(false, isChange[0], isChange[1]);
                    break;
                }

                // Runs 3 s after the hand button is released: lowers the hand in the ext info and
                // tracks the raise.
                case 20000: {
                    //举手放下
                    btnWxHand.setImageResource(R.drawable.room_tools_hand_default);
                    GUExtInfoBean guExtInfoBean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    guExtInfoBean.setHand(false);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(guExtInfoBean), null);

                    TrackUtil.sendAppTrack(mContext, TrackUtil.RM_HANDUP, "1", RoomUtil.roomId);
                    break;
                }

                case 40000: {
                    //显示提示信息
                    String strMsg = (String) msg.obj;
                    ToastUtils.showToast(mContext, strMsg);
                    break;
                }

                // The member pop reads RoomUtil.isRoomMute, already updated by the RPC handler.
                case 10002: {
                    //同步全体静音状态
                    if (roomMemberPop != null) {
                        roomMemberPop.setAllMuteStatus();
                    }
                    break;
                }

                case 10001: {
                    //老师将你踢出课堂
                    ToastUtils.showToast(mContext, "你被主讲移除出教室了");
                    roomback(true);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onSettingBackGranted() {
    }

    @Override
    public void onSettingBackDenied(String[] denies) {

    }

    @Override
    protected void onStop() {
        // Leaving while finishing without roomback still runs it once.
        super.onStop();
        if (isFinishing() && !isRoomBack) roomback(true);
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled and resources released, and the statics are reset to defaults so
        // the next class starts clean; roomback(false) runs if the room was not left yet.
        super.onDestroy();

        receiverHelper.unRegister();

        if (roombackCountDownTimer != null) {
            roombackCountDownTimer.cancel();
        }
        if (!isRoomBack) roomback(false);//未退出教室时在销毁时退出
        if (videoViewCountDownTimer != null) {
            videoViewCountDownTimer.cancel();
        }

        if (classEndcountDownTimer != null) {
            classEndcountDownTimer.cancel();
        }

        if(mediaPlayer != null){
            mediaPlayer.release();
        }

        disAllPop();
        WxSDKManager.getMediaManager().onDestroy();
        //恢复设置
        isMuteAudio = false;
        isMuteVideo = false;
        isAudio = true;
        isVideo = true;
        isStage = false;
        isAuth = false;

        RoomUtil.roomLayout = RoomUtil.ROOM_LAYOUT_TOP;
        RoomUtil.videoHide = false;
        RoomUtil.isRoomMute = false;
        RoomUtil.isRoomChat = true;


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the voice-call stream, matching the communication audio mode set in
        // initInterface.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN://减小音量
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP://加大音量
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            // Back does not call super; the confirmation dialog decides whether to leave.
            case KeyEvent.KEYCODE_BACK:
                roombackDialog();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by the 3 s timer below so roomback's release wait cannot run forever.
     */
    private boolean roombackCountDownFinsh = false;
    private boolean isRoomBack = false;//是否已执行退出教室
    /**
     * 退出教室时等待释放的超时计时
     */
    private CountDownTimer roombackCountDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // After 3 s roomback stops waiting for the video boxes to clear.
            roombackCountDownFinsh = true;
        }
    };

    /**
     * 视频框弹出菜单释放时间
     */
    private CountDownTimer videoViewCountDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Closes the box menu 3 s after it opens; manual closes cancel this timer first.
            if (videoviewPop != null) {
                videoviewPop.dismiss();
                videoviewPop = null;
            }
        }
    };

    private void roombackDialog() {
        // Only confirmation leaves; cancel keeps the class.
        showCustomPop(mContext, "", "确认退出课程？", null, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                roomback(true);
            }
        }, "取消", "确定");
    }

    private void showDelayDialog() {
        // Delay adds the chosen milliseconds to endTime and restarts the countdown, e.g. 600000
        // adds ten minutes. Stop deletes the board snapshot, broadcasts an unsaved class-end
        // message that students show as the class-end pop, then leaves.
        new XPopup.Builder(mContext).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new DelayPopup(mContext, new DelayPopup.DelayCallback() {
                    @Override
                    public void delay(long endTime) {
                        ClassModelActivity.this.endTime += endTime;
                        startClassEndCountDown();
                    }

                    @Override
                    public void stop() {
                        SnapShotHelper.deleteBoardSnapByRoomId(RoomUtil.roomId);
                        WxSDKManager.getMsgManager().sendGroupRpcMsg(RoomUtil.roomId, RoomUtil.RPC_CLASS_END, "".getBytes(), EGSaveType.GSaveT_UnSave, null);
                        roomback(true);
                    }
                })).show();
    }

    /**
     * 退出教室
     */
    final void roomback(boolean isSelf) {
        // The flag is set first so onStop and onDestroy do not leave a second time. The wait
        // thread checks every 300 ms until the box map empties or the 3 s timer fires, then leaves
        // the group, answers a sign-out request if one was pending, and finishes only when isSelf
        // is true.
        isRoomBack = true;
        if (myTaskHelp != null) myTaskHelp.deleteAllTask();

        disAllPop();
        if (classRecordUtils != null) classRecordUtils.exit();

        RoomUtil.deleteVideoSnapshot();//删除本地视频视图快照

        roombackCountDownTimer.start();
        showLoadingDialog(this, getString(R.string.loading));
        unInitMediaListener();//取消注册事件监听
        RoomUtil.stopPublishStage(false, myUserInfo, this, videoViewRL, mUserVideoMap);//结束推流
        RoomUtil.stopPlayAll(this, videoViewRL, mUserVideoMap);//结束拉流
        if (RoomUtil.role.equals("2")) RoomUtil.stopPlayObs(this, rlObs);//结束拉屏幕分享流

        //等待释放
        new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mUserVideoMap.size() == 0 || roombackCountDownFinsh) {
                    break;
                }
            }

            roombackCountDownTimer.cancel();
            closeLoadingDialog(this);
            WxSDK.groupLeaveAndPublish(null);
            if (isElseDeviceJoin) {
                RoomUtil.sendRoomSignOutRs();
                isElseDeviceJoin = false;
            }

            if (isSelf) finish();
        }).start();

    }

    /**
     * 下课倒计时
     */
    private void startClassEndCountDown() {//下课倒计时
        // Any previous countdown is cancelled first. A past endTime gives a negative duration, and
        // Android's CountDownTimer then calls onFinish right away, so the delay dialog opens at
        // once.
        if (classEndcountDownTimer != null) {
            classEndcountDownTimer.cancel();
            classEndcountDownTimer = null;
        }

        long millis = endTime - System.currentTimeMillis();
        classEndcountDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                showDelayDialog();
            }
        };
        classEndcountDownTimer.start();
    }

    private void onWinnerPopShow() {
        // The winner pop is kept once built; later calls toggle it.
        if (randomWinnerPop == null) {
            randomWinnerPop = new RandomWinnerPop(mContext);
            randomWinnerPop.show(videoViewRL);
        } else {
            if (randomWinnerPop.isShowing()) {
                randomWinnerPop.dismiss();
            } else {
                randomWinnerPop.show(videoViewRL);
            }
        }
    }

    /**
     * Unread-chat row for the logged-in user and this room, persisted through ChatNumDao.
     */
    ChatNumBean chatNumBean;

    final void getChatNumDb() {

        // Uses the first row found; no row or a query error creates a new zeroed row.
        try {
            List<ChatNumBean> list = new ChatNumDao(mContext).queryChatNum(WXClient.getInstance().userId, RoomUtil.roomId);
            if (list.size() > 0) {
                chatNumBean = list.get(0);
            } else {
                initFirstDb();
            }
        } catch (Exception e) {
            initFirstDb();
        }

    }

    private void initFirstDb() {
        // The id is left null for the insert; count and last time start at zero.
        chatNumBean = new ChatNumBean();
        chatNumBean.setId(null);
        chatNumBean.setUserId(WXClient.getInstance().userId);
        chatNumBean.setRoomId(RoomUtil.roomId);
        chatNumBean.setLastTime(0L);
        chatNumBean.setNum(0);
        new ChatNumDao(mContext).add(chatNumBean);
    }
}
