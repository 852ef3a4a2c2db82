/*
 * Callbacks telling that a user's extension info or user name was set.
 */
package cn.sm.sdk.listener;

public interface ElseListener {

	//用户信息通知
	void onLUExtInfoSetNty(String strAppId, String strOrganId, String strOperId, String strExtInfo);
	void onLUserNameSetNty(String strAppId, String strOrganId, String strOperId, String strUserName);
}
