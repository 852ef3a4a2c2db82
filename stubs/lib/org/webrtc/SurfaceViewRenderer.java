/*
 * Stand-in for the media engine's org.webrtc.SurfaceViewRenderer: a SurfaceView that a played
 * video stream renders into. No frames are drawn; the frame rate of the stream that plays into
 * it is kept, so getFps() tells whether video arrives (0 = none).
 */
package org.webrtc;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pritavik.RenderFrameDoneCallback;

public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback {

    private EglBase.Context eglContext;
    private RendererCommon.ScalingType scalingType;
    private boolean mirror;
    private int fps;
    private RenderFrameDoneCallback renderFrameDoneCallback;

    public SurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        eglContext = sharedContext;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /** Called by the engine (MediaHelper) when a stream starts or stops rendering here. */
    public void setFps(int fps) {
        this.fps = fps;
        if (fps > 0 && renderFrameDoneCallback != null) {
            renderFrameDoneCallback.done();
        }
    }

    public int getFps() {
        return fps;
    }

    public void setRenderFrameDoneCallback(RenderFrameDoneCallback callback) {
        renderFrameDoneCallback = callback;
    }

    public void release() {
        eglContext = null;
        fps = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
