package cn.wx.rtcs.ui.room;

import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.view.video.VideoViewMT;

import java.util.List;

/**
 * Result of starting a publish; video tells whether a video stream was asked for.
 */
class MeetingPublishStreamCallback implements ReceiptCallback<List<Stream>> {
   final MeetingModelActivity meetingActivity;
   final boolean video;

   MeetingPublishStreamCallback(MeetingModelActivity activity, boolean video) {
      this.meetingActivity = activity;
      this.video = video;
   }

   /**
    * The flag is set on both success and error, so it never stays unset after a reply.
    */
   public void success(List<Stream> streamMTList) {
      this.meetingActivity.isPublishFinished = true;
      VideoViewMT videoView = this.meetingActivity.mUserVideoMap.get(RoomUtil.userId);
      this.meetingActivity.runOnUiThread(() -> {
         if (videoView != null) {
            // With one stream, its id is used only when video was requested. With two streams, the
            // second id is used. Any other count leaves the view unchanged.
            if (streamMTList.size() == 1) {
               if (this.video) {
                  videoView.setVid(streamMTList.get(0).streamId);
                  videoView.setHasVideo(true);
               }
            } else if (streamMTList.size() == 2) {
               videoView.setVid(streamMTList.get(1).streamId);
               videoView.setHasVideo(true);
            }
         }

      });
   }

   /**
    * Failure is only logged; the local view's stream id is not updated.
    */
   public void error(Object o) {
      this.meetingActivity.isPublishFinished = true;
      LogUtils.e(this.meetingActivity.TAG, "startPublish error " + o.toString());
   }
}
