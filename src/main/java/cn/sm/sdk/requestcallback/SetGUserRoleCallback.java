/*
 * Reports a user id and the role set on success, or an error.
 */
package cn.sm.sdk.requestcallback;

public interface SetGUserRoleCallback {
    /**
     * 设置群成员角色
     */
    void success(String sReqUserID, int iReqUserRole);

    void error(Object code);
}
