/*
 * Delivers the number of messages on success, or an error code.
 */
package cn.sm.sdk.requestcallback;

public interface MsgCountCallback {
    /**
     * 获取消息条数成功
     */
    void success(int iMsgCount);

    void error(Object code);
}
