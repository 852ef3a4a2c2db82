/*
 * Maps each numeric offline reason to a constant and back; each constant keeps its code, which
 * value() returns.
 */
package cn.sm.sdk.enumType;

/**
 * 下线/离开原因
 */
public enum EOffReason {
    OffRsnT_Unknown(0), // 未知
    OffRsnT_GLeave(1), // 主动离开群组
    OffRsnT_EQSingle(2); // 单点登录，被同账号同类型设备挤下线

    private int value = 0;

    EOffReason(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1 or 2, including 0 and negative numbers, maps to OffRsnT_Unknown, so an
     * unexpected code never throws.
     */
    public static EOffReason valueOf(int value) {
        switch (value) {
            case 1:
                return OffRsnT_GLeave;
            case 2:
                return OffRsnT_EQSingle;
            default:
                return OffRsnT_Unknown;
        }
    }

    public int value() {
        return this.value;
    }
}
