/*
 * Holds one queued user-change task: its number plus the user info before and after.
 */
package cn.wx.rtcs.utils.task;

import com.quanodor.signal.CGUserInfo;

public class MeetingUserChangeTask {

    public String taskNo;//邀请单号

    public CGUserInfo oldCGUserInfo;
    public CGUserInfo newCGUserInfo;
}
