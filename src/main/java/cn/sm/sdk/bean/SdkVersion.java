/*
 * Plain value object carrying four version fields: signalLocVer and SDKVerCode as ints, and
 * mediaLocVer and SDKVer as strings. It is filled either by the four-argument constructor or by
 * the setters, and toString prints all four.
 */
package cn.sm.sdk.bean;

public class SdkVersion {
    private int signalLocVer;
    private String mediaLocVer;
    private String SDKVer;
    private int SDKVerCode;

    /**
     * Leaves both ints at 0 and both strings null until the setters run.
     */
    public SdkVersion() {
    }

    public SdkVersion(int signalLocVer, String mediaLocVer, String SDKVer, int SDKVerCode) {
        this.signalLocVer = signalLocVer;
        this.mediaLocVer = mediaLocVer;
        this.SDKVer = SDKVer;
        this.SDKVerCode = SDKVerCode;
    }

    public int getSignalLocVer() {
        return signalLocVer;
    }

    public void setSignalLocVer(int signalLocVer) {
        this.signalLocVer = signalLocVer;
    }

    public String getMediaLocVer() {
        return mediaLocVer;
    }

    public void setMediaLocVer(String mediaLocVer) {
        this.mediaLocVer = mediaLocVer;
    }

    public String getSDKVer() {
        return SDKVer;
    }

    public void setSDKVer(String SDKVer) {
        this.SDKVer = SDKVer;
    }

    public int getSDKVerCode() {
        return SDKVerCode;
    }

    public void setSDKVerCode(int SDKVerCode) {
        this.SDKVerCode = SDKVerCode;
    }

    /**
     * Strings are quoted and ints are not. For example, (3, "m", "s", 7) yields
     * SdkVersion{signalLocVer=3, mediaLocVer='m', SDKVer='s', SDKVerCode=7}, and a null string
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "SdkVersion{" +
                "signalLocVer=" + signalLocVer +
                ", mediaLocVer='" + mediaLocVer + '\'' +
                ", SDKVer='" + SDKVer + '\'' +
                ", SDKVerCode=" + SDKVerCode +
                '}';
    }
}
