/*
 * Holds a room display state: a layout code, a flag for hiding the video gallery and a type code,
 * with the meanings given in the field comments.
 */
package cn.wx.rtcs.bean;

public class RoomLayout {
    /**
     * 1-两路摄像头画面，2-老师主讲、问答（老师1/4老师、3/4问答（红框翻页键不显示 通过相关帧类型来翻页）），3-老师（即老师主画面）
     */
    private int layout;
    /**
     * 是否隐藏显示廊
     * 1 接收到移动拓展帧时 走到该方法， 隐藏显示廊  false -- 显示 true -- 隐藏
     */
    private boolean isHideVideo;
    /**
     * 1 接收到移动拓展帧时 走到该方法， 隐藏移动显示条 1 -- 老师主画面  2 -- 广播电视  3 -- 三分屏
     */
    private int type;

    public RoomLayout() {
    }

    /**
     * No range check: layout and type keep whatever ints are passed in.
     */
    public RoomLayout(int layout, boolean isHideVideo, int type) {
        this.layout = layout;
        this.isHideVideo = isHideVideo;
        this.type = type;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /**
     * The accessor pair for the one hide flag is named getIsHideVideo and setHideVideo.
     */
    public boolean getIsHideVideo() {
        return isHideVideo;
    }

    public void setHideVideo(boolean hideVideo) {
        isHideVideo = hideVideo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
