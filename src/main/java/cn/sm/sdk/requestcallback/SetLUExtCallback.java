/*
 * Reports the ext info string on success, or an error code object.
 */
package cn.sm.sdk.requestcallback;

public interface SetLUExtCallback {

    /**
     * 设置登录用户拓展信息
     */
    void success(String sExtInfo);

    void error(Object code);
}
