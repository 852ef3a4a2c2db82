/*
 * Storage modes coded 0 to 3, with the same numbering as EBSaveType, converted both ways by
 * valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum EGSaveType {
    GSaveT_UnSave(0), // 不存
    GSaveT_DoSave(1), // 存储
    GSaveT_DoUCover(2), // 存储（用户覆盖）
    GSaveT_DoACover(3); // 存储（全局覆盖

    private int value = 1;

    EGSaveType(int value) {
        this.value = value;
    }

    /**
     * Cases cover 1 to 3; 0 and any other code, such as 4, return GSaveT_UnSave.
     */
    public static EGSaveType valueOf(int value) {
        switch (value) {
            case 1:
                return GSaveT_DoSave;
            case 2:
                return GSaveT_DoUCover;
            case 3:
                return GSaveT_DoACover;
            default:
                return GSaveT_UnSave;
        }
    }

    public int value() {
        return this.value;
    }
}
