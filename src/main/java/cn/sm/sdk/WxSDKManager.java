/*
 * Keeps process-wide SDK state in static fields: an Android Context, one slot per event listener
 * or request callback, and four manager objects. Code elsewhere reads each slot through its getter
 * when the matching event or response arrives. Each callback and listener slot holds a single
 * handler, and its setter overwrites whatever was there, so registering a second handler drops the
 * first. Callback and listener getters return null until their setter has run. The four manager
 * getters create a default instance on first use instead. Nothing here locks or copies, so every
 * caller on every thread sees the same references.
 */
package cn.sm.sdk;

import android.content.Context;

import cn.sm.sdk.listener.ConnectListener;
import cn.sm.sdk.listener.ElseListener;
import cn.sm.sdk.listener.GUserListener;
import cn.sm.sdk.listener.MsgChatListener;
import cn.sm.sdk.listener.MsgPageListener;
import cn.sm.sdk.listener.MsgPaintListener;
import cn.sm.sdk.listener.MsgRpcListener;
import cn.sm.sdk.listener.StreamStateListener;
import cn.sm.sdk.log.LogListener;
import cn.sm.sdk.manager.GUserManager;
import cn.sm.sdk.manager.LUserManager;
import cn.sm.sdk.manager.MediaManager;
import cn.sm.sdk.manager.MsgManager;
import cn.sm.sdk.manager.listener.GUserManagerListener;
import cn.sm.sdk.manager.listener.LUserManagerListener;
import cn.sm.sdk.manager.listener.MediaManagerListener;
import cn.sm.sdk.manager.listener.MsgManagerListener;
import cn.sm.sdk.requestcallback.ConnectCallback;
import cn.sm.sdk.requestcallback.DisConnectCallback;
import cn.sm.sdk.requestcallback.GetGStreamCountCallback;
import cn.sm.sdk.requestcallback.GetGUserCountCallback;
import cn.sm.sdk.requestcallback.GetGUserInfoCallback;
import cn.sm.sdk.requestcallback.GetGUserListCallback;
import cn.sm.sdk.requestcallback.GetGroupCountCallback;
import cn.sm.sdk.requestcallback.GetGroupListCallback;
import cn.sm.sdk.requestcallback.GetLUserCountCallback;
import cn.sm.sdk.requestcallback.GetLUserListCallback;
import cn.sm.sdk.requestcallback.GetSPkgVerCallback;
import cn.sm.sdk.requestcallback.GetStreamListCallback;
import cn.sm.sdk.requestcallback.GroupJoinAndGetGUserListCallback;
import cn.sm.sdk.requestcallback.GroupLeaveCallback;
import cn.sm.sdk.requestcallback.LoginCallback;
import cn.sm.sdk.requestcallback.LogoutCallback;
import cn.sm.sdk.requestcallback.MessageAckCallback;
import cn.sm.sdk.requestcallback.MsgCountCallback;
import cn.sm.sdk.requestcallback.MsgDeleteCallback;
import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.sm.sdk.requestcallback.SetGExtInfoCallback;
import cn.sm.sdk.requestcallback.SetGUExtInfoCallback;
import cn.sm.sdk.requestcallback.SetGUserRoleCallback;
import cn.sm.sdk.requestcallback.SetLUExtCallback;
import cn.sm.sdk.requestcallback.SetLUserNameCallback;

/**
 * Holds only static members, so there is one shared set of handlers and managers per class loader
 * rather than one per object. A handler must be set before the event or response it serves
 * arrives, or the getter still yields null or the earlier handler.
 */
public class WxSDKManager {

