package cn.wx.rtcs.ui.room;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;

/**
 * Once the request succeeds, the stream list is fetched on the UI thread.
 */
class MeetingPageChangeCallback implements ReceiptCallback<String> {
   final MeetingModelActivity meetingActivity;

   MeetingPageChangeCallback(MeetingModelActivity activity) {
      this.meetingActivity = activity;
   }

   public void success(String s) {
      this.meetingActivity.runOnUiThread(() -> {
         WxSDKManager.getMediaManager().getStreamList(new MeetingPageStreamListCallback(this));
      });
   }

   /**
    * On failure nothing happens and the stream list is not fetched.
    */
   public void error(Object o) {
   }
}
