/*
 * Runs the screen shown before joining a room: it asks for camera and microphone permission, shows
 * a Camera2 preview and a live microphone level, lets the user test the speaker and set the call
 * volume, and stores the chosen camera and microphone state under the "setting_camera" and
 * "setting_mic" preferences. The PermissionHelper callbacks drive setup: a grant leads to
 * hasPermission, and a refusal or denial leads to setViewClick, which applies the stored settings
 * and installs the controls' listeners. The fields applyType and CAMERA_ID are shared by these
 * callbacks and the click handlers, and they decide which request is repeated and which camera the
 * helper opens. Joining checks the course with the server, asks WxSDK whether the account is
 * already in a media group, and then copies the launch extras into RoomUtil before it opens the
 * class or meeting screen.
 */
package cn.wx.rtcs.ui.room;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.camera2.CameraDevice;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.enumType.CameraId;
import cn.sm.sdk.requestcallback.GetGroupListCallback;
import cn.sm.sdk.utils.EarphoneReceiverHelper;
import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.db.ChatNumBean;
import cn.wx.rtcs.db.ChatNumDao;
import cn.wx.rtcs.ui.room.preview.AudioUtil;
import cn.wx.rtcs.ui.room.preview.Camera2Helper;
import cn.wx.rtcs.ui.room.preview.Camera2Listener;
import cn.wx.rtcs.ui.room.preview.MicCheckUtils;
import cn.wx.rtcs.ui.room.preview.PcmPlayer;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.utils.permission.OnRequestPermissionsCallback;
import cn.wx.rtcs.utils.permission.PermissionHelper;
import cn.wx.rtcs.utils.permission.PermissionStringUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.utils.MyCountDownTimer;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.quanodor.signal.CGroupInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RoomPreviewActivity extends BaseActivity implements OnRequestPermissionsCallback, Camera2Listener {

    @BindView(R.id.camera2View)
    TextureView camera2View;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.progress_mic)
    ProgressBar progressMic;
    @BindView(R.id.switch_mic)
    Switch switchMic;
    @BindView(R.id.rb_front)
    RadioButton rbFront;
    @BindView(R.id.rb_back)
    RadioButton rbBack;
    @BindView(R.id.rb_close)
    RadioButton rbClose;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.view_speaker)
    SeekBar viewSpeaker;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;

    /**
     * Null means no helper exists. startCamera creates it, and the camera-off branch of
     * setViewClick and onDestroy release it and set it back to null. rbClose only stops it, so a
     * later front or back choice can call switchCamera on the same instance.
     */
    private Camera2Helper camera2Helper;

    private PermissionHelper permissionHelper;
    /**
     * Chooses the branch taken by hasPermission, onSettingBackGranted and onSettingBackDenied.
     * requestPermission resets it to 1, and the camera and mic click handlers set it to 2, 3 or 4
     * just before each one requests a single permission.
     */
    private int applyType = 1;  //1:开启麦克风和摄像头，2：开启摄像头-前置，3：开启摄像头-后置，4：开启麦克风


    private MicCheckUtils micCheckUtils;
    /**
     * Both settings are reloaded from preferences in setViewClick and default to mic on and the
     * front camera.
     */
    private boolean settingMic;
    private int settingCamera;
    /**
     * "1" opens the front camera, "0" the back camera, and "-1" means the camera is off. Because
     * the field is static, its value carries over to later instances of this activity in the same
     * process.
     */
    private static String CAMERA_ID = "1";

    /**
     * Set only when onPause stopped an existing helper, so onResume restarts only a camera that
     * this pause stopped.
     */
    private boolean cameraStoppedOnPause;

    /**
     * Computed in init and used for two things: the size of the centred container and the preview
     * size handed to Camera2Helper.
     */
    private int screenWidth;
    private int screenHeight;

    private EarphoneReceiverHelper receiverHelper;

    private final static int TIME_OUT = 2500;
    /**
     * One timestamp shared by the speaker and go buttons, so a tap on either one blocks both for
     * TIME_OUT ms. For example, a speaker tap at 1000 ms followed by a go tap at 3000 ms gives a
     * gap of 2000, which is not above 2500, so the go tap is ignored.
     */
    private final long[] lastTime = {0};

    private AudioManager mAudioManager;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared again in onDestroy, so the flag stays set for as long as this screen exists.
        DoodleActivity.isRoomActivity = true;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_room_preview);
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        mContext = this;

        init();

    }

    private void init() {

        // The earphone receiver is unregistered in onDestroy. The audio mode switches to
        // in-communication, and the volume keys below act on the voice call stream to match.
        receiverHelper = new EarphoneReceiverHelper(this);
        receiverHelper.register();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // The mic level is drawn into progressMic. getNoiseLevel starts the measurement and
        // destoryRecord stops it.
        micCheckUtils = new MicCheckUtils(progressMic);
        // The result arrives later through onGranted, onRefuse or onDenied, which call
        // hasPermission or setViewClick.
        requestPermission();
        setScreenOn();

        UIUtil.notchHeight = ImmersionBar.getNotchHeight(this);
        int[] width_height = UIUtil.getWidthAndHeightToSize(this);
        screenWidth = width_height[0];
        screenHeight = width_height[1];
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.setLayoutParams(layoutParams);

        setSpeakerVoice();

        // The "_video" suffix matches the roomId that gotoRoom stores in RoomUtil. A zeroed row is
        // added only when none exists for this user and room, so entering the same room again does
        // not create a duplicate.
        String roomid = getIntent().getStringExtra("roomId") + "_video";
        String userid = WXClient.getInstance().userId;
        List<ChatNumBean> list = new ChatNumDao(mContext).queryChatNum(userid, roomid);
        if (list.size() == 0) {
            ChatNumBean chatNumBean = new ChatNumBean();
            chatNumBean.setId(null);
            chatNumBean.setUserId(userid);
            chatNumBean.setRoomId(roomid);
            chatNumBean.setLastTime(0L);
            chatNumBean.setNum(0);
            new ChatNumDao(mContext).add(chatNumBean);
        }
    }

    /**
     * The seek bar uses the call stream's range, for example 0 to 7 if the maximum volume is 7,
     * and starts at the current volume.
     */
    private void setSpeakerVoice() {
        int maxVolume = AudioUtil.getInstance(mContext).getCallMaxVolume(); //获取系统最大音量
        int currentVolume = AudioUtil.getInstance(mContext).getCallVolume(); //获取当前值
        viewSpeaker.setMax(maxVolume);
        viewSpeaker.setProgress(currentVolume);
        viewSpeaker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A drag to 0 is pushed back to 1. That setProgress call runs this listener again
                // with 1, which then sets the volume to 1, so the seek bar can never set the call
                // volume to 0.
                if (progress == 0) {
                    viewSpeaker.setProgress(1);
                } else {
                    AudioUtil.getInstance(mContext).setCallVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs after the requested permissions are granted. Case 1 applies the stored settings and
     * starts the preview. Cases 2 and 3 select the camera the user tapped and save it. Case 4
     * turns the mic on, saves it and starts level checking.
     */
    private void hasPermission() {

        if (applyType == 1) {//获取到摄像头和麦克风权限
            setViewClick();
            // start预览
            ivBg.setVisibility(View.GONE);
            // This guard stops a second helper from being built when setViewClick has already
            // started one.
            if (camera2Helper == null) {
                startCamera();
            }
            // settingMic was loaded by the setViewClick call just above.
            if (settingMic) {
                micCheckUtils.getNoiseLevel();
            }
        } else if (applyType == 2) {  //单独摄像头权限 摄像开打状态
            rbFront.setChecked(true);
            CAMERA_ID = "1";
            SPUtil.put(mContext, "setting_camera", CameraId.Front.value());
            // start预览
            startCamera();
            ivBg.setVisibility(View.GONE);

        } else if (applyType == 3) { // 单独摄像头权限 摄像开关状态
            rbBack.setChecked(true);
            CAMERA_ID = "0";
            SPUtil.put(mContext, "setting_camera", CameraId.Back.value());
            // start预览
            startCamera();
            ivBg.setVisibility(View.GONE);

        } else if (applyType == 4) {//麦克风权限(单独)
            switchMic.setChecked(true);
            SPUtil.put(mContext, "setting_mic", true);
            if (micCheckUtils != null) {
                micCheckUtils.getNoiseLevel();
            }
        }
    }

    /**
     * Requests the full camera and microphone set that PermissionStringUtil.perms1 holds.
     */
    private void requestPermission() {
        applyType = 1;
        permissionHelper = PermissionHelper.newInstance(this);
        permissionHelper.setOnRequestPermissionsCallback(this);
        // Every request in this activity uses permission prompt type 1.
        permissionHelper.requestPermissions(PermissionStringUtil.perms1, PermissionStringUtil.PTYPE1);
    }

    /**
     * The system result goes to the base class and then to PermissionHelper, which turns it into
     * the callbacks below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the helper can react when the user returns from the settings screen.
        permissionHelper.onActivityResult(requestCode);
    }

    /**
     * Without permission the controls are still set up. setViewClick first forces the stored
     * camera or mic setting off if its permission is missing.
     */
    @Override
    public void onRefuse() {
        setViewClick();
    }

    @Override
    public void onGranted() {
        hasPermission();
    }


    @Override
    public void onDenied(String[] noPermissions) {
        setViewClick();
    }

    /**
     * Requests again whatever applyType last asked for: both permissions, the camera only, or the
     * mic only.
     */
    @Override
    public void onSettingBackGranted() {
        if (applyType == 1) {
            permissionHelper.requestPermissions(PermissionStringUtil.perms1, PermissionStringUtil.PTYPE1);
        } else if (applyType == 2 || applyType == 3) {
            permissionHelper.requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionStringUtil.PTYPE1);
        } else if (applyType == 4) {
            permissionHelper.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PermissionStringUtil.PTYPE1);
        }

    }

    /**
     * Issues the same request as onSettingBackGranted, whatever the outcome in settings.
     */
    @Override
    public void onSettingBackDenied(String[] noPermissions) {
        if (applyType == 1) {
            permissionHelper.requestPermissions(PermissionStringUtil.perms1, PermissionStringUtil.PTYPE1);
        } else if (applyType == 2 || applyType == 3) {
            permissionHelper.requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionStringUtil.PTYPE1);
        } else if (applyType == 4) {
            permissionHelper.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PermissionStringUtil.PTYPE1);
        }
    }

    /**
     * The helper is built even when CAMERA_ID is "-1". In that case it is never started and the
     * background image is shown in place of the preview.
     */
    private void startCamera() {
        camera2Helper = new Camera2Helper.Builder()
                .cameraListener(this)
                .previewViewSize(new Point(screenWidth, screenHeight))
                .specificCameraId(CAMERA_ID)
                .context(getApplicationContext())
                .previewOn(camera2View)
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        if (CAMERA_ID.equals("-1")) {
            ivBg.setVisibility(View.VISIBLE);
        } else {
            camera2Helper.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only stopped, not released, so onResume can start the same helper again.
        if (camera2Helper != null) {
            camera2Helper.stop();
            cameraStoppedOnPause = true;
        }

        // Speaker test playback is paused with the activity and resumed in onResume.
        PcmPlayer.pausePcm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is not restarted if the user switched it off while the helper existed,
        // because CAMERA_ID is then "-1".
        if (cameraStoppedOnPause && camera2Helper != null && !CAMERA_ID.equals("-1")) {
            camera2Helper.start();
        }
        // Always cleared, so the next pause starts from a clean state.
        cameraStoppedOnPause = false;
        PcmPlayer.rePlayPcm();
    }

    @Override
    protected void onDestroy() {
        // Teardown undoes init: the receiver is unregistered, the camera helper is released and
        // nulled, PCM playback stops and mic recording ends.
        receiverHelper.unRegister();

        DoodleActivity.isRoomActivity = false;

        if (camera2Helper != null) {
            camera2Helper.release();
            camera2Helper = null;
        }
        PcmPlayer.stopPcm();
        micCheckUtils.destoryRecord();
        super.onDestroy();
    }

    /**
     * The speaker and go buttons share the lastTime debounce. Cancel is not debounced.
     */
    @OnClick({R.id.tv_go, R.id.tv_cancel, R.id.tv_speaker})
    public void onViewClicked(View view) {
        long currentTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.tv_speaker: //扬声器
                if (currentTime - lastTime[0] > TIME_OUT) {
                    lastTime[0] = currentTime;
                    // Tapping during playback stops it. Otherwise the label changes and playEnd
                    // restores it, using runOnUiThread because the listener can be called off the
                    // UI thread.
                    if (PcmPlayer.isPlay) {
                        PcmPlayer.stopPcm();
                    } else {
                        tvSpeaker.setText("停止检测");
                        PcmPlayer.playPcm(mContext, new PcmPlayer.PlayListener() {
                            @Override
                            public void playEnd() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvSpeaker.setText("检测");
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case R.id.tv_go:   //进入上课
                if (currentTime - lastTime[0] > TIME_OUT) {
                    lastTime[0] = currentTime;
                    // Mic recording stops before the course check, because on success the activity
                    // leaves for the room.
                    micCheckUtils.destoryRecord();
                    validCourse();  //校验账号 上课
                }
                break;
            case R.id.tv_cancel:  //取消
                finish();
                break;
        }
    }

    /**
     * Applies the stored settings to the widgets and the camera, then installs the click
     * listeners. A missing permission first overwrites its stored setting to off, so the UI cannot
     * show a device as on when it cannot be used.
     */
    private void setViewClick() {
        if (!permissionHelper.checkPermissionGranted(Manifest.permission.CAMERA)) {
            SPUtil.put(mContext, "setting_camera", CameraId.NO.value());
        }

        if (!permissionHelper.checkPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            SPUtil.put(mContext, "setting_mic", false);
        }

        // The defaults apply when nothing is stored yet: mic on and the front camera.
        settingMic = (boolean) SPUtil.get(mContext, "setting_mic", true);
        settingCamera = (int) SPUtil.get(mContext, "setting_camera", CameraId.Front.value());
        switchMic.setChecked(settingMic);
        if (settingMic) {
            micCheckUtils.getNoiseLevel();
        } else {
            micCheckUtils.destoryRecord();
        }

        // Camera off fully releases the helper here. rbClose's listener only stops it.
        if (settingCamera == CameraId.NO.value()) {// 关闭状态
            rbClose.setChecked(true);
            CAMERA_ID = "-1";
            ivBg.setVisibility(View.VISIBLE);
            if (camera2Helper != null) {
                camera2Helper.release();
                camera2Helper = null;
            }
        } else if (settingCamera == CameraId.Front.value()) { //前置状态
            rbFront.setChecked(true);
            CAMERA_ID = "1";
            ivBg.setVisibility(View.GONE);
            SPUtil.put(mContext, "setting_camera", CameraId.Front.value());
            // The first time, this builds and starts a helper. After that, the open helper moves
            // to the new id.
            if (camera2Helper == null) {
                startCamera();
            } else {
                camera2Helper.switchCamera(CAMERA_ID);
            }

        } else if (settingCamera == CameraId.Back.value()) {//后置状态
            rbBack.setChecked(true);
            CAMERA_ID = "0";
            ivBg.setVisibility(View.GONE);
            SPUtil.put(mContext, "setting_camera", CameraId.Back.value());
            if (camera2Helper == null) {
                startCamera();
            } else {
                camera2Helper.switchCamera(CAMERA_ID);
            }
        }

        // Tapping the front camera when it is already active does nothing. Without camera
        // permission the selection goes back to off, applyType becomes 2, and only the camera is
        // requested; a grant then reaches hasPermission case 2, which selects the front camera.
        rbFront.setOnClickListener(view -> {
            if (permissionHelper.checkPermissionGranted(Manifest.permission.CAMERA)) {
                if (!CAMERA_ID.equals("1")) {
                    CAMERA_ID = "1";
                    SPUtil.put(mContext, "setting_camera", CameraId.Front.value());
                    ivBg.setVisibility(View.GONE);
                    if (camera2Helper == null) {
                        startCamera();
                    } else {
                        camera2Helper.switchCamera(CAMERA_ID);
                    }
                }
            } else {
                applyType = 2;
                rbFront.setChecked(false);
                rbClose.setChecked(true);
                permissionHelper.requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionStringUtil.PTYPE1);
            }
        });

        // Same flow as the front button, but for the back camera: id "0", stored as Back, and
        // applyType 3 when the permission is missing.
        rbBack.setOnClickListener(view -> {
            if (permissionHelper.checkPermissionGranted(Manifest.permission.CAMERA)) {
                if (!CAMERA_ID.equals("0")) {
                    CAMERA_ID = "0";
                    SPUtil.put(mContext, "setting_camera", CameraId.Back.value());
                    ivBg.setVisibility(View.GONE);
                    if (camera2Helper == null) {
                        startCamera();
                    } else {
                        camera2Helper.switchCamera(CAMERA_ID);
                    }
                }
            } else {
                applyType = 3;
                rbBack.setChecked(false);
                rbClose.setChecked(true);
                permissionHelper.requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionStringUtil.PTYPE1);
            }
        });

        // Stops the preview without releasing the helper. Because CAMERA_ID is "-1", onResume will
        // not restart it.
        rbClose.setOnClickListener(view -> {
            if (camera2Helper != null) {
                camera2Helper.stop();
            }
            CAMERA_ID = "-1";
            SPUtil.put(mContext, "setting_camera", CameraId.NO.value());
            ivBg.setVisibility(View.VISIBLE);
        });

        // The switch has already toggled when this click runs. If the user turned it on without
        // mic permission, it is switched back off and applyType becomes 4, so a grant reaches
        // hasPermission case 4, which checks the switch again.
        switchMic.setOnClickListener(view -> {
            if (switchMic.isChecked()) {  //开启
                if (permissionHelper.checkPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                    SPUtil.put(mContext, "setting_mic", true);
                    if (micCheckUtils != null) {
                        micCheckUtils.getNoiseLevel();
                    }
                } else {
                    switchMic.setChecked(false);
                    applyType = 4;
                    permissionHelper.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PermissionStringUtil.PTYPE1);
                }
            } else { //关闭
                SPUtil.put(mContext, "setting_mic", false);
                if (micCheckUtils != null) {
                    micCheckUtils.destoryRecord();
                }
            }

        });
    }

    /**
     * Camera callbacks are posted to the UI thread because they change view visibility. An open
     * camera hides the background image, and a close or error shows it.
     */
    @Override
    public void onCameraOpened(CameraDevice cameraDevice, String cameraId, final Size previewSize, final int displayOrientation, boolean isMirror) {
        Log.i(TAG, "onCameraOpened:  previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        runOnUiThread(() -> ivBg.setVisibility(View.GONE));
    }


    @Override
    public void onCameraClosed() {
        Log.i(TAG, "onCameraClosed: ");
        runOnUiThread(() -> ivBg.setVisibility(View.VISIBLE));
    }

    @Override
    public void onCameraError(Exception e) {
        e.printStackTrace();
        runOnUiThread(() -> ivBg.setVisibility(View.VISIBLE));
    }

    /**
     * The volume keys are consumed here so they change the voice call stream without sound or
     * vibration. The seek bar is then set to the new level, and its listener pushes a reading of 0
     * back up to 1, as described above.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                viewSpeaker.setProgress(AudioUtil.getInstance(mContext).getCallVolume()); // 获取当前值
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                viewSpeaker.setProgress(AudioUtil.getInstance(mContext).getCallVolume()); // 获取当前值
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Requires a network connection, then runs the request on the io scheduler and handles the
     * result on the main thread. Code 200 goes on to the media group check. Code 8002 and any
     * other code show a message and finish.
     */
    @SuppressLint("CheckResult")
    public void validCourse() {
        if (!PackageUtil.isNetWork(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.nonet));
            return;
        }

        WXClient.validCourse(getIntent().getStringExtra("roomId"))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> {
                    LogUtils.e("jsj", "validCourse 接口返回：" + str);
                    ResultResp resultResp = JSON.parseObject(str, ResultResp.class);
                    if (resultResp.getCode() == 200) {
                        // A non-empty group list means the account is already in a course
                        // elsewhere, so the user is asked whether to continue. Cancel finishes
                        // this screen. Confirm sends a room sign-out and waits before joining.
                        WxSDK.getMediaGroupList(new GetGroupListCallback() {
                            @Override
                            public void success(ArrayList<CGroupInfo> arrayList) {
                                runOnUiThread(() -> {
                                    // A null list is treated like an empty one and joins at once.
                                    if (arrayList == null || arrayList.size() == 0) {
                                        gotoRoom();
                                    } else {
                                        showCustomPop(mContext, "", "当前账号已在其他设备加入课程，是否继续加入？", new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                finish();
                                            }
                                        }, new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RoomUtil.sendRoomSignOutRq();
                                                startCountDownTime();
                                            }
                                        }, "取消", "确定");
                                    }
                                });
                            }

                            @Override
                            public void error(Object o) {
                                // If the group list cannot be fetched, the user still joins the
                                // room.
                                runOnUiThread(() -> gotoRoom());
                            }
                        });
                    } else if (resultResp.getCode() == 8002) {
                        ToastUtils.showToast(mContext, "课节已结束");
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, resultResp.getErrorMsg());
                        finish();
                    }
                }, e -> {
                    // A null message counts as "" for these checks, so it falls through to the
                    // last branch. Messages containing "Unable to" or "HTTP " map to the
                    // no-network and server-error strings.
                    if (Objects.toString(e.getMessage(), "").contains("Unable to")) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.nonet1));
                    } else if (Objects.toString(e.getMessage(), "").contains("HTTP ")) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Shows a loading dialog for a fixed 15 000 ms (15 * 1000L) after the sign-out request, then
     * closes it and joins. The timer is kept in the app-wide field and set back to null when it
     * finishes.
     */
    final void startCountDownTime() {
        showLoadingDialog(RoomPreviewActivity.this, "");
        WXApp.getInstance.countDownTimerWait = new MyCountDownTimer(15 * 1000L, 15 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                closeLoadingDialog(RoomPreviewActivity.this);
                gotoRoom();
                WXApp.getInstance.countDownTimerWait = null;
            }
        };
        WXApp.getInstance.countDownTimerWait.start();
    }

    /**
     * Copies the launch extras into RoomUtil's static fields, using the same "_video" room id as
     * the ChatNum row made in init. roomType selects the class or meeting screen and defaults to
     * class. Start and end times are converted from strings to long. This screen then finishes, so
     * it is not left on the back stack.
     */
    final void gotoRoom() {
        RoomUtil.roomName = getIntent().getStringExtra("className");
        RoomUtil.role = getIntent().getStringExtra("role");
        RoomUtil.roomType = getIntent().getIntExtra("roomType", RoomUtil.ROOM_TYPE_CLASS);
        RoomUtil.roomId = getIntent().getStringExtra("roomId") + "_video";
        RoomUtil.deliverId = getIntent().getStringExtra("deliverId");
        RoomUtil.userId = WXClient.getInstance().userId;
        RoomUtil.username = WXClient.getInstance().name;

        Intent intent = new Intent();
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
            intent.setClass(mContext, ClassModelActivity.class);
        } else {
            intent.setClass(mContext, MeetingModelActivity.class);
        }
        intent.putExtra("isRoomStage", getIntent().getBooleanExtra("isRoomStage", false));
        intent.putExtra("isRoomMute", getIntent().getBooleanExtra("isRoomMute", false));
        intent.putExtra("startTime", TimeUtils.stringToLong(getIntent().getStringExtra("startTime")));
        intent.putExtra("endTime", TimeUtils.stringToLong(getIntent().getStringExtra("endTime")));
        intent.putExtra("lengthString", getIntent().getStringExtra("lengthString"));
        intent.putExtra("teacherName", getIntent().getStringExtra("teacherName"));
        intent.putExtra("className", getIntent().getStringExtra("className"));
        intent.putExtra("classNumber", getIntent().getStringExtra("classNumber"));
        startActivity(intent);
        finish();
    }


}
