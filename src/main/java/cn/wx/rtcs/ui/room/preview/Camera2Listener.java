package cn.wx.rtcs.ui.room.preview;

import android.hardware.camera2.CameraDevice;
import android.util.Size;

/**
 * What Camera2Helper reports about the camera it opens.
 */
public interface Camera2Listener {
    void onCameraOpened(CameraDevice cameraDevice, String cameraId, Size previewSize, int displayOrientation, boolean isMirror);

    void onCameraClosed();

    void onCameraError(Exception e);
}
