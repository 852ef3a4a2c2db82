package cn.wx.rtcs.ui.room;

import android.util.Log;
import android.view.View;

import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.db.ChatNumDao;
import cn.wx.rtcs.utils.RoomUtilMT;

import com.quanodor.signal.CMsgInfo;

import java.util.List;

/**
 * Rebuilds the chat list from the fetched messages and updates the unread badge.
 */
class MeetingGroupChatMsgCallback implements MsgObtainCallback {
   final MeetingGroupRpcMsgCallback parent;

   MeetingGroupChatMsgCallback(MeetingGroupRpcMsgCallback parent) {
      this.parent = parent;
   }

   public void success(List<CMsgInfo> chatList, List<CMsgInfo> rpcMsgList) {
      Log.e("hwksss", "chatList=" + chatList.size());
      Log.e("hwksss", "rpcMsgList=" + rpcMsgList.size());
      this.parent.meetingActivity.runOnUiThread(() -> {
         // When the chat popup is open, the messages count as read. The badge is hidden, the stored
         // count is reset to 0, and the popup is redrawn.
         if (this.parent.meetingActivity.chatPop != null && this.parent.meetingActivity.chatPop.isShowing()) {
            this.parent.meetingActivity.chatList.clear();
            // Both branches clear the list before adding, so a refetch replaces messages instead
            // of duplicating them.
            this.parent.meetingActivity.chatList.addAll(RoomUtilMT.getRoomChatList(this.parent.meetingActivity.mContext, chatList, this.parent.meetingActivity.chatNumBean));
            this.parent.meetingActivity.tvChatNum.setVisibility(View.GONE);
            this.parent.meetingActivity.chatNumBean.setNum(0);
            new ChatNumDao(this.parent.meetingActivity.mContext).update(this.parent.meetingActivity.chatNumBean);
            this.parent.meetingActivity.updateChatPop();
         } else {
            this.parent.meetingActivity.chatList.clear();
            List<RoomChatData> tempList = RoomUtilMT.getRoomChatList(this.parent.meetingActivity.mContext, chatList, this.parent.meetingActivity.chatNumBean);
            // When the popup is closed, the count is reloaded from the database before the badge
            // is drawn.
            this.parent.meetingActivity.getChatNumDb();
            if (this.parent.meetingActivity.chatNumBean != null && this.parent.meetingActivity.chatNumBean.getNum() > 0) {
               this.parent.meetingActivity.tvChatNum.setVisibility(View.VISIBLE);
               String num;
               // The badge never shows more than two digits; a count of 150 is shown as "99".
               if (this.parent.meetingActivity.chatNumBean.getNum() > 99) {
                  num = "99";
               } else {
                  num = this.parent.meetingActivity.chatNumBean.getNum() + "";
               }

               this.parent.meetingActivity.tvChatNum.setText(num);
            } else {
               this.parent.meetingActivity.tvChatNum.setVisibility(View.GONE);
               this.parent.meetingActivity.tvChatNum.setText("");
            }

            this.parent.meetingActivity.chatList.addAll(tempList);
         }

      });
   }

   public void error(Object o) {
      Log.e("hwksss", "getGroupChatMsg  error");
   }
}
