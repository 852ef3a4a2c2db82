/*
 * Opens one camera through camera2 and streams its preview into the TextureView's SurfaceTexture,
 * reporting to the Camera2Listener. start asks CameraManager to open the camera. On onOpened the
 * device is kept, and startPreview reads its characteristics, picks the output size and display
 * orientation, starts a repeating preview request on a single surface and reports onCameraOpened.
 * stop closes the session and device, and switchCamera is stop, a new id, then start. All
 * callbacks run on a main-looper handler, and cameraDevice, session and openCount are shared under
 * the object's lock.
 */
package cn.wx.rtcs.ui.room.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.util.Collections;

/**
 * The preview of one camera (id "0" back, "1" front) on a TextureView through camera2; the output
 * size is the camera's size nearest to the view's size.
 */
public class Camera2Helper {
    private final Camera2Listener listener;
    private final Point previewViewSize;
    private final Context context;
    private final TextureView textureView;
    private final int rotation;
    private String cameraId;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    /**
     * Generation counter: start takes a new number per open request and stop bumps it, so an open
     * that completes after a stop or a newer start can be recognised as stale.
     */
    private int openCount;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Camera2Helper(Builder builder) {
        listener = builder.listener;
        previewViewSize = builder.previewViewSize;
        cameraId = builder.cameraId;
        context = builder.context;
        textureView = builder.textureView;
        rotation = builder.rotation;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        // An already open camera makes start a no-op; an open still pending does not, and the
        // newer request then wins through openCount.
        if (cameraDevice != null) {
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        final int open = ++openCount;
        try {
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    synchronized (Camera2Helper.this) {
                        // A stop or newer start happened while this open was pending, so this
                        // device is closed instead of kept; without this a stopped helper could
                        // leave a camera running.
                        if (open != openCount) {
                            camera.close();
                            return;
                        }
                        cameraDevice = camera;
                    }
                    startPreview(manager, camera);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    // forget only clears the fields when they still hold this device, so a late
                    // callback from an old camera cannot wipe the current one.
                    forget(camera);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    forget(camera);
                    listener.onCameraError(new Exception("camera " + camera.getId() + " error " + error));
                }
            }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            listener.onCameraError(e);
        }
    }

    private synchronized void forget(CameraDevice camera) {
        if (cameraDevice == camera) {
            cameraDevice = null;
            session = null;
        }
    }

    private void startPreview(CameraManager manager, CameraDevice camera) {
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(camera.getId());
            Size size = previewSize(characteristics);
            Integer sensor = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            boolean front = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
            int degrees = rotation * 90;
            // Sensor angle combined with screen rotation, mirrored for the front lens. Front,
            // sensor 270, rotation 0: (360 - 270) % 360 = 90. Back, sensor 90, rotation 1 (90°):
            // (90 - 90 + 360) % 360 = 0.
            int orientation = sensor == null ? 0 : front ? (360 - (sensor + degrees) % 360) % 360 : (sensor - degrees + 360) % 360;
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // With no SurfaceTexture yet, no session is made, but onCameraOpened below is still
            // reported.
            if (texture != null) {
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(texture);
                CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                request.addTarget(surface);
                camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession captureSession) {
                        synchronized (Camera2Helper.this) {
                            session = captureSession;
                        }
                        try {
                            captureSession.setRepeatingRequest(request.build(), null, handler);
                        } catch (CameraAccessException | RuntimeException e) {
                            listener.onCameraError(e);
                        }
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession captureSession) {
                        listener.onCameraError(new Exception("preview session not configured"));
                    }
                }, handler);
            }
            // Reported as soon as the session is requested, before onConfigured; the size and
            // orientation let the listener lay out the view.
            listener.onCameraOpened(camera, camera.getId(), size, orientation, front);
        } catch (CameraAccessException | RuntimeException e) {
            listener.onCameraError(e);
        }
    }

    private Size previewSize(CameraCharacteristics characteristics) {
        // Falls back to the view's own size when the camera lists no SurfaceTexture sizes.
        Size best = new Size(previewViewSize.x, previewViewSize.y);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
        if (sizes != null && sizes.length > 0) {
            best = sizes[0];
            for (Size s : sizes) {
                // Nearest by pixel area, ties keep the earlier size. For a 800x600 view (480000),
                // 640x480 (diff 172800) beats 1280x720 (diff 441600).
                if (Math.abs(s.getWidth() * s.getHeight() - previewViewSize.x * previewViewSize.y)
                        < Math.abs(best.getWidth() * best.getHeight() - previewViewSize.x * previewViewSize.y)) {
                    best = s;
                }
            }
        }
        return best;
    }

    public synchronized void stop() {
        // Bumped even when nothing is open, so a pending open is closed on arrival.
        openCount++;
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
            listener.onCameraClosed();
        }
    }

    public void release() {
        stop();
    }

    public void switchCamera(String cameraId) {
        stop();
        this.cameraId = cameraId;
        start();
    }

    /**
     * context, cameraId, listener, previewViewSize and textureView are all dereferenced after
     * build, so each must be set.
     */
    public static class Builder {
        private Camera2Listener listener;
        private Point previewViewSize;
        private String cameraId;
        private Context context;
        private TextureView textureView;
        private int rotation;

        public Builder cameraListener(Camera2Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder previewViewSize(Point previewViewSize) {
            this.previewViewSize = previewViewSize;
            return this;
        }

        public Builder specificCameraId(String cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder previewOn(TextureView textureView) {
            this.textureView = textureView;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Camera2Helper build() {
            return new Camera2Helper(this);
        }
    }
}
