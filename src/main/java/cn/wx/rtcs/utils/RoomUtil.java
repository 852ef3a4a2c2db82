/*
 * Keeps the room's state in static fields, such as identity, role, layout and mute flags, and
 * offers static helpers that run a classroom room through WxSDKManager. The helpers build the
 * local user's extended-info JSON, create and remove VideoView tiles in a VideoViewRL, start and
 * stop the local publish and remote playback, turn chat history into RoomChatData, and send RPC
 * messages for video layout and sign-out. The tiles are kept in a map owned by the caller and
 * keyed by user id. Most helpers post their work to the Activity's UI thread, and each SDK
 * callback posts back to it again before it touches views, ClassModelActivity's static flags or
 * the map. Each publish or mute change ends the same way: it parses the user's stored GUExtInfo
 * JSON, overwrites one flag from ClassModelActivity and pushes the whole JSON with
 * updateGroupUserInfo for roomId. Because of this, roomId, userId and role have to be set before
 * these helpers are used.
 */
package cn.wx.rtcs.utils;

import android.app.Activity;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.enumType.ChatType;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.enumType.EGSaveType;
import cn.sm.sdk.enumType.EUSaveType;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.wx.net.WXClient;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.bean.VideoAction;
import cn.wx.rtcs.bean.VideoSnapshot;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import cn.wx.rtcs.view.video.VideoView;
import cn.wx.rtcs.view.video.VideoViewRL;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.view.VideoObsRelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.CMsgInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

/**
 * Every member is static, so the mutable fields below are a single room state shared by all
 * callers and by ClassModelActivity.
 */
public class RoomUtil {
    /**
     * These are the keys for SPUtil preferences. clickLocSettingVideo writes cameraId.value()
     * under SETTING_CAMERA, and clickLocSettingVoice and the failure path of startPublishAudio
     * write a boolean under SETTING_MIC.
     */
    public static final String SETTING_CAMERA = "setting_camera";//摄像头 CameraId
    public static final String SETTING_MIC = "setting_mic";//话筒 Boolean
    public static final String SETTING_BEEP = "setting_beep";//提示音
    public static final String SETTING_STATUS = "setting_status";//状态
    public static final int JUDGE_YES = 1;
    public static final int JUDGE_NO = 0;
    public static final int MAX_STAGE = 6;
    public static final long sendElseDeviceRoomoutTime = 15000;

    /**
     * Every start-publish call in this class reads this field. clickLocSettingVideo sets it to
     * Front when video is switched on and to NO when it is switched off, so a later startPublish
     * passes whichever value was set last.
     */
    public static CameraId cameraId = CameraId.Front;//开启摄像头  默认是前置摄像头
    /**
     * These two sizes are passed to rlObs.addObs and written into every VideoAction as the parent
     * size by getVideoAction. They keep 1920 by 1080 until a caller writes these public fields.
     */
    public static int SCREEN_WIDTH = 1920;
    //屏幕大小---- --------------------------------------------------
    public static int SCREEN_HEIGHT = 1080;
    public static int VIDEO_DEFAULT_WIDTH = 320;//视频流默认大小
    public static int VIDEO_DEFAULT_HEIGHT = 180;
    /**
     * This counter is shared by all VideoActions. getVideoAction increments it before each action
     * other than a reset, so the tile moved or zoomed most recently gets the highest Z. For
     * example, three moves starting from 0 give Z values 1, 2 and 3, and a reset that follows
     * reuses 3.
     */
    public static int videoZ = 0;//新的视频控件Z 值

    /**
     * This is the local user's id. It is compared with stream and sender ids to skip playing one's
     * own streams and to mark one's own chat lines, and it is the key of the local tile in
     * mUserVideoMap.
     */
    public static String userId;
    public static String username;
    /**
     * These are the values for RoomChatData type. getRoomChatList assigns only MY or ELSE, chosen
     * by comparing the sender id with userId.
     */
    public static final int ROOM_CHAT_DATA_TYPE_MY = 1;
    public static final int ROOM_CHAT_DATA_TYPE_ELSE = 2;
    public static final int ROOM_CHAT_DATA_TYPE_SYSTEM = 3;
    /**
     * This room id is the group id for every SDK call in this class: user-info updates, chat
     * history, chat sending and RPC snapshots.
     */
    public static String roomId = "androidTest";//房间号
    public static String roomName = "androidTest";//房间名称
    public static String deliverId = "androidTest";
    /**
     * This is compared with ROLE_TEACHER to set the stage flag in getGUEInfo, to decide whether
     * the user's own tile rebroadcasts its VideoAction, and to allow deleteVideoSnapshot.
     */
    public static String role = "1";
    //角色   ---- ---------------------------------------------
    public static final String ROLE_TEACHER = "1";
    public static final String ROLE_STUDENT = "2";
    public static final int TOPIC_TYPE_SINGLE = 1;//正确题目  类型  单选    单选题
    public static final int TOPIC_TYPE_MORE = 2;//正确题目  类型  多选    多选题
    public static final int TOPIC_TYPE_JUDGE = 3;//正确题目  类型  判断    判断题
    public static final int TOPIC_TYPE_SUBJECTIVE = 4;//正确题目  类型  主观题    主观题
    public static final int ROOM_TYPE_CLASS = 1;
    public static final int ROOM_TYPE_METTING = 2;
    /**
     * These are RPC message type codes. This class sends RPC_VIDEO_ACTION as group messages and
     * RPC_ROOM_SIGN_OUT_RQ and RS as user messages; it does not send the other codes.
     */
    public static final int RPC_USER_Video = 1;
    public static final int RPC_USER_Audio = 2;
    public static final int RPC_USER_STAGE = 3;
    public static final int RPC_USER_AUTHORIZE = 4;
    public static final int RPC_USER_KICK = 5;
    public static final int RPC_ROOM_MUTE = 6;
    public static final int RPC_ROOM_CHAT = 7;
    public static final int RPC_RANDOM_START = 8;
    public static final int RPC_RANDOM_END = 9;
    public static final int RPC_RANDOM_CLOSE = 10;
    public static final int RPC_ROOM_LAYOUT = 11;
    public static final int RPC_DATIQI_START = 12;
    public static final int RPC_DATIQI_END = 13;
    public static final int RPC_DATIQI_SUBMIT = 14;
    public static final int RPC_RESOURCE_ADD = 15;
    public static final int RPC_RESOURCE_WIDGET_CHANGED = 16;
    public static final int RPC_VIDEO_ACTION = 17;
    public static final int RPC_RESOURCE_WIDGET_MOVE = 18;
    public static final int RPC_RESOURCE_WIDGET_SCALE = 19;
    public static final int RPC_CLASS_END = 20;
    public static final int RPC_ROOM_SIGN_OUT = 21;
    public static final int RPC_WHITEBOARD_SCROLLPOS = 22;
    public static final int RPC_PDFBOARD_SCROLLPOS = 23;
    public static final int RPC_ROOM_SIGN_OUT_RQ = 24;
    public static final int RPC_ROOM_SIGN_OUT_RS = 25;
    public static final int RPC_EXECUTION_FAILED = 100;

