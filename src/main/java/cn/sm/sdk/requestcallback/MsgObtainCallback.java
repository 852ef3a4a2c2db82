/*
 * Delivers fetched messages as two lists, group messages and sender messages, or an error code.
 */
package cn.sm.sdk.requestcallback;

import com.quanodor.signal.CMsgInfo;

import java.util.List;

public interface MsgObtainCallback {
    /**
     * 获取消息成功
     */
    void success(List<CMsgInfo> uGroupMessage, List<CMsgInfo> uSenderMessage);

    /**
     * 获取消息失败
     */
    void error(Object code);
}
