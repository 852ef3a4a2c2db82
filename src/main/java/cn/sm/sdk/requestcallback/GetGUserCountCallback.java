/*
 * Delivers online and total group member counts, or an error code.
 */
package cn.sm.sdk.requestcallback;

public interface GetGUserCountCallback {
    /**
     * 获取群成员成功
     */
    void success(int memOnlineCount, int memTotal);

    void error(Object code);
}
