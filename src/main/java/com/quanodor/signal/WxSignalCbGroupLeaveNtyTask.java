/*
 * Packages fifteen values (ten Strings, four ints and one long) so they can be handed to anything
 * that accepts a Runnable and run later. run() forwards every field, in declaration order, to one
 * static method on WxSignalCb.
 */
package com.quanodor.signal;

public final class WxSignalCbGroupLeaveNtyTask implements Runnable {
    public final String f$0;
    public final String f$1;
    public final String f$2;
    public final String f$3;
    public final String f$4;
    public final String f$5;
    public final String f$6;
    public final String f$7;
    public final String f$8;
    public final String f$9;
    public final int f$10;
    public final int f$11;
    public final long f$12;
    public final int f$13;
    public final int f$14;

    /**
     * Parameters map one-to-one onto the fields in order. All fields are final, so run() sees
     * exactly the values given here.
     */
    public WxSignalCbGroupLeaveNtyTask(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, int i, int i2, long j, int i3, int i4) {
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = str3;
        this.f$3 = str4;
        this.f$4 = str5;
        this.f$5 = str6;
        this.f$6 = str7;
        this.f$7 = str8;
        this.f$8 = str9;
        this.f$9 = str10;
        this.f$10 = i;
        this.f$11 = i2;
        this.f$12 = j;
        this.f$13 = i3;
        this.f$14 = i4;
    }

    @Override
    public final void run() {
        WxSignalCb._lambda$OnGroupLeaveNty$8(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14);
    }
}
