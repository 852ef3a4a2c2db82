package cn.sm.sdk.requestcallback;

/**
 * 断开SDK的回调接口
 */
public interface DisConnectCallback {
    /**
     * SDK断开成功会调
     */
    void disConnectSuccess();

    /**
     * SDK断开失败会调
     */
    void disConnectError(Object code);
}
