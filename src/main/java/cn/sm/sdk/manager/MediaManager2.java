/*
 * Manages this device's outgoing audio and video streams and the remote streams it receives, using
 * the native media calls in MediaHelper and rtc_impl. Two maps keyed by server stream id record
 * what is being published and what is being played. The status checks, stop methods, retry loops
 * and lifecycle hooks all read and change these maps, so a stream must have an entry to be
 * stopped, resumed or retried. Blocking native calls run on new background threads, and results
 * come back through ReceiptCallback, often on that worker thread. onStop and onRestart pause and
 * resume video while keeping map entries; onDestroy empties both maps, and only onCreate makes the
 * manager accept new starts again.
 */
package cn.sm.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.Surface;
import android.view.WindowManager;

import cn.sm.sdk.config.SdkConstant;
import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.manager.listener.MediaManagerListener2;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.GetGStreamCountCallback;
import cn.sm.sdk.requestcallback.GetStreamListCallback;
import cn.sm.sdk.utils.SdkJsonUtils;
import cn.sm.sdk.utils.SdkUtils;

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
 * Every publish path reads the audio id from element 0 and the video id from element 1 of
 * WxSDK.streamIdList, and refuses to start when that list is null or has fewer than two entries.
 */
public class MediaManager2 implements MediaManagerListener2 {

    /**
     * Local streams that are publishing or starting to publish. Each start adds its entry before
     * the native call, so a second call sees the stream as busy, and removes it again when the
     * start fails. Entries are changed from both caller threads and worker threads.
     */
    private Map<Long, Stream> publishMap = new ConcurrentHashMap<>(); //key 是 streamId
    /**
     * Remote streams being received. The stored Stream carries streamIdLoc and, for video, the
     * render view, and later stop, retry and resume calls read both back from here.
     */
    private Map<Long, Stream> playMap = new ConcurrentHashMap<>();///key 是streamId

    /**
     * Goes into the extend field and the userData of every stream built after it is set; streams
     * that are already publishing keep the value they were built with.
     */
    private String mediaExtend = "";

    /**
     * Foreground flag, false between onStop and onRestart. Publish and play starts check it, and
     * the video retry loops sleep while it is false.
     */
    private boolean isRun = true;
    /**
     * Set by onDestroy and cleared only by onCreate; volatile so the worker threads running the
     * retry loops see the change and give up.
     */
    private volatile boolean isDestory = false;

    /**
     * Resets both flags, so a manager reused after onDestroy accepts new publish and play requests
     * again.
     */
    @Override
    public void onCreate() {
        isRun = true;
        isDestory = false;
    }

    /**
     * Pauses only video: the publishMap and playMap entries stay so onRestart can rebuild them,
     * and audio publish and play keep running in the background.
     */
    @Override
    public void onStop() {
        isRun = false;
        stopPublishVideo();
        stopPlayVideo();
    }

    /**
     * Restarts video only for streams still present in the maps, using the size, bitrate, frame
     * rate, camera and view stored on each Stream when it was first started.
     */
    @Override
    public void onRestart() {
        isRun = true;
        startPublishVideo();
        startPlayVideo();
    }

    /**
     * Unlike onStop this empties both maps, so nothing is left for onRestart or the retry loops to
     * resume. The flag is set before the maps are cleared so a retry loop waking up meanwhile
     * returns instead of restarting a stream.
     */
    @Override
    public void onDestroy() {
        isDestory = true;
        stopAllPublish();
        stopAllPlay();
    }

    /**
     * Sends nothing unless WxSDK.mRoomId, mAppId, mOrganId and mUserId are all non-empty. The
     * index goes to the native call as a decimal string, together with the device type value and
     * the user and room names.
     */
    @Override
    public void setUserInfo(int index) {
        if (SdkUtils.isEmpty(WxSDK.mRoomId)) {
            return;
        }
        if (SdkUtils.isEmpty(WxSDK.mAppId)) {
            return;
        }
        if (SdkUtils.isEmpty(WxSDK.mOrganId)) {
            return;
        }
        if (SdkUtils.isEmpty(WxSDK.mUserId)) {
            return;
        }
        rtc_impl.GetInstance().AveSetUserInfo(WxSDK.mAppId, WxSDK.mOrganId, WxSDK.mUserId, WxSDK.mRoomId, String.valueOf(index), WxSDK.mDeviceType.value(), WxSDK.mUserName, WxSDK.mRoomName);
    }


    /**
     * The callback is stored in WxSDKManager before the request is sent and the reply is not
     * handled in this class. A later call replaces a callback still waiting. An empty room id
     * reports the error at once and clears the stored callback.
     */
    @Override
    public void getStreamCount(GetGStreamCountCallback getGStreamCountCallback) {
        WxSDKManager.setGetGStreamCountCallback(getGStreamCountCallback);
        if (SdkUtils.isEmpty(WxSDK.mRoomId)) {
            if (WxSDKManager.getGetGStreamCountCallback() != null) {
                WxSDKManager.getGetGStreamCountCallback().error("WxSDK.mGroupId=" + WxSDK.mRoomId);
                WxSDKManager.setGetGStreamCountCallback(null);
            }
            return;
        }
        // Each request gets a fresh id from SdkUtils.getUUID, and all device types are counted.
        wxsignal.GetInstance().GetGStreamCount(SdkUtils.getUUID(), WxSDK.mRoomId, DeviceType.ALL.value(), 0, 0, "");
    }


