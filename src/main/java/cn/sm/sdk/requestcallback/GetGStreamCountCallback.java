/*
 * Delivers the group stream count on success, or an error code object.
 */
package cn.sm.sdk.requestcallback;

public interface GetGStreamCountCallback {
    /**
     * 获取群推流成功
     */
    void success(int streamCount);

    void error(Object code);
}
