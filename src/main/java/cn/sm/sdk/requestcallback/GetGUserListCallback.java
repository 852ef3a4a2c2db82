/*
 * Delivers a group's id, name, user count, member list and version, or an error code.
 */
package cn.sm.sdk.requestcallback;

import com.quanodor.signal.CGUserInfo;

import java.util.List;

public interface GetGUserListCallback {
    /**
     * 获取群成员列表成功
     */
    void success(String groupId, String GroupName, int userCount, List<CGUserInfo> lstGUserInfo, long version);

    void error(Object code);
}
