/*
 * Declares the media contract: the onCreate and onDestroy hooks, publishing local video and audio,
 * playing remote streams, and querying stream state, counts and audio levels. Start, stop and list
 * calls report asynchronously through a ReceiptCallback. Starts and stream lists receive a
 * List<Stream>, and stops receive a String. State checks such as isPublish and isPlay return at
 * once. Several stop and query calls are overloaded to take a stream as a Stream, a String id or a
 * long id.
 */
package cn.sm.sdk.manager.listener;

import android.content.Context;

import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.GetGStreamCountCallback;

import com.pritavik.Camera2TextureView;

import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public interface MediaManagerListener {

    void onCreate();

    void onDestroy();

    boolean isPublish();

    /**
     * The bitrate is in kilobits per second. On success the callback receives the published
     * streams as a List<Stream>.
     */
    void startPublish(Camera2TextureView Camera2TextureView, CameraId cameraId, int width, int height, int bitrate, int fps, ReceiptCallback<List<Stream>> callback);

    /**
     * 推送编码的视频流
     *
     * @param cameraId
     * @param callback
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

    /**
     * Like the other publish calls, the parameters run width, height, bitrate, fps, putting
     * bitrate before fps. This is the reverse of the order in MediaManager2CameraPublishTask's
     * constructor.
     */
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

    /**
     * Playback is started per medium. Video needs a renderer to draw into, while startPlayAudio
     * takes only the Stream.
     */
    void startPlayVideo(SurfaceViewRenderer SurfaceViewRenderer, Stream stream, ReceiptCallback<String> callback);

    void startPlayAudio(Stream stream, ReceiptCallback<String> callback);

    void stopPlay(String streamId, ReceiptCallback<String> callback);

    void stopPlay(long streamId, ReceiptCallback<String> callback);

    void stopPlayVideo(Stream stream, ReceiptCallback<String> callback);

    void stopPlayVideo(String streamId, ReceiptCallback<String> callback);

    void stopPlayAudio(Stream stream, ReceiptCallback<String> callback);

    void stopPlayAudio(String streamId, ReceiptCallback<String> callback);

    /**
     * stopAllPublish and stopAllPlay take no callback, so, unlike stopPublish and stopPlay, they
     * give callers no result to wait on.
     */
    void stopAllPublish();

    void stopAllPlay();

    void setStartPublishMediaExtend(String mediaExtend);

    void setUserInfo(int type);

    void switchCamera();

    boolean isPlayVideo(String streamId);

    boolean isPlayAudio(String streamId);

    /**
     * getPlayAudioLevel is overloaded: this form takes a String id, and a later one takes a long
     * id.
     */
    int getPlayAudioLevel(String streamId);

    int getPublishAudioLevel();

    void setPublishAudioMute(boolean mute);

    void getStreamCount(GetGStreamCountCallback getGStreamCountCallback);

    void getStreamList(ReceiptCallback<List<Stream>> callback, String groupId);

    void getStreamList(ReceiptCallback<List<Stream>> callback);

    boolean isPublishVideo();

    boolean isPublishAudio();

    void loudSpeaker(Context context);

    /**
     * microSpeaker takes a resetOptions flag that loudSpeaker lacks; both need a Context.
     */
    void microSpeaker(Context context, boolean resetOptions);

    boolean isPlay(Stream stream);

    boolean isPlay(long mLocalStreamId);

    boolean isPlay(String streamId);

    int getPlayAudioLevel(long streamId);

    void getStreamListUnPlay(ReceiptCallback<List<Stream>> callback);

    /**
     * The outcome arrives through receiptCallback as a String.
     */
    void alterResolution(boolean camera2, int width, int height, int bitrate, int fps, ReceiptCallback<String> receiptCallback);
}
