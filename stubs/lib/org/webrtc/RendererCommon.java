/*
 * Stand-in for the media engine's org.webrtc.RendererCommon: the scaling types and the renderer
 * event interface that SurfaceViewRenderer.init takes.
 */
package org.webrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
    }
}
