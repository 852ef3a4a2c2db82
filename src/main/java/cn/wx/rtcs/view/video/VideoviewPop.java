/*
 * Shows a popup over a participant's video with a video icon and an audio icon whose images
 * reflect that participant's permission and mute flags. updateUserInfo parses the JSON extension
 * string of a CGUserInfo into GUExtInfoBean, picks each icon, and can be called again after
 * construction to refresh them. Taps are forwarded to a VideoViewClick: a tap on the root layout
 * goes to buttonOut, and a tap on an icon goes to video or audio with the view's userId and the
 * latest userInfo. The context must be an Activity, because show and dismiss cast it to reach the
 * window attributes.
 */
package cn.wx.rtcs.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.GUExtInfoBean;

import com.alibaba.fastjson.JSON;
import com.quanodor.signal.CGUserInfo;

/**
 * 视频View上的音视频控制弹窗
 */
public class VideoviewPop extends PopupWindow {

    private Context context;
    /**
     * Replaced by every updateUserInfo call, including a null one, and read at click time by the
     * icon listeners.
     */
    public CGUserInfo userInfo;
    public VideoView videoView;
    private ImageView ivVideo, ivAudio;

    public void updateUserInfo(CGUserInfo userInfo) {
        this.userInfo = userInfo;
        // Without a user or an extension string, the icons keep their current images and only the
        // stored userInfo changes.
        if (userInfo != null && userInfo.getStrGUExtInfo() != null) {
            // fastjson maps the extension JSON onto GUExtInfoBean, which supplies the role, video,
            // audio and mute flags read below.
            GUExtInfoBean extInfoBean = JSON.parseObject(userInfo.getStrGUExtInfo(), GUExtInfoBean.class);

            //设置视频图标
            if (ivVideo != null) {
                // For role "1", the icon depends only on the video permission: the open icon when
                // granted, the teacher-closed icon otherwise.
                if (extInfoBean.getRole().equals("1")) {//老师权限
                    if (extInfoBean.isVideo()) {//老师开启视频权限
                        ivVideo.setImageResource(R.drawable.room_videoview_pop_video);
                    } else {
                        ivVideo.setImageResource(R.drawable.room_videoview_pop_video_close_teacher);
                    }
                } else {////学生权限  mute
                    if (!extInfoBean.isMuteVideo()) {
                        ivVideo.setImageResource(R.drawable.room_videoview_pop_video);
                    } else {
                        ivVideo.setImageResource(R.drawable.room_videoview_pop_video_close);
                    }

                    // For other roles the permission and mute flags combine. Granted and unmuted
                    // shows the open icon, and muted shows the plain closed icon whether granted
                    // or not. Not granted but unmuted shows the teacher-closed icon.
                    if (extInfoBean.isVideo() && !extInfoBean.isMuteVideo()) {//上下都开
                        ivVideo.setImageResource(R.drawable.room_videoview_pop_video);
                    } else if (extInfoBean.isVideo() && extInfoBean.isMuteVideo()) {//上开下关
                        ivVideo.setImageResource(R.drawable.room_videoview_pop_video_close);
                    } else if (!extInfoBean.isVideo() && !extInfoBean.isMuteVideo()) {//上关下开
                        ivVideo.setImageResource(R.drawable.room_videoview_pop_video_close_teacher);
                    } else if (!extInfoBean.isVideo() && extInfoBean.isMuteVideo()) {//都关了
                        ivVideo.setImageResource(R.drawable.room_videoview_pop_video_close);
                    }
                }
            }

            if (ivAudio != null) {
                if (extInfoBean.getRole().equals("1")) {//老师权限
                    if (!extInfoBean.isAudio()) {//老师未开启音频权限
                        ivAudio.setImageResource(R.drawable.room_videoview_pop_audio_close_teacher);
                    } else {
                        ivAudio.setImageResource(R.drawable.room_videoview_pop_audio);
                    }
                } else {////学生权限 mute
                    // Audio uses the same four cases as video: a mute shows the closed icon, and
                    // otherwise a missing permission shows the teacher-closed icon.
                    if (extInfoBean.isAudio() && !extInfoBean.isMuteAudio()) {
                        ivAudio.setImageResource(R.drawable.room_videoview_pop_audio);
                    } else if (extInfoBean.isAudio() && extInfoBean.isMuteAudio()) {
                        ivAudio.setImageResource(R.drawable.room_videoview_pop_audio_close);
                    } else if (!extInfoBean.isAudio() && !extInfoBean.isMuteAudio()) {
                        ivAudio.setImageResource(R.drawable.room_videoview_pop_audio_close_teacher);
                    } else if (!extInfoBean.isAudio() && extInfoBean.isMuteAudio()) {
                        ivAudio.setImageResource(R.drawable.room_videoview_pop_audio_close);
                    }
                }
            }
        }
    }

    /**
     * The click listeners read the current userInfo field, so a later updateUserInfo is reflected
     * in both the icons and the object the callbacks receive.
     */
    public VideoviewPop(final CGUserInfo userInfo, Context context, final VideoView videoView, int width, int height, final VideoViewClick videoViewClick) {
        // Kept for the Activity casts in show and dismiss.
        this.context = context;
        this.videoView = videoView;
        View contentView = View.inflate(context, R.layout.pop_video_handle, null);
        RelativeLayout rootView_pop = contentView.findViewById(R.id.relativeLayout);
        ivVideo = contentView.findViewById(R.id.iv_video);
        ivAudio = contentView.findViewById(R.id.iv_audio);

        // Icons are set from the initial user before the listeners are attached, and this call
        // also stores the userInfo the first clicks will receive.
        updateUserInfo(userInfo);

        //最外层的ViewGroup，被点击后关闭Video的控制bar
        rootView_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewClick.buttonOut();
            }
        });

        //视频
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the VideoView rather than from userInfo, so it stays fixed
                // while userInfo is replaced.
                videoViewClick.video(videoView.userId, VideoviewPop.this.userInfo);
            }
        });

        ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewClick.audio(videoView.userId, VideoviewPop.this.userInfo);//音频
            }
        });


        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        // Because the popup is neither focusable nor outside-touchable, touches outside it are not
        // consumed and do not dismiss it.
        setFocusable(false);
        setOutsideTouchable(false);//外部触摸不关闭Pop
        // An empty ColorDrawable gives the popup a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        // Style 0 shows and hides the window without animation.
        setAnimationStyle(0);
    }

    public void show(View view) {
        // The negative y offset of the video view's height lifts the popup from below the anchor
        // up to its top edge, so with the video view as anchor the popup overlays it.
        showAsDropDown(view, 0, -videoView.getHeight());
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // Window alpha is forced to fully opaque on both show and dismiss, so this popup leaves
        // the activity undimmed.
        params.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(params);
    }

    /**
     * Implemented by the caller: buttonOut fires for a tap on the root layout, and video and audio
     * fire for taps on their icons.
     */
    public interface VideoViewClick {

        void buttonOut();

        void video(String userId, CGUserInfo userInfo);

        void audio(String userId, CGUserInfo userInfo);//音频

    }
}
