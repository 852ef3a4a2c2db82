/*
 * Stand-in for the media engine's com.pritavik.MediaHelper: starts and stops publishing and
 * playing through the engine's rtc_impl calls (0 = success) with the addresses the scheduling
 * server handed out. The user data of each running stream is kept so the engine side can
 * announce it; a played video stream renders into its SurfaceViewRenderer at the stream's rate.
 */
package com.pritavik;

import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntSupplier;

import cn.sm.sdk.utils.WxSDKUrlUtils;

public class MediaHelper {
    private static final Map<Long, String> userDataById = new ConcurrentHashMap<>();

    /** The user data a running stream was started with, or null. */
    public static String userData(long streamId) {
        return userDataById.get(streamId);
    }

    private static String pubUrl() {
        return "rtp://" + WxSDKUrlUtils.getInstance().getMediaIpPub() + ":" + WxSDKUrlUtils.getInstance().getMediaPortPub();
    }

    private static String playUrl() {
        return "rtp://" + WxSDKUrlUtils.getInstance().getMediaIpPlay() + ":" + WxSDKUrlUtils.getInstance().getMediaPortPlay();
    }

    /** Keeps the user data while the engine starts the stream; forgets it if the start fails. */
    private static int keep(long streamId, String userData, IntSupplier start) {
        userDataById.put(streamId, userData);
        int ret = start.getAsInt();
        if (ret != 0) {
            userDataById.remove(streamId);
        }
        return ret;
    }

    private static int drop(int ret, long streamId) {
        userDataById.remove(streamId);
        return ret;
    }

    public static int startPublishAudio(long streamId, String userData) {
        return keep(streamId, userData, () -> rtc_impl.GetInstance().AveStartPublishAudio(streamId, pubUrl(), String.valueOf(streamId), 0));
    }

    public static int stopPublishAudio(long streamId) {
        return drop(rtc_impl.GetInstance().AveStopPublishAudio(streamId), streamId);
    }

    public static int startPublishVideo(int source, long streamId, int bitrate, int width, int height, int fps, String userData) {
        return keep(streamId, userData, () -> rtc_impl.GetInstance().AveStartPublishVideo(streamId, width, height, fps, bitrate, source, pubUrl(), String.valueOf(streamId), 0));
    }

    public static int stopPublishVideo(long streamId) {
        return drop(rtc_impl.GetInstance().AveStopPublishVideo(streamId), streamId);
    }

    public static int startPlayAudio(long localPlayId, long streamId, String syncKey, String userData) {
        return keep(localPlayId, userData, () -> rtc_impl.GetInstance().AveStartPlayAudio(localPlayId, streamId, 0, syncKey, playUrl(), "", 0));
    }

    public static int stopPlayAudio(long localPlayId, long streamId) {
        return drop(rtc_impl.GetInstance().AveStopPlayAudio(localPlayId, streamId), localPlayId);
    }

    public static int startPlayVideo(SurfaceViewRenderer view, long localPlayId, long streamId, String syncKey, String userData) {
        int w = 0, h = 0, fps = 0;
        try {
            JSONObject json = new JSONObject(userData);
            w = json.optInt("w");
            h = json.optInt("h");
            fps = json.optInt("fps");
        } catch (Exception e) {
            // no size in the user data: the engine takes the stream's own
        }
        int pw = w, ph = h;
        int ret = keep(localPlayId, userData, () -> rtc_impl.GetInstance().AveStartPlayVideo(localPlayId, streamId, 0, playUrl(), 0, pw, ph, syncKey, "", 0));
        if (ret == 0 && view != null) {
            view.setFps(fps > 0 ? fps : 15);
        }
        return ret;
    }

    public static int stopPlayVideo(long localPlayId, long streamId) {
        return drop(rtc_impl.GetInstance().AveStopPlayVideo(localPlayId, streamId), localPlayId);
    }
}
