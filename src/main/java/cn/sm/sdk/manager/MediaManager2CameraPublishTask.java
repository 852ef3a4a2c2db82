/*
 * Carries one camera publish request so it can run later. The constructor stores the manager,
 * width, height, fps, bitrate, time, stream list, callback, delay, renderer and camera id in final
 * fields. run passes them unchanged, in constructor order, to _lambda$startPublish$0$MediaManager2
 * on that manager.
 */
package cn.sm.sdk.manager;

import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;

import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public final class MediaManager2CameraPublishTask implements Runnable {
    public final
    long delay;
    public final
    CameraId cameraId;
    public final
    int width;
    public final
    MediaManager2 manager;
    public final
    ReceiptCallback callback;
    public final
    List streams;
    public final
    long time;
    public final
    int height;
    public final
    int bitrate;
    public final
    int fps;
    public final
    SurfaceViewRenderer renderer;

    /**
     * Here fps comes before bitrate. MediaManagerListener.startPublish takes bitrate before fps,
     * and both are int, so copying arguments across positionally swaps them without a compile
     * error.
     */
    public MediaManager2CameraPublishTask(final MediaManager2 manager, final int width, final int height, final int fps, final int bitrate, final long time, final List streams, final ReceiptCallback callback, final long delay, final SurfaceViewRenderer renderer, final CameraId cameraId) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
        this.time = time;
        this.streams = streams;
        this.callback = callback;
        this.delay = delay;
        this.renderer = renderer;
        this.cameraId = cameraId;
    }

    @Override
    public final void run() {
        // Nothing is caught here, so any exception from the manager call propagates to whichever
        // thread runs this task.
        this.manager._lambda$startPublish$0$MediaManager2(width, height, fps, bitrate, time, streams, callback, delay, renderer, cameraId);
    }
}
