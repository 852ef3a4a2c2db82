package cn.wx.rtcs.bean;

/**
 * One SDK log entry waiting in SdkLogHelper's batch for upload.
 */
public class SdkLogBean {

    private final long type;
    private final String msg;
    private final String roomId;

    public SdkLogBean(long type, String msg, String roomId) {
        this.type = type;
        this.msg = msg;
        this.roomId = roomId;
    }

    public long getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getRoomId() {
        return roomId;
    }
}
