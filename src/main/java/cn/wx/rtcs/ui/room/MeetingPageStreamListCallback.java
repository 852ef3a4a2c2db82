package cn.wx.rtcs.ui.room;

import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.utils.RoomUtilMT;

import java.util.List;

/**
 * Plays the current VIDEO streams, but only for users who already have a view in the map. Streams
 * of other types are skipped.
 */
class MeetingPageStreamListCallback implements ReceiptCallback<List<Stream>> {
   final MeetingPageChangeCallback parent;

   MeetingPageStreamListCallback(MeetingPageChangeCallback parent) {
      this.parent = parent;
   }

   public void success(List<Stream> stream) {
      LogUtils.e(this.parent.meetingActivity.TAG, "getStreamList success " + stream.size());
      if (stream.size() != 0) {
         for (Stream streamMT : stream) {
            if (streamMT.type.equals("VIDEO") && this.parent.meetingActivity.mUserVideoMap.containsKey(streamMT.userId)) {
               RoomUtilMT.startPlayVideo(this.parent.meetingActivity, this.parent.meetingActivity.userList, streamMT, this.parent.meetingActivity.mUserVideoMap, this.parent.meetingActivity.rlVideo);
            }
         }
      }

      // When exactly one view is left, the layout is refreshed on the UI thread.
      if (this.parent.meetingActivity.mUserVideoMap.size() == 1) {
         this.parent.meetingActivity.runOnUiThread(() -> {
            this.parent.meetingActivity.rlVideo.updateLayout();
         });
      }
   }

   public void error(Object o) {
      LogUtils.e(this.parent.meetingActivity.TAG, "getStreamList error " + o.toString());
   }
}