    /**
     * Each field below starts as null. Assigning null through a setter clears a slot, and after
     * that its getter returns null again, except for the four manager fields, which refill on the
     * next get.
     */
    private static ConnectListener connectListener;
    private static MsgChatListener messageChatListener;
    private static StreamStateListener streamStateListener;
    /**
     * Declared by interface type, but the protected setter accepts only GUserManager, so the
     * stored value is that class, a subclass of it, or null.
     */
    private static GUserManagerListener gUserManager;
    private static MsgManagerListener msgManager;
    private static MediaManagerListener mediaManager;
    /**
     * The field has the same simple name as its type. In expressions inside this class, such as
     * the getter's return, that name resolves to the field, not the type.
     */
    private static GUserListener GUserListener;
    private static LoginCallback loginCallback;
    private static LogoutCallback logoutCallback;
    /**
     * The Main and Room slots share the MsgRpcListener type but are stored and replaced
     * independently. Setting one leaves the other untouched.
     */
    private static MsgRpcListener msgRpcListenerMain;
    private static MsgRpcListener msgRpcListenerRoom;
    private static MsgPageListener msgPageListener;
    private static MsgPaintListener msgPaintListener;
    private static SetGUserRoleCallback setGUserRoleCallback;
    private static GetGUserListCallback getGUserListCallback;
    private static GetStreamListCallback getStreamListCallback;
    private static MsgDeleteCallback msgDeleteCallback;
    private static MsgObtainCallback msgObtainCallback;
    private static MessageAckCallback messageAckCallback;
    private static GetLUserListCallback getLUserListCallback;
    private static MsgCountCallback msgCountCallback;
    private static DisConnectCallback disConnectCallback;
    private static GetGroupListCallback getGroupListCallback;
    private static GetGroupCountCallback getGroupCountCallback;
    private static GetGUserCountCallback getGUserCountCallback;
    private static GetGStreamCountCallback getGStreamCountCallback;
    private static GetLUserCountCallback getLUserCountCallback;
    private static GetSPkgVerCallback getSPkgVerCallback;
    /**
     * Like the other three manager fields, this starts null and is filled by its getter on first
     * access.
     */
    private static LUserManagerListener lUserManager;
    private static GroupLeaveCallback groupLeaveCallback;

    private static GroupJoinAndGetGUserListCallback groupJoinAndGetGUserListCallback;

    private static GetGUserInfoCallback getGUserInfoCallback;

    private static SetLUserNameCallback setLUserNameCallback;
    private static SetLUExtCallback setLUExtCallback;
    private static SetGUExtInfoCallback setGUExtInfoCallback;
    private static SetGExtInfoCallback setGExtInfoCallback;
    private static LogListener logListener;
    private static ElseListener elseListener;
    /**
     * Static reference that outlives any single component. It is whatever Context was last passed
     * to setContext, or null before that.
     */
    private static Context context;
    private static ConnectCallback connectCallback;


