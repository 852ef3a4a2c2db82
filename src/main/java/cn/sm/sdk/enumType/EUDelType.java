/*
 * Deletion modes coded 0 to 3, converted both ways by valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum  EUDelType {
    UDelT_All(0), // 所有离线
    UDelT_MsgID(1), // 离线标识，删除
    UDelT_Sender(2), // 发送方，删除
    UDelT_Recver(3);// 接收方，删除

    private int value = 1;
    EUDelType(int value) {
        this.value = value;
    }
    /**
     * Cases cover 1 to 3; 0 and any unmatched code, for example 4, return UDelT_All.
     */
    public static EUDelType valueOf(int value) {
        switch (value)
        {
            case 1: return UDelT_MsgID;
            case 2: return UDelT_Sender;
            case 3: return UDelT_Recver;
            default: return UDelT_All;
        }
    }
    public int value() { return this.value;}
}
