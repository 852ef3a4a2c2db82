/*
 * Client platform kinds numbered 0 to 11, as stored in Stream.deviceType, converted both ways by
 * valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum DeviceType {
    ALL(0),
    WIN(1),
    MAC(2),
    MACM1(3),
    LINUX(4),
    EMBEDDEDLINUX(5),
    ANDROID(6),
    ANDROIDPAD(7),
    IOS(8),
    IOSPAD(9),
    PCWEB(10),
    MOBILEWEB(11);

    /**
     * Each constant's constructor replaces this initial 1, so value() returns the number given in
     * the declaration.
     */
    private int value = 1;

    DeviceType(int value) {
        this.value = value;
    }

    /**
     * Overloads the String-based valueOf that the compiler generates for every enum. Codes 1 to 11
     * map directly, while 0 and any unknown code, such as 12 or -1, give ALL.
     */
    public static DeviceType valueOf(int value) {
        switch (value) {
            case 1:
                return WIN;
            case 2:
                return MAC;
            case 3:
                return MACM1;
            case 4:
                return LINUX;
            case 5:
                return EMBEDDEDLINUX;
            case 6:
                return ANDROID;
            case 7:
                return ANDROIDPAD;
            case 8:
                return IOS;
            case 9:
                return IOSPAD;
            case 10:
                return PCWEB;
            case 11:
                return MOBILEWEB;
            default:
                return ALL;
        }
    }

    public int value() {
        return this.value;
    }

}
