/*
 * Handles the reply to the request for a group's stored RPC messages, either on first joining a
 * class or when rejoining after a reconnect. success applies each stored message to shared room
 * state: whether chat is allowed, the window layout, and per-user video actions in
 * outer.videoSnapshotMap. It then fetches the chat history and removes windows or snapshot entries
 * for users who are no longer present. Finally it builds the video windows from the snapshot and
 * the user list, and then requests the stream list. UI work is posted with runOnUiThread, while
 * the snapshot map is also changed on the calling thread. A failed request, or a failure to build
 * the windows, leaves the room through roomback(true).
 */
package cn.wx.rtcs.ui.room;

import android.util.Log;
import android.view.View;

import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.bean.RoomChat;
import cn.wx.rtcs.bean.RoomChatData;
import cn.wx.rtcs.bean.RoomLayout;
import cn.wx.rtcs.bean.VideoAction;
import cn.wx.rtcs.bean.VideoSnapshot;
import cn.wx.rtcs.db.ChatNumDao;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.utils.RoomUtilMT;
import cn.wx.rtcs.view.video.VideoView;
import cn.wx.view.utils.EmptyUtil;

import com.alibaba.fastjson.JSON;
import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.CMsgInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 加入课程获取组内快照
 */
class GroupRpcMsgCallback implements MsgObtainCallback {

    final ClassModelActivity outer;
    /**
     * Selects which pruning branch success runs: removing windows after a reconnect, or removing
     * snapshot entries on a normal join.
     */
    final boolean isReConnectSuc;

    GroupRpcMsgCallback(ClassModelActivity outer, boolean isReConnectSuc) {
        this.outer = outer;
        this.isReConnectSuc = isReConnectSuc;
        }

