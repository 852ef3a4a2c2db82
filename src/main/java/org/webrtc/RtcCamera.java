/*
 * Captures frames through the legacy Android Camera API and forwards the NV21 preview data to
 * rtc_impl.AveOnVideoCaptureFrame, tagged with stream_id and rota_. Every camera call runs on a
 * dedicated CameraThread with its own Looper: startCapture creates the thread and gets its Handler
 * through an Exchanger, and each later operation posts a Runnable to that Handler and blocks on a
 * second Exchanger until the camera thread reports back. stopCapture posts the teardown, which
 * quits the Looper, and then joins the thread. The SurfaceHolder callbacks detach and reattach the
 * preview display while the camera stays open, and the preview holder is a static field shared by
 * every instance.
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

public class RtcCamera implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private final static String TAG = RtcCamera.class.getName();
    private Camera camera;
    private int frameCount;

    /**
     * Camera index passed to Camera.open; the constructor overwrites this default and switchCamera
     * replaces it before restarting.
     */
    private int camera_id = 1;

    private final int numCaptureBuffers = 3;
    /**
     * Requested size and rate from the last startCapture call, reused by switchCamera to restart
     * with the same settings.
     */
    private int mWidth;
    private int mHeight;
    private int defaultFps = 30;
    /**
     * Preview size actually picked from the supported sizes; this, not the requested size, is sent
     * with each frame.
     */
    private int mCameraWidth;
    private int mCameraHeight;
    private int mFps;
    /**
     * Rotation in degrees sent with every frame; setPreviewRotation overwrites it.
     */
    private int rota_ =  270;
    private Handler cameraThreadHandler;
    private CameraThread cameraThread;
    /**
     * True from the start of startCapture until stopCapture or a failed start; stopCapture returns
     * early when it is false.
     */
    private boolean brun = false;
    private final Camera.CameraInfo info;
    private Context context_;
    /**
     * Static, so every RtcCamera instance shares it; the camera thread reads it when opening and
     * when stopping the camera.
     */
    private static SurfaceHolder localPreview;
    /**
     * Volatile because the camera thread reads it for each frame while SetStreamId writes it from
     * the caller's thread.
     */
    private volatile long stream_id = 0;
    // Timestamp of the last delivered frame.
    private long lastCaptureTimeMs = 0;
    // Delay between two captured frames.
    private long minCaptureDelay = 100;

    /**
     * Reads the camera info right away so info.facing is set before any capture;
     * startCaptureOnCameraThread refreshes it for the id it opens.
     */
    public RtcCamera(Context context, int camera_id) {
        this.camera_id = camera_id;
        info = new Camera.CameraInfo();
        context_ = context;
        Camera.getCameraInfo(this.camera_id, info);
    }

    /**
     * Returns -1 and does nothing when both ids match. Otherwise stops a running capture, then
     * starts on new_id with the stored holder, size and rate, returning 0 whether or not that
     * start succeeds. If startCapture never ran, mFps is 0 and the restart throws
     * ArithmeticException.
     */
    public synchronized int switchCamera(int old_id,int new_id) {
        if(old_id == new_id) {
            return -1;
        }
        if(brun) {
            stopCapture();
            brun = false;
        }
        camera_id = new_id;
        startCapture(localPreview, mWidth, mHeight, mFps);
        return  0;
    }

    /**
     * Runs stopCapture and startCapture as two separate locked calls and keeps the current preview
     * holder; stopCapture returns at once if nothing is running.
     */
    public void alterResolution(int width, int height, int maxfps) {
        stopCapture();
        startCapture(localPreview, width, height, maxfps);
    }

    /**
     * Negative ids are ignored and the previous id stays; the return value is always 0.
     */
    public synchronized int SetStreamId(long id) {
        if (id >= 0) {
            stream_id = id;
        }
        return  0;
    }

    public synchronized boolean startCapture(SurfaceHolder preview, int width, int height, int max_mfps) {
        // Integer division: 15 fps gives 66 ms and 30 fps gives 33 ms; a rate of 0 throws
        // ArithmeticException before anything starts.
        minCaptureDelay = 1000 / max_mfps;
        // A running capture is stopped completely, its thread joined and cleared, so the
        // leftover-thread check below passes.
        if(true == brun) {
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
        // Blocks until the new thread has prepared its Looper and handed over a Handler bound to
        // it, so the Runnables posted below run on that thread.
        cameraThreadHandler = exchange(handlerExchanger, null);

        // Stored before posting because startCaptureOnCameraThread reads the static field, not a
        // parameter.
        localPreview = preview;
        mFps = max_mfps;
        final Exchanger<Boolean> result = new Exchanger<Boolean>();
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                startCaptureOnCameraThread(width, height, max_mfps, result);
            }
        });
        mWidth = width;
        mHeight = height;
        // Blocks until the camera thread reports whether the preview started. A failed start
        // ends its thread, so stopCapture has nothing left to stop.
        boolean started = exchange(result, false);
        if (!started) {
            // Quitting the Looper lets CameraThread.run return; the thread is not joined here.
            cameraThreadHandler.getLooper().quit();
            cameraThreadHandler = null;
            cameraThread = null;
            brun = false;
        }
        return started;
    }


    /**
     * Runs on the camera thread and ends each path with one exchange on result, true or false,
     * which startCapture is blocked waiting for. It opens the camera, picks a preview size and fps
     * range from the supported lists, sets the parameters, queues callback buffers and starts the
     * preview.
     */
    private void startCaptureOnCameraThread(int width, int height, int max_mfps, Exchanger<Boolean> result) {
        try {
            // With no holder there is nowhere to show the preview, so the start is reported as
            // failed before the camera is opened.
            if (localPreview == null) {
                exchange(result, false);
                return;
            }
            camera = android.hardware.Camera.open(camera_id);
            Camera.getCameraInfo(camera_id, info);
            // Registering here lets surfaceCreated and surfaceDestroyed attach and detach the
            // display later.
            localPreview.addCallback(this);
            // A holder whose surface is not ready yet is attached only when surfaceCreated fires.
            if (localPreview.getSurface() != null && localPreview.getSurface().isValid()) {
                camera.setPreviewDisplay(this.localPreview);
            }
            Camera.Parameters params = camera.getParameters();

            if(params.isVideoStabilizationSupported())
                params.setVideoStabilization(true);

            int w, h;
            // Sizes are compared with the longer side as width, so a portrait request is turned
            // around first: 480x640 becomes w=640, h=480, an aspect ratio of 1.333.
            if(width < height) {
                w = height;
                h = width;
            } else {
                w= width;
                h = height;
            }
            Log.e(TAG, " width : " + w + " height : " + h);
            double aspectRatio = w / (double)h;
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            List<Camera.Size> known_size_16x9 = new ArrayList<Camera.Size>();
            List<Camera.Size> known_size_4x3 = new ArrayList<Camera.Size>();
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                // Exact double comparison, so only exact ratios land in a list: 1920x1080 and
                // 1280x720 count as 16:9, while 854x480 lands in neither.
                if (size.width / (double)size.height == 16 / 9.0) {
                    known_size_16x9.add(size);
                } else if (size.width / (double)size.height == 4 / 3.0) {
                    known_size_4x3.add(size);
                }
            }
            // Pick the smallest supported size that still covers the requested one,
            // preferring sizes with the same aspect ratio.
            int configured_size_width = 0, configured_size_height = 0;
            // A 16:9 request searches the 16:9 sizes and looks at 4:3 sizes only when no 16:9 size
            // exists at all, not when none is big enough; 4:3 requests mirror this, and other
            // ratios try 16:9 first. The first size covering w by h is taken, then replaced by any
            // later covering size no larger in either dimension: for 640x480 with 1280x960,
            // 800x600, 640x480 listed, the pick goes 1280x960, 800x600, 640x480.
            if (aspectRatio == 16 / 9.0) {
                if (known_size_16x9.size() != 0) {
                    for (int i = 0; i < known_size_16x9.size(); i++) {
                        Camera.Size size = known_size_16x9.get(i);
                        if (w <= size.width && h <= size.height) {
                            if (configured_size_width == 0 || configured_size_height == 0) {
                                configured_size_width = size.width;
                                configured_size_height = size.height;
                            } else {
                                if (configured_size_width >= size.width && configured_size_height >= size.height) {
                                    configured_size_width = size.width;
                                    configured_size_height = size.height;
                                }
                            }
                        }
                    }
                } else if (known_size_4x3.size() != 0) {
                    for (int i = 0; i < known_size_4x3.size(); i++) {
                        Camera.Size size = known_size_4x3.get(i);
                        if (w <= size.width && h <= size.height) {
                            if (configured_size_width == 0 || configured_size_height == 0) {
                                configured_size_width = size.width;
                                configured_size_height = size.height;
                            } else {
                                if (configured_size_width >= size.width && configured_size_height >= size.height) {
                                    configured_size_width = size.width;
                                    configured_size_height = size.height;
                                }
                            }
                        }
                    }
                }
            } else if (aspectRatio == 4 / 3.0) {
                if (known_size_4x3.size() != 0) {
                    for (int i = 0; i < known_size_4x3.size(); i++) {
                        Camera.Size size = known_size_4x3.get(i);
                        if (w <= size.width && h <= size.height) {
                            if (configured_size_width == 0 || configured_size_height == 0) {
                                configured_size_width = size.width;
                                configured_size_height = size.height;
                            } else {
                                if (configured_size_width >= size.width && configured_size_height >= size.height) {
                                    configured_size_width = size.width;
                                    configured_size_height = size.height;
                                }
                            }
                        }
                    }
                } else if (known_size_16x9.size() != 0) {
                    for (int i = 0; i < known_size_16x9.size(); i++) {
                        Camera.Size size = known_size_16x9.get(i);
                        if (w <= size.width && h <= size.height) {
                            if (configured_size_width == 0 || configured_size_height == 0) {
                                configured_size_width = size.width;
                                configured_size_height = size.height;
                            } else {
                                if (configured_size_width >= size.width && configured_size_height >= size.height) {
                                    configured_size_width = size.width;
                                    configured_size_height = size.height;
                                }
                            }
                        }
                    }
                }
            } else {
                if (known_size_16x9.size() != 0) {
                    for (int i = 0; i < known_size_16x9.size(); i++) {
                        Camera.Size size = known_size_16x9.get(i);
                        if (w <= size.width && h <= size.height) {
                            if (configured_size_width == 0 || configured_size_height == 0) {
                                configured_size_width = size.width;
                                configured_size_height = size.height;
                            } else {
                                if (configured_size_width >= size.width && configured_size_height >= size.height) {
                                    configured_size_width = size.width;
                                    configured_size_height = size.height;
                                }
                            }
                        }
                    }
                } else if (known_size_4x3.size() != 0) {
                    for (int i = 0; i < known_size_4x3.size(); i++) {
                        Camera.Size size = known_size_4x3.get(i);
                        if (w <= size.width && h <= size.height) {
                            if (configured_size_width == 0 || configured_size_height == 0) {
                                configured_size_width = size.width;
                                configured_size_height = size.height;
                            } else {
                                if (configured_size_width >= size.width && configured_size_height >= size.height) {
                                    configured_size_width = size.width;
                                    configured_size_height = size.height;
                                }
                            }
                        }
                    }
                }
            }

            // Nothing in the preferred list covered the request, so every supported size, whatever
            // its ratio, is scanned with the same rule.
            if (configured_size_width == 0 || configured_size_height == 0) {
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size size = sizes.get(i);
                    if (w <= size.width && h <= size.height) {
                        if (configured_size_width == 0 || configured_size_height == 0) {
                            configured_size_width = size.width;
                            configured_size_height = size.height;
                        } else {
                            if (configured_size_width >= size.width && configured_size_height >= size.height) {
                                configured_size_width = size.width;
                                configured_size_height = size.height;
                            }
                        }
                    }
                }
            }
            // No supported size is at least as large as the request; the catch below turns this
            // into a failed start.
            if (configured_size_width == 0 || configured_size_height == 0) {
                throw new RuntimeException("Camera is not support preview size");
            }

            mCameraWidth = configured_size_width;
            mCameraHeight = configured_size_height;

            Log.e(TAG, "Camera preview size: " + configured_size_width + " - " + configured_size_height);
            params.setPreviewSize(configured_size_width, configured_size_height);

            int min_range = 0, max_range = 0;
            // Supported fps ranges are in frames per second times 1000, so 15 fps becomes 15000.
            max_mfps = max_mfps * 1000;
            int nearest_min = 0, nearest_max = 0;
            List<int[]> fps_range = params.getSupportedPreviewFpsRange();
            int nearest_min_index = -1;
            int nearest_max_index = -1;
            // Among ranges containing the target, the first is taken, then replaced by one with a
            // lower upper bound, or the same upper bound and a higher lower bound: for 15000 with
            // [7000,30000], [15000,15000], [15000,30000] the pick is [15000,15000]. Ranges wholly
            // above the target track the lowest lower bound, ranges below track the highest upper
            // bound.
            for (int i = 0; i < fps_range.size(); i++) {
                int[] range = fps_range.get(i);
                if ((max_mfps >= range[0]) && max_mfps <= range[1]) {
                    if (max_range < max_mfps) {
                        min_range = range[0];
                        max_range = range[1];
                    } else if (max_range > range[1]) {
                        min_range = range[0];
                        max_range = range[1];
                    } else if (max_range == range[1]) {
                        if (min_range < range[0]) {
                            min_range = range[0];
                            max_range = range[1];
                        }
                    }
                } else if (max_mfps < range[0]) {
                    if (nearest_min_index == -1) {
                        nearest_min = range[0];
                        nearest_min_index = i;
                    } else if (nearest_min > range[0]) {
                        nearest_min = range[0];
                        nearest_min_index = i;
                    } else {
                        continue;
                    }
                } else if (max_mfps > range[1]) {
                    if (nearest_max_index == -1) {
                        nearest_max = range[1];
                        nearest_max_index = i;
                    } else if (nearest_max < range[1]) {
                        nearest_max = range[1];
                        nearest_max_index = i;
                    } else {
                        continue;
                    }
                }
            }
            // No range contains the target: a range starting above it wins first, else the one
            // ending closest below. A 20000 target with [24000,30000] and [7000,15000] gets
            // 24000-30000; a 60000 target with only [15000,30000] gets 15000-30000.
            if (min_range == 0 || max_range == 0) {
                if (max_mfps < nearest_min) {
                    min_range = fps_range.get(nearest_min_index)[0];
                    max_range = fps_range.get(nearest_min_index)[1];
                } else if (max_mfps > nearest_max) {
                    min_range = fps_range.get(nearest_max_index)[0];
                    max_range = fps_range.get(nearest_max_index)[1];
                }
            }
            Log.e(TAG, "Camera preview mfps range: " + min_range + " - " + max_range);
            params.setPreviewFpsRange(min_range, max_range);

            params.setRecordingHint(true);
            // NV21 is the layout of the bytes onPreviewFrame forwards and the basis of the buffer
            // size below.
            params.setPreviewFormat(ImageFormat.NV21);
            // These lists can be null when the setting is not supported, hence the checks; each
            // mode is set only if the camera offers it.
            List<String> supportWhiteBalance = params.getSupportedWhiteBalance();
            if (supportWhiteBalance != null && supportWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            }

            List<String> supportSceneMode = params.getSupportedSceneModes();
            if (supportSceneMode != null && supportSceneMode.contains(Camera.Parameters.SCENE_MODE_AUTO)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            }

            List<String> supportFocusModeList = params.getSupportedFocusModes();
            if (supportFocusModeList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            // The choices above take effect only here; the camera rejects invalid parameters with
            // a RuntimeException, which the catch below turns into a failed start.
            camera.setParameters(params);

            // Sized from the requested width and height at NV21's 12 bits per pixel: 640x480 gives
            // 460800 bytes per buffer.
            int bufSize = width * height *
                    ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            byte[] buffer = null;
            for (int i = 0; i < numCaptureBuffers; ++i) {
                buffer = new byte[bufSize];
                camera.addCallbackBuffer(buffer);
            }
            camera.setPreviewCallbackWithBuffer(this);
            camera.setPreviewCallback(this);
            frameCount = 0;
            camera.startPreview();
            // Success is reported only after the preview has started, which unblocks startCapture.
            exchange(result, true);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startCapture failed", e);
            if (camera != null) {
                camera.setPreviewCallback(null);
                localPreview.removeCallback(this);
                camera.release();
                camera = null;
            }
            exchange(result, false);
            return;
        }
    }

    /**
     * Returns true at once when nothing runs. Otherwise posts the teardown, waits for its result,
     * then joins the camera thread, which ends because the teardown quits its Looper; clearing the
     * thread fields lets a later startCapture create a new thread.
     */
    public synchronized boolean stopCapture() {
        if(false == brun) return true;
        brun = false;
        Log.d(TAG, "stopCapture");
        final Exchanger<Boolean> result = new Exchanger<Boolean>();
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                stopCaptureOnCameraThread(result);
            }
        });
        boolean status = exchange(result, false);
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
     * Clears the frame callback before stopping so the camera stops delivering frames, and reports
     * the result before quitting the Looper so the waiting stopCapture is released. Both paths
     * release the camera and quit the Looper, so the join in stopCapture returns.
     */
    private void stopCaptureOnCameraThread(Exchanger<Boolean> result) {
        if (camera == null) {
            throw new RuntimeException("Camera is already stopped!");
        }
        try {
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
        }
        catch (IOException e) {
            Log.e(TAG, "Failed to stop camera", e);
            camera.release();
            camera = null;
            exchange(result, false);
            Looper.myLooper().quit();
            return;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera callbackCamera) {
        // Frames must come on the camera thread where the camera was opened; camera is null
        // between teardown and a restart, and such late frames are dropped.
        if (Thread.currentThread() != cameraThread) {
            throw new RuntimeException("Camera callback not on camera thread?!?");
        }
        if (camera == null) {
            return;
        }
        if (camera != callbackCamera) {
            throw new RuntimeException("Unexpected camera in callback!");
        }
        frameCount++;
        // Rates of 30 fps or more forward every frame; lower rates forward every (30 / mFps)-th
        // frame by integer division: 15 fps sends every 2nd frame, 10 fps every 3rd, and 20 fps
        // gives 1 and so sends every frame.
        if (mFps >= defaultFps) {
            // Passes the chosen camera preview size rather than the requested one, format 0 for
            // this NV21 data, the current stream id and rota_.
            rtc_impl.GetInstance().AveOnVideoCaptureFrame(stream_id, data, mCameraWidth, mCameraHeight, 0, rota_);
            Log.i(TAG, "onPreviewFrame: mFps >= defaultFps");
        } else {
            // 每隔多次进入一次
            int currentSize = defaultFps / mFps;
            if (frameCount % currentSize == 0) {
                rtc_impl.GetInstance().AveOnVideoCaptureFrame(stream_id, data, mCameraWidth, mCameraHeight, 0, rota_);
                Log.i(TAG, "onPreviewFrame: frameCount % currentSize == 0");
            }
        }
    }


    /**
     * Does nothing before capture starts or after it stops. Otherwise stores the rotation for
     * later frames and blocks until the camera thread has applied the display orientation.
     */
    public synchronized void setPreviewRotation(final int rotation) {
        if(camera == null || cameraThreadHandler == null) return;
        rota_ = rotation;
        final Exchanger<IOException> result = new Exchanger<IOException>();
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                setPreviewRotationOnCameraThread(rotation, result);
            }
        });
        exchange(result, null);
    }


    private void setPreviewRotationOnCameraThread(final int rotation, Exchanger<IOException> result) {
        Log.v(TAG, "setPreviewRotation:" + rotation);
        int degree = 0;
        if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera preview is mirrored, so its angle is turned the other way: 90 becomes
            // 270 and 0 stays 0. A back camera uses the rotation as given.
            degree = (360 - rotation) % 360;
        } else {
            degree = rotation;
        }
        camera.setDisplayOrientation(degree);
        exchange(result, null);
    }

    @Override
    public synchronized void surfaceCreated(final SurfaceHolder holder) {
        if(camera == null || cameraThreadHandler == null) return;
        final Exchanger<IOException> result = new Exchanger<IOException>();
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Updating the shared holder lets stopCapture remove this callback from the
                    // right holder later.
                    localPreview = holder;
                    camera.setPreviewCallbackWithBuffer(RtcCamera.this);
                    camera.setPreviewCallback(RtcCamera.this);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    exchange(result, e);
                    return;
                }
                exchange(result, null);
            }
        });
        // Check for exceptions.
        IOException e = exchange(result, null);
        if (e != null) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {

        // Stops the preview and detaches the display but keeps the camera open, so a later
        // surfaceCreated can restart it with the same settings.
        if(camera == null || cameraThreadHandler == null) return;
        final Exchanger<IOException> result = new Exchanger<IOException>();
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    camera.stopPreview();
                    camera.setPreviewDisplay(null);
                }
                catch (IOException e) {
                    exchange(result, e);
                    return;
                }
                exchange(result, null);
            }
        });
        // Check for exceptions.
        IOException e = exchange(result, null);
        if (e != null) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Hands back null on success or the IOException, for a caller waiting on the same exchanger.
     */
    private void setPreviewDisplayOnCameraThread(SurfaceHolder surface, Exchanger<IOException> result) {

        try {
            camera.setPreviewDisplay(surface);
        }
        catch (IOException e) {
            exchange(result, e);
            return;
        }
        exchange(result, null);
    }

    // Hands a value to the other thread and waits for its value; interruption
    // is rethrown as a RuntimeException.
    private static <T> T exchange(Exchanger<T> result, T value) {
        try {
            return result.exchange(value);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Thread owning the Looper on which every camera call and preview callback runs.
     */
    private class CameraThread extends Thread {
        private Exchanger<Handler> handlerExchanger;

        public CameraThread(Exchanger<Handler> handlerExchanger) {
            this.handlerExchanger = handlerExchanger;
        }

        @Override
        public void run() {
            // The Handler is created after Looper.prepare so it binds to this thread; loop then
            // runs posted work until a teardown or a failed start quits it.
            Looper.prepare();
            exchange(handlerExchanger, new Handler());
            Looper.loop();
        }
    }
}
