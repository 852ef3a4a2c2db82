/*
 * Delivers online and maximum LUser counts, an error code, or client and server signal versions
 * when they mismatch.
 */
package cn.sm.sdk.requestcallback;

public interface GetLUserCountCallback {
    /**
     * CGetLUserCountNtf
     */
    void success(int onlineUserCount, int maxUserCount);

    void error(Object code);

    /**
     * signal version error
     */
    void signalVersionError(long clientVersion, long serverVersion);
}
