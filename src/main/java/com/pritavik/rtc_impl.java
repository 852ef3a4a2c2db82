/*
 * Loads three native libraries when the class is first used and gives the rest of the program one
 * lazily created instance that holds an EglBase and through which the native methods declared here
 * are called. RtcCamera, for one, hands each forwarded camera frame to AveOnVideoCaptureFrame on
 * this instance. The static audio helpers only touch the WebRTC audio utility and effect classes
 * and need no instance.
 */
package com.pritavik;

import android.content.Context;

import org.webrtc.EglBase;
import org.webrtc.voiceengine.WebRtcAudioEffects;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class rtc_impl {
    static  {
        System.loadLibrary("c++_shared");
        System.loadLibrary("protobuf_lite.cr");
        System.loadLibrary("pritavik");
    }

    /**
     * Private, so instances come only from GetInstance; each owns the EglBase made here, and Egl()
     * returns that same object on every call.
     */
    private rtc_impl(){
        eglBase_ = EglBase.create();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static rtc_impl GetInstance() {
        if(impl_ == null) {
            impl_ = new rtc_impl();
        }
        return impl_;
    }
    private static rtc_impl impl_;
    private EglBase eglBase_;

    public EglBase Egl() {
        return eglBase_;
    }

    public native void register(Context context);
    public native void unRegister();
    public native String AveGetSDKVersion();

    public native int AveSetUserInfo(String server_host,
                                     String user_id,
                                     String file_path,
                                     String appid,
                                     String uid,
                                     int kpass,
                                     String
                                             version_code, String version_status);

    public native int AveCreate();
    public native int AveDestroy();

    public native int AveStartPublishVideo(long token, int w, int h, int mfps, int bitrate, int video_codec,
                                           String path,
                                           String stream_id, int listen_port);

    public native int AveReConfigVideoSendCodecWithNoRestartCapture(long ch, int width, int height, int max_mfps, int min_bitrate, int max_bitrate, int codec);

    public native int AveStopPublishVideo(long ch);


    public native int AveStartPublishAudio(long ch,String url,
                                           String stream_id, int listen_port);

    public native int AveStopPublishAudio(long ch);
    public native int AveStartPlayVideo(long id, long token, int videocodec, String url, long uin_peer, int w, int h, String path, String file_path, int listen_port);
    public native int AveStopPlayVideo(long id, long token);

    public native int AveStartPlayAudio(long id, long token, int audiocodec, String peer_id, String url, String file_path, int listen_port);
    public native int AveStopPlayAudio(long id, long token);
    /**
     * RtcCamera calls this for each forwarded preview frame with its stream id as token, the NV21
     * bytes, the chosen camera preview size, format 0 and its current rotation.
     */
    public native int AveOnVideoCaptureFrame(long token, byte[] data, int width, int heigh, int format, int rotation);
    public native int AveOnVideoEncodedFrame(long ch, byte[] data, int len, long timestramp);

    /*音频相关接口*/
    public native boolean AveBuiltInAECIsAvailable();
    public native int AveEnableBuiltInAEC(boolean enable);
    public native int AveEnableWebrtcAec(boolean enable);
    public native int AveGetSpeechOutputLevel(long id);
    public native int AveGetSpeechInputLevel();
    public native int AveSetInputMute(long ch,boolean bmute);

    /**
     * Passing true turns off both the WebRTC-based echo canceller and noise suppressor, leaving
     * echo cancelling and noise suppression to the platform effects; false turns both back on, so
     * the two flags always move together.
     */
    public static void SetAudioProcessUseHardware(boolean usehardware) {
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(!usehardware);
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(!usehardware);
    }

    public static boolean isAcousticEchoCancelerSupported() {
        return WebRtcAudioEffects.isAcousticEchoCancelerSupported();
    }

    public static boolean isAcousticEchoCancelerExcludedByUUID() {
        return WebRtcAudioEffects.isAcousticEchoCancelerExcludedByUUID();
    }
}
