/*
 * Carries two outcomes in one listener: joining a group, reported with a CGUserInfo, and fetching
 * the member list as an ArrayList, each with its own error method.
 */
package cn.sm.sdk.requestcallback;

import com.quanodor.signal.CGUserInfo;

import java.util.ArrayList;

public interface GroupJoinAndGetGUserListCallback {

    /**
     * 登录进组，登录进组通知
     */
    void groupJoinSucces(CGUserInfo cGUserInfoReq);

    void groupJoinError(Object code);

    /**
     * 获取群成员列表成功
     */
    void getGUserListSuccess(ArrayList<CGUserInfo> lstGUserInfo);

    void getGUserListError(Object code);
}
