/*
 * Reports logout with a server IP string on success, or an error code.
 */
package cn.sm.sdk.requestcallback;

public interface LogoutCallback {
    /**
     * ILogin Success(Logout)
     */
    void onLogoutSuccess(String icsServerIp);

    /**
     * ILogin Error(Logout)
     */
    void onLogoutError(Object code);


}
