/*
 * Builds and shows a popup of room settings: a microphone switch, a front/back/off camera choice,
 * exit and class-info entries, and for role "1" a layout entry plus a second page of switches. The
 * constructor hides rows by role and room type, restores the saved mic and camera choice through
 * setData, and only then attaches listeners, so restoring fires none of them. Each change is
 * written to SPUtil preferences and to static flags on RoomUtil, WXApp or the two room activities,
 * and most are also passed to the SettingClick owner. Call show for each display, since it
 * reapplies the permission state before positioning.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import cn.sm.sdk.enumType.CameraId;
import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import cn.wx.rtcs.ui.room.MeetingModelActivity;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * @description 房间设置弹框
 */
public class RoomSettingPop extends PopupWindow {

    /**
     * Host activity, used for preferences, resources, toasts, tracking and the window whose alpha
     * show and dismiss reset.
     */
    private Activity context;
    /**
     * Receives the camera, mic, layout, class-info and exit actions; the three student switches
     * never call it.
     */
    private SettingClick settingClick;

    //控件
    private TextView tvAudioMute,tvVideoMute;
    /**
     * First page of the popup; tvMore swaps it for llMore and tvReturn swaps back.
     */
    private LinearLayout llOne;
    private Switch switchMic;
    private RadioGroup radioGroup;
    private RadioButton rbFront,rbBack,rbClose;
    /**
     * Dividers shown or hidden together with the rows they separate, set once in the constructor.
     */
    private final View viewLine, viewLine2, viewLine3;
    private TextView tvLayout, tvClassInfo, tvMore,tvRoomback;
    private LinearLayout llMore;
    private TextView tvReturn;
    /**
     * Switches on the second page; they write WXApp settings or RoomUtil.isRoomStage instead of
     * calling SettingClick.
     */
    private Switch studentStatus, studentBeep, studentStage;

    //设置全员禁麦、全员禁视频
    public void setAudioAndVideoMuteStatus(boolean audioMute,boolean videoMute){
        // GONE rather than INVISIBLE, so a hidden label takes no space in the panel.
        tvAudioMute.setVisibility(audioMute ? View.VISIBLE : View.GONE);
        tvVideoMute.setVisibility(videoMute ? View.VISIBLE : View.GONE);
    }

    public RoomSettingPop(Activity context, SettingClick settingClick) {
        this.context = context;
        this.settingClick = settingClick;

        View view = View.inflate(context, R.layout.pop_room_setting, null);
        tvAudioMute = view.findViewById(R.id.tv_audio_mute);
        tvVideoMute = view.findViewById(R.id.tv_video_mute);
        llOne = view.findViewById(R.id.ll_one);
        switchMic = view.findViewById(R.id.switch_mic);
        radioGroup = view.findViewById(R.id.radioGroup);
        rbFront = view.findViewById(R.id.rb_front);
        rbBack = view.findViewById(R.id.rb_back);
        rbClose = view.findViewById(R.id.rb_close);
        viewLine = view.findViewById(R.id.view_line);
        viewLine2 = view.findViewById(R.id.view_line2);
        viewLine3 = view.findViewById(R.id.view_line3);
        tvLayout = view.findViewById(R.id.tv_layout);
        tvClassInfo = view.findViewById(R.id.tv_class_info);
        tvMore = view.findViewById(R.id.tv_more);
        tvRoomback = view.findViewById(R.id.tv_roomback);
        LinearLayout llTeacher = view.findViewById(R.id.ll_teacher);
        llMore = view.findViewById(R.id.ll_more);
        // Role "1" gets class info, the "more" entry and, in class rooms only, the layout row;
        // every other role sees class info but neither layout nor "more", so it cannot open the
        // second page.
        if (RoomUtil.role.equals("1")) {
            llTeacher.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.VISIBLE);
            tvClassInfo.setVisibility(View.VISIBLE);
            viewLine3.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);

