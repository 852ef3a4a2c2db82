/*
 * Declares group-member operations. Group lookup, the group list and online state are returned
 * directly. Member count, member list, member info, extension info and role changes are reported
 * asynchronously through the callback passed last.
 */
package cn.sm.sdk.manager.listener;

import cn.sm.sdk.bean.SdkGroupBean;
import cn.sm.sdk.requestcallback.GetGUserCountCallback;
import cn.sm.sdk.requestcallback.GetGUserInfoCallback;
import cn.sm.sdk.requestcallback.GetGUserListCallback;
import cn.sm.sdk.requestcallback.SetGUExtInfoCallback;
import cn.sm.sdk.requestcallback.SetGUserRoleCallback;

import com.quanodor.signal.CGUserInfo;

import java.util.List;

public interface GUserManagerListener {

    SdkGroupBean getGroupBean(String groupId);

    /**
     * 查询物理空间内所有群组
     */
    List<SdkGroupBean> getGroupList();

    boolean getGroupIsOnLine(String groupId);

    void getGUserCount(String groupId, GetGUserCountCallback getGUserCountCallback);

    void getGUserList(String groupId, long offset, long count, GetGUserListCallback getGUserListCallback);

    void getGUserInfo(String groupId, String userId, String filter, String option, GetGUserInfoCallback getGUserInfoCallback);

    void updateGroupUserInfo(String groupId, String extInfo, SetGUExtInfoCallback setGUExtInfoCallback);

    void setGUserRole(String groupId, int role, SetGUserRoleCallback setGUserRoleCallback);

    /**
     * The location variants return the count and the user list synchronously. getGUserCount and
     * getGUserList instead deliver theirs through callbacks.
     */
    int getGUserCountForLocation(String groupId);

    List<CGUserInfo> getUserListForLocation(String groupId);
}
