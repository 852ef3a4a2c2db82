/*
 * Carries one flag, whether the user holds whiteboard privilege; the empty constructor lets a JSON
 * reader build it.
 */
package cn.wx.rtcs.bean;

/**
 * A user's whiteboard privilege (RPC 4).
 */
public class UserAuth {
    private boolean auth;

    public UserAuth() {
    }

    public UserAuth(boolean auth) {
        this.auth = auth;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
