/*
 * Static entry points that the signalling library calls when connections, logins, group
 * membership, queries, messages and version checks complete. Each one turns the result into
 * changes to shared WxSDK session fields, the GUserManager member cache, and listener or callback
 * calls held by WxSDKManager. Most handlers log on the calling thread and then do their work on a
 * fresh Thread. Group join and leave notifications instead go through one single-thread executor,
 * so they are applied in arrival order. Request results go to one-shot callbacks: a handler reads
 * the registered callback, calls success or error, then sets it to null, so the next request must
 * register again. Reconnection is a loop shared by OnDisconnect, OnConnect and OnLogin through
 * WxSDK.currReCount: zero means no reconnect is under way, and each failed attempt sleeps, raises
 * the count and calls connect1 again.
 */
package com.quanodor.signal;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EMsgType;
import cn.sm.sdk.enumType.EOffReason;
import cn.sm.sdk.enumType.EServiceType;
import cn.sm.sdk.log.LogHelper;
import cn.sm.sdk.manager.GUserManager;
import cn.sm.sdk.manager.MediaManager;
import cn.sm.sdk.utils.OnMessageCallUtils;
import cn.sm.sdk.utils.SdkLogUtils;
import cn.sm.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：信令库回调综合类
 */

public class WxSignalCb {
    /**
     * Single worker thread for OnGroupJoinNty and OnGroupLeaveNty. Membership changes reach
     * GUserManager and the user listener one at a time, in the order they were submitted. A join
     * followed by a leave for the same user therefore cannot be applied in reverse order, which
     * starting a separate Thread per notification would allow.
     */
    private static final ExecutorService G_USER_NTY_EXECUTOR = Executors.newSingleThreadExecutor();
    /*************************************************************************************************
     *                          连接
     ************************************************************************************************/