    public static int roomType = ROOM_TYPE_CLASS;


    public static final int ROOM_LAYOUT_TOP = 1;
    public static final int ROOM_LAYOUT_RIGHT = 2;
    public static final int ROOM_LAYOUT_LEFT = 3;
    public static final int ROOM_LAYOUT_HIDE = 4;
    /**
     * startPlay passes this value, together with videoHide, to rlObs.addObs when a stream with
     * index 1 starts.
     */
    public static int roomLayout = ROOM_LAYOUT_TOP;//房间布局：1：视频在上；2：视频在右；3：视频在左；4：全屏白板模式 隐藏视频，模式：视频、白板同屏。
    public static boolean videoHide = false;//视频画面是否隐藏
    public static final int ROOM_LAYOUT_UPDATE_LAYOUT = 1;
    public static final int ROOM_LAYOUT_UPDATE_HIDE = 2;
    public static final int ROOM_LAYOUT_UPDATE_ALL = 3;

    public static boolean isRoomMute = false;
    public static boolean isRoomStage = false;
    /**
     * This is evaluated once, when the class loads, from isRoomMute's initial false. It therefore
     * starts true and does not follow later writes to isRoomMute.
     */
    public static boolean isRoomChat = !isRoomMute;

    //用户扩展信息
    public static String getGUEInfo() {
        // Builds the local user's extended info from the static identity fields and from
        // ClassModelActivity's current media flags. Privilege and hand always start false, and
        // stage is true only for the teacher role, so only a teacher starts on stage.
        GUExtInfoBean guExtInfoBean = new GUExtInfoBean();
        guExtInfoBean.setUserId(userId);
        guExtInfoBean.setRole(role);
        guExtInfoBean.setName(username);
        guExtInfoBean.setHeadImg(WXClient.getInstance().headPath);
        // The four media flags are copied as they are at the moment of the call. A later change to
        // ClassModelActivity is not reflected until the JSON is built again or patched by the
        // publish helpers.
        guExtInfoBean.setVideo(ClassModelActivity.isVideo);
        guExtInfoBean.setAudio(ClassModelActivity.isAudio);
        guExtInfoBean.setMuteVideo(ClassModelActivity.isMuteVideo);
        guExtInfoBean.setMuteAudio(ClassModelActivity.isMuteAudio);
        guExtInfoBean.setPrivilege(false);
        guExtInfoBean.setHand(false);
        guExtInfoBean.setStage(role.equals(ROLE_TEACHER));
        // This string has the same shape that the other methods later parse back into a
        // GUExtInfoBean through getStrGUExtInfo.
        return JSON.toJSONString(guExtInfoBean);
    }

    //创建视频图标
    public static void createVideoView(Map<String, VideoAction> VideoActionMap, GUExtInfoBean guExtInfoBean, Activity mActivity, VideoViewRL videoViewRL, Map<String, VideoView> mUserVideoMap) {
        // All view and map work runs on the UI thread. The containsKey check makes a repeated call
        // for the same user a no-op, so each user id gets at most one tile.
        mActivity.runOnUiThread(() -> {
            //创建视频图标 并添加
            if (mUserVideoMap.containsKey(guExtInfoBean.getUserId())) {
                return;
            }
            VideoView videoView = new VideoView(mActivity, guExtInfoBean.getRole(), guExtInfoBean.getUserId(), guExtInfoBean.getName());
            // A new tile starts with neither audio nor video. The play and publish helpers set
            // these flags only after the SDK reports success.
            videoView.setHasVideo(false);
            videoView.setHasAudio(false);
            videoViewRL.addVideoView(videoView);
            mUserVideoMap.put(guExtInfoBean.getUserId(), videoView);
            // When no actions are stored, the tile stays wherever addVideoView placed it.
            if (VideoActionMap == null || VideoActionMap.size() == 0) {
                return;
            }
            // Applies the first stored VideoAction whose userId matches the new tile, passing it
            // to videoViewRL.videoAction.
            for (VideoAction videoAction : VideoActionMap.values()) {
                if (videoAction.getUserId().equals(guExtInfoBean.getUserId())) {
                    videoViewRL.videoAction(videoAction);
                    // For the teacher's own tile, the matched action is retagged as DRAG and
                    // broadcast with the full snapshot. Because it is the same instance held in
                    // VideoActionMap, the stored entry now also has action DRAG.
                    if (guExtInfoBean.getUserId().equals(userId) && role.equals(ROLE_TEACHER)) {
                        videoAction.setAction(VIDEO_ACTION_DRAG);
                        sendVideoMoveMsg(videoAction, VideoActionMap);
                    }
                    break;
                }
            }
        });
    }

