/*
 * Delivers a user's stream list for the chatting group with rand and a timestamp, or an error
 * code.
 */
package cn.sm.sdk.requestcallback;

import com.quanodor.signal.CGStreamInfo;

import java.util.ArrayList;

public interface GetStreamListCallback {
    /**
     * CGSteamListNtf
     */
    void success(String userId, String chattingGroupId, int rand, ArrayList<CGStreamInfo> cgStreamInfo, long timestamp);

    void error(Object code);
}
