/*
 * Reports the name string on success, or an error code object.
 */
package cn.sm.sdk.requestcallback;

public interface SetLUserNameCallback {
    /**
     * SetLUserNameCallback
     */
    void success(String name);

    void error(Object code);
}