    //创建台上其他用户的视频图标  通常进入房间 该方法被调用
    public synchronized static void createVideoViewList(Map<String, VideoAction> VideoActionMap, List<CGUserInfo> userInfoList, Activity mContext, VideoViewRL videoViewRL, Map<String, VideoView> mUserVideoMap, ReceiptCallback<String> videoCreateCallBack) {
        // The work is posted to the UI thread, so the callback always fires later than the return.
        // A null or empty list reports an error and never success.
        mContext.runOnUiThread(() -> {
            if (userInfoList == null || userInfoList.size() == 0) {
                if (videoCreateCallBack != null)
                    videoCreateCallBack.error("userInfoList == null || userInfoList.size() == 0");
                return;
            }
            try {
                int i = 0;
                // i counts entries so that success fires while handling the last one. The break
                // after it only ends a loop that was already at its last element.
                for (CGUserInfo userInfo : userInfoList) {
                    ++i;
                    // The local user is skipped. Other users get a tile only when their ext info
                    // says they are on stage and they have no tile yet.
                    if (!userInfo.getStrUserId().equals(userId)) {
                        // A malformed ext-info string throws out of the loop before success is
                        // sent, and the catch passes its message to error. Tiles already created
                        // for earlier users stay in the layout and in the map.
                        GUExtInfoBean userInfoEx = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (userInfoEx.isStage() && !mUserVideoMap.containsKey(userInfoEx.getUserId())) {
                            VideoView videoView = new VideoView(mContext, userInfoEx.getRole(), userInfoEx.getUserId(), userInfoEx.getName());
                            videoView.setHasVideo(false);
                            videoView.setHasAudio(false);
                            videoViewRL.addVideoView(videoView);
                            mUserVideoMap.put(userInfoEx.getUserId(), videoView);
                            if (VideoActionMap != null && VideoActionMap.size() != 0) {
                                // Unlike createVideoView, a matched action is only applied here
                                // and is never rebroadcast.
                                for (VideoAction videoAction : VideoActionMap.values()) {
                                    if (videoAction.getUserId().equals(userInfoEx.getUserId())) {
                                        videoViewRL.videoAction(videoAction);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (i == userInfoList.size()) {
                        if (videoCreateCallBack != null)
                            videoCreateCallBack.success("完成");
                        break;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                if (videoCreateCallBack != null && EmptyUtil.isNotEmpty(e))
                    videoCreateCallBack.error(e.getMessage());
            }

        });

    }





    //开始推流  自己推流
    public static void startPublish(boolean isAudio, boolean isVideo, Activity mContext, Map<String, VideoView> mUserVideoMap, ReceiptCallback<List<Stream>> streamCallback) {
        // This runs on the caller's thread. It needs the local tile already in mUserVideoMap under
        // userId, and otherwise returns without calling streamCallback at all.
        VideoView videoView = mUserVideoMap.get(userId);
        if (videoView == null)
            return;
        // The two flags choose one of three SDK publish calls. Each first asks the SDK whether
        // that kind is already published and, if so, reports an error string instead of publishing
        // twice. For example, isAudio true with isVideo false calls only startPublishAudio.
        if (isAudio && isVideo) {
            //判断 是否已经推流
            if (WxSDKManager.getMediaManager().isPublish()) {
                if (streamCallback != null)
                    streamCallback.error("已发布音视频");
                return;
            }
            // The renderer is added to the tile before the SDK call, so the SDK is handed a
            // surface that is already inside the tile's layout.
            SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(mContext);
            videoView.addSurfaceView(surfaceViewRenderer);
            // The literals 320, 180, 800 and 15 are the same ones that startPublishVideo passes;
            // the current cameraId chooses the camera.
            WxSDKManager.getMediaManager().startPublish(surfaceViewRenderer, cameraId, 320, 180, 800, 15, streamCallback);
        } else if (isAudio) {
            if (WxSDKManager.getMediaManager().isPublishAudio()) {
                if (streamCallback != null)
                    streamCallback.error("已发布音频");
                return;
            }
            WxSDKManager.getMediaManager().startPublishAudio(streamCallback);
        } else if (isVideo) {
            if (WxSDKManager.getMediaManager().isPublishVideo()) {
                if (streamCallback != null)
                    streamCallback.error("已发布视频");
                return;
            }
            SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(mContext);
            videoView.addSurfaceView(surfaceViewRenderer);
            WxSDKManager.getMediaManager().startPublishVideo(surfaceViewRenderer, cameraId, 320, 180, 800, 15, streamCallback);
        } else {
            if (streamCallback != null)
                streamCallback.error("音视频开关都关了，不发布");
        }


    }

    //开始推流  自己推流
    public static void startPublishAudio(boolean isMySetting, Activity mContext, VideoView videoView, CGUserInfo myUserInfo) {
        // isMySetting decides which flag changes. With it set, the user's own microphone switch
        // (ClassModelActivity.isAudio) changes; without it, the unmute state (isMuteAudio)
        // changes. Only that one field is written into the group info.
        mContext.runOnUiThread(() -> {
            if (WxSDKManager.getMediaManager().isPublishAudio()) {
                return;
            }
            // On error the view and the group info stay as they were. When isMySetting is set, the
            // user's own switch and its saved setting are turned back off and the user is told.
            WxSDKManager.getMediaManager().startPublishAudio(new ReceiptCallback<List<Stream>>() {
                @Override
                public void success(List<Stream> streams) {
                    mContext.runOnUiThread(() -> {
                        if (isMySetting)
                            ClassModelActivity.isAudio = true;
                        else
                            ClassModelActivity.isMuteAudio = false;
                        if (videoView != null) {
                            videoView.aid = streams.get(0).streamId;
                            videoView.setHasAudio(true);
                        }
                        // The ext info is read from myUserInfo's stored JSON and only one flag is
                        // overwritten. All other fields keep whatever values myUserInfo held when
                        // it was last refreshed.
                        GUExtInfoBean userInfoEx = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (isMySetting)
                            userInfoEx.setAudio(ClassModelActivity.isAudio);
                        else
                            userInfoEx.setMuteAudio(ClassModelActivity.isMuteAudio);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }

                @Override
                public void error(Object o) {
                    if (isMySetting) {
                        mContext.runOnUiThread(() -> {
                            ClassModelActivity.isAudio = false;
                            SPUtil.put(mContext, SETTING_MIC, false);
                            ToastUtils.showToast(mContext, "音频发布失败");
                        });
                    }
                }
            });
        });
    }

    //开始推流  自己推流
    public static void startPublishVideo(boolean isMySetting, Activity mContext, VideoView videoView, CGUserInfo myUserInfo) {
        // Unlike the audio variant, this one needs videoView to be non-null, because it receives
        // the renderer before the SDK call and vid on success. On failure, the flags and the group
        // info stay as they were.
        mContext.runOnUiThread(() -> {
            if (WxSDKManager.getMediaManager().isPublishVideo()) {
                return;
            }

            SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(mContext);
            videoView.addSurfaceView(surfaceViewRenderer);
            WxSDKManager.getMediaManager().startPublishVideo(surfaceViewRenderer, cameraId, 320, 180, 800, 15, new ReceiptCallback<List<Stream>>() {
                @Override
                public void success(List<Stream> streams) {
                    mContext.runOnUiThread(() -> {
                        if (isMySetting)
                            ClassModelActivity.isVideo = true;
                        else
                            ClassModelActivity.isMuteVideo = false;
                        videoView.vid = streams.get(0).streamId;
                        videoView.setHasVideo(true);
                        GUExtInfoBean userInfoEx = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (isMySetting)
                            userInfoEx.setVideo(ClassModelActivity.isVideo);
                        else
                            userInfoEx.setMuteVideo(ClassModelActivity.isMuteVideo);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }

                @Override
                public void error(Object o) {
                }
            });
        });
    }

    //停止推流 自己等推流
    public static void stopPublishStage(boolean isUpdate, CGUserInfo userInfo, Activity mContext, VideoViewRL videoViewRL, Map<String, VideoView> mUserVideoMap) {
        // Takes a user off stage. It stops whichever local publish the tile's hasAudio and
        // hasVideo flags report. After a successful stop, and only when isUpdate is set, it clears
        // isStage and isAuth and broadcasts them; it then removes the tile. A tile with no media
        // skips the SDK and does all of this at once.
        mContext.runOnUiThread(() -> {
            if (EmptyUtil.isEmpty(userInfo)) {
                return;
            }
            VideoView videoView = mUserVideoMap.get(userInfo.getStrUserId());
            // Without a tile there is nothing to stop. With isUpdate set, the stage and privilege
            // flags are still cleared and broadcast.
            if (videoView == null) {
                if (isUpdate) {
                    ClassModelActivity.isStage = false;
                    ClassModelActivity.isAuth = false;
                    GUExtInfoBean guExtInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    guExtInfoBean.setStage(ClassModelActivity.isStage);
                    guExtInfoBean.setPrivilege(ClassModelActivity.isAuth);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(guExtInfoBean), null);
                }
                return;
            }
            if (videoView.hasAudio && videoView.hasVideo) {
                //判断 是否存在音视频推流
                if (!WxSDKManager.getMediaManager().isPublish()) {
                    return;
                }
                // The stage reset and the tile removal wait for the SDK's success. On error, only
                // a log line is written and the tile remains.
                WxSDKManager.getMediaManager().stopPublish(new ReceiptCallback<String>() {
                    @Override
                    public void success(String o) {
                        mContext.runOnUiThread(() -> {
                            if (isUpdate) {
                                ClassModelActivity.isStage = false;
                                ClassModelActivity.isAuth = false;
                                GUExtInfoBean guExtInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                                guExtInfoBean.setStage(ClassModelActivity.isStage);
                                guExtInfoBean.setPrivilege(ClassModelActivity.isAuth);
                                WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(guExtInfoBean), null);
                            }
                            //移除
                            videoViewRL.removeVideoView(videoView);
                            mUserVideoMap.remove(userId);
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("stopPublish", "stopPublish error " + o.toString());
                    }
                });
            } else if (videoView.hasAudio) {
                if (!WxSDKManager.getMediaManager().isPublishAudio()) {
                    return;
                }
                WxSDKManager.getMediaManager().stopPublishAudio(new ReceiptCallback<String>() {
                    @Override
                    public void success(String o) {
                        mContext.runOnUiThread(() -> {
                            if (isUpdate) {
                                ClassModelActivity.isStage = false;
                                ClassModelActivity.isAuth = false;
                                GUExtInfoBean guExtInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                                guExtInfoBean.setStage(ClassModelActivity.isStage);
                                guExtInfoBean.setPrivilege(ClassModelActivity.isAuth);
                                WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(guExtInfoBean), null);
                            }
                            //移除
                            videoViewRL.removeVideoView(videoView);
                            mUserVideoMap.remove(userId);
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("stopPublish", "stopPublish error " + o.toString());
                    }
                });

            } else if (videoView.hasVideo) {
                //停止 视频推流
                if (!WxSDKManager.getMediaManager().isPublishVideo()) {
                    return;
                }
                WxSDKManager.getMediaManager().stopPublishVideo(new ReceiptCallback<String>() {
                    @Override
                    public void success(String o) {
                        mContext.runOnUiThread(() -> {
                            if (isUpdate) {
                                ClassModelActivity.isStage = false;
                                ClassModelActivity.isAuth = false;
                                GUExtInfoBean guExtInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                                guExtInfoBean.setStage(ClassModelActivity.isStage);
                                guExtInfoBean.setPrivilege(ClassModelActivity.isAuth);
                                WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(guExtInfoBean), null);
                            }
                            //移除
                            videoViewRL.removeVideoView(videoView);
                            mUserVideoMap.remove(userId);
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("stopPublish", "stopPublish error " + o.toString());
                    }
                });
            } else {
                if (isUpdate) {
                    ClassModelActivity.isStage = false;
                    ClassModelActivity.isAuth = false;
                    GUExtInfoBean guExtInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    guExtInfoBean.setStage(ClassModelActivity.isStage);
                    guExtInfoBean.setPrivilege(ClassModelActivity.isAuth);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(guExtInfoBean), null);
                }
                //移除
                videoViewRL.removeVideoView(videoView);
                mUserVideoMap.remove(userId);
            }
        });
    }

    //停止推流 自己等推流
    public static void stopPublish(CGUserInfo userInfo, Activity mContext, VideoViewRL videoViewRL, Map<String, VideoView> mUserVideoMap) {
        mContext.runOnUiThread(() -> {
            if (EmptyUtil.isEmpty(userInfo)) {
                return;
            }
            VideoView videoView = mUserVideoMap.get(userInfo.getStrUserId());
            if (videoView == null) {
                return;
            }
            // One stop call at most is made, chosen in the order both, audio only, video only. A
            // tile with neither flag is simply removed.
            if (videoView.hasAudio && videoView.hasVideo) {
                //判断 是否存在音视频推流
                if (WxSDKManager.getMediaManager().isPublish()) {
                    WxSDKManager.getMediaManager().stopPublish(null);
                }
            } else if (videoView.hasAudio) {
                //停止音频推流
                if (WxSDKManager.getMediaManager().isPublishAudio()) {
                    WxSDKManager.getMediaManager().stopPublishAudio(null);
                }
            } else if (videoView.hasVideo) {
                //停止视频推流
                if (WxSDKManager.getMediaManager().isPublishVideo())
                    WxSDKManager.getMediaManager().stopPublishVideo(null);
            }
            //移除
            videoViewRL.removeVideoView(videoView);
            mUserVideoMap.remove(userId);
        });
    }

    //停止推流 自己等推流
    public static void stopPublishAudio(boolean isMySetting, Activity mContext, VideoView videoView, CGUserInfo myUserInfo) {
        // When no audio is being published, the local state is still forced to off or muted and
        // broadcast. The flags and the ext info therefore end in the same state whether or not the
        // SDK had audio running.
        if (!WxSDKManager.getMediaManager().isPublishAudio()) {
            mContext.runOnUiThread(() -> {
                if (isMySetting)
                    ClassModelActivity.isAudio = false;
                else
                    ClassModelActivity.isMuteAudio = true;
                if (videoView != null) {
                    // 0L clears the stored audio stream id, so the tile no longer refers to a
                    // stream.
                    videoView.aid = 0L;
                    videoView.setHasAudio(false);
                }
                GUExtInfoBean userInfoEx = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                if (isMySetting)
                    userInfoEx.setAudio(ClassModelActivity.isAudio);
                else
                    userInfoEx.setMuteAudio(ClassModelActivity.isMuteAudio);
                WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(userInfoEx), null);
            });
            return;
        }

        mContext.runOnUiThread(() -> {
            // Success and error run the same body, so even a failed SDK stop marks audio as off,
            // both locally and in the group info.
            WxSDKManager.getMediaManager().stopPublishAudio(new ReceiptCallback<String>() {
                @Override
                public void success(String o) {
                    mContext.runOnUiThread(() -> {
                        if (isMySetting)
                            ClassModelActivity.isAudio = false;
                        else
                            ClassModelActivity.isMuteAudio = true;
                        if (videoView != null) {
                            videoView.aid = 0L;
                            videoView.setHasAudio(false);
                        }
                        GUExtInfoBean userInfoEx = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (isMySetting)
                            userInfoEx.setAudio(ClassModelActivity.isAudio);
                        else
                            userInfoEx.setMuteAudio(ClassModelActivity.isMuteAudio);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }

                @Override
                public void error(Object o) {
                    mContext.runOnUiThread(() -> {
                        if (isMySetting)
                            ClassModelActivity.isAudio = false;
                        else
                            ClassModelActivity.isMuteAudio = true;
                        if (videoView != null) {
                            videoView.aid = 0L;
                            videoView.setHasAudio(false);
                        }
                        GUExtInfoBean userInfoEx = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (isMySetting)
                            userInfoEx.setAudio(ClassModelActivity.isAudio);
                        else
                            userInfoEx.setMuteAudio(ClassModelActivity.isMuteAudio);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }
            });
        });
    }

    //停止推流 自己等推流
    public static void stopPublishVideo(boolean isMySetting, Activity mContext, VideoView videoView, CGUserInfo myUserInfo) {
        // This follows the same pattern as stopPublishAudio, except that the check itself runs
        // inside a UI-thread post and the not-publishing branch posts once more. Here videoView is
        // required, whereas stopPublishAudio accepts null.
        mContext.runOnUiThread(() -> {
            if (!WxSDKManager.getMediaManager().isPublishVideo()) {
                mContext.runOnUiThread(() -> {
                    if (isMySetting)
                        ClassModelActivity.isVideo = false;
                    else
                        ClassModelActivity.isMuteVideo = true;
                    videoView.vid = 0L;
                    videoView.setHasVideo(false);
                    GUExtInfoBean userInfoEx = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    if (isMySetting)
                        userInfoEx.setVideo(ClassModelActivity.isVideo);
                    else
                        userInfoEx.setMuteVideo(ClassModelActivity.isMuteVideo);
                    WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(userInfoEx), null);
                });
                return;
            }
            // Here too, success and error both mark video as off and clear vid, so the local
            // switch never stays on after a stop request.
            WxSDKManager.getMediaManager().stopPublishVideo(new ReceiptCallback<String>() {
                @Override
                public void success(String o) {
                    mContext.runOnUiThread(() -> {
                        if (isMySetting)
                            ClassModelActivity.isVideo = false;
                        else
                            ClassModelActivity.isMuteVideo = true;
                        videoView.vid = 0L;
                        videoView.setHasVideo(false);
                        GUExtInfoBean userInfoEx = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (isMySetting)
                            userInfoEx.setVideo(ClassModelActivity.isVideo);
                        else
                            userInfoEx.setMuteVideo(ClassModelActivity.isMuteVideo);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }

                @Override
                public void error(Object o) {
                    mContext.runOnUiThread(() -> {
                        if (isMySetting)
                            ClassModelActivity.isVideo = false;
                        else
                            ClassModelActivity.isMuteVideo = true;
                        videoView.vid = 0L;
                        videoView.setHasVideo(false);
                        GUExtInfoBean userInfoEx = JSON.parseObject(myUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (isMySetting)
                            userInfoEx.setVideo(ClassModelActivity.isVideo);
                        else
                            userInfoEx.setMuteVideo(ClassModelActivity.isMuteVideo);
                        WxSDKManager.getGUserManager().updateGroupUserInfo(roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }
            });
        });
    }


    //设置改变音频
    public synchronized static void clickLocSettingVoice(boolean isAuth, Activity mContext, boolean isAudio, VideoView videoView, CGUserInfo myUserInfo) {
        // These toggles are synchronized on the RoomUtil class. That serializes only the toggle
        // calls themselves; the publish work they start runs later on the UI thread.
        if (!isAuth) {
            // Without permission, nothing is saved or changed and only a toast is shown.
            ToastUtils.showToast(mContext, "有权限未通过");
            return;
        }
        // The switch is saved and ClassModelActivity.isAudio is set before publishing starts. If
        // publishing then fails, both are turned back off.
        SPUtil.put(mContext, SETTING_MIC, isAudio);
        ClassModelActivity.isAudio = isAudio;
        if (isAudio) {
            RoomUtil.startPublishAudio(true, mContext, videoView, myUserInfo);//开启 音频推流
        } else {
            RoomUtil.stopPublishAudio(true, mContext, videoView, myUserInfo);// 停止 音频推流
        }
    }

    //设置改变摄像头
    public synchronized static void clickLocSettingVideo(boolean isAuth, Activity mContext, boolean isVideo, VideoView videoView, CGUserInfo myUserInfo) {
        if (!isAuth) {
            ToastUtils.showToast(mContext, "有权限未通过");
            return;
        }
        // The camera choice follows the switch: on selects Front and off selects NO. That value is
        // saved and then used by the next start-publish call.
        cameraId = isVideo ? CameraId.Front : CameraId.NO;
        SPUtil.put(mContext, SETTING_CAMERA, cameraId.value());
        ClassModelActivity.isVideo = isVideo;
        if (isVideo) {
            // Turning video on while it is already being published calls switchCamera instead of
            // publishing again. Nothing is broadcast in that case.
            if (WxSDKManager.getMediaManager().isPublishVideo()) {//开启了
                WxSDKManager.getMediaManager().switchCamera();
                return;
            }
            RoomUtil.startPublishVideo(true, mContext, videoView, myUserInfo);//开启 视频推流
        } else {
            RoomUtil.stopPublishVideo(true, mContext, videoView, myUserInfo);// 停止 视频推流
        }
    }

    //开始拉流   添加视频图标
    public synchronized static void startPlay(Activity mContext, Stream stream, Map<String, VideoView> mUserVideoMap, VideoObsRelativeLayout rlObs) {
        // Own streams, and streams the SDK already plays, are ignored before anything is posted.
        // Streams with index 1 go to the rlObs overlay instead of a user tile; all other streams
        // need the sender's tile to exist in mUserVideoMap.
        if (stream.userId.equals(userId))
            return;
        //已经播放直接返回
        if (WxSDKManager.getMediaManager().isPlay(stream))
            return;
        mContext.runOnUiThread(() -> {
            // An index 1 stream is added to rlObs with the current roomLayout, videoHide and
            // screen size. If playback then fails, the overlay is removed again on the UI thread.
            if (stream.index == 1) {
                SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(mContext);
                rlObs.addObs(stream.streamId, surfaceViewRenderer, roomLayout, videoHide, SCREEN_WIDTH, SCREEN_HEIGHT);
                WxSDKManager.getMediaManager().startPlayVideo(surfaceViewRenderer, stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String data) {
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "startPlayVideo error " + o.toString());
                        mContext.runOnUiThread(() -> {
                            rlObs.removeObs();
                        });
                    }
                });
                return;
            }
            VideoView videoView = mUserVideoMap.get(stream.userId);
            if (videoView == null)
                return;
            // type is compared with the literal strings AUDIO and VIDEO, and streams of any other
            // type are ignored. The audio success callback updates the tile directly, without
            // posting to the UI thread.
            if (stream.type.equals("AUDIO")) {
                WxSDKManager.getMediaManager().startPlayAudio(stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String data) {
                        videoView.setHasAudio(true);
                        videoView.setAid(stream.streamId);
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "startPlayAudio error " + o.toString());
                    }
                });
            } else if (stream.type.equals("VIDEO")) {
                // A tile shows only one video at a time, so a further VIDEO stream for the same
                // user is skipped while hasVideo is true.
                if (videoView.hasVideo) {//不能播放多路视频
                    return;
                }
                // From devices of type WIN, only video streams with isSV set are played; all other
                // video streams from that device type are skipped.
                if (stream.devType == DeviceType.WIN.value() && !stream.isSV) {//针对 视频仅供和笔记本的特殊 逻辑
                    return;
                }
                SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(mContext);
                videoView.addSurfaceView(surfaceViewRenderer);
                WxSDKManager.getMediaManager().startPlayVideo(surfaceViewRenderer, stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String data) {
                        mContext.runOnUiThread(() -> {
                            // hasVideo and vid are set only after the SDK confirms, so a failed
                            // play leaves the tile holding a renderer while hasVideo stays false.
                            videoView.setHasVideo(true);
                            videoView.setVid(stream.streamId);
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "startPlayVideo error " + o.toString());
                    }
                });
            }
        });

    }


    /**
     * Stops the overlay stream by rlObs.vid, where 0 means no overlay is playing. The overlay is
     * removed only after the SDK confirms the stop; on error it stays and is only logged.
     */
    public static void stopPlayObs(Activity mContext, VideoObsRelativeLayout rlObs) {
        mContext.runOnUiThread(() -> {
            if (rlObs.vid == 0) {
                return;
            }
            //已经停止播放直接返回
            if (!WxSDKManager.getMediaManager().isPlay(rlObs.vid)) {
                return;
            }
            WxSDKManager.getMediaManager().stopPlay(rlObs.vid, new ReceiptCallback<String>() {
                @Override
                public void success(String data) {
                    mContext.runOnUiThread(() -> {
                        rlObs.removeObs();
                    });

                }

                @Override
                public void error(Object o) {
                    LogUtils.e("RoomUtil", "stopPlayAudio error " + o.toString());
                }
            });
        });
    }

    //停止拉流   移除视频图标
    public static void stopPlay(Activity mContext, Stream stream, Map<String, VideoView> mUserVideoMap, VideoObsRelativeLayout rlObs) {
        // Mirrors startPlay, with the same checks for self and for a stream already stopped. An
        // index 1 stream closes the overlay; otherwise a successful stop of AUDIO or VIDEO clears
        // the matching id and flag on the tile. The tile itself stays in the map and in the
        // layout.
        mContext.runOnUiThread(() -> {
            if (stream.userId.equals(userId))
                return;
            //已经停止播放直接返回
            if (!WxSDKManager.getMediaManager().isPlay(stream)) {
                return;
            }
            if (stream.index == 1) {
                WxSDKManager.getMediaManager().stopPlayVideo(stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String data) {
                        mContext.runOnUiThread(() -> {
                            rlObs.removeObs();
                        });

                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "stopPlayAudio error " + o.toString());
                    }
                });
                return;
            }
            VideoView videoView = mUserVideoMap.get(stream.userId);
            if (videoView == null)
                return;
            if (stream.type.equals("AUDIO")) {
                WxSDKManager.getMediaManager().stopPlayAudio(stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String data) {
                        mContext.runOnUiThread(() -> {
                            videoView.aid = 0L;
                            videoView.setHasAudio(false);
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "stopPlayAudio error " + o.toString());
                    }
                });
            } else if (stream.type.equals("VIDEO")) {
                WxSDKManager.getMediaManager().stopPlayVideo(stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String data) {
                        mContext.runOnUiThread(() -> {
                            videoView.vid = 0L;
                            videoView.setHasVideo(false);
                        });

                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "stopPlayAudio error " + o.toString());
                    }
                });
            }
        });
    }

    /**
     * 停止拉流   移除视频图标
     */
    public static void stopPlay(VideoView videoView, ReceiptCallback<String> callback) {
        // Chooses a branch from the tile's hasAudio and hasVideo flags, but always stops
        // everything the SDK plays for videoView.userId with a single stopPlay call. The callback
        // gets either the SDK's result or an error string from these checks.
        if (videoView == null) {
            if (callback != null)
                callback.error("videoView=null");
            return;
        }
        if (videoView.hasAudio && videoView.hasVideo) {
            //已经停止播放直接返回
            if (!WxSDKManager.getMediaManager().isPlay(videoView.aid) && !WxSDKManager.getMediaManager().isPlay(videoView.vid)) {
                if (callback != null)
                    callback.error("未播放音视频");
                return;
            }
            WxSDKManager.getMediaManager().stopPlay(videoView.userId, callback);
        } else if (videoView.hasAudio) {
            //已经停止播放直接返回
            if (!WxSDKManager.getMediaManager().isPlay(videoView.aid)) {
                if (callback != null)
                    callback.error("未播放音频");
                return;
            }
            WxSDKManager.getMediaManager().stopPlay(videoView.userId, callback);
        } else if (videoView.hasVideo) {
            //已经停止播放直接返回
            if (!WxSDKManager.getMediaManager().isPlay(videoView.vid)) {
                if (callback != null)
                    callback.error("未播放视频");
                return;
            }
            WxSDKManager.getMediaManager().stopPlay(videoView.userId, callback);
        } else {
            // A tile with no media reports an error. stopPlayStage and stopPlayAll handle that the
            // same way as success and still remove the tile.
            if (callback != null)
                callback.error("未播放音视频，只是在台上，，此处是去除VideoView");
        }
    }

    //停止拉流   移除视频图标
    public static void stopPlayStage(GUExtInfoBean userInfoEx, Activity mContext, VideoViewRL videoViewRL, Map<String, VideoView> mUserVideoMap) {
        // Removes the tile in both callbacks, so a failed or unnecessary stop still takes the user
        // out of the layout and out of the map. userInfoEx is used only for its user id.
        mContext.runOnUiThread(() -> {
            VideoView videoView = mUserVideoMap.get(userInfoEx.getUserId());
            if (videoView == null)
                return;
            stopPlay(videoView, new ReceiptCallback<String>() {
                @Override
                public void success(String data) {
                    mContext.runOnUiThread(() -> {
                        videoViewRL.removeVideoView(videoView);
                        mUserVideoMap.remove(userInfoEx.getUserId());
                    });
                }

                @Override
                public void error(Object o) {
                    mContext.runOnUiThread(() -> {
                        videoViewRL.removeVideoView(videoView);
                        mUserVideoMap.remove(userInfoEx.getUserId());
                    });
                }
            });
        });

    }

    //停止拉流   移除视频图标
    public static void stopPlayAll(Activity mContext, VideoViewRL videoViewRL, Map<String, VideoView> mUserVideoMap) {
        // The local user's tile and null values are skipped; every other entry gets its own
        // UI-thread post.
        if (mUserVideoMap.size() == 0) {
            return;
        }
        for (Iterator<Map.Entry<String, VideoView>> it = mUserVideoMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, VideoView> item = it.next();
            // key and videoView are captured fresh in each iteration, so each posted callback
            // removes exactly its own entry.
            String key = item.getKey();
            VideoView videoView = item.getValue();
            if (key.equals(userId) || videoView == null) {
                continue;
            }
            // Each entry is removed later, from its callback on the UI thread, by its key. The map
            // still holds all entries when this method returns.
            mContext.runOnUiThread(() -> {
                stopPlay(videoView, new ReceiptCallback<String>() {
                    @Override
                    public void success(String data) {
                        mContext.runOnUiThread(() -> {
                            videoViewRL.removeVideoView(videoView);
                            mUserVideoMap.remove(key);
                        });
                    }

                    @Override
                    public void error(Object o) {
                        mContext.runOnUiThread(() -> {
                            videoViewRL.removeVideoView(videoView);
                            mUserVideoMap.remove(key);
                        });
                    }
                });
            });
        }
    }

    /**
     * Copies the fields into a RoomChatData one by one; type is expected to be one of the
     * ROOM_CHAT_DATA_TYPE values.
     */
    public static RoomChatData getRoomChatData(int type, String Content, String SenderId, String SenderName, long ChatTime) {
        RoomChatData roomChatData = new RoomChatData();
        roomChatData.setMsg(Content);
        roomChatData.setUserId(SenderId);
        roomChatData.setUserName(SenderName);
        roomChatData.setCreateTime(ChatTime);
        roomChatData.setType(type);
        return roomChatData;
    }

    /**
     * Always returns a new list, which is empty for null or empty input; the order follows
     * cMsgInfos.
     */
    public static List<RoomChatData> getRoomChatList(List<CMsgInfo> cMsgInfos) {
        List<RoomChatData> roomChatListData = new ArrayList<>();
        if (cMsgInfos == null || cMsgInfos.size() == 0) {
            return roomChatListData;
        }
        for (CMsgInfo msgInfo : cMsgInfos) {
            // A message whose sender id equals userId becomes MY, and every other message becomes
            // ELSE. A null sender id throws here, because equals is called on it.
            roomChatListData.add(getRoomChatData(msgInfo.getStrSenderId().equals(userId) ? ROOM_CHAT_DATA_TYPE_MY : ROOM_CHAT_DATA_TYPE_ELSE, msgInfo.getStrContent(), msgInfo.getStrSenderId()
                    , msgInfo.getStrSenderName(), msgInfo.getiTimeCreate()));
        }
        return roomChatListData;
    }

    /**
     * 获取历史群聊消息
     */
    public static void getGroupChatMsg(MsgObtainCallback callback) {
        // Requests chat of type Chat_All for roomId, passing 0 and the current time in
        // milliseconds as the bounds. The results arrive only through callback.
        WxSDKManager.getMsgManager().getGroupChatMsg(roomId, ChatType.Chat_All, 0, System.currentTimeMillis(), callback);
    }

    /**
     * 发送群聊消息
     */
    public static void sendGroupChatMsg(String msg) {
        // The message is sent as Chat_Char under username, as bytes in the platform's default
        // charset, with GSaveT_DoSave. No callback is passed, so the caller learns nothing about
        // failure.
        WxSDKManager.getMsgManager().sendGroupChatMsg(username, roomId, ChatType.Chat_Char, msg.getBytes(), EGSaveType.GSaveT_DoSave, null);
    }

    /**
     * These are the action codes stored in VideoAction. RESET is the only code for which
     * getVideoAction leaves videoZ unchanged, and createVideoView rewrites the teacher's own
     * stored action to DRAG.
     */
    public static final int VIDEO_ACTION_MOVE = 1;
    public static final int VIDEO_ACTION_ZOOM = 2;
    public static final int VIDEO_ACTION_RESET = 3;
    public static final int VIDEO_ACTION_TOP = 4;
    public static final int VIDEO_ACTION_DRAG = 5;

    /**
     * Counts the users whose parsed ext info has stage set to true; for example, three users with
     * two on stage give 2. An entry whose JSON fails to parse throws out of the loop.
     */
    public static int getStageNum(List<CGUserInfo> allUser) {
        int stageNum = 0;
        if (allUser == null || allUser.size() == 0)
            return stageNum;
        for (CGUserInfo userInfo : allUser) {
            stageNum += JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class).isStage() ? 1 : 0;
        }
        return stageNum;
    }

    /**
     * Returns true at the first user whose parsed role equals ROLE_TEACHER, and false for a null
     * or empty list.
     */
    public static boolean hasTeacher(List<CGUserInfo> allUser) {
        if (allUser == null || allUser.size() == 0)
            return false;
        for (CGUserInfo userInfo : allUser) {
            if (JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class).getRole().equals(ROLE_TEACHER))
                return true;
        }
        return false;
    }

    //由视频控件的边界生成 videoAction，非重置操作时 Z 值递增
    public static VideoAction getVideoAction(int action, String userId, float left, float top, float right, float bottom) {
        // For example, left 100, top 50, right 420 and bottom 230 give x 100, y 50, width 320 and
        // height 180. The int casts drop any fraction, and the parent size comes from the static
        // screen fields.
        if (action != VIDEO_ACTION_RESET) {
            ++videoZ;
        }
        VideoAction videoAction = new VideoAction();
        videoAction.setAction(action);
        videoAction.setUserId(userId);
        videoAction.setParentWidth(SCREEN_WIDTH);
        videoAction.setParentHeight(SCREEN_HEIGHT);
        videoAction.setWidth((int) (right - left));
        videoAction.setHeight((int) (bottom - top));
        videoAction.setX((int) left);
        videoAction.setY((int) top);
        videoAction.setZ(videoZ);
        return videoAction;
    }

    /**
     * Sends the changed action together with a snapshot of every stored action as one
     * RPC_VIDEO_ACTION group message saved with GSaveT_DoACover. The snapshot copies the map's
     * values at the time of the call.
     */
    public static void sendVideoMoveMsg(VideoAction videoAction, Map<String, VideoAction> VideoActionMap) {
        VideoSnapshot videoSnapshot = new VideoSnapshot();
        videoSnapshot.setCurrData(videoAction);
        videoSnapshot.setSnapshotData(new ArrayList(VideoActionMap.values()));
        //关闭循环引用检测
        String writeNoCircular = JSON.toJSONString(videoSnapshot, SerializerFeature.DisableCircularReferenceDetect);
        WxSDKManager.getMsgManager().sendGroupRpcMsg(roomId, RPC_VIDEO_ACTION, writeNoCircular.getBytes(), EGSaveType.GSaveT_DoACover, null);
    }


    /**
     * 房间 视频快照  发送群聊视频快照消息
     *
     * @param VideoActionMap
     */
    public static void updateVideoSnapshot(Map<String, VideoAction> VideoActionMap) {
        // Sends the same message type as sendVideoMoveMsg, but without currData. It serializes
        // with fastjson's default features through toJSONBytes and uses the overload that takes an
        // extra false argument.
        VideoSnapshot videoSnapshot = new VideoSnapshot();
        videoSnapshot.setSnapshotData(new ArrayList(VideoActionMap.values()));
        WxSDKManager.getMsgManager().sendGroupRpcMsg(roomId, RPC_VIDEO_ACTION, JSON.toJSONBytes(videoSnapshot), false, EGSaveType.GSaveT_DoACover, null);
    }

    /**
     * 房间  删除视频快照
     */
    public static void deleteVideoSnapshot() {
        // Only the teacher deletes the stored RPC_VIDEO_ACTION messages for the room; for any
        // other role the call does nothing.
        if (RoomUtil.role.equals(RoomUtil.ROLE_TEACHER)) {
            WxSDKManager.getMsgManager().deleteGroupRpcMsg(RoomUtil.roomId, RoomUtil.RPC_VIDEO_ACTION, 0, 0, null);
        }
    }

    /**
     * Sends the current login id as JSON, with USaveT_UnSave, to WXClient's userId, which is the
     * account's own id. If put throws, the exception is only printed and an empty JSON object is
     * sent.
     */
    public static void sendRoomSignOutRq() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("loginId", WxSDK.mLoginId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getMsgManager().sendUserRpcMsg(WXClient.getInstance().userId, RoomUtil.RPC_ROOM_SIGN_OUT_RQ, jo.toString().getBytes(), EUSaveType.USaveT_UnSave, null);
    }

    /**
     * Works the same way as sendRoomSignOutRq, but with the response code RPC_ROOM_SIGN_OUT_RS.
     */
    public static void sendRoomSignOutRs() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("loginId", WxSDK.mLoginId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getMsgManager().sendUserRpcMsg(WXClient.getInstance().userId, RoomUtil.RPC_ROOM_SIGN_OUT_RS, jo.toString().getBytes(), EUSaveType.USaveT_UnSave, null);
    }


    /**
     * The body is empty, so calling it resets none of the static fields above.
     */
    public static void destoryVar() {
    }


}
