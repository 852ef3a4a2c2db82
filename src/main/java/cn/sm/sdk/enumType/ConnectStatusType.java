/*
 * Login and logout states with int codes, converted both ways by valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum ConnectStatusType {
    UN_INIT(-1), // 未置状态
    LOGIN_DONE(1), // 登录成功
    LOGIN_WAIT(2), // 登录中...
    LOGOUT_DONE(3), // 注销成功
    LOGOUT_WAIT(4); // 注销中...

    private int value = 1;
    ConnectStatusType(int value) {
        this.value = value;
    }
    /**
     * Codes 1 to 4 map to their states; -1 and every other code, such as 0, yield UN_INIT.
     */
    public static ConnectStatusType valueOf(int value) {
        switch (value){
            case 1: return LOGIN_DONE;
            case 2: return LOGIN_WAIT;
            case 3: return LOGOUT_DONE;
            case 4: return LOGOUT_WAIT;
            default: return UN_INIT;
        }
    }
    public int value() {
        return this.value;
    }
}
