/*
 * Fetch modes coded 0 to 3, converted both ways by valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum EUGetType {
    UGetT_All(0), // 所有未读
    UGetT_MsgID(1), // 离线标识，获取
    UGetT_Sender(2), // 发送方，获取
    UGetT_Recver(3);// 接收方，获取

    private int value = 1;
    EUGetType(int value) {
        this.value = value;
    }
    /**
     * Cases cover 1 to 3; 0 and any unmatched code, for example -1, return UGetT_All.
     */
    public static EUGetType valueOf(int value) {
        switch (value)
        {
            case 1: return UGetT_MsgID;
            case 2: return UGetT_Sender;
            case 3: return UGetT_Recver;
            default: return UGetT_All;
        }
    }
    public int value() { return this.value;}
}
