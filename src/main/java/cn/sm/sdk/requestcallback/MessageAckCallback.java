/*
 * Reports a message send result: success and cbError share the same seven ack fields, including an
 * error code, while error carries only an Object.
 */
package cn.sm.sdk.requestcallback;

public interface MessageAckCallback {
    /**
     * 发送成功
     */
    void success(String sGroupID, String sSenderId, String sIMGUID, int iMsgType,
                 int iErrorCode, long uSeqNo, long lTimestamp);

    /**
     * 发送失败
     */
    void error(Object code);

    void cbError(String sGroupID, String sSenderId, String sIMGUID, int iMsgType,
                 int iErrorCode, long uSeqNo, long lTimestamp);
}
