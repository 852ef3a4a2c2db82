/*
 * Reports a deleted message's group, sender and sequence number, or an error.
 */
package cn.sm.sdk.requestcallback;

public interface MsgDeleteCallback {

    /**
     * 删除消息成功
     */
    void success(String groupId, String senderId, long seqNo);

    void error(Object code);
}
