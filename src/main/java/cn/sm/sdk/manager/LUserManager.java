/*
 * Sends requests about the local user through the wxsignal singleton: setting its name or
 * extension info, and fetching a user list or count for given app, organ and oper ids. Each method
 * registers its callback with WxSDKManager. When required arguments are empty, it reports an error
 * to the callback instead of sending anything.
 */
package cn.sm.sdk.manager;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.log.LogHelper;
import cn.sm.sdk.manager.listener.LUserManagerListener;
import cn.sm.sdk.requestcallback.GetLUserCountCallback;
import cn.sm.sdk.requestcallback.GetLUserListCallback;
import cn.sm.sdk.requestcallback.SetLUExtCallback;
import cn.sm.sdk.requestcallback.SetLUserNameCallback;
import cn.sm.sdk.utils.SdkUtils;

import com.quanodor.signal.wxsignal;

public class LUserManager implements LUserManagerListener{
	
	
	
	/*********修改用户名称********/
	
	public void SetLUserName(String strUserName, SetLUserNameCallback setLUserNameCallback){
		
		// The name is checked before the callback is stored. On empty input the error goes
		// straight to the argument, and WxSDKManager's callback is left untouched.
		if (SdkUtils.isEmpty(strUserName)) {
			if (setLUserNameCallback != null) {
				setLUserNameCallback.error("SdkUtils.isEmpty(userName)");
			}
			return;
		}
		WxSDKManager.setSetLUserNameCallback(setLUserNameCallback);
		wxsignal.GetInstance().SetLUserName(strUserName, true);
	}
	
	
	/************修改用户扩展信息**************/
	/**
	 *  修改用户扩展信息
	 * @param strUExtInfo
	 * @param setLUExtCallback
	 */
	public void SetLUExtInfo(String strUExtInfo, SetLUExtCallback setLUExtCallback){
		if (SdkUtils.isEmpty(strUExtInfo)) {
			if (setLUExtCallback != null) {
				setLUExtCallback.error("SdkUtils.isEmpty(uExtInfo)");
			}
			return;
		}
		WxSDKManager.setSetLUExtCallback(setLUExtCallback);
		// The return code goes only to LogHelper; nothing is reported to the callback from it
		// here.
		int ret = wxsignal.GetInstance().SetLUExtInfo(strUExtInfo, true);
		LogHelper.Signal_SetUserExtInfo(ret);
	}
	

	/**获取部分用户信息列表
	 * 
	 */
	public void getLUserList(String strAppId, String strOrganId, String strOperId,String strSrcUserId,String strDestUserIds,DeviceType deviceType, 
			long nIdxBegin,long nIdxEnd,boolean isDecradite,String strExt1,String strClient,GetLUserListCallback getLUserListCallback){
		
		// Here the callback is stored first and cleared after an error report, unlike the two
		// setters above.
		WxSDKManager.setGetLUserListCallback(getLUserListCallback);
		if (SdkUtils.isEmpty(strAppId) || SdkUtils.isEmpty(strOrganId) || SdkUtils.isEmpty(strOperId)) {
			if (WxSDKManager.getGetLUserListCallback() != null) {
				WxSDKManager.getGetLUserListCallback().error("strAppId="+strAppId+" strOrganId="+strOrganId+" strOperId"+strOperId);
				WxSDKManager.setGetLUserListCallback(null);
			}
		}else{
			 // nIdxBegin, nIdxEnd and the page size WxSDK.PERCOUNT are passed through unchanged.
			 // deviceType must be non-null because its value() is read.
			 wxsignal.GetInstance().GetLUserList(SdkUtils.getUUID(), strAppId, strOrganId, strOperId,strSrcUserId,strDestUserIds, deviceType.value(), WxSDK.PERCOUNT, nIdxBegin, nIdxEnd, true,isDecradite,strExt1,strClient,2);
		}
	}
	
	
	

	/**获取所有用户信息总数量
	 * @param strAppId
	 * @param strOrganId
	 * @param strOperId
	 * @param strSrcUserId
	 * @param strDestUserIds
	 * @param deviceType
	 * @param strExtInfo
	 * @param strClient
	 * @param getLUserCountCallback
	 * 
	 */
	public void getLUserCount(String strAppId, String strOrganId, String strOperId,String strSrcUserId,String strDestUserIds,DeviceType deviceType,String strExtInfo,String strClient, GetLUserCountCallback getLUserCountCallback){
		WxSDKManager.setGetLUserCountCallback(getLUserCountCallback);
		if (SdkUtils.isEmpty(strAppId) || SdkUtils.isEmpty(strOrganId) || SdkUtils.isEmpty(strOperId)) {
			if (WxSDKManager.getGetLUserCountCallback() != null) {
				WxSDKManager.getGetLUserCountCallback().error("strAppId="+strAppId+" strOrganId="+strOrganId+" strOperId"+strOperId);
				WxSDKManager.setGetLUserCountCallback(null);
			}
		}else{
			// Unlike getLUserList, this takes no range or page size from the caller; fixed zeros
			// are sent.
			wxsignal.GetInstance().GetLUserCount(SdkUtils.getUUID(), strAppId, strOrganId, strOperId,strSrcUserId,strDestUserIds, deviceType.value(), 0, 0, strExtInfo,strClient, 2);
		}
	}

	
	

	

}
