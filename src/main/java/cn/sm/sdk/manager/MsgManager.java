/*
 * Validates arguments for user and group messaging calls and forwards each one to the wxsignal
 * singleton as a send, delete, fetch or count request. Every method first hands its callback to
 * WxSDKManager and then checks ids and the type against enum bounds. On failure it calls error on
 * the callback, resets the matching WxSDKManager slot to null and returns without calling
 * wxsignal. The service type sent in each request is a category base (chat, RPC, paint or page)
 * added to the caller's type value. Sender name, login id and device come from WxSDK statics that
 * are read at call time.
 */
package cn.sm.sdk.manager;

import static cn.sm.sdk.WxSDK.PERCOUNT;
import static cn.sm.sdk.WxSDK.mDeviceId;
import static cn.sm.sdk.WxSDK.mDeviceType;
import static cn.sm.sdk.WxSDK.mLoginId;
import static cn.sm.sdk.WxSDK.mUserName;
import static cn.sm.sdk.enumType.ChatType.Chat_All;
import static cn.sm.sdk.enumType.ChatType.Chat_End;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.ChatType;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.enumType.EDelWay;
import cn.sm.sdk.enumType.EGDelType;
import cn.sm.sdk.enumType.EGGetType;
import cn.sm.sdk.enumType.EGSaveType;
import cn.sm.sdk.enumType.EMsgType;
import cn.sm.sdk.enumType.EServiceType;
import cn.sm.sdk.enumType.EUDelType;
import cn.sm.sdk.enumType.EUGetType;
import cn.sm.sdk.enumType.EUSaveType;
import cn.sm.sdk.enumType.PageMsgType;
import cn.sm.sdk.enumType.PaintMsgType;
import cn.sm.sdk.enumType.RpcMsgType;
import cn.sm.sdk.log.LogHelper;
import cn.sm.sdk.manager.listener.MsgManagerListener;
import cn.sm.sdk.requestcallback.MessageAckCallback;
import cn.sm.sdk.requestcallback.MsgCountCallback;
import cn.sm.sdk.requestcallback.MsgDeleteCallback;
import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.sm.sdk.utils.SdkUtils;

import com.quanodor.signal.wxsignal;

/**
 * Holds no fields; the only state its methods touch is WxSDKManager's callback slots, the WxSDK
 * statics and the wxsignal singleton.
 */
