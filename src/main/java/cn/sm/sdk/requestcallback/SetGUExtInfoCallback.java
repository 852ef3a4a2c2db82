/*
 * Reports the request's group id and GUser ext string, or an error.
 */
package cn.sm.sdk.requestcallback;

public interface SetGUExtInfoCallback {
    /**
     * 设置扩展信息成功
     */
    void success(String sReqGroupID, String sGUserExtReq);

    void error(Object code);
}
