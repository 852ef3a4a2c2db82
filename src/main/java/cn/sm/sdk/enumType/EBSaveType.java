/*
 * Storage modes with int codes 0 to 3, converted both ways by valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum EBSaveType {
    BSaveT_UnSave(0), // 不存
    BSaveT_DoSave(1), // 存储
    BSaveT_DoUCover(2), // 存储（用户覆盖）
    BSaveT_DoACover(3); // 存储（全局覆盖

    private int value = 1;

    EBSaveType(int value) {
        this.value = value;
    }

    /**
     * Cases cover 1 to 3; 0 and any other code, for example 4 or -1, fall back to BSaveT_UnSave.
     */
    public static EBSaveType valueOf(int value) {
        switch (value) {
            case 1:
                return BSaveT_DoSave;
            case 2:
                return BSaveT_DoUCover;
            case 3:
                return BSaveT_DoACover;
            default:
                return BSaveT_UnSave;
        }
    }

    public int value() {
        return this.value;
    }
}
