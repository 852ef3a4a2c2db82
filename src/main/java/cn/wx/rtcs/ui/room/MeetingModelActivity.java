/*
 * Runs a live audio/video room screen. On create it reads class details from the Intent and saved
 * mic and camera settings, sizes the video layout and asks for permissions. Once permission is
 * granted it joins the group through WxSDK and registers listeners for RPC commands, streams, chat
 * and membership. Those callbacks share userList, the tile map mUserVideoMap and the ordered
 * stageUserMap, and stage changes recompute paging at four tiles per page. Most RPC commands only
 * rewrite this user's extension info; the userInfoChange echo that follows then starts or stops
 * publishing. Leaving goes through roomback, which stops media, waits up to three seconds for
 * tiles to drain and then leaves the group.
 */
package cn.wx.rtcs.ui.room;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.enumType.EGSaveType;
import cn.sm.sdk.enumType.EMsgType;
import cn.sm.sdk.enumType.EOffReason;
import cn.sm.sdk.enumType.EUSaveType;
import cn.sm.sdk.listener.GUserListener;
import cn.sm.sdk.listener.MsgChatListener;
import cn.sm.sdk.listener.MsgRpcListener;
import cn.sm.sdk.listener.StreamStateListener;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.GetMediaGroupListCallBack;
import cn.sm.sdk.requestcallback.GroupJoinAndGetGUserListCallback;
import cn.sm.sdk.utils.EarphoneReceiverHelper;
import cn.sm.sdk.utils.SdkUtils;
import cn.wx.net.WXClient;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.bean.GroupResultBean;
import cn.wx.rtcs.bean.RandomBean;
import cn.wx.rtcs.bean.RoomChat;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.bean.RoomMute;
import cn.wx.rtcs.bean.UserAudio;
import cn.wx.rtcs.bean.UserAuth;
import cn.wx.rtcs.bean.UserStage;
import cn.wx.rtcs.bean.UserVideo;
import cn.wx.rtcs.db.ChatNumBean;
import cn.wx.rtcs.db.ChatNumDao;
import cn.wx.rtcs.utils.ClassRecordUtils;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.utils.RoomUtilMT;
import cn.wx.rtcs.utils.permission.OnRequestPermissionsCallback;
import cn.wx.rtcs.utils.permission.PermissionHelper;
import cn.wx.rtcs.utils.permission.PermissionStringUtil;
import cn.wx.rtcs.view.room.ChatPop;
import cn.wx.rtcs.view.room.ClassEndPop;
import cn.wx.rtcs.view.room.ClassInfoPop;
import cn.wx.rtcs.view.room.DelayPopup;
import cn.wx.rtcs.view.room.RandomMemberPop;
import cn.wx.rtcs.view.room.RandomWinnerPop;
import cn.wx.rtcs.view.room.RoomMemberPop;
import cn.wx.rtcs.view.room.RoomSettingPop;
import cn.wx.rtcs.view.room.ToolsPop;
import cn.wx.rtcs.view.video.VideoViewListenerMT;
import cn.wx.rtcs.view.video.VideoViewMT;
import cn.wx.rtcs.view.video.VideoViewRLMT;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.utils.MyCountDownTimer;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.MediaGroupItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRequestPermissionsCallback so PermissionHelper can report the result of the
 * permission prompt to onGranted, onDenied or onRefuse. Media setup and joining the room start
 * only from onGranted, so nothing is published or played before permission is settled.
 */