    /**
     * Returns null until setContext has been called. It does not create or look up a Context.
     */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        WxSDKManager.context = context;
    }

    public static StreamStateListener getStreamStateListener() {
        return streamStateListener;
    }

    public static void setStreamStateListener(StreamStateListener streamStateListener) {
        WxSDKManager.streamStateListener = streamStateListener;
    }

    /**
     * Lazy creation: the first call finds null, builds a new GUserManager, stores it through the
     * setter, and returns it. Later calls return that same object. If the setter later stores
     * null, the next call builds a fresh instance.
     */
    public static GUserManagerListener getGUserManager() {
        if (WxSDKManager.gUserManager == null) {
            WxSDKManager.setGUserManager(new GUserManager());
        }
        return WxSDKManager.gUserManager;
    }

    /**
     * Protected, so only code in package cn.sm.sdk or a subclass can swap or clear the manager.
     * Public callers can obtain it only through the lazy getter.
     */
    protected static void setGUserManager(GUserManager gUserManager) {
        WxSDKManager.gUserManager = gUserManager;
    }

    /**
     * Same lazy pattern as getGUserManager. The first call stores a new MsgManager, and later
     * calls reuse it until the protected setter replaces or clears it.
     */
    public static MsgManagerListener getMsgManager() {
        if (WxSDKManager.msgManager == null) {
            WxSDKManager.setMsgManager(new MsgManager());
        }
        return WxSDKManager.msgManager;
    }

    /**
     * Passing null here makes the next getMsgManager call create a new MsgManager.
     */
    protected static void setMsgManager(MsgManager msgManager) {
        WxSDKManager.msgManager = msgManager;
    }

    /**
     * Lazy: the first call creates and stores a MediaManager, and subsequent calls return the
     * stored object.
     */
    public static MediaManagerListener getMediaManager() {
        if (WxSDKManager.mediaManager == null) {
            WxSDKManager.setMediaManager(new MediaManager());
        }
        return WxSDKManager.mediaManager;
    }

    /**
     * Protected like the other manager setters. Replacing the instance affects every later
     * getMediaManager caller, because all of them read the same static field.
     */
    protected static void setMediaManager(MediaManager mediaManager) {
        WxSDKManager.mediaManager = mediaManager;
    }

    public static GUserListener getGUserListener() {
        return GUserListener;
    }

    /**
     * The parameter name matches both the field and the type. The assignment is qualified with the
     * class name so the field, not the parameter, receives the value.
     */
    public static void setGUserListener(GUserListener GUserListener) {
        WxSDKManager.GUserListener = GUserListener;
    }

    public static LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Replaces any earlier login callback. Only the most recently set one is returned by
     * getLoginCallback.
     */
    public static void setLoginCallback(LoginCallback loginCallback) {
        WxSDKManager.loginCallback = loginCallback;
    }

    public static LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public static void setLogoutCallback(LogoutCallback logoutCallback) {
        WxSDKManager.logoutCallback = logoutCallback;
    }

    public static GroupLeaveCallback getGroupLeaveCallback() {
        return groupLeaveCallback;
    }

    public static void setGroupLeaveCallback(GroupLeaveCallback groupLeaveCallback) {
        WxSDKManager.groupLeaveCallback = groupLeaveCallback;
    }

    public static MsgRpcListener getMsgRpcListenerMain() {
        return msgRpcListenerMain;
    }

    /**
     * Sets only the Main RPC slot. The Room slot keeps its own listener.
     */
    public static void setMsgRpcListenerMain(MsgRpcListener msgRpcListenerMain) {
        WxSDKManager.msgRpcListenerMain = msgRpcListenerMain;
    }

    public static MsgRpcListener getMsgRpcListenerRoom() {
        return msgRpcListenerRoom;
    }

    /**
     * Sets only the Room RPC slot, independent of setMsgRpcListenerMain.
     */
    public static void setMsgRpcListenerRoom(MsgRpcListener msgRpcListenerRoom) {
        WxSDKManager.msgRpcListenerRoom = msgRpcListenerRoom;
    }

    public static MsgPageListener getMsgPageListener() {
        return msgPageListener;
    }

    public static void setMsgPageListener(MsgPageListener msgPageListener) {
        WxSDKManager.msgPageListener = msgPageListener;
    }

    public static MsgPaintListener getMsgPaintListener() {
        return msgPaintListener;
    }

    public static void setMsgPaintListener(MsgPaintListener msgPaintListener) {
        WxSDKManager.msgPaintListener = msgPaintListener;
    }

    public static MsgChatListener getMessageChatListener() {
        return messageChatListener;
    }

    public static void setMessageChatListener(MsgChatListener messageChatListener) {
        WxSDKManager.messageChatListener = messageChatListener;
    }

    public static ConnectListener getConnectListener() {
        return connectListener;
    }

    /**
     * One ConnectListener at a time. Setting a new one discards the reference to the previous
     * listener.
     */
    public static void setConnectListener(ConnectListener connectListener) {
        WxSDKManager.connectListener = connectListener;
    }

    public static SetGUserRoleCallback getSetGUserRoleCallback() {
        return setGUserRoleCallback;
    }

    public static void setSetGUserRoleCallback(SetGUserRoleCallback setGUserRoleCallback) {
        WxSDKManager.setGUserRoleCallback = setGUserRoleCallback;
    }

    /**
     * Returns null if no callback has been registered for this request kind.
     */
    public static GetGUserListCallback getGetGUserListCallback() {
        return getGUserListCallback;
    }

    public static void setGetGUserListCallback(GetGUserListCallback getGUserListCallback) {
        WxSDKManager.getGUserListCallback = getGUserListCallback;
    }

    public static GetStreamListCallback getGetStreamListCallback() {
        return getStreamListCallback;
    }

    public static void setGetStreamListCallback(GetStreamListCallback getStreamListCallback) {
        WxSDKManager.getStreamListCallback = getStreamListCallback;
    }

    public static MsgDeleteCallback getMsgDeleteCallback() {
        return msgDeleteCallback;
    }

    public static void setMsgDeleteCallback(MsgDeleteCallback msgDeleteCallback) {
        WxSDKManager.msgDeleteCallback = msgDeleteCallback;
    }

    public static MsgObtainCallback getMsgObtainCallback() {
        return msgObtainCallback;
    }

    public static void setMsgObtainCallback(MsgObtainCallback msgObtainCallback) {
        WxSDKManager.msgObtainCallback = msgObtainCallback;
    }

    public static MessageAckCallback getMessageAckCallback() {
        return messageAckCallback;
    }

    public static void setMessageAckCallback(MessageAckCallback messageAckCallback) {
        WxSDKManager.messageAckCallback = messageAckCallback;
    }

    public static GetLUserListCallback getGetLUserListCallback() {
        return getLUserListCallback;
    }

    public static void setGetLUserListCallback(GetLUserListCallback getLUserListCallback) {
        WxSDKManager.getLUserListCallback = getLUserListCallback;
    }

    public static MsgCountCallback getMsgCountCallback() {
        return msgCountCallback;
    }

    public static void setMsgCountCallback(MsgCountCallback msgCountCallback) {
        WxSDKManager.msgCountCallback = msgCountCallback;
    }

    public static DisConnectCallback getDisConnectCallback() {
        return disConnectCallback;
    }

    public static void setDisConnectCallback(DisConnectCallback disConnectCallback) {
        WxSDKManager.disConnectCallback = disConnectCallback;
    }

    /**
     * A plain field read like the other callback getters. The blank line has no effect.
     */
    public static GetGroupListCallback getGetGroupListCallback() {

        return getGroupListCallback;
    }

    public static void setGetGroupListCallback(GetGroupListCallback getGroupListCallback) {
        WxSDKManager.getGroupListCallback = getGroupListCallback;
    }

    public static GetGroupCountCallback getGetGroupCountCallback() {
        return getGroupCountCallback;
    }

    public static void setGetGroupCountCallback(GetGroupCountCallback getGroupCountCallback) {
        WxSDKManager.getGroupCountCallback = getGroupCountCallback;
    }

    public static GetGUserCountCallback getGetGUserCountCallback() {
        return getGUserCountCallback;
    }

    public static void setGetGUserCountCallback(GetGUserCountCallback getGUserCountCallback) {
        WxSDKManager.getGUserCountCallback = getGUserCountCallback;
    }

    public static GetGStreamCountCallback getGetGStreamCountCallback() {
        return getGStreamCountCallback;
    }

    public static void setGetGStreamCountCallback(GetGStreamCountCallback getGStreamCountCallback) {
        WxSDKManager.getGStreamCountCallback = getGStreamCountCallback;
    }

    public static GetLUserCountCallback getGetLUserCountCallback() {
        return getLUserCountCallback;
    }

    public static void setGetLUserCountCallback(GetLUserCountCallback getLUserCountCallback) {
        WxSDKManager.getLUserCountCallback = getLUserCountCallback;
    }

    public static GetSPkgVerCallback getGetSPkgVerCallback() {
        return getSPkgVerCallback;
    }

    public static void setGetSPkgVerCallback(GetSPkgVerCallback getSPkgVerCallback) {
        WxSDKManager.getSPkgVerCallback = getSPkgVerCallback;
    }

    /**
     * Same lazy pattern as the other managers. The first call creates and stores an LUserManager,
     * and later calls return that instance.
     */
    public static LUserManagerListener getlUserManager() {
        if (WxSDKManager.lUserManager == null) {
            WxSDKManager.setlUserManager(new LUserManager());
        }
        return WxSDKManager.lUserManager;
    }

    /**
     * Unlike the other three manager setters, this one is public, so any caller can replace or
     * clear the local user manager. After null is stored, getlUserManager builds a new one.
     */
    public static void setlUserManager(LUserManager lUserManager) {
        WxSDKManager.lUserManager = lUserManager;
    }

    public static GroupJoinAndGetGUserListCallback getGroupJoinAndGetGUserListCallback() {
        return groupJoinAndGetGUserListCallback;
    }

    /**
     * Stores a single handler for the combined join-and-list request. A later call overwrites it.
     */
    public static void setGroupJoinAndGetGUserListCallback(GroupJoinAndGetGUserListCallback groupJoinAndGetGUserListCallback) {
        WxSDKManager.groupJoinAndGetGUserListCallback = groupJoinAndGetGUserListCallback;
    }

    public static GetGUserInfoCallback getGetGUserInfoCallback() {
        return getGUserInfoCallback;
    }

    public static void setGetGUserInfoCallback(GetGUserInfoCallback getGUserInfoCallback) {
        WxSDKManager.getGUserInfoCallback = getGUserInfoCallback;
    }

    public static SetLUserNameCallback getSetLUserNameCallback() {
        return setLUserNameCallback;
    }

    public static void setSetLUserNameCallback(SetLUserNameCallback setLUserNameCallback) {
        WxSDKManager.setLUserNameCallback = setLUserNameCallback;
    }

    public static SetLUExtCallback getSetLUExtCallback() {
        return setLUExtCallback;
    }

    public static void setSetLUExtCallback(SetLUExtCallback setLUExtCallback) {
        WxSDKManager.setLUExtCallback = setLUExtCallback;
    }

    public static SetGUExtInfoCallback getSetGUExtInfoCallback() {
        return setGUExtInfoCallback;
    }

    public static void setSetGUExtInfoCallback(SetGUExtInfoCallback setGUExtInfoCallback) {
        WxSDKManager.setGUExtInfoCallback = setGUExtInfoCallback;
    }

    public static SetGExtInfoCallback getSetGExtInfoCallback() {
        return setGExtInfoCallback;
    }

    public static void setSetGExtInfoCallback(SetGExtInfoCallback setGExtInfoCallback) {
        WxSDKManager.setGExtInfoCallback = setGExtInfoCallback;
    }

    /**
     * Returns the last LogListener set, or null if none was set.
     */
    public static LogListener getLogListener() {
        return logListener;
    }

    public static void setLogListener(LogListener logListener) {
        WxSDKManager.logListener = logListener;
    }

    /**
     * Plain field read. Null until setElseListener stores a listener.
     */
    public static ElseListener getElseListener() {
        return elseListener;
    }

    public static void setElseListener(ElseListener elseListener) {
        WxSDKManager.elseListener = elseListener;
    }

    /**
     * Returns the most recently stored ConnectCallback, which is separate from the ConnectListener
     * slot.
     */
    public static ConnectCallback getConnectCallback() {
        return connectCallback;
    }

    /**
     * Overwrites the connect callback. The ConnectListener set through setConnectListener is not
     * affected.
     */
    public static void setConnectCallback(ConnectCallback connectCallback) {
        WxSDKManager.connectCallback = connectCallback;
    }


}
