package cn.wx.rtcs.ui.room;

import cn.wx.rtcs.utils.RoomUtil;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Confirm handler for the same prompt: the room sign-out request is sent first, then the countdown
 * starts.
 */
class MeetingReconnectConfirmListener implements OnConfirmListener {
   final MeetingReconnectGroupListCallback parent;

   MeetingReconnectConfirmListener(MeetingReconnectGroupListCallback parent) {
      this.parent = parent;
   }

   public void onConfirm() {
      RoomUtil.sendRoomSignOutRq();
      this.parent.meetingActivity.startCountDownTime();
   }
}