public class MeetingModelActivity extends BaseActivity implements OnRequestPermissionsCallback {
    /**
     * Assigned in init. isRun treats a null value as "not running", so handler messages that
     * arrive before init are dropped.
     */
    Context mContext;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.rl_page)
    RelativeLayout rlPage;
    @BindView(R.id.tv_chat_num)
    TextView tvChatNum;
    @BindView(R.id.btn_wx_setting)
    ImageView btnWxSetting;
    @BindView(R.id.btn_wx_chat)
    ImageView btnWxChat;
    @BindView(R.id.btn_wx_tools)
    ImageView btnWxTools;
    @BindView(R.id.btn_wx_user_members)
    ImageView btnWxUserMembers;
    @BindView(R.id.btn_wx_hand)
    ImageView btnWxHand;
    @BindView(R.id.iv_student_hand)
    ImageView ivStudentHand;
    /**
     * Its visibility also acts as the "teacher present" state: setToolsSelected, onSuoXiao and
     * elseClick show paging or reset icons only while it is GONE.
     */
    @BindView(R.id.tv_no_teacher)
    TextView tvNoTeacher; //老师不在课堂的提示
    @BindView(R.id.wx_ll_center)
    LinearLayout mCenterLayout;
    @BindView(R.id.rl_video)
    VideoViewRLMT rlVideo;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;


    private PermissionHelper permissionHelper;
    /**
     * True only after onGranted. It is handed to RoomSettingPop and to the RoomUtilMT click
     * helpers, and it decides whether going on stage tries to publish at all.
     */
    private boolean isPremission = false;

    // 音视频的参数
    public static boolean isMuteVideo = false;//是否禁摄像头
    /**
     * These static flags outlive a single activity instance, and onDestroy puts all six back to
     * these defaults. isMuteAudio and isMuteVideo hold restrictions set by room commands, while
     * isAudio and isVideo hold the local device choice. Publishing a track needs both: the track
     * must not be muted and must be enabled.
     */
    public static boolean isMuteAudio = false;//是否禁麦
    public static boolean isAudio = true;//是否开启麦克风
    public static boolean isVideo = true;//是否开启摄像头
    public static boolean isStage = false;//是否上台
    public static boolean isAuth = false;//是否有操作权限

    private AudioManager mAudioManager;
    /**
     * Null until groupJoinSucces, which is why the hand-raise touch listener returns early without
     * it. It is replaced on every userInfoChange about this user, so its GUExtInfo JSON is the
     * current base that each RPC handler parses, patches and sends back.
     */
    private CGUserInfo myUserInfo;

    //==================================================================等待和定时==================================================================
    private static final int TIME_OUT = 2500;
    /**
     * A one-element array holds the time of the last accepted page flip, and TIME_OUT (2500 ms)
     * throttles the arrow buttons. Example: a flip at 10000 ms is accepted, a click at 11000 ms is
     * ignored, and one at 12600 ms is accepted.
     */
    private final long lastTime[] = {0l};

    //==================================================================视频布局==================================================================
    Map<String, VideoViewMT> mUserVideoMap = new LinkedHashMap<>();
    /**
     * init replaces this with a LinkedList. It is cleared and refilled on join and reconnect, and
     * addUserToList and delUserToList are synchronized on the activity when they change it.
     */
    List<CGUserInfo> userList = new ArrayList<>();
    /**
     * Filled only when this device has role "1". Users are kept in the order they raised their
     * hands, and a repeat raise moves the user to the end.
     */
    private List<CGUserInfo> handUserList = new LinkedList<>();//有序的已举手用户
    /**
     * Insertion order decides which tiles land on which page. getStageUserNum, addStageUser and
     * both removeStageUser methods keep stageNum and totalPage in step with its size.
     */
    private Map<String, CGUserInfo> stageUserMap = new LinkedHashMap<>();//有序的上台用户 userId -> 用户信息
    List<RoomChatData> chatList = new LinkedList<>();//聊天信息
    /**
     * Polled every 100 ms by the background thread in publishFinishElse. It is set when publishing
     * is not needed or, presumably, by the publish callback, and it is cleared when the role "1"
     * user leaves the group.
     */
    boolean isPublishFinished = false; //是否已完成发布
    /**
     * Paging state for stage tiles, four per page. currPage counts from 1, and totalPage stays at
     * least 1 even when nobody is on stage.
     */
    private int stageNum = 0;
    private int currPage = 1;
    private int totalPage = 1;
    private String strLenTime;
    private long startTime;
    private long endTime;
    ChatPop chatPop;
    private RoomSettingPop roomSettingPop;
    private ClassInfoPop classInfoPop;
    private RoomMemberPop roomMemberPop;
    private ToolsPop toolsPop;

    private EarphoneReceiverHelper receiverHelper;

    //==================================================================下课倒计时==================================================================
    private CountDownTimer classEndcountDownTimer;

    //==================================================================提示音==================================================================
    private MediaPlayer mediaPlayer;

    //==================================================================老师信息和课堂信息设置==================================================================
    private String teacherName;
    private String className;
    private String classNumber;
    //==================================================================点名==================================================================
    private RandomMemberPop randomMemberPop;
    private RandomWinnerPop randomWinnerPop;
    //==================================================================课堂记录==================================================================
    private ClassRecordUtils classRecordUtils;

    //==================================================================监听器==================================================================
    private MsgRpcListener rpcListener = new MsgRpcListener() {

        // Dispatches on serverMsgType and decodes the payload from msg as JSON. Commands aimed at
        // one user are ignored unless targetId is this user. Any exception is printed and
        // swallowed, so a bad payload drops only that one message. UI work in these branches goes
        // through mHandle or runOnUiThread.
        @Override
        public void OnMessage(String senderId, String targetId, String msgTag,
                              String msgContent, long msgSerialNo, long serverMsgType,
                              long serverMsgTag, long serverMsgTime, boolean offLine, boolean needStore,
                              byte[] msg, int msgLen, long serialNo, int deviceType,
                              String ossKey, String ossUrl, int ossSize,
                              String thumbImgUrl, String playUrl) {

            try {
                if (serverMsgType == RoomUtil.RPC_USER_Video) {//视频
                    if (!targetId.equals(RoomUtil.userId)) {
                        return;
                    }
                    UserVideo video = JSON.parseObject(msg, UserVideo.class);
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    // On stage, a "video on" command publishes only if the local camera setting is
                    // on. Otherwise it clears the mute flag in the extension info without
                    // publishing, because isMuteVideo becomes !true, which is false. A "video off"
                    // command stops publishing.
                    if (bean.isStage()) {
                        VideoViewMT videoView = mUserVideoMap.get(targetId);
                        if (videoView == null)
                            return;
                        if (video.isVideo()) {
                            if (isVideo) {
                                RoomUtilMT.startPublishVideo(false,
                                        MeetingModelActivity.this, videoView, myUserInfo);
                            } else {
                                isMuteVideo = !video.isVideo();
                                bean.setMuteVideo(isMuteVideo);
                                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                            }
                        } else {
                            RoomUtilMT.stopPublishVideo(false,
                                    MeetingModelActivity.this, videoView, myUserInfo);
                        }
                    } else {
                        // Off stage nothing is being published, so only the mute restriction is
                        // recorded in the extension info, to be applied when this user goes on
                        // stage.
                        isMuteVideo = !video.isVideo();
                        bean.setMuteVideo(isMuteVideo);
                        bean.setMuteVideo(!video.isVideo());
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                    }
                } else if (serverMsgType == RoomUtil.RPC_USER_Audio) {//音频
                    if (!targetId.equals(RoomUtil.userId)) {
                        return;
                    }
                    UserAudio audio = JSON.parseObject(msg, UserAudio.class);
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);

                    // Works the same way as the video branch. A stage user publishes audio on
                    // "audio on" only if the local mic setting is on, and otherwise only lifts the
                    // mute flag; "audio off" stops the audio publish.
                    if (bean.isStage()) {
                        if (audio.isAudio()) {
                            if (isAudio) {
                                RoomUtilMT.startPublishAudio(false, MeetingModelActivity.this, myUserInfo);
                            } else {
                                isMuteAudio = !audio.isAudio();
                                bean.setMuteAudio(isMuteAudio);
                                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                            }
                        } else {
                            RoomUtilMT.stopPublishAudio(false, MeetingModelActivity.this, myUserInfo);
                        }
                    } else {
                        isMuteAudio = !audio.isAudio();
                        bean.setMuteAudio(isMuteAudio);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                    }
                } else if (serverMsgType == RoomUtil.RPC_USER_STAGE) {//上下台
                    if (!targetId.equals(RoomUtil.userId)) {
                        return;
                    }
                    // Only the stage flag is written. The userInfoChange echo for this user then
                    // runs userInfoChanged, which publishes or stops publishing and updates
                    // stageUserMap.
                    UserStage stage = JSON.parseObject(msg, UserStage.class);
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    bean.setStage(stage.isStage());
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                } else if (serverMsgType == RoomUtil.RPC_USER_AUTHORIZE) { //操作权限
                    if (!targetId.equals(RoomUtil.userId)) {
                        return;
                    }
                    // Sets the privilege flag in the extension info. userInfoChanged later copies
                    // it into the static isAuth.
                    UserAuth auth = JSON.parseObject(msg, UserAuth.class);
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    bean.setPrivilege(auth.isAuth());
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                } else if (serverMsgType == RoomUtil.RPC_USER_KICK) {//踢出房间
                    if (!targetId.equals(RoomUtil.userId)) {
                        return;
                    }
                    // Marks the class record as no longer joined. Handler message 10001 then shows
                    // a toast on the main thread and leaves with roomback(true).
                    classRecordUtils.isJoin = false;
                    mHandle.sendEmptyMessage(10001);
                } else if (serverMsgType == RoomUtil.RPC_ROOM_MUTE) {// 全员禁麦
                    // The room-wide flag and the member pop (message 10002) are updated for every
                    // receiver, the sender included, before the sender returns. Only other users
                    // go on to change their own publishing.
                    RoomMute roomMute = JSON.parseObject(msg, RoomMute.class);
                    RoomUtil.isRoomMute = roomMute.isRoom_mute();
                    mHandle.sendEmptyMessage(10002);

                    if (senderId.equals(RoomUtil.userId)) { //采用sdk回调更新页面
                        return;
                    }
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    // For a stage user, muting stops audio if it is being published and otherwise
                    // only records the mute. Unmuting republishes only when the local mic setting
                    // is on. Users off stage only record the flag.
                    if (bean.isStage()) {
                        if (RoomUtil.isRoomMute) {
                            if (WxSDKManager.getMediaManager().isPublishAudio()) {
                                RoomUtilMT.stopPublishAudio(false, MeetingModelActivity.this, myUserInfo);
                            } else {
                                isMuteAudio = RoomUtil.isRoomMute;
                                bean.setMuteAudio(isMuteAudio);
                                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                            }
                        } else {
                            if (isAudio) {
                                RoomUtilMT.startPublishAudio(false, MeetingModelActivity.this, myUserInfo);
                            } else {
                                isMuteAudio = RoomUtil.isRoomMute;
                                bean.setMuteAudio(isMuteAudio);
                                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                            }
                        }
                    } else {
                        isMuteAudio = RoomUtil.isRoomMute;
                        bean.setMuteAudio(isMuteAudio);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                    }
                } else if (serverMsgType == RoomUtil.RPC_ROOM_CHAT) {//聊天室禁用
                    // Turns the chat enable or disable command into a system line in the chat
                    // list, added on the main thread through message 10003.
                    RoomChat chat = JSON.parseObject(msg, RoomChat.class);
                    RoomUtil.isRoomChat = chat.isRoom_chat();
                    RoomChatData data = RoomUtilMT.getRoomChatData(RoomUtil.ROOM_CHAT_DATA_TYPE_SYSTEM, RoomUtil.isRoomChat ? "系统提示：聊天室已解除禁用" : "系统提示：聊天室已禁用", senderId, msgTag, serverMsgTime);
                    mHandle.sendMessage(mHandle.obtainMessage(10003, data));
                } else if (serverMsgType == RoomUtil.RPC_RANDOM_START) {//点名
                    if (senderId.equals(RoomUtil.userId)) { //采用sdk回调更新页面
                        return;
                    }
                    // Shows the roll-call pop with the user id carried in the message.
                    // showRandomMemberPop does nothing if a pop already exists.
                    RandomBean randomBean = JSON.parseObject(msg, RandomBean.class);
                    runOnUiThread(() -> {
                        showRandomMemberPop(randomBean.getUserId());
                    });

                } else if (serverMsgType == RoomUtil.RPC_RANDOM_END) {//点名停止通知
                    if (senderId.equals(RoomUtil.userId)) { //采用sdk回调更新页面
                        return;
                    }
                    // If this user was picked, the running roll-call pop is closed and replaced by
                    // the winner pop. Otherwise the open pop is told which user it stopped on.
                    RandomBean randomBean = JSON.parseObject(msg, RandomBean.class);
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
                } else if (serverMsgType == RoomUtil.RPC_RANDOM_CLOSE) {//点名结束通知
                    if (senderId.equals(RoomUtil.userId)) { //采用sdk回调更新页面
                        return;
                    }
                    runOnUiThread(() -> {
                        if (randomMemberPop != null) {
                            randomMemberPop.dismiss();
                            randomMemberPop = null;
                        }
                    });
                } else if (serverMsgType == RoomUtil.RPC_CLASS_END) {//老师下课
                    // The sender is skipped because the sender leaves through showDelayDialog
                    // itself. Every other member gets the class-end dialog through message 50000.
                    if (senderId.equals(RoomUtil.userId)) {
                        return;
                    }
                    mHandle.sendEmptyMessage(50000);
                } else if (serverMsgType == RoomUtil.RPC_ROOM_SIGN_OUT_RQ) {//其他设备加入课堂被踢
                    // Acts only when the request came from a non-Android device. isElseDeviceJoin
                    // makes roomback send the sign-out reply. Message 50001 leaves without
                    // finishing so that a dialog can be shown first.
                    if (deviceType != DeviceType.ANDROID.value()) {
                        isElseDeviceJoin = true;
                        mHandle.sendEmptyMessage(50001);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Read and cleared in roomback's background thread after leaving the group, which is where
     * RoomUtil.sendRoomSignOutRs is sent.
     */
    private boolean isElseDeviceJoin = false;

    /**
     * Called from the member pop for this user's own controls. The own tile may be null when the
     * user is off stage, and the RoomUtilMT helpers receive it as is, together with the permission
     * flag.
     */
    private RoomMemberPop.VideoVoiceClickListener videoVoiceClickListener = new RoomMemberPop.VideoVoiceClickListener() {

        @Override
        public void video(boolean open) {
            VideoViewMT videoView = mUserVideoMap.get(RoomUtil.userId);
            RoomUtilMT.clickLocSettingVideo(isPremission, MeetingModelActivity.this, open, videoView, myUserInfo);
        }

        @Override
        public void voice(boolean open) {
            RoomUtilMT.clickLocSettingVoice(isPremission, MeetingModelActivity.this, open, myUserInfo);
        }
    };

    /**
     * Starts roll call with an empty stop id, whereas the RPC path passes the user id from the
     * message.
     */
    private ToolsPop.ToolsListener toolsListener = new ToolsPop.ToolsListener() {
        @Override
        public void onClickSJXZ() {
            showRandomMemberPop("");
        }
    };

    private RoomSettingPop.SettingClick settingClick = new RoomSettingPop.SettingClick() {
        @Override
        public void clickRoomBack() {
            // The pop is set to null after dismissal, so the next settings click builds a fresh
            // one with the current mute flags.
            TrackUtil.sendAppTrack(mContext, TrackUtil.RM_LEAVE, "1", RoomUtil.roomId);
            roomSettingPop.dismiss();
            roomSettingPop = null;
            roombackDialog();
        }

        @Override
        public void clickClassInfo() {
            roomSettingPop.dismiss();
            roomSettingPop = null;
            // Built once with the class details read in init. After that, each click toggles the
            // same instance.
            if (classInfoPop == null) {
                classInfoPop = new ClassInfoPop(mContext, teacherName, className, classNumber, startTime, endTime, strLenTime);
                classInfoPop.show(rlParent, endTime);
            } else {
                if (classInfoPop.isShowing()) {
                    classInfoPop.dismiss();
                } else {
                    classInfoPop.show(rlParent, endTime);
                }
            }
        }

        @Override
        public void clickLayout() {
        }

        // When video is already being published, cameraBack and cameraFront both just call
        // switchCamera. Otherwise, with an own tile and no mute, they start publishing. With a
        // mute, or with no tile (off stage), they only set the video flag in the extension info.
        @Override
        public void cameraBack() {
            //判断是否在推流
            if (WxSDKManager.getMediaManager().isPublishVideo()) {
                WxSDKManager.getMediaManager().switchCamera();
            } else {
                VideoViewMT videoView = mUserVideoMap.get(RoomUtil.userId);
                if (videoView != null) {
                    if (!isMuteVideo) {
                        RoomUtilMT.startPublishVideo(true, MeetingModelActivity.this, videoView, myUserInfo);
                    } else {
                        GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        bean.setVideo(true);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                    }
                } else {
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    bean.setVideo(true);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                }
            }
        }

        @Override
        public void cameraFront() {
            if (WxSDKManager.getMediaManager().isPublishVideo()) {
                WxSDKManager.getMediaManager().switchCamera();
            } else {
                VideoViewMT videoView = mUserVideoMap.get(RoomUtil.userId);
                if (videoView != null) {
                    if (!isMuteVideo) {
                        RoomUtilMT.startPublishVideo(true, MeetingModelActivity.this, videoView, myUserInfo);
                    } else {
                        GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        bean.setVideo(true);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                    }
                } else {
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    bean.setVideo(true);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                }
            }
        }

        @Override
        public void cameraClose() {
            // With a tile, publishing is stopped. Without one (off stage), only the current
            // isVideo is written back to the extension info.
            VideoViewMT videoView = mUserVideoMap.get(RoomUtil.userId);
            if (videoView != null) {
                RoomUtilMT.stopPublishVideo(true, MeetingModelActivity.this, videoView, myUserInfo);
            } else {
                GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                bean.setVideo(isVideo);
                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
            }
        }

        @Override
        public void switchMic(boolean isON) {
            VideoViewMT videoView = mUserVideoMap.get(RoomUtil.userId);
            if (videoView != null) {
                // isON true turns the mic on. That publishes unless the mic is muted, in which
                // case only the flag is recorded.
                if (isON) {
                    if (!isMuteAudio) {
                        RoomUtilMT.startPublishAudio(true, MeetingModelActivity.this, myUserInfo);
                    } else {
                        GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        bean.setAudio(isAudio);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                    }
                } else {
                    RoomUtilMT.stopPublishAudio(true, MeetingModelActivity.this, myUserInfo);
                }
            } else {
                // Off stage there is no own tile, so only the current isAudio is recorded in the
                // extension info, whatever isON is.
                GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                bean.setAudio(isAudio);
                WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
            }
        }
    };

    /**
     * Receives roll-call pop actions. randomMemberPop is nulled on close so that
     * showRandomMemberPop can build a new one.
     */
    private RandomMemberPop.RandomClick randomClick = new RandomMemberPop.RandomClick() {

        @Override
        public void close() {
            if (randomMemberPop != null) {
                randomMemberPop.dismiss();
                randomMemberPop = null;
            }
        }

        @Override
        public void stage(String userId) {
            // First checks that the user is still in userList, using the same lookup that also
            // matches "_obs" ids. It then sends a stage-up RPC to that user unless the user is
            // already on stage. The loop stops at the first id match.
            if (EmptyUtil.isEmpty(getUserToList(userId))) {
                ToastUtils.showToast(mContext, "该成员已离开课程");
                return;
            }
            for (CGUserInfo cgUserInfo : userList) {
                if (cgUserInfo.getStrUserId().equals(userId)) {
                    GUExtInfoBean bean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    if (bean.isStage()) {
                        ToastUtils.showToast(mContext, "该成员已上台");
                    } else {
                        WxSDKManager.getMsgManager().sendUserRpcMsg(userId, RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(true)), EUSaveType.USaveT_UnSave, null);
                    }
                    break;
                }
            }
        }
    };

    //==================================================================视频放大缩小监听==================================================================
    private VideoViewListenerMT videoViewListener = new VideoViewListenerMT() {
        // Enlarging a tile hides the page arrows. Shrinking brings them back only when the
        // no-teacher hint is hidden, there is more than one page, and no tile is still enlarged.
        @Override
        public void onFangDa(VideoViewMT videoView) {
            rlPage.setVisibility(View.GONE);
            rlVideo.setFangDaStatus(videoView);
        }

        @Override
        public void onSuoXiao(VideoViewMT videoView) {
            rlVideo.cancleFangDaStatus();
            if (tvNoTeacher.getVisibility() == View.GONE
                    && totalPage != 1
                    && !rlVideo.isFangDaStatus) {
                rlPage.setVisibility(View.VISIBLE);
            }
        }

        // A tap on empty video area closes the pops and toggles the toolbar. When the toolbar is
        // shown, the three-second auto-hide timer is started again.
        @Override
        public void elseClick() {
            onDimissModePop();
            hideToolsCountDownTimer.cancel();
            if (mCenterLayout.getVisibility() == View.VISIBLE) {
                mCenterLayout.setVisibility(View.GONE);
                rlPage.setVisibility(View.GONE);
            } else {
                mCenterLayout.setVisibility(View.VISIBLE);
                if (tvNoTeacher.getVisibility() == View.GONE
                        && totalPage != 1
                        && !rlVideo.isFangDaStatus) {
                    rlPage.setVisibility(View.VISIBLE);
                }
                hideToolsCountDownTimer.start();
            }
        }

        // Posted to the UI thread because the listener may be called from a non-UI context.
        @Override
        public void switchView(VideoViewMT videoView) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rlVideo.switchView(videoView);
                }
            });
        }
    };

    /**
     * Set true by getSnapshotDataAndSet or by a role "1" userIn, and cleared when a role "1" user
     * leaves. buwei does nothing while it is false.
     */
    private boolean hasTeacher = false;//是否有老师在场
    /**
     * Cleared at the start of getStreamList and set on success or error. The publishing thread in
     * getStreamFinishedElse waits for it.
     */
    private boolean isGetStreamListFinished = false; //是否已经获取了在线流列表
    //==================================================================UI处理机制==================================================================
    private Handler mHandle = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isRun()) {
                return;
            }
            switch (msg.what) {
                case 40001:
                    // Message 40001 is posted after any change to the stage count so the arrows
                    // and the "page/total" text are refreshed.
                    setPageBtnStatus();
                    break;
                case 40000:
                    String switchString = (String) msg.obj;
                    ToastUtils.showToast(mContext, switchString);
                    break;
                case 10002: //全局禁麦
                    if (roomMemberPop != null) {
                        roomMemberPop.setAllMuteStatus();
                    }
                    break;
                case 10003: //聊天室系统提示
                    RoomChatData data = (RoomChatData) msg.obj;
                    chatList.add(data);
                    updateChatPop();
                    break;
                case 10001:
                    ToastUtils.showToast(mContext, "你被主讲移除出教室了");
                    roomback(true);
                    break;
                // Posted 3000 ms after the hand button is released, so a raised hand stays visible
                // for three seconds after the finger lifts. The flag is then cleared in the
                // extension info.
                case 20000:
                    //学生放下手
                    btnWxHand.setImageResource(R.drawable.room_tools_hand_default);
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    bean.setHand(false);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                    TrackUtil.sendAppTrack(mContext, TrackUtil.RM_HANDUP, "1", RoomUtil.roomId);
                    break;
                // The class-end dialog can't be dismissed by the back key or by touching outside
                // it; its stop callback leaves and finishes.
                case 50000:  //下课弹框
                    new XPopup.Builder(mContext).dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(new ClassEndPop(mContext, new ClassEndPop.ClassEndCallback() {
                                @Override
                                public void stop() {
                                    roomback(true);
                                }
                            })).show();
                    break;
                case 50001:
                    // Leaves without finishing first, so the dialog can still show. The activity
                    // finishes when the dialog's cancel callback fires.
                    roomback(false);
                    showCustomPopSingleButton(mContext, "", "您已在另一台设备加入课程", "知道了", new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    //==================================================================退出课程相关==================================================================
    private boolean roombackCountDownFinsh = false;
    /**
     * roomback sets it at once. onStop and onDestroy call roomback only while it is still false.
     */
    private boolean isRoomBack = false;//是否已执行退出
    /**
     * Puts a three-second cap on roomback's wait. onFinish sets the flag that breaks that wait
     * loop even if tiles are left in mUserVideoMap.
     */
    private CountDownTimer roombackCountDownTimer = new CountDownTimer(3 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            roombackCountDownFinsh = true;
        }
    };

    //==================================================================隐藏工具栏定时器==================================================================
    private CountDownTimer hideToolsCountDownTimer = new CountDownTimer(3 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        // After three seconds it hides the toolbar and page arrows, unless a toolbar pop (members,
        // settings, chat or tools) is open. setPageBtnStatus, elseClick and the pop toggles start
        // it again.
        @Override
        public void onFinish() {
            if (!isShowSeconPop()) {
                mCenterLayout.setVisibility(View.GONE);
                rlPage.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and cleared in onDestroy, so the flag covers the activity's
        // whole lifetime.
        DoodleActivity.isRoomActivity = true;
        super.onCreate(savedInstanceState);
        // Goes full screen and hides the system bars. init later sizes the video area to the full
        // screen dimensions.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        setScreenOn();
        setContentView(R.layout.activity_room_metting);
        ButterKnife.bind(this);
        init();
    }


    /**
     * mContext must be set before getChatNumDb, because the DAO is built from it. The
     * communication audio mode matches onKeyDown, where the volume keys adjust STREAM_VOICE_CALL.
     */
    private void init() {
        receiverHelper = new EarphoneReceiverHelper(this);
        receiverHelper.register();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        WxSDKManager.getMediaManager().onCreate();
        mContext = this;
        //获取db中的聊天数
        getChatNumDb();

        // Fresh collections for this instance. userList becomes a LinkedList.
        mUserVideoMap = new LinkedHashMap<>();
        userList = new LinkedList<>();
        if (RoomUtil.role.equals("1")) {
            // The entry sound exists only for role "1". userIn plays it when a role "2" user joins
            // and the beep setting is on.
            mediaPlayer = MediaPlayer.create(this, R.raw.enter);
        }

        // Class times default to 0 when missing from the Intent. startClassEndCountDown counts
        // down to endTime.
        startTime = getIntent().getLongExtra("startTime", 0l);
        endTime = getIntent().getLongExtra("endTime", 0l);
        strLenTime = getIntent().getStringExtra("lengthString");
        teacherName = getIntent().getStringExtra("teacherName");
        className = getIntent().getStringExtra("className");
        classNumber = getIntent().getStringExtra("classNumber");
        // The room mute and all-on-stage modes come from the Intent and are kept in RoomUtil
        // statics for the whole room session.
        RoomUtil.isRoomMute = getIntent().getBooleanExtra("isRoomMute", false);
        RoomUtil.isRoomStage = getIntent().getBooleanExtra("isRoomStage", false);

        // Saved settings: the mic defaults to on, and the camera defaults to CameraId.NO, which
        // means video off. Example: a saved Back value gives isVideo true and RoomUtil.cameraId
        // Back. A value matching neither Front nor Back leaves RoomUtil.cameraId as it was.
        boolean micOn = (boolean) SPUtil.get(mContext, "setting_mic", true);
        int cameraId = (int) SPUtil.get(mContext, "setting_camera", CameraId.NO.value());

        isAudio = micOn;
        isVideo = !(cameraId == CameraId.NO.value());
        if (isVideo) {
            if (cameraId == CameraId.Front.value()) {
                RoomUtil.cameraId = CameraId.Front;
            } else if (cameraId == CameraId.Back.value()) {
                RoomUtil.cameraId = CameraId.Back;
            }
        }
        setToolsView();
        // isStage starts true only for role "1". For others it is updated later from the extension
        // info in userInfoChanged.
        isStage = RoomUtil.role.equals("1");
        //========================================================视频部分==============================================================
        int[] screenSize = UIUtil.getWidthAndHeightToSize(mContext);
        RoomUtil.SCREEN_WIDTH = screenSize[0];
        RoomUtil.SCREEN_HEIGHT = screenSize[1];
        RoomUtil.VIDEO_DEFAULT_WIDTH = screenSize[0] / 6;
        RoomUtil.VIDEO_DEFAULT_HEIGHT = screenSize[1] / 6;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RoomUtil.SCREEN_WIDTH, RoomUtil.SCREEN_HEIGHT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlParent.setLayoutParams(params);
        rlVideo.setWH(this, RoomUtil.SCREEN_WIDTH, RoomUtil.SCREEN_HEIGHT);
        rlVideo.setVideoViewListener(videoViewListener);

        // The permission request comes last, because its callbacks go on to initMedia, which needs
        // the views and sizes set up above.
        hideToolsCountDownTimer.start();
        addStudentHandTouchListener();
        requestPermission();
    }

    /**
     * Role "1" gets the tools button and role "2" the hand-raise button; no device shows both.
     */
    private void setToolsView() {
        if (RoomUtil.role.equals("1")) {
            btnWxTools.setVisibility(View.VISIBLE);
            btnWxHand.setVisibility(View.GONE);
        } else {
            btnWxTools.setVisibility(View.GONE);
            btnWxHand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a teacher, chat, members and hand are greyed out and disabled, open pops are closed
     * and the paging arrows are hidden. Settings stay usable either way. The no-teacher hint's
     * visibility is what other methods read as the teacher state.
     */
    private void setHasTeacherTools(boolean hasTeacher) {
        if (hasTeacher) {
            tvNoTeacher.setVisibility(View.GONE);
            btnWxSetting.setImageResource(R.drawable.room_tools_setting_default);
            btnWxChat.setImageResource(R.drawable.room_tools_chat_default);
            btnWxUserMembers.setImageResource(R.drawable.room_tools_user_default);
            btnWxHand.setImageResource(R.drawable.room_tools_hand_default);
            btnWxChat.setEnabled(true);
            btnWxUserMembers.setEnabled(true);
            btnWxHand.setEnabled(true);
        } else {
            tvNoTeacher.setVisibility(View.VISIBLE);
            rlPage.setVisibility(View.GONE);
            onDimissModePop();
            btnWxSetting.setImageResource(R.drawable.room_tools_setting_default);
            btnWxChat.setImageResource(R.drawable.room_tools_chat_unable);
            btnWxUserMembers.setImageResource(R.drawable.room_tools_user_unable);
            btnWxHand.setImageResource(R.drawable.room_tools_hand_unable);
            btnWxChat.setEnabled(false);
            btnWxUserMembers.setEnabled(false);
            btnWxHand.setEnabled(false);
        }
    }

    /**
     * The touch listener always returns true and so consumes every event. It raises the hand on
     * press and schedules message 20000 to lower it three seconds after release. Before this user
     * has joined, touches are swallowed with no change.
     */
    private void addStudentHandTouchListener() {
        btnWxHand.setOnTouchListener((v, event) -> {
            if (myUserInfo == null) return true;//未进组时不能举手
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnWxHand.setImageResource(R.drawable.room_tools_hand);
                    GUExtInfoBean bean = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    bean.setHand(true);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(bean), null);
                    break;
                case MotionEvent.ACTION_UP:
                    mHandle.sendEmptyMessageDelayed(20000, 3000);
                    break;

            }
            return true;
        });
    }

    /**
     * Each toolbar button toggles its pop: the first open closes the other pops, and closing
     * restarts the auto-hide timer. The settings pop is nulled on close so it is rebuilt with the
     * current flags, while the chat, tools and member pops are reused.
     */
    @OnClick({R.id.btn_wx_setting, R.id.btn_wx_chat, R.id.btn_wx_tools, R.id.btn_wx_user_members, R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        long nowTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.btn_wx_setting:
                setToolsSelected(btnWxSetting);
                if (roomSettingPop == null) {
                    clickDismiss();
                    roomSettingPop = new RoomSettingPop(this, settingClick);
                    roomSettingPop.show(rlParent, isPremission, isMuteAudio, isMuteVideo);
                } else if (roomSettingPop.isShowing()) {
                    roomSettingPop.dismiss();
                    roomSettingPop = null;
                    hideToolsCountDownTimer.start();
                }
                break;
            case R.id.btn_wx_chat:
                TrackUtil.sendAppTrack(mContext, TrackUtil.CHAT_CLICK, "1", RoomUtil.roomId);
                setToolsSelected(btnWxChat);
                if (chatPop == null) {
                    clickDismiss();
                    chatPop = new ChatPop(mContext, chatList);
                    chatPop.show(rlParent);

                    // Opening chat resets the stored unread count to zero and hides the badge.
                    chatNumBean.setNum(0);
                    new ChatNumDao(mContext).update(chatNumBean);

                    tvChatNum.setVisibility(View.GONE);
                    tvChatNum.setText("");
                } else {
                    if (chatPop.isShowing()) {
                        chatPop.dismiss();
                        hideToolsCountDownTimer.start();
                    } else {
                        clickDismiss();
                        chatPop.show(rlParent);

                        chatNumBean.setNum(0);
                        new ChatNumDao(mContext).update(chatNumBean);

                        tvChatNum.setVisibility(View.GONE);
                        tvChatNum.setText("");
                    }
                }
                // The badge is hidden on every chat click, including the click that closes the
                // pop.
                tvChatNum.setVisibility(View.GONE);
                break;
            case R.id.btn_wx_tools:
                setToolsSelected(btnWxTools);
                if (toolsPop == null) {
                    clickDismiss();
                    toolsPop = new ToolsPop(mContext, toolsListener);
                    toolsPop.show(mCenterLayout);
                } else {
                    if (toolsPop.isShowing()) {
                        toolsPop.dismiss();
                        hideToolsCountDownTimer.start();
                    } else {
                        clickDismiss();
                        toolsPop.show(mCenterLayout);
                    }
                }
                break;

            case R.id.btn_wx_user_members:
                setToolsSelected(btnWxUserMembers);
                if (roomMemberPop == null) {
                    clickDismiss();
                    roomMemberPop = new RoomMemberPop(mContext, userList, classRecordUtils, videoVoiceClickListener);
                    roomMemberPop.show(rlParent, userList);
                } else {
                    if (roomMemberPop.isShowing()) {
                        roomMemberPop.dismiss();
                        hideToolsCountDownTimer.start();
                    } else {
                        clickDismiss();
                        roomMemberPop.show(rlParent, userList);
                    }
                }
                break;
            case R.id.iv_left:
                // Page arrows wrap around. With totalPage 3, left from page 1 goes to 3 and right
                // from 3 goes to 1. The click is ignored if the last accepted flip was 2500 ms or
                // less ago.
                if (nowTime - lastTime[0] > TIME_OUT) {
                    lastTime[0] = nowTime;
                    if (currPage == 1) {
                        currPage = totalPage;
                    } else {
                        currPage = currPage - 1;
                    }
                    setPageBtnStatus();
                    onClickPage();
                }
                break;
            case R.id.iv_right:
                if (nowTime - lastTime[0] > TIME_OUT) {
                    lastTime[0] = nowTime;
                    if (currPage == totalPage) {
                        currPage = 1;
                    } else {
                        currPage = currPage + 1;
                    }
                    setPageBtnStatus();
                    onClickPage();
                }
                break;
        }
    }

    /**
     * Every branch resets icons to their default images. The settings branch skips chat, tools and
     * members while the no-teacher hint is visible, so their disabled images stay.
     */
    private void setToolsSelected(View view) {
        if (view.getId() == R.id.btn_wx_setting) {
            btnWxSetting.setImageResource(R.drawable.room_tools_setting_default);
            if (tvNoTeacher.getVisibility() == View.GONE) {
                btnWxChat.setImageResource(R.drawable.room_tools_chat_default);
                btnWxTools.setImageResource(R.drawable.room_tools_tools_default);
                btnWxUserMembers.setImageResource(R.drawable.room_tools_user_default);
            }
        } else if (view.getId() == R.id.btn_wx_chat) {
            btnWxSetting.setImageResource(R.drawable.room_tools_setting_default);
            btnWxChat.setImageResource(R.drawable.room_tools_chat_default);
            btnWxTools.setImageResource(R.drawable.room_tools_tools_default);
            btnWxUserMembers.setImageResource(R.drawable.room_tools_user_default);
        } else if (view.getId() == R.id.btn_wx_tools) {
            btnWxSetting.setImageResource(R.drawable.room_tools_setting_default);
            btnWxChat.setImageResource(R.drawable.room_tools_chat_default);
            btnWxTools.setImageResource(R.drawable.room_tools_tools_default);
            btnWxUserMembers.setImageResource(R.drawable.room_tools_user_default);
        } else if (view.getId() == R.id.btn_wx_user_members) {
            btnWxSetting.setImageResource(R.drawable.room_tools_setting_default);
            btnWxChat.setImageResource(R.drawable.room_tools_chat_default);
            btnWxTools.setImageResource(R.drawable.room_tools_tools_default);
            btnWxUserMembers.setImageResource(R.drawable.room_tools_user_default);
        }
    }

    /**
     * Candidates are the users whose role is not "1". Nothing happens if a pop is already open,
     * and a toast is shown if there are no such users.
     */
    private void showRandomMemberPop(String stopId) {
        if (randomMemberPop == null) {
            List<CGUserInfo> students = new ArrayList<>();
            for (CGUserInfo cgUserInfo : userList) {
                GUExtInfoBean bean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (!bean.getRole().equals("1")) {
                    students.add(cgUserInfo);
                }
            }
            if (students.size() == 0) {
                ToastUtils.showToast(mContext, "还没有学生加入课堂");
                return;
            }
            randomMemberPop = new RandomMemberPop(classRecordUtils, stopId, this, randomClick, students);
            randomMemberPop.show(rlVideo);
        }
    }

    //==================================================================权限处理==================================================================
    private void requestPermission() {
        // A new helper is made for each request. Framework results reach it through
        // onRequestPermissionsResult and onActivityResult below.
        permissionHelper = PermissionHelper.newInstance(this);
        permissionHelper.setOnRequestPermissionsCallback(this);
        // Permission prompt type 2. Results come back through permissionHelper to onGranted, onDenied or
        // onRefuse.
        permissionHelper.requestPermissions(PermissionStringUtil.perms2, PermissionStringUtil.PTYPE2);
    }

    /**
     * Forwards the framework result so the helper can decide between onGranted, onDenied and
     * onRefuse.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(requestCode);
    }

    /**
     * Refusal leaves the room and finishes. Denial, below, keeps the user in the room with the
     * teacher tools disabled and isPremission false.
     */
    @Override
    public void onRefuse() {
        isPremission = false;
        setHasTeacherTools(false);
        roomback(true);
    }

    @Override
    public void onGranted() {
        isPremission = true;
        initMedia();
    }

    @Override
    public void onDenied(String[] permissions) {
        isPremission = false;
        setHasTeacherTools(false);
    }

    //======================================sdk=====================================
    private void initMedia() {
        // Starts the class record. Role "1" starts the class-end countdown, and other roles begin
        // with audio muted when the room is muted. Listeners are registered before the join, so no
        // membership or RPC event is missed. A join or list error leaves through roomback on the
        // UI thread.
        classRecordUtils = new ClassRecordUtils(this, startTime, endTime);
        classRecordUtils.join();
        classRecordUtils.flush();

        //角色
        if (RoomUtil.role.equals("1")) {    //老师进来
            startClassEndCountDown();
        } else { //学生加入
            isMuteAudio = RoomUtil.isRoomMute;
        }
        initMideaListener();

        //房间号，房间名称，GroupUserExtInfo，角色
        WxSDK.groupJoinAndPublish(RoomUtil.roomId, RoomUtil.roomName, RoomUtilMT.getGUEInfo(), Integer.parseInt(RoomUtil.role),
                new GroupJoinAndGetGUserListCallback() {
                    @Override
                    public void groupJoinSucces(CGUserInfo response) {
                        Log.e(TAG, "groupJoinAndPublish groupJoinSucces " + response.getStrGUExtInfo());
                        // The stored self info is the base for every later extension-info update;
                        // the hand button ignores touches until it is set.
                        myUserInfo = response;
                    }

                    @Override
                    public void groupJoinError(Object o) {
                        Log.e(TAG, "groupJoinAndPublish groupJoinError " + o.toString());
                        runOnUiThread(() -> roomback(true));

                    }

                    @Override
                    public void getGUserListError(Object o) {
                        Log.e(TAG, "groupJoinAndPublish getGUserListError");
                        runOnUiThread(() -> roomback(true));

                    }

                    @Override
                    public void getGUserListSuccess(ArrayList<CGUserInfo> list) {
                        Log.e(TAG, "groupJoinAndPublish getGUserListSuccess CGUserInfoList.size=" + list.size());

                        // The server list replaces the local one before the snapshot step rebuilds
                        // stage and paging state from it.
                        userList.clear();
                        userList.addAll(list);

                        getSnapshotDataAndSet(false);
                    }
                });
    }

    /**
     * Runs after every user-list refresh. It recomputes teacher presence, reads the chat-disable
     * history (RPC type 7) and the chat history, drops stale tiles on a reconnect, builds the
     * tiles, rebuilds the stage map and paging, fetches existing streams, and publishes once they
     * are known. A failed history fetch leaves the room.
     */
    private void getSnapshotDataAndSet(boolean isReconnect) {
        // hasTeacher is only ever set true here, never reset. When no role "1" user is present, a
        // role "2" device disables its teacher tools. The rest continues in the RPC history
        // callback with the reconnect flag.
        if (RoomUtilMT.hasTeacher(userList)) {
            hasTeacher = true;
        } else {
            if (RoomUtil.role.equals("2")) {
                runOnUiThread(() -> setHasTeacherTools(false));
            }
        }

        //获取聊天室禁用状态的历史消息
        WxSDKManager.getMsgManager().getGroupRpcMsg(RoomUtil.roomId, RoomUtil.RPC_ROOM_CHAT, 0L, 0L, new MeetingGroupRpcMsgCallback(this, isReconnect));
    }


    /**
     * Clears the RPC, stream, chat and membership listeners. roomback calls this before tearing
     * down media so no callback reaches a screen that is closing.
     */
    public void unInitMediaListener() {
        WxSDKManager.setMsgRpcListenerRoom(null);
        WxSDKManager.setStreamStateListener(null);
        WxSDKManager.setMessageChatListener(null);
        WxSDKManager.setGUserListener(null);
    }

    //==================================================================sdk监听==================================================================
    private void initMideaListener() {
        //房间RPC消息监听器
        WxSDKManager.setMsgRpcListenerRoom(rpcListener);

        // Audio streams are played on their own. Any other stream type is treated as video and
        // shown in the tile that matches its user.
        WxSDKManager.setStreamStateListener(new StreamStateListener() {
            @Override
            public void streamAdd(Stream stream) {
                if (stream.type.equals("AUDIO")) {
                    //播放音频
                    RoomUtilMT.startPlayAudio(MeetingModelActivity.this, stream);
                } else {
                    RoomUtilMT.startPlayVideo(MeetingModelActivity.this, userList, stream, mUserVideoMap, rlVideo);
                }
            }

            @Override
            public void streamRemove(Stream stream) {
                if (stream.type.equals("AUDIO")) {
                    RoomUtilMT.stopPlayAudio(MeetingModelActivity.this, stream);
                } else {
                    RoomUtilMT.stopPlayVideo(MeetingModelActivity.this, stream, mUserVideoMap, rlVideo);
                }
            }
        });

        //聊天信息使用sdk自带的消息监听器来接收
        WxSDKManager.setMessageChatListener(new MsgChatListener() {
            // Only group-type chat counts. A message sent by this user is tagged as "my", others
            // as "else". While the chat pop is open the unread count stays at zero; otherwise it
            // grows and the badge shows it capped at "99" (120 unread shows 99). The count is
            // written to the database each time.
            @Override
            public void OnMessage(String senderId, String target, String senderName,
                                  String sessionType, long chatType,
                                  long msgType, long msgId, long msgTime, boolean offLine, boolean needStore,
                                  byte[] msgContent, long version, int deviceType,
                                  String ossKey, String ossUrl, int ossSize,
                                  String thumbImgUrl, String playUrl) {
                //添加聊天信息
                if (chatType == EMsgType.MsgT_Group.value()) {
                    runOnUiThread(() -> {
                        RoomChatData data = RoomUtil.getRoomChatData(senderId.equals(RoomUtil.userId) ? RoomUtil.ROOM_CHAT_DATA_TYPE_MY : RoomUtil.ROOM_CHAT_DATA_TYPE_ELSE, new String(msgContent), senderId, senderName, msgTime);
                        chatList.add(data);
                        updateChatPop();
                        chatNumBean.setLastTime(data.getCreateTime());

                        if (chatPop != null && chatPop.isShowing()) {
                            chatNumBean.setNum(0);
                            new ChatNumDao(mContext).update(chatNumBean);
                            tvChatNum.setText("");
                            tvChatNum.setVisibility(View.GONE);
                        } else {
                            chatNumBean.setNum(chatNumBean.getNum() + 1);

                            tvChatNum.setVisibility(View.VISIBLE);
                            String chatNumString = chatNumBean.getNum() > 99 ? "99" : chatNumBean.getNum() + "";
                            tvChatNum.setText(chatNumString);
                            new ChatNumDao(mContext).update(chatNumBean);
                        }
                    });
                }
            }
        });

        // Events about this user are ignored. Others are added to the stage map and user list
        // first, so paging and the member pop include them.
        WxSDKManager.setGUserListener(new GUserListener() {
            @Override
            public void userIn(String groupId, CGUserInfo cgUserInfo) {
                Log.e(TAG, "userIn:" + cgUserInfo.getStrUserId());
                if (cgUserInfo.getStrUserId().equals(RoomUtil.userId)) {
                    return;
                }
                addStageUser(cgUserInfo);
                addUserToList(cgUserInfo);
                updataMember(true);
                GUExtInfoBean bean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (bean.getRole().equals("1")) {
                    hasTeacher = true;
                }
                // For role "1": beep and toast when a role "2" user joins, and in all-on-stage
                // mode send that user a stage-up RPC unless the user is already on stage.
                if (RoomUtil.role.equals("1")) {
                    if (bean.getRole().equals("2")) {
                        //播放声音
                        if (WXApp.getInstance.settingBeep) {
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                        }

                        if (WXApp.getInstance.settingStatus) {
                            mHandle.sendMessage(mHandle.obtainMessage(40000, bean.getName() + "进入课堂"));
                        }

                        if (RoomUtil.isRoomStage && !bean.isStage()) {
                            WxSDKManager.getMsgManager().sendUserRpcMsg(cgUserInfo.getStrUserId(), RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(true)), EUSaveType.USaveT_UnSave, null);
                        }
                    }
                } else {
                    // Other roles only create a tile for a user who arrives already on stage. When
                    // that user has role "1", the teacher tools are enabled.
                    if (bean.isStage()) {
                        RoomUtilMT.createVideoView(false, bean, MeetingModelActivity.this, rlVideo, mUserVideoMap);
                        if (bean.getRole().equals("1")) {
                            runOnUiThread(() -> setHasTeacherTools(true));
                        }
                    }
                }
            }

            // Events about this user are ignored. The leaving user's raised hand is dropped before
            // the user is removed and the tiles are torn down.
            @Override
            public void userOut(String groupId, CGUserInfo cgUserInfo, EOffReason eOffReason) {
                Log.e(TAG, "userOut:" + cgUserInfo.getStrUserId());
                if (cgUserInfo.getStrUserId().equals(RoomUtil.userId)) {
                    return;
                }
                removeHandUserList(cgUserInfo);
                userOuts(cgUserInfo, eOffReason);
            }

            @Override
            public void userInfoChange(String groupId, CGUserInfo before, CGUserInfo now) {
                userInfoChanged(before, now);
            }

            // Only forwards the count to the member pop, on the UI thread.
            @Override
            public void userNumChanged(String groupId, int userNum) {
                Log.e(TAG, "userNumChanged  " + userNum);
                runOnUiThread(() -> {
                    if (roomMemberPop != null) {
                        roomMemberPop.setUserNum(userNum);
                    }
                });
            }
        });
    }

    /**
     * Nothing is done on disconnect. Recovery happens in reConnectSuc.
     */
    @Override
    public void myDisConnect() {

    }

    /**
     * Leaves without finishing and then hands over to the base class.
     */
    @Override
    public void elseDevicesOnLoginToDo() {
        runOnUiThread(() -> roomback(false));
        super.elseDevicesOnLoginToDo();
    }

    /**
     * After a reconnect, fetches the media group list and looks for this room. When it is found,
     * userList is rebuilt from it with this user added back. If the room is missing or has no room
     * state, the group is joined again. Otherwise members are refreshed and the snapshot runs in
     * reconnect mode. A fetch error waits 15 s and then rejoins.
     */
    @Override
    public void reConnectSuc() {
        WxSDK.getMediaGroupList(new GetMediaGroupListCallBack() {
            @Override
            public void success(ArrayList<MediaGroupItemInfo> list) {
                GroupResultBean bean = null;
                for (MediaGroupItemInfo itemInfo : list) {
                    if (itemInfo.getStrGroupID().equals(RoomUtil.roomId)) {
                        bean = new GroupResultBean(itemInfo);
                        userList.clear();
                        userList.addAll(bean.getUserList());
                        addUserToList(myUserInfo);
                        break;
                    }
                }
                if (bean == null || !bean.isHasRoom()) {
                    reConnectSucJoinGroup();
                    return;
                }
                updataMember(false);
                getSnapshotDataAndSet(true);
            }

            @Override
            public void error(Object o) {
                startCountDownTime();
            }
        });
    }

    /**
     * A single 15-second timer stored on the application object. When it ends it closes the
     * loading dialog, rejoins the group and clears the stored reference.
     */
    final void startCountDownTime() {
        showLoadingDialog(MeetingModelActivity.this, "");
        WXApp.getInstance.countDownTimerWait = new MyCountDownTimer(15 * 1000, 15 * 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                closeLoadingDialog(MeetingModelActivity.this);
                reConnectSucJoinGroup();
                WXApp.getInstance.countDownTimerWait = null;
            }
        };
        WXApp.getInstance.countDownTimerWait.start();
    }

    /**
     * Rejoins with the stored extension info, so myUserInfo must already be set. A join or list
     * error leaves and finishes, as on first entry.
     */
    final void reConnectSucJoinGroup() {
        WxSDK.groupJoinAndPublish(myUserInfo.getStrGUExtInfo(), new GroupJoinAndGetGUserListCallback() {
            @Override
            public void groupJoinSucces(CGUserInfo response) {
                Log.e(TAG, "groupJoinAndPublish groupJoinSucces " + response.getStrGUExtInfo());
                myUserInfo = response;
            }

            @Override
            public void groupJoinError(Object o) {
                Log.e(TAG, "groupJoinAndPublish groupJoinError " + o.toString());
                runOnUiThread(() -> roomback(true));

            }

            @Override
            public void getGUserListError(Object o) {
                Log.e(TAG, "groupJoinAndPublish getGUserListError");
                runOnUiThread(() -> roomback(true));

            }

            @Override
            public void getGUserListSuccess(ArrayList<CGUserInfo> list) {
                Log.e(TAG, "groupJoinAndPublish getGUserListSuccess CGUserInfoList.size=" + list.size());

                userList.clear();
                userList.addAll(list);
                updataMember(true);
                RoomUtil.role.equals("1");
                getSnapshotDataAndSet(true);
            }
        });
    }

//======================================聊天室=======================================

    /**
     * 更新聊天室
     */
    final void updateChatPop() {
        // Only an existing pop is refreshed. A pop created later reads chatList directly because
        // it is built from that same list.
        if (chatPop != null) {
            chatPop.updateData();
        }
    }

//======================================人数=======================================

    /**
     * 更新人数列表
     */
    private void updataMember(boolean init) {
        // Posted to the UI thread because SDK callbacks call this from their own threads.
        runOnUiThread(() -> {
            if (roomMemberPop != null) {
                roomMemberPop.updateData(userList, init);
            }
        });

    }

//======================================人员列表=======================================

    /**
     * userList add数据
     */
    private synchronized void addUserToList(CGUserInfo cgUserInfo) {
        // Adds users by id without duplicates; a user whose id is already present is left as it
        // was.
        for (CGUserInfo g : userList) {
            if (g.getStrUserId().equals(cgUserInfo.getStrUserId())) {
                return;
            }
        }

        userList.add(cgUserInfo);
    }

    /**
     * userList remove数据
     */
    private synchronized void delUserToList(CGUserInfo cgUserInfo) {
        // Removes the first entry whose id matches and stops there.
        Iterator<CGUserInfo> iterator = userList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getStrUserId().equals(cgUserInfo.getStrUserId())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * userList 更新数据
     */
    private void updateUserToList(CGUserInfo cgUserInfo) {
        // Updates the stored entry in place, so holders of userList, such as the member pop, see
        // the new extension info. An unknown user is appended.
        for (CGUserInfo g : userList) {
            if (g.getStrUserId().equals(cgUserInfo.getStrUserId())) {
                g.setStrGUExtInfo(cgUserInfo.getStrGUExtInfo());
                return;
            }
        }

        userList.add(cgUserInfo);
    }

    /**
     * 获取userInfo
     */
    final CGUserInfo getUserToList(String userId) {
        // Matches the user's id or the id of the user's "_obs" tile. Returns null if nothing
        // matches.
        for (CGUserInfo g : userList) {
            if (g.getStrUserId().equals(userId) || userId.equals(g.getStrUserId() + "_obs")) {
                return g;
            }
        }

        return null;
    }

//======================================举手数量=======================================

    /**
     * handUserList 删除数据
     */
    private void removeHandUserList(CGUserInfo cgUserInfo) {
        // The hand indicator is hidden when the list was already empty or becomes empty. Example:
        // with one raised hand, that user leaving empties the list and hides the icon.
        if (handUserList.size() == 0) {
            runOnUiThread(() -> ivStudentHand.setVisibility(View.GONE));
            return;
        }
        Iterator<CGUserInfo> iterator = handUserList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getStrUserId().equals(cgUserInfo.getStrUserId())) {
                iterator.remove();
                break;
            }
        }

        if (handUserList.size() == 0) {
            runOnUiThread(() -> ivStudentHand.setVisibility(View.GONE));
        }
    }

    /**
     * handUserList 添加数据
     */
    private void addHandUserList(CGUserInfo cgUserInfo) {
        // The first raise shows the indicator. A repeat raise moves the user to the end, and
        // because the loop breaks right after the change the iterator is not used again. A new
        // user is appended and the indicator shown.
        if (handUserList.size() == 0) {
            handUserList.add(cgUserInfo);
            runOnUiThread(() -> ivStudentHand.setVisibility(View.VISIBLE));
            return;
        }
        boolean isExist = false;
        for (CGUserInfo u : handUserList) {
            if (u.getStrUserId().equals(cgUserInfo.getStrUserId())) {
                isExist = true;
                handUserList.remove(u);
                handUserList.add(cgUserInfo);
                break;
            }
        }
        if (!isExist) {
            handUserList.add(cgUserInfo);
            runOnUiThread(() -> ivStudentHand.setVisibility(View.VISIBLE));
        }
    }

