/*
 * Holds one member's state as carried in the group ext info; the empty constructor and the get/set
 * and is/set pairs let a JSON reader fill it and write it back. Booleans use is-getters, so the
 * property names stay video, audio, muteVideo and so on rather than isVideo.
 */
package cn.wx.rtcs.bean;

/**
 * A group member's ext info (JSON): role "1" teacher / "2" student, media switches and mutes,
 * whiteboard privilege, raised hand and stage.
 */
public class GUExtInfoBean {
    private String userId;
    /**
     * Text, not a number: compare it with "1" or "2" by equals, since == on strings tests
     * identity.
     */
    private String role;
    private String name;
    private String headImg;
    /**
     * Every flag is false when the JSON omits it, so a partial ext info reads as media off,
     * nothing muted, no privilege, no hand raised and off stage.
     */
    private boolean video;
    private boolean audio;
    private boolean muteVideo;
    private boolean muteAudio;
    private boolean privilege;
    private boolean hand;
    private boolean stage;

    public GUExtInfoBean() {
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isPrivilege() {
        return privilege;
    }

    public void setPrivilege(boolean privilege) {
        this.privilege = privilege;
    }

    public boolean isHand() {
        return hand;
    }

    public void setHand(boolean hand) {
        this.hand = hand;
    }

    public boolean isStage() {
        return stage;
    }

    public void setStage(boolean stage) {
        this.stage = stage;
    }
}