    @Override
    public void success(List<CMsgInfo> chatMsgList, List<CMsgInfo> rpcMsgList) {
        Log.e("hwk", "getGroupRpcMsg success rpcMsgList.size=" + rpcMsgList.size());
        // runOnUiThread runs this at once when already on the UI thread and otherwise queues it,
        // so its order relative to the loop below depends on the calling thread.
        outer.runOnUiThread(() -> {
            outer.setSnapshotData(isReConnectSuc, rpcMsgList);
        });
        if (rpcMsgList.size() != 0) {
            for (CMsgInfo msg : rpcMsgList) {
                Log.e("hwk", "getGroupRpcMsg success msg.svrType=" + msg.getiSrvType() + " msg=" + new String(msg.getStrContent()));
                //是否允许课堂聊天
                if (msg.getiSrvType() == RoomUtil.RPC_ROOM_CHAT) {
                    RoomChat roomChat = JSON.parseObject(msg.getStrContent(), RoomChat.class);
                    RoomUtil.isRoomChat = roomChat.isRoom_chat();
                }
                //设置视窗布局
                if (msg.getiSrvType() == RoomUtil.RPC_ROOM_LAYOUT) {
                    // Stores the layout and the hide-video flag in RoomUtil statics, then posts
                    // the matching window arrangement to the UI thread.
                    RoomLayout roomLayout = JSON.parseObject(msg.getStrContent(), RoomLayout.class);
                    RoomUtil.roomLayout = roomLayout.getLayout();
                    RoomUtil.videoHide = roomLayout.getIsHideVideo();
                    outer.runOnUiThread(() -> {
                        if (RoomUtil.videoHide) {
                            outer.setRoomLayout(true, false, true);
                        } else {
                            outer.setRoomLayout(true, true, false);
                        }
                    });
                }

                if (msg.getiSrvType() == RoomUtil.RPC_VIDEO_ACTION) {
                    VideoSnapshot videoSnapshot = JSON.parseObject(msg.getStrContent(), VideoSnapshot.class);
                    // The map is cleared for each video-action message, so the last such message
                    // in the list decides the snapshot. Repeated user ids keep their last action.
                    outer.videoSnapshotMap.clear();
                    List<VideoAction> videoList = videoSnapshot.getSnapshotData();
                    if (videoList != null && videoList.size() != 0) {
                        for (VideoAction videoAction : videoList) {
                            outer.videoSnapshotMap.put(videoAction.getUserId(), videoAction);
                        }
                    }
                }
            }
        }
        outer.runOnUiThread(() -> {
            RoomUtil.getGroupChatMsg(new MsgObtainCallback() {
                @Override
                public void success(List<CMsgInfo> chatList, List<CMsgInfo> rpcMsgList) {
                    Log.e("hwksss", "chatList=" + chatList.size());
                    Log.e("hwksss", "rpcMsgList=" + rpcMsgList.size());
                    outer.runOnUiThread(() -> {
                        // While the chat popup is open, the history counts as read: the unread
                        // count is zeroed, saved through ChatNumDao and the badge is hidden.
                        if (outer.chatPop != null && outer.chatPop.isShowing()) {
                            outer.chatList.clear();
                            outer.chatList.addAll(RoomUtilMT.getRoomChatList(outer.mContext, chatList, outer.chatNumBean));
                            outer.tvChatNum.setVisibility(View.GONE);
                            outer.chatNumBean.setNum(0);
                            new ChatNumDao(outer.mContext).update(outer.chatNumBean);
                            outer.updateChatPop();
                        } else {
                            outer.chatList.clear();
                            //获取聊天 列表数据
                            List<RoomChatData> roomChatDataList = RoomUtilMT.getRoomChatList(outer.mContext, chatList, outer.chatNumBean);
                            outer.getChatNumDb();
                            if (outer.chatNumBean != null && outer.chatNumBean.getNum() > 0) {
                                outer.tvChatNum.setVisibility(View.VISIBLE);
                                // The badge shows at most two digits, so 150 unread displays as
                                // "99".
                                String num = outer.chatNumBean.getNum() > 99 ? "99" : "" + outer.chatNumBean.getNum();
                                outer.tvChatNum.setText(num);
                            } else {
                                outer.tvChatNum.setVisibility(View.GONE);
                                outer.tvChatNum.setText("");
                            }
                            outer.chatList.addAll(roomChatDataList);
                        }
                    });
                }

                @Override
                public void error(Object msg) {
                    Log.e("hwksss", "getGroupChatMsg  error");
                }
            });

        });
        //如果是重连成功加入课程,清除已下线或非上台权限的视窗(包含自己)
        if (isReConnectSuc) {
            // After a reconnect, windows are removed for users missing from the user list or not
            // on stage. Their playback is stopped, and for role "1" their snapshot entry is
            // dropped and the snapshot is pushed again. On-stage users get their stored action
            // reapplied.
            if (outer.mUserVideoMap != null && outer.mUserVideoMap.size() != 0) {
                outer.runOnUiThread(() -> {
                    // Removal goes through the iterator so entries can be dropped while iterating
                    // without a ConcurrentModificationException.
                    Iterator<Map.Entry<String, VideoView>> iterator = outer.mUserVideoMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, VideoView> entry = iterator.next();
                        String putkey = entry.getKey();
                        VideoView videoView = entry.getValue();
                        CGUserInfo cgUserInfo = outer.getUserToList(putkey);
                        if (EmptyUtil.isEmpty(cgUserInfo)) {
                            iterator.remove();
                            outer.videoViewRL.removeVideoView(videoView);
                            RoomUtil.stopPlay(videoView, null);
                            if (RoomUtil.role.equals("1")) {
                                outer.videoSnapshotMap.remove(putkey);
                                RoomUtil.updateVideoSnapshot(outer.videoSnapshotMap);
                            }
                            continue;
                        }
                        // Whether a user is on stage comes from the JSON extension info on their
                        // group user record.
                        GUExtInfoBean infoBean = JSON.parseObject(cgUserInfo.getStrGUExtInfo(), GUExtInfoBean.class);
                        if (!infoBean.isStage()) {
                            iterator.remove();
                            outer.videoViewRL.removeVideoView(videoView);
                            RoomUtil.stopPlay(videoView, null);
                            if (RoomUtil.role.equals("1")) {
                                outer.videoSnapshotMap.remove(putkey);
                                RoomUtil.updateVideoSnapshot(outer.videoSnapshotMap);
                            }
                        } else {
                            VideoAction videoAction = outer.videoSnapshotMap.get(putkey);
                            if (EmptyUtil.isNotEmpty(videoAction)) {
                                outer.videoViewRL.videoAction(videoAction);
                            }
                        }
                    }
                });
            }
        } else {
            // On a normal join, only role "1" prunes the map, and only for users absent from the
            // user list. This change stays local and is not pushed.
            if (RoomUtil.role.equals("1")) {
                //非重连 清除已下线用户的快照
                Iterator<Map.Entry<String, VideoAction>> iterator = outer.videoSnapshotMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, VideoAction> entry = iterator.next();
                    String putKey = entry.getKey();
                    CGUserInfo cgUserInfo = outer.getUserToList(putKey);
                    if (EmptyUtil.isEmpty(cgUserInfo)) {
                        iterator.remove();
                    }
                }
            }
        }
        // 根据当前用户列表和视频快照 生成视窗列表
        RoomUtil.createVideoViewList(outer.videoSnapshotMap, outer.userList, outer, outer.videoViewRL, outer.mUserVideoMap,new ReceiptCallback<String>() {
            @Override
            public void success(String s) {
                //获取视频流列表
                outer.getStreamList();
                // Role "1" does extra work once the windows and stream list request are in place.
                if (RoomUtil.role.equals("1")) {
                    outer.getStreamFinishedElse();
                }
            }

            @Override
            public void error(Object msg) {//创建视窗失败 退出课堂
                LogUtils.e(outer.TAG, "createVideoViewList error " + (EmptyUtil.isEmpty(msg) ? "msg = null" : msg.toString()));
                outer.runOnUiThread(() -> outer.roomback(true));
            }
        });

    }

    @Override
    public void error(Object msg) {
        // Any failure to fetch the stored messages leaves the room.
        outer.runOnUiThread(() -> {
            Log.e("hwk", "getGroupRpcMsg error " + msg.toString());
            outer.roomback(true);
        });
    }
}
