/*
 * Declares messaging for one-to-one and group conversations in four kinds. Chat messages are typed
 * by ChatType, RPC messages by an int msgType, and there are also paint and page messages. Chat
 * and RPC messages each have send, get, delete and count calls, with the queries bounded by a
 * startTime to endTime range. Paint has only send and get, and page only send. Every method
 * returns void, and acknowledgements and results arrive through the callback passed last.
 */
package cn.sm.sdk.manager.listener;

import cn.sm.sdk.enumType.ChatType;
import cn.sm.sdk.enumType.EGSaveType;
import cn.sm.sdk.enumType.EUSaveType;
import cn.sm.sdk.requestcallback.MessageAckCallback;
import cn.sm.sdk.requestcallback.MsgCountCallback;
import cn.sm.sdk.requestcallback.MsgDeleteCallback;
import cn.sm.sdk.requestcallback.MsgObtainCallback;

public interface MsgManagerListener {

    void sendUserChatMsg(String userId, ChatType playChatType, byte[] data, EUSaveType eUSaveType, MessageAckCallback callback);

    /**
     * The leading senderId is also a String. It shifts every later argument one place right, so
     * swapping it with userId still compiles.
     */
    void sendUserChatMsg(String senderId, String userId, ChatType playChatType, byte[] data, EUSaveType eUSaveType, MessageAckCallback callback);

    /**
     * User message queries take both chatId and userId, while group queries take only groupId.
     * Both are bounded by a pair of long times.
     */
    void getUserChatMsg(String chatId, String userId, ChatType playChatType, long startTime, long endTime, MsgObtainCallback callback);

    void deleteUserChatMsg(String chatId, String userId, ChatType playChatType, long startTime, long endTime, MsgDeleteCallback callback);

    void sendUserRpcMsg(String userId, int msgType, byte[] data, EUSaveType eUSaveType, MessageAckCallback callback);

    void sendUserRpcMsg(String senderId, String userId, int msgType, byte[] data, EUSaveType eUSaveType, MessageAckCallback callback);

    void getUserRpcMsg(String chatId, String userId, int msgType, long startTime, long endTime, MsgObtainCallback callback);

    void deleteUserRpcMsg(String chatId, String userId, int msgType, long startTime, long endTime, MsgDeleteCallback callback);

    /**
     * User sends take an EUSaveType and group sends an EGSaveType, so the save option is typed by
     * target.
     */
    void sendGroupChatMsg(String groupId, ChatType playChatType, byte[] data, EGSaveType eGSaveType, MessageAckCallback callback);

    void sendGroupChatMsg(String senderId, String groupId, ChatType playChatType, byte[] data, EGSaveType eGSaveType, MessageAckCallback callback);

    void getGroupChatMsg(String groupId, ChatType playChatType, long startTime, long endTime, MsgObtainCallback callback);

    void deleteGroupChatMsg(String groupId, ChatType playChatType, long startTime, long endTime, MsgDeleteCallback callback);

    void sendGroupRpcMsg(String groupId, int msgType, byte[] data, EGSaveType eGSaveType, MessageAckCallback callback);

    /**
     * This overload adds a boolean flag between data and eGSaveType.
     */
    void sendGroupRpcMsg(String groupId, int msgType, byte[] data, boolean flag, EGSaveType eGSaveType, MessageAckCallback callback);

    void getGroupRpcMsg(String groupId, int msgType, long startTime, long endTime, MsgObtainCallback callback);

    /**
     * Adds an int count after the time range; the other getGroupRpcMsg has no count.
     */
    void getGroupRpcMsg(String groupId, int msgType, long startTime, long endTime, int count, MsgObtainCallback callback);

    void deleteGroupRpcMsg(String groupId, int msgType, long startTime, long endTime, MsgDeleteCallback callback);

    void sendGroupPaintMsg(String groupId, int msgType, byte[] data, MessageAckCallback callback);

    void sendGroupPaintMsg(String senderId, String groupId, int msgType, byte[] data, MessageAckCallback callback);

    /**
     * sendGroupPageMsg has no senderId overload and no get, delete or count counterpart in this
     * interface.
     */
    void sendGroupPageMsg(String groupId, int msgType, byte[] data, MessageAckCallback callback);

    void getGroupPaintMsg(String groupId, int msgType, long startTime, long endTime, MsgObtainCallback callback);

    /**
     * 获取单聊消息数量
     */
    void getUserChatMsgCount(String chatId, String userId, ChatType playChatType, long startTime, long endTime, MsgCountCallback callback);

    void getGroupChatMsgCount(String groupId, ChatType playChatType, long startTime, long endTime, MsgCountCallback callback);

    void getUserRpcMsgCount(String chatId, String userId, int msgType, long startTime, long endTime, MsgCountCallback callback);

    void getGroupRpcMsgCount(String groupId, int msgType, long startTime, long endTime, MsgCountCallback callback);
}
