/*
 * Returns one group member's CGUserInfo; its error carries a String user id, not an Object code.
 */
package cn.sm.sdk.requestcallback;

import com.quanodor.signal.CGUserInfo;

public interface GetGUserInfoCallback {
    void error(String userId);

    /**
     * 获取群成员信息成功返回成员
     */
    void success(CGUserInfo cgetUserInfo);
}
