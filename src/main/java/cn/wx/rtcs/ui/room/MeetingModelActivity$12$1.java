package cn.wx.rtcs.ui.room;

import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * Cancel handler for the "already joined on another device" prompt; declining leaves the room.
 */
class MeetingModelActivity$12$1 implements OnCancelListener {
   final MeetingModelActivity$12 parent;

   MeetingModelActivity$12$1(MeetingModelActivity$12 parent) {
      this.parent = parent;
   }

   public void onCancel() {
      this.parent.meetingActivity.roomback(true);
   }
}
