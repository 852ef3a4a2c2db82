/*
 * Keeps one process-wide session over the wxsignal and rtc_impl engines, with every field and
 * method static. init resets the flags, sets up both engines and the managers, then starts a
 * thread that polls once a second: it asks SchedServerHelper for server data until
 * isSchedServerHasData is set, then calls connect(). login records the identity so that login()
 * can sign in again, and the group methods keep chatGroupIdList and mRoomId for rejoining. Results
 * come back later through callbacks held in WxSDKManager, so each request replaces the stored
 * callback of its kind.
 */
package cn.sm.sdk;

import android.content.Context;

import cn.sm.sdk.bean.SdkVersion;
import cn.sm.sdk.enumType.ConnectStatusType;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.log.LogHelper;
import cn.sm.sdk.manager.GUserManager;
import cn.sm.sdk.manager.LUserManager;
import cn.sm.sdk.manager.MediaManager;
import cn.sm.sdk.manager.MsgManager;
import cn.sm.sdk.requestcallback.ConnectCallback;
import cn.sm.sdk.requestcallback.DisConnectCallback;
import cn.sm.sdk.requestcallback.GetGroupCountCallback;
import cn.sm.sdk.requestcallback.GetGroupListCallback;
import cn.sm.sdk.requestcallback.GetMediaGroupListCallBack;
import cn.sm.sdk.requestcallback.GetSPkgVerCallback;
import cn.sm.sdk.requestcallback.GroupJoinAndGetGUserListCallback;
import cn.sm.sdk.requestcallback.GroupLeaveCallback;
import cn.sm.sdk.requestcallback.LoginCallback;
import cn.sm.sdk.requestcallback.LogoutCallback;
import cn.sm.sdk.requestcallback.SetGExtInfoCallback;
import cn.sm.sdk.utils.SchedServerHelper;
import cn.sm.sdk.utils.SdkLogUtils;
import cn.sm.sdk.utils.SdkNetUtils;
import cn.sm.sdk.utils.SdkUtils;
import cn.sm.sdk.utils.WxSDKUrlUtils;
import cn.sm.sdk.utils.ping.PingHelper;

import com.quanodor.signal.CGroupInfo;
import com.quanodor.signal.MediaGroupItemInfo;
import com.quanodor.signal.wxsignal;
import com.pritavik.rtc_impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * All fields are static, so every caller in the process shares one connection, one login and one
 * media room. A second caller replaces the first caller's stored callbacks.
 */
public class WxSDK {

    /**
     * Holds the room of the join in progress. groupJoin and groupJoinAndPublish set it, and it is
     * set back to null on any leave, on logout and when a join fails its checks.
     */
    public static String tempRoomId;

    /**
     * 上一次发起登录携带的信息
     */
    public static String mAppId;
    /**
     * Besides login, this value is the user argument in getMediaGroupList and getGroupCount, so
     * those queries run with whatever the last login stored.
     */
    public static String mUserId;
    public static String mSingleId;
    public static String mUserName;
    public static String mUExtInfo;
    public static String mOrganId;
    /**
     * Also passed as the device argument to the group list and group count queries.
     */
    public static String mDeviceId;
    /**
     * login() calls value() on this field, so its guard checks it along with the string fields
     * before signing in again.
     */
    public static DeviceType mDeviceType;
    /**
     * Set to null at the start of each login and at logout. groupJoinAndPublish refuses to run
     * while it is empty, and an already logged-in login() hands it to the callback as it stands.
     */
    public static String mLoginId;

    //加入媒体群后赋值的字段
    public static String mRoomId;
    /**
     * Set together with mRoomId and cleared with it on leave, on logout and when the stream id
     * fetch fails.
     */
    public static String mRoomName;

    /**
     * Reset to an empty string rather than null on leave and logout, so it can be passed on
     * without a null check.
     */
    public static String mGUExtInfo;

    /**
     * Goes through SdkUtils.transRole before it reaches GroupJoin, and through
     * MediaManager.setUserInfo. It is reset to 0 on leave and logout.
     */
    public static int mUserRole;
    /**
     * Cleared when a media room is joined or left. The ids fetched in groupJoinAndPublish are held
     * in a local list, not in this field.
     */
    public static List<Long> streamIdList = new ArrayList<>();