//======================================上台人员=======================================

    /**
     * 统计上台人数并计算分页
     */
    final void getStageUserNum() {
        // On the first call the map is built from every staged user in userList. Later calls drop
        // entries whose user is gone and add newly staged ones, keeping the old order. totalPage
        // is the ceiling of stageNum/4: 9 staged gives 2 + 1 = 3 pages. currPage always goes back
        // to 1.
        if (stageUserMap == null || userList == null || userList.size() == 0) {
            return;
        }
        if (stageUserMap.size() == 0) {
            for (CGUserInfo cgUserInfo : userList) {
                GUExtInfoBean bean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (bean.isStage()) {
                    stageUserMap.put(cgUserInfo.getStrUserId(), cgUserInfo);
                }
            }
        } else {
            Iterator<String> iterator = stageUserMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (EmptyUtil.isEmpty(getUserToList(key))) {
                    iterator.remove();
                }
            }
            for (CGUserInfo cgUserInfo : userList) {
                if (!stageUserMap.containsKey(cgUserInfo.getStrUserId())) {
                    GUExtInfoBean bean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    if (bean.isStage()) {
                        stageUserMap.put(cgUserInfo.getStrUserId(), cgUserInfo);
                    }
                }
            }
        }


        stageNum = stageUserMap.size();
        if (stageNum == 0) {
            currPage = 1;
            totalPage = 1;
        } else {
            currPage = 1;
            totalPage = stageNum / 4 + (stageNum % 4 == 0 ? 0 : 1);
        }
        mHandle.sendEmptyMessage(40001);
    }

    /**
     * 添加上台用户
     */
    private void addStageUser(CGUserInfo cgUserInfo) {
        // Keys the map by the id from the extension info, whereas pruning and removal use
        // getStrUserId. Unlike getStageUserNum, it leaves currPage unchanged.
        GUExtInfoBean bean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
        if (bean.isStage()) {
            stageUserMap.put(bean.getUserId(), cgUserInfo);

            stageNum = stageUserMap.size();
            totalPage = stageNum / 4 + (stageNum % 4 == 0 ? 0 : 1);

            mHandle.sendEmptyMessage(40001);
        }
    }

    /**
     * 移除上台用户
     */
    void removeStageUser(List<String> userIds) {
        // Once the count drops, a current page past the end moves to the last page and is redrawn;
        // otherwise buwei fills the gaps on the current page. Example: 5 staged, on page 2;
        // removing one leaves 4, totalPage 1, so currPage becomes 1 and page 1 is redrawn.
        if (userIds == null || userIds.size() == 0)
            return;
        for (String key : userIds) {
            stageUserMap.remove(key);
        }
        stageNum = stageUserMap.size();
        if (stageNum == 0) {
            currPage = 1;
            totalPage = 1;
        } else {
            totalPage = stageNum / 4 + (stageNum % 4 == 0 ? 0 : 1);
            if (currPage > totalPage) {
                currPage = totalPage;
                onClickPage();
            } else {
                buwei();
            }
        }

        mHandle.sendEmptyMessage(40001);
    }

    /**
     * While a tile is enlarged only the map entry is removed, and the count and paging are left as
     * they were. Otherwise it follows the same clamp-or-fill rule as the list version.
     */
    synchronized void removeStageUser(String userId) {
        stageUserMap.remove(userId);
        if (rlVideo.isFangDaStatus) {
            return;
        }
        stageNum = stageUserMap.size();
        if (stageNum == 0) {
            currPage = 1;
            totalPage = 1;
        } else {
            totalPage = stageNum / 4 + (stageNum % 4 == 0 ? 0 : 1);
            if (currPage > totalPage) {
                currPage = totalPage;
                onClickPage();
            } else {
                buwei();
            }
        }

        mHandle.sendEmptyMessage(40001);
    }

