package cn.sm.sdk.bean;

/**
 * 自己所在的一个媒体群
 */
public class MediaGroup {
    public String groupId;
    public String gExtInfo;

    public MediaGroup(String groupId, String gExtInfo) {
        this.groupId = groupId;
        this.gExtInfo = gExtInfo;
    }
}