    /**
     * Attempt number that connect1 and login() write to the log. Only initManager resets it, so it
     * carries over an unInit.
     */
    public static int currReCount;
    /**
     * Attempt number that connect2 writes to the log for the query channel.
     */
    public static int currReCount2;

    /**
     * Passed to GetGroupList as the count argument of every group list request.
     */
    public static int PERCOUNT = 200;
    /**
     * Read only inside initManager, where it goes to wxsignal Init twice. A change takes effect
     * only if it is made before init.
     */
    public static int reConnLoginIntervalMilliSec = 5000;
    /**
     * The three-argument init overwrites this before initManager runs, and only when init has not
     * already run.
     */
    public static int reConnLoginMaxCount = 6307200;
    /**
     * 是否连接成功
     */
    public static boolean isConnect;
    /**
     * 是否登录成功
     */
    public static boolean isLogin;
    /**
     * 是否初始化
     */
    private static boolean isInit;
    /**
     * Incremented on each init so that only the latest polling loop keeps running.
     */
    private static volatile int initGeneration;
    /**
     * 是否第一次连接
     */
    public static boolean isFirstConnect;
    /**
     * 是否重连后加群成功
     */
    public static boolean isReConnectJoinGroupSuc;
    /**
     * 调度服务器是否有数据
     */
    public static boolean isSchedServerHasData;
    /**
     * 维护一份已加入的群列表，用于重连逻辑
     */
    public static List<String> chatGroupIdList = new LinkedList<>();

    /**
     * 初始化sdk
     */
    public static void init(Context context) {
        // A second init is ignored, even with a different log flag or count, until unInit has run.
        if (isInit) {
            return;
        }

        // This overload always turns SDK logging off.
        SdkLogUtils.setIsOutputLog(false);
        // Stored first because initManager passes WxSDKManager.getContext() to rtc_impl.register.
        WxSDKManager.setContext(context);
        initManager();
    }

    /**
     * Same as init(Context), but the caller decides whether the SDK writes its logs.
     */
    public static void init(Context context, boolean isOutputLog) {
        if (isInit) {
            return;
        }

        SdkLogUtils.setIsOutputLog(isOutputLog);
        WxSDKManager.setContext(context);
        initManager();
    }

    /**
     * Same as the two-argument init, and also sets reConnLoginMaxCount before the engines start.
     */
    public static void init(Context context, boolean isOutputLog, int reConnLoginMaxCount) {
        if (isInit) {
            return;
        }

        SdkLogUtils.setIsOutputLog(isOutputLog);
        WxSDKManager.setContext(context);
        WxSDK.reConnLoginMaxCount = reConnLoginMaxCount;
        initManager();
    }

