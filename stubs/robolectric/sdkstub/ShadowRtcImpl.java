/*
 * Stand-in for the native media engine (libpritavik, with c++_shared and protobuf_lite.cr)
 * behind com.pritavik.rtc_impl: a Robolectric shadow with no media. Calls succeed (0) and are
 * recorded; a stream that starts or stops publishing is told to the SignalServer, which keeps
 * it in the room's stream list and announces it to the other members, as the media server does.
 */
package sdkstub;

import android.content.Context;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.config.SdkConstant;

import com.pritavik.MediaHelper;
import com.pritavik.rtc_impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(value = rtc_impl.class, isInAndroidSdk = false)
public class ShadowRtcImpl {

    /** Every call made, as "Name(arg, ...)". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static int record(String call) {
        calls.add(call);
        return 0;
    }

    /**
     * Robolectric runs this empty body in place of rtc_impl's own static initializer, so none of
     * that class's static setup runs under the shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void register(Context context) {
        record("register()");
    }

    @Implementation
    protected void unRegister() {
        record("unRegister()");
    }

    @Implementation
    protected String AveGetSDKVersion() {
        return "media-engine stand-in";
    }

    @Implementation
    protected int AveSetUserInfo(String appId, String organId, String userId, String roomId, String index, int devType, String userName, String roomName) {
        return record("AveSetUserInfo(" + appId + ", " + organId + ", " + userId + ", " + roomId + ", " + index + ", " + devType + ", " + userName + ", " + roomName + ")");
    }

    @Implementation
    protected int AveCreate() {
        return record("AveCreate()");
    }

    @Implementation
    protected int AveDestroy() {
        return record("AveDestroy()");
    }

    @Implementation
    protected int AveStartPublishVideo(long token, int w, int h, int mfps, int bitrate, int codec, String path, String streamId, int port) {
        // MediaHelper.userData has the stream's data here because MediaHelper.keep stores it
        // before it calls into the engine. Publishing is announced to the server before the call
        // is recorded.
        SignalServer.get().publish(ShadowWxSignal.client(), WxSDK.mRoomId, token, SdkConstant.MEDIA_VIDEO, MediaHelper.userData(token));
        return record("AveStartPublishVideo(" + token + ", " + w + "x" + h + ", " + mfps + ", " + bitrate + ")");
    }

    @Implementation
    protected int AveStopPublishVideo(long ch) {
        SignalServer.get().unpublish(ShadowWxSignal.client(), ch);
        return record("AveStopPublishVideo(" + ch + ")");
    }

    @Implementation
    protected int AveStartPublishAudio(long ch, String url, String streamId, int port) {
        SignalServer.get().publish(ShadowWxSignal.client(), WxSDK.mRoomId, ch, SdkConstant.MEDIA_AUDIO, MediaHelper.userData(ch));
        return record("AveStartPublishAudio(" + ch + ")");
    }

    @Implementation
    protected int AveStopPublishAudio(long ch) {
        SignalServer.get().unpublish(ShadowWxSignal.client(), ch);
        return record("AveStopPublishAudio(" + ch + ")");
    }

    @Implementation
    protected int AveStartPlayVideo(long id, long token, int codec, String url, long peer, int w, int h, String path, String file, int port) {
        return record("AveStartPlayVideo(" + id + ", " + token + ")");
    }

    @Implementation
    protected int AveStopPlayVideo(long id, long token) {
        return record("AveStopPlayVideo(" + id + ", " + token + ")");
    }

    @Implementation
    protected int AveStartPlayAudio(long id, long token, int codec, String peer, String url, String file, int port) {
        return record("AveStartPlayAudio(" + id + ", " + token + ")");
    }

    @Implementation
    protected int AveStopPlayAudio(long id, long token) {
        return record("AveStopPlayAudio(" + id + ", " + token + ")");
    }

    /**
     * The frame input and both speech-level getters return 0 without recording anything, so they
     * never appear in calls.
     */
    @Implementation
    protected int AveOnVideoCaptureFrame(long token, byte[] data, int width, int height, int format, int rotation) {
        return 0;
    }

    @Implementation
    protected int AveEnableWebrtcAec(boolean enable) {
        return record("AveEnableWebrtcAec(" + enable + ")");
    }

    @Implementation
    protected int AveGetSpeechOutputLevel(long id) {
        return 0;
    }

    @Implementation
    protected int AveGetSpeechInputLevel() {
        return 0;
    }

    @Implementation
    protected int AveSetInputMute(long ch, boolean mute) {
        return record("AveSetInputMute(" + ch + ", " + mute + ")");
    }
}
