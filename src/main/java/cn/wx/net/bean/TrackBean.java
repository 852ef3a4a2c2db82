/*
 * Carries three values, an int type, a message string and a room id string, which the constructor
 * sets together and each setter can replace later.
 */
package cn.wx.net.bean;

public class TrackBean {
    private int type;
    private String inMsg;
    private String inRoomId;

    /**
     * The only constructor, so every instance starts with all three values given; null strings are
     * accepted as they are.
     */
    public TrackBean(int type, String inMsg, String inRoomId) {
        this.type = type;
        this.inMsg = inMsg;
        this.inRoomId = inRoomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInMsg() {
        return inMsg;
    }

    public void setInMsg(String inMsg) {
        this.inMsg = inMsg;
    }

    public String getInRoomId() {
        return inRoomId;
    }

    public void setInRoomId(String inRoomId) {
        this.inRoomId = inRoomId;
    }
}
