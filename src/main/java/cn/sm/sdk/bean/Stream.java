/*
 * Mutable record of one media stream: public identifier fields (roomId, organId, appId, userId,
 * streamId), capture settings such as size, fps and bitrate, and the camera and view objects tied
 * to the stream. No method here reads or checks them.
 */
package cn.sm.sdk.bean;

import cn.sm.sdk.enumType.DeviceType;

import com.pritavik.Camera2TextureView;

import org.webrtc.RtcCamera;
import org.webrtc.SurfaceViewRenderer;

public class Stream {
    public String roomId;
    public String organId;
    public String appId;
    public long streamId;
    public long streamIdLoc;//临时记录SV
    public String userId;
    public String userData;
    public int devType;
    public String type;
    /**
     * Both deviceType and the int devType are stored, and nothing here keeps the two in step.
     */
    public DeviceType deviceType;
    public int cameraId;
    public int width;
    public int height;
    public int fps;
    public int bitrate;
    public boolean isSV;//是否为大图
    public int index;
    public String extend;

    public Camera2TextureView camera2TextureView;
    public SurfaceViewRenderer surfaceView;//SurfaceViewRenderer
    public RtcCamera rtcCamera;

}
