/*
 * Callback for a click on an OTitleView, passing the view and its id.
 */
package cn.wx.wxboard.view;

public interface OTitleListener {
    /**OTitleListener interface方法，点击事件*/
    void onLayoutSingleClick(OTitleView titleView,String uuId);

}