//======================================用户列表处理=======================================

    /**
     * 删除成员
     */
    private synchronized void userOuts(CGUserInfo cgUserInfo, EOffReason eOffReason) {
        // The user is removed and the member pop refreshed before the null check, so a user with
        // no extension info still leaves the list.
        delUserToList(cgUserInfo);
        updataMember(false);
        if (SdkUtils.isEmpty(cgUserInfo) || SdkUtils.isEmpty(cgUserInfo.getStrGUExtInfo())) {
            return;
        }
        GUExtInfoBean bean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
        if (bean.getRole().equals("1")) {
            hasTeacher = false;
        }

        if (RoomUtil.role.equals("1")) {
            if (WXApp.getInstance.settingStatus) {
                mHandle.sendMessage(mHandle.obtainMessage(40000, bean.getName() + "离开课堂"));
            }
        }

        // When role "1" leaves the group, this device disables the teacher tools, stops its own
        // publishing and stops all playback and audio. Any other leave reason for role "1" removes
        // only that user's stage tile. Other roles go through stopPlayStage.
        runOnUiThread(() -> {
            if (bean.getRole().equals("1")) {
                if (eOffReason == EOffReason.OffRsnT_GLeave) {
                    //老师离开
                    setHasTeacherTools(false);

                    isPublishFinished = false;
                    RoomUtilMT.stopPublishStage(true, myUserInfo, MeetingModelActivity.this, rlVideo, mUserVideoMap);
                    RoomUtilMT.stopPlayAllVideo(MeetingModelActivity.this, rlVideo, mUserVideoMap, null);
                    RoomUtilMT.stopAllAudio(MeetingModelActivity.this);
                } else {
                    //老师下台
                    RoomUtilMT.stopPlayStage(bean, MeetingModelActivity.this, rlVideo, mUserVideoMap);
                }
            } else {
                stopPlayStage(bean, rlVideo, mUserVideoMap);
            }
        });

    }

    /**
     * 停止用戶视频
     *
     * @param bean
     * @param videoLayout
     * @param videoViewMap
     */
    private synchronized void stopPlayStage(GUExtInfoBean bean, VideoViewRLMT videoLayout, Map<String, VideoViewMT> videoViewMap) {
        // A user whose stream is not playing has the tile and stage entry removed at once.
        // Otherwise stopPlay is asked to stop it, and the callback receives the tile map and
        // layout.
        runOnUiThread(() -> {
            if (!WxSDKManager.getMediaManager().isPlay(bean.getUserId())) {
                VideoViewMT videoView = videoViewMap.get(bean.getUserId());
                if (videoView != null) {
                    videoLayout.removeVideoView(videoView);
                    videoViewMap.remove(bean.getUserId());
                }
                removeStageUser(bean.getUserId());
                return;
            }
            WxSDKManager.getMediaManager().stopPlay(bean.getUserId(), new MeetingStopPlayCallback(this, videoViewMap, bean, videoLayout));
        });
    }

    /**
     * 用户信息更新
     */
    private synchronized void userInfoChanged(CGUserInfo oldCgUserInfo, CGUserInfo cgUserInfo) {
        // Order matters: userList is updated first, then this user's own state is adjusted, then
        // other users' stage changes are applied to tiles.
        Log.e(TAG, "userName=" + oldCgUserInfo.getStrUserName() + " userInfoChange:userId=" + oldCgUserInfo.getStrUserId());
        Log.e("hwkssstest", "userName=" + oldCgUserInfo.getStrUserName() + " userInfoChanged  1");
        //更新userList
        updateUserToList(cgUserInfo);
        updataMember(true);
        boolean mOnUpdate = false;
        GUExtInfoBean oldBean = JSON.parseObject(oldCgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
        GUExtInfoBean bean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);

        Log.e("hwkssstest", "userName=" + oldCgUserInfo.getStrUserName() + " userInfoChanged  2");

        // Role "1" follows hand raises by comparing the old and new hand flags, so an update that
        // leaves the flag unchanged has no effect here.
        if (RoomUtil.role.equals("1")) {
            //学生举手显示
            if (oldBean.isHand() != bean.isHand()) {
                if (bean.isHand()) {
                    addHandUserList(cgUserInfo);
                } else {
                    removeHandUserList(cgUserInfo);
                }
            }
        }

        // For this user, the new info becomes myUserInfo and the statics isAuth and isStage. Going
        // on stage publishes when permission is granted and the camera or mic is usable; otherwise
        // a tile without a stream is made and publishing is marked finished. Leaving the stage
        // stops publishing and removes the stage entry.
        if (cgUserInfo.getStrUserId().equals(RoomUtil.userId)) {  //自己
            myUserInfo = cgUserInfo;

            isAuth = bean.isPrivilege();
            isStage = bean.isStage();
            if (oldBean.isStage() != bean.isStage()) {
                if (isStage) {//上台 (myUserInfo)
                    addStageUser(cgUserInfo);
                    boolean hasCamera = false;
                    boolean hasAudio = false;
                    if (isPremission) {// 上台
                        if (!isMuteVideo && isVideo) {
                            hasCamera = true;
                        }
                        if (!isMuteAudio && isAudio) {
                            hasAudio = true;
                        }
                        if (hasCamera || hasAudio) {
                            startPublishRelease();
                        } else {
                            isPublishFinished = true;
                            RoomUtilMT.createVideoView(true, bean, MeetingModelActivity.this, rlVideo, mUserVideoMap);
                        }
                    } else {
                        isPublishFinished = true;
                        RoomUtilMT.createVideoView(true, bean, MeetingModelActivity.this, rlVideo, mUserVideoMap);
                    }
                } else {
                    RoomUtilMT.stopPublishStage(false, myUserInfo, MeetingModelActivity.this, rlVideo, mUserVideoMap);
                    removeStageUser(cgUserInfo.getStrUserId());
                }
            } else {
                // With no stage change and no own tile, this user is off stage, so the mute flags
                // the RPC handlers wrote into the extension info are copied back into the statics.
                if (!mUserVideoMap.containsKey(RoomUtil.userId)) {
                    isMuteAudio = bean.isMuteAudio();
                    isMuteVideo = bean.isMuteVideo();
                }
            }

            // A role "2" settings pop that is open is told about mute changes only when a mute
            // flag actually changed.
            if (RoomUtil.role.equals("2")) {
                if (roomSettingPop != null && roomSettingPop.isShowing()) {
                    if (oldBean.isMuteAudio() != bean.isMuteAudio() || oldBean.isMuteVideo() != bean.isMuteVideo()) {
                        mOnUpdate = true;
                    }
                    if (mOnUpdate) {
                        runOnUiThread(() -> roomSettingPop.setAudioAndVideoMuteStatus(bean.isMuteAudio(), bean.isMuteVideo()));
                    }
                }
            }
        } else {
            // Other users' stage changes add or remove their tiles. Changes that don't touch the
            // stage flag need no tile work.
            if (oldBean.isStage() != bean.isStage()) {
                if (bean.isStage()) {
                    Log.e("hwkssstest", "userName=" + oldCgUserInfo.getStrUserName() + " userInfoChanged  7");
                    addStageUser(cgUserInfo);
                    RoomUtilMT.createVideoView(false, bean, MeetingModelActivity.this, rlVideo, mUserVideoMap);
                } else {
                    stopPlayStage(bean, rlVideo, mUserVideoMap);
                }
            }
        }
    }

    /**
     * 获取流列表成功以后，发布自己的流
     */
    final void getStreamFinishedElse() {
        // A background thread waits in 100 ms steps until the stream list has been read, so
        // publishing starts only after existing streams are known. It then publishes and starts
        // the wait in publishFinishElse.
        new Thread(() -> {
            while (true) {
                if (isGetStreamListFinished) {
                    break;
                }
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

    /**
     * 发布完成以后，老师在全员上台模式下让所有学生上台
     */
    private void publishFinishElse() {
        // Waits in 100 ms steps for isPublishFinished. Then, only for role "1" in all-on-stage
        // mode, every student is sent a stage-up request.
        new Thread(() -> {
            while (true) {
                if (isPublishFinished) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (RoomUtil.role.equals("1") && RoomUtil.isRoomStage) {
                RoomUtilMT.sendAllStudentStage(userList);
            }
        }).start();
    }

    /**
     * 上传流
     */
    private synchronized void startPublishRelease() {
        // Does nothing if the SDK is already publishing. On the UI thread it first adds a
        // placeholder tile for this user without video. isShowMyVideoView is true when fewer than
        // four tiles exist, meaning the own tile fits on the first page. With neither camera nor
        // mic usable, publishing is simply marked finished.
        LogUtils.e("startPublishRelease", "startPublishRelease");
        if (WxSDKManager.getMediaManager().isPublish()) {
            LogUtils.e("startPublishRelease", "已经发布过了");
            return;
        }
        runOnUiThread(() -> {
            //添加假的VideoView
            if (!mUserVideoMap.containsKey(RoomUtil.userId)) {
                VideoViewMT videoView = new VideoViewMT(MeetingModelActivity.this, RoomUtil.role, RoomUtil.userId, RoomUtil.username);
                videoView.setHasVideo(false);
                mUserVideoMap.put(RoomUtil.userId, videoView);

                RoomUtilMT.isShowMyVideoView = rlVideo.videoViewList.size() < 4;
                rlVideo.addVideoView(videoView);
            }

            boolean hasCamera = false;
            boolean hasAudio = false;

            if (!isMuteVideo && isVideo) {
                hasCamera = true;
            }
            if (!isMuteAudio && isAudio) {
                hasAudio = true;
            }
            if (!hasCamera && !hasAudio) {
                isPublishFinished = true;
                return;
            }

            RoomUtilMT.startPublish(hasAudio, hasCamera, MeetingModelActivity.this, mUserVideoMap, new MeetingPublishStreamCallback(MeetingModelActivity.this, hasCamera));
        });
    }

    /**
     * 翻页
     */
    private void onClickPage() {
        // Draws the current page, then plays the video streams of its tiles.
        RoomUtilMT.onclickPage(this, rlVideo, mUserVideoMap, stageUserMap, currPage, new MeetingPageChangeCallback(this));
    }

    /**
     * 补位
     */
    private void buwei() {
        // Gap filling is skipped while no teacher is present; the paging counters are still
        // updated by the caller.
        if (!hasTeacher) {
            return;
        }
        runOnUiThread(() -> {
            RoomUtilMT.buwei(MeetingModelActivity.this, rlVideo, mUserVideoMap, stageUserMap, currPage, new MeetingPageChangeCallback(MeetingModelActivity.this));
        });
    }


    /**
     * Clears the flag, then plays every audio stream and only those video streams whose user
     * already has a tile. The flag is set on both success and error, so the publish wait always
     * ends once the request returns.
     */
    final void getStreamList() {
        isGetStreamListFinished = false;
        WxSDKManager.getMediaManager().getStreamList(new ReceiptCallback<List<Stream>>() {
            @Override
            public void success(List<Stream> response) {
                LogUtils.e(TAG, "getStreamList success " + response.size());
                if (response.size() != 0) {
                    for (Stream stream : response) {
                        if (stream.type.equals("AUDIO")) {
                            RoomUtilMT.startPlayAudio(MeetingModelActivity.this, stream);
                        } else {
                            if (mUserVideoMap.containsKey(stream.userId)) {
                                RoomUtilMT.startPlayVideo(MeetingModelActivity.this, userList, stream, mUserVideoMap, rlVideo);
                            }
                        }
                    }
                }
                isGetStreamListFinished = true;
            }

            @Override
            public void error(Object o) {
                LogUtils.e(TAG, "getStreamList error " + o.toString());
                isGetStreamListFinished = true;
            }
        });
    }

    /**
     * True means the screen is gone or not yet set up, and the handler then drops the message.
     */
    private boolean isRun() {
        return mContext == null || isFinishing() || isDestroyed();
    }

    /**
     * Does nothing while a tile is enlarged. With one page the arrows are hidden. Otherwise they
     * are shown only if the toolbar is visible, and the text reads like "2/3". The auto-hide timer
     * always restarts.
     */
    private void setPageBtnStatus() {
        if (rlVideo.isFangDaStatus) {
            return;
        }
        if (totalPage == 1) {
            rlPage.setVisibility(View.GONE);
        } else {
            if (mCenterLayout.getVisibility() == View.VISIBLE) {
                rlPage.setVisibility(View.VISIBLE);
            }
            tvPage.setText(currPage + "/" + totalPage);
        }
        hideToolsCountDownTimer.cancel();
        hideToolsCountDownTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a finishing screen leaves the room here; going to the background stays in it.
        if (isFinishing() && !isRoomBack) {
            roomback(true);
        }
    }

    //==================================================================弹框相关==================================================================
    private void onDimissModePop() {
        // Restarts the auto-hide timer and closes every pop. Only the settings and roll-call pops
        // are nulled; the others are kept and reused, and chatPop keeps its list.
        hideToolsCountDownTimer.start();
        if (classInfoPop != null && classInfoPop.isShowing()) {
            classInfoPop.dismiss();
        }
        if (roomMemberPop != null && roomMemberPop.isShowing()) {
            roomMemberPop.dismiss();
        }
        if (randomWinnerPop != null && randomWinnerPop.isShowing()) {
            randomWinnerPop.dismiss();
        }
        if (roomSettingPop != null && roomSettingPop.isShowing()) {
            roomSettingPop.dismiss();
            roomSettingPop = null;
        }
        if (randomMemberPop != null && randomMemberPop.isShowing()) {
            randomMemberPop.dismiss();
            randomMemberPop = null;
        }
        if (chatPop != null && chatPop.isShowing()) {
            chatPop.dismiss();
        }
        if (toolsPop != null && toolsPop.isShowing()) {
            toolsPop.dismiss();
        }
    }

    /**
     * Closes only the four toolbar pops before another one opens; the class info and roll-call
     * pops stay as they are.
     */
    private void clickDismiss() {
        if (roomSettingPop != null && roomSettingPop.isShowing()) {
            roomSettingPop.dismiss();
            roomSettingPop = null;
        }
        if (chatPop != null && chatPop.isShowing()) {
            chatPop.dismiss();
        }
        if (toolsPop != null && toolsPop.isShowing()) {
            toolsPop.dismiss();
        }
        if (roomMemberPop != null && roomMemberPop.isShowing()) {
            roomMemberPop.dismiss();
        }
    }

    /**
     * super.onDestroy runs first, then the leave through roomback(false) if it has not happened
     * yet, then timers, the sound player, the SDK media manager, and finally the static flags go
     * back to their defaults so the next room starts clean.
     */
    @Override
    protected void onDestroy() {
        DoodleActivity.isRoomActivity = false;
        super.onDestroy();
        receiverHelper.unRegister();
        if (roombackCountDownTimer != null)
            roombackCountDownTimer.cancel();
        if (!isRoomBack) roomback(false);//未退出时在销毁时退出
        if (hideToolsCountDownTimer != null)
            hideToolsCountDownTimer.cancel();
        if (classEndcountDownTimer != null)
            classEndcountDownTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        onDimissModePop();
        WxSDKManager.getMediaManager().onDestroy();
        isMuteVideo = false;
        isMuteAudio = false;
        isAudio = true;
        isVideo = true;
        isStage = false;
        isAuth = false;

        RoomUtil.videoHide = false;
        RoomUtil.isRoomMute = false;
        RoomUtil.isRoomChat = true;
    }

    /**
     * Back asks for confirmation instead of closing. The volume keys change the voice-call stream,
     * which is the stream that MODE_IN_COMMUNICATION set in init uses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                roombackDialog();
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Only the confirm button leaves; cancel keeps the user in the room.
     */
    private void roombackDialog() {
        showCustomPop(mContext, "", "确认退出会议？", null, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                roomback(true);
            }
        }, "取消", "确定");
    }

    /**
     * Shown to role "1" when the class time runs out. A delay adds the chosen time to endTime and
     * restarts the countdown. Stop tells the group that class has ended without waiting for
     * delivery, and then leaves.
     */
    private void showDelayDialog() {
        new XPopup.Builder(mContext).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new DelayPopup(mContext, new DelayPopup.DelayCallback() {
                    @Override
                    public void delay(long time) {
                        endTime = endTime + time;
                        startClassEndCountDown();
                    }

                    @Override
                    public void stop() { //老师下课了

                        //发送rpc消息,无需等待
                        WxSDKManager.getMsgManager().sendGroupRpcMsg(RoomUtil.roomId, RoomUtil.RPC_CLASS_END, "".getBytes(), EGSaveType.GSaveT_UnSave, null);

                        roomback(true);
                    }
                })).show();
    }

    /**
     * Sets isRoomBack, closes the pops, stops the class record, clears the listeners and stops all
     * publishing, playback and audio. A background thread then checks every 300 ms until the tile
     * map is empty or three seconds have passed, and afterwards leaves the group. If another
     * device asked for the sign-out, the reply is sent, and the activity finishes when isFinish is
     * true.
     */
    final void roomback(boolean isFinish) {
        Log.e("hwksss", "roomback");
        isRoomBack = true;

        onDimissModePop();
        if (classRecordUtils != null) {
            classRecordUtils.exit();
        }

        // The three-second cap starts before teardown, so a tile that never drains can't hold the
        // leave forever.
        roombackCountDownTimer.start();
        showLoadingDialog(MeetingModelActivity.this, getString(R.string.loading));

        unInitMediaListener();
        RoomUtilMT.stopPublishStage(false, myUserInfo, MeetingModelActivity.this, rlVideo, mUserVideoMap);
        RoomUtilMT.stopPlayAllVideo(MeetingModelActivity.this, rlVideo, mUserVideoMap, null);
        RoomUtilMT.stopAllAudio(MeetingModelActivity.this);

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
            closeLoadingDialog(MeetingModelActivity.this);
            WxSDK.groupLeaveAndPublish(null);

            if (isElseDeviceJoin) {
                RoomUtil.sendRoomSignOutRs();
                isElseDeviceJoin = false;
            }
            if (isFinish)
                finish();
        }).start();
    }

    /**
     * Any earlier timer is replaced. The delay is endTime minus now, so a class whose end is
     * already past gets zero or less, and CountDownTimer then calls onFinish as soon as it starts,
     * which shows the delay dialog at once.
     */
    private void startClassEndCountDown() {
        if (classEndcountDownTimer != null) {
            classEndcountDownTimer.cancel();
            classEndcountDownTimer = null;
        }
        long endTs = endTime - System.currentTimeMillis();
        classEndcountDownTimer = new CountDownTimer(endTs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showDelayDialog();
            }
        };
        classEndcountDownTimer.start();
    }

    /**
     * 点名结束弹框
     */
    private void onWinnerPopShow() {
        // Built once. Later calls close it if it is showing and show it again if it is not.
        if (randomWinnerPop == null) {
            randomWinnerPop = new RandomWinnerPop(mContext);
            randomWinnerPop.show(rlParent);
        } else {
            if (randomWinnerPop.isShowing()) {
                randomWinnerPop.dismiss();
            } else {
                randomWinnerPop.show(rlParent);
            }
        }
    }

    /**
     * Counts only the four toolbar pops, so the class info and roll-call pops don't stop the
     * toolbar from auto-hiding.
     */
    private boolean isShowSeconPop() {
        if (roomMemberPop != null && roomMemberPop.isShowing()) {
            return true;
        }
        if (roomSettingPop != null && roomSettingPop.isShowing()) {
            return true;
        }
        if (chatPop != null && chatPop.isShowing()) {
            return true;
        }
        if (toolsPop != null && toolsPop.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Unread-chat counter for the current user and room, loaded in init. It is reset when chat
     * opens and increased for each message that arrives while chat is closed.
     */
    ChatNumBean chatNumBean;

    /**
     * Takes the first stored row for this user id and room id. If no row exists, the field stays
     * unset.
     */
    final void getChatNumDb() {
        List<ChatNumBean> chatNums = new ChatNumDao(mContext).queryChatNum(WXClient.getInstance().userId, RoomUtil.roomId);
        if (chatNums.size() > 0) {
            chatNumBean = chatNums.get(0);
        }
    }


    /**
     * Returning from the settings screen needs no handling here; the permission result is handled
     * through onGranted, onDenied and onRefuse.
     */
    @Override
    public void onSettingBackDenied(String[] perms) {

    }

    @Override
    public void onSettingBackGranted() {

    }
}
