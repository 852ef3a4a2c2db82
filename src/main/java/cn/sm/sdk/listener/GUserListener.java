package cn.sm.sdk.listener;

import cn.sm.sdk.enumType.EOffReason;

import com.quanodor.signal.CGUserInfo;

/**
 * Group member events. userInfoChange receives a clone taken before the update as before, and the
 * live cached object as now.
 */
public interface GUserListener {
	/**
	 * 用户进入群成功通知
	 * @param groupId
	 * @param cgUserInfo
	 */
	void userIn(String groupId, CGUserInfo cgUserInfo);
	/**
	 * 用户退群
	 * @param groupId
	 * @param cgUserInfo
	 * @param eOffReason
	 */
	void userOut(String groupId, CGUserInfo cgUserInfo, EOffReason eOffReason);
	
	/**
	 * 群成员变量个数改变
	 * @param groupId
	 * @param num
	 */
	void userNumChanged(String groupId, int num);
	/**
	 * 群成员群内扩展信息改变
	 * @param groupId
	 * @param before
	 * @param now
	 */
	void userInfoChange(String groupId, CGUserInfo before, CGUserInfo now);
	
}
