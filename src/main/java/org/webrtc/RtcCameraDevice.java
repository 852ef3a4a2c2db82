/*
 * Static helpers for the legacy Camera API that count cameras, describe one, and read its preview
 * sizes or fps ranges by opening and then releasing it.
 */
package org.webrtc;

import android.hardware.Camera;

import java.util.List;

public class RtcCameraDevice {

	public static int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	public static boolean isFrontFacing(final Camera.CameraInfo info) {
		return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	public static String
	deviceUniqueName(int index, Camera.CameraInfo info) {
		// Example: a front camera at index 1 with orientation 270 gives "Camera 1, Facing front,
		// Orientation 270".
		return "Camera " + index +", Facing " +
			   (isFrontFacing(info) ? "front" : "back") +", Orientation "+ info.orientation;
	}

	/**
	 * Returns null if the camera cannot be opened or queried; the finally block releases any
	 * camera it opened.
	 */
	public static List<Camera.Size> getSupportPrevewSize(int index) {
		Camera camera = null;
		List<Camera.Size> sizes = null;
		try {
			camera = Camera.open(index);
			sizes = camera.getParameters().getSupportedPreviewSizes();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
		return sizes;
	}

	public static List<int[]> getSupportedPreviewFpsRange(int index) {
		Camera camera = null;
		List<int[]> rangers = null;
		try {
			camera = Camera.open(index);
			rangers = camera.getParameters().getSupportedPreviewFpsRange();
		} catch (RuntimeException e) {
			// Camera could not be opened or queried; null is returned.
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
		return rangers;
	}
}
