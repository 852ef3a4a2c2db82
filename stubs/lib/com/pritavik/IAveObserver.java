/*
 * Stand-in for the media engine's com.pritavik.IAveObserver: holds the Camera2 view that feeds
 * the engine.
 */
package com.pritavik;

public class IAveObserver {
    private static Camera2TextureView camera;

    public static void SetCamera(Camera2TextureView camera2TextureView) {
        camera = camera2TextureView;
    }
}
