/*
 * Delivers the LUser list, an error code, or both client and server signal versions when they
 * mismatch.
 */
package cn.sm.sdk.requestcallback;

import com.quanodor.signal.CLUserInfo;

import java.util.ArrayList;

public interface GetLUserListCallback {
    /**
     * CGetLUserListNtf
     */
    void success(ArrayList<CLUserInfo> cLoginUser);

    void error(Object code);

    void signalVersionError(long clientVersion, long serverVersion);
}
