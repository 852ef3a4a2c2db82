/*
 * Receives VideoViewMT taps; only elseClick carries no source tile.
 */
package cn.wx.rtcs.view.video;

public interface VideoViewListenerMT {
    void onFangDa(VideoViewMT view);
    void onSuoXiao(VideoViewMT view);
    void elseClick();
    void switchView(VideoViewMT view);

}
