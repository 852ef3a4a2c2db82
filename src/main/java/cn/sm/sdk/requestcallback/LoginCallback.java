package cn.sm.sdk.requestcallback;

/**
 * A version mismatch comes via signalVersionError, not onLoginError. Success returns the server
 * IP.
 */
public interface LoginCallback {

    /**
     * ILogin Success(Login)
     */
    void onLoginSuccess(String icsServerIp);

    /**
     * ILogin Error(Login)
     */
    void onLoginError(Object code);

    /**
     * signal version error
     */
    void signalVersionError(long clientVersion, long serverVersion);
}
