/*
 * Keeps an in-memory cache of group members and sends group-member requests through the wxsignal
 * singleton. Request methods hand their callback to WxSDKManager and check their arguments. They
 * then either call the signal layer, or report an error to the callback and clear it from
 * WxSDKManager. The onUserIn, onUserOut, update and add methods write userListMap, which maps a
 * group id to an SdkGroupBean holding a member count, an online flag and a map of members keyed by
 * user id; the ForLocation getters read it back. setOffLineStatus empties each group's members but
 * keeps the groups, while clearAllData drops every group.
 */
package cn.sm.sdk.manager;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.SdkGroupBean;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.log.LogHelper;
import cn.sm.sdk.manager.listener.GUserManagerListener;
import cn.sm.sdk.requestcallback.GetGUserCountCallback;
import cn.sm.sdk.requestcallback.GetGUserInfoCallback;
import cn.sm.sdk.requestcallback.GetGUserListCallback;
import cn.sm.sdk.requestcallback.SetGUExtInfoCallback;
import cn.sm.sdk.requestcallback.SetGUserRoleCallback;
import cn.sm.sdk.utils.SdkUtils;

import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.wxsignal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GUserManager implements GUserManagerListener{


	/**设置群成员角色**/
	
	public void setGUserRole(String groupid, int eRole,SetGUserRoleCallback setGUserRoleCallback){
		// The callback is handed to WxSDKManager before the check so the error branch can report
		// through it. The request needs both a logged-in user id and a group id.
		WxSDKManager.setSetGUserRoleCallback(setGUserRoleCallback);
		if (!SdkUtils.isEmpty(WxSDK.mUserId) && !SdkUtils.isEmpty(groupid)) {
			wxsignal.GetInstance().SetGUserRole(groupid, eRole, true);
		}else {
			if (WxSDKManager.getSetGUserRoleCallback() != null) {
				WxSDKManager.getSetGUserRoleCallback().error("WxSDK.mUserId="+WxSDK.mUserId+" groupId="+groupid);
				WxSDKManager.setSetGUserRoleCallback(null);
			}
		}
	}
	
	/**
	 * 获取群成员信息，本地缓存中没有时向服务器请求
	 * @param groupId 
	 * @param strUserId 
	 * @param strProId 
	 * @param strHeadUri
	 * @param getGUserInfoCallback 
	 */
	public void getGUserInfo(String groupId,String strUserId,String strProId,String strHeadUri,GetGUserInfoCallback getGUserInfoCallback){
		// ConcurrentHashMap rejects a null key, so a null group id becomes a null bean here
		// instead of reaching get. The same guard opens each lookup below.
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		// If the group isn't cached or its member map is empty, the method returns without calling
		// the callback and without asking the server.
		if (SdkUtils.isEmpty(groupId) || SdkUtils.isEmpty(strUserId) || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean) ) {
		}else{
			LinkedHashMap<String, CGUserInfo> gUserMap = sdkGroupBean.getGUserMap();
			if (gUserMap==null || gUserMap.size() == 0 ) {
			}else{
				 Collection<CGUserInfo> values = gUserMap.values();
				 // Members are found by scanning the values and comparing user ids. A hit answers
				 // the callback at once from the cache and skips the server.
				 for (CGUserInfo cgUserInfo : values) {
					if (cgUserInfo.getStrUserId().equals(strUserId)) {
						if (getGUserInfoCallback != null) {
							getGUserInfoCallback.success(cgUserInfo);
						}
						return;
					}
				}
				// Only on a cache miss is the callback stored and a GetGUserList sent, filtered by
				// strUserId.
				WxSDKManager.setGetGUserInfoCallback(getGUserInfoCallback);
				int ret = wxsignal.GetInstance().GetGUserList(SdkUtils.getUUID(), groupId, strUserId, "", DeviceType.ALL.value(), WxSDK.PERCOUNT, 0, 0, true,false,strProId,strHeadUri,2);
				LogHelper.Signal_GetGroupUserList(ret,groupId);
			}
		}
	}

	
	
	/*****************获取群成员***********/
	
	private Map<String,SdkGroupBean> userListMap=new ConcurrentHashMap<>();

	public List<CGUserInfo> getUserListForLocation(String groupId){
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		if (SdkUtils.isEmpty(groupId) || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean)) {
			return null;
		}
		// Returns a new list, so callers can't change the cache's map through it. The CGUserInfo
		// objects inside are still the cached ones, so they show later in-place changes such as
		// those made by updateGUserInfo.
		return new ArrayList<>(sdkGroupBean.getGUserMap().values());
	}
	
	public int getGUserCountForLocation(String groupId){
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		if (SdkUtils.isEmpty(groupId) || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean) ) {
			return 0;
		}
		// The count is the stored num reported with member events, not the size of the member map,
		// so it can differ from the number of cached members.
		return sdkGroupBean.getNum();
	}
	
	public SdkGroupBean getGroupBean(String groupId){
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		if (SdkUtils.isEmpty(groupId) || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean) ) {
			return null;
		}
		return sdkGroupBean;
	}
	
	public List<SdkGroupBean> getGroupList(){
		if (userListMap.size() == 0 ) {
			// Returns null, not an empty list, when no group is cached.
			return null;
		}
		return new ArrayList<>(userListMap.values());
	}
	public boolean getGroupIsOnLine(String groupId){
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		if (SdkUtils.isEmpty(groupId) || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean) ) {
			return false;
		}
		return sdkGroupBean.isOnLine();
	}

	/**
	 * 获取群成员信息
	 * @param groupId 
	 * @param numBegin
	 * @param numEnd
	 * @param getGUserListCallback 
	 */
	public void getGUserList(String groupId,long numBegin,long numEnd,GetGUserListCallback getGUserListCallback){
		WxSDKManager.setGetGUserListCallback(getGUserListCallback);
		if (SdkUtils.isEmpty(groupId)) {
			if (WxSDKManager.getGetGUserListCallback() != null) {
				WxSDKManager.getGetGUserListCallback().error("groupId="+groupId);
				WxSDKManager.setGetGUserListCallback(null);
			}
		}else {
			// numBegin and numEnd go to the server together with WxSDK.PERCOUNT. This method
			// writes nothing to the cache itself.
			int ret = wxsignal.GetInstance().GetGUserList(SdkUtils.getUUID(), groupId, "", "", DeviceType.ALL.value(), WxSDK.PERCOUNT, numBegin, numEnd, true,false,"","",0);
			LogHelper.Signal_GetGroupUserList(ret,groupId);
		}
	}
	
	/***********获取群成员个数*********/
	/**
	 * 获取群成员个数
	 * @param groupId 
	 * @param getGUserCountCallback 
	 */
	public void getGUserCount(String groupId,GetGUserCountCallback getGUserCountCallback){
		WxSDKManager.setGetGUserCountCallback(getGUserCountCallback);
		if (SdkUtils.isEmpty(groupId)) {
			if (WxSDKManager.getGetGUserCountCallback() != null) {
				WxSDKManager.getGetGUserCountCallback().error("groupId="+groupId);
				WxSDKManager.setGetGUserCountCallback(null);
			}
		}else {
			wxsignal.GetInstance().GetGUserCount(SdkUtils.getUUID(), groupId, "", "", DeviceType.ALL.value(), 0, 0, "","",0);
		}
	}
	
	/***********更新群组信息**********/
	/**
	 * 更新群组信息
	 * @param groupId 
	 * @param strExtInfo
	 * @param setGUExtInfoCallback 
	 */
	public void updateGroupUserInfo(String groupId,String strExtInfo,SetGUExtInfoCallback setGUExtInfoCallback){
		WxSDKManager.setSetGUExtInfoCallback(setGUExtInfoCallback);
		if (SdkUtils.isEmpty(groupId)) {
			// Both the argument and the stored callback are checked, so a null callback skips the
			// error report.
			if (SdkUtils.isNotEmpty(setGUExtInfoCallback)) {
				if (WxSDKManager.getSetGUExtInfoCallback() != null) {
					WxSDKManager.getSetGUExtInfoCallback().error("SdkUtils.isEmpty(groupId)");
					WxSDKManager.setSetGUExtInfoCallback(null);
				}
			}
		}else {
			int ret = wxsignal.GetInstance().SetGUExtInfo(groupId, strExtInfo, true);
			LogHelper.Signal_SetGroupUserExtInfo(ret, groupId);
		}
	
	}
	
	
	
	/*************群成员变化通知**********/
	
	/**
	 * 判断该用户是否存在
	 * @param groupId
	 * @param strUserId
	 * @param strLoginId
	 */

	public boolean isContainUser(String groupId,String strUserId,String strLoginId){
		if (userListMap.size()==0) {
			return false;
		}else{
			if (SdkUtils.isEmpty(strUserId) || SdkUtils.isEmpty(strLoginId)) {
				return false;
			}
			if (groupId == null || !userListMap.containsKey(groupId)) {
				return false;
			}else{
				SdkGroupBean sdkGroupBean = userListMap.get(groupId);
				if (sdkGroupBean == null) {
					return false;
				}
				LinkedHashMap<String, CGUserInfo> gUserMap = sdkGroupBean.getGUserMap();
				if (gUserMap==null || gUserMap.size() == 0 ) {
					return false;
				}else{
					// A user counts as present only when the map holds the user id and the cached
					// entry's login id equals strLoginId. The same user id under another login
					// gives false.
					if (!gUserMap.containsKey(strUserId)) {
						return false;
					}else{
						CGUserInfo cgUserInfo = gUserMap.get(strUserId);
						if(SdkUtils.isEmpty(cgUserInfo)){
							return false;
						}
					   return	cgUserInfo.getStrLoginId().equals(strLoginId);
					}
				}
			}
		}
	}
	
	
	public void onUserIn(String groupId,CGUserInfo cgUserInfo,int num){
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		if (SdkUtils.isEmpty(groupId) || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean) ) {
			// An unknown group gets a fresh bean holding just this member and the given count.
			LinkedHashMap<String, CGUserInfo> map=new LinkedHashMap<>();
			map.put(cgUserInfo.getStrUserId(), cgUserInfo);
			SdkGroupBean sdkGroupBean2=new SdkGroupBean();
			sdkGroupBean2.setNum(num);
			sdkGroupBean2.setGUserMap(map);
			userListMap.put(groupId, sdkGroupBean2);
		}else {
			sdkGroupBean.setNum(num);
			LinkedHashMap<String, CGUserInfo> gUserMap = sdkGroupBean.getGUserMap();
			if (gUserMap == null || gUserMap.size() == 0) {
				if (gUserMap==null) {
					gUserMap= new LinkedHashMap<>();
				}
				gUserMap.put(cgUserInfo.getStrUserId(), cgUserInfo);
				sdkGroupBean.setGUserMap(gUserMap);
				userListMap.put(groupId, sdkGroupBean);
			}else{
				// Entries are keyed by user id, so a user who enters again replaces the earlier
				// entry rather than adding a duplicate.
				gUserMap.put(cgUserInfo.getStrUserId(), cgUserInfo);
			}
		}
	}
	
	public void onUserOut(String groupId,CGUserInfo cgUserInfo,int num){
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		if (SdkUtils.isEmpty(groupId) || SdkUtils.isEmpty(cgUserInfo)  || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean) ) {
		}else{
			// The count is updated even when the member map is empty or the user isn't cached.
			sdkGroupBean.setNum(num);
			LinkedHashMap<String, CGUserInfo> gUserMap = sdkGroupBean.getGUserMap();
			if (gUserMap==null || gUserMap.size() == 0 ) {
				
			}else{
				gUserMap.remove(cgUserInfo.getStrUserId());
			}
		}
	}
	
	public void updateGUserInfo(String groupId,String strUserId,String strGUExtInfo){
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		if (SdkUtils.isEmpty(groupId) || SdkUtils.isEmpty(strUserId) || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean) ) {
			
		}else{
			LinkedHashMap<String, CGUserInfo> gUserMap = sdkGroupBean.getGUserMap();
			if (gUserMap==null || gUserMap.size() == 0 ) {
			}else{
				CGUserInfo cgUserInfo = gUserMap.get(strUserId);
				if (SdkUtils.isNotEmpty(cgUserInfo)) {
					// The clone is taken before the ext info changes, so the listener receives the
					// old state as before and the updated cached object as now.
					CGUserInfo clone = (CGUserInfo)cgUserInfo.clone();
					cgUserInfo.setStrGUExtInfo(strGUExtInfo);
					//调用群成员变化修改扩展信息接口
					if (WxSDKManager.getGUserListener() != null) {
					WxSDKManager.getGUserListener().userInfoChange(groupId,clone, cgUserInfo);
				}
			}
		}
	 }
	}
	
	public void updateGroupUserNum(String groupId,int num){
		SdkGroupBean sdkGroupBean = groupId == null ? null : userListMap.get(groupId);
		if (SdkUtils.isEmpty(groupId) || userListMap.size() == 0 || SdkUtils.isEmpty(sdkGroupBean) ) {
			 // With no cached group, a bean is created that holds only the count; no member map is
			 // set here.
			 sdkGroupBean=	new SdkGroupBean();
			 sdkGroupBean.setNum(num);
			 userListMap.put(groupId, sdkGroupBean);
		}else{
			sdkGroupBean.setNum(num);
		}
	}
	
	public void addGroupUserList(String groupId,List<CGUserInfo> list){
		if (SdkUtils.isEmpty(groupId) || SdkUtils.isEmpty(list) || list.size() == 0 ) {
			
		}else{
			// An empty cache and a missing group both lead to a new bean filled from the list. An
			// existing bean is marked online and the list is merged into its members.
			if (userListMap.size() == 0) {
				SdkGroupBean sdkGroupBean = new SdkGroupBean();
				LinkedHashMap<String,CGUserInfo> map=new LinkedHashMap<>();
				for (CGUserInfo cgUserInfo : list) {
					map.put(cgUserInfo.getStrUserId(), cgUserInfo);
				}
				sdkGroupBean.setGUserMap(map);
				sdkGroupBean.setOnLine(true);
				userListMap.put(groupId, sdkGroupBean);
			}else {
				SdkGroupBean sdkGroupBean = userListMap.get(groupId);
				if (SdkUtils.isEmpty(sdkGroupBean)) {
					sdkGroupBean = new SdkGroupBean();
					LinkedHashMap<String,CGUserInfo> map=new LinkedHashMap<>();
					for (CGUserInfo cgUserInfo : list) {
						map.put(cgUserInfo.getStrUserId(), cgUserInfo);
					}
					sdkGroupBean.setOnLine(true);
					sdkGroupBean.setGUserMap(map);
					userListMap.put(groupId, sdkGroupBean);
				}else {
					sdkGroupBean.setOnLine(true);
					LinkedHashMap<String, CGUserInfo> gUserMap = sdkGroupBean.getGUserMap();
					if (gUserMap == null) {
						LinkedHashMap<String,CGUserInfo> map=new LinkedHashMap<>();
						for (CGUserInfo cgUserInfo : list) {
							map.put(cgUserInfo.getStrUserId(), cgUserInfo);
						}
						sdkGroupBean.setGUserMap(map);
					}else{
						// The merge keys by user id. For example, cached {A, B} plus list [B2, C]
						// gives {A, B2, C}, and B2 keeps B's position, because LinkedHashMap keeps
						// insertion order when an existing key is put again.
						for (CGUserInfo cgUserInfo : list) {
							gUserMap.put(cgUserInfo.getStrUserId(), cgUserInfo);
						}
					}
				}
			}
		}
	}
	
	public void setOffLineStatus(){
	   if (userListMap.size() == 0) {
		   return;
	   }
	   Collection<SdkGroupBean> values = userListMap.values();
	   for (SdkGroupBean sdkGroupBean : values) {
		if (SdkUtils.isEmpty(sdkGroupBean)) {
			continue;
		}
		// Groups stay in the cache, so getGroupList still lists them, but with no members, a count
		// of zero and online false until addGroupUserList marks them online again.
		if (sdkGroupBean.getGUserMap()!=null) {
			sdkGroupBean.getGUserMap().clear();
		}
		sdkGroupBean.setOnLine(false);
		sdkGroupBean.setNum(0);
	}
	}
	
	public void removeGroup(String groupId){
		if (SdkUtils.isEmpty(groupId) || userListMap.size() == 0) {
		}else{
			userListMap.remove(groupId);
		}
	}
	public void clearAllData(){
		// Unlike setOffLineStatus, this drops every group entry.
		userListMap.clear();
	}

	

	
	
}
