/*
 * Storage modes coded 0 to 9, converted both ways by valueOf(int) and value(). Codes 0 to 3 match
 * EBSaveType and EGSaveType, then 4 to 6 and 7 to 9 each repeat DoSave, DoUCover and DoACover in
 * that order with a Send or Recv suffix.
 */
package cn.sm.sdk.enumType;

public enum EUSaveType {
    USaveT_UnSave(0), // 不存
    USaveT_DoSave(1), // 存储
    USaveT_DoUCover(2), // 存储（用户覆盖）
    USaveT_DoACover(3), // 存储（全局覆盖
    USaveT_DoSaveSend(4), // 存储（发送优先）
    USaveT_DoUCoverSend(5), // 存储（用户覆盖+发送优先）
    USaveT_DoACoverSend(6), // 存储（全局覆盖+发送优先）
    USaveT_DoSaveRecv(7), // 存储（接收优先）
    USaveT_DoUCoverRecv(8), // 存储（用户覆盖+接收优先）
    USaveT_DoACoverRecv(9); // 存储（全局覆盖+接收优先）

    private int value = 1;
    EUSaveType(int value) {
        this.value = value;
    }
    /**
     * Cases cover 1 to 9; 0 and any other code, such as 10, return USaveT_UnSave.
     */
    public static EUSaveType valueOf(int value) {
        switch (value) {
            case 1: return USaveT_DoSave;
            case 2: return USaveT_DoUCover;
            case 3: return USaveT_DoACover;
            case 4: return USaveT_DoSaveSend;
            case 5: return USaveT_DoUCoverSend;
            case 6: return USaveT_DoACoverSend;
            case 7: return USaveT_DoSaveRecv;
            case 8: return USaveT_DoUCoverRecv;
            case 9: return USaveT_DoACoverRecv;
            default: return USaveT_UnSave;
        }
    }
    public int value() { return this.value; }
}
