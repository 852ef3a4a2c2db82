package cn.wx.rtcs.ui.room;

import cn.sm.sdk.requestcallback.GetGroupListCallback;

import com.quanodor.signal.CGroupInfo;

import java.util.ArrayList;

/**
 * Checks the group list before rejoining after a reconnect.
 */
class MeetingReconnectGroupListCallback implements GetGroupListCallback {
   final MeetingModelActivity meetingActivity;

   MeetingReconnectGroupListCallback(MeetingModelActivity activity) {
      this.meetingActivity = activity;
   }

   public void success(ArrayList<CGroupInfo> groupList) {
      this.meetingActivity.runOnUiThread(() -> {
         // A null or empty list means no other session, so the join goes ahead without asking.
         // Otherwise the user chooses between leaving and continuing.
         if (groupList != null && groupList.size() != 0) {
            this.meetingActivity.showCustomPop(this.meetingActivity.mContext, "", "当前账号已在其他设备加入课程，是否继续加入？", new MeetingReconnectCancelListener(this), new MeetingReconnectConfirmListener(this), "取消", "确定");
         } else {
            this.meetingActivity.reConnectSucJoinGroup();
         }

      });
   }

   /**
    * A failed lookup is treated like an empty list, so the join still goes ahead.
    */
   public void error(Object o) {
      this.meetingActivity.runOnUiThread(() -> {
         this.meetingActivity.reConnectSucJoinGroup();
      });
   }
}