    /**
     * The flags are reset before the engines start, and isInit is set before the thread starts, so
     * the first check in the loop passes.
     */
    private static void initManager() {
        //设置成员变量
        isReConnectJoinGroupSuc = false;
        // Both attempt counters start again from zero on each init.
        currReCount = 0;
        currReCount2 = 0;
        isLogin = false;
        isInit = true;
        isConnect = false;
        // Together with isSchedServerHasData, this lets the loop call connect(). The loop calls it
        // on every pass while both flags stay true.
        isFirstConnect = true;
        // Starts false, so the first pass of the loop asks SchedServerHelper for server data.
        isSchedServerHasData = false;

        // The return code is only written to the log through LogHelper.Signal_Init.
        int initResult = wxsignal.GetInstance().Init(
                false,
                false,
                false,
                0,
                reConnLoginIntervalMilliSec,
                0,
                reConnLoginIntervalMilliSec);

        // The rtc engine is registered with the context, created and then configured, in that
        // order. unInit undoes it with unRegister and then AveDestroy.
        rtc_impl.GetInstance().register(WxSDKManager.getContext());
        rtc_impl.GetInstance().AveCreate();
        rtc_impl.GetInstance().AveEnableWebrtcAec(false);

        // Each init makes new managers, and unInit sets them to null. Code that uses
        // getGUserManager or getMediaManager should run only between the two.
        WxSDKManager.setGUserManager(new GUserManager());
        WxSDKManager.setlUserManager(new LUserManager());
        WxSDKManager.setMsgManager(new MsgManager());
        WxSDKManager.setMediaManager(new MediaManager());

        //日志打印
        LogHelper.Signal_Init(initResult);
        LogHelper.Signal_Start();
        LogHelper.Client_HardwareInfo();

        //ping
        PingHelper.getInstance().startPingBaidu();

        // Each init adds one to initGeneration and keeps the new value, so a loop from an earlier
        // init stops. Example: init gives generation 1, then unInit, then init gives generation 2.
        // The first thread wakes with isInit true again, sees that 1 != 2, and exits.
        final int generation = ++initGeneration;
        new Thread(() -> {
            // Checked once a second, so after unInit the loop stops within about one sleep.
            while (isInit && generation == initGeneration) {
                //如果调度服务器没有数据，则给调度服务器发送请求，获取调度服务器数据
                if (!isSchedServerHasData) {
                    // Sent again on every pass until something sets isSchedServerHasData.
                    SchedServerHelper.getInstance().getServer();
                }

                //调度服务器有数据，并且是第一次连接，则发起连接
                if (isSchedServerHasData && isFirstConnect) {
                    connect();
                }

                // Sets the pace at one pass per second. An interrupt only prints the stack trace,
                // and the loop goes on.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 反初始化sdk
     */
    public static void unInit() {
        // Does nothing unless init has run, so calling unInit twice is harmless.
        if (!isInit) {
            return;
        }

        //ping
        PingHelper.getInstance().stopPingBaidu();

        //设置成员变量
        isReConnectJoinGroupSuc = false;
        // isLogin, isConnect and the join flag become false, but the login fields, mRoomId and
        // chatGroupIdList are kept. Only logout clears those.
        isLogin = false;
        // With isFirstConnect false, a loop that runs one more pass before it sees isInit cannot
        // call connect.
        isFirstConnect = false;
        isInit = false;
        isConnect = false;
        isSchedServerHasData = false;

        //清理调度服务缓存信息
        SchedServerHelper.getInstance().clearAllMap(true);

        // The signal engine is shut down after the server cache is cleared and before the rtc
        // engine is torn down.
        wxsignal.GetInstance().UnInit();

        // Tears down in the reverse order from initManager: unRegister, then AveDestroy.
        rtc_impl.GetInstance().unRegister();
        rtc_impl.GetInstance().AveDestroy();

        // From here until the next init, the WxSDKManager manager getters return null.
        WxSDKManager.setGUserManager(null);
        WxSDKManager.setlUserManager(null);
        WxSDKManager.setMsgManager(null);
        WxSDKManager.setMediaManager(null);
    }

    /**
     * 连接服务器
     */
    public static void connect(ConnectCallback connectCallback) {
        //判空
        if (SdkUtils.isEmpty(connectCallback)) {
            // With a null callback the method returns at once and no connection is tried.
            return;
        }
        // The connect result arrives later through this stored callback, not as a return value.
        WxSDKManager.setConnectCallback(connectCallback);

        //获取信令地址
        SchedServerHelper.getInstance().getNewIpPortSignal();
        // Both the main and the query address are refreshed from SchedServerHelper before
        // WxSDKUrlUtils is read below.
        SchedServerHelper.getInstance().getNewIpPortSigQue();

        //日志打印
        LogHelper.Signal_Connect("main", WxSDKUrlUtils.getInstance().getSignalIp(), WxSDKUrlUtils.getInstance().getSignalPort(), 0);
        // Attempt number 0 is logged for both channels, because this is a fresh connect and not a
        // retry.
        LogHelper.Signal_Connect("query", WxSDKUrlUtils.getInstance().getSignalIpQuery(), WxSDKUrlUtils.getInstance().getSignalPortQuery(), 0);
        SdkLogUtils.getInstance().i("信令地址1：" + WxSDKUrlUtils.getInstance().getSignalIp());
        SdkLogUtils.getInstance().i("信令地址2：" + WxSDKUrlUtils.getInstance().getSignalIpQuery());

        //调用sdk连接
        wxsignal.GetInstance().SigConn(
                true,
                WxSDKUrlUtils.getInstance().getSignalPort(),
                WxSDKUrlUtils.getInstance().getSignalIp(),
                true,
                WxSDKUrlUtils.getInstance().
                        getSignalPortQuery(),
                WxSDKUrlUtils.getInstance().getSignalIpQuery());
    }

    /**
     * Used by the init polling loop. No callback is stored here, so any ConnectCallback set
     * earlier stays in WxSDKManager.
     */
    public static void connect() {
        //获取信令地址
        SchedServerHelper.getInstance().getNewIpPortSignal();
        SchedServerHelper.getInstance().getNewIpPortSigQue();

        //日志打印
        LogHelper.Signal_Connect("main", WxSDKUrlUtils.getInstance().getSignalIp(), WxSDKUrlUtils.getInstance().getSignalPort(), 0);
        LogHelper.Signal_Connect("query", WxSDKUrlUtils.getInstance().getSignalIpQuery(), WxSDKUrlUtils.getInstance().getSignalPortQuery(), 0);
        SdkLogUtils.getInstance().i("信令地址1：" + WxSDKUrlUtils.getInstance().getSignalIp());
        SdkLogUtils.getInstance().i("信令地址2：" + WxSDKUrlUtils.getInstance().getSignalIpQuery());

        //调用sdk连接
        wxsignal.GetInstance().SigConn(true, WxSDKUrlUtils.getInstance().getSignalPort(), WxSDKUrlUtils.getInstance().getSignalIp(),
                true, WxSDKUrlUtils.getInstance().getSignalPortQuery(), WxSDKUrlUtils.getInstance().getSignalIpQuery());

    }

    /**
     * Reconnects only the main channel through SigConn1 and logs currReCount as the attempt
     * number.
     */
    public static void connect1() {
        //获取信令地址
        SchedServerHelper.getInstance().getNewIpPortSignal();

        //日志打印
        LogHelper.Signal_Connect("main", WxSDKUrlUtils.getInstance().getSignalIp(), WxSDKUrlUtils.getInstance().getSignalPort(), currReCount);
        SdkLogUtils.getInstance().i("信令地址1：" + WxSDKUrlUtils.getInstance().getSignalIp());

        //调用sdk连接
        wxsignal.GetInstance().SigConn1(true, WxSDKUrlUtils.getInstance().getSignalPort(), WxSDKUrlUtils.getInstance().getSignalIp());
    }

    /**
     * Reconnects only the query channel through SigConn2 and logs currReCount2 as the attempt
     * number.
     */
    public static void connect2() {
        //获取信令地址
        SchedServerHelper.getInstance().getNewIpPortSigQue();

        //日志打印
        LogHelper.Signal_Connect("query", WxSDKUrlUtils.getInstance().getSignalIpQuery(), WxSDKUrlUtils.getInstance().getSignalPortQuery(), currReCount2);

        SdkLogUtils.getInstance().i("信令地址2：" + WxSDKUrlUtils.getInstance().getSignalIpQuery());
        //调用sdk连接
        wxsignal.GetInstance().SigConn2(true, WxSDKUrlUtils.getInstance().getSignalPortQuery(), WxSDKUrlUtils.getInstance().getSignalIpQuery());
    }

    /**
     * 断开连接
     */
    public static void disConnect(DisConnectCallback disConnectCallback) {
        //判空
        if (SdkUtils.isEmpty(disConnectCallback)) {
            // With a null callback the method returns at once and the connection stays up.
            return;
        }
        // Logs both channels, since SigDisconn closes main and query together.
        LogHelper.Signal_Disconnect("main");
        LogHelper.Signal_Disconnect("query");

        WxSDKManager.setDisConnectCallback(disConnectCallback);
        wxsignal.GetInstance().SigDisconn();
    }

    /**
     * Closes only the main channel, with no callback.
     */
    public static void disConnect1() {
        LogHelper.Signal_Disconnect("main");
        wxsignal.GetInstance().SigDisconn1();
    }

    /**
     * Closes only the query channel, with no callback.
     */
    public static void disConnect2() {
        LogHelper.Signal_Disconnect("query");
        wxsignal.GetInstance().SigDisconn2();
    }

    /**
     * Records the identity and sends SigLogin. The result comes back through the stored
     * LoginCallback.
     */
    public static void login(String appId, String organId, String userId, String singleId, String userName, String uExtInfo, String deviceId, DeviceType deviceType, LoginCallback loginCallback) {
        //已登录，不需要重复执行登录操作
        if (isLogin) {
            if (SdkUtils.isNotEmpty(loginCallback)) {
                loginCallback.onLoginSuccess(mLoginId);
            }
            return;
        }

        // The fields are stored before the callback check, so a null callback still records the
        // identity for login() but sends no request.
        isReConnectJoinGroupSuc = false;

        mAppId = appId;
        mUserId = userId;
        mSingleId = singleId;
        mUserName = userName;
        mUExtInfo = uExtInfo;
        mOrganId = organId;
        mDeviceId = deviceId;
        mDeviceType = deviceType;
        // Cleared so that groupJoinAndPublish is refused until a new login id arrives.
        mLoginId = null;

        if (SdkUtils.isEmpty(loginCallback)) {
            return;
        }
        WxSDKManager.setLoginCallback(loginCallback);
        // The returned code is only logged. The outcome arrives through the callback.
        int ret = wxsignal.GetInstance().SigLogin(appId, organId, userId, singleId, userName, "", "",
                "", uExtInfo, deviceId, mDeviceType.value(), false, true);

        //日志打印
        LogHelper.Signal_Login(ret);
    }

    /**
     * 使用上一次的登录信息重新登录
     */
    public static void login() {
        //判空
        if (!SdkUtils.isEmpty(mAppId) && !SdkUtils.isEmpty(mOrganId) && !SdkUtils.isEmpty(mUserId) && !SdkUtils.isEmpty(mSingleId) &&
                !SdkUtils.isEmpty(mUserName) && !SdkUtils.isEmpty(mDeviceId) && !SdkUtils.isEmpty(mDeviceType)) {
            //日志打印
            LogHelper.Signal_StartRelogin(currReCount);

            // Signs in again with the stored identity. Every stored field except mUExtInfo must be
            // set, or nothing is sent. No callback is stored here, so the LoginCallback set
            // earlier gets the result.
            wxsignal.GetInstance().SigLogin(
                    mAppId,
                    mOrganId,
                    mUserId,
                    mSingleId,
                    mUserName,
                    "",
                    "",
                    "",
                    mUExtInfo,
                    mDeviceId,
                    mDeviceType.value(),
                    false,
                    true);
        }
    }

    /**
     * 登出
     */
    public static void logout(LogoutCallback logoutCallback) {
        // The session state is cleared before SigLogout, so login() can no longer sign in with the
        // old identity. mUExtInfo is not cleared.
        isReConnectJoinGroupSuc = false;
        isLogin = false;
        mRoomId = null;
        mRoomName = null;
        mGUExtInfo = "";
        mUserRole = 0;
        chatGroupIdList.clear();
        tempRoomId = null;
        mAppId = null;
        mOrganId = null;
        mUserId = null;
        mSingleId = null;
        mUserName = null;
        mDeviceId = null;
        mDeviceType = null;
        mLoginId = null;

        // Both RPC listeners are dropped together with the session.
        WxSDKManager.setMsgRpcListenerRoom(null);
        WxSDKManager.setMsgRpcListenerMain(null);

        // Unlike most requests here, the callback is stored without a null check.
        WxSDKManager.setLogoutCallback(logoutCallback);
        int ret = wxsignal.GetInstance().SigLogout();

        //日志打印
        LogHelper.Signal_Logout(ret);
    }

    /**
     * 只加群，不发布
     */
    public static void groupJoin(String roomId, String roomName, int role, GroupJoinAndGetGUserListCallback groupJoinAndGetGUserListCallback) {
        //判空
        if (SdkUtils.isEmpty(groupJoinAndGetGUserListCallback)) {
            // With a null callback the method returns at once and nothing is sent.
            return;
        }

        // An empty room id is reported through groupJoinError and clears tempRoomId.
        if (SdkUtils.isEmpty(roomId)) {
            groupJoinAndGetGUserListCallback.groupJoinError("SdkUtils.isEmpty(groupId)");
            tempRoomId = null;
            return;
        }

        // The id is added even if it is already in the list, so joining a room twice gives two
        // entries. Both are sent again by groupListJoin(), and groupLeave removes both.
        tempRoomId = roomId;
        chatGroupIdList.add(roomId);

        WxSDKManager.setGroupJoinAndGetGUserListCallback(groupJoinAndGetGUserListCallback);

        // The role goes through SdkUtils.transRole, and the returned code is only logged.
        int ret = wxsignal.GetInstance().GroupJoin(SdkUtils.transRole(role), roomId, roomName, "", false, true);

        //日志打印
        LogHelper.Signal_JoinRoom(ret, roomId, roomName);
    }

    /**
     * 群退出
     */
    public static void groupLeave(String groupId, GroupLeaveCallback groupLeaveCallback) {
        //判空
        if (SdkUtils.isEmpty(groupLeaveCallback)) {
            // With a null callback the method returns at once and the group is kept.
            return;
        }

        // tempRoomId is cleared whichever group is left.
        tempRoomId = null;
        // Every matching entry is removed, so the group is not rejoined on reconnect.
        chatGroupIdList.removeAll(Collections.singleton(groupId));
        ((GUserManager) WxSDKManager.getGUserManager()).removeGroup(groupId);

        WxSDKManager.setGroupLeaveCallback(groupLeaveCallback);
        // The leave request is sent after the local list and the GUserManager entry are cleared.
        // The error code is only logged.
        int errorCode = wxsignal.GetInstance().GroupLeave(groupId);

        //日志打印
        LogHelper.Signal_LeaveRoom(errorCode, groupId);
    }

    /**
     * The checks run in order: callback, existing media room, room id, room name, login id. The
     * first one that fails ends the call.
     */
    public static void groupJoinAndPublish(String roomId
            , String roomName
            , String gUExtInfo
            , int userRole
            , GroupJoinAndGetGUserListCallback groupJoinAndGetGUserListCallback) {
        //判空
        if (SdkUtils.isEmpty(groupJoinAndGetGUserListCallback)) {
            return;
        }

        // Only one media room at a time. mRoomId is set before the worker thread starts, so a
        // second call made during the stream id fetch is refused here.
        if (SdkUtils.isNotEmpty(mRoomId)) {
            groupJoinAndGetGUserListCallback.groupJoinError("当前已经加入过媒体群，请退出后再次尝试加入");
            return;
        }
        if (SdkUtils.isEmpty(roomId)) {
            groupJoinAndGetGUserListCallback.groupJoinError("SdkUtils.isEmpty(roomId)");
            tempRoomId = null;
            return;
        }

        if (SdkUtils.isEmpty(roomName)) {
            groupJoinAndGetGUserListCallback.groupJoinError("SdkUtils.isEmpty(roomName)");
            tempRoomId = null;
            return;
        }

        // This check needs a completed login, since login and logout set mLoginId back to null.
        if (SdkUtils.isEmpty(mLoginId)) {
            groupJoinAndGetGUserListCallback.groupJoinError("SdkUtils.isEmpty(mLoginId)");
            tempRoomId = null;
            return;
        }

        // The callback is stored before the fields change, so the worker thread's failure path can
        // clear it again.
        WxSDKManager.setGroupJoinAndGetGUserListCallback(groupJoinAndGetGUserListCallback);

        isReConnectJoinGroupSuc = false;

        mRoomId = roomId;
        mRoomName = roomName;

        tempRoomId = mRoomId;

        mGUExtInfo = gUExtInfo;
        mUserRole = userRole;
        // Old stream ids are dropped before the new room's ids are fetched.
        streamIdList.clear();
        WxSDKManager.getMediaManager().setUserInfo(mUserRole);

        // The stream id fetch and GroupJoin run on a new thread, so any callback error from there
        // arrives off the caller's thread.
        new Thread(() -> {
            List<Long> streamIds = SdkNetUtils.getInstance().getStreamIdList();
            // When no ids come back, the room fields and the stored callback are rolled back.
            // mGUExtInfo and mUserRole keep their new values.
            if (streamIds == null || streamIds.size() == 0) {
                groupJoinAndGetGUserListCallback.groupJoinError("streamIdList == null || streamIdList.size() == 0");
                WxSDKManager.setGroupJoinAndGetGUserListCallback(null);
                tempRoomId = null;
                mRoomId = null;
                mRoomName = null;
                return;
            }

            // Reads mRoomId and mGUExtInfo from the fields set before the thread started.
            int ret = wxsignal.GetInstance().GroupJoin(
                    SdkUtils.transRole(mUserRole),
                    mRoomId,
                    mGUExtInfo,
                    "",
                    false, false);

            //日志打印
            LogHelper.Signal_JoinRoom(ret, mRoomId, gUExtInfo);
        }).start();
    }

    /**
     * Joins mRoomId again with the stored mUserRole and new ext info. It does not check that a
     * room is set, and the returned code is not logged.
     */
    public static void groupJoinAndPublish(String extInfo
            , GroupJoinAndGetGUserListCallback groupJoinAndGetGUserListCallback) {
        //判空
        if (SdkUtils.isEmpty(groupJoinAndGetGUserListCallback)) {
            return;
        }

        isReConnectJoinGroupSuc = false;

        mGUExtInfo = extInfo;
        WxSDKManager.setGroupJoinAndGetGUserListCallback(groupJoinAndGetGUserListCallback);

        wxsignal.GetInstance().GroupJoin(SdkUtils.transRole(mUserRole), mRoomId, mGUExtInfo, "", false, false);
    }

    /**
     * Leaves the current media room. Here the callback is optional, while mRoomId is required.
     */
    public static void groupLeaveAndPublish(GroupLeaveCallback groupLeaveCallback) {
        //判空
        if (SdkUtils.isEmpty(mRoomId)) {
            // The error goes to the callback only when one is given.
            if (groupLeaveCallback != null) {
                groupLeaveCallback.groupLeaveError("SdkUtils.isEmpty(mRoomId)");
            }
            return;
        }

        isReConnectJoinGroupSuc = false;

        // Stream ids and the GUserManager entry are dropped before the leave request is sent.
        streamIdList.clear();
        ((GUserManager) WxSDKManager.getGUserManager()).removeGroup(mRoomId);

        WxSDKManager.setGroupLeaveCallback(groupLeaveCallback);
        // Uses mRoomId before the fields below clear it.
        int errorCode = wxsignal.GetInstance().GroupLeave(mRoomId);

        //日志打印
        LogHelper.Signal_LeaveRoom(errorCode, mRoomId);

        // The fields are cleared right after the call returns, whatever errorCode it gave, so a
        // later groupJoinAndPublish passes its mRoomId check.
        mRoomId = null;
        mRoomName = null;
        tempRoomId = null;
        mGUExtInfo = "";
        mUserRole = 0;
    }

    /**
     * 群列表加入
     */
    public static void groupListJoin(List<String> groupIdList) {
        // A null or empty list is a no-op.
        if (groupIdList == null || groupIdList.size() == 0) {
            return;
        }

        for (String groupId : groupIdList) {
            chatGroupIdList.add(groupId);
            // Each group is joined with role 0. Return codes are logged one by one, and no
            // callback is stored.
            int ret = wxsignal.GetInstance().GroupJoin(0, groupId, "", "", false, true);
            LogHelper.Signal_JoinRoom(ret, groupId, "");
        }
    }

    /**
     * 群列表加入
     */
    public static void groupListJoin() {
        // Rejoins every remembered group without adding it to the list again, so the list does not
        // grow on each reconnect.
        if (chatGroupIdList == null || chatGroupIdList.size() == 0) {
            return;
        }

        for (String groupId : chatGroupIdList) {
            // A group that is in the list twice is joined twice.
            int ret = wxsignal.GetInstance().GroupJoin(0, groupId, "", "", false, true);
            LogHelper.Signal_JoinRoom(ret, groupId, "");
        }
    }

    /**
     * 群列表退出
     */
    public static void groupListLeave(List<String> groupIdList) {
        //判空
        if (groupIdList == null || groupIdList.size() == 0) {
            // A null or empty list is a no-op.
            return;
        }

        // Every entry of each id is removed, so the group is not rejoined on reconnect.
        for (String groupId : groupIdList) {
            chatGroupIdList.removeAll(Collections.singleton(groupId));
            // Each leave is sent right after that id is removed. Error codes are only logged.
            int errorCode = wxsignal.GetInstance().GroupLeave(groupId);
            LogHelper.Signal_LeaveRoom(errorCode, groupId);
        }
    }

    /**
     * 设置群扩展信息
     */
    public static void setGExtInfo(String groupId, String gExtInfo, SetGExtInfoCallback setGExtInfoCallback) {
        // An empty group id returns without sending a request or calling the callback.
        if (SdkUtils.isEmpty(groupId)) {
            return;
        }

        // The callback is stored without a null check, and the request code is only logged.
        WxSDKManager.setSetGExtInfoCallback(setGExtInfoCallback);
        int reqCode = wxsignal.GetInstance().SetGExtInfo(groupId, gExtInfo, true);
        LogHelper.Signal_SetGroupExtInfo(reqCode, groupId);
    }

    /**
     * 获取视频时使用该方法，指定群类型为视频
     */
    public static void getMediaGroupList(GetGroupListCallback getGroupListCallback) {
        //判空
        if (SdkUtils.isEmpty(getGroupListCallback)) {
            // With a null callback the method returns at once and nothing is sent.
            return;
        }
        WxSDKManager.setGetGroupListCallback(getGroupListCallback);
        // Each request gets a new SdkUtils.getUUID id. It filters on "_video", the stored mUserId
        // and mDeviceId, and DeviceType.ALL, with PERCOUNT as the count.
        wxsignal.GetInstance().GetGroupList(SdkUtils.getUUID(),
                "_video",
                mUserId,
                "",
                DeviceType.ALL.value(),
                PERCOUNT,
                0L,
                0L,
                true,
                "",
                mDeviceId,
                1
        );
    }

    /**
     * Same query; each group comes back as a MediaGroupItemInfo.
     */
    public static void getMediaGroupList(GetMediaGroupListCallBack getMediaGroupListCallBack) {
        // The wrapper is stored as the GetGroupListCallback, so it replaces any plain list
        // callback that is waiting.
        getMediaGroupList(new GetGroupListCallback() {
            @Override
            public void success(ArrayList<CGroupInfo> cGmgr) {
                ArrayList<MediaGroupItemInfo> list = new ArrayList<>();
                // Each CGroupInfo is wrapped one to one, so the list keeps the same order and
                // size.
                for (CGroupInfo info : cGmgr) {
                    list.add(new MediaGroupItemInfo(info));
                }
                getMediaGroupListCallBack.success(list);
            }

            @Override
            public void error(Object code) {
                getMediaGroupListCallBack.error(code);
            }
        });
    }

    /**
     * Sends the same "_video" user and device filters as getMediaGroupList, but without a page
     * size. The count comes back through the stored callback.
     */
    public static void getGroupCount(GetGroupCountCallback getGroupCountCallback) {
        //判空
        if (SdkUtils.isEmpty(getGroupCountCallback)) {
            return;
        }
        WxSDKManager.setGetGroupCountCallback(getGroupCountCallback);
        wxsignal.GetInstance().GetGroupCount(
                SdkUtils.getUUID(),
                "_video",
                mUserId,
                "",
                DeviceType.ALL.value(),
                0L,
                0L,
                "",
                mDeviceId,
                1
        );
    }

    /**
     * Reads the live status from wxsignal rather than the cached isConnect flag.
     */
    public static ConnectStatusType getConnectStatus() {
        return ConnectStatusType.valueOf(wxsignal.GetInstance().GetConnectStatus());
    }

    /**
     * Asks the local signal engine for its package version, with no network call.
     */
    public static int getSignalLocVer() {
        return wxsignal.GetInstance().GetCPkgVer();
    }

    /**
     * The server version arrives later through the stored callback. A null callback sends nothing.
     */
    public static void getSignalSerVer(GetSPkgVerCallback getSPkgVerCallback) {
        //判空
        if (SdkUtils.isEmpty(getSPkgVerCallback)) {
            return;
        }

        WxSDKManager.setGetSPkgVerCallback(getSPkgVerCallback);

        //调用sdk接口获取信令服务器版本号
        wxsignal.GetInstance().GetSPkgVer();
    }

    /**
     * Read straight from the rtc engine, so it is only meaningful after init.
     */
    public static String getMediaLocVer() {
        return rtc_impl.GetInstance().AveGetSDKVersion();
    }

    /**
     * This literal and the string from getSDKVer are separate, so a version change means editing
     * both.
     */
    public static Integer getSDKVerCode() {
        return 48;
    }

    /**
     * Collects only the versions that can be read right away. The server version is left out
     * because it needs a callback.
     */
    public static SdkVersion getVer() {
        SdkVersion sdkVersion = new SdkVersion();
        sdkVersion.setSignalLocVer(getSignalLocVer());
        sdkVersion.setMediaLocVer(getMediaLocVer());
        sdkVersion.setSDKVer(getSDKVer());
        sdkVersion.setSDKVerCode(getSDKVerCode());
        return sdkVersion;
    }

    /**
     * Returns the cached flag. In this class it is only ever set to false, so getConnectStatus
     * gives the engine's own view.
     */
    public static boolean isConnect() {
        return isConnect;
    }

    /**
     * A literal string that must be kept in step with getSDKVerCode.
     */
    public static String getSDKVer() {
        return "1.0.48";
    }
}
