package cn.wx.rtcs.ui.room;

import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.EmptyUtil;

/**
 * Runs after the video views have been created.
 */
class MeetingVideoViewListCallback implements ReceiptCallback<String> {
   final MeetingGroupRpcMsgCallback parent;

   MeetingVideoViewListCallback(MeetingGroupRpcMsgCallback parent) {
      this.parent = parent;
   }

   public void success(String s) {
      this.parent.meetingActivity.getStageUserNum();
      this.parent.meetingActivity.getStreamList();
      // Only role "1" also calls getStreamFinishedElse.
      if (RoomUtil.role.equals("1")) {
         this.parent.meetingActivity.getStreamFinishedElse();
      }

   }

   /**
    * The log gets a placeholder when the error object is empty. The activity then leaves the room
    * on the UI thread.
    */
   public void error(Object o) {
      LogUtils.e(this.parent.meetingActivity.TAG, "createVideoViewList error " + (EmptyUtil.isEmpty(o) ? "msg = null" : o.toString()));
      this.parent.meetingActivity.runOnUiThread(() -> {
         this.parent.meetingActivity.roomback(true);
      });
   }
}
