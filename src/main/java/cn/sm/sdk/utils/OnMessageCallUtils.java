/*
 * Routes incoming signalling messages to SDK listeners by service type. OnMessage checks the type
 * against the chat, stream, page, paint and RPC ranges in that order. It forwards each message to
 * the matching listener registered in WxSDKManager, with the type rebased to its range. Messages
 * whose listener is unset, or whose type falls in no range, are dropped silently. splitMsgList
 * does the same rebasing for a synchronised batch, but sorts only chat and RPC messages, into two
 * lists.
 */
package cn.sm.sdk.utils;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.enumType.EServiceType;

import com.quanodor.signal.CMsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理消息回调接口，并转发给需要用的监听
 */
public class OnMessageCallUtils {
    /**
     * The service type is matched against inclusive ranges. Before forwarding, the range base is
     * subtracted, so a type 3 above SrvT_Chat reaches the listener as 3. The chat listener doesn't
     * receive sequCreate.
     */
    public static void OnMessage(String senderId, String recverId, String senderName, String msgId,long msgType,
                                 long srvType, long saveType, long sCache,boolean needAck, boolean sendSelf, byte []content, int sequCreate,
                                 long numId, int sDeviceType, String sLoginId, String sDeviceId, int rDeviceType,
                                 String rLoginId, String rDeviceId){
        //聊天
        if (srvType >= EServiceType.SrvT_Chat.value() &&
                srvType <= EServiceType.SrvT_Chat_End.value()) {
            if (WxSDKManager.getMessageChatListener() != null) {
                WxSDKManager.getMessageChatListener().OnMessage(
                        senderId, recverId, senderName, msgId, msgType,
                        srvType-EServiceType.SrvT_Chat.value(), saveType, sCache, needAck,sendSelf, content,
                        numId, sDeviceType,sLoginId,sDeviceId,rDeviceType, rLoginId,rDeviceId);
            }
        } else if (srvType >= EServiceType.SrvT_Stream.value() &&//推流
                srvType <= EServiceType.SrvT_Stream_End.value()) {
            if (WxSDKManager.getStreamStateListener() != null) {
                // Stream messages go out only when content parses to a non-empty Stream.
                Stream stream = SdkJsonUtils.parse(content);
                // Stream events whose user id equals the local WxSDK.mUserId are the device's own
                // and are skipped. Within the range, only the exact start and stop types produce
                // streamAdd or streamRemove; other stream types are dropped.
                if(!SdkUtils.isEmpty(stream)){
                    if(!stream.userId.equals(WxSDK.mUserId)){
                        if(srvType == EServiceType.SrvT_Stream_Start.value()){
                            WxSDKManager.getStreamStateListener().streamAdd(stream);
                        }else if(srvType == EServiceType.SrvT_Stream_Stop.value()){
                            WxSDKManager.getStreamStateListener().streamRemove(stream);
                        }
                    }
                }
            }
        } else if (srvType >= EServiceType.SrvT_Page.value() &&//透传消息
                srvType <= EServiceType.SrvT_Page_End.value()) {
            // The page and paint listeners get the chat arguments plus sequCreate, with the type
            // rebased to SrvT_Page or SrvT_Paint respectively.
            if (WxSDKManager.getMsgPageListener() != null) {
                WxSDKManager.getMsgPageListener().OnMessage(
                        senderId, recverId, senderName, msgId, msgType,
                        srvType-EServiceType.SrvT_Page.value(), saveType, sCache, needAck,sendSelf, content, sequCreate,
                        numId, sDeviceType,sLoginId,sDeviceId,rDeviceType, rLoginId,rDeviceId);
            }
        }  else if (srvType >= EServiceType.SrvT_Paint.value() &&//绘画
                srvType <= EServiceType.SrvT_Paint_End.value()) {
            if (WxSDKManager.getMsgPaintListener() != null) {
                WxSDKManager.getMsgPaintListener().OnMessage(
                        senderId, recverId, senderName, msgId, msgType,
                        srvType-EServiceType.SrvT_Paint.value(), saveType, sCache, needAck,sendSelf, content, sequCreate,
                        numId, sDeviceType,sLoginId,sDeviceId,rDeviceType, rLoginId,rDeviceId);
            }
        } else if (srvType >= EServiceType.SrvT_RPC.value() &&//RPC
                srvType <= EServiceType.SrvT_RPC_End.value()) {
            // RPC messages go to both the main and the room listener, main first, each with the
            // same rebased type; either listener may be unset.
            if (WxSDKManager.getMsgRpcListenerMain() != null) {
                WxSDKManager.getMsgRpcListenerMain().OnMessage(
                        senderId, recverId, senderName, msgId, msgType,
                        srvType- EServiceType.SrvT_RPC.value(), saveType, sCache, needAck, sendSelf, content, sequCreate,
                        numId, sDeviceType,sLoginId,sDeviceId,rDeviceType, rLoginId,rDeviceId);
            }
            if (WxSDKManager.getMsgRpcListenerRoom() != null) {
                WxSDKManager.getMsgRpcListenerRoom().OnMessage(
                        senderId, recverId, senderName, msgId, msgType,
                        srvType- EServiceType.SrvT_RPC.value(), saveType, sCache, needAck, sendSelf, content, sequCreate,
                        numId, sDeviceType,sLoginId,sDeviceId,rDeviceType, rLoginId,rDeviceId);
            }
        }
    }

    /**
     * 消息同步时，分离出聊天和RPC消息
     * @param msgList ArrayList<CMsgInfo>
     * @return List<CMsgInfo>[] 0=聊天,1=RPC
     */
    public static List<CMsgInfo>[] splitMsgList(ArrayList<CMsgInfo> msgList){
        // A raw List array is created because Java does not allow generic array creation. Both
        // lists are returned empty, never null, when the input is null or empty.
        List<CMsgInfo>[]list=new List[2];
        List<CMsgInfo> listMsgChat = new ArrayList<>();
        List<CMsgInfo> listCMsgSend = new ArrayList<>();
        if(msgList != null && msgList.size() != 0) {
            for (CMsgInfo info : msgList) {
                // The type is read once into iSrvType, so the RPC check below still sees the
                // original value after the chat branch has rewritten the object's type.
                int iSrvType = info.getiSrvType();
                if (iSrvType >= EServiceType.SrvT_Chat.value() && iSrvType <= EServiceType.SrvT_Chat_End.value()) {
                    // Rebasing mutates the caller's CMsgInfo objects in place, so the input list
                    // also ends up holding rebased types. Messages of other types are left
                    // unchanged and appear in neither list.
                    info.setiSrvType(iSrvType -  EServiceType.SrvT_Chat.value());
                    listMsgChat.add(info);
                }
                if (iSrvType >= EServiceType.SrvT_RPC.value() && iSrvType <= EServiceType.SrvT_RPC_End.value()) {
                    info.setiSrvType(iSrvType -  EServiceType.SrvT_RPC.value());
                    listCMsgSend.add(info);
                }
            }
        }
        list[0]=listMsgChat;
        list[1]=listCMsgSend;
        return list;
    }
}
