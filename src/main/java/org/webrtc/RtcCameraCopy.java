/*
 * Drives one Android camera for a video stream: startCapture starts a dedicated Looper thread,
 * opens the camera there, picks a preview size and fps range, and starts preview; onPreviewFrame
 * then hands each frame to rtc_impl with the stream id and rotation. Each public call that touches
 * the camera is synchronized, posts a Runnable to that thread and blocks on an Exchanger until the
 * thread answers, so camera calls stay on one thread. stopCapture releases the camera and ends the
 * thread after a successful start; ChangeCamera stops and restarts with the saved surface, size
 * and fps. The preview surface sits in a static field shared by all instances.
 */
package org.webrtc;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.pritavik.rtc_impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Exchanger;

/**
 * Serves as both the camera's frame receiver and the preview surface's listener; brun, camera and
 * cameraThreadHandler together tell whether a capture is live.
 */
public class RtcCameraCopy implements Camera.PreviewCallback,
		SurfaceHolder.Callback {
	private final static String TAG = "WEBRTC-JC";

	/**
	 * Opened, used and released only on the camera thread, and set back to null on every release
	 * path, so onPreviewFrame and stopCaptureOnCameraThread can detect a stopped camera.
	 */
	private Camera camera; // Only non-null while capturing.
	/**
	 * The default is replaced by the constructor argument, and ChangeCamera rewrites it before
	 * reopening.
	 */
	private int camera_id = 1;
	/**
	 * Number of NV21 buffers queued with addCallbackBuffer at each start.
	 */
	private final int numCaptureBuffers = 3;
	/**
	 * Static, so the surface set by startCapture is shared by all instances; ChangeCamera reuses
	 * it and surfaceCreated replaces it.
	 */
	private static SurfaceHolder localPreview = null;
	private Handler cameraThreadHandler;
	private int frameCount;
	private CameraThread cameraThread;
	/**
	 * mCameraWidth and mCameraHeight hold the selected preview size sent with each frame; mWidth
	 * and mHeight keep the caller's request so ChangeCamera can repeat it.
	 */
	private int mCameraWidth, mCameraHeight, mWidth, mHeight;
	/**
	 * Rotation passed with every frame; setPreviewRotation updates it before the mirrored value is
	 * applied to the display.
	 */
	private int rota_ = 270;
	/**
	 * Caller's fps from the last startCapture, reused by ChangeCamera.
	 */
	private int maxFps;
	/**
	 * True from startCapture until stopCapture or a failed start; stopCapture returns early while
	 * it is false.
	 */
	private boolean brun = false;
	/**
	 * Volatile because SetStreamId writes it under the lock while onPreviewFrame reads it on the
	 * camera thread without the lock.
	 */
	private volatile long stream_id = 0;
	/**
	 * Filled in the constructor and refilled by ChangeCamera for the new id.
	 */
	private final android.hardware.Camera.CameraInfo info;
	private Context context_;

	// Runs a Looper and hands its Handler back to the thread that started it.
	private class CameraThread extends Thread {
		private Exchanger<Handler> handlerExchanger;

		public CameraThread(Exchanger<Handler> handlerExchanger) {
			this.handlerExchanger = handlerExchanger;
		}

		@Override
		public void run() {
			// The Looper is prepared before the Handler is created so the Handler binds to this
			// thread; the exchange then releases startCapture, which is blocked waiting for it.
			Looper.prepare();
			exchange(handlerExchanger, new Handler());
			Looper.loop();
		}
	}

	/**
	 * Reads the camera's facing up front; setPreviewRotationOnCameraThread uses it to decide
	 * whether to mirror.
	 */
	public RtcCameraCopy(Context context, int id) {
		camera_id = id;
		info = new android.hardware.Camera.CameraInfo();
		context_ = context;
		android.hardware.Camera.getCameraInfo(camera_id, info);
	}

	/**
	 * Returns -1 with no change when the two ids passed match, and the first argument is ignored;
	 * otherwise it stops any running capture, reloads info for the new id, restarts with the saved
	 * surface, size and fps, and returns 0 whatever startCapture reports.
	 */
	synchronized public int ChangeCamera(int unused, int currentCameraId, int camera_id) {
		if (currentCameraId == camera_id) {
			return -1;
		}
		if (brun) {
			stopCapture();
			brun = false;
		}
		this.camera_id = camera_id;
		android.hardware.Camera.getCameraInfo(this.camera_id, info);
		startCapture(localPreview, mWidth, mHeight, maxFps);
		return 0;
	}

	/**
	 * Negative ids are ignored, and the result is 0 in every case.
	 */
	synchronized public int SetStreamId(long streamId) {
		if (streamId >= 0) {
			stream_id = streamId;
		}
		return 0;
	}

	/**
	 * Blocks twice: first until the new thread hands back its Handler, then until the camera
	 * thread reports whether the camera opened and preview started. A running capture is stopped
	 * first, so a second call restarts rather than throws. A max_mfps of 0 throws
	 * ArithmeticException at the first line, before any state changes.
	 */
	synchronized public boolean startCapture(final SurfaceHolder display,
			final int width, final int height, final int max_mfps) {
		minCaptureDelay = 1000 / max_mfps;
		if (brun) {
			stopCapture();
			brun = false;
		}
		brun = true;
		Log.d(TAG, "startCapture: " + width + "x" + height + "@" + max_mfps);
		if (cameraThread != null || cameraThreadHandler != null) {
			throw new RuntimeException("Camera thread already started!");
		}
		Exchanger<Handler> handlerExchanger = new Exchanger<Handler>();
		cameraThread = new CameraThread(handlerExchanger);
		cameraThread.start();
		// The new thread passes its Handler across, and null is given back.
		cameraThreadHandler = exchange(handlerExchanger, null);

		// Set before posting because startCaptureOnCameraThread reads localPreview, not a
		// parameter.
		localPreview = display;
		maxFps = max_mfps;
		final Exchanger<Boolean> result = new Exchanger<Boolean>();
		cameraThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				startCaptureOnCameraThread(width, height, max_mfps, result);
			}
		});
		// Saved so ChangeCamera can restart with the same request.
		mWidth = width;
		mHeight = height;
		boolean started = exchange(result, false); // |cameraThreadHandler| must be valid
										// while waiting.
		// A failed start ends its thread, so stopCapture has nothing left to stop.
		if (!started) {
			cameraThreadHandler.getLooper().quit();
			cameraThreadHandler = null;
			cameraThread = null;
			brun = false;
		}
		return started;
	}

	/**
	 * Any exception, such as an open failure, no covering preview size or rejected parameters, is
	 * caught; the camera is then released and false is sent. The only early exit is a null
	 * surface, which sends false itself and skips the final exchange.
	 */
	private void startCaptureOnCameraThread(int width, int height,
			int framerate, Exchanger<Boolean> result) {
		boolean status = false;
		try {
			if (localPreview == null) {
				exchange(result, false);
				return;
			}
			camera = Camera.open(camera_id);

			// Registers for surface events so surfaceCreated and surfaceDestroyed can reattach or
			// detach preview later; the display is set now only if the surface already exists.
			localPreview.addCallback(this);
			if (localPreview.getSurface() != null
					&& localPreview.getSurface().isValid()) {
				camera.setPreviewDisplay(localPreview);
			}

			android.hardware.Camera.Parameters parameters = camera
					.getParameters();
			if (parameters.isVideoStabilizationSupported()) {
				parameters.setVideoStabilization(true);
			}
			// Normalizes to landscape, so a 360x640 request is matched as 640x360.
			if (width < height) {
				int tmp = width;
				width = height;
				height = tmp;
			}
			Log.e(TAG, " width : " + width + " height : " + height);
			// Ratios are compared with exact double equality; division is correctly rounded, so
			// 640/360 equals 16.0/9.0 exactly, while a size like 854x480 lands in neither list.
			final double targetAspectRatio = (double) width / (double) height;
			java.util.List<android.hardware.Camera.Size> sizes = parameters
					.getSupportedPreviewSizes();
			java.util.List<android.hardware.Camera.Size> sizes16_9 = new ArrayList<android.hardware.Camera.Size>();
			java.util.List<android.hardware.Camera.Size> sizes4_3 = new ArrayList<android.hardware.Camera.Size>();
			// Sorts the supported sizes by exact ratio; sizes with other ratios take part only in
			// the final fallback scan.
			for (int sizeindex = 0; sizeindex < sizes.size(); sizeindex++) {
				Camera.Size temp = sizes.get(sizeindex);
				double camera_aspect = (double) temp.width
						/ (double) temp.height;
				if (camera_aspect == 16.0 / 9.0) {
					sizes16_9.add(temp);
				} else if (camera_aspect == 4.0 / 3.0) {
					sizes4_3.add(temp);
				}
			}
			// Pick the smallest preview size covering the requested one,
			// preferring the requested aspect ratio.
			int selectWidth = 0;
			int selectHeight = 0;
			// Each branch scans the preferred ratio list, or the other list only if that one is
			// empty. It takes the first size covering the request, then any later covering size no
			// larger in both dimensions. Example: a 640x360 request over 1280x720, 960x540 and
			// 1920x1080 takes 1280x720, replaces it with 960x540 and skips 1920x1080.
			if (targetAspectRatio == 16.0 / 9.0) {
				if (sizes16_9.size() != 0) {
					for (int sizeindex = 0; sizeindex < sizes16_9.size(); sizeindex++) {
						Camera.Size temp = sizes16_9.get(sizeindex);
						if (width <= temp.width && height <= temp.height) {
							if (selectWidth != 0 && selectHeight != 0) {
								if (selectWidth >= temp.width
										&& selectHeight >= temp.height) {
									selectWidth = temp.width;
									selectHeight = temp.height;
								}
							} else {
								selectWidth = temp.width;
								selectHeight = temp.height;
							}
						}
					}
				} else if (sizes4_3.size() != 0) {
					for (int sizeindex = 0; sizeindex < sizes4_3.size(); sizeindex++) {
						Camera.Size temp = sizes4_3.get(sizeindex);
						if (width <= temp.width && height <= temp.height) {
							if (selectWidth != 0 && selectHeight != 0) {
								if (selectWidth >= temp.width
										&& selectHeight >= temp.height) {
									selectWidth = temp.width;
									selectHeight = temp.height;
								}
							} else {
								selectWidth = temp.width;
								selectHeight = temp.height;
							}
						}
					}
				}
			} else if (targetAspectRatio == 4.0 / 3.0) {
				if (sizes4_3.size() != 0) {
					for (int sizeindex = 0; sizeindex < sizes4_3.size(); sizeindex++) {
						Camera.Size temp = sizes4_3.get(sizeindex);
						if (width <= temp.width && height <= temp.height) {
							if (selectWidth != 0 && selectHeight != 0) {
								if (selectWidth >= temp.width
										&& selectHeight >= temp.height) {
									selectWidth = temp.width;
									selectHeight = temp.height;
								}
							} else {
								selectWidth = temp.width;
								selectHeight = temp.height;
							}
						}
					}
				} else if (sizes16_9.size() != 0) {
					for (int sizeindex = 0; sizeindex < sizes16_9.size(); sizeindex++) {
						Camera.Size temp = sizes16_9.get(sizeindex);
						if (width <= temp.width && height <= temp.height) {
							if (selectWidth != 0 && selectHeight != 0) {
								if (selectWidth >= temp.width
										&& selectHeight >= temp.height) {
									selectWidth = temp.width;
									selectHeight = temp.height;
								}
							} else {
								selectWidth = temp.width;
								selectHeight = temp.height;
							}
						}
					}
				}
			} else {
				if (sizes16_9.size() != 0) {
					for (int sizeindex = 0; sizeindex < sizes16_9.size(); sizeindex++) {
						Camera.Size temp = sizes16_9.get(sizeindex);
						if (width <= temp.width && height <= temp.height) {
							if (selectWidth != 0 && selectHeight != 0) {
								if (selectWidth >= temp.width
										&& selectHeight >= temp.height) {
									selectWidth = temp.width;
									selectHeight = temp.height;
								}
							} else {
								selectWidth = temp.width;
								selectHeight = temp.height;
							}
						}
					}
				} else if (sizes4_3.size() != 0) {
					for (int sizeindex = 0; sizeindex < sizes4_3.size(); sizeindex++) {
						Camera.Size temp = sizes4_3.get(sizeindex);
						if (width <= temp.width && height <= temp.height) {
							if (selectWidth != 0 && selectHeight != 0) {
								if (selectWidth >= temp.width
										&& selectHeight >= temp.height) {
									selectWidth = temp.width;
									selectHeight = temp.height;
								}
							} else {
								selectWidth = temp.width;
								selectHeight = temp.height;
							}
						}
					}
				}
			}
			// Reached when the chosen list held no covering size; the same rule then runs over
			// every supported size, and if nothing covers, the throw below turns the start into a
			// failure.
			if (selectWidth == 0 || selectHeight == 0) {
				for (int sizeindex = 0; sizeindex < sizes.size(); sizeindex++) {
					Camera.Size temp = sizes.get(sizeindex);
					if (width <= temp.width && height <= temp.height) {
						if (selectWidth != 0 && selectHeight != 0) {
							if (selectWidth >= temp.width
									&& selectHeight >= temp.height) {
								selectWidth = temp.width;
								selectHeight = temp.height;
							}
						} else {
							selectWidth = temp.width;
							selectHeight = temp.height;
						}
					}
				}
			}
			if (selectWidth != 0 && selectHeight != 0) {
				mCameraWidth = selectWidth;
				mCameraHeight = selectHeight;
				Log.e(TAG, "Camera preview size: " + selectWidth + " - " + selectHeight);
				parameters.setPreviewSize(selectWidth, selectHeight);
			} else {
				throw new RuntimeException("Camera is not support preview size");
			}

			// Preview fps ranges are in thousandths of a frame per second, so 30 becomes 30000.
			framerate = framerate * 1000;
			java.util.List<int[]> fpss = parameters
					.getSupportedPreviewFpsRange();
			// These locals shadow the field maxFps, which keeps the caller's value for
			// ChangeCamera.
			int minFps = 0;
			int maxFps = 0;
			int betweenFrom = 0;
			int betweenTo = 0;
			int betweenFromIndex = -1;
			int betweenToIndex = -1;
			// Among ranges containing the target, keeps the one with the lowest upper bound, with
			// ties going to the highest lower bound. It also remembers the range with the lowest
			// start above the target and the one with the highest end below it. Example: 30000
			// over [15000,30000], [30000,30000], [7500,60000] ends on [30000,30000].
			for (int i = 0; i < fpss.size(); i++) {
				int[] range = fpss.get(i);
				if (framerate >= range[0] && framerate <= range[1]) {
					if (maxFps < framerate) {
						minFps = range[0];
						maxFps = range[1];
					} else if (maxFps > range[1]) {
						minFps = range[0];
						maxFps = range[1];
					} else if (maxFps == range[1]) {
						if (minFps < range[0]) {
							minFps = range[0];
							maxFps = range[1];
						}
					}
				} else if (framerate < range[0]) {
					if (betweenFromIndex == -1) {
						betweenFromIndex = i;
						betweenFrom = range[0];
					} else if (betweenFrom > range[0]) {
						betweenFromIndex = i;
						betweenFrom = range[0];
					}
				} else if (framerate > range[1]) {
					if (betweenToIndex == -1) {
						betweenToIndex = i;
						betweenTo = range[1];
					} else if (betweenTo < range[1]) {
						betweenToIndex = i;
						betweenTo = range[1];
					}
				}
			}
			// No range contained the target, so the nearest range above it is used if one was
			// found, else the nearest below. With only [15000,20000] and a target of 30000,
			// betweenTo is 20000 and that range is used.
			if (minFps == 0 || maxFps == 0) {
				if (framerate < betweenFrom) {
					minFps = fpss.get(betweenFromIndex)[0];
					maxFps = fpss.get(betweenFromIndex)[1];
				} else if (framerate > betweenTo) {
					minFps = fpss.get(betweenToIndex)[0];
					maxFps = fpss.get(betweenToIndex)[1];
				}
			}
			Log.e(TAG, "Camera preview mfps range: " + minFps + " - "
					+ maxFps);
			parameters.setPreviewFpsRange(minFps, maxFps);

			parameters.setRecordingHint(true);
			parameters.setPreviewFormat(ImageFormat.NV21);
			List<String> whiteBalanceModes = null;
			whiteBalanceModes = parameters.getSupportedWhiteBalance();
			if (whiteBalanceModes != null
					&& whiteBalanceModes
							.contains(parameters.WHITE_BALANCE_AUTO)) {
				parameters.setWhiteBalance(parameters.WHITE_BALANCE_AUTO);
			}
			List<String> sceneModes = parameters.getSupportedSceneModes();
			if (sceneModes != null
					&& sceneModes.contains(parameters.WHITE_BALANCE_AUTO)) {
				parameters.setSceneMode(parameters.SCENE_MODE_AUTO);
			}

			// Continuous video focus is set only when the camera lists it.
			if (parameters
					.getSupportedFocusModes()
					.contains(
							android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				parameters
						.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}

			camera.setParameters(parameters);

			// Sized from the requested dimensions after the swap, at NV21's 12 bits per pixel:
			// 640x480 gives 460800 bytes.
			int bufSize = width * height
					* ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
			for (int i = 0; i < numCaptureBuffers; ++i) {
				camera.addCallbackBuffer(new byte[bufSize]);
			}
			camera.setPreviewCallbackWithBuffer(this);
			camera.setPreviewCallback(this);
			frameCount = 0;

			// status becomes true only after startPreview returns without throwing.
			camera.startPreview();
			status = true;
		} catch (Exception e) {
			Log.e(TAG, "startCapture failed", e);
			// Make sure the camera is released upon failure.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
		// Releases startCapture, which is blocked in exchange waiting for this value.
		exchange(result, status);
	}

	/**
	 * Returns true at once when not running, including after a failed start. Otherwise it posts
	 * the release to the camera thread, waits for its result, then joins the thread, which ends
	 * once its Looper quits. Only then are the thread fields cleared, so a later startCapture
	 * passes its already-started check.
	 */
	synchronized public boolean stopCapture() {
		if (!brun) {
			return true;
		}
		brun = false;
		Log.d(TAG, "stopCapture");
		final Exchanger<Boolean> result = new Exchanger<Boolean>();
		cameraThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				stopCaptureOnCameraThread(result);
			}
		});
		boolean status = exchange(result, false); // |cameraThreadHandler| must
													// be valid.
		try {
			cameraThread.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		cameraThreadHandler = null;
		cameraThread = null;
		Log.d(TAG, "stopCapture done");
		return status;
	}

	/**
	 * Runs on the camera thread and throws if already stopped. The result is exchanged before
	 * quitting so the caller wakes, and quitting ends Looper.loop and the thread. After an
	 * IOException the camera is still released and false is sent.
	 */
	private void stopCaptureOnCameraThread(Exchanger<Boolean> result) {
		if (camera == null) {
			throw new RuntimeException("Camera is already stopped!");
		}
		try {
			// Frame callbacks and the display are detached before release, and removeCallback
			// stops this instance from receiving later surface events.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			if (localPreview != null) {
				localPreview.removeCallback(this);
				camera.setPreviewDisplay(null);
			}
			camera.release();
			camera = null;
			exchange(result, true);
			Looper.myLooper().quit();
			return;
		} catch (IOException e) {
			Log.e(TAG, "Failed to stop camera", e);
			camera.release();
			camera = null;
		}
		exchange(result, false);
		Looper.myLooper().quit();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera callbackCamera) {
		// The camera was opened on cameraThread, and frames are expected only there.
		if (Thread.currentThread() != cameraThread) {
			throw new RuntimeException(
					"Camera callback not on camera thread?!?");
		}
		// Frames still queued when the camera was released are dropped.
		if (camera == null) {
			return;
		}
		if (camera != callbackCamera) {
			throw new RuntimeException("Unexpected camera in callback!");
		}
		++frameCount;
		// du is the gap since the previous frame, or the time since boot on the first frame
		// because lastCaptureTimeMs starts at 0; cost is how long the hand-off to rtc_impl took.
		long captureTimeMs = android.os.SystemClock.elapsedRealtime();
		long du = captureTimeMs - lastCaptureTimeMs;
		lastCaptureTimeMs = captureTimeMs;
		// Passes the selected preview size, not the requested one, together with the current
		// stream id and rotation.
		rtc_impl.GetInstance().AveOnVideoCaptureFrame(stream_id, data,
				mCameraWidth, mCameraHeight, 0, rota_);
		long cost = android.os.SystemClock.elapsedRealtime() - captureTimeMs;
		Log.d("onPreviewFrame", "onPreviewFrame: " + lastCaptureTimeMs
				+ " du:" + du + " cost:" + cost);
	}

	/**
	 * Does nothing unless a camera is open. rota_ is stored unmirrored for frames while the camera
	 * thread applies the mirrored value to the display, and the call blocks until that is done.
	 */
	synchronized public void setPreviewRotation(final int rotation) {
		if (camera == null || cameraThreadHandler == null) {
			return;
		}
		rota_ = rotation;
		final Exchanger<IOException> result = new Exchanger<IOException>();
		cameraThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				setPreviewRotationOnCameraThread(rotation, result);
			}
		});
		exchange(result, null); // |cameraThreadHandler| must be valid.
	}

	private void setPreviewRotationOnCameraThread(int rotation,
			Exchanger<IOException> result) {
		Log.v(TAG, "setPreviewRotation:" + rotation);

		int resultRotation = 0;
		// For a front camera, 90 becomes 270 and 0 stays 0 through the final modulo; back camera
		// values pass through unchanged.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front-facing camera: the display is mirrored.
			resultRotation = (360 - rotation) % 360;
		} else {
			// Back-facing camera.
			resultRotation = rotation;
		}
		camera.setDisplayOrientation(resultRotation);
		exchange(result, null);
	}

	@Override
	public synchronized void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
	}

	/**
	 * The posted task runs on the camera thread while the caller waits: it stores the new surface,
	 * re-registers the frame callbacks and restarts preview on it. An IOException is carried back
	 * through the exchanger and rethrown here as a RuntimeException.
	 */
	@Override
	public synchronized void surfaceCreated(final SurfaceHolder holder) {
		if (camera == null || cameraThreadHandler == null) {
			return;
		}
		final Exchanger<IOException> result = new Exchanger<IOException>();
		cameraThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					localPreview = holder;
					camera.setPreviewCallbackWithBuffer(RtcCameraCopy.this);
					camera.setPreviewCallback(RtcCameraCopy.this);

					camera.setPreviewDisplay(holder);
					camera.startPreview();
				} catch (IOException e) {
					exchange(result, e);
					return;
				}
				exchange(result, null);
			}
		});
		// Block until |result| is exchanged. This ensures the method runs on the
		// proper thread.
		IOException e = exchange(result, null);
		if (e != null) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stops preview and detaches the display but keeps the camera and brun, so a later
	 * surfaceCreated can restart preview without a new startCapture.
	 */
	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		if (camera == null || cameraThreadHandler == null) {
			return;
		}
		final Exchanger<IOException> result = new Exchanger<IOException>();
		cameraThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					camera.stopPreview();
					camera.setPreviewDisplay(null);
				} catch (IOException e) {
					exchange(result, e);
					return;
				}
				exchange(result, null);
			}
		});
		// Block until |result| is exchanged. This ensures the method runs on the
		// proper thread.
		IOException e = exchange(result, null);
		if (e != null) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sends null on success or the IOException on failure, for a caller waiting on the same
	 * exchanger.
	 */
	private void setPreviewDisplayOnCameraThread(SurfaceHolder holder,
			Exchanger<IOException> result) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			exchange(result, e);
			return;
		}
		exchange(result, null);
	}

	/**
	 * Both sides block until the other arrives, so each posted task pairs with one exchange on the
	 * camera thread; an interrupt becomes an unchecked RuntimeException.
	 */
	private static <T> T exchange(Exchanger<T> exchanger, T value) {
		try {
			return exchanger.exchange(value);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Time of the previous frame, used by onPreviewFrame for the du value it logs.
	 */
	private long lastCaptureTimeMs = 0;
	private long minCaptureDelay = 100;
}
