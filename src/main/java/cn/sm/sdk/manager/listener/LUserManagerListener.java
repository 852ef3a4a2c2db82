/*
 * Declares user count and list queries and updates to the user name and extension info. Every
 * method returns void and reports through the callback given as its last parameter.
 */
package cn.sm.sdk.manager.listener;

import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.requestcallback.GetLUserCountCallback;
import cn.sm.sdk.requestcallback.GetLUserListCallback;
import cn.sm.sdk.requestcallback.SetLUExtCallback;
import cn.sm.sdk.requestcallback.SetLUserNameCallback;

public interface LUserManagerListener {

    /**
     * 获取用户数量
     */
    void getLUserCount(String userId, String userName, String groupId, String location, String extInfo, DeviceType deviceType, String key, String value, GetLUserCountCallback callback);

    /**
     * Shares the filter parameters of getLUserCount but inserts offset, count and flag before key
     * and value. Arguments cannot simply be reused positionally from the count call.
     */
    void getLUserList(String userId, String userName, String groupId, String location, String extInfo, DeviceType deviceType, long offset, long count, boolean flag, String key, String value, GetLUserListCallback mGetLUserListCallback);

    void SetLUserName(String userName, SetLUserNameCallback mSetLUserNameCallback);

    void SetLUExtInfo(String extInfo, SetLUExtCallback mSetLUExtCallback);
}
