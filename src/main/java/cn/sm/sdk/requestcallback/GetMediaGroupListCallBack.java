/*
 * Callback pair for the media-group list request: success receives the list, and error receives an
 * untyped failure object.
 */
package cn.sm.sdk.requestcallback;

import com.quanodor.signal.MediaGroupItemInfo;

import java.util.ArrayList;

/**
 * 获取自己所在的媒体群列表（每项为 MediaGroupItemInfo），见 WxSDK.getMediaGroupList
 */
public interface GetMediaGroupListCallBack {
    void success(ArrayList<MediaGroupItemInfo> list);

    void error(Object o);
}