    /**
     * 描述：连接回调
     * 输入参数：iCode:  0、1-连接成功 >1-连接失败
     * iIdx: 连接索引(1-连接1 2-连接2)
     */
    public static void OnConnect(final int iCode, int iState, final int iIdx) {
        // Logging happens on the library's calling thread. Everything after it runs on a new
        // thread, so the caller is not held up by the sleep used between reconnect attempts.
        SdkLogUtils.getInstance().e("OnConnect：code=" + iCode + " index=" + iIdx);
        new Thread(() -> {
            // Connection 1 has three paths: a pending connect callback from an explicit connect
            // request, a success with no callback that may finish a reconnect, and a failure that
            // drives the retry loop.
            if (iIdx == 1) {//连接1
                // A registered callback means an explicit connect request is waiting. It receives
                // the result and is cleared, and the reconnect logic in the else branch does not
                // run for this event.
                if (WxSDKManager.getConnectCallback() != null) {
                    // Codes 0 and 1 both count as success on this path. Setting isFirstConnect to
                    // false here turns on the automatic retry branches in later failure and
                    // disconnect events.
                    if (iCode == 0 || iCode == 1) {
                        WxSDK.isConnect = true;
                        WxSDK.isFirstConnect = false;
                        WxSDKManager.getConnectCallback().connectSuccess();
                    } else if (iCode > 1) {
                        // The error text carries the raw code, for example "OnConnect:code=5", and
                        // isConnect is left unchanged on failure.
                        WxSDKManager.getConnectCallback().connectError("OnConnect:code=" + iCode);
                    }
                    // The callback is cleared whatever the code was, so a later connect event with
                    // no newly registered callback falls through to the reconnect logic instead.
                    WxSDKManager.setConnectCallback(null);
                } else {
                    // Without a pending callback, only code 0 counts as success. Code 1 matches
                    // neither this test nor the failure test below, and leaves all state
                    // unchanged.
                    if (iCode == 0) {//连接服务器成功
                        WxSDK.isConnect = true;
                        // A nonzero currReCount marks a reconnect started by OnDisconnect or by a
                        // failed OnLogin. If the session was not logged in, the reconnect ends
                        // here. If it was logged in, the count is left as it is, so the next
                        // OnLogin takes its reconnect branch and reports reConnectSuccess(true)
                        // there.
                        if (WxSDK.isFirstConnect == false && WxSDK.currReCount != 0) {//重连成功(非首次连接)，如果没有登录就上报连接成功了，如果已登录，则请求登录
                            if (WxSDK.isLogin == false) {//没登录
                                WxSDK.currReCount = 0;
                                if (WxSDKManager.getConnectListener() != null) {//通知上层还未登录，为了通知上层显示连接成功
                                    // The false argument tells the listener that the link is back
                                    // but no login was attempted, as opposed to the true that
                                    // OnLogin passes after a reconnect login succeeds.
                                    WxSDKManager.getConnectListener().reConnectSuccess(false);
                                }
                            } else {//已经登录，那就发自动登录消息
                                // The login result arrives in OnLogin, which resets currReCount on
                                // success or continues the counted retry loop on failure.
                                WxSDK.login();
                            }
                        }
                        // The first successful connection clears isFirstConnect, which both
                        // failure handlers and OnDisconnect check before retrying.
                        if (WxSDK.isFirstConnect) {
                            WxSDK.isFirstConnect = false;
                        }
                    } else if (iCode > 1) {//连接服务器失败
                        // Failures while isFirstConnect is still true fall through here with no
                        // retry and no listener call.
                        if (WxSDK.isFirstConnect == false) {//重连
                            // Retrying stops only when currReCount equals reConnLoginMaxCount
                            // exactly, and the count is then reset to 0. For example, with a
                            // maximum of 3, OnDisconnect starts attempt 1. Failures then raise the
                            // count to 2 and 3, and when attempt 3 fails reConnectError is
                            // reported.
                            if (WxSDK.currReCount == WxSDK.reConnLoginMaxCount) {//达到最大重连次数
                                WxSDK.currReCount = 0;
                                if (WxSDKManager.getConnectListener() != null) {
                                    // After this call currReCount is back at 0, so a later
                                    // unrequested drop reported by OnDisconnect can start a fresh
                                    // reconnect sequence.
                                    WxSDKManager.getConnectListener().reConnectError();
                                }
                            } else {//没有达到最大重连次数
                                try {//sleep
                                    // Sleeps on this handler's own thread for
                                    // reConnLoginIntervalMilliSec before the next attempt. An
                                    // interrupt only prints the stack trace, and the attempt goes
                                    // ahead at once.
                                    Thread.sleep(WxSDK.reConnLoginIntervalMilliSec);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The count rises before the listener is told, so reConnecting
                                // reports the number of the attempt connect1 is about to make.
                                // After attempt 1 fails, the listener hears 2.
                                WxSDK.currReCount++;
                                if (WxSDKManager.getConnectListener() != null) {
                                    WxSDKManager.getConnectListener().reConnecting(false, WxSDK.currReCount);
                                }
                                // The result of connect1 comes back as another OnConnect call,
                                // which either ends the loop with code 0 or returns to this
                                // branch.
                                WxSDK.connect1();//重连
                            }
                        }
                    }
                }
            } else if (iIdx == 2) {//连接2
                // Connection 2 keeps its own counter, currReCount2. It never notifies the connect
                // listener or touches login state.
                if (iCode == 0) {//连接服务器成功
                    WxSDK.currReCount2 = 0;
                } else if (iCode > 1) {//连接服务器失败
                    // After the first connection, every connection-2 failure sleeps the same
                    // interval and calls connect2 again. No maximum is compared here, so attempts
                    // continue until a code 0 resets currReCount2.
                    if (WxSDK.isFirstConnect == false) {
                        try {
                            Thread.sleep(WxSDK.reConnLoginIntervalMilliSec);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        WxSDK.currReCount2++;
                        WxSDK.connect2();
                    }
                }
            }
        }).start();
    }

    /**
     * 描述：断开连接回调
     * 输入参数：iCode:  0-断开成功 >1-失败
     * iIdx: 连接索引(1-连接1 2-连接2)
     */
    public static void OnDisconnect(final int iCode, final int iIdx) {
        // As in OnConnect, only the log line runs on the caller's thread; the state changes run on
        // a new thread.
        SdkLogUtils.getInstance().e("OnDisconnect:iCode=" + iCode + " index=" + iIdx);
        new Thread(() -> {
            if (iIdx == 1) {//连接1
                // A pending disconnect callback means the disconnect was requested, and the
                // reconnect logic below does not run. Code 0 marks the session disconnected and
                // clears the callback. Codes above 1 report an error and clear it. Code 1 leaves
                // the callback registered for a later event.
                if (WxSDKManager.getDisConnectCallback() != null) {
                    if (iCode == 0) {
                        WxSDK.isConnect = false;
                        WxSDKManager.getDisConnectCallback().disConnectSuccess();
                        WxSDKManager.setDisConnectCallback(null);
                    } else if (iCode > 1) {
                        WxSDKManager.getDisConnectCallback().disConnectError("OnDisconnect:iCode=" + iCode);
                        WxSDKManager.setDisConnectCallback(null);
                    }
                } else {//连接1断开
                    // An unrequested drop starts a reconnect only when the code signals failure
                    // and the first connection has already succeeded. Code 0 with no callback is
                    // ignored.
                    if (iCode > 1 && WxSDK.isFirstConnect == false) {
                        // currReCount 0 means no reconnect is running, so only the first drop
                        // notice starts one. Repeated notices during the loop are ignored, which
                        // keeps a single chain of connect1 attempts. The increment to 1 marks
                        // attempt 1, which is the count passed to reConnecting below.
                        if (WxSDK.currReCount == 0) {//首次收到断开通知，开始重连
                            WxSDK.isConnect = false;
                            WxSDK.currReCount++;
                            ((GUserManager) WxSDKManager.getGUserManager()).clearAllData();//清空之前用户数据
                            ((GUserManager) WxSDKManager.getGUserManager()).setOffLineStatus();//设置离线状态
                            // Clearing mLoginId stops OnLoginNty, OnLogoutNty and the self checks
                            // in the group handlers from matching this client until OnLogin sets
                            // it again.
                            WxSDK.mLoginId = null;
                            if (WxSDKManager.getConnectListener() != null) {
                                // This rejoin flag is reset here and set again by OnGroupJoinNty
                                // when a join for this account arrives, so it shows whether
                                // rejoining after this reconnect has happened yet. The reset
                                // happens only when a connect listener is registered.
                                WxSDK.isReConnectJoinGroupSuc = false;//重置状态：标志自动重连是否已经加入房间成功
                                // The listener hears disConnect, startReConnect and
                                // reConnecting(false, 1) in that order, all from this handler's
                                // thread.
                                WxSDKManager.getConnectListener().disConnect();//连接断开
                                WxSDKManager.getConnectListener().startReConnect();//开始重连
                                WxSDKManager.getConnectListener().reConnecting(false, WxSDK.currReCount);//重连中
                            }
                            //加入房间回调是否为空
                            if (WxSDKManager.getGroupJoinAndGetGUserListCallback() != null) {
                                SdkLogUtils.getInstance().e("OnDisconnect:iCode=" + iCode + " index=" + iIdx);
                                // A group join still waiting for its result fails at once, because
                                // the connection carrying it has dropped. The callback is then
                                // cleared, so neither OnGroupJoin nor OnGetGUserList can reach it
                                // for that request.
                                WxSDKManager.getGroupJoinAndGetGUserListCallback().groupJoinError("信令连接断开了，请稍后再试");
                                WxSDKManager.setGroupJoinAndGetGUserListCallback(null);
                                // tempRoomId names the group of the unfinished join. That group is
                                // taken out of chatGroupIdList and mRoomId is cleared, while
                                // tempRoomId itself keeps its value here.
                                if (SdkUtils.isNotEmpty(WxSDK.tempRoomId)) {
                                    //清理不成功的房间信息
                                    WxSDK.chatGroupIdList.remove(WxSDK.tempRoomId);
                                    WxSDK.mRoomId = null;
                                }
                            }
                            // Connection 2 is closed and connection 1 reopened. The result returns
                            // through OnConnect with currReCount at 1, so failures there continue
                            // the counted retry loop.
                            WxSDK.disConnect2();//断开连接2，重连连接1
                            WxSDK.connect1();
                        }
                    }
                }
            } else if (iIdx == 2) {//连接2
                // A connection-2 drop starts a retry only when currReCount2 is 0, and raises it to
                // 1. Later retries come from OnConnect failures, and only a successful connect
                // resets the counter so that a future drop can start the process again.
                if (WxSDK.isFirstConnect == false) {//非首次连接
                    if (iCode > 1 && WxSDK.currReCount2 == 0) {
                        WxSDK.currReCount2++;
                        WxSDK.connect2();//重连
                    }
                }
            }
        }).start();
    }

    /**
     * 描述：开始登录回调 reCount:    当前重试次数
     */
    public static void StartReLogin(int reCount) {
        // Only logs. The retry count received here does not feed into currReCount.
        SdkLogUtils.getInstance().e("StartReLogin:reCount=" + reCount);
    }


    /*************************************************************************************************
     *                          登录相关回调
     ************************************************************************************************/

    /**
     * 描述：登录回调
     * 输入参数：iCode:    0、1-成功 其他-失败
     * strAppId:
     * strOrganId:
     * userId:
     * loginId:        自己的信令角色ID
     * strSingleId:    单点登录码
     * iSCache:
     * lNumId:
     */
    public static void OnLogin(final int iCode, String strAppId, String strOrganId, String userId, final String loginId, String strSingleId, int iSCache, long lNumId) {
        SdkLogUtils.getInstance().e("OnLogin：code=" + iCode + " strAppId=" + strAppId + " strOrganId=" + strOrganId + " userId=" + userId + " loginId=" + loginId + " strSingleId=" + strSingleId);
        new Thread(() -> {
            LogHelper.Signal_LoginRes(iCode, loginId);
            // Only code 0 sets isLogin and stores loginId. Code 1 is reported as success below but
            // leaves both fields as they were.
            if (iCode == 0) {
                WxSDK.isLogin = true;
                WxSDK.mLoginId = loginId;
            }
            // currReCount decides which flow this result belongs to. Zero means a login requested
            // by the application. Any other value means a login made while a reconnect is in
            // progress, such as the one OnConnect issues.
            if (WxSDK.currReCount == 0) {//正常登录
                //清空之前用户数据
                if (iCode == 0 || iCode == 1) {
                    ((GUserManager) WxSDKManager.getGUserManager()).clearAllData();
                }
                // The member cache is cleared on codes 0 and 1 before this one-shot callback runs.
                // The callback then gets success or error and is cleared. With no callback
                // registered, the result only updates state.
                if (WxSDKManager.getLoginCallback() != null) {//直接调用回调
                    if (iCode == 0 || iCode == 1) {
                        WxSDKManager.getLoginCallback().onLoginSuccess(loginId);
                    } else {
                        WxSDKManager.getLoginCallback().onLoginError("OnLogin：code=" + iCode);
                    }
                    WxSDKManager.setLoginCallback(null);
                }
            } else {
                // A successful reconnect login ends the loop by resetting currReCount, then
                // rejoins groups through groupListJoin. The rejoin runs only when a connect
                // listener is registered.
                if (iCode == 0 || iCode == 1) {//重连登录成功
                    WxSDK.currReCount = 0;
                    if (WxSDKManager.getConnectListener() != null) {
                        WxSDKManager.getConnectListener().reConnectSuccess(true);//重连成功
                        //重连成功之后重新加入房间
                        WxSDK.groupListJoin();
                    }
                } else {//重连登录失败
                    // This uses the same stop rule as the failure branch of OnConnect. With a
                    // maximum of 3 and currReCount at 3, the count is reset and reConnectError is
                    // reported; below the maximum, another full attempt follows.
                    if (WxSDK.currReCount == WxSDK.reConnLoginMaxCount) {//达到最大重连次数
                        WxSDK.currReCount = 0;
                        if (WxSDKManager.getConnectListener() != null) {
                            WxSDKManager.getConnectListener().reConnectError();
                        }
                    } else {//没有达到最大重连次数
                        // Both connections are closed before the sleep, so the next attempt starts
                        // again from connect1. The result of connect1 returns to OnConnect, which
                        // calls WxSDK.login again when isLogin is set.
                        WxSDK.disConnect1();//两个连接都断开后重连
                        WxSDK.disConnect2();
                        try {//sleep
                            Thread.sleep(WxSDK.reConnLoginIntervalMilliSec);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // reConnecting(true, n) marks this as a login retry, in contrast to the
                        // reConnecting(false, n) that OnConnect and OnDisconnect send for
                        // connection retries.
                        WxSDK.currReCount++;
                        if (WxSDKManager.getConnectListener() != null) {//登录中
                            WxSDKManager.getConnectListener().reConnecting(true, WxSDK.currReCount);
                        }
                        WxSDK.connect1();//重连
                    }
                }
            }
        }).start();
    }

    /**
     * 描述：登录通知回调
     * 输入参数：strAppId:      应用ID
     * strOrganId:    机构ID
     * userId:      账号
     * strLoginId:      角色ID
     * strSingleId:    单点登录码
     * userName:    用户名称
     * uExtInfo:      用户扩展信息
     * strDeviceId:    设备ID
     * iDeviceType:    设备类型 枚举值, EDeviceType
     * timeLogin:      账号登录时间
     * lNumId:
     */
    public static void OnLoginNty(String strAppId, String strOrganId, String userId, String strLoginId, String strSingleId, String userName, String uExtInfo, String strDeviceId, int iDeviceType, long timeLogin, long lNumId) {
        // Runs on the library's calling thread, unlike most handlers here, so the listener call
        // below happens before this method returns.
        SdkLogUtils.getInstance().e("OnLoginNty:strAppId=" + strAppId + " strOrganId=" + strOrganId + " userId=" + userId + " loginId=" + strLoginId + " strSingleId=" + strSingleId + " userName=" + userName + " uExtInfo=" + uExtInfo
                + " strDeviceId=" + strDeviceId + " deviceType=" + iDeviceType + " timeLogin=" + timeLogin);
        //先判断自己是否登录成功，才能接收到其他的设备上线通知
        if (!SdkUtils.isEmpty(WxSDK.mLoginId)) {
            // Events from devices of the same type as this client are dropped, including this
            // client's own login. For the others, the login id, single id, device id and type are
            // passed to the listener.
            if (WxSDK.mDeviceType.value() != iDeviceType) {//只通知其他类型设备的上线
                if (WxSDKManager.getConnectListener() != null)
                    WxSDKManager.getConnectListener().elseDevicesOnLogin(strLoginId, strSingleId, strDeviceId, iDeviceType);
            }
        }
    }


    /*************************************************************************************************
     *                          登出相关回调
     ************************************************************************************************/

    /**
     * 描述：注销回调
     * 输入参数：iCode     0、1-成功 其他-失败
     * strAppId:
     * strOrganId:
     * userId:
     * loginId:
     * lNumId:
     */
    public static void OnLogout(final int iCode, String strAppId, String strOrganId, String userId, final String loginId, long lNumId) {
        SdkLogUtils.getInstance().e("OnLogout:code=" + iCode + " strAppId=" + strAppId + " strOrganId=" + strOrganId + " userId=" + userId + " loginId=" + loginId);
        new Thread(() -> {
            // The user cache is cleared on codes 0 and 1 before the logout callback runs. The
            // callback is one-shot and is cleared after either outcome. isLogin and mLoginId are
            // not changed by this handler.
            LogHelper.Signal_LogoutRes(iCode);
            //清空之前用户数据
            if (iCode == 0 || iCode == 1) {
                ((GUserManager) WxSDKManager.getGUserManager()).clearAllData();
            }
            if (WxSDKManager.getLogoutCallback() != null) {
                if (iCode == 0 || iCode == 1) {
                    WxSDKManager.getLogoutCallback().onLogoutSuccess(loginId);
                } else {
                    WxSDKManager.getLogoutCallback().onLogoutError("OnLogout:code=" + iCode);
                }
                WxSDKManager.setLogoutCallback(null);
            }
        }).start();
    }

    /**
     * 描述：注销通知
     * 输入参数：strAppId:
     * strOrganId:
     * userId:
     * strLoginId:
     * strSingleId:
     * strDeviceId:
     * iDeviceType:
     * iOffReason:   下线原因
     * lNumId:
     */
    public static void OnLogoutNty(String strAppId, String strOrganId, String userId, String strLoginId, String strSingleId, String strDeviceId, int iDeviceType, int iOffReason, long lNumId, long lSCache) {
        SdkLogUtils.getInstance().e("OnLogoutNty：strAppId=" + strAppId + " strOrganId=" + strOrganId + " userId=" + userId + " loginId=" + strLoginId + " strSingleId=" + strSingleId + " strDeviceId=" + strDeviceId + " iDeviceType=" + iDeviceType + " iOffReason=" + iOffReason);
        new Thread(() -> {
            // The single-login reason is handled only for this client. A notice with that reason
            // about any other login is ignored entirely, while every other reason is passed on as
            // another device's logout.
            if (iOffReason == EOffReason.OffRsnT_EQSingle.value()) {//被动退出
                // Account, device id and login id must all match this session before the handler
                // treats this client as the one forced off. A mismatch in any of them leaves media
                // and cache untouched.
                if (userId.equals(WxSDK.mUserId) && strDeviceId.equals(WxSDK.mDeviceId) && strLoginId.equals(WxSDK.mLoginId)) {//被踢人
                    //停止推流，停止所有拉流
                    ((MediaManager) WxSDKManager.getMediaManager()).elseDevicesOnLoginStopPublish();
                    ((MediaManager) WxSDKManager.getMediaManager()).elseDevicesOnLoginStopPlay();
                    ((GUserManager) WxSDKManager.getGUserManager()).clearAllData();
                    // The listener is notified only after publishing and playing have been stopped
                    // and the member cache cleared.
                    if (WxSDKManager.getConnectListener() != null) {
                        WxSDKManager.getConnectListener().passiveLogout();
                    }
                }
            } else {
                //先判断自己是否登录成功，才能接收到其他的设备下线通知
                if (!SdkUtils.isEmpty(WxSDK.mLoginId)) {
                    // As in OnLoginNty, a non-empty mLoginId is required and events from devices
                    // of this client's type are dropped.
                    if (WxSDK.mDeviceType.value() != iDeviceType) {
                        if (WxSDKManager.getConnectListener() != null) {
                            WxSDKManager.getConnectListener().elseDevicesOnLogout(strLoginId, strSingleId, strDeviceId, iDeviceType, iOffReason);
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * 描述：加入群组回调
     * 输入参数：iCode     0-成功 >1-失败
     * strAppId:
     * strOrganId:
     * strOperId
     * userId:
     * strLoginId:
     * strGroupId
     * lNumId:
     */
    public static void OnGroupJoin(final int iCode, String strAppId, String strOrganId, String strOperId, String userId, String strLoginId, final String strGroupId, String strGUExtInfo, int iRoleLevel, long lNumId, String gExtInfo) {
        SdkLogUtils.getInstance().e("OnGroupJoin:code=" + iCode + " strAppId=" + strAppId + " strOrganId=" + strOrganId + " strOperId=" + strOperId + " strUserId=" + userId + " strLoginId=" + strLoginId + " strGroupId=" + strGroupId + " gExtInfo=" + gExtInfo);
        new Thread(() -> {
            LogHelper.Signal_JoinRoomRes(iCode, strGroupId);
            // Only code 0 counts as success here. Code 1 reaches neither branch and leaves the
            // pending callback and tempRoomId as they are.
            if (iCode == 0) {
                // The member record is built from the reply plus this session's own single id,
                // user name, device id and device type, with an empty user extension string, so it
                // describes this client inside the joined group.
                CGUserInfo guUserInfo = new CGUserInfo(strAppId, strOrganId, userId, strGroupId, strLoginId, WxSDK.mSingleId, WxSDK.mUserName, "", strGUExtInfo, WxSDK.mDeviceId, WxSDK.mDeviceType.value(), iRoleLevel, lNumId);
                if (WxSDKManager.getGroupJoinAndGetGUserListCallback() != null) {
                    // The combined callback is not cleared on success. It stays registered so that
                    // OnGetGUserList can later deliver the member list through it and then clear
                    // it.
                    WxSDKManager.getGroupJoinAndGetGUserListCallback().groupJoinSucces(guUserInfo);
                    // tempRoomId is cleared only when a callback was waiting. Without one, the
                    // value stays for OnDisconnect to use.
                    WxSDK.tempRoomId = null;//加入房间成功，清空临时变量
                }
            } else {
                // On failure the callback gets an error text carrying the code and is cleared, and
                // tempRoomId is cleared along with it.
                if (iCode > 1) {
                    if (WxSDKManager.getGroupJoinAndGetGUserListCallback() != null) {
                        WxSDKManager.getGroupJoinAndGetGUserListCallback().groupJoinError("OnGroupJoin:code=" + iCode);
                        WxSDKManager.setGroupJoinAndGetGUserListCallback(null);
                        WxSDK.tempRoomId = null;//清空临时变量
                    }
                }
            }
        }).start();

    }

    /**
     * 描述：加入群组通知回调
     * 输入参数：strAppId:
     * strOrganId:
     * strOperId:
     * userId:
     * strGroupId:
     * strLoginId:
     * strSingleId:
     * strUserName:
     * strUExtInfo:
     * strGUExtInfo:
     * strDeviceId:
     * iDeviceType:
     * iRoleLevel:     用户等级
     * iGUserCount:    组内用户数
     * iGConnCount:    组内连接数
     * lNumId:
     */
    public static void OnGroupJoinNty(String strAppId, String strOrganId, String strOperId, String userId, String strGroupId, String strLoginId, String strSingleId, String strUserName, String strUExtInfo, String strGUExtInfo, String strDeviceId, int iDeviceType, int iRoleLevel, int iGUserCount, int iGConnCount, long lNumId, long lGCache, String strGExtInfo) {
        SdkLogUtils.getInstance().e("OnGroupJoinNty:strAppId" + strAppId + " strOrganId=" + strOrganId + " strOperId=" + strOperId + " userId=" + userId + " groupId=" + strGroupId + "loginId=" + strLoginId + " strSingleId=" + strSingleId + " userName=" + strUserName + " uExtInfo=" + strUExtInfo + " guExtInfo=" + strGUExtInfo
                + " strDeviceId=" + strDeviceId + " iDeviceType=" + iDeviceType + " iRoleLevel=" + iRoleLevel + "\n iGUserCount=" + iGUserCount + " iGConnCount=" + iGConnCount + " gExtInfo=" + strGExtInfo);
        // Queued on the single-thread executor, so this update and any OnGroupLeaveNty for the
        // same group run one after another in arrival order.
        G_USER_NTY_EXECUTOR.execute(() -> {
            CGUserInfo guUserInfo = new CGUserInfo(strAppId, strOrganId, userId, strGroupId, strLoginId, strSingleId, strUserName, strUExtInfo, strGUExtInfo, strDeviceId, iDeviceType, iRoleLevel, lNumId);

            ((GUserManager) WxSDKManager.getGUserManager()).onUserIn(strGroupId, guUserInfo, iGUserCount);
            // This matches on account id, so a join by any device of the same account sets the
            // rejoin flag.
            if (userId.equals(WxSDK.mUserId)) {//自己上线
                // OnDisconnect sets this back to false when a reconnect starts.
                WxSDK.isReConnectJoinGroupSuc = true;//标志自动重连是否已经加入房间成功
            }
            // The listener hears userIn for other logins only. userNumChanged fires for every
            // join, including this client's own, and carries iGUserCount from the notice.
            if (WxSDKManager.getGUserListener() != null) {
                if (!strLoginId.equals(WxSDK.mLoginId)) {//别的用户上线
                    WxSDKManager.getGUserListener().userIn(strGroupId, guUserInfo);
                }
                WxSDKManager.getGUserListener().userNumChanged(strGroupId, iGUserCount);
            }
            // The member list for the group is requested only when the join is this client's own,
            // not when other members join.
            if (strLoginId.equals(WxSDK.mLoginId)) {
                //自己加入后请求组内用户列表
                WxSDKManager.getGUserManager().getGUserList(strGroupId, 0L, 0L, null);
            }
        });

    }


    /*************************************************************************************************
     *                          离开群组相关回调
     ************************************************************************************************/

    /**
     * 描述：离开群组回调
     * 输入参数：iCode     0-成功 其他-失败
     * strAppId:
     * strOrganId:
     * strOperId:
     * userId:
     * strLoginId:
     * strGroupId:
     * mStartTime:
     */
    public static void OnGroupLeave(final int iCode, String strAppId, String strOrganId, String strOperId, String userId, String strLoginId, final String strGroupId, long mStartTime) {
        SdkLogUtils.getInstance().e("OnGroupLeave：code=" + iCode + " strAppId=" + strAppId + " strOrganId=" + strOrganId + " strOperId=" + strOperId + " strUserId=" + userId + " strLoginId=" + strLoginId + " strGroupId=" + strGroupId);
        new Thread(() -> {
            LogHelper.Signal_LeaveRoomRes(iCode, strGroupId);
            // The group's cached members are dropped only on code 0. Any other code, including 1,
            // leaves the cache as it is and goes to groupLeaveError.
            if (iCode == 0) {
                ((GUserManager) WxSDKManager.getGUserManager()).removeGroup(strGroupId);//清空房间该组缓存用户列表信息
            }
            // One-shot callback, cleared after either outcome. On success it receives the
            // operator, account, group and mStartTime from the reply.
            if (WxSDKManager.getGroupLeaveCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGroupLeaveCallback().groupLeaveSuccess(strOperId, userId, strGroupId, mStartTime);
                } else {
                    WxSDKManager.getGroupLeaveCallback().groupLeaveError("OnGroupLeave：code=" + iCode);
                }
                WxSDKManager.setGroupLeaveCallback(null);
            }
        }).start();

    }

    /**
     * 描述：离开群组通知回调
     * 输入参数：strAppId:
     * strOrganId:
     * strOperId:
     * userId:
     * strGroupId:
     * strLoginId:
     * strSingleId:
     * strUserName:
     * strUExtInfo:
     * strGUExtInfo:
     * strDeviceId:
     * iDeviceType:
     * iRoleLevel:
     * iOffReason:     离开原因
     * iGUserCount:    组内用户数
     * iGConnCount:    组内连接数
     */
    public static void OnGroupLeaveNty(String strAppId, String strOrganId,
                                       String strOperId, String userId, String strGroupId, String strLoginId,
                                       String strSingleId, String strUserName, String strUExtInfo, String strGUExtInfo,
                                       String strDeviceId, int iDeviceType, int iRoleLevel, int iOffReason,
                                       int iGUserCount, int iGConnCount, long iGroupState, long lGUCache) {
        SdkLogUtils.getInstance().e("OnGroupLeaveNty:strAppId=" + strAppId + " strOrganId=" + strOrganId + " strOperId=" + strOperId + " userId=" + userId + " groupId=" + strGroupId + " loginId=" + strLoginId + " strSingleId=" + strSingleId + " userName=" + strUserName + " uExtInfo=" + strUExtInfo + " guExtInfo=" + strGUExtInfo
                + " strDeviceId=" + strDeviceId + " iDeviceType=" + iDeviceType + " iRoleLevel=" + iRoleLevel + "\n iGUserCount=" + iGUserCount + " iGConnCount=" + iGConnCount + " iOffReason=" + iOffReason);
        // Runs on the same executor as OnGroupJoinNty, so a leave is checked against the cache
        // only after any earlier queued join has been applied.
        G_USER_NTY_EXECUTOR.execute(() -> {
            //本地用户列表中没有此人则不处理
            if (!((GUserManager) WxSDKManager.getGUserManager()).isContainUser(strGroupId, userId, strLoginId)) {
                // A leave for someone absent from the local cache causes no cache change and no
                // listener call, even though the notice carries a new group count.
                SdkLogUtils.getInstance().e("OnGroupLeaveNty: 本地用户列表不存在此人 loginId=" + strLoginId);
                return;
            }
            // Unlike the join record, the last constructor argument here is iGroupState from the
            // notice.
            CGUserInfo guUserInfo = new CGUserInfo(strAppId, strOrganId, userId, strGroupId, strLoginId, strSingleId, strUserName, strUExtInfo, strGUExtInfo, strDeviceId, iDeviceType, iRoleLevel, iGroupState);
            ((GUserManager) WxSDKManager.getGUserManager()).onUserOut(strGroupId, guUserInfo, iGUserCount);
            if (WxSDKManager.getGUserListener() != null) {
                // The numeric leave reason is converted with EOffReason.valueOf before it reaches
                // the listener. userNumChanged then reports the count carried by the notice.
                WxSDKManager.getGUserListener().userOut(strGroupId, guUserInfo, EOffReason.valueOf(iOffReason));
                WxSDKManager.getGUserListener().userNumChanged(strGroupId, iGUserCount);
            }
        });

    }

    /*************************************************************************************************
     *                          查询群组相关回调
     ************************************************************************************************/

    /**
     * 描述：group 查询群组
     * 输入参数：iCode            0-成功 其他-失败
     * callBack：getGroupList 回调接口
     */
    public static void OnGetGroupList(final int iCode, String strReqId,
                                      String strAppId, String strOrganId,
                                      String strOperId, String strGroupId, String strUserId,
                                      String strLoginId, int iDeviceType,
                                      int iPerCount, ArrayList<CGroupInfo> clGroupInfoList,
                                      long timeBegin, long timeEnd, boolean orderASC,
                                      long lSCache, String strUNameKey, String strDeviceId) {
        SdkLogUtils.getInstance().e("OnGetGroupList：iCode=" + iCode + " strReqId=" + strReqId
                + " strAppId=" + strAppId + " strOrganId=" + strOrganId
                + " strOperId=" + strOperId + " strGroupId=" + strGroupId + " strUserId=" + strUserId
                + " strLoginId=" + strLoginId + " iDeviceType=" + iDeviceType + " iPerCount=" + iPerCount + " clGroupInfoList=" + clGroupInfoList.size()
                + " timeBegin=" + timeBegin + " timeEnd=" + timeEnd + " orderASC=" + orderASC + " strUNameKey=" + strUNameKey + " strDeviceId=" + strDeviceId);

        new Thread(() -> {
            // The callback gets the list unchanged on code 0, or an error text carrying the code
            // otherwise. It is cleared either way, so a second reply with no new registration is
            // dropped.
            if (WxSDKManager.getGetGroupListCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGetGroupListCallback().success(clGroupInfoList);
                } else {
                    WxSDKManager.getGetGroupListCallback().error("OnGetGroupList：iCode=" + iCode);
                }
                WxSDKManager.setGetGroupListCallback(null);
            }
        }).start();
    }

    /**
     * 描述：group 查询群组组数
     * 输入参数：iCode            0-成功 其他-失败
     * callBack：getGroupCount 回调接口
     */
    public static void OnGetGroupCount(final int iCode, String strReqId,
                                       String strAppId, String strOrganId,
                                       String strOperId,
                                       String strUserId, String strLoginId, int iDeviceType,
                                       int iGroupCount,
                                       long timeBegin, long timeEnd, long lSCache,
                                       String strUNameKey, String strDeviceId) {
        SdkLogUtils.getInstance().e("OnGetGroupCount：iCode=" + iCode + " strReqId=" + strReqId
                + " strAppId=" + strAppId + " strOrganId=" + strOrganId
                + " strOperId=" + strOperId + " strUserId=" + strUserId
                + " strLoginId=" + strLoginId + " iDeviceType=" + iDeviceType + " iGroupCount=" + iGroupCount
                + " timeBegin=" + timeBegin + " timeEnd=" + timeEnd + " strUNameKey=" + strUNameKey + " strDeviceId=" + strDeviceId);
        new Thread(() -> {
            // Same one-shot pattern as OnGetGroupList, delivering iGroupCount on code 0.
            if (WxSDKManager.getGetGroupCountCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGetGroupCountCallback().success(iGroupCount);
                } else {
                    WxSDKManager.getGetGroupCountCallback().error("OnGetGroupCount：iCode=" + iCode);
                }
                WxSDKManager.setGetGroupCountCallback(null);
            }
        }).start();
    }


    /*************************************************************************************************
     *                          用户信息相关回调
     ************************************************************************************************/

    /**
     * 描述：设置登录用户名称回调
     * 输入参数：iCode            0-成功 其他-失败
     * strUserName：  设置的登录用户名
     */
    public static void OnSetLUserName(final int iCode, final String strUserName) {
        SdkLogUtils.getInstance().e("OnSetLUserName：iCode=" + iCode + " strUserName=" + strUserName);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // On success WxSDK.mUserName is updated before the callback runs, so reading the
                // session name inside success already gives the new value. On failure the stored
                // name is kept. OnGroupJoin later copies mUserName into this client's member
                // record.
                if (iCode == 0) {
                    WxSDK.mUserName = strUserName;
                    if (WxSDKManager.getSetLUserNameCallback() != null) {
                        WxSDKManager.getSetLUserNameCallback().success(strUserName);
                        WxSDKManager.setSetLUserNameCallback(null);
                    }
                } else {
                    if (WxSDKManager.getSetLUserNameCallback() != null) {
                        WxSDKManager.getSetLUserNameCallback().error("iCode=" + iCode);
                        WxSDKManager.setSetLUserNameCallback(null);
                    }
                }
            }
        }).start();

    }

    /**
     * 描述：设置登录用户扩展信息回调
     * 输入参数：iCode            0-成功 其他-失败
     * strUExtInfo：  设置的登录用户扩展信息
     */
    public static void OnSetLUExtInfo(final int iCode, final String strUExtInfo) {
        SdkLogUtils.getInstance().e("OnSetLUExtInfo：iCode=" + iCode + " strUExtInfo=" + strUExtInfo);
        new Thread(() -> {
            // The new extension text is passed back to the callback but, unlike the user name in
            // OnSetLUserName, it is not stored in WxSDK.
            if (WxSDKManager.getSetLUExtCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getSetLUExtCallback().success(strUExtInfo);
                } else {
                    WxSDKManager.getSetLUExtCallback().error("OnSetGUserRole：iCode=" + iCode);
                }
                WxSDKManager.setSetLUExtCallback(null);
            }
        }).start();
    }

    /**
     * 描述：设置组内用户等级回调
     * 输入参数：iCode            0-成功 其他-失败
     * strGroupId:
     * iRoleLevel:
     * strLoginId:
     */
    public static void OnSetGUserRole(final int iCode, final String strGroupId, final int iRoleLevel, String strLoginId) {
        SdkLogUtils.getInstance().e("OnSetGUserRole：iCode=" + iCode + " strGroupId=" + strGroupId + " iRoleLevel=" + iRoleLevel + " strLoginId=" + strLoginId);

        new Thread(() -> {
            // Reports the group and level from the reply and clears the callback. The member cache
            // is not updated here.
            if (WxSDKManager.getSetGUserRoleCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getSetGUserRoleCallback().success(strGroupId, iRoleLevel);
                } else {
                    WxSDKManager.getSetGUserRoleCallback().error("OnSetGUserRole：iCode=" + iCode);
                }
                WxSDKManager.setSetGUserRoleCallback(null);
            }
        }).start();


    }

    /**
     * 描述：组内用户扩展信息设置回调
     * 输入参数：iCode            0-成功 其他-失败
     * strGroupId:
     * strGUExtInfo:
     */
    public static void OnSetGUExtInfo(final int iCode, final String strGroupId, final String strGUExtInfo) {
        SdkLogUtils.getInstance().e("OnSetGUExtInfo：iCode=" + iCode + " strGroupId=" + strGroupId + " strGUExtInfo=" + strGUExtInfo);
        new Thread(() -> {
            // Only the callback is informed. The cached member extension is updated by
            // OnGUExtInfoSetNty, not by this handler.
            if (iCode == 0) {
                if (WxSDKManager.getSetGUExtInfoCallback() != null) {
                    WxSDKManager.getSetGUExtInfoCallback().success(strGroupId, strGUExtInfo);
                    WxSDKManager.setSetGUExtInfoCallback(null);
                }
            } else {
                if (WxSDKManager.getSetGUExtInfoCallback() != null) {
                    WxSDKManager.getSetGUExtInfoCallback().error("iCode=" + iCode);
                    WxSDKManager.setSetGUExtInfoCallback(null);
                }
            }
        }).start();

    }

    /**
     * 描述：设置组扩展信息回调
     * 输入参数：iCode            0-成功 其他-失败
     * strGroupId:
     * strGExtInfo:
     */
    public static void OnSetGExtInfo(final int iCode, final String strGroupId, final String strGExtInfo) {
        SdkLogUtils.getInstance().e("OnSetGExtInfo：iCode=" + iCode + " strGroupId=" + strGroupId + " strGExtInfo=" + strGExtInfo);
        new Thread(() -> {
            // Same one-shot pattern; no group state is stored.
            if (WxSDKManager.getSetGExtInfoCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getSetGExtInfoCallback().success(strGroupId, strGExtInfo);
                } else {
                    WxSDKManager.getSetGExtInfoCallback().error("iCode=" + iCode);
                }
                WxSDKManager.setSetGExtInfoCallback(null);
            }
        }).start();
    }

    /**
     * 描述：登录用户名称设置通知
     * 输入参数：strOperId:
     * strUserId:
     * strLoginId:
     * strUserName:
     */
    public static void OnLUserNameSetNty(String strOperId, String strUserId, String strLoginId, String strUserName) {
        // Runs on the calling thread, so mUserName is updated before this method returns.
        SdkLogUtils.getInstance().e("OnLUserNameSetNty：strOperId=" + strOperId + " strUserId=" + strUserId + " strLoginId=" + strLoginId + " strUserName=" + strUserName);

        // The null check on mLoginId keeps the equals call from running on a login id that a
        // disconnect has cleared. Only a change to this client's own login id updates mUserName.
        if (WxSDK.mLoginId != null && WxSDK.mLoginId.equals(strLoginId)) {
            WxSDK.mUserName = strUserName;
        }
        if (WxSDKManager.getElseListener() != null) {
            // The listener is told only about changes to this client's own login. Changes to other
            // logins are logged and dropped.
            if (strLoginId.equals(WxSDK.mLoginId)) {
                WxSDKManager.getElseListener().onLUserNameSetNty(strOperId, strUserId, strLoginId, strUserName);
            }
        }
    }

    /**
     * 描述：登录用户扩展信息设置通知
     * 输入参数：strOperId:
     * strUserId:
     * strLoginId:
     * strUExtInfo:
     */
    public static void OnLUExtInfoSetNty(String strOperId, String strUserId, String strLoginId, String strUExtInfo) {
        SdkLogUtils.getInstance().e("OnLUExtInfoSetNty：strOperId=" + strOperId + " strUserId=" + strUserId + " strLoginId=" + strLoginId + " strUExtInfo=" + strUExtInfo);
        if (WxSDKManager.getElseListener() != null) {
            // Uses the same own-login filter as OnLUserNameSetNty, but nothing is stored in WxSDK.
            if (strLoginId.equals(WxSDK.mLoginId)) {
                WxSDKManager.getElseListener().onLUExtInfoSetNty(strOperId, strUserId, strLoginId, strUExtInfo);
            }
        }
    }

    /**
     * 描述：用户在组内的角色设置通知
     * 输入参数：strOperId:  设置者
     * strUserId:  用户ID
     * strGroupId: 组ID
     * iRoleLevel: 用户等级
     * strLoginId:
     */
    public static void OnGURoleSetNty(String strOperId, String strUserId, String strGroupId, int iRoleLevel, String strLoginId) {
        // Role changes are only logged. Neither the member cache nor any listener is updated.
        SdkLogUtils.getInstance().e("OnGURoleSetNty：strOperId=" + strOperId + " strUserId=" + strUserId + " strGroupId=" + strGroupId + " iRoleLevel=" + iRoleLevel + " strLoginId=" + strLoginId);
    }

    /**
     * 描述：组内用户扩展信息设置通知
     * 输入参数：
     * strOperId:
     * strUserId:
     * strLoginId:
     * strGroupId:
     * strGUExtInfo:
     */
    public static void OnGUExtInfoSetNty(String strOperId, String strUserId, String strLoginId, String strGroupId, String strGUExtInfo) {
        SdkLogUtils.getInstance().e("OnGUExtInfoSetNty：strOperId=" + strOperId + " strUserId=" + strUserId + " strLoginId=" + strLoginId + " strGroupId=" + strGroupId + " strGUExtInfo=" + strGUExtInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The operator id is what gets compared with this client's account, and it is also
                // the key passed to updateGUserInfo. strUserId and strLoginId play no part in
                // either step.
                if (strOperId.equals(WxSDK.mUserId)) {//自己发生变化
                    WxSDK.mGUExtInfo = strGUExtInfo;
                }
                //更新缓存的组内用户扩展信息
                ((GUserManager) WxSDKManager.getGUserManager()).updateGUserInfo(strGroupId, strOperId, strGUExtInfo);
            }
        }).start();

    }

    /**
     * 描述：组扩展信息设置通知
     * 输入参数：strAppId:
     * strOrganId:
     * strOperId:
     * strGroupId:
     * strGExtInfo:
     * lGCache:
     */
    public static void OnGExtInfoSetNty(String strAppId, String strOrganId, String strOperId, String strGroupId, String strGExtInfo, long lGCache) {
        // Group extension changes are only logged; nothing is stored or forwarded.
        SdkLogUtils.getInstance().e("OnGExtInfoSetNty：strAppId=" + strAppId + " strOrganId=" + strOrganId + " strOperId=" + strOperId + " strGroupId=" + strGroupId + " strGUExtInfo=" + strGExtInfo + " timeGISet=" + lGCache);
    }

    /**
     * 描述：group 查询组内用户
     * 输入参数：iCode            0-成功 其他-失败
     */
    public static void OnGetGUserList(final int iCode, String strReqId,
                                      String strAppId,
                                      String strOrganId, String strOperId,
                                      final String strGroupId, String strUserId,
                                      String strUNameKey, int iDeviceType,
                                      int iPerCount, ArrayList<CGUserInfo> GUserInfoList,
                                      long timeBegin, long timeEnd,
                                      boolean orderASC, boolean tuAlone,
                                      final long lSCache, String strLoginId, String strDeviceId) {
        SdkLogUtils.getInstance().e("OnGetGUserList：iCode=" + iCode + " strReqId=" + strReqId
                + " strAppId=" + strAppId + " strOrganId=" + strOrganId
                + " strOperId=" + strOperId + " strGroupId=" + strGroupId + " strUserId=" + strUserId
                + " strUserId=" + " strUNameKey=" + strUNameKey + " iDeviceType=" + iDeviceType + " iPerCount=" + iPerCount + " GUserInfoList=" + GUserInfoList.size()
                + " timeBegin=" + timeBegin + " timeEnd=" + timeEnd + " orderASC=" + orderASC + " mTUAlone=" + tuAlone + " strLoginId=" + strLoginId + " strDeviceId=" + strDeviceId);
        new Thread(() -> {
            LogHelper.Signal_GetGroupUserListRes(iCode, strGroupId);
            //过滤出属于该组的用户
            ArrayList<CGUserInfo> groupUserList = SdkUtils.filterGUserList(strGroupId, GUserInfoList);

            // filterGUserList keeps only the entries for strGroupId. That filtered list goes into
            // the cache, and only on code 0 with at least one entry, while every callback below
            // receives the unfiltered GUserInfoList.
            if (iCode == 0) {
                if (groupUserList.size() != 0) {//返回组内用户列表
                    ((GUserManager) WxSDKManager.getGUserManager()).addGroupUserList(strGroupId, groupUserList);
                }
            }
            // One reply can serve up to three pending callbacks: the plain list query, the
            // combined join-and-list callback left by OnGroupJoin, and the single-user query. Each
            // is one-shot and cleared after its call.
            if (WxSDKManager.getGetGUserListCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGetGUserListCallback().success(strOperId, strGroupId, iPerCount, GUserInfoList, lSCache);
                } else {
                    WxSDKManager.getGetGUserListCallback().error("OnGetGUserList：iCode=" + iCode);
                }
                WxSDKManager.setGetGUserListCallback(null);
            }
            if (WxSDKManager.getGroupJoinAndGetGUserListCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGroupJoinAndGetGUserListCallback().getGUserListSuccess(GUserInfoList);
                } else {
                    WxSDKManager.getGroupJoinAndGetGUserListCallback().getGUserListError("OnGetGUserList icode=" + iCode);
                }
                // Clearing here ends the join flow begun in OnGroupJoin, which left this callback
                // registered on success.
                WxSDKManager.setGroupJoinAndGetGUserListCallback(null);
                // A single entry is taken as this client alone. For example, a list of [self]
                // gives getGUserListSuccess([self]), then userNumChanged(group, 1) and
                // updateGroupUserNum(group, 1). This check reads the list size, not iCode.
                if (GUserInfoList.size() == 1) {//只有自己一个人时通知会议更新本房间人数
                    if (WxSDKManager.getGUserListener() != null) {
                        WxSDKManager.getGUserListener().userNumChanged(strGroupId, 1);
                    }
                    ((GUserManager) WxSDKManager.getGUserManager()).updateGroupUserNum(strGroupId, 1);
                }
            }
            if (WxSDKManager.getGetGUserInfoCallback() != null) {
                if (iCode == 0) {
                    // The single-user query takes the first entry of the unfiltered list. A
                    // successful reply with no entries is turned into an error, so success never
                    // receives an empty result.
                    if (GUserInfoList.size() == 0) {
                        WxSDKManager.getGetGUserInfoCallback().error("OnGetGUserList size=0");
                    } else {
                        WxSDKManager.getGetGUserInfoCallback().success(GUserInfoList.get(0));
                    }
                } else {
                    WxSDKManager.getGetGUserInfoCallback().error("OnGetGUserList icode=" + iCode);
                }
                WxSDKManager.setGetGUserInfoCallback(null);
            }
            // Outside the join flow, the same one-member case is handled only when the cache holds
            // no members for the group or returns null, so a group with cached members keeps its
            // count.
            if (GUserInfoList.size() == 1) {//只有自己一个人时通知会议更新本房间人数
                List<CGUserInfo> userList = WxSDKManager.getGUserManager().getUserListForLocation(strGroupId);
                if (userList == null || userList.size() == 0) {
                    if (WxSDKManager.getGUserListener() != null) {
                        WxSDKManager.getGUserListener().userNumChanged(strGroupId, 1);
                    }
                    ((GUserManager) WxSDKManager.getGUserManager()).updateGroupUserNum(strGroupId, 1);
                }
            }
        }).start();
    }

    /**
     * 描述：group 查询组内用户数量
     * 输入参数：iCode            0-成功 其他-失败
     */
    public static void OnGetGUserCount(final int iCode, String strReqId,
                                       String strAppId,
                                       String strOrganId, String strOperId,
                                       String strGroupId, String strUserId,
                                       String strUNameKey, int iDeviceType,
                                       int iGUserCount, int iGConnCount,
                                       long timeBegin, long timeEnd,
                                       final long lSCache, String strLoginId, String strDeviceId) {
        SdkLogUtils.getInstance().e("OnGetGUserCount:iCode=" + iCode + " strReqId=" + strReqId + " strAppId=" + strAppId + " strOrganId=" + strOrganId
                + " strOperId=" + strOperId + " strGroupId=" + strGroupId + " strUserId=" + strUserId + " strUNameKey=" + strUNameKey + " iDeviceType=" + iDeviceType +
                "\n iGUserCount=" + iGUserCount + " iGConnCount=" + iGConnCount
                + " timeBegin=" + timeBegin + " timeEnd=" + timeEnd + " strLoginId=" + strLoginId + " strDeviceId=" + strDeviceId);
        new Thread(() -> {
            // Delivers both the user count and the connection count on code 0, and clears the
            // callback either way.
            if (WxSDKManager.getGetGUserCountCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGetGUserCountCallback().success(iGUserCount, iGConnCount);
                } else {
                    WxSDKManager.getGetGUserCountCallback().error("OnGetGUserCount:iCode=" + iCode);
                }
                WxSDKManager.setGetGUserCountCallback(null);
            }
        }).start();
    }

    /**
     * 描述：group 查询组流记录
     * 输入参数：iCode            0-成功 其他-失败
     */
    public static void OnGetGStreamList(final int iCode, String strReqId,
                                        String strAppId,
                                        String strOrganId, final String strOperId,
                                        final String strGroupId, int iDeviceType,
                                        int iPerCount, ArrayList<CGStreamInfo> CGStreamInfoList,
                                        long timeBegin, long timeEnd,
                                        boolean orderASC, final long lSCache, String strUserId) {
        SdkLogUtils.getInstance().e("OnGetGStreamList：iCode=" + iCode + " strReqId=" + strReqId + " strAppId=" + strAppId + " strOrganId=" + strOrganId
                + " strOperId=" + strOperId + " strGroupId=" + strGroupId + " iDeviceType=" + iDeviceType + " iPerCount=" + iPerCount + " CGStreamInfoList=" + CGStreamInfoList.size() + " strUserId=" + strUserId);
        new Thread(() -> {
            LogHelper.Signal_GetGroupStreamListRes(iCode, strGroupId);
            // Passes the operator, group, page size, list and lSCache from the reply to the
            // stream-list callback, then clears it.
            if (WxSDKManager.getGetStreamListCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGetStreamListCallback().success(strOperId, strGroupId, iPerCount, CGStreamInfoList, lSCache);
                } else {
                    WxSDKManager.getGetStreamListCallback().error("OnGetGStreamList：iCode=" + iCode);
                }
                WxSDKManager.setGetStreamListCallback(null);
            }
        }).start();
    }

    /**
     * 描述：group 查询组流数量
     * 输入参数：iCode            0-成功 其他-失败
     */
    public static void OnGetGStreamCount(final int iCode, String strReqId,
                                         String strAppId,
                                         String strOrganId, final String strOperId,
                                         final String strGroupId, int iDeviceType,
                                         int iGStreamCount,
                                         long timeBegin, long timeEnd, long lSCache, String strUserId) {
        SdkLogUtils.getInstance().e("OnGetGStreamCount:iCode=" + iCode + " strReqId=" + strReqId + " strAppId=" + strAppId + " strOrganId=" + strOrganId
                + " strOperId=" + strOperId + " strGroupId=" + strGroupId + " iDeviceType=" + iDeviceType + " iGStreamCount=" + iGStreamCount + " strUserId=" + strUserId);
        new Thread(() -> {
            // Same one-shot pattern, delivering iGStreamCount on code 0.
            if (WxSDKManager.getGetGStreamCountCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGetGStreamCountCallback().success(iGStreamCount);
                } else {
                    WxSDKManager.getGetGStreamCountCallback().error("OnGetGStreamCount:iCode=" + iCode);
                }
                WxSDKManager.setGetGStreamCountCallback(null);
            }
        }).start();
    }


    /*************************************************************************************
     *                  登录用户相关回调
     ************************************************************************************/

    /**
     * 描述：查询登录用户列表
     * 输入参数：iCode            0-成功 其他-失败
     */
    public static void OnGetLUserList(final int iCode, String strReqId,
                                      String strAppId,
                                      String strOrganId, String strOperId,
                                      String strUserId, String strUNameKey,
                                      int iDeviceType,
                                      int iPerCount, ArrayList<CLUserInfo> clLUserInfoList,
                                      long timeBegin, long timeEnd,
                                      boolean orderASC, boolean tuAlone,
                                      long lSCache, String strLoginId, String strDeviceId) {
        SdkLogUtils.getInstance().e("OnGetLUserList：iCode=" + iCode + " strAppId=" + strAppId + " strOrganId=" + strOrganId
                + " strUserId=" + strUserId
                + " strUNameKey=" + strUNameKey + " iDeviceType=" + iDeviceType + " iPerCount=" + iPerCount + " clLUserInfoList=" + clLUserInfoList.size()
                + " strLoginId=" + strLoginId + " strDeviceId=" + strDeviceId);
        new Thread(() -> {
            // If OnSPkgVer reports a version error first, it clears this callback, and this reply
            // is then logged and dropped.
            if (WxSDKManager.getGetLUserListCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGetLUserListCallback().success(clLUserInfoList);
                } else {
                    WxSDKManager.getGetLUserListCallback().error("OnGetLUserList：iCode=" + iCode);
                }
                WxSDKManager.setGetLUserListCallback(null);
            }
        }).start();
    }

    /**
     * 描述：查询登录用户数量
     * 输入参数：iCode            0-成功 其他-失败
     * iDeviceType     设备类型
     * iLUserCount     登录用户数量
     */

    public static void OnGetLUserCount(final int iCode, String strReqId,
                                       String strAppId,
                                       String strOrganId, String strOperId,
                                       String strUserId, String strUNameKey,
                                       int iDeviceType,
                                       int iLUserCount, int iLConnCount,
                                       long timeBegin, long timeEnd,
                                       long lSCache, String strLoginId, String strDeviceId) {
        SdkLogUtils.getInstance().e("OnGetLUserCount:iCode=" + iCode + "strReqId=" + strReqId + " strAppId = " + strAppId + "strOrganId = " + strOrganId + "strUserId = " + strUserId + " strUNameKey=" + strUNameKey
                + " iDeviceType=" + iDeviceType + " iLUserCount=" + iLUserCount + " iLConnCount=" + iLConnCount + " strLoginId=" + strLoginId + " strDeviceId=" + strDeviceId);
        new Thread(() -> {
            // Delivers the login user and connection counts. OnSPkgVer can clear this callback in
            // the same way as the list callback.
            if (WxSDKManager.getGetLUserCountCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getGetLUserCountCallback().success(iLUserCount, iLConnCount);
                } else {
                    WxSDKManager.getGetLUserCountCallback().error("OnGetLUserCount:iCode=" + iCode);
                }
                WxSDKManager.setGetLUserCountCallback(null);
            }
        }).start();
    }

    /************************************************************************************************
     *                          信令转发数据相关回调
     ***********************************************************************************************/

    /**
     * 描述：消息发送结果回调
     * 输入参数：iCode
     * lSCache
     */
    public static void OnSendResult(final int iCode, long lSCache) {
        // Send results are only logged; no callback is called.
        SdkLogUtils.getInstance().e("OnSendResult:iCode=" + iCode + " time=" + lSCache);
    }

    /**
     * 描述：接收消息
     * 输入参数：strAppId:     应用
     * strOrganId:   机构
     * strRecverId:  接收者
     * strSenderId:  发送者
     * strSenderName: 发送者名称
     * strMsgId:     消息ID
     * strContent: 消息内容
     * bNeedAck:     需要信令确认
     * bSendSelf:    发给发送者
     * bCyAuth:
     * iMsgType:    消息类型
     * iSrvType:    业务类型
     * iSaveType:    保存类型
     * iSDeviceType: 原设备类型
     * iSCache:
     * iSequCreate: 消息发送首次编号
     * lNumId:
     * strRLoginId 接收方角色
     * strRDeviceId:
     * iRDeviceType:
     * strSLoginId 发送方角色
     * strSDeviceId:
     */
    public static void OnMessage(String strAppId, String strOrganId, String strRecverId,
                                 String strSenderId, String strSenderName, String strMsgId, byte[] strContent,
                                 boolean bNeedAck, boolean bSendSelf, boolean bCyAuth,
                                 int iMsgType, int iSrvType, int iSaveType,
                                 int iSDeviceType, long iSCache, int iSequCreate,
                                 long lNumId, String strRLoginId, String strRDeviceId,
                                 int iRDeviceType, String strSLoginId, String strSDeviceId) {
        // The byte content is turned into a String with the platform default charset for the log
        // line only. The original byte array is what gets passed on.
        SdkLogUtils.getInstance().e("OnMessage:strAppId=" + strAppId + " strOrganId=" + strOrganId + " strRecverId=" + strRecverId + " strSenderId=" + strSenderId + " strSenderName=" + strSenderName
                + " strMsgId=" + strMsgId + " strContent=" + new String(strContent) + " bSendSelf=" + bSendSelf + " iMsgType=" + iMsgType + " iSrvType=" + iSrvType + " iSaveType=" + iSaveType
                + " iSDeviceType=" + iSDeviceType + " sequCreate=" + iSequCreate + " strRLoginId=" + strRLoginId + " strRDeviceId=" + strRDeviceId + " iRDeviceType=" + iRDeviceType
                + " strSLoginId=" + strSLoginId + " strSDeviceId=" + strSDeviceId + " iTimeCreate=" + iSCache);

        // Dispatch uses its own argument order, sender id before receiver id and login ids after
        // device type. strAppId, strOrganId and bCyAuth are not passed, so a change here must keep
        // OnMessageCallUtils.OnMessage's parameter order.
        new Thread(() ->
                OnMessageCallUtils.OnMessage(strSenderId, strRecverId, strSenderName, strMsgId, iMsgType, iSrvType, iSaveType,
                        iSCache, bNeedAck, bSendSelf, strContent, iSequCreate, lNumId, iSDeviceType, strSLoginId, strSDeviceId, iRDeviceType, strRLoginId, strRDeviceId)).start();
    }

    /**
     * 描述：消息送达确认信息
     * 输入参数：iCode        错误码 0-成功 其他-失败
     * strAppId:     应用
     * strOrganId:   机构
     * strRecverId:  接收者
     * strSenderId:  发送者
     * strMsgId:     消息ID
     * iMsgType:    消息类型
     * iSrvType:    业务类型
     * iSDeviceType: 原设备类型
     * iSCache:
     * lNumId:
     * strRLoginId 接收方角色
     * strRDeviceId:
     * iRDeviceType:
     * strSLoginId 发送方角色
     * strSDeviceId:
     */
    public static void OnMessageAck(final int iCode, String strAppId,
                                    String strOrganId, String strRecverId,
                                    String strSenderId, String strMsgId,
                                    int iMsgType, int iSrvType, int iSDeviceType,
                                    long iSCache, long lNumId,
                                    String strRLoginId, String strRDeviceId,
                                    int iRDeviceType, String strSLoginId, String strSDeviceId) {
        SdkLogUtils.getInstance().e("OnMessageAck:iCode=" + iCode + " strAppId=" + strAppId + " strRecverId=" + strRecverId
                + " strSenderId=" + strSenderId + " strMsgId=" + strMsgId + " iMsgType=" + iMsgType + " iSrvType=" + iSrvType +
                " iSDeviceType=" + iSDeviceType + " strRLoginId=" + strRLoginId + " strRDeviceId=" + strRDeviceId + " iRDeviceType=" + iRDeviceType
                + " strSLoginId=" + strSLoginId + " strSDeviceId=" + strSDeviceId);
        new Thread(() -> {
            // The ack callback is one-shot and is used up by the first ack that arrives. The
            // message id is handed to it but compared with nothing, so each further pending
            // message needs its own registration.
            if (WxSDKManager.getMessageAckCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getMessageAckCallback().success(strSenderId, strRecverId, strMsgId, iMsgType, iSrvType, iSCache, lNumId);
                } else {
                    WxSDKManager.getMessageAckCallback().cbError(strSenderId, strRecverId, strMsgId, iMsgType, iSrvType, iSCache, lNumId);
                }
                WxSDKManager.setMessageAckCallback(null);
            }
        }).start();
    }


    /************************************************************************************************
     *                          信令消息相关回调
     ***********************************************************************************************/

    /**
     * 描述：消息删除结果
     * 输入参数：iCode        错误码 0-成功 其他-失败
     * strReqId     SDK请求ID
     * strAppId    所在的应用
     * strOrganId  所在机构
     * strOperId   操作者
     * strUserId   用户账号
     * strLoginId    登录角色
     * strMsgId      消息ID
     * iMsgType    消息类型
     * iSrvType    业务类型
     * iSDeviceType    原设备类型
     * iDeleteWay    删除消息的方式范围 EDeleteWay
     * iDeleteType    删除消息的方式 EDeleteType
     * lNumId
     * lParam
     * iSCache
     * strRDeviceId:
     * iRDeviceType:
     * strSDeviceId:
     */
    public static void OnMsgDelete(final int iCode, String strReqId, String strAppId,
                                   String strOrganId, final String strOperId,
                                   String strUserId, String strLoginId,
                                   String strMsgId, int iMsgType, int iSrvType,
                                   int iSDeviceType, int iDeleteWay, int iDeleteType,
                                   long lNumId, long lParam, long iSCache,
                                   String strRDeviceId, int iRDeviceType, String strSDeviceId) {
        SdkLogUtils.getInstance().e("OnMsgDelete：iCode=" + iCode + " msgId=" + strMsgId + " msgType=" + iMsgType + " srvType=" + iSrvType
                + " iSDeviceType=" + iSDeviceType + " deleteWay=" + iDeleteWay + " deleteType=" + iDeleteType + " strRDeviceId=" + strRDeviceId + " iRDeviceType=" + iRDeviceType
                + " strSDeviceId=" + strSDeviceId);

        new Thread(() -> {
            // Success passes back the request id, operator and iSCache. The other fields of the
            // reply are only logged.
            if (WxSDKManager.getMsgDeleteCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getMsgDeleteCallback().success(strReqId, strOperId, iSCache);
                } else {
                    WxSDKManager.getMsgDeleteCallback().error("OnMsgDelete：iCode=" + iCode);
                }
                WxSDKManager.setMsgDeleteCallback(null);
            }
        }).start();
    }


    /**
     * 描述：消息获取结果
     * 输入参数：iCode        错误码 0-成功 其他-失败
     * strReqId     SDK请求ID
     * strAppId    所在的应用
     * strOrganId  所在机构
     * strOperId   操作者
     * iMsgCount    消息总数量
     * msgInfoList     消息列表
     * strGroupId  组ID
     * strUserId   用户账号
     * strLoginId    登录角色
     * iMsgType    消息类型
     * iSrvType    业务类型
     * iSDeviceType    原设备类型
     * iObtainType    消息获取方式
     * iSCache
     * lNumId
     * bCyAuth
     * iObtainOffset    偏移量
     * strRDeviceId:
     * iRDeviceType:
     * strSDeviceId:
     */
    public static void OnMsgObtain(final int iCode, String strReqId, String strAppId,
                                   String strOrganId, String strOperId, int iMsgCount,
                                   ArrayList<CMsgInfo> msgInfoList, String strGroupId,
                                   String strUserId, String strLoginId,
                                   int iMsgType, int iSrvType, int iSDeviceType,
                                   int iObtainType, final long iSCache, long lNumId,
                                   boolean bCyAuth, long iObtainOffset,
                                   String strRDeviceId, int iRDeviceType, String strSDeviceId) {

        // Two separate steps follow: a log entry chosen by service and message type, then delivery
        // through the one-shot obtain callback.
        SdkLogUtils.getInstance().e("OnMsgObtain：iCode=" + iCode + " strReqId=" + strReqId + " strOperId=" + strOperId + " msgInfoList=" + msgInfoList.size());
        new Thread(() -> {
            // Service types are matched by inclusive ranges for chat, RPC and whiteboard, and each
            // range is split into user and group messages. A service type outside all three
            // ranges, or another message type, gets no log entry but still reaches the callback
            // below.
            if (iSrvType >= EServiceType.SrvT_Chat.value() && iSrvType <= EServiceType.SrvT_Chat_End.value()) { // 聊天
                if (iMsgType == EMsgType.MsgT_User.value()) {//user
                    LogHelper.Signal_GetUserChatListRes(iCode, iMsgType, iSrvType, msgInfoList.size());
                } else if (iMsgType == EMsgType.MsgT_Group.value()) {//group
                    LogHelper.Signal_GetGroupChatListRes(iCode, iMsgType, iSrvType, msgInfoList.size(), strGroupId);
                }
            } else if (iSrvType >= EServiceType.SrvT_RPC.value() && iSrvType <= EServiceType.SrvT_RPC_End.value()) {//远程过程调用
                if (iMsgType == EMsgType.MsgT_User.value()) {//user
                    LogHelper.Signal_GetUserRpcListRes(iCode, iMsgType, iSrvType, msgInfoList.size());
                } else if (iMsgType == EMsgType.MsgT_Group.value()) {//group
                    LogHelper.Signal_GetGroupRpcListRes(iCode, iMsgType, iSrvType, msgInfoList.size(), strGroupId);
                }
            } else if (iSrvType >= EServiceType.SrvT_Paint.value() && iSrvType <= EServiceType.SrvT_Paint_End.value()) {//电子白板
                if (iMsgType == EMsgType.MsgT_User.value()) {//user
                    LogHelper.Signal_GetUserPaintListRes(iCode, iMsgType, iSrvType, msgInfoList.size());
                } else if (iMsgType == EMsgType.MsgT_Group.value()) {//group
                    LogHelper.Signal_GetGroupPaintListRes(iCode, iMsgType, iSrvType, msgInfoList.size(), strGroupId);
                }
            }

            if (WxSDKManager.getMsgObtainCallback() != null) {
                // On code 0 the list is split by splitMsgList into a two-element array whose
                // entries go to success in order. msgInfoList itself is not passed on.
                if (iCode == 0) {
                    //分成通用消息和白板消息
                    List<CMsgInfo>[] msgInfos = OnMessageCallUtils.splitMsgList(msgInfoList);
                    WxSDKManager.getMsgObtainCallback().success(msgInfos[0], msgInfos[1]);
                } else {
                    WxSDKManager.getMsgObtainCallback().error("OnMsgObtain：iCode=" + iCode);
                }
                WxSDKManager.setMsgObtainCallback(null);
            }
        }).start();
    }


    /**
     * 描述：消息数量获取结果
     * 输入参数：iCode        错误码 0-成功 其他-失败
     * strReqId     SDK请求ID
     * strAppId    所在的应用
     * strOrganId  所在机构
     * strOperId   操作者
     * iMsgCount    消息总数量
     * strUserId   用户账号
     * strLoginId    登录角色
     * strMsgId      消息ID
     * iMsgType    消息类型
     * iSrvType    业务类型
     * iSDeviceType    原设备类型
     * iObtainType    消息获取方式
     * iSCache
     * lNumId
     * iObtainOffset    偏移量
     * strRDeviceId:
     * iRDeviceType:
     * strSDeviceId:
     */
    public static void OnMsgCount(final int iCode, String strReqId, String strAppId,
                                  String strOrganId, String strOperId, int iMsgCount,
                                  String strUserId, String strLoginId,
                                  String strMsgId, int iMsgType, int iSrvType,
                                  int iSDeviceType, int iObtainType,
                                  long iSCache, long lNumId, long iObtainOffset,
                                  String strRDeviceId, int iRDeviceType, String strSDeviceId) {
        SdkLogUtils.getInstance().e("OnMsgCount：iCode=" + iCode + " strReqId=" + strReqId + " strOperId=" + strOperId + " iMsgCount=" + iMsgCount
                + " msgId=" + strMsgId + " msgType=" + iMsgType + " srvType=" + iSrvType + " iSDeviceType=" + iSDeviceType + " obtainType=" + iObtainType);
        new Thread(() -> {

            // Delivers iMsgCount on code 0 and clears the callback after either outcome.
            if (WxSDKManager.getMsgCountCallback() != null) {
                if (iCode == 0) {
                    WxSDKManager.getMsgCountCallback().success(iMsgCount);
                } else {
                    WxSDKManager.getMsgCountCallback().error("OnMsgCount：iCode=" + iCode);
                }
                WxSDKManager.setMsgCountCallback(null);
            }
        }).start();

    }


    /**
     * 描述：获取信令服务器端版本信息回调
     * 输入参数：iCode        错误码 0-成功 其他-失败
     * iSPkgVer       服务器版本信息
     */
    public static void OnSPkgVer(final int iCode, final long iSPkgVer, long lSCache) {
        SdkLogUtils.getInstance().e("OnSPkgVer：iCode=" + iCode + " iSPkgVer=" + iSPkgVer + " time=" + lSCache);
        new Thread(() -> {
            // Both branches give the version callback the same code and server version. The
            // difference lies in what the failure branch does afterwards.
            if (iCode == 0) {
                if (WxSDKManager.getGetSPkgVerCallback() != null) {
                    WxSDKManager.getGetSPkgVerCallback().onSPkgVer(iCode, iSPkgVer);
                    WxSDKManager.setGetSPkgVerCallback(null);
                }
            } else {
                if (WxSDKManager.getGetSPkgVerCallback() != null) {
                    WxSDKManager.getGetSPkgVerCallback().onSPkgVer(iCode, iSPkgVer);
                    WxSDKManager.setGetSPkgVerCallback(null);
                }
                // On a non-zero code, the client's own package version is read from the signalling
                // library and paired with the server's. Both are then delivered as
                // signalVersionError to any pending login, login-user list and login-user count
                // callbacks. Each of these is cleared, so its normal reply handler later finds
                // nothing to call.
                final int iCPkgVer = wxsignal.GetInstance().GetCPkgVer();
                if (WxSDKManager.getLoginCallback() != null) {//登录
                    WxSDKManager.getLoginCallback().signalVersionError(iCPkgVer, iSPkgVer);
                    WxSDKManager.setLoginCallback(null);
                }
                if (WxSDKManager.getGetLUserListCallback() != null) {//查询登录用户列表
                    WxSDKManager.getGetLUserListCallback().signalVersionError(iCPkgVer, iSPkgVer);
                    WxSDKManager.setGetLUserListCallback(null);
                }
                if (WxSDKManager.getGetLUserCountCallback() != null) {//查询登录数量
                    WxSDKManager.getGetLUserCountCallback().signalVersionError(iCPkgVer, iSPkgVer);
                    WxSDKManager.setGetLUserCountCallback(null);
                }

            }
        }).start();

    }


}
