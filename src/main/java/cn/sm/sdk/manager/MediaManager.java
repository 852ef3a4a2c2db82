/*
 * Keeps the local side of a media session: streams this device sends (publish) and streams it
 * receives from others (play), each as a Stream record in one of two concurrent maps. Start
 * methods put a record into a map before calling MediaHelper and remove it again if the call
 * returns non-zero. Stop methods call MediaHelper and release the camera or renderer. The
 * isPublish/isPlay queries answer only from map membership. The audio publish id is
 * WxSDK.streamIdList index 0 and the video id is index 1. The isDestory flag, set by onCreate and
 * onDestroy, gates new starts and ends the background retry threads that rePublish and rePlay
 * launch after a disconnect.
 */
package cn.sm.sdk.manager;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import cn.sm.sdk.config.SdkConstant;
import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.log.LogHelper;
import cn.sm.sdk.manager.listener.MediaManagerListener;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.GetGStreamCountCallback;
import cn.sm.sdk.requestcallback.GetStreamListCallback;
import cn.sm.sdk.utils.NetStateUtil;
import cn.sm.sdk.utils.SdkJsonUtils;
import cn.sm.sdk.utils.SdkUtils;
import cn.sm.sdk.utils.WxSDKUrlUtils;

import com.quanodor.signal.CGStreamInfo;
import com.quanodor.signal.wxsignal;
import com.pritavik.Camera2TextureView;
import com.pritavik.IAveObserver;
import com.pritavik.MediaHelper;
import com.pritavik.rtc_impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.RendererCommon;
import org.webrtc.RtcCamera;
import org.webrtc.SurfaceViewRenderer;

/**
 * Holds no lock of its own. Thread coordination rests on the two ConcurrentHashMap fields and the
 * volatile isDestory flag, because rePublish and rePlay run their retry loops on separate threads
 * while the caller keeps using the same instance.
 */
public class MediaManager implements MediaManagerListener {

    /**
     * Published streams keyed by their stream id. The start methods insert only
     * WxSDK.streamIdList.get(0) for audio and get(1) for video, so the map holds at most those two
     * keys. A key being present is what isPublish, isPublishAudio and isPublishVideo report. The
     * retry thread also treats a key that has vanished as a request to stop retrying.
     */
    private Map<Long, Stream> publishMap = new ConcurrentHashMap<>();
    /**
     * Played remote streams keyed by the remote streamId, not by streamIdLoc. The value is the
     * caller's own Stream object, which the start methods mutate by setting streamIdLoc and, for
     * video, surfaceView. Later stop and retry calls read the local id and the renderer back from
     * this stored object.
     */
    private Map<Long, Stream> playMap = new ConcurrentHashMap<>();
    /**
     * Copied into userData and extend on each Stream built by a publish start. It is also passed
     * to every publish log call. Changing it after a start does not alter the userData of a stream
     * already running, but later log lines use the new value.
     */
    private String mediaExtend = "";

    /**
     * true : 当前页面已销毁
     */
    private volatile boolean isDestory = false;


    @Override
    public void onCreate() {
        // Re-arms the manager after an onDestroy. Without this reset, every later publish start
        // fails the destroyed check and every retry loop returns at once.
        isDestory = false;
    }

    @Override
    public void onDestroy() {
        // The flag is raised before any stream is stopped. That way a retry thread waking up
        // during the teardown returns instead of restarting a stream that is about to be removed.
        isDestory = true;
        stopAllPublish();
        stopAllPlay();
    }


    @Override
    public void setUserInfo(final int connectId) {
        // The call reaches the engine only when room, app, organ and user ids are all non-empty.
        // Otherwise the method silently does nothing. User name and room name are passed through
        // unchecked, and connectId is sent as its decimal string, for example 7 becomes "7".
        if (!SdkUtils.isEmpty(WxSDK.mRoomId) && !SdkUtils.isEmpty(WxSDK.mAppId)
                && !SdkUtils.isEmpty(WxSDK.mOrganId) && !SdkUtils.isEmpty(WxSDK.mUserId)) {

            rtc_impl.GetInstance().AveSetUserInfo(WxSDK.mAppId, WxSDK.mOrganId, WxSDK.mUserId, WxSDK.mRoomId,
                    String.valueOf(connectId), WxSDK.mDeviceType.value(), WxSDK.mUserName, WxSDK.mRoomName);
        }
    }


    /***********************************获取推送流************************************/
    @Override
    public void getStreamCount(GetGStreamCountCallback callback) {

        // The callback is stored before the room check so that the error path can read it back
        // through the getter. With a null callback the getter returns null and the method just
        // returns. A non-empty room sends the request and leaves the stored callback in place for
        // the asynchronous reply.
        WxSDKManager.setGetGStreamCountCallback(callback);

        if (SdkUtils.isEmpty(WxSDK.mRoomId)) {
            if (WxSDKManager.getGetGStreamCountCallback() != null) {
                WxSDKManager.getGetGStreamCountCallback().error("WxSDK.mGroupId=" + WxSDK.mRoomId);
                WxSDKManager.setGetGStreamCountCallback(null);
                return;
            }
            return;
        }
        // The return code of GetGStreamCount is ignored here; any result or error reaches the
        // caller only through the callback stored above.
        wxsignal.GetInstance().GetGStreamCount(SdkUtils.getUUID(),
                WxSDK.mRoomId,
                DeviceType.ALL.value(), 0, 0, "");
    }

