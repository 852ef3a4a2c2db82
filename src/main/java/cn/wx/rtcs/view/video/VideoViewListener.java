/*
 * Receives VideoView gesture events, each naming its source tile; move and zoom add a second point
 * pair whose span is the tile's new size.
 */
package cn.wx.rtcs.view.video;

public interface VideoViewListener {
    void onLayoutSingleClick(VideoView v, float x1, float y1, float x2, float y2);
    void onLayoutMove(boolean isDrag,VideoView v, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);
    void onLayoutZoom(VideoView v, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);
    void onLayoutReset(VideoView v, float x1, float y1, float x2, float y2);

}
