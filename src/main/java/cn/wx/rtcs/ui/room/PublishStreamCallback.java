/*
 * Receives the result of starting to publish the local user's audio and/or video. Both outcomes
 * set isPublishFinished and signal outer.mHandle, with 11000 on success and 11001 on failure. On
 * success, role "1" reapplies the local user's stored window action as a drag and broadcasts it,
 * or else pushes or deletes the snapshot. The returned stream ids are then stored on the local
 * VideoView. On failure, the local user's stored action is reapplied and broadcast whatever the
 * role.
 */
package cn.wx.rtcs.ui.room;

import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.bean.VideoAction;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.view.video.VideoView;

import java.util.List;

class PublishStreamCallback implements ReceiptCallback<List<Stream>> {

    final ClassModelActivity outer;
    /**
     * Records which media were requested, which is needed to read a single returned stream.
     */
    final boolean audio;
    final boolean video;

    PublishStreamCallback(ClassModelActivity outer, boolean audio, boolean video) {
        this.outer=outer;
        this.audio = audio;
        this.video = video;
        }

    @Override
    public void success(List<Stream> result) {
        outer.isPublishFinished = true;
        // 设置视频视窗的发布流信息
        VideoView currentVideo = outer.mUserVideoMap.get(RoomUtil.userId);
        outer.runOnUiThread(() -> {
            if (RoomUtil.role.equals("1")) {
                //设置状态，视窗移动到当前位置， 更新服务的快照
                if (outer.videoSnapshotMap != null && outer.videoSnapshotMap.size() != 0) {
                    boolean hasCurrent = false;
                    for (VideoAction videoAction : outer.videoSnapshotMap.values()) {
                        // Only the first entry for the local user is reapplied, moved as a drag
                        // and broadcast together with the whole snapshot.
                        if (videoAction.getUserId().equals(RoomUtil.userId)) {
                            hasCurrent = true;
                            outer.videoViewRL.videoAction(videoAction);
                            videoAction.setAction(RoomUtil.VIDEO_ACTION_DRAG);
                            RoomUtil.sendVideoMoveMsg(videoAction, outer.videoSnapshotMap);
                            break;
                        }
                    }
                    // With no entry for the local user, the existing snapshot is pushed unchanged.
                    if (!hasCurrent) {
                        RoomUtil.updateVideoSnapshot(outer.videoSnapshotMap);
                    }
                } else {
                    // A null or empty snapshot deletes the server-side snapshot.
                    RoomUtil.deleteVideoSnapshot();
                }
            }
            if (currentVideo != null) {
                // A single stream id goes to audio, video or both, depending on the requested
                // flags. With two streams, the first is audio and the second is video. Any other
                // count leaves the view's ids unchanged.
                if (result.size() == 1) {
                    if (audio) {
                        currentVideo.setAid(result.get(0).streamId);
                        currentVideo.setHasAudio(true);
                    }
                    if (video) {
                        currentVideo.setVid(result.get(0).streamId);
                        currentVideo.setHasVideo(true);
                    }
                } else if (result.size() == 2) {
                    currentVideo.setAid(result.get(0).streamId);
                    currentVideo.setVid(result.get(1).streamId);
                    currentVideo.setHasAudio(true);
                    currentVideo.setHasVideo(true);
                }
            }

            // Sent only after the view has been updated, because it is inside the posted block.
            outer.mHandle.sendEmptyMessage(11000);
        });
        }

    @Override
    public void error(Object msg) {
        outer.isPublishFinished = true;
        LogUtils.e(outer.TAG, "startPublish error " + msg.toString());
        // Sent at once on the calling thread, before the posted window update runs.
        outer.mHandle.sendEmptyMessage(11001);
        outer.runOnUiThread(() -> {
            if (outer.videoSnapshotMap != null && outer.videoSnapshotMap.size() != 0) {
                for (VideoAction videoAction : outer.videoSnapshotMap.values()) {
                    if (videoAction.getUserId().equals(RoomUtil.userId)) {
                        outer.videoViewRL.videoAction(videoAction);
                        videoAction.setAction(RoomUtil.VIDEO_ACTION_DRAG);
                        RoomUtil.sendVideoMoveMsg(videoAction, outer.videoSnapshotMap);
                        break;
                    }
                }
            }
        });
        }
}