    /**
     * Results arrive asynchronously. A GetStreamListCallback is installed in WxSDKManager first,
     * then the request is sent, so a reply that arrives quickly still finds a handler. The wrapper
     * converts CGStreamInfo entries into Stream objects and hands them to receiptCallback.
     */
    @Override
    public void getStreamList(final ReceiptCallback<List<Stream>> receiptCallback) {

        if (SdkUtils.isEmpty(WxSDK.mRoomId)) {//判断基本参数是否有空
            if (receiptCallback != null) {
                receiptCallback.error("WxSDK.mGroupId=" + WxSDK.mRoomId);//mGroupId参数为空
                return;
            }
            return;
        }

        WxSDKManager.setGetStreamListCallback(new GetStreamListCallback() {
            @Override
            public void success(String push, String groupId, int errno, ArrayList<CGStreamInfo> mGroupStreamList, long offset) {
                // Only a null list is treated as failure. An empty but non-null list goes through
                // the success path and is passed to transformStreamInfoToStream, so the caller may
                // receive an empty list.
                if (mGroupStreamList == null) {
                    if (receiptCallback != null) {
                        receiptCallback.error("GetGStreamList return size=0");
                        // Clearing the stored callback after delivering one result stops a later
                        // reply from reaching this receiptCallback a second time.
                        WxSDKManager.setGetStreamListCallback(null);
                    }
                    return;
                }

                if (receiptCallback != null) {
                    List<Stream> streams = SdkJsonUtils.transformStreamInfoToStream(mGroupStreamList);
                    receiptCallback.success(streams);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }

            @Override
            public void error(Object errorInfo) {

                if (receiptCallback != null) {
                    receiptCallback.error(errorInfo);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }
        });
        // Asks for devices of every type, a page of WxSDK.PERCOUNT entries starting at offset 0,
        // with an empty extend string. The return code is only logged, together with the room id;
        // a non-zero value does not call receiptCallback.error.
        int ret = wxsignal.GetInstance().GetGStreamList(SdkUtils.getUUID(),
                WxSDK.mRoomId,
                DeviceType.ALL.value(), WxSDK.PERCOUNT, 0, 0, true, "");

        LogHelper.Signal_GetGroupStreamList(ret, WxSDK.mRoomId);
    }

    /**
     * Same flow as the one-argument overload, but the caller's extend string is forwarded to
     * GetGStreamList and the return code is neither checked nor logged.
     */
    @Override
    public void getStreamList(final ReceiptCallback<List<Stream>> receiptCallback, String extend) {

        if (SdkUtils.isEmpty(WxSDK.mRoomId)) {//判断基本参数是否有空
            if (receiptCallback != null) {
                receiptCallback.error("WxSDK.mGroupId=" + WxSDK.mRoomId);//mGroupId参数为空
                return;
            }
            return;
        }

        WxSDKManager.setGetStreamListCallback(new GetStreamListCallback() {
            @Override
            public void success(String push, String groupId, int errno, ArrayList<CGStreamInfo> mGroupStreamList, long offset) {
                if (mGroupStreamList == null) {
                    if (receiptCallback != null) {
                        receiptCallback.error("GetGStreamList return size=0");
                        WxSDKManager.setGetStreamListCallback(null);
                    }
                    return;
                }

                if (receiptCallback != null) {

                    List<Stream> streams = SdkJsonUtils.transformStreamInfoToStream(mGroupStreamList);
                    receiptCallback.success(streams);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }

            @Override
            public void error(Object errorInfo) {

                if (receiptCallback != null) {
                    receiptCallback.error(errorInfo);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }
        });
        wxsignal.GetInstance().GetGStreamList(SdkUtils.getUUID(),
                WxSDK.mRoomId,
                DeviceType.ALL.value(), WxSDK.PERCOUNT, 0, 0, true, extend);
    }

    /**
     * Identical request and callback handling to getStreamList. The only difference is that the
     * reply is converted with transformStreamInfoToStreamUnPlay instead of
     * transformStreamInfoToStream.
     */
    @Override
    public void getStreamListUnPlay(final ReceiptCallback<List<Stream>> receiptCallback) {

        if (SdkUtils.isEmpty(WxSDK.mRoomId)) {//判断基本参数是否有空
            if (receiptCallback != null) {
                receiptCallback.error("WxSDK.mGroupId=" + WxSDK.mRoomId);//mGroupId参数为空
                return;
            }
            return;
        }

        WxSDKManager.setGetStreamListCallback(new GetStreamListCallback() {
            @Override
            public void success(String push, String groupId, int errno, ArrayList<CGStreamInfo> mGroupStreamList, long offset) {
                if (mGroupStreamList == null) {
                    if (receiptCallback != null) {
                        receiptCallback.error("GetGStreamList return size=0");
                        WxSDKManager.setGetStreamListCallback(null);
                    }
                    return;
                }

                if (receiptCallback != null) {
                    List<Stream> streams = SdkJsonUtils.transformStreamInfoToStreamUnPlay(mGroupStreamList);
                    receiptCallback.success(streams);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }

            @Override
            public void error(Object errorInfo) {

                if (receiptCallback != null) {
                    receiptCallback.error(errorInfo);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }
        });
        wxsignal.GetInstance().GetGStreamList(SdkUtils.getUUID(),
                WxSDK.mRoomId,
                DeviceType.ALL.value(), WxSDK.PERCOUNT, 0, 0, true,"");
    }

    /**********************************推流************************************/

    @Override
    public void setStartPublishMediaExtend(String mediaExtend) {

        // Takes effect only for streams whose userData is built after this call, such as the next
        // startPublish or startPublishAudio.
        this.mediaExtend = mediaExtend;
    }

    /**
     * Publishes audio and then video, with a WebRTC camera rendering into the given
     * SurfaceViewRenderer. The guards run in this order: view present, not already publishing both
     * streams, not destroyed, and at least two ids in streamIdList. Each failing guard reports a
     * distinct message through callback.error. On success the callback receives a list of the
     * audio and video Stream records, in that order.
     */
    @Override
    public void startPublish(SurfaceViewRenderer surfaceView, final CameraId cameraId,
                             final int width, final int height, final int bitrate, final int fps,
                             final ReceiptCallback<List<Stream>> callback) {

        if (SdkUtils.isEmpty(surfaceView)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(surfaceView)");
            }
            return;
        }

        // isPublish is true only when both the audio and the video keys exist. A session
        // publishing only one of them passes this guard, and the existing entry for that id is
        // then replaced by the new record below.
        if (isPublish()) {
            if (callback != null) {
                callback.error("isPublish = true");
            }
            return;
        }

        if (isDestory) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("后台状态，发布失败");
            }
            return;
        }

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        // Fixed slot convention used throughout this class: index 0 is the audio publish id and
        // index 1 is the video publish id.
        final long audioStreamId = WxSDK.streamIdList.get(0);
        final long videoStreamId = WxSDK.streamIdList.get(1);

        final List<Stream> streamList = new ArrayList<>();

        final Stream streamAudio = new Stream();
        streamAudio.appId = WxSDK.mAppId;
        streamAudio.organId = WxSDK.mOrganId;
        streamAudio.devType = DeviceType.ANDROID.value();
        streamAudio.userId = WxSDK.mUserId;
        streamAudio.roomId = WxSDK.mRoomId;
        // The audio record also carries the video width, height, bitrate and fps inside its
        // userData, because both records are built by the same formatUserData call.
        streamAudio.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, bitrate, fps);
        streamAudio.index = 0;
        streamAudio.extend = mediaExtend;

        streamAudio.type = "AUDIO";
        streamAudio.streamId = audioStreamId;
        // The map entry is inserted before MediaHelper is called, so isPublishAudio is already
        // true while the engine starts. Every failure branch below therefore has to remove it
        // again.
        publishMap.put(audioStreamId, streamAudio);
        streamList.add(streamAudio);

        //启动推流，音频
        int audioReturn = MediaHelper.startPublishAudio(streamAudio.streamId, streamAudio.userData);

        LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                audioReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                0, 0, 0, 0);

        // Any non-zero return counts as failure. The entry and the result list are emptied, and
        // stopPublishAudio is still sent so that a half-opened engine stream is closed. Only then
        // does the caller get the error.
        if (audioReturn != 0) {
            publishMap.remove(audioStreamId);
            streamList.clear();

            //Audio推流失败，断开该流
            int ret = MediaHelper.stopPublishAudio(audioStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                    0, 0, 0, 0);

            if (callback != null) {
                callback.error("startPublishAudio fail");
            }
            return;
        }

        // The video record is created only after audio has succeeded, so a failed audio start
        // never leaves a video entry behind.
        final Stream streamVideo = new Stream();
        streamVideo.appId = WxSDK.mAppId;
        streamVideo.organId = WxSDK.mOrganId;
        streamVideo.devType = DeviceType.ANDROID.value();
        streamVideo.userId = WxSDK.mUserId;
        streamVideo.roomId = WxSDK.mRoomId;
        streamVideo.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, bitrate, fps);
        streamVideo.index = 0;
        streamVideo.extend = mediaExtend;

        streamVideo.type = "VIDEO";
        streamVideo.streamId = videoStreamId;
        streamVideo.width = width;
        streamVideo.height = height;
        streamVideo.bitrate = bitrate;
        streamVideo.fps = fps;
        streamVideo.surfaceView = surfaceView;
        streamVideo.cameraId = cameraId.value();
        publishMap.put(videoStreamId, streamVideo);
        streamList.add(streamVideo);

        //启动推流，视频
        int videoReturn = MediaHelper.startPublishVideo(1, streamVideo.streamId,
                streamVideo.bitrate, streamVideo.width,
                streamVideo.height, streamVideo.fps, streamVideo.userData);

        LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                videoReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                width, height, bitrate, fps);

        // A failed video start also tears down the audio stream that already succeeded. Both map
        // entries are removed, so the caller is left with nothing published and isPublishAudio
        // reads false.
        if (videoReturn != 0) {
            publishMap.remove(videoStreamId);
            streamList.clear();

            publishMap.remove(audioStreamId);
            int ret = MediaHelper.stopPublishAudio(audioStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                    0, 0, 0, 0);

            //Video推流失败，断开该流
            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                    width, height, bitrate, fps);

