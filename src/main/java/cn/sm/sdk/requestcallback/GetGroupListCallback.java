/*
 * Delivers the list of groups as an ArrayList, or an error code.
 */
package cn.sm.sdk.requestcallback;

import com.quanodor.signal.CGroupInfo;

import java.util.ArrayList;

public interface GetGroupListCallback {
    /**
     * 获取群表成功
     */
    void success(ArrayList<CGroupInfo> cGmgr);

    void error(Object code);
}
