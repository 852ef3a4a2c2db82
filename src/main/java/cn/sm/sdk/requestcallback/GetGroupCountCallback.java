/*
 * Delivers the group count on success, or an error code object.
 */
package cn.sm.sdk.requestcallback;

public interface GetGroupCountCallback {
    /**
     * 获取GroupCount 成功
     */
    void success(int groupcount);

    void error(Object code);
}
