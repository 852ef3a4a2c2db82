/*
 * Plain holder of a chat line's text, sender id and name, creation time and kind, filled through
 * the empty constructor and setters or by a JSON reader.
 */
package cn.wx.rtcs.bean;

/**
 * One line of the room chat; type 1 mine, 2 others, 3 system.
 */
public class RoomChatData {
    private String msg;
    private String userId;
    private String userName;
    /**
     * A long, so time values past the int range fit.
     */
    private long createTime;
    /**
     * Left at 0 unless set, which matches none of the three kinds.
     */
    private int type;

    public RoomChatData() {
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
