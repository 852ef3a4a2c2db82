package cn.wx.rtcs.ui.room;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;

/**
 * Once the request succeeds, the stream list is fetched on the UI thread.
 */
class MeetingModelActivity$18 implements ReceiptCallback<String> {
   final MeetingModelActivity meetingActivity;

   MeetingModelActivity$18(MeetingModelActivity activity) {
      this.meetingActivity = activity;
   }

   public void success(String s) {
      this.meetingActivity.runOnUiThread(() -> {
         WxSDKManager.getMediaManager().getStreamList(new MeetingModelActivity$18$1(this));
      });
   }

   /**
    * On failure nothing happens and the stream list is not fetched.
    */
   public void error(Object o) {
   }
}
