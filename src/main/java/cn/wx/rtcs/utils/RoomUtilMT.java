/*
 * Manages the local and remote video windows of a meeting room and drives the media SDK to publish
 * and play audio and video. Callers pass in the shared map and the VideoViewRLMT layout. The map
 * is keyed by user id, or by user id plus "_obs" for a second stream. Most methods post their work
 * to the Activity's UI thread and change the map and the layout together, so the two stay in step.
 * Publish and stop methods also flip static MeetingModelActivity flags and push the updated
 * ext-info JSON to the group with updateGroupUserInfo, while the paging methods choose which stage
 * users get windows, MAX_VIDEO at a time.
 */
package cn.wx.rtcs.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.enumType.ChatType;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.enumType.EUSaveType;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.wx.net.WXClient;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.bean.UserStage;
import cn.wx.rtcs.db.ChatNumBean;
import cn.wx.rtcs.db.ChatNumDao;
import cn.wx.rtcs.ui.room.MeetingModelActivity;
import cn.wx.rtcs.view.video.VideoViewMT;
import cn.wx.rtcs.view.video.VideoViewRLMT;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.CMsgInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.webrtc.SurfaceViewRenderer;

/**
 * Every member is static; the window map and the layout are owned by the caller and passed into
 * each method that needs them, and the only state kept here is isShowMyVideoView.
 */
public class RoomUtilMT {
    /**
     * Suffix for the keys of windows that show a user's index-1 stream. startPlayVideo stores them
     * as userId + "_" + OBS_ID, for example "u7_obs", and hasObs and getObsVideoView find them by
     * substring match.
     */
    public final static String OBS_ID = "obs";
    /**
     * Page size and window cap. createVideoView, createVideoViewList and the paging methods
     * compare counts against it, and page p covers stage-list positions (p-1)*4 through p*4-1.
     */
    public final static int MAX_VIDEO = 4;
    /**
     * Whether the local user's own window counts as one of the shown slots. createVideoView and
     * the paging methods set it, and createVideoView's capacity check for remote users reads it.
     */
    public static boolean isShowMyVideoView; //显示自己的视频view



    /**
     * Builds the local user's ext-info JSON from RoomUtil identity fields, the avatar path and
     * MeetingModelActivity's audio and video flags. Privilege and hand are always false, and stage
     * is true only when the role string is "1", so a user with role "2" announces itself as off
     * stage.
     */
    public static String getGUEInfo() {
        GUExtInfoBean guExtInfoBean = new GUExtInfoBean();
        guExtInfoBean.setUserId(RoomUtil.userId);
        guExtInfoBean.setRole(RoomUtil.role);
        guExtInfoBean.setName(RoomUtil.username);
        guExtInfoBean.setHeadImg(WXClient.getInstance().headPath);

        guExtInfoBean.setVideo(MeetingModelActivity.isVideo);
        guExtInfoBean.setAudio(MeetingModelActivity.isAudio);
        guExtInfoBean.setMuteVideo(MeetingModelActivity.isMuteVideo);
        guExtInfoBean.setMuteAudio(MeetingModelActivity.isMuteAudio);
        guExtInfoBean.setPrivilege(false);
        guExtInfoBean.setHand(false);
        guExtInfoBean.setStage(RoomUtil.role.equals("1") ? true : false);

        return JSON.toJSONString(guExtInfoBean);
    }