            if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
                viewLine.setVisibility(View.VISIBLE);
                tvLayout.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
                tvLayout.setVisibility(View.GONE);
            }
        } else {
            llTeacher.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            tvLayout.setVisibility(View.GONE);
            viewLine2.setVisibility(View.VISIBLE);
            tvClassInfo.setVisibility(View.VISIBLE);
            viewLine3.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }
        tvReturn = view.findViewById(R.id.tv_return);
        studentStatus = view.findViewById(R.id.switch_student_status);
        studentBeep = view.findViewById(R.id.switch_student_beep);
        studentStage = view.findViewById(R.id.switch_student_stage);

        // Runs before clickListener so setChecked on the restored values triggers no listener,
        // callback or tracking event.
        setData();
        clickListener();

        setContentView(view);
        setWidth((int) context.getResources().getDimension(R.dimen.dp_255));
        setHeight((int) context.getResources().getDimension(R.dimen.dp_276));
        // Not focusable and not closed by outside touches, so the popup stays until dismiss is
        // called.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Mic defaults to on and camera to off when nothing is stored; a stored camera value matching
     * none of the three leaves the radio group unchanged.
     */
    private void setData() {
        //是否打开麦克风，默认打开
        boolean isAudio = (boolean) SPUtil.get(context, "setting_mic", true);
        //摄像头设置，默认关闭
        int camera = (int) SPUtil.get(context, "setting_camera", CameraId.NO.value());
        //设置开关
        switchMic.setChecked(isAudio);
        //radiobutton
        if (camera == CameraId.NO.value()) {
            rbClose.setChecked(true);
        } else if (camera == CameraId.Front.value()) {
            rbFront.setChecked(true);
        } else if (camera == CameraId.Back.value()) {
            rbBack.setChecked(true);
        }
    }

    private void clickListener() {
        //根据当前状态设置switch
        studentStatus.setChecked(WXApp.getInstance.settingStatus);
        studentBeep.setChecked(WXApp.getInstance.settingBeep);
        studentStage.setChecked(RoomUtil.isRoomStage);

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llOne.setVisibility(View.GONE);
                llMore.setVisibility(View.VISIBLE);
            }
        });
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llOne.setVisibility(View.VISIBLE);
                llMore.setVisibility(View.GONE);
            }
        });
        // Attaches the mic and camera listeners; show may later detach or reattach them through
        // setPremissionStatus.
        setSwitchChangeListener();
        tvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingClick.clickLayout();
            }
        });
        tvClassInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingClick.clickClassInfo();
            }
        });
        //退出房间
        tvRoomback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingClick.clickRoomBack();
            }
        });

        // Stores the flag in WXApp and in "setting_status", then sends an open or close tracking
        // event for the room.
        studentStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WXApp.getInstance.settingStatus = isChecked;
                SPUtil.put(context, "setting_status",isChecked);
                if(isChecked) {
                    TrackUtil.sendAppTrack(context, TrackUtil.SET_OPENJOIN,"1",RoomUtil.roomId);
                }else {
                    TrackUtil.sendAppTrack(context, TrackUtil.SET_CLOSEJOIN,"1",RoomUtil.roomId);
                }
            }
        });
        // Kept only in memory and preferences; no tracking event and no server call.
        studentBeep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WXApp.getInstance.settingBeep = isChecked;
                SPUtil.put(context, "setting_beep",isChecked);

            }
        });
        // RoomUtil.isRoomStage is updated before roomInfoEdit because that call sends it; the
        // tracking event is sent even when roomInfoEdit stops for lack of network.
        studentStage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RoomUtil.isRoomStage = isChecked;
                roomInfoEdit();
                if(isChecked) {
                    TrackUtil.sendAppTrack(context, TrackUtil.SET_OPENSTAGE,"1",RoomUtil.roomId);
                }else {
                    TrackUtil.sendAppTrack(context, TrackUtil.SET_CLOSESTAGE,"1",RoomUtil.roomId);
                }
            }
        });
    }

    //设置switch 和 radiogroup的监听
    private void setSwitchChangeListener() {
        //麦克风开关
        switchMic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Preference first, then the static isAudio of the activity chosen by
                // RoomUtil.roomType, then the owner callback.
                SPUtil.put(context, "setting_mic", isChecked);
                //记录课堂或会议页面的麦克风状态
                if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
                    ClassModelActivity.isAudio = isChecked;
                } else {
                    MeetingModelActivity.isAudio = isChecked;
                }
                settingClick.switchMic(isChecked);
            }
        });

        //摄像头设置
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch keeps RoomUtil.cameraId, the "setting_camera" preference and the
                // activity's isVideo flag in step, then calls the matching callback and tracking
                // event; any other id, such as -1 after clearCheck, changes nothing.
                if (checkedId == R.id.rb_front) {
                    RoomUtil.cameraId = CameraId.Front;
                    SPUtil.put(context, "setting_camera", CameraId.Front.value());
                    if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
                        ClassModelActivity.isVideo = true;
                    } else {
                        MeetingModelActivity.isVideo = true;
                    }
                    settingClick.cameraFront();

                    TrackUtil.sendAppTrack(context, TrackUtil.SET_OPENVIDEO,"1",RoomUtil.roomId);
                } else if (checkedId == R.id.rb_back) {
                    RoomUtil.cameraId = CameraId.Back;
                    SPUtil.put(context, "setting_camera", CameraId.Back.value());
                    if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
                        ClassModelActivity.isVideo = true;
                    } else {
                        MeetingModelActivity.isVideo = true;
                    }
                    settingClick.cameraBack();

                    TrackUtil.sendAppTrack(context, TrackUtil.SET_OPENVIDEO,"1",RoomUtil.roomId);
                }  else if (checkedId == R.id.rb_close) {
                    RoomUtil.cameraId = CameraId.NO;
                    SPUtil.put(context, "setting_camera", CameraId.NO.value());
                    if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
                        ClassModelActivity.isVideo = false;
                    } else {
                        MeetingModelActivity.isVideo = false;
                    }
                    settingClick.cameraClose();

                    TrackUtil.sendAppTrack(context, TrackUtil.SET_CLOSEVIDEO,"1",RoomUtil.roomId);
                }
            }
        });
    }

    /**
     * hasPermission false resets the saved mic and camera choices; audioMute and videoMute are
     * applied only for role "2".
     */
    public void show(View anchor, boolean hasPermission,boolean audioMute,boolean videoMute) {
        //1、根据权限设置相关移除数据监听和设置控件是否可点击
        setPremissionStatus(hasPermission);
        // For other roles the mute labels keep whatever visibility they last had.
        if(RoomUtil.role.equals("2")){
            //2、全员禁言、全员禁视频
            setAudioAndVideoMuteStatus(audioMute,videoMute);
        }

        // Class rooms: 49dp right of the anchor's left edge with the RIGHT layout, otherwise 263dp
        // left; meeting rooms: the first value of UIUtil.getWidthAndHeightToSize minus 310dp, e.g.
        // 1920px at density 2 gives 1920 - 620 = 1300px.
        int offsetX = 0;
        int offsetY = 0;
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
            if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                offsetX = ScreenUtils.dip2px(context, 49);
            } else {
                offsetX = -ScreenUtils.dip2px(context, 263);
            }
            offsetY = ScreenUtils.dip2px(context, 276);
        } else {
            int[] screenSize = UIUtil.getWidthAndHeightToSize(context);
            offsetX = screenSize[0] - ScreenUtils.dip2px(context, 310);
            offsetY = ScreenUtils.dip2px(context, 284);
        }
        // showAsDropDown puts the popup's top at the anchor's bottom plus the y offset, so
        // negating offsetY lifts it 276dp in class rooms or 284dp in meeting rooms.
        showAsDropDown(anchor, offsetX, -offsetY);

        // Forces the host window fully opaque each time the popup opens.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1;
        context.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Alpha is reset again on close, so the host window stays at 1 after any dismissal path
        // that goes through this override.
        super.dismiss();
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1;
        context.getWindow().setAttributes(params);
    }

    //本地权限判断
    private void setPremissionStatus(boolean hasPermission) {
        // Reattaching replaces any earlier listeners, so calling show repeatedly never stacks
        // them.
        if (hasPermission) {
            setSwitchChangeListener();
            switchMic.setEnabled(true);
            rbFront.setClickable(true);
            rbBack.setClickable(true);
            rbClose.setClickable(true);
        } else {
            // Listeners are removed before setData, so forcing mic off and camera off updates the
            // controls and preferences without calling SettingClick, changing room flags or
            // sending tracking.
            switchMic.setOnCheckedChangeListener(null);
            radioGroup.setOnCheckedChangeListener(null);
            switchMic.setEnabled(false);
            rbFront.setClickable(false);
            rbBack.setClickable(false);
            rbClose.setClickable(false);
            SPUtil.put(context, "setting_mic", false);
            SPUtil.put(context, "setting_camera", CameraId.NO.value());
            setData();
        }
    }

    private void roomInfoEdit(){
        // Without network only a toast is shown; RoomUtil.isRoomStage and the switch keep the new
        // value.
        if (!PackageUtil.isNetWork(context)){
            ToastUtils.showToast(context,context.getString(R.string.nonet));
            return;
        }
        // Sends deliverId with stage and mute as 1 or 0; the request runs on the io scheduler and
        // the result is handled on the main thread.
        WXClient.roomInfoEdit(RoomUtil.deliverId,RoomUtil.isRoomStage ? 1 : 0,RoomUtil.isRoomMute ? 1 : 0)
                .subscribeOn(Schedulers.io())//连接上线程调度
                .unsubscribeOn(Schedulers.io())//断开连接下游在上游线程
                .observeOn(AndroidSchedulers.mainThread())//下游在 UI 线程上
                .subscribe(s -> {
                    LogUtils.e("jsj","roomInfoEdit 接口返回："+s);
                    ResultResp textResp = JSON.parseObject(s, ResultResp.class);
                    // Any code other than 200 shows the server's msg; success shows nothing.
                    if(!(textResp.getCode() == 200)){
                        ToastUtils.showToast(context,textResp.getMsg());
                    }
                }, throwable -> {
                    // A null message becomes "", which matches neither check and shows an empty
                    // toast; "Unable to" maps to nonet1 and "HTTP " to servererror.
                    String message = Objects.toString(throwable.getMessage(), "");
                    if(message.contains("Unable to")){
                        ToastUtils.showToast(context,context.getString(R.string.nonet1));
                    }else if(message.contains("HTTP ")){
                        ToastUtils.showToast(context,context.getString(R.string.servererror));
                    }else {
                        ToastUtils.showToast(context, message);
                    }
                });
    }

    /**
     * Implemented by the popup's owner; the camera and mic methods are called after the preference
     * and static flags are already updated.
     */
    public interface SettingClick {
        //切换摄像头：后置
        void cameraBack();

        //切换摄像头：关闭
        void cameraClose();

        //切换摄像头：前置
        void cameraFront();

        //班级信息
        void clickClassInfo();

        //修改布局
        void clickLayout();

        //离开房间
        void clickRoomBack();

        //麦克风开关
        void switchMic(boolean isAudio);

    }
}