            if (callback != null) {
                callback.error("startPublishVideo fail");
            }
            return;
        }

        // If onDestroy ran while the engine calls were in flight, only the video part is undone.
        // The camera is never opened, audio stays published and stays in publishMap, and the
        // callback still reports success with a list containing only the audio record.
        if (isDestory) {

            publishMap.remove(videoStreamId);
            streamList.remove(streamVideo);

            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                    width, height, bitrate, fps);

            if (callback != null) {
                callback.success(streamList);
            }
            return;
        }

        // The camera is opened last, only after both engine streams are up. SetStreamId binds the
        // captured frames to the video publish id, and the preview rotation comes from getRotation
        // for this camera index. The RtcCamera is kept on the record so the stop and switch
        // methods can reach it.
        RtcCamera rtcCamera = new RtcCamera(WxSDKManager.getContext(), cameraId.value());
        rtcCamera.startCapture(surfaceView.getHolder(), streamVideo.width, streamVideo.height, fps);
        rtcCamera.setPreviewRotation(getRotation(cameraId.value()));
        rtcCamera.SetStreamId(streamVideo.streamId);
        streamVideo.rtcCamera = rtcCamera;

        if (callback != null) {
            callback.success(streamList);
        }
    }

    /**
     * Camera2TextureView variant of startPublish with the same guards. The order differs: both map
     * entries are inserted and the camera is started before either engine call. Every failure
     * branch therefore calls nrCamera2.stopCamera before removing entries.
     */
    @Override
    public void startPublish(Camera2TextureView nrCamera2, CameraId cameraId, int width, int height,
                             int bitrate, int fps, ReceiptCallback<List<Stream>> callback) {
        if (SdkUtils.isEmpty(nrCamera2)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(nrCamera2)");
            }
            return;
        }

        if (isPublish()) {
            if (callback != null) {
                callback.error("isPublish = true");
            }
            return;
        }

        if (isDestory) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("当前页面已销毁，发布失败");
            }
            return;
        }

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        final long audioStreamId = WxSDK.streamIdList.get(0);
        final long videoStreamId = WxSDK.streamIdList.get(1);

        final List<Stream> streamList = new ArrayList<>();

        final Stream streamAudio = new Stream();
        streamAudio.appId = WxSDK.mAppId;
        streamAudio.organId = WxSDK.mOrganId;
        streamAudio.devType = DeviceType.ANDROID.value();
        streamAudio.userId = WxSDK.mUserId;
        streamAudio.roomId = WxSDK.mRoomId;
        streamAudio.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, bitrate, fps);
        streamAudio.index = 0;
        streamAudio.extend = mediaExtend;

        streamAudio.type = "AUDIO";
        streamAudio.streamId = audioStreamId;
        publishMap.put(audioStreamId, streamAudio);
        streamList.add(streamAudio);

        final Stream streamVideo = new Stream();
        streamVideo.appId = WxSDK.mAppId;
        streamVideo.organId = WxSDK.mOrganId;
        streamVideo.devType = DeviceType.ANDROID.value();
        streamVideo.userId = WxSDK.mUserId;
        streamVideo.roomId = WxSDK.mRoomId;
        streamVideo.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, bitrate, fps);
        streamVideo.index = 0;
        streamVideo.extend = mediaExtend;

        streamVideo.type = "VIDEO";
        streamVideo.streamId = videoStreamId;
        streamVideo.width = width;
        streamVideo.height = height;
        streamVideo.bitrate = bitrate;
        streamVideo.fps = fps;
        streamVideo.camera2TextureView = nrCamera2;
        streamVideo.cameraId = cameraId.value();
        publishMap.put(videoStreamId, streamVideo);
        streamList.add(streamVideo);

        // The view is registered with IAveObserver and capture is started with the video stream
        // id, cameraId as a string, and the size and bitrate, all before
        // MediaHelper.startPublishVideo runs.
        IAveObserver.SetCamera(nrCamera2);
        nrCamera2.startCamera(streamVideo.streamId, String.valueOf(streamVideo.cameraId),
                streamVideo.width, streamVideo.height, streamVideo.bitrate);
        streamVideo.camera2TextureView = nrCamera2;


        //启动推流，音频
        int audioReturn = MediaHelper.startPublishAudio(streamAudio.streamId, streamAudio.userData);

        LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                audioReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                0, 0, 0, 0);

        // Audio failed after the camera and both entries were already set up, so all three are
        // undone. Only stopPublishAudio is sent to the engine, because the video publish was never
        // started.
        if (audioReturn != 0) {
            nrCamera2.stopCamera();
            publishMap.remove(videoStreamId);
            publishMap.remove(audioStreamId);
            streamList.clear();

            //Audio推流失败，断开该流
            int ret = MediaHelper.stopPublishAudio(audioStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                    0, 0, 0, 0);

            if (callback != null) {
                callback.error("startPublishAudio fail");
            }
            return;
        }


        //启动推流，视频
        int videoReturn = MediaHelper.startPublishVideo(3, streamVideo.streamId,
                streamVideo.bitrate, streamVideo.width,
                streamVideo.height, streamVideo.fps,
                streamVideo.userData);

        LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                videoReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                width, height, bitrate, fps);

        // Video failed. The camera is stopped, both entries are removed, and stop calls are issued
        // for both audio and video, so nothing from this attempt remains published.
        if (videoReturn != 0) {
            nrCamera2.stopCamera();
            publishMap.remove(videoStreamId);
            streamList.clear();

            publishMap.remove(audioStreamId);
            int ret = MediaHelper.stopPublishAudio(audioStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                    0, 0, 0, 0);

            //Video推流失败，断开该流
            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                    width, height, bitrate, fps);

            if (callback != null) {
                callback.error("startPublishVideo fail");
            }
            return;
        }

        // Same partial outcome as the SurfaceViewRenderer variant: the camera and the video stream
        // are stopped, while audio stays published and is reported back as the only element of a
        // successful list.
        if (isDestory) {

            nrCamera2.stopCamera();
            publishMap.remove(videoStreamId);
            streamList.remove(streamVideo);

            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                    width, height, bitrate, fps);

            if (callback != null) {
                callback.success(streamList);
            }
            return;
        }

        if (callback != null) {
            callback.success(streamList);
        }
    }

    /**
     * Publishes audio alone without a camera. Unlike the video starts, it has no isDestory check,
     * so it can run after onDestroy. The audio id is still read from index 0, which means
     * streamIdList must hold at least two entries even for audio only.
     */
    @Override
    public void startPublishAudio(final ReceiptCallback<List<Stream>> callback) {

        if (isPublishAudio()) {
            if (callback != null) {
                callback.error("isPublish = true");
            }
            return;
        }

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        final long audioStreamId = WxSDK.streamIdList.get(0);

        Stream streamAudio = new Stream();
        streamAudio.appId = WxSDK.mAppId;
        streamAudio.organId = WxSDK.mOrganId;
        streamAudio.devType = DeviceType.ANDROID.value();
        streamAudio.userId = WxSDK.mUserId;
        streamAudio.roomId = WxSDK.mRoomId;
        // The video fields of userData are fixed at 320 by 180, 800 and 15 because no camera
        // parameters exist on this path. The record's own width, height, bitrate and fps stay at
        // their defaults.
        streamAudio.userData = SdkJsonUtils.formatUserData(mediaExtend, 320, 180, 800, 15);
        streamAudio.index = 0;
        streamAudio.extend = mediaExtend;

        streamAudio.type = "AUDIO";
        streamAudio.streamId = audioStreamId;
        // Inserted before the engine call so it is visible to isPublishAudio at once. It is
        // removed again in the failure branch.
        publishMap.put(audioStreamId, streamAudio);

        //启动推流，音频
        int audioReturn = MediaHelper.startPublishAudio(streamAudio.streamId, streamAudio.userData);

        LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                audioReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                0, 0, 0, 0);

        if (audioReturn != 0) {
            publishMap.remove(audioStreamId);

            //Audio推流失败，断开该流
            int ret = MediaHelper.stopPublishAudio(audioStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                    0, 0, 0, 0);

            if (callback != null) {
                callback.error("startPublishAudio fail");
            }
            return;
        }


        if (callback != null) {
            List<Stream> streamList = new ArrayList<>();
            streamList.add(streamAudio);
            callback.success(streamList);
        }
    }

    /**
     * Publishes video alone with a WebRTC camera, using the id at index 1. It can be combined with
     * an earlier startPublishAudio: isPublishVideo looks only at the video key, so an existing
     * audio entry does not block it.
     */
    @Override
    public void startPublishVideo(final SurfaceViewRenderer surfaceView, final CameraId cameraId,
                                  final int width, final int height, final int bitrate, final int fps,
                                  final ReceiptCallback<List<Stream>> callback) {

        if (isPublishVideo()) {
            if (callback != null) {
                callback.error("isPublish = true");
            }
            return;
        }

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        if (isDestory) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("当前页面已销毁，视频发布失败");
            }
            return;
        }

        final long videoStreamId = WxSDK.streamIdList.get(1);

        Stream streamVideo = new Stream();
        streamVideo.appId = WxSDK.mAppId;
        streamVideo.organId = WxSDK.mOrganId;
        streamVideo.devType = DeviceType.ANDROID.value();
        streamVideo.userId = WxSDK.mUserId;
        streamVideo.roomId = WxSDK.mRoomId;
        streamVideo.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, bitrate, fps);
        streamVideo.index = 0;
        streamVideo.extend = mediaExtend;

        streamVideo.type = "VIDEO";
        streamVideo.streamId = videoStreamId;
        streamVideo.width = width;
        streamVideo.height = height;
        streamVideo.bitrate = bitrate;
        streamVideo.fps = fps;
        streamVideo.surfaceView = surfaceView;
        streamVideo.cameraId = cameraId.value();
        publishMap.put(videoStreamId, streamVideo);

        //启动推流，视频
        int videoReturn = MediaHelper.startPublishVideo(1, streamVideo.streamId,
                streamVideo.bitrate, streamVideo.width,
                streamVideo.height, streamVideo.fps, streamVideo.userData);

        LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                videoReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                width, height, bitrate, fps);

        // A failed start leaves no video entry. Only the video stop call is sent, and any
        // separately published audio is left untouched.
        if (videoReturn != 0) {
            publishMap.remove(videoStreamId);

            //Video推流失败，断开该流
            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                    width, height, bitrate, fps);

            if (callback != null) {
                callback.error("startPublishVideo fail");
            }
            return;
        }

        // When destroyed during the start, the video stream is stopped and an error is reported.
        // The combined startPublish, in the same situation, reports success with the audio list
        // instead.
        if (isDestory) {
            publishMap.remove(videoStreamId);
            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                    width, height, bitrate, fps);

            if (callback != null) {
                callback.error("当前页面已销毁，视频发布失败");
            }
            return;
        }
        // Capture starts only after the engine accepted the stream. This is the same RtcCamera
        // setup as in startPublish, so stopPublishVideo and switchCamera later find a non-null
        // rtcCamera on the record.
        RtcCamera rtcCamera = new RtcCamera(WxSDKManager.getContext(), cameraId.value());
        rtcCamera.startCapture(surfaceView.getHolder(), streamVideo.width, streamVideo.height, fps);
        rtcCamera.setPreviewRotation(getRotation(cameraId.value()));
        rtcCamera.SetStreamId(streamVideo.streamId);
        streamVideo.rtcCamera = rtcCamera;

        if (callback != null) {
            List<Stream> streamList = new ArrayList<>();
            streamList.add(streamVideo);
            callback.success(streamList);
        }
    }

    /**
     * Camera2TextureView variant of startPublishVideo. The camera is started before the engine
     * call and must be stopped on both the failure branch and the destroyed branch.
     */
    @Override
    public void startPublishVideo(Camera2TextureView nrCamera2, CameraId cameraId, int width, int height,
                                  int bitrate, int fps, ReceiptCallback<List<Stream>> callback) {

        if (isPublishVideo()) {
            if (callback != null) {
                callback.error("isPublish = true");
            }
            return;
        }

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        if (isDestory) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("当前页面已销毁，视频发布失败");
            }
            return;
        }

        final long videoStreamId = WxSDK.streamIdList.get(1);

        Stream streamVideo = new Stream();
        streamVideo.appId = WxSDK.mAppId;
        streamVideo.organId = WxSDK.mOrganId;
        streamVideo.devType = DeviceType.ANDROID.value();
        streamVideo.userId = WxSDK.mUserId;
        streamVideo.roomId = WxSDK.mRoomId;
        streamVideo.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, bitrate, fps);
        streamVideo.index = 0;
        streamVideo.extend = mediaExtend;

        streamVideo.type = "VIDEO";
        streamVideo.streamId = videoStreamId;
        streamVideo.width = width;
        streamVideo.height = height;
        streamVideo.bitrate = bitrate;
        streamVideo.fps = fps;
        streamVideo.camera2TextureView = nrCamera2;
        streamVideo.cameraId = cameraId.value();
        publishMap.put(videoStreamId, streamVideo);

        // IAveObserver.SetCamera is called before startCamera, as in the combined Camera2 start.
        // The view is stored on the record so the stop, switch and alterResolution methods use the
        // Camera2 branch.
        IAveObserver.SetCamera(nrCamera2);
        nrCamera2.startCamera(streamVideo.streamId, String.valueOf(streamVideo.cameraId),
                streamVideo.width, streamVideo.height, streamVideo.bitrate);
        streamVideo.camera2TextureView = nrCamera2;


        //启动推流，视频
        int videoReturn = MediaHelper.startPublishVideo(3, streamVideo.streamId,
                streamVideo.bitrate, streamVideo.width,
                streamVideo.height, streamVideo.fps,
                streamVideo.userData);

        LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                videoReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                width, height, bitrate, fps);

        if (videoReturn != 0) {
            nrCamera2.stopCamera();
            publishMap.remove(videoStreamId);

            //Video推流失败，断开该流
            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                    width, height, bitrate, fps);

            if (callback != null) {
                callback.error("startPublishVideo fail");
            }
            return;
        }

        if (isDestory) {
            nrCamera2.stopCamera();
            publishMap.remove(videoStreamId);
            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", videoStreamId,
                    width, height, bitrate, fps);

            if (callback != null) {
                callback.error("当前页面已销毁，视频发布失败");
            }
            return;
        }

        if (callback != null) {
            List<Stream> streamList = new ArrayList<>();
            streamList.add(streamVideo);
            callback.success(streamList);
        }
    }

    /**
     * Stops only the audio publish. The entry is removed before the engine stop, so concurrent
     * queries and the retry thread already see audio as not published. Success is reported
     * whatever stopPublishAudio returns.
     */
    @Override
    public void stopPublishAudio(ReceiptCallback<String> callback) {

        if (!isPublishAudio()) {
            if (callback != null) {
                callback.error("isPublish = false");
            }
            return;
        }

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        final long audioStreamId = WxSDK.streamIdList.get(0);
        final Stream stream = publishMap.get(audioStreamId);

        if (SdkUtils.isEmpty(stream)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(stream)");
            }
            return;
        }

        publishMap.remove(audioStreamId);

        //断开该流
        int ret = MediaHelper.stopPublishAudio(audioStreamId);

        LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                0, 0, 0, 0);

        if (SdkUtils.isNotEmpty(callback)) {
            callback.success("stopPublishAudio success");
        }
    }

    /**
     * Stops only the video publish. The order is: remove the entry, stop the capture source, stop
     * the engine stream, release the renderer. Success is reported whatever the engine stop
     * returns.
     */
    @Override
    public void stopPublishVideo(ReceiptCallback<String> callback) {

        if (!isPublishVideo()) {
            if (callback != null) {
                callback.error("isPublish = false");
            }
            return;
        }

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        final long videoStreamId = WxSDK.streamIdList.get(1);
        final Stream stream = publishMap.get(videoStreamId);

        if (SdkUtils.isEmpty(stream)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(stream)");
            }
            return;
        }

        publishMap.remove(videoStreamId);

        // A record holds either an RtcCamera or a Camera2TextureView depending on which start
        // method built it. If rtcCamera is set, the Camera2 branch is not reached.
        if (stream.rtcCamera != null) {
            stream.rtcCamera.stopCapture();
        } else if (stream.camera2TextureView != null) {
            stream.camera2TextureView.stopCamera();
        }

        //断开该流
        int ret = MediaHelper.stopPublishVideo(videoStreamId);

        LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                WxSDKUrlUtils.getInstance().getMediaPortPub(),
                ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", stream.streamId,
                stream.width, stream.height, stream.bitrate, stream.fps);

        // Only records built by the SurfaceViewRenderer start methods have surfaceView set. A
        // Camera2 record needs nothing beyond stopCamera.
        if (stream.surfaceView != null) {
            stream.surfaceView.release();
        }

        if (SdkUtils.isNotEmpty(callback)) {
            callback.success("stopPublishVideo success");
        }
    }

    /**
     * Stops whichever of the two publish streams exists. The first guard already implies
     * streamIdList holds at least two ids, because isPublishAudio and isPublishVideo both return
     * false when it is shorter. That makes the get(0) and get(1) calls below safe from index
     * errors.
     */
    @Override
    public void stopPublish(ReceiptCallback<String> callback) {

        if (!isPublishAudio() && !isPublishVideo()) {
            if (callback != null) {
                callback.error("isPublish = false");
            }
            return;
        }

        final long audioStreamId = WxSDK.streamIdList.get(0);
        final long videoStreamId = WxSDK.streamIdList.get(1);

        final Stream streamAudio = publishMap.get(audioStreamId);
        final Stream streamVideo = publishMap.get(videoStreamId);

        // Both entries can still be missing here if another thread removed them between the guard
        // above and these lookups.
        if (SdkUtils.isEmpty(streamAudio) && SdkUtils.isEmpty(streamVideo)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(streamAudio) && WxSdkUtils.isEmpty(streamVideo)");
            }
            return;
        }

        // Audio and video are handled independently. When only one of them is published, only that
        // one is stopped, and the call still reports success.
        if (SdkUtils.isNotEmpty(streamAudio)) {
            publishMap.remove(audioStreamId);

            //断开Audio推流
            int ret = MediaHelper.stopPublishAudio(audioStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                    0, 0, 0, 0);
        }

        if (SdkUtils.isNotEmpty(streamVideo)) {

            publishMap.remove(videoStreamId);

            if (streamVideo.rtcCamera != null) {
                streamVideo.rtcCamera.stopCapture();
            } else if (streamVideo.camera2TextureView != null) {
                streamVideo.camera2TextureView.stopCamera();

            }

            //断开Video推流
            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", streamVideo.streamId,
                    streamVideo.width, streamVideo.height, streamVideo.bitrate, streamVideo.fps);

            if (streamVideo.surfaceView != null) {
                streamVideo.surfaceView.release();
            }
        }

        if (SdkUtils.isNotEmpty(callback)) {
            callback.success("stopPublish success");
        }
    }

    /**
     * Called from onDestroy. It walks every publish entry and dispatches on the type string, so an
     * entry whose type is neither AUDIO nor VIDEO is removed without any engine call. An empty map
     * returns at once.
     */
    @Override
    public void stopAllPublish() {

        if (publishMap == null || publishMap.size() == 0) {
            return;
        }

        Iterator<Map.Entry<Long, Stream>> iterator = publishMap.entrySet().iterator();
        while (iterator.hasNext()) {

            Stream stream = iterator.next().getValue();
            // Each entry is removed before its stream is stopped. A retry thread running
            // rePublishRelease for that id then finds no record and returns instead of restarting
            // it. ConcurrentHashMap allows this removal while iterating.
            iterator.remove();

            if (SdkUtils.isNotEmpty(stream)) {

                if (stream.type.equals("AUDIO")) {
                    //断开Audio推流
                    int ret1 = MediaHelper.stopPublishAudio(stream.streamId);

                    LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                            WxSDKUrlUtils.getInstance().getMediaPortPub(),
                            ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", stream.streamId,
                            0, 0, 0, 0);

                } else if (stream.type.equals("VIDEO")) {

                    if (SdkUtils.isNotEmpty(stream.rtcCamera)) {
                        stream.rtcCamera.stopCapture();
                    } else if (SdkUtils.isNotEmpty(stream.camera2TextureView)) {

                        stream.camera2TextureView.stopCamera();
                    }

                    //断开Video推流
                    int ret1 = MediaHelper.stopPublishVideo(stream.streamId);

                    LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                            WxSDKUrlUtils.getInstance().getMediaPortPub(),
                            ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", stream.streamId,
                            stream.width, stream.height, stream.bitrate, stream.fps);

                    if (stream.surfaceView != null) {
                        stream.surfaceView.release();
                    }
                }
            }
        }
    }


    /**********************************拉流************************************/

    @Override
    public void startPlayAudio(Stream stream, ReceiptCallback<String> callback) {

        // Plays a remote audio stream. The stream must be non-null, not already in playMap by its
        // streamId, and of type AUDIO, and these checks run in that order. Success and error both
        // arrive through callback.
        if (SdkUtils.isEmpty(stream)) {
            if (callback != null) {
                callback.error("stream = null");
            }
            return;
        }

        if (isPlay(stream)) {
            if (callback != null) {
                callback.error("isPlay = true");
            }
            return;
        }

        if (!stream.type.equals("AUDIO")) {
            if (callback != null) {
                callback.error("stream.type=" + stream.type);
            }
            return;
        }

        // The local play id is the remote id plus PLAY_ADD. For example, remote streamId 5 gives
        // streamIdLoc 5 + PLAY_ADD. rePlay later matches disconnect events against this derived
        // value, so it must be computed the same way wherever a stream is started.
        stream.streamIdLoc = stream.streamId + SdkConstant.PLAY_ADD;
        // The caller's own object is stored, so the streamIdLoc just written is visible through
        // both the caller's reference and the map.
        playMap.put(stream.streamId, stream);

        //启动本地拉流端口，音频
        String sync = SdkJsonUtils.getSyncString(stream.userId, stream.index);
        //拉流并绑定一个sync 流，用于接收对方sync 包
        int audioReturn = MediaHelper.startPlayAudio(stream.streamIdLoc, stream.streamId, sync, stream.userData);

        LogHelper.Media_StartPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                audioReturn, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                0, 0, 0, 0);

        // On a non-zero return the entry is removed and a stop is still sent for the same pair of
        // ids before the error is reported.
        if (audioReturn != 0) {
            playMap.remove(stream.streamId);

            //拉流失败，断开拉流
            int ret = MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);

            LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                    WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                    ret, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                    0, 0, 0, 0);

            if (callback != null) {
                callback.error("startPlayAudio fail");
            }
            return;
        }

        if (callback != null) {
            callback.success("startPlayAudio success");
        }
    }

    /**
     * Plays a remote video stream into the given renderer. The renderer is initialised with the
     * engine's shared EGL context, set to aspect-fit and unmirrored before any play call. Because
     * of this, every path that abandons the stream afterwards must release it.
     */
    @Override
    public void startPlayVideo(SurfaceViewRenderer surfaceView, Stream stream, ReceiptCallback<String> callback) {

        if (SdkUtils.isEmpty(surfaceView) || SdkUtils.isEmpty(stream)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(surfaceView) || WxSdkUtils.isEmpty(stream)");
            }
            return;
        }

        if (isPlay(stream)) {
            if (callback != null) {
                callback.error("isPlay = true");
            }
            return;
        }

        if (!stream.type.equals("VIDEO")) {
            if (callback != null) {
                callback.error("stream.type=" + stream.type);
            }
            return;
        }

        surfaceView.init(rtc_impl.GetInstance().Egl().getEglBaseContext(), null);
        surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        surfaceView.setMirror(false);
        surfaceView.requestLayout();

        // The renderer is stored on the stream so that stop methods and rePlayRelease can reuse it
        // without the caller passing it again.
        stream.streamIdLoc = stream.streamId + SdkConstant.PLAY_ADD;
        stream.surfaceView = surfaceView;
        playMap.put(stream.streamId, stream);

        // When destroyed, the entry and the initialised renderer are left in playMap without
        // starting play, and success is still reported. stopAllPlay or a stop by id later releases
        // the renderer.
        if (isDestory) {
            if (callback != null) {
                callback.success("startPlayVideo success");
            }
            return;
        }

        //Video拉流
        String sync = SdkJsonUtils.getSyncString(stream.userId, stream.index);
        int videoReturn = MediaHelper.startPlayVideo(surfaceView, stream.streamIdLoc, stream.streamId,
                sync, stream.userData);

        LogHelper.Media_StartPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                videoReturn, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                stream.width, stream.height, stream.bitrate, stream.fps);

        if (videoReturn != 0) {
            playMap.remove(stream.streamId);

            //Video拉流失败，断开该流
            int ret1 = MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);

            LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                    WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                    ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                    stream.width, stream.height, stream.bitrate, stream.fps);

            // Released because init was already done above; the stream is no longer in playMap, so
            // no later stop would reach it.
            surfaceView.release();

            if (callback != null) {
                callback.error("startPlayVideo fail");
            }
            return;
        }

        if (callback != null) {
            callback.success("startPlayVideo success");
        }
    }

    /**
     * Stops a played audio stream. The ids are taken from the stored record rather than the
     * argument, because the argument may be a different object with the same streamId and without
     * streamIdLoc set. The engine stop is sent before the entry is removed.
     */
    @Override
    public void stopPlayAudio(Stream stream, ReceiptCallback<String> callback) {

        if (SdkUtils.isEmpty(stream)) {
            if (callback != null) {
                callback.error("stream = null");
            }
            return;
        }

        if (!isPlay(stream)) {
            if (callback != null) {
                callback.error("isPlay = false");
            }
            return;
        }

        if (!stream.type.equals("AUDIO")) {
            if (callback != null) {
                callback.error("stream.type=" + stream.type);
            }
            return;
        }

        final Stream storedStream = playMap.get(stream.streamId);

        if (SdkUtils.isEmpty(storedStream)) {
            if (callback != null) {
                callback.error("streams = null");
            }
            return;
        }

        int ret = MediaHelper.stopPlayAudio(storedStream.streamIdLoc, storedStream.streamId);

        LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                ret, WxSDK.mDeviceId, storedStream.userId, storedStream.extend, "audio", storedStream.streamId,
                0, 0, 0, 0);

        playMap.remove(stream.streamId);

        if (callback != null) {
            callback.success("stopPlayAudio success");
        }
    }

    /**
     * Stops the first audio stream of the given user found in playMap. ConcurrentHashMap iteration
     * order is unspecified, so if one user has several audio streams, which one is stopped is not
     * fixed and the others keep playing.
     */
    @Override
    public void stopPlayAudio(String userId, ReceiptCallback<String> callback) {

        if (SdkUtils.isEmpty(userId) || playMap.size() == 0) {
            if (callback != null) {
                callback.error("userId = null || playMap.size() == 0");
            }
            return;
        }

        Stream streamResult = null;
        for (Stream streamPlay : playMap.values()) {
            if (streamPlay.userId.equals(userId) && streamPlay.type.equals("AUDIO")) {
                streamResult = streamPlay;
                break;
            }
        }

        if (SdkUtils.isEmpty(streamResult)) {
            if (callback != null) {
                callback.error("SdkUtils.isEmpty(streamResult)");
            }
            return;
        }

        // The stream was just taken from playMap, so this fails only if another thread removed it
        // in between.
        if (!isPlay(streamResult)) {
            if (callback != null) {
                callback.error("isPlay = false");
            }
            return;
        }

        int ret = MediaHelper.stopPlayAudio(streamResult.streamIdLoc, streamResult.streamId);

        LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                ret, WxSDK.mDeviceId, streamResult.userId, streamResult.extend, "audio", streamResult.streamId,
                0, 0, 0, 0);

        playMap.remove(streamResult.streamId);

        if (callback != null) {
            callback.success("stopPlayAudio success");
        }

    }

    /**
     * Video counterpart of stopPlayAudio(Stream). It uses the stored record's ids and renderer,
     * releases the renderer after the engine stop, then removes the entry.
     */
    @Override
    public void stopPlayVideo(Stream stream, ReceiptCallback<String> callback) {

        if (SdkUtils.isEmpty(stream)) {
            if (callback != null) {
                callback.error("stream = null");
            }
            return;
        }

        if (!isPlay(stream)) {
            if (callback != null) {
                callback.error("isPlay = false");
            }
            return;
        }

        if (!stream.type.equals("VIDEO")) {
            if (callback != null) {
                callback.error("stream.type=" + stream.type);
            }
            return;
        }

        final Stream storedStream = playMap.get(stream.streamId);

        if (SdkUtils.isEmpty(storedStream)) {
            if (callback != null) {
                callback.error("streams = null");
            }
            return;
        }

        int ret = MediaHelper.stopPlayVideo(storedStream.streamIdLoc, storedStream.streamId);

        LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                ret, WxSDK.mDeviceId, storedStream.userId, storedStream.extend, "video", storedStream.streamId,
                storedStream.width, storedStream.height, storedStream.bitrate, storedStream.fps);

        if (storedStream.surfaceView != null) {
            storedStream.surfaceView.release();
        }

        playMap.remove(storedStream.streamId);

        if (callback != null) {
            callback.success("stopPlayVideo success");
        }
    }

    /**
     * Unlike the audio overload, this stops every video stream of the user, not just the first. It
     * reports success even when no entry matched.
     */
    @Override
    public void stopPlayVideo(String userId, ReceiptCallback<String> callback) {

        if (SdkUtils.isEmpty(userId) || playMap.size() == 0) {
            if (callback != null) {
                callback.error("userId = null || playMap.size() == 0");
            }
            return;
        }

        for (Iterator<Map.Entry<Long, Stream>> iterator = playMap.entrySet().iterator(); iterator.hasNext(); ) {

            Stream stream = iterator.next().getValue();

            if (stream.userId.equals(userId) && stream.type.equals("VIDEO")) {

                if (isPlay(stream)) {
                    int ret1 = MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);

                    LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                            WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                            ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                            stream.width, stream.height, stream.bitrate, stream.fps);

                    if (stream.surfaceView != null) {
                        stream.surfaceView.release();
                    }

                    // Entries are removed through the iterator, which ConcurrentHashMap supports
                    // while the loop continues over the rest.
                    iterator.remove();
                }
            }
        }

        if (callback != null) {
            callback.success("stopPlayVideo finished");
        }
    }

    /**
     * Stops the entry whose remote streamId matches, whether audio or video. A streamId of 0 is
     * rejected. When no entry matches, the call still reports success.
     */
    @Override
    public void stopPlay(long streamId, ReceiptCallback<String> callback) {

        if (streamId == 0) {
            if (callback != null) {
                callback.error("userId = null");
            }
            return;
        }

        if (playMap == null || playMap.size() == 0) {
            if (callback != null) {
                callback.error("playMap == null || playMap.size() == 0");
            }
            return;
        }

        Iterator<Map.Entry<Long, Stream>> iterator = playMap.entrySet().iterator();
        while (iterator.hasNext()) {

            Stream stream = iterator.next().getValue();

            if (SdkUtils.isNotEmpty(stream)) {
                if (stream.streamId == streamId) {

                    // Removed before the engine stop, as in stopAllPlay, so the entry is already
                    // gone if the stop blocks or a retry thread checks containsKey.
                    iterator.remove();

                    if (stream.type.equals("AUDIO")) {
                        int ret1 = MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);

                        LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                                ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                                0, 0, 0, 0);

                    } else if (stream.type.equals("VIDEO")) {

                        int ret1 = MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);

                        LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                                ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                                stream.width, stream.height, stream.bitrate, stream.fps);

                        if (stream.surfaceView != null) {
                            stream.surfaceView.release();

                        }
                    }
                }
            }
        }

        if (callback != null) {
            callback.success("stopPlay success");
        }
    }

    /**
     * Stops every played stream of the user, both audio and video. Only an empty userId or an
     * empty playMap produce an error; no match still gives success.
     */
    @Override
    public void stopPlay(String userId, ReceiptCallback<String> callback) {

        if (SdkUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.error("userId = null");
            }
            return;
        }

        if (playMap == null || playMap.size() == 0) {
            if (callback != null) {
                callback.error("playMap == null || playMap.size() == 0");
            }
            return;
        }

        Iterator<Map.Entry<Long, Stream>> iterator = playMap.entrySet().iterator();
        while (iterator.hasNext()) {

            Stream stream = iterator.next().getValue();

            if (SdkUtils.isNotEmpty(stream)) {
                if (stream.userId.equals(userId)) {

                    iterator.remove();

                    if (stream.type.equals("AUDIO")) {

                        //断开Audio拉流
                        int ret1 = MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);

                        LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                                ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                                0, 0, 0, 0);

                    } else if (stream.type.equals("VIDEO")) {

                        //断开Video拉流
                        int ret1 = MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);

                        LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                                WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                                ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                                stream.width, stream.height, stream.bitrate, stream.fps);

                        if (stream.surfaceView != null) {
                            stream.surfaceView.release();

                        }
                    }

                }
            }
        }

        if (callback != null) {
            callback.success("stopPlay success");
        }
    }

    /**
     * Called from onDestroy. It removes each entry, then stops it by type and releases video
     * renderers. Entries whose type is neither AUDIO nor VIDEO are dropped without an engine call.
     */
    @Override
    public void stopAllPlay() {

        if (playMap == null || playMap.size() == 0) {
            return;
        }

        Iterator<Map.Entry<Long, Stream>> iterator = playMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Stream stream = iterator.next().getValue();
            iterator.remove();
            if (SdkUtils.isNotEmpty(stream)) {
                if (stream.type.equals("AUDIO")) {
                    //断开Audio拉流
                    int ret1 = MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);

                    LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                            WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                            ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                            0, 0, 0, 0);

                } else if (stream.type.equals("VIDEO")) {

                    int ret1 = MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);

                    LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                            WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                            ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                            stream.width, stream.height, stream.bitrate, stream.fps);

                    if (stream.surfaceView != null) {
                        stream.surfaceView.release();

                    }
                }
            }
        }
    }


    /***********************************************************************************************************/

    @Override
    public boolean isPlay(String userId) {

        // True if any played stream, audio or video, belongs to userId.
        if (playMap == null || playMap.size() == 0 || SdkUtils.isEmpty(userId)) {
            return false;
        }

        for (Map.Entry<Long, Stream> entry : playMap.entrySet()) {
            Stream stream = entry.getValue();
            if (stream.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPlay(Stream stream) {

        // Membership is decided by streamId alone, so a different Stream object with the same id
        // counts as playing.
        if (playMap == null || playMap.size() == 0 || SdkUtils.isEmpty(stream)) {
            return false;
        }

        if (playMap.containsKey(stream.streamId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlay(long streamId) {

        // Id 0 is treated as "no stream" and always gives false, matching stopPlay and
        // getPlayAudioLevel, which also reject 0.
        if (playMap == null || playMap.size() == 0 || streamId == 0) {
            return false;
        }

        if (playMap.containsKey(streamId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlayAudio(String userId) {

        if (playMap == null || playMap.size() == 0 || SdkUtils.isEmpty(userId)) {
            return false;
        }
        for (Map.Entry<Long, Stream> entry : playMap.entrySet()) {
            Stream stream = entry.getValue();
            if (stream.userId.equals(userId) && stream.type.equals("AUDIO")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPlayVideo(String userId) {

        if (playMap == null || playMap.size() == 0 || SdkUtils.isEmpty(userId)) {
            return false;
        }
        for (Map.Entry<Long, Stream> entry : playMap.entrySet()) {
            Stream stream = entry.getValue();
            if (stream.userId.equals(userId) && stream.type.equals("VIDEO")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPublish() {

        // Both ids must exist in streamIdList before any map lookup; with fewer than two this
        // reports false instead of throwing.
        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            return false;
        }

        final long audioStreamId = WxSDK.streamIdList.get(0);
        final long videoStreamId = WxSDK.streamIdList.get(1);

        // True only when exactly those two keys are present. For example, after startPublishAudio
        // alone the size is 1, so this returns false even though audio is live.
        if (publishMap != null && publishMap.size() == 2) {
            if (publishMap.containsKey(audioStreamId) && publishMap.containsKey(videoStreamId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPublishAudio() {

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            return false;
        }

        // Looks only at the audio key. It stays true for an entry left in the map by
        // elseDevicesOnLoginStopPublish or stopAudio, even though the engine stream was stopped.
        final long audioStreamId = WxSDK.streamIdList.get(0);
        if (publishMap != null && publishMap.size() != 0) {

            if (publishMap.containsKey(audioStreamId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPublishVideo() {

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            return false;
        }

        // Looks only at the video key, which is index 1 of streamIdList.
        final long videoStreamId = WxSDK.streamIdList.get(1);
        if (publishMap != null && publishMap.size() != 0) {

            if (publishMap.containsKey(videoStreamId)) {
                return true;
            }
        }
        return false;
    }

    //设置扬声器
    @Override
    public void loudSpeaker(Context context) {

        // Routes output to the loudspeaker. A null context or a null AudioManager is a silent
        // no-op, and any exception is printed and swallowed, so the caller gets no failure signal.
        if (context == null) {
            return;
        }

        try {
            //修改音频输出接口 ,
            // * MODE_IN_COMMUNICATION:通话模式，蓝牙连接时使用蓝牙输出，未连接除有线耳机外外使用听筒
            // * MODE_IN_CALL：  通话模式，外放  无线/有限耳机使用耳机
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return;
            }

            // Communication mode is set first, then Bluetooth SCO is turned off and stopped, then
            // the speakerphone is enabled. SCO is cleared so that output is not held on a
            // Bluetooth headset.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setBluetoothScoOn(false); // 关闭sco
            audioManager.stopBluetoothSco(); // 关闭sco
            audioManager.setSpeakerphoneOn(true); //打开扬声器
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置听筒
    @Override
    public void microSpeaker(Context context, boolean isBlueOpen) {

        // Turns the loudspeaker off in communication mode. With isBlueOpen true, audio goes over
        // Bluetooth SCO. Otherwise SCO is stopped and output stays on the phone's own path.
        // Failures are printed and swallowed.
        if (context == null) {
            return;
        }

        try {
            //修改音频输出接口 ,
            // * MODE_IN_COMMUNICATION:通话模式，蓝牙连接时使用蓝牙输出，未连接除有线耳机外外使用听筒
            // * MODE_IN_CALL：  通话模式，外放  无线/有限耳机使用耳机
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return;
            }

            if (isBlueOpen) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(false); //关闭扬声器
                audioManager.setBluetoothScoOn(true); //打开SCO
                audioManager.startBluetoothSco(); //蓝牙sco
            } else {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(false); //关闭扬声器
                audioManager.setBluetoothScoOn(false); //关闭SCO
                audioManager.stopBluetoothSco(); //关闭sco
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换前后置摄像头
    @Override
    public void switchCamera() {
        // Does nothing unless video is published and the manager is not destroyed. No result is
        // returned, so the caller cannot tell whether a switch happened.
        if (!isPublishVideo()) {
            return;
        }

        if (isDestory) {
            return;
        }

        final long videoStreamId = WxSDK.streamIdList.get(1);
        Stream stream = publishMap.get(videoStreamId);

        if (SdkUtils.isNotEmpty(stream)) {

            // The target is Front only when the current id equals Back. Any other value, including
            // Front, targets Back. For example, Back.value() becomes Front.value(), and
            // Front.value() becomes Back.value().
            int toCameraId = stream.cameraId == CameraId.Back.value() ? CameraId.Front.value() : CameraId.Back.value();

            RtcCamera rtcCamera = stream.rtcCamera;

            // A Camera2 view switches by itself without ids, while RtcCamera is told both the old
            // and the new index. The stored cameraId is updated afterwards in either case, and
            // also when the record has neither capture source.
            if (SdkUtils.isNotEmpty(stream.camera2TextureView)) {
                stream.camera2TextureView.switchCamera();

            } else if (SdkUtils.isNotEmpty(rtcCamera)) {
                rtcCamera.switchCamera(stream.cameraId, toCameraId);
            }

            stream.cameraId = toCameraId;

        }
    }

    //自己是否发布音频，开启/关闭麦克风
    @Override
    public void setPublishAudioMute(boolean ismute) {

        // Mutes or unmutes engine input on the audio publish id. It is skipped when audio is not
        // published, so a mute requested before publishing is not remembered.
        if (!isPublishAudio()) {
            return;
        }

        final long audioStreamId = WxSDK.streamIdList.get(0);
        rtc_impl.GetInstance().AveSetInputMute(audioStreamId, ismute);
    }

    //取自己推流的音量
    @Override
    public int getPublishAudioLevel() {
        // Returns the engine's single speech input level, with no stream id passed. The value is 0
        // whenever audio is not published.
        if (!isPublishAudio()) {
            return 0;
        }
        return rtc_impl.GetInstance().AveGetSpeechInputLevel();
    }

    //取别人拉流的音量（通过StreamId）
    @Override
    public int getPlayAudioLevel(long streamId) {
        // Takes the remote streamId but queries the engine by the stored streamIdLoc. Id 0 or an
        // id not in playMap gives 0. The stream type is not checked, so a video entry's local id
        // is queried the same way.
        if (streamId == 0) {
            return 0;
        }
        if (!isPlay(streamId)) {
            return 0;
        }
        Stream stream = playMap.get(streamId);
        if (SdkUtils.isNotEmpty(stream)) {
            return rtc_impl.GetInstance().AveGetSpeechOutputLevel(stream.streamIdLoc);
        }
        return 0;
    }

    //取别人拉流的音量（通过userId）
    @Override
    public int getPlayAudioLevel(String userId) {
        if (SdkUtils.isEmpty(userId)) {
            return 0;
        }

        // Uses the first AUDIO entry found for the user, so the result depends on iteration order
        // when one user has several audio streams. No match gives 0.
        for (Map.Entry<Long, Stream> entry : playMap.entrySet()) {
            Stream stream = entry.getValue();
            if (SdkUtils.isNotEmpty(stream) && stream.userId.equals(userId) && stream.type.equals("AUDIO")) {
                return rtc_impl.GetInstance().AveGetSpeechOutputLevel(stream.streamIdLoc);
            }
        }
        return 0;
    }

    /**
     * The camera2 flag must match how video was started: true needs a Camera2TextureView record,
     * false needs an RtcCamera record, and a mismatch gives an error. The stored width, height,
     * bitrate and fps are updated first. userData, built at start time, keeps its original values,
     * and rePublishRelease resends that userData with the new numbers.
     */
    @Override
    public void alterResolution(boolean camera2, int width, int height, int bitrate, int fps, ReceiptCallback<String> callback) {

        if (!isPublishVideo()) {
            if (callback != null) {
                callback.error("isPublish = false");
            }
            return;
        }

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        final long videoStreamId = WxSDK.streamIdList.get(1);
        final Stream stream = publishMap.get(videoStreamId);

        if (SdkUtils.isEmpty(stream)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(stream)");
            }
            return;
        }

        if (camera2) {

            if (stream.camera2TextureView != null) {
                stream.width = width;
                stream.height = height;
                stream.bitrate = bitrate;
                stream.fps = fps;

                // The Camera2 view is given the bitrate, while the RtcCamera branch below is given
                // fps instead. Each capture source receives a different third parameter.
                stream.camera2TextureView.alterResolution(width, height, bitrate);

                if (SdkUtils.isNotEmpty(callback)) {
                    callback.success("success");
                }
                return;
            }

            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("stream.camera2TextureView = null");
            }
            return;
        }

        if (stream.rtcCamera != null) {
            stream.width = width;
            stream.height = height;
            stream.bitrate = bitrate;
            stream.fps = fps;

            stream.rtcCamera.alterResolution(width, height, fps);

            if (SdkUtils.isNotEmpty(callback)) {
                callback.success("success");
            }
            return;
        }

        if (SdkUtils.isNotEmpty(callback)) {
            callback.error("stream.rtcCamera = null");
        }
    }


    //推流断开重推
    public void rePublish(final int type, final long streamId) {

        // Runs on a new thread so the waiting and sleeping below never block the caller. The
        // broken engine stream is stopped first and then restarted from its publishMap record. A
        // type other than MEDIA_AUDIO or MEDIA_VIDEO sends no stop here and is restarted through
        // the video branch of rePublishRelease.
        new Thread(new Runnable() {
            @Override
            public void run() {

                LogHelper.Media_PublishDisconnect(type, streamId);

                if (type == SdkConstant.MEDIA_AUDIO) {
                    MediaHelper.stopPublishAudio(streamId);
                } else if (type == SdkConstant.MEDIA_VIDEO) {
                    MediaHelper.stopPublishVideo(streamId);
                }

                rePublishRelease(type, streamId);
            }
        }).start();
    }

    /**
     * Gives up when destroyed, when publishMap is empty, or when the stream id has no record. A
     * stop call that removes the record is therefore how a caller ends the retries. The failed
     * entry is left in publishMap, so queries keep reporting the stream as published while this
     * runs.
     */
    private void rePublishRelease(final int type, final long streamId) {

        if (isDestory) {
            return;
        }

        if (publishMap == null || publishMap.size() == 0) {
            return;
        }

        Stream stream = publishMap.get(streamId);
        if (SdkUtils.isEmpty(stream)) {
            return;
        }

        // Waits until the device has a network connection, WxSDK reports a connection, and the
        // rejoin flag is set, sleeping MEDIA_RE_TIME between checks.
        while (!NetStateUtil.isNetConnection(WxSDKManager.getContext()) || !WxSDK.isConnect() || !WxSDK.isReConnectJoinGroupSuc) {
            try {
                Thread.sleep(SdkConstant.MEDIA_RE_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (isDestory) {
                return;
            }
            // The record is re-read after each sleep, so a stopPublish made during the wait ends
            // the loop. A record replaced by a new start is picked up here too.
            stream = publishMap.get(streamId);
            if (SdkUtils.isEmpty(stream)) {
                return;
            }
        }

        if (type == SdkConstant.MEDIA_AUDIO) {
            //启动推流，音频
            int audioReturn = MediaHelper.startPublishAudio(stream.streamId, stream.userData);

            LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    audioReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", streamId,
                    0, 0, 0, 0);

            Log.e("rePublishRelease", "Audio ------ audioReturn= " + audioReturn);

            if (audioReturn != 0) {

                //Audio推流失败，断开该流
                int ret = MediaHelper.stopPublishAudio(stream.streamId);

                LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                        WxSDKUrlUtils.getInstance().getMediaPortPub(),
                        ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", stream.streamId,
                        0, 0, 0, 0);

                try {
                    Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isDestory) {
                    return;
                }

                // A failed attempt stops the engine stream, sleeps once, and calls this method
                // again, which re-runs every entry check above. The loop ends only on success,
                // destruction, or removal of the record.
                rePublishRelease(type, streamId);
            } else {
                Log.e("rePublishRelease", "Audio ------ success");
            }

        } else {
            //启动推流，视频
            int videoReturn = MediaHelper.startPublishVideo(SdkUtils.isEmpty(stream.camera2TextureView) ? 1 : 3, stream.streamId,
                    stream.bitrate, stream.width,
                    stream.height, stream.fps, stream.userData);

            LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    videoReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", stream.streamId,
                    stream.width, stream.height, stream.bitrate, stream.fps);

            Log.e("rePublishRelease", "Video ------videoReturn = " + videoReturn);
            if (videoReturn != 0) {

                //Video推流失败，断开该流
                int ret1 = MediaHelper.stopPublishVideo(stream.streamId);

                LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                        WxSDKUrlUtils.getInstance().getMediaPortPub(),
                        ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", stream.streamId,
                        stream.width, stream.height, stream.bitrate, stream.fps);

                try {
                    Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isDestory) {
                    return;
                }

                rePublishRelease(type, streamId);
            } else {
                Log.e("rePublishRelease", "Video ------ success");
            }
        }
    }


    //拉流断开重拉
    public void rePlay(final int type, final long streamId) {

        // Finds the played stream by streamIdLoc, because the engine reports disconnects by the
        // local play id. It stops that stream and restarts it on this same thread. Only the first
        // match is handled. The video branch checks isDestory before retrying; the audio branch
        // relies on the check at the top of rePlayRelease.
        new Thread(new Runnable() {
            @Override
            public void run() {

                LogHelper.Media_PlayDisconnect(type, streamId);

                if (playMap == null || playMap.size() == 0) {
                    return;
                }

                for (Stream stream : playMap.values()) {

                    if (type == SdkConstant.MEDIA_VIDEO) {

                        if (stream.streamIdLoc == streamId) {

                            //断开该流后重新拉流
                            int ret = MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);

                            LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                                    WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                                    ret, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                                    stream.width, stream.height, stream.bitrate, stream.fps);

                            if (!isDestory) {
                                rePlayRelease(type, stream);
                            }
                            break;
                        }
                    } else if (type == SdkConstant.MEDIA_AUDIO) {
                        if (stream.streamIdLoc == streamId) {
                            int ret = MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);

                            LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                                    WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                                    ret, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                                    0, 0, 0, 0);

                            rePlayRelease(type, stream);
                            break;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Retries every 5 seconds until the start call returns 0. The Stream object is carried between
     * attempts; isDestory, or its streamId no longer being in playMap, stops the
     * loop.
     */
    public void rePlayRelease(final int type, Stream stream) {

        if (isDestory) {
            return;
        }

        if (playMap == null || playMap.size() == 0) {
            return;
        }

        // The Stream object is passed in rather than looked up, so only the presence of its key is
        // checked, here and inside the wait loop.
        if (!playMap.containsKey(stream.streamId)) {
            return;
        }

        // Same readiness wait as rePublishRelease: network, signalling connection, and the rejoin
        // flag, each checked after a sleep of MEDIA_RE_TIME.
        while (!NetStateUtil.isNetConnection(WxSDKManager.getContext()) || !WxSDK.isConnect() || !WxSDK.isReConnectJoinGroupSuc) {
            try {
                Thread.sleep(SdkConstant.MEDIA_RE_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isDestory) {
                return;
            }
            if (!playMap.containsKey(stream.streamId)) {
                return;
            }
        }

        if (type == SdkConstant.MEDIA_AUDIO) {

            //启动本地拉流端口音频
            String sync = SdkJsonUtils.getSyncString(stream.userId, stream.index);
            //拉流并绑定一个sync 流，用于接收对方sync 包
            int audioReturn = MediaHelper.startPlayAudio(stream.streamIdLoc, stream.streamId, sync, stream.userData);

            LogHelper.Media_StartPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                    WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                    audioReturn, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                    0, 0, 0, 0);

            if (audioReturn != 0) {

                //拉流失败，断开拉流
                int ret = MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);

                LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                        WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                        ret, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                        0, 0, 0, 0);

                try {
                    Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isDestory) {
                    return;
                }

                rePlayRelease(type, stream);
            }

        } else {

            //Video拉流
            String sync = SdkJsonUtils.getSyncString(stream.userId, stream.index);
            // Reuses the renderer stored by startPlayVideo, which was initialised there and is not
            // initialised again here.
            int videoReturn = MediaHelper.startPlayVideo(stream.surfaceView, stream.streamIdLoc, stream.streamId,
                    sync, stream.userData);

            LogHelper.Media_StartPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                    WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                    videoReturn, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                    stream.width, stream.height, stream.bitrate, stream.fps);

            if (videoReturn != 0) {

                //Video拉流失败，断开该流
                int ret1 = MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);

                LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                        WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                        ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                        stream.width, stream.height, stream.bitrate, stream.fps);

                try {
                    Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isDestory) {
                    return;
                }

                rePlayRelease(type, stream);
            }
        }
    }


    /**
     * Returns the preview rotation in degrees for a legacy Camera index. Display rotation is
     * mapped to 0, 90, 180 or 270. For a back camera that value is mirrored as 360 minus degrees.
     * The sum with the sensor orientation is then taken modulo 360. For example, display at 90
     * with a back sensor at 90 gives 360 - 90 = 270, and (90 + 270) % 360 = 0.
     */
    private int getRotation(int cameraId) {
        WindowManager window = (WindowManager) WxSDKManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (window.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            degrees = 360 - degrees;
        }
        return (info.orientation + degrees) % 360;
    }


    /**
     * Stops the video capture source, the engine video stream and the renderer, but unlike the
     * public stopPublishVideo it leaves the entry in publishMap. isPublishVideo therefore stays
     * true afterwards.
     */
    private void stopPublishVideo() {

        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            return;
        }

        final long videoStreamId = WxSDK.streamIdList.get(1);

        if (publishMap == null || publishMap.size() == 0) {
            return;
        }

        if (!publishMap.containsKey(videoStreamId)) {
            return;
        }

        Stream stream = publishMap.get(videoStreamId);

        if (SdkUtils.isNotEmpty(stream)) {

            if (stream.rtcCamera != null) {
                stream.rtcCamera.stopCapture();

            } else if (stream.camera2TextureView != null) {

                stream.camera2TextureView.stopCamera();
            }

            //断开Video推流
            int ret1 = MediaHelper.stopPublishVideo(videoStreamId);

            LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                    WxSDKUrlUtils.getInstance().getMediaPortPub(),
                    ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", stream.streamId,
                    stream.width, stream.height, stream.bitrate, stream.fps);

            if (stream.surfaceView != null) {
                stream.surfaceView.release();
            }
        }
    }


    //自己断开音频
    public void stopAudio() {

        //检测推流
        if (isPublishAudio()) {

            // isPublishAudio returning true guarantees streamIdList holds at least two ids, so
            // get(0) cannot go out of range here.
            final long audioStreamId = WxSDK.streamIdList.get(0);

            Stream streamAudio = publishMap.get(audioStreamId);
            if (SdkUtils.isNotEmpty(streamAudio)) {

                //断开Audio推流
                int ret = MediaHelper.stopPublishAudio(audioStreamId);

                LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                        WxSDKUrlUtils.getInstance().getMediaPortPub(),
                        ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", streamAudio.streamId,
                        0, 0, 0, 0);
            }
        }

        if (playMap == null || playMap.size() == 0) {
            return;
        }

        for (Stream stream : playMap.values()) {
            if (stream.type.equals("AUDIO")) {
                //断开Audio拉流
                int ret1 = MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);

                LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                        WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                        ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                        0, 0, 0, 0);
            }
        }
    }


    //自己开启音频
    public void startAudio() {

        //检测推流
        if (isPublishAudio()) {

            final long audioStreamId = WxSDK.streamIdList.get(0);

            Stream streamAudio = publishMap.get(audioStreamId);

            if (SdkUtils.isNotEmpty(streamAudio)) {

                int audioReturn = MediaHelper.startPublishAudio(audioStreamId, streamAudio.userData);

                LogHelper.Media_StartPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                        WxSDKUrlUtils.getInstance().getMediaPortPub(),
                        audioReturn, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", audioStreamId,
                        0, 0, 0, 0);
            }
        }

        if (playMap == null || playMap.size() == 0) {
            return;
        }

        for (Stream stream : playMap.values()) {

            if (stream.type.equals("AUDIO")) {

                //启动本地拉流端口
                String sync = SdkJsonUtils.getSyncString(stream.userId, stream.index);
                //拉流并绑定一个sync 流，用于接收对方sync 包
                int audioReturn = MediaHelper.startPlayAudio(stream.streamIdLoc, stream.streamId, sync, stream.userData);

                LogHelper.Media_StartPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                        WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                        audioReturn, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                        0, 0, 0, 0);
            }
        }
    }


    /**
     * Stops every published stream at the engine and releases capture sources and renderers, but
     * does not remove the entries. isPublish and isPublishAudio keep reporting true afterwards,
     * and a later stopAllPublish sends the stop calls again.
     */
    public void elseDevicesOnLoginStopPublish() {
        if (publishMap == null || publishMap.size() == 0) {
            return;
        }

        for (Map.Entry<Long, Stream> entry : publishMap.entrySet()) {
            Stream stream = entry.getValue();
            if (SdkUtils.isNotEmpty(stream)) {
                if (stream.type.equals("AUDIO")) {
                    //断开Audio推流
                    int ret1 = MediaHelper.stopPublishAudio(stream.streamId);

                    LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                            WxSDKUrlUtils.getInstance().getMediaPortPub(),
                            ret1, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "audio", stream.streamId,
                            0, 0, 0, 0);

                } else if (stream.type.equals("VIDEO")) {
                    if (SdkUtils.isNotEmpty(stream.rtcCamera)) {
                        stream.rtcCamera.stopCapture();
                    } else if (SdkUtils.isNotEmpty(stream.camera2TextureView)) {

                        stream.camera2TextureView.stopCamera();
                    }

                    //断开Video推流
                    int ret = MediaHelper.stopPublishVideo(stream.streamId);

                    LogHelper.Media_StopPublish(WxSDKUrlUtils.getInstance().getMediaIpPub(),
                            WxSDKUrlUtils.getInstance().getMediaPortPub(),
                            ret, WxSDK.mDeviceId, WxSDK.mRoomId, mediaExtend, "video", stream.streamId,
                            stream.width, stream.height, stream.bitrate, stream.fps);

                    if (stream.surfaceView != null) {
                        stream.surfaceView.release();
                    }
                }
            }
        }
    }

    /**
     * Stops every played stream and releases video renderers while keeping all entries in playMap.
     * isPlay therefore stays true for them, and the retry thread still treats them as present.
     */
    public void elseDevicesOnLoginStopPlay() {
        if (playMap == null || playMap.size() == 0) {
            return;
        }

        for (Map.Entry<Long, Stream> entry : playMap.entrySet()) {
            Stream stream = entry.getValue();
            if (SdkUtils.isNotEmpty(stream)) {
                if (stream.type.equals("AUDIO")) {
                    //断开Audio拉流
                    int ret1 = MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);

                    LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                            WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                            ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "audio", stream.streamId,
                            0, 0, 0, 0);

                } else if (stream.type.equals("VIDEO")) {

                    int ret1 = MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);

                    LogHelper.Media_StopPlay(WxSDKUrlUtils.getInstance().getMediaIpPlay(),
                            WxSDKUrlUtils.getInstance().getMediaPortPlay(),
                            ret1, WxSDK.mDeviceId, stream.userId, stream.extend, "video", stream.streamId,
                            stream.width, stream.height, stream.bitrate, stream.fps);

                    if (stream.surfaceView != null) {
                        stream.surfaceView.release();
                    }
                }
            }
        }
    }
}
