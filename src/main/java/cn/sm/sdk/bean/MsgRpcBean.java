package cn.sm.sdk.bean;

/**
 * 一条历史 RPC 消息的内容（JSON）
 */
public class MsgRpcBean {
    private String msg;

    public MsgRpcBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
