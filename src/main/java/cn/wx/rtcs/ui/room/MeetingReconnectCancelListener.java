package cn.wx.rtcs.ui.room;

import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * Cancel handler for the "already joined on another device" prompt; declining leaves the room.
 */
class MeetingReconnectCancelListener implements OnCancelListener {
   final MeetingReconnectGroupListCallback parent;

   MeetingReconnectCancelListener(MeetingReconnectGroupListCallback parent) {
      this.parent = parent;
   }

   public void onCancel() {
      this.parent.meetingActivity.roomback(true);
   }
}
