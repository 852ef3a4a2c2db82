package cn.wx.rtcs.ui.room;

import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.view.video.VideoViewMT;
import cn.wx.rtcs.view.video.VideoViewRLMT;

import java.util.Map;

/**
 * Result of the request for one user. Success and failure both run the same cleanup.
 */
class MeetingStopPlayCallback implements ReceiptCallback<String> {
   final MeetingModelActivity meetingActivity;
   final Map<String, VideoViewMT> userVideoMap;
   final GUExtInfoBean userInfoEx;
   final VideoViewRLMT videoViewRL;

   MeetingStopPlayCallback(MeetingModelActivity activity, Map<String, VideoViewMT> userVideoMap, GUExtInfoBean userInfoEx, VideoViewRLMT videoViewRL) {
      this.meetingActivity = activity;
      this.userVideoMap = userVideoMap;
      this.userInfoEx = userInfoEx;
      this.videoViewRL = videoViewRL;
   }

   /**
    * Each user can own two views: one keyed by the user id and one keyed by the id plus "_obs".
    * For id "42" the keys are "42" and "42_obs". Both are checked and removed separately, so
    * either one may be missing.
    */
   public void success(String s) {
      this.meetingActivity.runOnUiThread(() -> {
         VideoViewMT videoView = this.userVideoMap.get(this.userInfoEx.getUserId());
         if (videoView != null) {
            this.videoViewRL.removeVideoView(videoView);
            this.userVideoMap.remove(this.userInfoEx.getUserId());
         }

         videoView = this.userVideoMap.get(this.userInfoEx.getUserId() + "_obs");
         if (videoView != null) {
            this.videoViewRL.removeVideoView(videoView);
            this.userVideoMap.remove(this.userInfoEx.getUserId() + "_obs");
         }

         this.meetingActivity.removeStageUser(this.userInfoEx.getUserId());
      });
   }

   /**
    * Same cleanup as success, so a failed request still leaves no stale views.
    */
   public void error(Object o) {
      this.meetingActivity.runOnUiThread(() -> {
         VideoViewMT videoView = this.userVideoMap.get(this.userInfoEx.getUserId());
         if (videoView != null) {
            this.videoViewRL.removeVideoView(videoView);
            this.userVideoMap.remove(this.userInfoEx.getUserId());
         }

         videoView = this.userVideoMap.get(this.userInfoEx.getUserId() + "_obs");
         if (videoView != null) {
            this.videoViewRL.removeVideoView(videoView);
            this.userVideoMap.remove(this.userInfoEx.getUserId() + "_obs");
         }

         this.meetingActivity.removeStageUser(this.userInfoEx.getUserId());
      });
   }
}
