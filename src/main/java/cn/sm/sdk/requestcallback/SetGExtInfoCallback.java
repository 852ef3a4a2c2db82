/*
 * Reports a group id and its ext string on success, or an error.
 */
package cn.sm.sdk.requestcallback;

public interface SetGExtInfoCallback {
    /**
     * 设置群扩展信息 成功
     */
    void success(String sGroupID, String sGroupExt);

    void error(Object code);
}
