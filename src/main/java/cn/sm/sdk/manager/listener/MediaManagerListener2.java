/*
 * Declares a second media contract close to MediaManagerListener. Its lifecycle adds onStop and
 * onRestart, and its query set is narrower. isPlay accepts only a Stream or a long id, and
 * getPlayAudioLevel only a long id. There is no group-scoped getStreamList, no isPlayVideo or
 * isPlayAudio, and no alterResolution. Speaker routing takes an Activity instead of a Context.
 */
package cn.sm.sdk.manager.listener;

import android.app.Activity;

import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.GetGStreamCountCallback;

import com.pritavik.Camera2TextureView;

import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public interface MediaManagerListener2 {

    void onCreate();

    void onDestroy();

    void onStop();

    void onRestart();

    boolean isPublish();

    void startPublish(Camera2TextureView Camera2TextureView, CameraId cameraId, int width, int height, int bitrate, int fps, ReceiptCallback<List<Stream>> callback);

    /**
     * The two startPublish overloads differ only in view type, Camera2TextureView or
     * SurfaceViewRenderer. Both take bitrate before fps.
     */
    void startPublish(SurfaceViewRenderer SurfaceViewRenderer, CameraId cameraId, int width, int height, int bitrate, int fps, ReceiptCallback<List<Stream>> callback);

    /**
     * 只推视频
     *
     * @param Camera2TextureView
     * @param cameraId
     * @param callback
     */
    void startPublishVideo(Camera2TextureView Camera2TextureView, CameraId cameraId, int width, int height, int bitrate, int fps, ReceiptCallback<List<Stream>> callback);

    void startPublishVideo(SurfaceViewRenderer SurfaceViewRenderer, CameraId cameraId, int width, int height, int bitrate, int fps, ReceiptCallback<List<Stream>> callback);

    /**
     * 推送音频
     *
     * @param callback
     */
    void startPublishAudio(ReceiptCallback<List<Stream>> callback);

    /**
     * 音视频停止推流
     *
     * @param callback
     */
    void stopPublish(ReceiptCallback<String> callback);

    /**
     * 视频停止推流
     *
     * @param callback
     */
    void stopPublishVideo(ReceiptCallback<String> callback);

    /**
     * 音频停止推流
     *
     * @param callback
     */
    void stopPublishAudio(ReceiptCallback<String> callback);

    void startPlayVideo(SurfaceViewRenderer SurfaceViewRenderer, Stream stream, ReceiptCallback<String> callback);

    void startPlayAudio(Stream stream, ReceiptCallback<String> callback);

    void stopPlay(String streamId, ReceiptCallback<String> callback);

    void stopPlay(long streamId, ReceiptCallback<String> callback);

    void stopPlayVideo(Stream stream, ReceiptCallback<String> callback);

    void stopPlayVideo(String streamId, ReceiptCallback<String> callback);

    void stopPlayAudio(Stream stream, ReceiptCallback<String> callback);

    void stopPlayAudio(String streamId, ReceiptCallback<String> callback);

    void stopAllPublish();

    void stopAllPlay();

    void setStartPublishMediaExtend(String mediaExtend);

    /**
     * The int parameter is named audience here and type in MediaManagerListener; only the name
     * differs, not the signature.
     */
    void setUserInfo(int audience);

    void switchCamera();

    /**
     * The publishing side's audio level needs no id. Remote levels need a long stream id through
     * getPlayAudioLevel.
     */
    int getPublishAudioLevel();

    void setPublishAudioMute(boolean mute);

    void getStreamCount(GetGStreamCountCallback getGStreamCountCallback);

    void getStreamList(ReceiptCallback<List<Stream>> callback);

    boolean isPublishVideo();

    boolean isPublishAudio();

    void loudSpeaker(Activity activity);

    /**
     * This microSpeaker takes an Activity and no resetOptions flag. A class implementing both
     * media interfaces therefore has to provide both signatures.
     */
    void microSpeaker(Activity activity);

    boolean isPlay(Stream stream);

    boolean isPlay(long mLocalStreamId);

    int getPlayAudioLevel(long streamId);

    void getStreamListUnPlay(ReceiptCallback<List<Stream>> callback);
}
