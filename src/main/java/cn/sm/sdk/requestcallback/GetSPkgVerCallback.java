/*
 * Single callback receiving the SPkg version number and its timestamp, with no error path.
 */
package cn.sm.sdk.requestcallback;

public interface GetSPkgVerCallback {
    /**
     * CGetSPkgVerNtf
     */
    void onSPkgVer(int sdkPkgVer, long sdkPkgTimestamp);
}
