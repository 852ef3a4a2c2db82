/*
 * RPC message kinds with codes 0, 1 and 198, converted by valueOf(int) and value(), numbered the
 * same as PageMsgType.
 */
package cn.sm.sdk.enumType;

public enum RpcMsgType {
    Msg_All(0), // 接收方，生效
    Msg_Start(1),
    Msg_End(198); // 接收方，无效

    private int value = 1;

    RpcMsgType(int value) {
        this.value = value;
    }

    /**
     * Only 1 and 198 have cases; every other code, such as 0 or 50, returns Msg_All.
     */
    public static RpcMsgType valueOf(int value) {
        switch (value) {
            case 1:
                return Msg_Start;
            case 198:
                return Msg_End;
            default:
                return Msg_All;
        }
    }

    public int value() {
        return this.value;
    }
}
