/*
 * Deletion ways with int codes, converted by valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum EDelWay {
    DelW_None(0), // 无动作
    DelW_Self(0), // 服务器自行删除（确定送达后,立即删除
    DelW_Sign(1), // 调用serverDelQueueReq删除
    DelW_Real(2); // 立即删除，不存

    private int value = 1;

    EDelWay(int value) {
        this.value = value;
    }

    /**
     * DelW_None and DelW_Self both carry 0, and case 0 returns DelW_Self. DelW_None comes back
     * only for unmatched codes such as 3, so DelW_None.value() passed back here gives DelW_Self.
     */
    public static EDelWay valueOf(int value) {
        switch (value) {
            case 0:
                return DelW_Self;
            case 1:
                return DelW_Sign;
            case 2:
                return DelW_Real;
            default:
                return DelW_None;
        }
    }

    public int value() {
        return this.value;
    }
}
