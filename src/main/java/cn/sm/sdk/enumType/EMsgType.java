/*
 * Message categories coded 0 to 3, converted both ways by valueOf(int) and value().
 */
package cn.sm.sdk.enumType;

public enum EMsgType {
    MsgT_System(0), // 系统消息
    MsgT_User(1), // 用户消息
    MsgT_Group(2), // 群组消息
    MsgT_BCast(3); // 广播消息

    private int value = 1;
    EMsgType(int value) {
        this.value = value;
    }
    /**
     * An unknown code such as 7 or -1 returns MsgT_User rather than the 0 constant, MsgT_System.
     */
    public static EMsgType valueOf(int value) {
        switch (value) {
            case 0: return MsgT_System;
            case 1: return MsgT_User;
            case 2: return MsgT_Group;
            case 3: return MsgT_BCast;
            default: return MsgT_User;
        }
    }
    public int value() { return this.value; }
}
