/*
 * Converts between camera choices and int codes. valueOf(int) returns NO for any code other than 0
 * or 1, so -1 and, say, 5 both give NO.
 */
package cn.sm.sdk.enumType;

public enum CameraId {
    NO(-1),
    Back(0),
    Front(1);

    private int value = 0;

    CameraId(int value) {
        this.value = value;
    }

    public static CameraId valueOf(int value) {
        switch (value) {
            case 0:
                return Back;
            case 1:
                return Front;
            default:
                return NO;
        }
    }

    public int value() {
        return this.value;
    }
}
