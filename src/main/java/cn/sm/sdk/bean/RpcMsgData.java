package cn.sm.sdk.bean;

/**
 * 一条历史 RPC 消息：子类型和消息内容（JSON）
 */
public class RpcMsgData {
    private int typeId;
    private String msgData;

    public RpcMsgData(int typeId, String msgData) {
        this.typeId = typeId;
        this.msgData = msgData;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getMsgData() {
        return msgData;
    }
}