    /**
     * Wraps the caller's callback in a one-shot GetStreamListCallback registered in WxSDKManager.
     * The wrapper converts the raw CGStreamInfo list and unregisters itself after its first
     * success or error. Only one list request can wait at a time, so this method and
     * getStreamListUnPlay replace each other's pending callback.
     */
    @Override
    public void getStreamList(ReceiptCallback<List<Stream>> getStreamListCallback) {
        if (SdkUtils.isEmpty(WxSDK.mRoomId)) {
            if (getStreamListCallback != null) {
                getStreamListCallback.error("WxSDK.mGroupId=" + WxSDK.mRoomId);
            }
            return;
        }
        WxSDKManager.setGetStreamListCallback(new GetStreamListCallback() {
            @Override
            public void success(String requestId, String roomId, int role, ArrayList<CGStreamInfo> streams, long index) {
                // A null list is reported as an error; a non-null list, even an empty one, goes on
                // to the conversion.
                if (streams == null) {
                    if (getStreamListCallback != null) {
                        getStreamListCallback.error("GetGStreamList return size=0");
                        WxSDKManager.setGetStreamListCallback(null);
                    }
                    return;
                }
                if (getStreamListCallback != null) {
                    List<Stream> list = SdkJsonUtils.transformStreamInfoToStream(streams);
                    getStreamListCallback.success(list);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }

            @Override
            public void error(Object o) {
                if (getStreamListCallback != null) {
                    getStreamListCallback.error(o);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }
        });
        // Requests up to WxSDK.PERCOUNT streams of all device types in the current room.
        wxsignal.GetInstance().GetGStreamList(SdkUtils.getUUID(), WxSDK.mRoomId, DeviceType.ALL.value(), WxSDK.PERCOUNT, 0, 0, true, "");
    }

    /**
     * Same request and one-shot wrapper as getStreamList; only the conversion differs, using
     * SdkJsonUtils.transformStreamInfoToStreamUnPlay.
     */
    @Override
    public void getStreamListUnPlay(ReceiptCallback<List<Stream>> getStreamListCallback) {
        if (SdkUtils.isEmpty(WxSDK.mRoomId)) {
            if (getStreamListCallback != null) {
                getStreamListCallback.error("WxSDK.mGroupId=" + WxSDK.mRoomId);
            }
            return;
        }
        WxSDKManager.setGetStreamListCallback(new GetStreamListCallback() {
            @Override
            public void success(String requestId, String roomId, int role, ArrayList<CGStreamInfo> streams, long index) {
                if (streams == null) {
                    if (getStreamListCallback != null) {
                        getStreamListCallback.error("GetGStreamList return size=0");
                        WxSDKManager.setGetStreamListCallback(null);
                    }
                    return;
                }

                if (getStreamListCallback != null) {
                    List<Stream> list = SdkJsonUtils.transformStreamInfoToStreamUnPlay(streams);
                    getStreamListCallback.success(list);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }

            @Override
            public void error(Object error) {
                if (getStreamListCallback != null) {
                    getStreamListCallback.error(error);
                    WxSDKManager.setGetStreamListCallback(null);
                }
            }
        });
        wxsignal.GetInstance().GetGStreamList(SdkUtils.getUUID(), WxSDK.mRoomId, DeviceType.ALL.value(), WxSDK.PERCOUNT, 0, 0, true, "");
    }

    /**
     * Kept until changed and read when each stream is built, so it affects only streams published
     * after this call.
     */
    @Override
    public void setStartPublishMediaExtend(String extend) {
        this.mediaExtend = extend;
    }

    /**
     * Checks run in order: view, both streams already publishing, background, stream ids. Audio
     * and then video start on one worker thread, and the RtcCamera is created only after the
     * native video publish succeeds. The callback receives the list of streams that ended up
     * publishing.
     */
    @Override
    public void startPublish(SurfaceViewRenderer surfaceView, CameraId cameraId, int width, int height, int kbps, int fps, ReceiptCallback<List<Stream>> callback) {
        if (SdkUtils.isEmpty(surfaceView)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(surfaceView)");
            }
            return;
        }
        //在发布之前先检查isPublish，如果已经处于成功发布rtc状态了，直接返回
        if (isPublish()) {
            if (callback != null) {
                callback.error("isPublish = true");
            }
            return;
        }
        // Read on the calling thread; the worker checks again after the native calls, because the
        // app can go to the background while they run.
        if (!isRun || isDestory) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("后台状态，发布失败");
            }
            return;
        }

        // Both ids are read before the thread starts, so the worker uses the ids present at call
        // time.
        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("streamIdList == null || streamIdList.size() < 2");
            }
            return;
        }

        long audioStreamId = WxSDK.streamIdList.get(0);
        long videoStreamId = WxSDK.streamIdList.get(1);

        // Collects the streams that end up publishing and is handed whole to the success callback;
        // every failure path clears it before reporting the error.
        List<Stream> streamList = new ArrayList<>();
        //为了 防止阻塞主线程
        new Thread(() -> {
            //先发布语音流
            Stream streamAudio = new Stream();
            streamAudio.appId = WxSDK.mAppId;
            streamAudio.organId = WxSDK.mOrganId;
            streamAudio.devType = DeviceType.ANDROID.value();
            streamAudio.userId = WxSDK.mUserId;
            streamAudio.roomId = WxSDK.mRoomId;

            // The audio stream's userData also holds width, height, kbps and fps, the same string
            // the video stream gets below.
            streamAudio.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, kbps, fps);
            streamAudio.index = 0;
            streamAudio.extend = mediaExtend;
            streamAudio.type = "AUDIO";//区别于视频
            streamAudio.streamId = audioStreamId;
            //先加入集合做防重复
            publishMap.put(audioStreamId, streamAudio);
            streamList.add(streamAudio);
            // Any non-zero return counts as failure: the map entry and the list are rolled back,
            // and stopPublishAudio is still called before the error is reported.
            int errorCodeAudio = MediaHelper.startPublishAudio(streamAudio.streamId, streamAudio.userData);
            //如果语音发布失败，直接返回
            if (errorCodeAudio != 0) {
                publishMap.remove(audioStreamId);
                streamList.clear();
                MediaHelper.stopPublishAudio(audioStreamId);

                if (callback != null) {
                    callback.error("startPublishAudio fail");
                }
                return;
            }
            //然后发布视频流
            Stream streamVideo = new Stream();
            streamVideo.appId = WxSDK.mAppId;
            streamVideo.organId = WxSDK.mOrganId;
            streamVideo.devType = DeviceType.ANDROID.value();
            streamVideo.userId = WxSDK.mUserId;
            streamVideo.roomId = WxSDK.mRoomId;

            streamVideo.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, kbps, fps);
            streamVideo.index = 0;
            streamVideo.extend = mediaExtend;
            streamVideo.type = "VIDEO";//区别于音频
            streamVideo.streamId = videoStreamId;
            streamVideo.width = width;
            streamVideo.height = height;
            streamVideo.bitrate = kbps;
            streamVideo.fps = fps;
            streamVideo.surfaceView = surfaceView;
            streamVideo.cameraId = cameraId.value();

            //先加入集合做防重复
            publishMap.put(videoStreamId, streamVideo);
            streamList.add(streamVideo);
            // Mode 1 is passed for the SurfaceViewRenderer capture path and 3 for the
            // Camera2TextureView path, and rePublishRelease picks between them the same way.
            int errorCodeVideo = MediaHelper.startPublishVideo(1, streamVideo.streamId, streamVideo.bitrate, streamVideo.width, streamVideo.height, streamVideo.fps, streamVideo.userData);
            // On video failure the audio started above is withdrawn as well.
            if (errorCodeVideo != 0) {
                publishMap.remove(videoStreamId);
                streamList.clear();
                publishMap.remove(audioStreamId);
                MediaHelper.stopPublishAudio(audioStreamId);
                MediaHelper.stopPublishVideo(streamVideo.streamId);
                if (callback != null) {
                    callback.error("startPublishVideo fail");
                }
                return;
            }

            // If the app went to the background during the native calls, video is withdrawn but
            // audio stays publishing, and the callback still reports success with a list holding
            // only the audio stream.
            if (!isRun || isDestory) {
                publishMap.remove(videoStreamId);
                streamList.remove(streamVideo);
                MediaHelper.stopPublishVideo(streamVideo.streamId);
                if (callback != null) {
                    callback.success(streamList);
                }
                return;
            }

            // Capture starts only after the native publish succeeded. SetStreamId ties the camera
            // to the native video stream, and the camera is kept on the Stream so the stop and
            // switch methods can reach it.
            RtcCamera rtcCamera = new RtcCamera(WxSDKManager.getContext(), cameraId.value());
            rtcCamera.startCapture(surfaceView.getHolder(), streamVideo.width, streamVideo.height, fps);
            // The preview rotation comes from getRotation for this camera id and the current
            // display rotation.
            rtcCamera.setPreviewRotation(getRotation(cameraId.value()));
            rtcCamera.SetStreamId(streamVideo.streamId);
            streamVideo.rtcCamera = rtcCamera;
            if (callback != null) {
                callback.success(streamList);
            }
        }).start();
    }

    /**
     * Same checks in the same order as the SurfaceViewRenderer overload, but both map entries and
     * the camera start on the calling thread before any native publish; only the native audio and
     * video starts run on the worker.
     */
    @Override
    public void startPublish(Camera2TextureView camera2TextureView, CameraId cameraId, int width, int height, int kbps, int fps, ReceiptCallback<List<Stream>> callback) {
        if (SdkUtils.isEmpty(camera2TextureView)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(nrCamera2)");
            }
            return;
        }
        //在发布之前先检查isPublish，如果已经处于成功发布rtc状态了，直接返回
        if (isPublish()) {
            if (callback != null) {
                callback.error("isPublish = true");
            }
            return;
        }
        if (!isRun || isDestory) {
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

        long audioStreamId = WxSDK.streamIdList.get(0);
        long videoStreamId = WxSDK.streamIdList.get(1);
        List<Stream> streamList = new ArrayList<>();
        //先发布语音流
        Stream streamAudio = new Stream();
        streamAudio.appId = WxSDK.mAppId;
        streamAudio.organId = WxSDK.mOrganId;
        streamAudio.devType = DeviceType.ANDROID.value();
        streamAudio.userId = WxSDK.mUserId;
        streamAudio.roomId = WxSDK.mRoomId;

        streamAudio.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, kbps, fps);
        streamAudio.index = 0;
        streamAudio.extend = mediaExtend;
        streamAudio.type = "AUDIO";//区别于视频
        streamAudio.streamId = audioStreamId;

        //先加入集合做防重复
        publishMap.put(audioStreamId, streamAudio);
        streamList.add(streamAudio);
        //然后发布视频流
        Stream streamVideo = new Stream();
        streamVideo.appId = WxSDK.mAppId;
        streamVideo.organId = WxSDK.mOrganId;
        streamVideo.devType = DeviceType.ANDROID.value();
        streamVideo.userId = WxSDK.mUserId;
        streamVideo.roomId = WxSDK.mRoomId;

        streamVideo.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, kbps, fps);
        streamVideo.index = 0;
        streamVideo.extend = mediaExtend;
        streamVideo.type = "VIDEO";//区别于音频
        streamVideo.streamId = videoStreamId;
        streamVideo.width = width;
        streamVideo.height = height;
        streamVideo.bitrate = kbps;
        streamVideo.fps = fps;
        streamVideo.camera2TextureView = camera2TextureView;
        streamVideo.cameraId = cameraId.value();

        //先加入集合做防重复
        publishMap.put(videoStreamId, streamVideo);
        streamList.add(streamVideo);

        // The view is registered with IAveObserver and then started with the video stream id, the
        // camera id as a string, the size and the bitrate.
        IAveObserver.SetCamera(camera2TextureView);
        camera2TextureView.startCamera(streamVideo.streamId, String.valueOf(streamVideo.cameraId), streamVideo.width, streamVideo.height, streamVideo.bitrate);
        streamVideo.camera2TextureView = camera2TextureView;
        //为了 防止阻塞主线程
        new Thread(() -> {
            // The camera was already started on the calling thread, so an audio failure stops it
            // and removes both map entries, not just the audio one.
            int errorCodeAudio = MediaHelper.startPublishAudio(streamAudio.streamId, streamAudio.userData);
            //如果语音发布失败，直接返回
            if (errorCodeAudio != 0) {
                camera2TextureView.stopCamera();
                publishMap.remove(audioStreamId);
                publishMap.remove(videoStreamId);
                streamList.clear();
                MediaHelper.stopPublishAudio(streamAudio.streamId);
                if (callback != null) {
                    callback.error("startPublishAudio fail");
                }
                return;
            }
            // A video failure undoes everything started so far: camera, both map entries and both
            // native streams.
            int errorCodeVideo = MediaHelper.startPublishVideo(3, streamVideo.streamId, streamVideo.bitrate, streamVideo.width, streamVideo.height, streamVideo.fps, streamVideo.userData);
            if (errorCodeVideo != 0) {
                camera2TextureView.stopCamera();
                publishMap.remove(videoStreamId);
                streamList.clear();
                publishMap.remove(audioStreamId);
                MediaHelper.stopPublishAudio(audioStreamId);
                MediaHelper.stopPublishVideo(streamVideo.streamId);
                if (callback != null) {
                    callback.error("startPublishVideo fail");
                }
                return;
            }

            // As in the other overload, going to the background here stops the camera and video
            // but keeps audio, and success is reported with only the audio stream in the list.
            if (!isRun || isDestory) {
                camera2TextureView.stopCamera();
                publishMap.remove(videoStreamId);
                streamList.remove(streamVideo);
                MediaHelper.stopPublishVideo(streamVideo.streamId);
                if (callback != null) {
                    callback.success(streamList);
                }
                return;
            }
            if (callback != null) {
                callback.success(streamList);
            }
        }).start();
    }

    /**
     * Publishes audio alone, with no view and no foreground check, so it can start while the app
     * is in the background. Only element 0 of streamIdList is used, though the list must still
     * hold two ids.
     */
    @Override
    public void startPublishAudio(ReceiptCallback<List<Stream>> callback) {
        //在发布之前先检查isPublishAudio，如果已经处于成功发布rtc状态了，直接返回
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
        //为了 防止阻塞主线程
        new Thread(() -> {

            long audioStreamId = WxSDK.streamIdList.get(0);

            //先发布语音流
            Stream streamAudio = new Stream();
            streamAudio.appId = WxSDK.mAppId;
            streamAudio.organId = WxSDK.mOrganId;
            streamAudio.devType = DeviceType.ANDROID.value();
            streamAudio.userId = WxSDK.mUserId;
            streamAudio.roomId = WxSDK.mRoomId;
            // No video settings are passed to this method, so formatUserData gets the fixed values
            // 320, 180, 800 and 15 in their places.
            streamAudio.userData = SdkJsonUtils.formatUserData(mediaExtend, 320, 180, 800, 15);
            streamAudio.index = 0;
            streamAudio.extend = mediaExtend;
            streamAudio.type = "AUDIO";//区别于视频
            streamAudio.streamId = audioStreamId;
            //先加入集合做防重复
            publishMap.put(audioStreamId, streamAudio);
            int errorCodeAudio = MediaHelper.startPublishAudio(streamAudio.streamId, streamAudio.userData);
            //如果语音发布失败，直接返回
            if (errorCodeAudio != 0) {
                publishMap.remove(audioStreamId);
                MediaHelper.stopPublishAudio(streamAudio.streamId);
                if (callback != null) {
                    callback.error("startPublishAudio fail");
                }
                return;
            }
            if (callback != null) {
                // The success list is a new single-element list holding only the audio stream.
                List<Stream> list = new ArrayList<>();
                list.add(streamAudio);
                callback.success(list);
            }
        }).start();
    }

    /**
     * Publishes video alone with a SurfaceViewRenderer; audio state is not checked. Unlike the
     * combined publish, going to the background after a successful native start ends in an error
     * callback, not a partial success.
     */
    @Override
    public void startPublishVideo(SurfaceViewRenderer surfaceView, CameraId cameraId, int width, int height, int kbps, int fps, ReceiptCallback<List<Stream>> callback) {
        //在发布之前先检查isPublishVideo，如果已经处于成功发布rtc状态了，直接返回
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

        if (!isRun || isDestory) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("在后台，视频发布失败");
            }
            return;
        }

        //为了 防止阻塞主线程
        new Thread(() -> {

            // The video id is read inside the worker, after the size check made on the calling
            // thread.
            long videoStreamId = WxSDK.streamIdList.get(1);

            Stream streamVideo = new Stream();
            streamVideo.appId = WxSDK.mAppId;
            streamVideo.organId = WxSDK.mOrganId;
            streamVideo.devType = DeviceType.ANDROID.value();
            streamVideo.userId = WxSDK.mUserId;
            streamVideo.roomId = WxSDK.mRoomId;

            streamVideo.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, kbps, fps);
            streamVideo.index = 0;
            streamVideo.extend = mediaExtend;
            streamVideo.type = "VIDEO";//区别于音频
            streamVideo.streamId = videoStreamId;
            streamVideo.width = width;
            streamVideo.height = height;
            streamVideo.bitrate = kbps;
            streamVideo.fps = fps;
            streamVideo.surfaceView = surfaceView;
            streamVideo.cameraId = cameraId.value();
            //先加入集合做防重复
            publishMap.put(videoStreamId, streamVideo);
            int errorCodeVideo = MediaHelper.startPublishVideo(1, streamVideo.streamId, streamVideo.bitrate, streamVideo.width, streamVideo.height, streamVideo.fps, streamVideo.userData);
            if (errorCodeVideo != 0) {
                publishMap.remove(videoStreamId);
                MediaHelper.stopPublishVideo(streamVideo.streamId);
                if (callback != null) {
                    callback.error("startPublishVideo fail");
                }
                return;
            }
            // The native video was already started here, so it is stopped again before the error
            // is reported.
            if (!isRun || isDestory) {
                publishMap.remove(videoStreamId);
                MediaHelper.stopPublishVideo(streamVideo.streamId);
                if (callback != null) {
                    callback.error("!isRun || isDestory");
                }
                return;
            }
            // Same capture setup as the combined publish: the camera is built only after the
            // native video publish returned 0.
            RtcCamera rtcCamera = new RtcCamera(WxSDKManager.getContext(), cameraId.value());
            rtcCamera.startCapture(surfaceView.getHolder(), streamVideo.width, streamVideo.height, streamVideo.fps);
            rtcCamera.setPreviewRotation(getRotation(cameraId.value()));
            rtcCamera.SetStreamId(streamVideo.streamId);
            streamVideo.rtcCamera = rtcCamera;
            if (callback != null) {
                List<Stream> list = new ArrayList<>();
                list.add(streamVideo);
                callback.success(list);
            }
        }).start();
    }

    /**
     * Camera2TextureView version: the map entry and the camera start on the calling thread, and
     * only the native video publish runs on the worker.
     */
    @Override
    public void startPublishVideo(Camera2TextureView camera2TextureView, CameraId cameraId, int width, int height, int kbps, int fps, ReceiptCallback<List<Stream>> callback) {

        //在发布之前先检查isPublishVideo，如果已经处于成功发布rtc状态了，直接返回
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
        //如果不是处于在前台
        if (!isRun || isDestory) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("在后台，视频发布失败");
            }
            return;
        }

        long videoStreamId = WxSDK.streamIdList.get(1);

        Stream streamVideo = new Stream();
        streamVideo.appId = WxSDK.mAppId;
        streamVideo.organId = WxSDK.mOrganId;
        streamVideo.devType = DeviceType.ANDROID.value();
        streamVideo.userId = WxSDK.mUserId;
        streamVideo.roomId = WxSDK.mRoomId;

        streamVideo.userData = SdkJsonUtils.formatUserData(mediaExtend, width, height, kbps, fps);
        streamVideo.index = 0;
        streamVideo.extend = mediaExtend;
        streamVideo.type = "VIDEO";//区别于音频
        streamVideo.streamId = videoStreamId;
        streamVideo.width = width;
        streamVideo.height = height;
        streamVideo.bitrate = kbps;
        streamVideo.fps = fps;
        streamVideo.camera2TextureView = camera2TextureView;
        streamVideo.cameraId = cameraId.value();

        //先加入集合做防重复
        publishMap.put(videoStreamId, streamVideo);

        // The camera is registered and started with the stream id it will feed before the worker
        // calls the native publish.
        IAveObserver.SetCamera(camera2TextureView);
        camera2TextureView.startCamera(streamVideo.streamId, String.valueOf(streamVideo.cameraId), streamVideo.width, streamVideo.height, streamVideo.bitrate);
        streamVideo.camera2TextureView = camera2TextureView;

        //为了 防止阻塞主线程
        new Thread(() -> {

            // A failed start stops the camera, removes the entry and stops the native video,
            // leaving nothing of this call behind.
            int errorCodeVideo = MediaHelper.startPublishVideo(3, streamVideo.streamId, streamVideo.bitrate, streamVideo.width, streamVideo.height, streamVideo.fps, streamVideo.userData);
            if (errorCodeVideo != 0) {
                camera2TextureView.stopCamera();
                publishMap.remove(videoStreamId);
                MediaHelper.stopPublishVideo(streamVideo.streamId);
                if (callback != null) {
                    callback.error("startPublishVideo fail");
                }
                return;
            }

            if (!isRun || isDestory) {
                //如果发布视频成功前 恰好已经在 后台，那之前的所有工作全部作废
                camera2TextureView.stopCamera();
                publishMap.remove(videoStreamId);
                MediaHelper.stopPublishVideo(streamVideo.streamId);
                if (callback != null) {
                    callback.error("!isRun || isDestory");
                }
                return;
            }
            if (callback != null) {
                List<Stream> list = new ArrayList<>();
                list.add(streamVideo);
                callback.success(list);
            }
        }).start();
    }

    /**
     * Requires audio to be in publishMap. The entry is removed on the worker only after the native
     * stop returns, so isPublishAudio stays true until then and the success callback fires on the
     * worker.
     */
    @Override
    public void stopPublishAudio(ReceiptCallback<String> callback) {
        //如果音频流没有在发布，直接返回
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

        // The entry is read again because the map can change between the isPublishAudio check and
        // this lookup.
        long audioStreamId = WxSDK.streamIdList.get(0);
        //获取 现有的正在发布 的音频流
        Stream streamAudio = publishMap.get(audioStreamId);
        if (SdkUtils.isEmpty(streamAudio)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(stream)");
            }
            return;
        }

        //为了 防止阻塞主线程
        new Thread(() -> {
            //先停止上传流
            MediaHelper.stopPublishAudio(audioStreamId);
            //删除
            publishMap.remove(audioStreamId);
            if (SdkUtils.isNotEmpty(callback)) {
                callback.success("stopPublishAudio success");
            }
        }).start();
    }

    /**
     * Camera stop, view release and map removal all happen on the calling thread; only the native
     * stop runs on a worker, so success is reported before that native call has finished.
     */
    @Override
    public void stopPublishVideo(ReceiptCallback<String> callback) {
        //如果视频流没有在发布，直接返回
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
        long videoStreamId = WxSDK.streamIdList.get(1);
        //获取 现有的正在发布 的视频流
        Stream streamVideo = publishMap.get(videoStreamId);
        if (SdkUtils.isEmpty(streamVideo)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(stream)");
            }
            return;
        }

        // A stream from the SurfaceViewRenderer path holds an RtcCamera and one from the
        // Camera2TextureView path holds the view; RtcCamera is checked first.
        if (streamVideo.rtcCamera != null) {
            streamVideo.rtcCamera.stopCapture();
        } else if (streamVideo.camera2TextureView != null) {
            streamVideo.camera2TextureView.stopCamera();
        }
        new Thread(() -> {
            //先停止上传视频流到服务器
            MediaHelper.stopPublishVideo(videoStreamId);
        }).start();
        // The SurfaceViewRenderer is released and then surfaceDestroyed is called with its own
        // holder.
        if (streamVideo.surfaceView != null) {
            streamVideo.surfaceView.release();
            streamVideo.surfaceView.surfaceDestroyed(streamVideo.surfaceView.getHolder());
        }
        //删除
        publishMap.remove(videoStreamId);
        if (SdkUtils.isNotEmpty(callback)) {
            callback.success("stopPublishVideo success");
        }
    }

    /**
     * Stops whichever of the two streams is publishing; success is reported even if only one of
     * them was.
     */
    @Override
    public void stopPublish(ReceiptCallback<String> callback) {
        //如果音频流和视频流都没有在发布，直接返回
        if (!isPublishAudio() && !isPublishVideo()) {
            if (callback != null) {
                callback.error("isPublish = false");
            }
            return;
        }

        // isPublishAudio and isPublishVideo both return false when streamIdList is null or shorter
        // than two, so passing the check above means both ids exist here.
        long audioStreamId = WxSDK.streamIdList.get(0);
        long videoStreamId = WxSDK.streamIdList.get(1);

        //获取 现有的正在发布 的音频流和视频流
        Stream streamAudio = publishMap.get(audioStreamId);
        Stream streamVideo = publishMap.get(videoStreamId);

        if (SdkUtils.isEmpty(streamAudio) && SdkUtils.isEmpty(streamVideo)) {
            if (SdkUtils.isNotEmpty(callback)) {
                callback.error("WxSdkUtils.isEmpty(streamAudio) && WxSdkUtils.isEmpty(streamVideo)");
            }
            return;
        }
        // Here the audio entry is removed at once, not after the native stop as in
        // stopPublishAudio, so isPublishAudio turns false before the native stop finishes.
        if (SdkUtils.isNotEmpty(streamAudio)) {
            //为了 防止阻塞主线程
            new Thread(() -> {
                //先停止上传流
                MediaHelper.stopPublishAudio(audioStreamId);
            }).start();
            //删除
            publishMap.remove(audioStreamId);
        }
        // Same teardown as stopPublishVideo: camera, native stop on a worker, view release, then
        // removal.
        if (SdkUtils.isNotEmpty(streamVideo)) {
            if (streamVideo.rtcCamera != null) {
                streamVideo.rtcCamera.stopCapture();
            } else if (streamVideo.camera2TextureView != null) {
                streamVideo.camera2TextureView.stopCamera();
            }
            //为了 防止阻塞主线程
            new Thread(() -> {
                //先停止发布到服务器
                MediaHelper.stopPublishVideo(videoStreamId);
            }).start();
            if (streamVideo.surfaceView != null) {
                streamVideo.surfaceView.release();
                streamVideo.surfaceView.surfaceDestroyed(streamVideo.surfaceView.getHolder());
            }
            //删除
            publishMap.remove(videoStreamId);
        }
        if (SdkUtils.isNotEmpty(callback)) {
            callback.success("stopPublish success");
        }
    }

    /**
     * Empties publishMap whatever ids it holds, not only the two from streamIdList. Each entry is
     * removed before its stop so concurrent checks see it gone, and every native stop runs on its
     * own new thread.
     */
    @Override
    public void stopAllPublish() {
        if (publishMap == null || publishMap.size() == 0) {
            return;
        }

        Iterator<Map.Entry<Long, Stream>> iterator = publishMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Stream stream = iterator.next().getValue();
            iterator.remove();
            if (SdkUtils.isNotEmpty(stream)) {
                // Stream.type is compared with the exact strings AUDIO and VIDEO set by the
                // publish methods; an entry of any other type is removed with no native stop.
                if (stream.type.equals("AUDIO")) {
                    //为了 防止阻塞主线程
                    new Thread(() -> {
                        //先停止上传流
                        MediaHelper.stopPublishAudio(stream.streamId);
                    }).start();

                } else if (stream.type.equals("VIDEO")) {
                    if (SdkUtils.isNotEmpty(stream.rtcCamera)) {
                        stream.rtcCamera.stopCapture();
                    } else if (SdkUtils.isNotEmpty(stream.camera2TextureView)) {
                        stream.camera2TextureView.stopCamera();
                    }
                    //为了 防止阻塞主线程
                    new Thread(() -> {
                        //先停止发布到服务器
                        MediaHelper.stopPublishVideo(stream.streamId);
                    }).start();
                    if (stream.surfaceView != null) {
                        stream.surfaceView.release();
                        stream.surfaceView.surfaceDestroyed(stream.surfaceView.getHolder());
                    }
                }
            }
        }
    }

    /**
     * Rejects a null stream, a stream already in playMap, or a non-audio type. The entry is added
     * on the calling thread, so a second call for the same stream fails at isPlay even while the
     * first is still starting.
     */
    @Override
    public void startPlayAudio(Stream stream, ReceiptCallback<String> callback) {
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
        //此处 我们给 和 流id  映射的 playId 加10000 防止区间冲突
        stream.streamIdLoc = stream.streamId + SdkConstant.PLAY_ADD;
        // The caller's own Stream object is stored and later read back, including the streamIdLoc
        // written into it just above.
        playMap.put(stream.streamId, stream);

        //为了 防止阻塞主线程
        new Thread(() -> {
            // The sync key is built from the stream's userId and index; the native play gets the
            // local id, the server id, this key and the publisher's userData.
            String syncKey = SdkJsonUtils.getSyncString(stream.userId, stream.index);
            int errorCode = MediaHelper.startPlayAudio(stream.streamIdLoc, stream.streamId, syncKey, stream.userData);
            if (errorCode != 0) {
                //失败就删除
                playMap.remove(stream.streamId);
                //无论什么情况 停止播放
                MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);
                if (callback != null) {
                    callback.error("startPlayAudio fail");
                }
                return;
            }
            if (callback != null) {
                callback.success("startPlayAudio success");
            }
        }).start();
    }

    /**
     * Rejects a null view or stream, a stream already playing, or a non-video type. The view is
     * initialised with rtc_impl's shared EGL base context, aspect-fit scaling and no mirroring
     * before it is stored on the stream and the entry is added to playMap.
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
        //此处 我们给 和 流id  映射的 playId 加10000 防止区间冲突
        stream.streamIdLoc = stream.streamId + SdkConstant.PLAY_ADD;
        stream.surfaceView = surfaceView;
        playMap.put(stream.streamId, stream);
        //为了 防止阻塞主线程
        new Thread(() -> {
            // In the background the native start is skipped, yet the entry stays in playMap with
            // its view and success is reported; the private startPlayVideo called from onRestart
            // then starts it.
            if (isRun && !isDestory) {
                String syncKey = SdkJsonUtils.getSyncString(stream.userId, stream.index);
                int errorCode = MediaHelper.startPlayVideo(surfaceView, stream.streamIdLoc, stream.streamId, syncKey, stream.userData);
                if (errorCode != 0) {
                    //失败就删除
                    playMap.remove(stream.streamId);
                    //无论什么情况 停止播放
                    MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);
                    if (callback != null) {
                        callback.error("startPlayAudio fail");
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.success("startPlayAudio success");
            }
        }).start();
    }


    /**
     * 停止播放语音
     *
     * @param stream   停止对象
     * @param callback callback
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
        //直接传过来的是发布流 ，那我们要取出服务器针对该流的 播放流的对象
        new Thread(() -> {
            // Looked up on the worker, so a stop that runs first in between leads to the error
            // callback here.
            Stream storedStream = playMap.get(stream.streamId);
            if (SdkUtils.isEmpty(storedStream)) {
                if (callback != null) {
                    callback.error("streams = null");
                }
                return;
            }
            MediaHelper.stopPlayAudio(storedStream.streamIdLoc, storedStream.streamId);
            //被动删除
            playMap.remove(stream.streamId);
            if (callback != null) {
                callback.success("stopPlayAudio success");
            }
        }).start();
    }

    /**
     * Stops only the first audio stream in playMap whose userId matches; when a user has several,
     * the map's iteration order decides which one.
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
        //然后取出当前的playMap中 userId 对应的流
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
        if (!isPlay(streamResult)) {
            if (callback != null) {
                callback.error("isPlay = false");
            }
            return;
        }
        Stream finalStreamResult = streamResult;
        //为了 防止阻塞主线程
        new Thread(() -> {
            MediaHelper.stopPlayAudio(finalStreamResult.streamIdLoc, finalStreamResult.streamId);
            //被动删除
            playMap.remove(finalStreamResult.streamId);
            if (callback != null) {
                callback.success("stopPlayAudio success");
            }
        }).start();
    }

    /**
     * 停止接收视频
     *
     * @param stream
     * @param callback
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
        //直接传过来的是发布流 ，那我们要取出服务器针对该流的 播放流的对象
        Stream storedStream = playMap.get(stream.streamId);
        // Unlike stopPlayAudio(Stream), the lookup, view release and map removal all happen on the
        // calling thread.
        if (SdkUtils.isEmpty(storedStream)) {
            if (callback != null) {
                callback.error("streams = null");
            }
            return;
        }
        //为了 防止阻塞主线程
        new Thread(() -> {
            MediaHelper.stopPlayVideo(storedStream.streamIdLoc, storedStream.streamId);
        }).start();
        // Only the native stop waits on a worker, so success is reported before it finishes.
        if (storedStream.surfaceView != null) {
            storedStream.surfaceView.release();
            storedStream.surfaceView.surfaceDestroyed(storedStream.surfaceView.getHolder());
        }
        //被动删除
        playMap.remove(stream.streamId);
        if (callback != null) {
            callback.success("stopPlayVideo success");
        }
    }

    /**
     * Stops every matching video stream of the user, not only the first as the audio version does,
     * removing each through the iterator. Success is reported even when nothing matched.
     */
    @Override
    public void stopPlayVideo(String userId, ReceiptCallback<String> callback) {
        if (SdkUtils.isEmpty(userId) || playMap.size() == 0) {
            if (callback != null) {
                callback.error("userId = null || playMap.size() == 0");
            }
            return;
        }
        //然后取出当前的playMap中 userId 对应的流
        Iterator<Map.Entry<Long, Stream>> iterator = playMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Stream streamPlay = iterator.next().getValue();
            //同一个userId可能有多个播放流，所以一个接一个判断，直到所有移除完毕
            if (streamPlay.userId.equals(userId) && streamPlay.type.equals("VIDEO") && isPlay(streamPlay)) {
                //为了 防止阻塞主线程
                new Thread(() -> {
                    MediaHelper.stopPlayVideo(streamPlay.streamIdLoc, streamPlay.streamId);
                }).start();
                if (streamPlay.surfaceView != null) {
                    streamPlay.surfaceView.release();
                    streamPlay.surfaceView.surfaceDestroyed(streamPlay.surfaceView.getHolder());
                }
                //被动删除
                iterator.remove();
            }
        }
        if (callback != null) {
            callback.success("stopPlayVideo finished");
        }
    }

    /**
     * A zero id gets an error callback. Any entry with this server id is removed before its native
     * stop, whatever its type, and success is reported even if none matched.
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
                    iterator.remove();
                    if (stream.type.equals("AUDIO")) {
                        //为了 防止阻塞主线程
                        new Thread(() -> {
                            MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);
                        }).start();

                    } else if (stream.type.equals("VIDEO")) {
                        //为了 防止阻塞主线程
                        new Thread(() -> {
                            MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);
                        }).start();
                        if (stream.surfaceView != null) {
                            stream.surfaceView.release();
                            stream.surfaceView.surfaceDestroyed(stream.surfaceView.getHolder());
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
     * Removes and stops every stream, audio or video, whose userId equals the given one; success
     * is reported even if none matched.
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
                        //为了 防止阻塞主线程
                        new Thread(() -> {
                            MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);
                        }).start();

                    } else if (stream.type.equals("VIDEO")) {
                        //为了 防止阻塞主线程
                        new Thread(() -> {
                            MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);
                        }).start();
                        if (stream.surfaceView != null) {
                            stream.surfaceView.release();
                            stream.surfaceView.surfaceDestroyed(stream.surfaceView.getHolder());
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
     * 停止所有播放
     */
    @Override
    public void stopAllPlay() {
        if (playMap == null || playMap.size() == 0) {
            return;
        }
        // As in stopAllPublish, each entry is removed before its stop; video views are released on
        // the calling thread while native stops run on separate threads.
        Iterator<Map.Entry<Long, Stream>> iterator = playMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Stream stream = iterator.next().getValue();
            iterator.remove();
            if (SdkUtils.isNotEmpty(stream)) {
                if (stream.type.equals("AUDIO")) {
                    //为了 防止阻塞主线程
                    new Thread(() -> {
                        MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);
                    }).start();
                } else if (stream.type.equals("VIDEO")) {
                    //为了 防止阻塞主线程
                    new Thread(() -> {
                        MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);
                    }).start();
                    if (stream.surfaceView != null) {
                        stream.surfaceView.release();
                        stream.surfaceView.surfaceDestroyed(stream.surfaceView.getHolder());
                    }
                }
            }
        }
    }


    /**
     * 根据stream
     * 判断是不是要停止的对象(媒体必须要播放的对象）
     *
     * @param stream 停止对象
     * @return 根据stream 判断是不是已经播放
     */
    @Override
    public boolean isPlay(Stream stream) {
        // Membership is by server streamId only, so a different Stream object carrying the same id
        // also counts as playing.
        return playMap != null && playMap.size() != 0 && !SdkUtils.isEmpty(stream) && playMap.containsKey(stream.streamId);
    }


    @Override
    public boolean isPlay(long streamId) {
        // An id of 0 always reads as not playing.
        return playMap != null && playMap.size() != 0 && streamId != 0 && playMap.containsKey(streamId);
    }

    /**
     * 判断发布的音频流和视频流--是不是都在发布状态
     *
     * @return true 发布了 false 没发布
     */
    @Override
    public boolean isPublish() {
        boolean result = false;
        if (WxSDK.streamIdList != null && WxSDK.streamIdList.size() >= 2) {
            long audioStreamId = WxSDK.streamIdList.get(0);
            long videoStreamId = WxSDK.streamIdList.get(1);
            // Needs exactly two entries holding both ids, so audio alone or video alone gives
            // false, as does a map with any third entry.
            result = publishMap != null && publishMap.size() == 2 && publishMap.containsKey(audioStreamId)
                    && publishMap.containsKey(videoStreamId);
        }
        return result;
    }

    /**
     * 判断 音频流是不是正在发布
     *
     * @return true 在发布 false 没发布
     */
    @Override
    public boolean isPublishAudio() {
        // Looks only at the audio id; the video state does not matter.
        if (WxSDK.streamIdList != null && WxSDK.streamIdList.size() >= 2) {
            long audioStreamId = WxSDK.streamIdList.get(0);
            return publishMap != null && publishMap.size() != 0 && publishMap.containsKey(audioStreamId);
        }
        return false;
    }

    /**
     * 判断 视频流是不是正在发布
     *
     * @return true 在发布 false 没发布
     */
    @Override
    public boolean isPublishVideo() {
        // Looks only at the video id; the audio state does not matter.
        if (WxSDK.streamIdList != null && WxSDK.streamIdList.size() >= 2) {
            long videoStreamId = WxSDK.streamIdList.get(1);
            return publishMap != null && publishMap.size() != 0 && publishMap.containsKey(videoStreamId);
        }
        return false;
    }

    /**
     * 将音频输出模式改为扬声器模式
     *
     * @param activity 当前页面activity
     */
    @Override
    public void loudSpeaker(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // The volume keys then control the voice-call stream, the audio mode is set to in-call
            // and the speakerphone turned on. Any exception is printed and otherwise ignored.
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return;
            }
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将 音频输出模式选择为 听筒模式
     *
     * @param activity
     */
    @Override
    public void microSpeaker(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return;
            }
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            // Same steps as loudSpeaker except the speakerphone is turned off, so output goes to
            // the earpiece in call mode.
            audioManager.setSpeakerphoneOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 摄像头切换
     */
    @Override
    public void switchCamera() {
        //未发布 或者 不在前台的状态忽略该操作
        if (!isPublishVideo() || !isRun || isDestory) {
            return;
        }
        // No size check is needed here: isPublishVideo above already required two ids.
        Stream streamVideo = publishMap.get(WxSDK.streamIdList.get(1));
        if (SdkUtils.isNotEmpty(streamVideo)) {
            // Toggles: Back becomes Front and any other value becomes Back. Camera2TextureView is
            // tried first here, and the stored cameraId is updated even when the stream has
            // neither camera object.
            int cameraId = streamVideo.cameraId == CameraId.Back.value() ? CameraId.Front.value() : CameraId.Back.value();
            RtcCamera rtcCamera = streamVideo.rtcCamera;
            if (SdkUtils.isNotEmpty(streamVideo.camera2TextureView)) {
                streamVideo.camera2TextureView.switchCamera();
            } else if (SdkUtils.isNotEmpty(rtcCamera)) {
                rtcCamera.switchCamera(streamVideo.cameraId, cameraId);
            }
            streamVideo.cameraId = cameraId;
        }
    }

    /**
     * Mutes or unmutes the native input of the audio stream; ignored when audio is not publishing.
     */
    @Override
    public void setPublishAudioMute(boolean mute) {
        if (!isPublishAudio()) {
            return;
        }
        long audioStreamId = WxSDK.streamIdList.get(0);
        rtc_impl.GetInstance().AveSetInputMute(audioStreamId, mute);
    }

    /**
     * Returns the native speech input level, or 0 when audio is not publishing.
     */
    @Override
    public int getPublishAudioLevel() {
        if (!isPublishAudio()) {
            return 0;
        }
        return rtc_impl.GetInstance().AveGetSpeechInputLevel();
    }

    /**
     * The caller passes the server stream id, but the native level call needs the local
     * streamIdLoc stored with it. Returns 0 for id 0, a stream not playing, or an entry that
     * vanished meanwhile.
     */
    @Override
    public int getPlayAudioLevel(long streamId) {
        if (streamId == 0 || !isPlay(streamId)) {
            return 0;
        }
        Stream streamPlay = playMap.get(streamId);
        if (SdkUtils.isNotEmpty(streamPlay)) {
            return rtc_impl.GetInstance().AveGetSpeechOutputLevel(streamPlay.streamIdLoc);
        }
        return 0;
    }


    /**
     * Stops one published stream and then runs rePublishRelease on the same new thread, where
     * retries can sleep many times. A mediaType other than MEDIA_AUDIO or MEDIA_VIDEO skips the
     * stop and is treated as video by rePublishRelease.
     */
    public void rePublish(int mediaType, long streamId) {
        //为了 防止阻塞主线程
        new Thread(() -> {
            if (mediaType == SdkConstant.MEDIA_AUDIO) {
                //先停止
                MediaHelper.stopPublishAudio(streamId);
            } else if (mediaType == SdkConstant.MEDIA_VIDEO) {
                MediaHelper.stopPublishVideo(streamId);
            }
            rePublishRelease(mediaType, streamId);
        }).start();
    }

    /**
     * Gives up at once when destroyed or when the stream is no longer in publishMap, and this is
     * checked again after sleeps, so stopping the stream ends the retries. Each failed attempt
     * sleeps MEDIA_RE_TIME and then calls itself, adding one stack frame per retry.
     */
    private void rePublishRelease(int mediaType, long streamId) {
        if (isDestory) {
            return;
        }
        if (publishMap == null || publishMap.size() == 0) {
            return;
        }
        Stream streamReStart = publishMap.get(streamId);
        if (SdkUtils.isEmpty(streamReStart)) {
            return;
        }
        //如果此时的rtc连接还没有建立成功就 等5秒钟再建
        while (!WxSDK.isConnect()) {
            // Waits in steps of MEDIA_RE_TIME until WxSDK.isConnect returns true; the entry is
            // fetched again after each sleep because a stop may have removed it.
            try {
                Thread.sleep(SdkConstant.MEDIA_RE_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isDestory) {
                return;
            }
            streamReStart = publishMap.get(streamId);
            if (SdkUtils.isEmpty(streamReStart)) {
                return;
            }
        }

        // Audio is restarted from its stored userData whether or not the app is in the background.
        if (mediaType == SdkConstant.MEDIA_AUDIO) {
            int errorCodeStartPublishAudio = MediaHelper.startPublishAudio(streamReStart.streamId, streamReStart.userData);
            if (errorCodeStartPublishAudio != 0) {
                MediaHelper.stopPublishAudio(streamReStart.streamId);
                try {
                    Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isDestory) {
                    return;
                }
                rePublishRelease(mediaType, streamId);
            }
        } else {
            //如果没有处于后台
            if (isRun) {
                // The mode is 3 when the stored stream has a Camera2TextureView and 1 otherwise,
                // matching the publish methods. Only the native publish is restarted; the camera
                // is left as it is.
                int errorCode = MediaHelper.startPublishVideo(SdkUtils.isEmpty(streamReStart.camera2TextureView) ? 1 : 3, streamReStart.streamId, streamReStart.bitrate, streamReStart.width, streamReStart.height, streamReStart.fps, streamReStart.userData);
                if (errorCode == 0) {
                    if (!isRun || isDestory) {
                        return;
                    }
                } else {
                    MediaHelper.stopPublishVideo(streamReStart.streamId);
                    try {
                        Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (isDestory) {
                        return;
                    }
                    rePublishRelease(mediaType, streamId);
                }
            } else {
                // While in the background video is not started; the loop sleeps and tries again
                // until onRestart sets isRun or onDestroy sets isDestory.
                try {
                    Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isDestory) {
                    return;
                }
                rePublishRelease(mediaType, streamId);
            }
        }
    }

    /**
     * The stream is matched by its local streamIdLoc, not its server id, on the new thread, and
     * only the first match is used. Video is restarted only in the foreground; audio always is.
     */
    public void rePlay(int mediaType, long streamIdLoc) {
        //为了 防止阻塞主线程
        new Thread(() -> {
            if (playMap == null || playMap.size() == 0) {
                return;
            }
            for (Stream stream : playMap.values()) {
                if (mediaType == SdkConstant.MEDIA_VIDEO) {
                    if (stream.streamIdLoc == streamIdLoc) {
                        //先停止接收
                        MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);
                        //如果没有处于后台状态
                        if (isRun && !isDestory) {
                            rePlayRelease(mediaType, stream);
                        }
                        break;
                    }
                } else if (mediaType == SdkConstant.MEDIA_AUDIO) {
                    if (stream.streamIdLoc == streamIdLoc) {
                        //先停止接收
                        MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);
                        rePlayRelease(mediaType, stream);
                        break;
                    }
                }
            }
        }).start();


    }

    /**
     * Same retry rule as rePublishRelease: the loop goes on as long as the stream is in playMap.
     * Video waits while in the background; audio does not.
     */
    public void rePlayRelease(int mediaType, Stream stream) {
        if (isDestory) {
            return;
        }
        if (playMap == null || playMap.size() == 0) {
            return;
        }
        if (!playMap.containsKey(stream.streamId)) {
            return;
        }
        if (mediaType == SdkConstant.MEDIA_AUDIO) {
            // The sync key is rebuilt from userId and index on each attempt.
            String syncKey = SdkJsonUtils.getSyncString(stream.userId, stream.index);
            int errorCodeStartPlayAudio = MediaHelper.startPlayAudio(stream.streamIdLoc, stream.streamId, syncKey, stream.userData);
            if (errorCodeStartPlayAudio != 0) {
                MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);
                try {
                    Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isDestory) {
                    return;
                }
                rePlayRelease(mediaType, stream);
            }
        } else {
            //如果没有处于后台
            if (isRun) {
                String syncKey = SdkJsonUtils.getSyncString(stream.userId, stream.index);
                // Renders into the view stored when play started; the view is not initialised
                // again here.
                int errorCode = MediaHelper.startPlayVideo(stream.surfaceView, stream.streamIdLoc, stream.streamId, syncKey, stream.userData);
                if (errorCode != 0) {
                    MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);
                    try {
                        Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (isDestory) {
                        return;
                    }
                    rePlayRelease(mediaType, stream);
                }
            } else {
                try {
                    Thread.sleep(SdkConstant.MEDIA_RE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isDestory) {
                    return;
                }
                rePlayRelease(mediaType, stream);
            }
        }
    }


    /**
     * 获取相机要旋转的角度
     *
     * @param cameraId 摄像头id
     * @return int
     */
    private int getRotation(int cameraId) {
        // Combines the display rotation with the sensor orientation from the legacy Camera API.
        // Example: ROTATION_90 gives 90; for a back camera with orientation 90 this becomes 360 -
        // 90 = 270, and (90 + 270) % 360 = 0. A front camera with orientation 270 at ROTATION_90
        // gives (270 + 90) % 360 = 0.
        WindowManager wm = (WindowManager) WxSDKManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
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
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // For a back camera the display angle is subtracted; at ROTATION_0 this gives 360, which
        // the final modulo folds back, so orientation 90 yields (90 + 360) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            degrees = 360 - degrees;
        }
        return (info.orientation + degrees) % 360;
    }


    /**
     * 停止视频
     */
    private void stopPublishVideo() {
        // Pauses video for onStop: stops the camera, the native publish and the view, but leaves
        // the entry in publishMap so startPublishVideo can rebuild it from the stored settings on
        // onRestart.
        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            return;
        }
        long videoStreamId = WxSDK.streamIdList.get(1);
        if (publishMap == null || publishMap.size() == 0) {
            return;
        }

        //如果不存在 对应的  视频流 忽略
        if (!publishMap.containsKey(videoStreamId)) {
            return;
        }
        Stream streamVideo = publishMap.get(videoStreamId);
        if (SdkUtils.isNotEmpty(streamVideo)) {


            // RtcCamera is checked before Camera2TextureView, as in the public stop methods.
            if (streamVideo.rtcCamera != null) {
                streamVideo.rtcCamera.stopCapture();
            } else if (streamVideo.camera2TextureView != null) {
                streamVideo.camera2TextureView.stopCamera();
            }

            //为了 防止阻塞主线程
            new Thread(() -> {
                //先停止上传流
                MediaHelper.stopPublishVideo(videoStreamId);
            }).start();
            if (streamVideo.surfaceView != null) {
                streamVideo.surfaceView.release();
                streamVideo.surfaceView.surfaceDestroyed(streamVideo.surfaceView.getHolder());
            }
        }
    }

    /**
     * 重新启动 视频流上传
     */
    private void startPublishVideo() {
        // Resumes video for onRestart. The Camera2TextureView camera restarts on the calling
        // thread; the native publish runs on a worker after an 800 ms sleep. For the
        // SurfaceViewRenderer path a new RtcCamera replaces the one stopped in onStop, built only
        // after the native publish returns 0.
        if (WxSDK.streamIdList == null || WxSDK.streamIdList.size() < 2) {
            return;
        }
        long videoStreamId = WxSDK.streamIdList.get(1);
        if (publishMap == null || publishMap.size() == 0) {
            return;
        }
        //如果不存在 对应的  视频流 忽略
        if (!publishMap.containsKey(videoStreamId)) {
            return;
        }
        Stream streamVideo = publishMap.get(videoStreamId);
        if (SdkUtils.isNotEmpty(streamVideo)) {
            if (SdkUtils.isNotEmpty(streamVideo.camera2TextureView)) {
                streamVideo.camera2TextureView.startCamera(
                        streamVideo.streamId, String.valueOf(streamVideo.cameraId),
                        streamVideo.width, streamVideo.height, streamVideo.bitrate);
            }

            new Thread(() -> {
                //因为上面是启动线程所以得到下面的代码是有先后执行顺序的，并不代表摄像头已经启动
                //所以这里有适当的延时
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (SdkUtils.isEmpty(streamVideo.camera2TextureView)) {
                    int errorCodeVideo = MediaHelper.startPublishVideo(1, streamVideo.streamId, streamVideo.bitrate, streamVideo.width, streamVideo.height, streamVideo.fps, streamVideo.userData);
                    // On failure the entry stays in publishMap, so isPublishVideo still returns
                    // true for it.
                    if (errorCodeVideo != 0) {
                        MediaHelper.stopPublishVideo(streamVideo.streamId);
                        return;
                    }
                    RtcCamera rtcCamera = new RtcCamera(WxSDKManager.getContext(), streamVideo.cameraId);
                    // Capture goes to the same view that was stored on the stream when publishing
                    // first started.
                    rtcCamera.startCapture(streamVideo.surfaceView.getHolder(), streamVideo.width, streamVideo.height, streamVideo.fps);
                    rtcCamera.setPreviewRotation(getRotation(streamVideo.cameraId));
                    rtcCamera.SetStreamId(streamVideo.streamId);
                    streamVideo.rtcCamera = rtcCamera;
                } else {
                    int errorCodeVideo = MediaHelper.startPublishVideo(3, streamVideo.streamId, streamVideo.bitrate, streamVideo.width, streamVideo.height, streamVideo.fps, streamVideo.userData);
                    if (errorCodeVideo != 0) {
                        MediaHelper.stopPublishVideo(streamVideo.streamId);
                        streamVideo.camera2TextureView.stopCamera();
                    }
                }
            }).start();
        }
    }

    /**
     * Stops native reception of every video stream but keeps the entries and does not release
     * their views, so startPlayVideo can restart them.
     */
    private void stopPlayVideo() {
        if (playMap == null || playMap.size() == 0) {
            return;
        }
        new Thread(() -> {
            for (Stream stream : playMap.values()) {
                if (stream.type.equals("VIDEO")) {
                    MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);
                }
            }
        }).start();
    }

    /**
     * Restarts native reception for each video entry that has a view, skipping those without one;
     * return codes are not checked.
     */
    private void startPlayVideo() {
        if (playMap == null || playMap.size() == 0) {
            return;
        }
        new Thread(() -> {
            for (Stream stream : playMap.values()) {
                if (stream.type.equals("VIDEO")) {
                    if (stream.surfaceView != null) {
                        String syncKey = SdkJsonUtils.getSyncString(stream.userId, stream.index);
                        MediaHelper.startPlayVideo(stream.surfaceView, stream.streamIdLoc, stream.streamId, syncKey, stream.userData);
                    }
                }
            }
        }).start();
    }


    //在另一台设备登录--为了 防止阻塞主线程--停止发布
    public void elseDevicesOnLoginStopPublish() {
        // Stops native publishing and cameras but, unlike stopAllPublish, leaves every entry in
        // publishMap and releases no views.
        if (publishMap == null || publishMap.size() == 0) {
            return;
        }
        Iterator<Map.Entry<Long, Stream>> iterator = publishMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Stream stream = iterator.next().getValue();
            if (SdkUtils.isNotEmpty(stream)) {
                if (stream.type.equals("AUDIO")) {
                    //为了 防止阻塞主线程
                    new Thread(() -> {
                        //先停止上传流
                        MediaHelper.stopPublishAudio(stream.streamId);
                    }).start();
                } else if (stream.type.equals("VIDEO")) {
                    if (SdkUtils.isNotEmpty(stream.rtcCamera)) {
                        stream.rtcCamera.stopCapture();
                    } else if (SdkUtils.isNotEmpty(stream.camera2TextureView)) {
                        stream.camera2TextureView.stopCamera();
                    }
                    //为了 防止阻塞主线程
                    new Thread(() -> {
                        //先停止发布到服务器
                        MediaHelper.stopPublishVideo(stream.streamId);
                    }).start();
                }
            }
        }
    }


    //在另一台设备登录--为了 防止阻塞主线程--停止播放
    public void elseDevicesOnLoginStopPlay() {
        // Same for reception: only the native stops run, and playMap keeps all its entries.
        if (playMap == null || playMap.size() == 0) {
            return;
        }
        Iterator<Map.Entry<Long, Stream>> iterator = playMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Stream stream = iterator.next().getValue();
            if (SdkUtils.isNotEmpty(stream)) {
                if (stream.type.equals("AUDIO")) {
                    //为了 防止阻塞主线程
                    new Thread(() -> {
                        MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);
                    }).start();
                } else if (stream.type.equals("VIDEO")) {
                    //为了 防止阻塞主线程
                    new Thread(() -> {
                        MediaHelper.stopPlayVideo(stream.streamIdLoc, stream.streamId);
                    }).start();
                }
            }
        }
    }

    /**
     * Pauses all audio, sent and received, on one worker while keeping the map entries so
     * startAudio can resume them; video is not touched.
     */
    public void stopAudio() {
        //为了 防止阻塞主线程
        new Thread(() -> {
            if (isPublishAudio()) {
                long audioStreamId = WxSDK.streamIdList.get(0);
                Stream streamAudio = publishMap.get(audioStreamId);
                if (SdkUtils.isNotEmpty(streamAudio)) {
                    MediaHelper.stopPublishAudio(audioStreamId);
                }
            }
            if (playMap == null || playMap.size() == 0) {
                return;
            }
            for (Stream stream : playMap.values()) {
                if (stream.type.equals("AUDIO")) {
                    MediaHelper.stopPlayAudio(stream.streamIdLoc, stream.streamId);
                }
            }
        }).start();
    }

    /**
     * Counterpart of stopAudio: restarts the native audio publish from its stored userData and
     * each received audio stream with a fresh sync key, ignoring return codes.
     */
    public void startAudio() {
        //为了 防止阻塞主线程
        new Thread(() -> {
            if (isPublishAudio()) {
                long audioStreamId = WxSDK.streamIdList.get(0);
                Stream streamAudio = publishMap.get(audioStreamId);
                if (SdkUtils.isNotEmpty(streamAudio)) {
                    MediaHelper.startPublishAudio(audioStreamId, streamAudio.userData);
                }
            }
            if (playMap == null || playMap.size() == 0) {
                return;
            }
            for (Stream stream : playMap.values()) {
                if (stream.type.equals("AUDIO")) {
                    String syncKey = SdkJsonUtils.getSyncString(stream.userId, stream.index);
                    MediaHelper.startPlayAudio(stream.streamIdLoc, stream.streamId, syncKey, stream.userData);
                }
            }
        }).start();
    }
}
