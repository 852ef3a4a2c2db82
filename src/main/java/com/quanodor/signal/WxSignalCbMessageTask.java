/*
 * Holds nineteen values captured at construction. When run, it passes them in declaration order to
 * one static method on WxSignalCb, so the call can be handed to anything that executes a Runnable.
 */
package com.quanodor.signal;

public final class WxSignalCbMessageTask implements Runnable {
    public final String f$0;
    public final String f$1;
    public final String f$2;
    public final String f$3;
    public final int f$4;
    public final int f$5;
    public final int f$6;
    public final long f$7;
    public final boolean f$8;
    public final boolean f$9;
    /**
     * Only the array reference is stored. final fixes the reference, not the bytes, so changes
     * made to the array before run() executes are seen by the call.
     */
    public final byte[] f$10;
    public final int f$11;
    public final long f$12;
    public final int f$13;
    public final String f$14;
    public final String f$15;
    public final int f$16;
    public final String f$17;
    public final String f$18;

    /**
     * Argument order must match field order because run() relies on it. Several adjacent ints and
     * Strings mean a swap would compile silently.
     */
    public WxSignalCbMessageTask(String str, String str2, String str3, String str4, int i, int i2, int i3, long j, boolean z, boolean z2, byte[] bArr, int i4, long j2, int i5, String str5, String str6, int i6, String str7, String str8) {
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = str3;
        this.f$3 = str4;
        this.f$4 = i;
        this.f$5 = i2;
        this.f$6 = i3;
        this.f$7 = j;
        this.f$8 = z;
        this.f$9 = z2;
        this.f$10 = bArr;
        this.f$11 = i4;
        this.f$12 = j2;
        this.f$13 = i5;
        this.f$14 = str5;
        this.f$15 = str6;
        this.f$16 = i6;
        this.f$17 = str7;
        this.f$18 = str8;
    }

    @Override
    public final void run() {
        WxSignalCb._lambda$OnMessage$25(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, this.f$18);
    }
}
