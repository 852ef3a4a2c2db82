package cn.wx.rtcs.ui.room;

import android.util.Log;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.bean.RoomChat;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.utils.RoomUtilMT;
import cn.wx.rtcs.view.video.VideoViewMT;
import cn.wx.view.utils.EmptyUtil;

import com.alibaba.fastjson.JSON;
import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.CMsgInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles the group RPC messages when entering the room or after a reconnect.
 */
class MeetingGroupRpcMsgCallback implements MsgObtainCallback {
   final MeetingModelActivity meetingActivity;
   final boolean isReConnectSuc;

   MeetingGroupRpcMsgCallback(MeetingModelActivity activity, boolean isReConnectSuc) {
      this.meetingActivity = activity;
      this.isReConnectSuc = isReConnectSuc;
   }

   public void success(List<CMsgInfo> chatList, List<CMsgInfo> rpcMsgList) {
      Log.e("hwk", "getGroupRpcMsg success rpcMsgList.size=" + rpcMsgList.size());
      if (rpcMsgList.size() != 0) {
         for (CMsgInfo cMsgInfo : rpcMsgList) {
            Log.e("hwk", "getGroupRpcMsg success msg.svrType=" + cMsgInfo.getiSrvType() + " msg=" + new String(cMsgInfo.getStrContent()));
            // Service type 7 carries a RoomChat JSON body. If several arrive, the last one sets
            // RoomUtil.isRoomChat.
            if (cMsgInfo.getiSrvType() == RoomUtil.RPC_ROOM_CHAT) {
               RoomChat mRoomChat = JSON.parseObject(cMsgInfo.getStrContent(), RoomChat.class);
               RoomUtil.isRoomChat = mRoomChat.isRoom_chat();
            }
         }
      }

      // The chat history is fetched on the UI thread, whether or not any RPC messages arrived.
      this.meetingActivity.runOnUiThread(() -> {
         RoomUtilMT.getGroupChatMsg(new MeetingGroupChatMsgCallback(this));
      });
      // Only a reconnect prunes existing views; a first entry goes straight to creating them.
      if (this.isReConnectSuc) {
         List<String> list = new ArrayList<>();
         if (this.meetingActivity.mUserVideoMap != null && this.meetingActivity.mUserVideoMap.size() != 0) {
            // Drop the video views of users who have left or are no longer on stage
            this.meetingActivity.runOnUiThread(() -> {
               // Entries are removed through the iterator. Removing through the map while looping
               // would throw ConcurrentModificationException.
               Iterator<Map.Entry<String, VideoViewMT>> iter = this.meetingActivity.mUserVideoMap.entrySet().iterator();

               while(iter.hasNext()) {
                  Map.Entry<String, VideoViewMT> entry = iter.next();
                  String userId = entry.getKey();
                  VideoViewMT videoView = entry.getValue();
                  CGUserInfo userToList = this.meetingActivity.getUserToList(userId);
                  // A user missing from the list loses their view and playback.
                  if (EmptyUtil.isEmpty(userToList)) {
                     list.add(userId);
                     iter.remove();
                     this.meetingActivity.rlVideo.removeVideoView(videoView);
                     WxSDKManager.getMediaManager().stopPlay(userId, null);
                  } else {
                     GUExtInfoBean guExtInfo = JSON.parseObject(userToList.getStrGUExtInfo(), GUExtInfoBean.class);
                     // A user still in the list but not on stage is removed the same way.
                     if (!guExtInfo.isStage()) {
                        list.add(userId);
                        iter.remove();
                        this.meetingActivity.rlVideo.removeVideoView(videoView);
                        WxSDKManager.getMediaManager().stopPlay(userId, null);
                     }
                  }
               }

            });
         }

         // Posted after the pruning above, so the list holds the removed ids when it is read.
         this.meetingActivity.runOnUiThread(() -> this.meetingActivity.removeStageUser(list));
      }

      // Video views are always created, whether or not this was a reconnect.
      RoomUtilMT.createVideoViewList(this.meetingActivity.userList, this.meetingActivity, this.meetingActivity.rlVideo, this.meetingActivity.mUserVideoMap, new MeetingVideoViewListCallback(this));
   }

   /**
    * Failing to read the RPC messages takes the activity out of the room.
    */
   public void error(Object o) {
      Log.e("hwk", "getGroupRpcMsg error " + String.valueOf(o));
      this.meetingActivity.roomback(true);
   }
}