    // 资格或 接受了邀请上台 创建 VideoView
    public static synchronized void createVideoView(boolean isMy, GUExtInfoBean guExtInfoBean, Activity mContext, VideoViewRLMT videoViewRL, Map<String, VideoViewMT> mUserVideoMap){
        // Returns early when the user already has a window, so repeated user-info events add no
        // duplicates. For the local user the count only decides isShowMyVideoView, and the window
        // is still created. For a remote user with role "2", creation is refused at the cap, and
        // other roles are never limited. The map entry is written on the calling thread, and the
        // view is added to the layout later on the UI thread.
        Log.e("hwkssstest","userName="+guExtInfoBean.getName()+" userInfoChanged  4--start map.size="+mUserVideoMap.size());
        if(mUserVideoMap.containsKey(guExtInfoBean.getUserId())){
            Log.e("hwkssstest","userName="+guExtInfoBean.getName()+" userInfoChanged  4--start video 已创建");
            return;
        }

        if(isMy){
            //自己
            int size = mUserVideoMap.size();
            if(hasObs(mUserVideoMap)){//如果有老师窗口号0
                size = size-1;
            }
            // Example: a map holding "a", "b" and "b_obs" has size 3, minus 1 for the obs window
            // gives 2. That is below 4, so the local window is marked as shown.
            if(size < MAX_VIDEO){
                isShowMyVideoView = true;
            }else {
                isShowMyVideoView = false;
            }
        }else{
            //讲师 和 老师
            if(guExtInfoBean.getRole().equals("2")){ //限制学生 讲师不限制
                int size = mUserVideoMap.size();
                if(hasObs(mUserVideoMap)){//如果有老师窗口号0
                    size = size-1;
                }
                // The local window is not counted when it is in the map but hidden by paging.
                // Example: the keys "me", "a", "b", "c" and "c_obs" with isShowMyVideoView false
                // give 5 - 1 - 1 = 3, so one more remote window is allowed. Once "d" is added, the
                // count reaches 4 and the next window is refused.
                if(mUserVideoMap.containsKey(RoomUtil.userId) && isShowMyVideoView == false){//自己存在并且自己没显示
                    size = size-1;
                }
                if(size==MAX_VIDEO){
                    Log.e("hwkssstest","userName="+guExtInfoBean.getName()+" userInfoChanged  4--start video 已经达到最大数量"+MAX_VIDEO);
                    return;
                }
            }
        }

        VideoViewMT videoView = new VideoViewMT(mContext, guExtInfoBean.getRole(), guExtInfoBean.getUserId(), guExtInfoBean.getName());
        // New windows start without video. setHasVideo(true) happens only after a publish or play
        // succeeds, and stopPlayAllVideo uses this flag to decide whether playback must be stopped
        // first.
        videoView.setHasVideo(false);
        mUserVideoMap.put(guExtInfoBean.getUserId(),videoView);
        Log.e("hwkssstest","userName="+guExtInfoBean.getName()+" userInfoChanged  5--end map.size="+mUserVideoMap.size());
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoViewRL.addVideoView(videoView);
            }
        });
    }
    //初始化管理员和老师 学生
    public static synchronized void createVideoViewList(List<CGUserInfo> userInfoList, Activity mContext, VideoViewRLMT videoViewRL,
                                                        Map<String, VideoViewMT> mUserVideoMap, ReceiptCallback<String> callback){
        // The whole body runs inside runOnUiThread, which runs the action at once when the caller
        // is already on the UI thread and posts it otherwise. So the synchronized lock covers the
        // body only for UI-thread callers. The cap is checked against the layout's videoViewList,
        // not the map. The callback gets error for an empty list or a missing layout, and
        // otherwise exactly one success: at the cap, or after the last user.
        mContext.runOnUiThread(() -> {
            if(userInfoList == null || userInfoList.size() == 0 || videoViewRL == null || videoViewRL.videoViewList == null){
                if(callback!=null){callback.error("userInfoList == null || userInfoList.size() == 0");}
                return;
            }
            if(videoViewRL.videoViewList.size()>=MAX_VIDEO){
                if(callback!=null){callback.success(" videoViewRL.videoViewList.size() >= MAX_VIDEO");}
                return;
            }
            int num = 0;
            for(CGUserInfo userInfo: userInfoList){
                num ++;
                //本地自己不创建
                if(!userInfo.getStrUserId().equals(RoomUtil.userId)){
                    // Users whose ext info has stage true and who have no window yet get one. The
                    // local user is skipped here because its window comes from createVideoView.
                    GUExtInfoBean guExtInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                    //上台 Stage 属性为true 且未存在
                    if(guExtInfoBean.isStage() && !mUserVideoMap.containsKey(guExtInfoBean.getUserId())){
                        //当前 role =2 为学生
                        VideoViewMT videoView = new VideoViewMT(mContext, guExtInfoBean.getRole(), guExtInfoBean.getUserId(), guExtInfoBean.getName());
                        videoView.setHasVideo(false);
                        videoViewRL.addVideoView(videoView);
                        mUserVideoMap.put(guExtInfoBean.getUserId(),videoView);
                        if(videoViewRL.videoViewList.size() == MAX_VIDEO){
                            if(callback!=null){callback.success("完成");}
                            return;
                        }
                    }
                }
                // Reached on the last user unless the cap return above has already fired, so the
                // callback receives success only once.
                if(num == userInfoList.size()){
                    if(callback!=null){callback.success("完成");}
                }
            }
        });

    }
    //推流
    public static void startPublish(boolean isNeedPublishAudio, boolean isNeedPublishVideo, Activity mContext, Map<String, VideoViewMT> mUserVideoMap, ReceiptCallback<List<Stream>> callback){
        // Publishing needs the local window to be in the map already; without it the method
        // returns silently and the callback is never called. The two flags pick one branch. Both
        // flags run a full publish unless isPublish() is already true, and each flag alone
        // publishes only that track. With neither flag the callback gets an error. The video paths
        // create a new SurfaceViewRenderer on the UI thread and attach it to the local window
        // before handing it to the SDK.
        VideoViewMT mVideoView =mUserVideoMap.get(RoomUtil.userId);
        if(mVideoView ==null){
            return;
        }
        if(isNeedPublishAudio && isNeedPublishVideo){
            //发布音视频
            if(WxSDKManager.getMediaManager().isPublish()){
                // An already-running full publish is reported through error rather than success,
                // so callers must not treat that error as a failure to publish.
                if(callback!=null){callback.error("已发布音视频");}
                return;
            }
            mContext.runOnUiThread(() -> {
                SurfaceViewRenderer svr = new SurfaceViewRenderer(mContext);
                mVideoView.addSurfaceView(svr);
                WxSDKManager.getMediaManager().startPublish(svr, RoomUtil.cameraId, 320, 180, 800, 15,callback);
            });
        }else if(isNeedPublishAudio){
            //发布音频
            if(WxSDKManager.getMediaManager().isPublishAudio()){
                if(callback!=null){callback.error("已发布音频");}
                return;
            }
            // Audio-only publishing needs no surface, so it is started directly on the calling
            // thread.
            WxSDKManager.getMediaManager().startPublishAudio(callback);
        }else if(isNeedPublishVideo){
            //发布视频
            if(WxSDKManager.getMediaManager().isPublishVideo()){
                if(callback!=null){callback.error("已发布视频");}
                return;
            }
            mContext.runOnUiThread(() -> {
                SurfaceViewRenderer svr = new SurfaceViewRenderer(mContext);
                mVideoView.addSurfaceView(svr);
                WxSDKManager.getMediaManager().startPublishVideo(svr, RoomUtil.cameraId, 320, 180, 800, 15,callback);
            });
        }else{
            //关闭音视频
            if(callback!=null){callback.error("音视频开关都关了，不发布");}
        }
    }

    /**
     * isClickSettingVoice picks which flag changes: true sets MeetingModelActivity.isAudio, and
     * false clears isMuteAudio. The success and error callbacks run the same code, so the flags
     * and the broadcast ext info change whatever the SDK reports.
     */
    public static void startPublishAudio(boolean isClickSettingVoice, Activity mContext, CGUserInfo myCGUserInfo){

        mContext.runOnUiThread(()-> {
            if(WxSDKManager.getMediaManager().isPublishAudio()){
                return;
            }
            WxSDKManager.getMediaManager().startPublishAudio(new ReceiptCallback<List<Stream>>() {
                @Override
                public void success(List<Stream> object) {
                    mContext.runOnUiThread(()-> {
                        if(isClickSettingVoice){
                            MeetingModelActivity.isAudio = true;
                        }else{
                            MeetingModelActivity.isMuteAudio = false;
                        }
                        // The JSON is parsed again from myCGUserInfo, so only the one audio field
                        // differs from the stored ext info when it is pushed with
                        // updateGroupUserInfo for RoomUtil.roomId.
                        GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if(isClickSettingVoice){
                            userInfoEx.setAudio(MeetingModelActivity.isAudio);
                        }else{
                            userInfoEx.setMuteAudio(MeetingModelActivity.isMuteAudio);
                        }
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }

                @Override
                public void error(Object o) {
                    mContext.runOnUiThread(()-> {
                        if(isClickSettingVoice){
                            MeetingModelActivity.isAudio = true;
                        }else{
                            MeetingModelActivity.isMuteAudio = false;
                        }
                        GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if(isClickSettingVoice){
                            userInfoEx.setAudio(MeetingModelActivity.isAudio);
                        }else{
                            userInfoEx.setMuteAudio(MeetingModelActivity.isMuteAudio);
                        }
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }
            });
        });
    }

    /**
     * Uses the same flag scheme as startPublishAudio, with isVideo and isMuteVideo. Here only
     * success changes anything: it records the first returned stream's id as the window's vid and
     * marks the window as having video. The error callback leaves the flags and the window as they
     * were, although the renderer has already been attached.
     */
    public static void startPublishVideo(boolean isClickSettingVideo, Activity mContext, VideoViewMT mVideoView, CGUserInfo myCGUserInfo){
        mContext.runOnUiThread(()-> {
            if(WxSDKManager.getMediaManager().isPublishVideo()){
                return;
            }
            SurfaceViewRenderer svr = new SurfaceViewRenderer(mContext);
            mVideoView.addSurfaceView(svr);
            WxSDKManager.getMediaManager().startPublishVideo(svr, RoomUtil.cameraId, 320, 180, 800, 15, new ReceiptCallback<List<Stream>>() {
                @Override
                public void success(List<Stream> object) {
                    mContext.runOnUiThread(()-> {
                        if(isClickSettingVideo){
                            MeetingModelActivity.isVideo = true;
                        }else{
                            MeetingModelActivity.isMuteVideo = false;
                        }
                        // Reads index 0, so the SDK's success list must hold at least one stream.
                        mVideoView.vid = object.get(0).streamId;
                        mVideoView.setHasVideo(true);
                        GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if(isClickSettingVideo){
                            userInfoEx.setVideo(MeetingModelActivity.isVideo);
                        }else{
                            userInfoEx.setMuteVideo(MeetingModelActivity.isMuteVideo);
                        }
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }

                @Override
                public void error(Object o) {

                }
            });
        });

    }

    // 停止自己驰放的音视频
    public synchronized static void stopPublishStage(boolean isUpdateUserInfo, CGUserInfo myCGUserInfo, Activity mContext, VideoViewRLMT videoViewRL, Map<String, VideoViewMT> mUserVideoMap){
        // Stops the whole local publish with stopPublish. The local window is looked up before the
        // stop call and removed on either outcome, so it goes even when the SDK reports an error.
        // With isUpdateUserInfo true, the method also clears isStage and isAuth and pushes stage
        // false and privilege false; with false, only the window is removed. An empty myCGUserInfo
        // makes the call do nothing.
        mContext.runOnUiThread(() -> {
            if (EmptyUtil.isEmpty(myCGUserInfo)) {
                return;
            }
            VideoViewMT videoView = mUserVideoMap.get(myCGUserInfo.getStrUserId());

            WxSDKManager.getMediaManager().stopPublish(new ReceiptCallback<String>() {
                @Override
                public void success(String object) {
                    mContext.runOnUiThread(() -> {
                        if(isUpdateUserInfo) {
                            MeetingModelActivity.isStage = false;
                            MeetingModelActivity.isAuth = false;
                            GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                            userInfoEx.setStage(MeetingModelActivity.isStage);
                            userInfoEx.setPrivilege(MeetingModelActivity.isAuth);
                            WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                        }


                        if (videoView != null) {
                            videoViewRL.removeVideoView(videoView);
                            mUserVideoMap.remove(RoomUtil.userId);
                        }
                    });
                }

                @Override
                public void error(Object o) {
                    mContext.runOnUiThread(() -> {
                        if(isUpdateUserInfo) {
                            MeetingModelActivity.isStage = false;
                            MeetingModelActivity.isAuth = false;
                            GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                            userInfoEx.setStage(MeetingModelActivity.isStage);
                            userInfoEx.setPrivilege(MeetingModelActivity.isAuth);
                            WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                        }


                        if (videoView != null) {
                            videoViewRL.removeVideoView(videoView);
                            mUserVideoMap.remove(RoomUtil.userId);
                        }
                    });
                }
            });
        });
    }

    //权限变化 非讲师销毁自己 音视频窗口
    public static void stopPublish(CGUserInfo myCGUserInfo, Activity mContext, VideoViewRLMT videoViewRL, Map<String, VideoViewMT> mUserVideoMap){
        // Unlike stopPublishStage, this stops audio and video one at a time with no callbacks and
        // removes the window at once without waiting. It changes no MeetingModelActivity flag and
        // no ext info. A missing window ends the call before any media is stopped.
        mContext.runOnUiThread(()-> {
            if (EmptyUtil.isEmpty(myCGUserInfo)) {
                return;
            }
            VideoViewMT mVideoView = mUserVideoMap.get(myCGUserInfo.getStrUserId());
            if(mVideoView ==null){
                //资格变化 会出现null 不处理异常
                return;
            }
            if(WxSDKManager.getMediaManager().isPublishAudio()){
                WxSDKManager.getMediaManager().stopPublishAudio(null);
            }
            if(WxSDKManager.getMediaManager().isPublishVideo()){
                WxSDKManager.getMediaManager().stopPublishVideo(null);
            }
            videoViewRL.removeVideoView(mVideoView);
            mUserVideoMap.remove(RoomUtil.userId);
        });
    }

    /**
     * Mirror of startPublishAudio: true clears isAudio and false sets isMuteAudio, and both SDK
     * outcomes apply and push the same change. Does nothing when audio is not being published.
     */
    public static void stopPublishAudio(boolean isClickSettingVoice, Activity mContext, CGUserInfo myCGUserInfo){
        mContext.runOnUiThread(()-> {
            if(!WxSDKManager.getMediaManager().isPublishAudio()){
                return;
            }
            WxSDKManager.getMediaManager().stopPublishAudio(new ReceiptCallback<String>() {
                @Override
                public void success(String object) {
                    mContext.runOnUiThread(()-> {
                        if(isClickSettingVoice){
                            MeetingModelActivity.isAudio = false;
                        }else{
                            MeetingModelActivity.isMuteAudio = true;
                        }
                        GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if(isClickSettingVoice){
                            userInfoEx.setAudio(MeetingModelActivity.isAudio);
                        }else{
                            userInfoEx.setMuteAudio(MeetingModelActivity.isMuteAudio);
                        }
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }

                @Override
                public void error(Object o) {
                    mContext.runOnUiThread(()-> {
                        if(isClickSettingVoice){
                            MeetingModelActivity.isAudio = false;
                        }else{
                            MeetingModelActivity.isMuteAudio = true;
                        }
                        GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if(isClickSettingVoice){
                            userInfoEx.setAudio(MeetingModelActivity.isAudio);
                        }else{
                            userInfoEx.setMuteAudio(MeetingModelActivity.isMuteAudio);
                        }
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }
            });
        });

    }


    /**
     * Mirror of startPublishVideo for stopping, except that both outcomes act. The window's vid is
     * reset to 0 and hasVideo is cleared, so the window stays in the layout as a tile with no
     * video. mVideoView must not be null.
     */
    public static void stopPublishVideo(boolean isClickSettingVideo, Activity mContext, VideoViewMT mVideoView, CGUserInfo myCGUserInfo){
        mContext.runOnUiThread(()-> {
            if (!WxSDKManager.getMediaManager().isPublishVideo()) {
                return;
            }
            WxSDKManager.getMediaManager().stopPublishVideo(new ReceiptCallback<String>() {
                @Override
                public void success(String object) {
                    mContext.runOnUiThread(()-> {
                        if(isClickSettingVideo){
                            MeetingModelActivity.isVideo = false;
                        }else{
                            MeetingModelActivity.isMuteVideo = true;
                        }
                        mVideoView.vid = 0L;
                        mVideoView.setHasVideo(false);
                        GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if(isClickSettingVideo){
                            userInfoEx.setVideo(MeetingModelActivity.isVideo);
                        }else{
                            userInfoEx.setMuteVideo(MeetingModelActivity.isMuteVideo);
                        }
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }

                @Override
                public void error(Object o) {
                    mContext.runOnUiThread(()-> {
                        if(isClickSettingVideo){
                            MeetingModelActivity.isVideo = false;
                        }else{
                            MeetingModelActivity.isMuteVideo = true;
                        }
                        mVideoView.vid = 0L;
                        mVideoView.setHasVideo(false);
                        GUExtInfoBean userInfoEx = JSON.parseObject(myCGUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if(isClickSettingVideo){
                            userInfoEx.setVideo(MeetingModelActivity.isVideo);
                        }else{
                            userInfoEx.setMuteVideo(MeetingModelActivity.isMuteVideo);
                        }
                        WxSDKManager.getGUserManager().updateGroupUserInfo(RoomUtil.roomId, JSON.toJSONString(userInfoEx), null);
                    });
                }
            });
        });

    }
    // 本地点击设置音频
    public synchronized static void clickLocSettingVoice(boolean result, Activity mContext, boolean isVoice, CGUserInfo myCGUserInfo){
        // A false result shows a toast and changes nothing else.
        if(!result){
            ToastUtils.showToast(mContext, "有权限未通过");
            return;
        }
        // The setting is saved before the publish attempt, so it is kept even if publishing fails.
        SPUtil.put(mContext,"setting_mic",isVoice);
        // isAudio is set here first. The later callbacks of startPublishAudio or stopPublishAudio
        // set it to the same value and push it in the ext info.
        MeetingModelActivity.isAudio = isVoice;
        if(isVoice){
            //发布音频
            startPublishAudio(true,mContext, myCGUserInfo);
        }else{
            //停止发布音频
            stopPublishAudio(true,mContext, myCGUserInfo);
        }
    }
    //本地点击设置视频
    public synchronized static void clickLocSettingVideo(boolean result, Activity mContext, boolean isCamera, VideoViewMT mVideoView,
                                                         CGUserInfo myCGUserInfo){
        if(!result){
            ToastUtils.showToast(mContext, "有权限未通过");
            return;
        }

        // The camera choice is stored as Front or NO, in both RoomUtil.cameraId and preferences,
        // before any publish call, so it is kept even if the later publish fails.
        RoomUtil.cameraId = isCamera ? CameraId.Front : CameraId.NO;
        SPUtil.put(mContext,"setting_camera",RoomUtil.cameraId.value());
        MeetingModelActivity.isVideo = isCamera;
        if(isCamera){
            //切换
            if(WxSDKManager.getMediaManager().isPublishVideo()){
                WxSDKManager.getMediaManager().switchCamera();
            }else{
                //发布视频
                startPublishVideo(true, mContext, mVideoView, myCGUserInfo);
            }
        }else{
            //停止发布视频
            stopPublishVideo(true,mContext, mVideoView, myCGUserInfo);
        }
    }

    //播放音频
    public synchronized static void startPlayAudio(Activity mContext, Stream stream){
        // Skips the local user's own stream and any stream that isPlay already reports as playing;
        // the results are only logged.
        mContext.runOnUiThread(()-> {
            if (stream.userId.equals(RoomUtil.userId)) {
                return;
            }
            if (WxSDKManager.getMediaManager().isPlay(stream)) {
                return;
            }
            WxSDKManager.getMediaManager().startPlayAudio(stream, new ReceiptCallback<String>() {
                @Override
                public void success(String object) {
                    LogUtils.e("RoomUtilMT", "startPlayAudio success");
                }

                @Override
                public void error(Object o) {
                    LogUtils.e("RoomUtilMT", "startPlayAudio error "+o.toString());
                }
            });
        });

    }

    //播放视频
    public synchronized static void startPlayVideo(Activity mContext, List<CGUserInfo> userInfoList, Stream stream,
                                                   Map<String, VideoViewMT> mUserVideoMap, VideoViewRLMT videoViewRL){
        // Streams from a WIN device at index 0 that are not isSV are ignored. An index-1 stream
        // gets its own window keyed userId_obs, but only if the user already has a main window.
        // Any other index plays into the user's existing window and never creates one.
        mContext.runOnUiThread(()-> {
            if (stream.devType == DeviceType.WIN.value() && stream.index == 0 && !stream.isSV) {
                return;
            }
            if (stream.userId.equals(RoomUtil.userId)) {
                LogUtils.e("RoomUtil", "startPlayVideo error stream.userId.equals(RoomUtil.userId)");
                return;
            }
            if (WxSDKManager.getMediaManager().isPlay(stream)) {
                LogUtils.e("RoomUtil", "startPlayVideo error WxSDKManager.getMediaManager().isPlay(stream)");
                return;
            }
            LogUtils.e("RoomUtil", "startPlayVideo  stream.index="+stream.index);
            if (stream.index == 1) {
                if (!mUserVideoMap.containsKey(stream.userId)) {
                    //没有存在 那么本地不会创建
                    return;
                }
                // The loop has no break, so if several entries share the id the last one is used.
                // A missing user or empty ext info ends the call.
                CGUserInfo userInfo = null;
                for(CGUserInfo cuserInfo : userInfoList){
                    if(cuserInfo.getStrUserId().equals(stream.userId)){
                        userInfo = cuserInfo;
                    }
                }
                if (EmptyUtil.isEmpty(userInfo) || EmptyUtil.isEmpty(userInfo.getStrGUExtInfo())) {
                    return;
                }
                GUExtInfoBean userInfoEx = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);

                // The window title comes from the "name" field of the stream's userData JSON,
                // while the role and id come from the user's ext info.
                String userName = JSONObject.parseObject(stream.userData).getString("name");
                String wxUserId = userInfoEx.getUserId() + "_" + OBS_ID;
                VideoViewMT videoView = new VideoViewMT(mContext, userInfoEx.getRole(), wxUserId, userName);
                videoView.setHasVideo(false);
                videoViewRL.addVideoView(videoView);
                mUserVideoMap.put(wxUserId, videoView);

                SurfaceViewRenderer svr = new SurfaceViewRenderer(mContext);
                videoView.addSurfaceView(svr);
                WxSDKManager.getMediaManager().startPlayVideo(svr, stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String object) {
                        mContext.runOnUiThread(() -> {
                            videoView.setHasVideo(true);
                            videoView.setVid(stream.streamId);
                            // Only a successful index-1 play calls changeSurfaceViewToTop on the
                            // layout; the main-stream path below does not.
                            videoViewRL.changeSurfaceViewToTop();
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "startPlayVideo error "+o.toString());
                        // On failure the obs window is removed again, so a failed second stream
                        // leaves no empty tile behind.
                        mContext.runOnUiThread(() -> {
                            videoViewRL.removeVideoView(videoView);
                            mUserVideoMap.remove(wxUserId);
                        });
                    }
                });
            } else {
                // The main stream plays into a window created earlier by createVideoView or the
                // paging methods. When none exists, the stream is not played.
                VideoViewMT videoView = mUserVideoMap.get(stream.userId);
                if (videoView == null) {
                    LogUtils.e("RoomUtil", "startPlayVideo  videoView==null--------------------");
                    return;
                }
                SurfaceViewRenderer svr = new SurfaceViewRenderer(mContext);
                videoView.addSurfaceView(svr);
                WxSDKManager.getMediaManager().startPlayVideo(svr, stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String object) {
                        mContext.runOnUiThread(() -> {
                            videoView.setHasVideo(true);
                            videoView.setVid(stream.streamId);
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "startPlayVideo error "+o.toString());
                    }
                });
            }
        });

    }

    //停止-播放音频
    public synchronized static void stopPlayAudio(Activity mContext, Stream stream){
        // The reverse of startPlayAudio's guards: only a remote stream that isPlay reports as
        // playing is stopped.
        mContext.runOnUiThread(()-> {
            if (stream.userId.equals(RoomUtil.userId)) {
                return;
            }
            if (!WxSDKManager.getMediaManager().isPlay(stream)) {
                return;
            }
            WxSDKManager.getMediaManager().stopPlayAudio(stream, new ReceiptCallback<String>() {
                @Override
                public void success(String object) {
                    LogUtils.e("RoomUtilMT", "stopPlayAudio success");
                }

                @Override
                public void error(Object o) {
                    LogUtils.e("RoomUtilMT", "stopPlayAudio error "+o.toString());
                }
            });
        });

    }

    //停止播放视频 下台
    public synchronized static void stopPlayVideo(Activity mContext, Stream stream, Map<String, VideoViewMT> mUserVideoMap,
                                                  VideoViewRLMT videoViewRL){
        // Unlike the other play methods, the self check and the isPlay check run on the calling
        // thread before the UI-thread action. Index 1 removes the user's obs window once the SDK
        // confirms. Other indexes keep the window and only clear its vid and hasVideo, so the tile
        // stays on screen. Errors are only logged, and the windows stay in place.
        if (stream.userId.equals(RoomUtil.userId)) {
            return;
        }
        if (!WxSDKManager.getMediaManager().isPlay(stream)) {
            return;
        }
        mContext.runOnUiThread(() -> {

            if (stream.index == 1) {
                // Takes the second-stream window of the user whose stream is stopping.
                VideoViewMT videoView = mUserVideoMap.get(stream.userId + "_" + OBS_ID);
                WxSDKManager.getMediaManager().stopPlayVideo(stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String object) {
                        mContext.runOnUiThread(() -> {
                            if (videoView != null) {
                                videoViewRL.removeVideoView(videoView);
                                mUserVideoMap.remove(videoView.userId);
                            }
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "stopPlayAudio error "+o.toString());
                    }
                });
            } else {
                VideoViewMT videoView = mUserVideoMap.get(stream.userId);
                if (videoView == null) {
                    return;
                }
                WxSDKManager.getMediaManager().stopPlayVideo(stream, new ReceiptCallback<String>() {
                    @Override
                    public void success(String object) {
                        mContext.runOnUiThread(() -> {
                            videoView.vid = 0L;
                            videoView.setHasVideo(false);
                        });
                    }

                    @Override
                    public void error(Object o) {
                        LogUtils.e("RoomUtil", "stopPlayAudio error "+o.toString());
                    }
                });
            }

        });

    }

    /**
     * Takes a remote user off stage locally. When isPlay(userId) is false, only the main window is
     * removed. Otherwise stopPlay runs for the user, and on success or error both the main window
     * and the userId + "_obs" window are removed from the map and the layout.
     */
    public synchronized static void stopPlayStage(GUExtInfoBean guExtInfoBean, Activity mContext, VideoViewRLMT videoViewRL, Map<String, VideoViewMT> mUserVideoMap){
        mContext.runOnUiThread(()-> {
            if (!WxSDKManager.getMediaManager().isPlay(guExtInfoBean.getUserId())) {
                VideoViewMT vt = mUserVideoMap.get(guExtInfoBean.getUserId());
                if(vt!=null){
                    videoViewRL.removeVideoView(vt);
                    mUserVideoMap.remove(guExtInfoBean.getUserId());
                }
                return;
            }
            WxSDKManager.getMediaManager().stopPlay(guExtInfoBean.getUserId(), new ReceiptCallback<String>() {
                @Override
                public void success(String object) {
                    mContext.runOnUiThread(()-> {
                        VideoViewMT vt = mUserVideoMap.get(guExtInfoBean.getUserId());
                        if(vt!=null){
                            videoViewRL.removeVideoView(vt);
                            mUserVideoMap.remove(guExtInfoBean.getUserId());
                        }
                        // "_obs" is the same text as "_" + OBS_ID, which is the key startPlayVideo
                        // uses for the second stream.
                        VideoViewMT vtObs = mUserVideoMap.get(guExtInfoBean.getUserId()+"_obs");
                        if(vtObs!=null){
                            videoViewRL.removeVideoView(vtObs);
                            mUserVideoMap.remove(guExtInfoBean.getUserId()+"_obs");
                        }
                    });
                }

                @Override
                public void error(Object o) {
                    mContext.runOnUiThread(()-> {
                        VideoViewMT vt = mUserVideoMap.get(guExtInfoBean.getUserId());
                        if(vt!=null){
                            videoViewRL.removeVideoView(vt);
                            mUserVideoMap.remove(guExtInfoBean.getUserId());
                        }
                        VideoViewMT vtObs = mUserVideoMap.get(guExtInfoBean.getUserId()+"_obs");
                        if(vtObs!=null){
                            videoViewRL.removeVideoView(vtObs);
                            mUserVideoMap.remove(guExtInfoBean.getUserId()+"_obs");
                        }
                    });
                }
            });

        });

    }

    //下台 不操作 videoview 窗口
    public synchronized static void stopPlayStage(GUExtInfoBean guExtInfoBean, Activity mContext, ReceiptCallback<String> callback){
        // Stops playback for the user only. The callback handles any follow-up, and no window or
        // map entry is touched.
        WxSDKManager.getMediaManager().stopPlay(guExtInfoBean.getUserId(), callback);
    }

    //停止播放所有的videoview内音视频
    public static synchronized void stopPlayAllVideo(Activity mContext, VideoViewRLMT videoViewRL, Map<String, VideoViewMT> mUserVideoMap,
                                                     ReceiptCallback<String> receiptCallback){
        // Clears every remote window and keeps the local one. Windows without video are removed at
        // once through the iterator, which keeps the loop over the entry set valid while entries
        // are dropped. Windows with video are stopped by their vid and removed later in the SDK
        // callback, on success or error. The success callback fires when the loop ends, so playing
        // windows may still be in the map at that moment. A null or empty map reports success at
        // once.
        mContext.runOnUiThread(()-> {
            if (mUserVideoMap == null || mUserVideoMap.size() == 0) {
                if(receiptCallback!=null){
                    receiptCallback.success("当前台上人数为0");
                }
                return;
            }
            Iterator<Map.Entry<String, VideoViewMT>> iterator = mUserVideoMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VideoViewMT> entry = iterator.next();

                // 获取Key
                String key = entry.getKey();
                VideoViewMT videoView = entry.getValue();

                if (key.equals(RoomUtil.userId)) {
                    continue;
                }
                if (videoView == null) {
                    continue;
                }
                if (videoView.hasVideo) {
                    WxSDKManager.getMediaManager().stopPlay(videoView.vid, new ReceiptCallback<String>() {
                        @Override
                        public void success(String object) {
                            mContext.runOnUiThread(()-> {
                                // Removes the key only if it still maps to this same view, so a
                                // window re-created under that key while the stop was in flight is
                                // kept. The old view leaves the layout either way.
                                if (mUserVideoMap.get(key) == videoView) {
                                    mUserVideoMap.remove(key);
                                }
                                videoViewRL.removeVideoView(videoView);
                            });
                        }

                        @Override
                        public void error(Object o) {
                            mContext.runOnUiThread(()-> {
                                if (mUserVideoMap.get(key) == videoView) {
                                    mUserVideoMap.remove(key);
                                }
                                videoViewRL.removeVideoView(videoView);
                            });
                        }
                    });
                } else {
                    iterator.remove();
                    videoViewRL.removeVideoView(videoView);
                }
            }
            if(receiptCallback!=null){
                receiptCallback.success("停止播放所有的videoView成功");
            }
        });
    }

    /**
     * Lists the current streams and passes each one whose type is "AUDIO" to stopPlayAudio. That
     * method posts to the UI thread and skips local streams and streams that are not playing.
     */
    public static void stopAllAudio(Activity mContext) {
        WxSDKManager.getMediaManager().getStreamList(new ReceiptCallback<List<Stream>>() {
            @Override
            public void success(List<Stream> object) {
                LogUtils.e("RoomUtilMT", "getStreamList success "+object.size());
                if (object.size() != 0) {
                    for (Stream stream : object) {
                        if (stream.type.equals("AUDIO")) {
                            stopPlayAudio(mContext, stream);
                        }
                    }
                }
            }

            @Override
            public void error(Object o) {
                LogUtils.e("RoomUtilMT", "getStreamList error "+o.toString());
            }
        });
    }

    /**
     * Sends a UserStage(true) RPC (RPC_USER_STAGE) to every user except the local one who is not yet on
     * stage. Users whose ext info already has stage true are skipped.
     */
    public static void sendAllStudentStage(List<CGUserInfo> mUserList) {
        if (mUserList == null || mUserList.size() == 0) {
            return;
        }
        for (CGUserInfo userInfo : mUserList) {
            if (userInfo.getStrUserId().equals(RoomUtil.userId)) {
                continue;
            }
            GUExtInfoBean userInfoEx = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
            if (userInfoEx.isStage()) {
                continue;
            }
            WxSDKManager.getMsgManager().sendUserRpcMsg(userInfo.getStrUserId(), RoomUtil.RPC_USER_STAGE, JSON.toJSONBytes(new UserStage(true)), EUSaveType.USaveT_UnSave, null);
            try {
                // Blocks the calling thread for 250 ms after each message sent, so eight eligible
                // users hold it for about two seconds. An interruption is only printed, and the
                // loop goes on.
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the fields into a new RoomChatData, and the type is stored exactly as given.
     */
    public static RoomChatData getRoomChatData(int type, String msg, String userId, String userName, long createTime){
        RoomChatData roomChatData = new RoomChatData();
        roomChatData.setMsg(msg);
        roomChatData.setUserId(userId);
        roomChatData.setUserName(userName);
        roomChatData.setCreateTime(createTime);
        roomChatData.setType(type);
        return roomChatData;
    }

    //服务器获取的群聊天记录长度 转换
    public static List<RoomChatData> getRoomChatList(Context ctx, List<CMsgInfo> msgInfoList, ChatNumBean chatNumBean) {
        // Each message becomes a RoomChatData tagged as mine or someone else's by comparing the
        // sender with RoomUtil.userId. chatNumBean counts messages newer than its lastTime and
        // moves lastTime forward as it goes, so order matters. With lastTime 100 and times 120,
        // 110, 130, the count rises by 2 and lastTime ends at 130, because 110 is not above 120.
        // The bean is saved only for a non-empty list, and null or empty input returns an empty
        // list.
        List<RoomChatData> data = new ArrayList<>();
        if (msgInfoList != null && msgInfoList.size() != 0) {
            for (CMsgInfo msgInfo : msgInfoList) {
                RoomChatData roomChatData = new RoomChatData();
                roomChatData.setMsg(msgInfo.getStrContent());
                roomChatData.setUserId(msgInfo.getStrSenderId());
                roomChatData.setUserName(msgInfo.getStrSenderName());
                roomChatData.setCreateTime(msgInfo.getiTimeCreate());
                roomChatData.setType(msgInfo.getStrSenderId().equals(RoomUtil.userId) ? RoomUtil.ROOM_CHAT_DATA_TYPE_MY : RoomUtil.ROOM_CHAT_DATA_TYPE_ELSE);
                data.add(roomChatData);
                if(msgInfo.getiTimeCreate() > chatNumBean.getLastTime()){
                    chatNumBean.setNum(chatNumBean.getNum()+1);
                    chatNumBean.setLastTime(msgInfo.getiTimeCreate());
                }
            }
            ChatNumDao dao = new ChatNumDao(ctx);
            dao.update(chatNumBean);
        }
        return data;
    }

    //获取消息变化
    public static void getGroupChatMsg(MsgObtainCallback msgObtainCallback){
        // Requests the room's whole chat history, all chat types, from time 0 up to now.
        WxSDKManager.getMsgManager().getGroupChatMsg(RoomUtil.roomId, ChatType.Chat_All, 0L, System.currentTimeMillis(), msgObtainCallback);
    }

    /**
     * Hides the local window first, then stopPlayAllVideo clears every remote window, and the page
     * is rebuilt only in its success callback. Page 2, for example, takes positions 4 to 7 of
     * mStageUserMap's values. If the local user is on the page, isShowMyVideoView is set again.
     * Other users on the page without a window get a new one with no video. The error path does
     * nothing, so receiptCallback is not called in that case.
     */
    public synchronized static void onclickPage(Activity mContext, VideoViewRLMT videoViewRL, Map<String, VideoViewMT> mUserVideoMap,
                                                Map<String, CGUserInfo> mStageUserMap, int page, ReceiptCallback<String> receiptCallback){
        if(isShowMyVideoView){
            //自己在窗口里
            //更新自己不显示
            isShowMyVideoView = false;
            //更新视频位置
            videoViewRL.updateShowMyVideoViewStates();
        }
        stopPlayAllVideo(mContext, videoViewRL, mUserVideoMap, new ReceiptCallback<String>() {
            @Override
            public void success(String object) {
                mContext.runOnUiThread(()-> {
                    // Copies the stage users into a list so they can be picked by position, in
                    // whatever order mStageUserMap.values() yields.
                    List<CGUserInfo> mUserList = new LinkedList<>(mStageUserMap.values());
                    //进行分页
                    for (int j = 0; j < mUserList.size(); j++) {
                        if (j >= (page - 1) * MAX_VIDEO && j < page * MAX_VIDEO) {
                            CGUserInfo userInfo = mUserList.get(j);
                            if (userInfo.getStrUserId().equals(RoomUtil.userId)) {
                                //自己显示在 窗口里
                                isShowMyVideoView = true;
                                //更新视频位置
                                videoViewRL.updateShowMyVideoViewStates();
                                videoViewRL.updateLayout();
                            } else {
                                if (!mUserVideoMap.containsKey(userInfo.getStrUserId())) {
                                    GUExtInfoBean guExtInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);

                                    VideoViewMT videoView = new VideoViewMT(mContext, guExtInfoBean.getRole(),guExtInfoBean.getUserId(), guExtInfoBean.getName());
                                    videoView.setHasVideo(false);
                                    videoViewRL.addVideoView(videoView);
                                    mUserVideoMap.put(guExtInfoBean.getUserId(), videoView);
                                }
                            }
                        }
                    }
                    if(receiptCallback!=null){
                        receiptCallback.success("videoView创建完成");
                    }
                });

            }

            @Override
            public void error(Object o) {
                //执行异常
            }
        });
    }


    // 根据页面布尾
    public synchronized static void buwei(Activity mContext, VideoViewRLMT videoViewRL, Map<String, VideoViewMT> mUserVideoMap,
                                          Map<String, CGUserInfo> mStageUserMap, int page, ReceiptCallback<String> receiptCallback){
        // Uses the same page selection as onclickPage but stops and removes nothing first, and it
        // runs on the calling thread. It only adds the windows missing for users on the page, so
        // windows from other pages stay. j counts positions in mStageUserMap's iteration order, so
        // a page holds the same users only while that order holds.
        if(isShowMyVideoView){
            //自己在窗口里
            //更新自己不显示
            isShowMyVideoView = false;
            //更新视频位置
            videoViewRL.updateShowMyVideoViewStates();
        }

        int j = 0;
        for(Map.Entry<String, CGUserInfo> entry : mStageUserMap.entrySet()){
            String key = entry.getKey();
            CGUserInfo value = entry.getValue();
            if (j >= (page - 1) * MAX_VIDEO && j < page * MAX_VIDEO) {

                if (key.equals(RoomUtil.userId)) {
                    //自己显示在 窗口里
                    isShowMyVideoView = true;
                    //更新视频位置
                    videoViewRL.updateShowMyVideoViewStates();
                    videoViewRL.updateLayout();
                } else {
                    if (!mUserVideoMap.containsKey(key)) {
                        GUExtInfoBean guExtInfoBean = JSON.parseObject(value.getStrGUExtInfo(), GUExtInfoBean.class);

                        VideoViewMT videoView = new VideoViewMT(mContext, guExtInfoBean.getRole(),guExtInfoBean.getUserId(), guExtInfoBean.getName());
                        videoView.setHasVideo(false);
                        videoViewRL.addVideoView(videoView);
                        mUserVideoMap.put(guExtInfoBean.getUserId(), videoView);
                    }
                }
            }
            //更新j值
            j = j +1;
        }
        if(receiptCallback!=null){
            receiptCallback.success("videoView创建完成");
        }
    }




    /**
     * Parses each user's ext info until one has role "1". A null or empty list gives false.
     */
    public synchronized static boolean hasTeacher(List<CGUserInfo> mUserList) {
        if (mUserList == null || mUserList.size() == 0) {
            return false;
        }
        for (CGUserInfo userInfo : mUserList) {
            GUExtInfoBean guExtInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);
            if (guExtInfoBean.getRole().equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by substring, so any key containing "_obs" anywhere counts as an obs window.
     */
    public static boolean hasObs(Map<String, VideoViewMT> mUserVideoMap) {
        if (mUserVideoMap == null || mUserVideoMap.size() == 0) {
            return false;
        }
        for(String key:mUserVideoMap.keySet()){
            if(key.contains("_" + OBS_ID)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the window of the first key containing "_obs" in the map's iteration order. Returns
     * null when there is no such key or the map is null or empty.
     */
    public static VideoViewMT getObsVideoView(Map<String, VideoViewMT> mUserVideoMap) {
        if (mUserVideoMap == null || mUserVideoMap.size() == 0) {
            return null;
        }
        for(String key:mUserVideoMap.keySet()){
            if(key.contains("_" + OBS_ID)){
                return mUserVideoMap.get(key);
            }
        }
        return null;
    }

    public static void destoryVar() {


    }
}