public class MsgManager implements MsgManagerListener {
    /**
     * Sends a one-to-one chat message under an explicitly named sender rather than the logged-in
     * mUserName, with a fresh UUID from SdkUtils as the message id. Chat_All and Chat_End bound
     * the ChatType range and cannot be sent; they are rejected along with an empty user name or
     * receiver id.
     */
    @Override
    public void sendUserChatMsg(String strUserName, String strRecverId, ChatType chatType, byte[] data, EUSaveType uSaveType, MessageAckCallback messageAckCallback) {
        // The callback is registered before validation so that the error branch can clear the slot
        // again; on the success path it stays registered, and this class never calls it.
        WxSDKManager.setMessageAckCallback(messageAckCallback);
        // An empty user name or receiver id, as judged by SdkUtils.isEmpty, or either boundary
        // chat type ends the call here; with a null callback the failure is dropped without any
        // report.
        if (SdkUtils.isEmpty(strUserName) || SdkUtils.isEmpty(strRecverId) || chatType == Chat_All || chatType == Chat_End) {
            if (messageAckCallback != null) {
                messageAckCallback.error("userName" + strUserName + " userId=" + strRecverId + " chatType=" + chatType.value());
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        // The service type is chatType.value() plus SrvT_Chat.value(), so a chat type c goes out
        // as c added to the chat base. The four booleans are fixed, DeviceType.ALL is the receiver
        // device filter, and empty strings fill the two text slots after the device type.
        wxsignal.GetInstance().SendMsg(strRecverId, strUserName, SdkUtils.getUUID(), data, false, true, true, false, EMsgType.MsgT_User.value(), chatType.value() + EServiceType.SrvT_Chat.value(), uSaveType.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * Same as the overload above, but it sends as the logged-in mUserName, so only the receiver id
     * and the chat type are checked.
     */
    @Override
    public void sendUserChatMsg(String strRecverId, ChatType chatType, byte[] data, EUSaveType uSaveType, MessageAckCallback messageAckCallback) {
        WxSDKManager.setMessageAckCallback(messageAckCallback);
        if (SdkUtils.isEmpty(strRecverId) || chatType == Chat_All || chatType == Chat_End) {
            if (messageAckCallback != null) {
                messageAckCallback.error("userId=" + strRecverId + " chatType=" + chatType);
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().SendMsg(strRecverId, mUserName, SdkUtils.getUUID(), data, false, true, true, false, EMsgType.MsgT_User.value(), chatType.value() + EServiceType.SrvT_Chat.value(), uSaveType.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);

    }

    /**
     * Deletes user chat messages between startmsgSeq and endmsgSeq as a real delete (DelW_Real)
     * over all user delete kinds (UDelT_All). Unlike send, Chat_All passes the check, so only
     * Chat_End is refused; the user name and id are not checked.
     */
    @Override
    public void deleteUserChatMsg(String strUserName, String strUserId, ChatType chatType, long startmsgSeq, long endmsgSeq, MsgDeleteCallback msgDeleteCallback) {
        WxSDKManager.setMsgDeleteCallback(msgDeleteCallback);
        if (chatType == Chat_End) {
            if (msgDeleteCallback != null) {
                msgDeleteCallback.error("type == ChatType.Chat_End");
                WxSDKManager.setMsgDeleteCallback(null);
            }
            return;
        }
        // The message id is a new UUID, the two user arguments fill the second and third slots,
        // and DeviceType.ALL is given for both device filters.
        wxsignal.GetInstance().MsgDelete(SdkUtils.getUUID(), strUserName, strUserId, "", EMsgType.MsgT_User.value(), chatType.value() + EServiceType.SrvT_Chat.value(), DeviceType.ALL.value(), EDelWay.DelW_Real.value(), EUDelType.UDelT_All.value(), startmsgSeq, endmsgSeq, "", DeviceType.ALL.value(), "");
    }

    /**
     * Fetches user chat messages in a sequence range, with WxSDK.PERCOUNT as the count argument;
     * it uses the same Chat_End-only check as delete, so Chat_All is accepted here.
     */
    @Override
    public void getUserChatMsg(String strUserName, String strUserId, ChatType chatType, long startmsgSeq, long endmsgSeq, MsgObtainCallback msgObtainCallback) {
        WxSDKManager.setMsgObtainCallback(msgObtainCallback);
        if (chatType == Chat_End) {
            if (msgObtainCallback != null) {
                msgObtainCallback.error("type == ChatType.Chat_End");
                WxSDKManager.setMsgObtainCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().MsgObtain(SdkUtils.getUUID(), strUserName, strUserId, "", EMsgType.MsgT_User.value(), chatType.value() + EServiceType.SrvT_Chat.value(), DeviceType.ALL.value(), EUGetType.UGetT_All.value(), startmsgSeq, endmsgSeq, PERCOUNT, true, "", DeviceType.ALL.value(), "");

    }

    /**
     * Asks for the number of user chat messages in the sequence range; validation and argument
     * layout match getUserChatMsg, except that there is no count argument and no boolean flag.
     */
    @Override
    public void getUserChatMsgCount(String strUserName, String strUserId, ChatType chatType, long startmsgSeq, long endmsgSeq, MsgCountCallback msgCountCallback) {
        WxSDKManager.setMsgCountCallback(msgCountCallback);
        if (chatType == Chat_End) {
            if (msgCountCallback != null) {
                msgCountCallback.error("type == ChatType.Chat_End");
                WxSDKManager.setMsgCountCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().MsgCount(SdkUtils.getUUID(), strUserName, strUserId, "", EMsgType.MsgT_User.value(), chatType.value() + EServiceType.SrvT_Chat.value(), DeviceType.ALL.value(), EUGetType.UGetT_All.value(), startmsgSeq, endmsgSeq, "", DeviceType.ALL.value(), "");
    }

    /**
     * Sends a group chat message from mUserName with MsgT_Group; the group id takes the receiver
     * slot.
     */
    @Override
    public void sendGroupChatMsg(String strGroupId, ChatType chatType, byte[] data, EGSaveType saveType, MessageAckCallback msgAckCallback) {
        WxSDKManager.setMessageAckCallback(msgAckCallback);
        if (SdkUtils.isEmpty(strGroupId) || chatType == Chat_All || chatType == Chat_End) {
            if (msgAckCallback != null) {
                msgAckCallback.error("groupId=" + strGroupId + " type=" + chatType.value());
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        // The value returned by SendMsg is passed, together with the group id, to
        // LogHelper.Signal_GetGroupChatList. The service type is written here as SrvT_Chat plus
        // chatType, which is the same sum the other methods compute.
        LogHelper.Signal_GetGroupChatList(wxsignal.GetInstance().SendMsg(strGroupId, mUserName, SdkUtils.getUUID(), data, false, true, true, false, EMsgType.MsgT_Group.value(), EServiceType.SrvT_Chat.value() + chatType.value(), saveType.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId), strGroupId);
    }

    /**
     * Group send with an explicit sender name; both the sender and the group id must be non-empty,
     * and Chat_All and Chat_End are refused.
     */
    @Override
    public void sendGroupChatMsg(String strUserName, String strGroupId, ChatType chatType, byte[] data, EGSaveType saveType, MessageAckCallback groupChatCallback) {
        WxSDKManager.setMessageAckCallback(groupChatCallback);
        if (SdkUtils.isEmpty(strUserName) || SdkUtils.isEmpty(strGroupId) || chatType == Chat_All || chatType == Chat_End) {
            if (groupChatCallback != null) {
                groupChatCallback.error("userName=" + strUserName + " groupId=" + strGroupId + " type=" + chatType.value());
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().SendMsg(strGroupId, strUserName, SdkUtils.getUUID(), data, false, true, true, false, EMsgType.MsgT_Group.value(), chatType.value() + EServiceType.SrvT_Chat.value(), saveType.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * Deletes group chat messages between startSeq and endSeq. The sender slot is an empty string,
     * the group id sits in the receiver slot, and GDelT_All replaces the user delete kind;
     * Chat_All is accepted.
     */
    @Override
    public void deleteGroupChatMsg(String groupId, ChatType chatType, long startSeq, long endSeq, MsgDeleteCallback msgDeleteCallback) {
        WxSDKManager.setMsgDeleteCallback(msgDeleteCallback);
        if (SdkUtils.isEmpty(groupId) || chatType == Chat_End) {
            if (msgDeleteCallback != null) {
                msgDeleteCallback.error("groupId=" + groupId + " type=" + chatType.value());
                WxSDKManager.setMsgDeleteCallback(null);
            }

            return;
        }
        wxsignal.GetInstance().MsgDelete(SdkUtils.getUUID(), "", groupId, "", EMsgType.MsgT_Group.value(), chatType.value() + EServiceType.SrvT_Chat.value(), DeviceType.ALL.value(), EDelWay.DelW_Real.value(), EGDelType.GDelT_All.value(), startSeq, endSeq, "", DeviceType.ALL.value(), "");

    }

    /**
     * Fetches group chat messages with PERCOUNT as the count argument; Chat_All is accepted, while
     * Chat_End and an empty group id are not.
     */
    @Override
    public void getGroupChatMsg(String groupId, ChatType chatType, long startSeq, long endSeq, MsgObtainCallback msgObtainCallback) {
        WxSDKManager.setMsgObtainCallback(msgObtainCallback);
        if (SdkUtils.isEmpty(groupId) || chatType == Chat_End) {
            if (msgObtainCallback != null) {
                msgObtainCallback.error("groupId=" + groupId + " type=" + chatType.value());
                WxSDKManager.setMsgObtainCallback(null);
            }

            return;
        }
        wxsignal.GetInstance().MsgObtain(SdkUtils.getUUID(), "", groupId, "", EMsgType.MsgT_Group.value(), chatType.value() + EServiceType.SrvT_Chat.value(), DeviceType.ALL.value(), EGGetType.GGetT_All.value(), startSeq, endSeq, PERCOUNT, true, "", DeviceType.ALL.value(), "");

    }

    /**
     * Counts group chat messages in the sequence range, with the same checks and the same empty
     * sender slot as getGroupChatMsg.
     */
    @Override
    public void getGroupChatMsgCount(String groupId, ChatType chatType, long startSeq, long endSeq, MsgCountCallback msgCountCallback) {
        WxSDKManager.setMsgCountCallback(msgCountCallback);
        if (SdkUtils.isEmpty(groupId) || chatType == Chat_End) {
            if (msgCountCallback != null) {
                msgCountCallback.error("groupId=" + groupId + " type=" + chatType.value());
                WxSDKManager.setMsgCountCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().MsgCount(SdkUtils.getUUID(), "", groupId, "", EMsgType.MsgT_Group.value(), chatType.value() + EServiceType.SrvT_Chat.value(), DeviceType.ALL.value(), EGGetType.GGetT_All.value(), startSeq, endSeq, "", DeviceType.ALL.value(), "");

    }

    /**
     * Sends an RPC message to one user. The type is a raw int that must lie strictly between
     * RpcMsgType.Msg_All and Msg_End, and it is added to SrvT_RPC to form the service type.
     */
    @Override
    public void sendUserRpcMsg(String strRecverId, int type, byte[] data, EUSaveType uSaveType, MessageAckCallback messageAckCallback) {

        WxSDKManager.setMessageAckCallback(messageAckCallback);
        // The lower bound uses <=, so a type equal to Msg_All.value() is refused for sending,
        // while the RPC delete, fetch and count methods use < and accept it; a type equal to
        // Msg_End.value() is refused by all of them.
        if (SdkUtils.isEmpty(strRecverId) || type <= RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (messageAckCallback != null) {
                messageAckCallback.error("userId=" + strRecverId + " type=" + type);
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        // The sender is mUserName and the service type is type plus SrvT_RPC; the rest of the call
        // is laid out as in the chat sends.
        wxsignal.GetInstance().SendMsg(strRecverId, mUserName, SdkUtils.getUUID(), data, false, true, true, false, EMsgType.MsgT_User.value(), type + EServiceType.SrvT_RPC.value(), uSaveType.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * Same as the previous overload, but the caller's srvId is used as the message id instead of a
     * generated UUID, so the caller chooses the id.
     */
    @Override
    public void sendUserRpcMsg(String srvId, String strRecverId, int type, byte[] data, EUSaveType uSaveType, MessageAckCallback messageAckCallback) {

        WxSDKManager.setMessageAckCallback(messageAckCallback);
        if (SdkUtils.isEmpty(strRecverId) || type <= RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (messageAckCallback != null) {
                messageAckCallback.error("userId=" + strRecverId + " type=" + type);
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().SendMsg(strRecverId, mUserName, srvId, data, false, true, true, false, EMsgType.MsgT_User.value(), type + EServiceType.SrvT_RPC.value(), uSaveType.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * Deletes user RPC messages between two users by sequence range; only the type is checked, so
     * empty user ids reach wxsignal unchanged.
     */
    @Override
    public void deleteUserRpcMsg(String strUserId, String strUserRecver, int type, long startSeq, long endSeq, MsgDeleteCallback msgDeleteCallback) {
        WxSDKManager.setMsgDeleteCallback(msgDeleteCallback);
        if (type < RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgDeleteCallback != null) {
                msgDeleteCallback.error("type=" + type);
                WxSDKManager.setMsgDeleteCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().MsgDelete(SdkUtils.getUUID(), strUserId, strUserRecver, "", EMsgType.MsgT_User.value(), type + EServiceType.SrvT_RPC.value(), DeviceType.ALL.value(), EDelWay.DelW_Real.value(), EUDelType.UDelT_All.value(), startSeq, endSeq, "", DeviceType.ALL.value(), "");

    }

    /**
     * Fetches user RPC messages between a sender and a receiver with PERCOUNT as the count
     * argument; as with delete, only the type range is checked.
     */
    @Override
    public void getUserRpcMsg(String strSenderId, String strRecverId, int type, long startSeq, long endSeq, MsgObtainCallback msgObtainCallback) {
        WxSDKManager.setMsgObtainCallback(msgObtainCallback);
        if (type < RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgObtainCallback != null) {
                msgObtainCallback.error("type=" + type);
                WxSDKManager.setMsgObtainCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().MsgObtain(SdkUtils.getUUID(), strSenderId, strRecverId, "", EMsgType.MsgT_User.value(), type + EServiceType.SrvT_RPC.value(), DeviceType.ALL.value(), EUGetType.UGetT_All.value(), startSeq, endSeq, PERCOUNT, true, "", DeviceType.ALL.value(), "");
    }

    /**
     * Counts user RPC messages. Unlike the other user RPC queries, it refuses the call when both
     * ids are empty, and it checks the ids before the type, so that case gets its own error text.
     */
    @Override
    public void getUserRpcMsgCount(String strSenderId, String strRecverId, int type, long startSeq, long endSeq, MsgCountCallback msgCountCallback) {
        WxSDKManager.setMsgCountCallback(msgCountCallback);
        // A single empty id is allowed: with the sender empty and the receiver set, the && is
        // false and the request goes on to the type check.
        if (SdkUtils.isEmpty(strSenderId) && SdkUtils.isEmpty(strRecverId)) {
            if (msgCountCallback != null) {
                msgCountCallback.error("SdkUtils.isEmpty(strSenderId) && SdkUtils.isEmpty(strRecverId)");
                WxSDKManager.setMsgCountCallback(null);
            }

            return;
        }
        if (type < RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgCountCallback != null) {
                msgCountCallback.error("type=" + type);
                WxSDKManager.setMsgCountCallback(null);
            }

            return;
        }
        wxsignal.GetInstance().MsgCount(SdkUtils.getUUID(), strSenderId, strRecverId, "", EMsgType.MsgT_User.value(), type + EServiceType.SrvT_RPC.value(), DeviceType.ALL.value(), EUGetType.UGetT_All.value(), startSeq, endSeq, "", DeviceType.ALL.value(), "");

    }

    /**
     * Sends an RPC message to a group from mUserName; the checks match sendUserRpcMsg, with the
     * group id in place of the receiver.
     */
    @Override
    public void sendGroupRpcMsg(String strGroupId, int type, byte[] data, EGSaveType saveType, MessageAckCallback msgAckCallback) {
        WxSDKManager.setMessageAckCallback(msgAckCallback);
        if (SdkUtils.isEmpty(strGroupId) || type <= RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgAckCallback != null) {
                msgAckCallback.error("groupId=" + strGroupId + " type=" + type);
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().SendMsg(strGroupId, mUserName, SdkUtils.getUUID(), data, false, true, true, false, EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_RPC.value(), saveType.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * Identical to the previous overload, except that isHistory is passed as the seventh SendMsg
     * argument, where every other send in this class passes true.
     */
    @Override
    public void sendGroupRpcMsg(String strGroupId, int type, byte[] data, boolean isHistory, EGSaveType saveType, MessageAckCallback msgAckCallback) {
        WxSDKManager.setMessageAckCallback(msgAckCallback);
        if (SdkUtils.isEmpty(strGroupId) || type <= RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgAckCallback != null) {
                msgAckCallback.error("groupId=" + strGroupId + " type=" + type);
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().SendMsg(strGroupId, mUserName, SdkUtils.getUUID(), data, false, true, isHistory, false, EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_RPC.value(), saveType.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * Deletes group RPC messages in a sequence range with an empty sender slot and GDelT_All; a
     * type equal to Msg_All is accepted.
     */
    @Override
    public void deleteGroupRpcMsg(String strGroupId, int type, long startSeq, long endSeq, MsgDeleteCallback msgDeleteCallback) {
        WxSDKManager.setMsgDeleteCallback(msgDeleteCallback);

        if (SdkUtils.isEmpty(strGroupId) || type < RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgDeleteCallback != null) {
                msgDeleteCallback.error("groupId=" + strGroupId + " type=" + type);
                WxSDKManager.setMsgDeleteCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().MsgDelete(SdkUtils.getUUID(), "", strGroupId, "", EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_RPC.value(), DeviceType.ALL.value(), EDelWay.DelW_Real.value(), EGDelType.GDelT_All.value(), startSeq, endSeq, "", DeviceType.ALL.value(), "");
    }

    /**
     * Fetches group RPC messages with the caller-given numb as the count argument in place of
     * PERCOUNT; the MsgObtain result is passed with the group id to
     * LogHelper.Signal_GetGroupRpcList.
     */
    @Override
    public void getGroupRpcMsg(String groupId, int type, long startSeq, long endSeq, int numb, MsgObtainCallback msgObtainCallback) {
        WxSDKManager.setMsgObtainCallback(msgObtainCallback);
        if (SdkUtils.isEmpty(groupId) || type < RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgObtainCallback != null) {
                msgObtainCallback.error("groupId=" + groupId + " type=" + type);
                WxSDKManager.setMsgObtainCallback(null);
            }
            return;
        }
        LogHelper.Signal_GetGroupRpcList(wxsignal.GetInstance().MsgObtain(SdkUtils.getUUID(), "", groupId, "", EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_RPC.value(), DeviceType.ALL.value(), EGGetType.GGetT_All.value(), startSeq, endSeq, numb, true, "", DeviceType.ALL.value(), ""), groupId);
    }

    /**
     * Same as the overload with numb, using PERCOUNT as the count argument.
     */
    @Override
    public void getGroupRpcMsg(String groupId, int type, long startSeq, long endSeq, MsgObtainCallback msgObtainCallback) {
        WxSDKManager.setMsgObtainCallback(msgObtainCallback);
        if (SdkUtils.isEmpty(groupId) || type < RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgObtainCallback != null) {
                msgObtainCallback.error("groupId=" + groupId + " type=" + type);
                WxSDKManager.setMsgObtainCallback(null);
            }
            return;
        }
        LogHelper.Signal_GetGroupRpcList(wxsignal.GetInstance().MsgObtain(SdkUtils.getUUID(), "", groupId, "", EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_RPC.value(), DeviceType.ALL.value(), EGGetType.GGetT_All.value(), startSeq, endSeq, PERCOUNT, true, "", DeviceType.ALL.value(), ""), groupId);
    }

    /**
     * Sends a paint message to a group with the caller's uuid as the message id. The save type is
     * fixed at GSaveT_UnSave, so callers cannot choose one, and the type must lie strictly between
     * PaintMsgType.Msg_All and Msg_End before it is added to SrvT_Paint.
     */
    @Override
    public void sendGroupPaintMsg(String uuid, String groupId, int type, byte[] data, MessageAckCallback msgAckCallback) {
        WxSDKManager.setMessageAckCallback(msgAckCallback);
        if (SdkUtils.isEmpty(groupId) || type <= PaintMsgType.Msg_All.value() || type >= PaintMsgType.Msg_End.value()) {
            if (msgAckCallback != null) {
                msgAckCallback.error("groupId=" + groupId + " type=" + type);
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().SendMsg(groupId, mUserName, uuid, data, false, true, true, false, EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_Paint.value(), EGSaveType.GSaveT_UnSave.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * The same paint send, with a generated UUID as the message id.
     */
    @Override
    public void sendGroupPaintMsg(String groupId, int type, byte[] data, MessageAckCallback msgAckCallback) {
        WxSDKManager.setMessageAckCallback(msgAckCallback);
        if (SdkUtils.isEmpty(groupId) || type <= PaintMsgType.Msg_All.value() || type >= PaintMsgType.Msg_End.value()) {
            if (msgAckCallback != null) {
                msgAckCallback.error("groupId=" + groupId + " type=" + type);
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().SendMsg(groupId, mUserName, SdkUtils.getUUID(), data, false, true, true, false, EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_Paint.value(), EGSaveType.GSaveT_UnSave.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * Fetches group paint messages with PERCOUNT as the count argument and passes the MsgObtain
     * result to Signal_GetGroupPaintList; Msg_All is accepted here because the lower check is <.
     */
    @Override
    public void getGroupPaintMsg(String groupId, int type, long startSeq, long endSeq, MsgObtainCallback msgObtainCallback) {
        WxSDKManager.setMsgObtainCallback(msgObtainCallback);
        if (SdkUtils.isEmpty(groupId) || type < PaintMsgType.Msg_All.value() || type >= PaintMsgType.Msg_End.value()) {
            if (msgObtainCallback != null) {
                msgObtainCallback.error("groupId=" + groupId + " type=" + type);
                WxSDKManager.setMsgObtainCallback(null);
            }
            return;
        }
        LogHelper.Signal_GetGroupPaintList(wxsignal.GetInstance().MsgObtain(SdkUtils.getUUID(), "", groupId, "", EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_Paint.value(), DeviceType.ALL.value(), EGGetType.GGetT_All.value(), startSeq, endSeq, PERCOUNT, true, "", DeviceType.ALL.value(), ""), groupId);
    }

    /**
     * Sends a page message to a group, with the type added to SrvT_Page and bounded strictly by
     * PageMsgType.Msg_All and Msg_End; as in the paint sends, the save type is fixed at
     * GSaveT_UnSave.
     */
    @Override
    public void sendGroupPageMsg(String groupId, int type, byte[] data, MessageAckCallback msgAckCallback) {
        WxSDKManager.setMessageAckCallback(msgAckCallback);
        if (SdkUtils.isEmpty(groupId) || type <= PageMsgType.Msg_All.value() || type >= PageMsgType.Msg_End.value()) {
            if (msgAckCallback != null) {
                msgAckCallback.error("groupId=" + groupId + " type=" + type);
                WxSDKManager.setMessageAckCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().SendMsg(groupId, mUserName, SdkUtils.getUUID(), data, false, true, true, false, EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_Page.value(), EGSaveType.GSaveT_UnSave.value(), mDeviceType.value(), "", "", DeviceType.ALL.value(), mLoginId, mDeviceId);
    }

    /**
     * Counts group RPC messages between startSeq and endSeq; the checks and argument layout match
     * getGroupRpcMsg, without the count and flag arguments.
     */
    @Override
    public void getGroupRpcMsgCount(String groupId, int type, long startSeq, long endSeq, MsgCountCallback msgCountCallback) {
        WxSDKManager.setMsgCountCallback(msgCountCallback);
        if (SdkUtils.isEmpty(groupId) || type < RpcMsgType.Msg_All.value() || type >= RpcMsgType.Msg_End.value()) {
            if (msgCountCallback != null) {
                msgCountCallback.error("groupId=" + groupId + " type=" + type);
                WxSDKManager.setMsgCountCallback(null);
            }
            return;
        }
        wxsignal.GetInstance().MsgCount(SdkUtils.getUUID(), "", groupId, "", EMsgType.MsgT_Group.value(), type + EServiceType.SrvT_RPC.value(), DeviceType.ALL.value(), EGGetType.GGetT_All.value(), startSeq, endSeq, "", DeviceType.ALL.value(), "");
    }
}
