package cn.wx.rtcs.ui.room;

import cn.wx.rtcs.utils.RoomUtil;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Confirm handler for the same prompt: the room sign-out request is sent first, then the countdown
 * starts.
 */
class MeetingModelActivity$12$2 implements OnConfirmListener {
   final MeetingModelActivity$12 parent;

   MeetingModelActivity$12$2(MeetingModelActivity$12 parent) {
      this.parent = parent;
   }

   public void onConfirm() {
      RoomUtil.sendRoomSignOutRq();
      this.parent.meetingActivity.startCountDownTime();
   }
}
