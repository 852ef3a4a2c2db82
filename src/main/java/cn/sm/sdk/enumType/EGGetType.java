/*
 * Two fetch modes coded 0 and 1. valueOf(int) returns GGetT_MsgID only for 1, and GGetT_All for
 * any other code, 0 included.
 */
package cn.sm.sdk.enumType;

public enum EGGetType {
    GGetT_All(0), // 所有未读
    GGetT_MsgID(1);// 离线标识，获取

    private int value = 1;

    EGGetType(int value) {
        this.value = value;
    }

    public static EGGetType valueOf(int value) {
        switch (value) {
            case 1:
                return GGetT_MsgID;
            default:
                return GGetT_All;
        }
    }

    public int value() {
        return this.value;
    }
}
