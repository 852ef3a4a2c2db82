/*
 * Stand-in for the media engine's com.pritavik.Camera2TextureView: a TextureView camera preview
 * that encodes what it captures into a stream. No camera is opened; the capture settings are
 * kept while it runs.
 */
package com.pritavik;

import android.content.Context;
import android.view.TextureView;

public class Camera2TextureView extends TextureView {
    private long streamId;
    private String cameraId;
    private int width;
    private int height;
    private int bitrate;
    private boolean capturing;

    public Camera2TextureView(Context context) {
        super(context);
    }

    public void startCamera(long streamId, String cameraId, int width, int height, int bitrate) {
        this.streamId = streamId;
        this.cameraId = cameraId;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        capturing = true;
    }

    public void stopCamera() {
        capturing = false;
    }

    public void switchCamera() {
        cameraId = "0".equals(cameraId) ? "1" : "0";
    }

    public void alterResolution(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }
}
