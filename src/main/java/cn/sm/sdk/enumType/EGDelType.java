/*
 * Two deletion modes coded 0 and 1. valueOf(int) returns GDelT_MsgID only for 1, and GDelT_All for
 * every other code.
 */
package cn.sm.sdk.enumType;

public enum EGDelType {
    GDelT_All(0), // 所有离线
    GDelT_MsgID(1);// 离线标识，删除

    private int value = 1;

    EGDelType(int value) {
        this.value = value;
    }

    public static EGDelType valueOf(int value) {
        switch (value) {
            case 1:
                return GDelT_MsgID;
            default:
                return GDelT_All;
        }
    }

    public int value() {
        return this.value;
    }
}
