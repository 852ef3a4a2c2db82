/*
 * Carries one video flag per user; the empty constructor serves JSON readers, the other builds it
 * in one step.
 */
package cn.wx.rtcs.bean;

/**
 * A user's video mute flag (RPC 1).
 */
public class UserVideo {
    private boolean video;

    public UserVideo() {
    }

    public UserVideo(boolean video) {
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
