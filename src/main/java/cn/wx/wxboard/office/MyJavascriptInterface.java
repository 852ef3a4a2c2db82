/*
 * Exposes methods that page JavaScript in a WebView can call once this object is registered there.
 * Only wxCounts passes data on to Java code: it converts the width and height strings to int and
 * forwards all arguments to the JSOfficeCallBackListener given to the constructor. The other
 * methods only write their arguments to the log.
 */
package cn.wx.wxboard.office;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.wx.net.utils.LogUtils;
import cn.wx.view.utils.EmptyUtil;

public class MyJavascriptInterface {

    private Context context;
    private JSOfficeCallBackListener jsOfficeCallBackListener;

    public MyJavascriptInterface(Context ctx,JSOfficeCallBackListener jsOfficeCallBackListener) {
        this.context = ctx;
        this.jsOfficeCallBackListener = jsOfficeCallBackListener;
    }
    
    public interface JSOfficeCallBackListener {
        void wxCounts(String targetTag, int w, int h,String callBackId, String type,String dartVariableName, String defaultName,String callBackName);
    }

    /**
     * JS调用此方法，把参数转交给监听者，宽高转换为整数
     *
     * @param targetTag 目标所在的canvas对应的元素id
     * @param w 宽
     * @param h 高
     * @param callBackName js回调名
     */
    @JavascriptInterface
    public void wxCounts(String targetTag, String w, String h,String callBackId,
                         String type,String dartVariableName,String defaultValue ,String callBackName) {
        // With a null listener the call does nothing, and the page sees no error.
        if (jsOfficeCallBackListener != null){
            // Integer.parseInt throws NumberFormatException for values such as "12.5", an empty
            // string or null, and the listener is then not called.
            jsOfficeCallBackListener.wxCounts(targetTag, Integer.parseInt(w),Integer.parseInt(h),callBackId, type,dartVariableName, defaultValue, callBackName);
        }

    }

    /**
     * 点击图片触发该方法
     * @param src 图片地址
     */
    @JavascriptInterface
    public void imageClick(String src) {
        LogUtils.w("imageClick","----点击了图片");
        LogUtils.w("src",src);
    }

    /**
     * 点击 “文字”触发该方法
     * @param type 文字类型
     * @param item_pk 文字对应的item_pk值
     */
    @JavascriptInterface
    public void textClick(String type, String item_pk) {
        // Nothing is logged unless both type and item_pk are non-empty.
        if (!EmptyUtil.isEmpty(type) && !EmptyUtil.isEmpty(item_pk)){
            LogUtils.w("textClick","----点击了文字");
            LogUtils.w("type",type);
            LogUtils.w("item_pk",item_pk);

        }
    }

    /**
     * 无参调用
     */
    @JavascriptInterface
    public void startFunction() {
        LogUtils.w("startFunction","----无参");
    }

    /**
     * 带参调用
     * @param values
     */
    @JavascriptInterface
    public void startFunction(String values) {
        LogUtils.w("startFunction","----有参"+values);
    }


}
