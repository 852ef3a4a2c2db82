package cn.sm.sdk.requestcallback;

/**
 * 初始化连接SDK的回调接口
 */
public interface ConnectCallback {
    /**
     * SDK连接成功会调
     */
    void connectSuccess();

    /**
     * SDK连接失败会调
     */
    void connectError(Object code);
}
