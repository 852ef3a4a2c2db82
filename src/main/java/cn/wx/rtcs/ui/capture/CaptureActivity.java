/*
 * Drives the QR scan screen. On creation it requests camera-related permissions, and once they are
 * granted it inflates the preview layout and starts continuous camera scanning. Decoded text,
 * whether from the camera callback or from an image picked through ChangePhotoActivity, goes to
 * parseResult. That method opens ClassJoinActivity for class-share codes and sends login or device
 * codes to the server through scanQrCode. netChangeStatus keeps an offline flag that causes camera
 * results to be dropped, and a shared WXApp flag stays set while the screen exists.
 */
package cn.wx.rtcs.ui.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.rtcs.Constant;
import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.classs.ClassJoinActivity;
import cn.wx.rtcs.ui.me.ChangePhotoActivity;
import cn.wx.rtcs.utils.permission.OnRequestPermissionsCallback;
import cn.wx.rtcs.utils.permission.PermissionHelper;
import cn.wx.rtcs.utils.permission.PermissionStringUtil;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.config.CameraConfig;
import com.king.zxing.util.CodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class CaptureActivity extends BaseActivity implements OnRequestPermissionsCallback, CameraScan.OnScanResultCallback {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_nonet)
    TextView tvNoNet;

    @BindView(R.id.rl_qr)
    RelativeLayout rlQr;
    @BindView(R.id.rl_noqr)
    RelativeLayout rlNoQr;
    @BindView(R.id.vline)
    View vLine;
    @BindView(R.id.iv_localqr)
    ImageView ivQrLocal;

    private PermissionHelper permissionHelper;
    private boolean isPermission = false;//判断是否初始化了
    private boolean isNoNet = false;//判断是否无网络

    private PreviewView previewView;
    private ViewfinderView viewfinderView;
    private Context mContext;
    private CameraScan mCameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
        // The flag is cleared again in onDestroy, so it is true only while this screen exists.
        WXApp.getInstance.isCaptureActivity = true;
        ImmersionBar.with(this).statusBarColor(R.color.theme).statusBarDarkFont(false).fitsSystemWindows(true).init();
        tvBarTitle.setText(getString(R.string.saoyisao));
        vLine.setVisibility(View.GONE);
        ivQrLocal.setVisibility(View.VISIBLE);
        rlQr.setVisibility(View.VISIBLE);
        rlNoQr.setVisibility(View.GONE);
        // The outcome arrives through onGranted or onSettingBackGranted, which start the camera; a
        // refusal or denial leaves the screen without a preview.
        requestPermission();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//禁止黑屏
    }


    private void requestPermission() {
        permissionHelper = PermissionHelper.newInstance(this);
        permissionHelper.setOnRequestPermissionsCallback(this);
        //申请权限
        permissionHelper.requestPermissions(PermissionStringUtil.perms3, PermissionStringUtil.PTYPE3);
    }

    private void initCapture() {
        // Clears any earlier preview so a second initCapture call does not stack two camera views.
        rlQr.removeAllViews();
        // The view is inflated with no parent so it can be added to rlQr by hand below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_qr, null);
        previewView = view.findViewById(R.id.previewView);
        viewfinderView = view.findViewById(R.id.viewfinderView);
        ImageView ivFlash = view.findViewById(R.id.ivFlash);
        rlQr.addView(view);

        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(true)//                                     设置是否全区域识别
                .setAreaRectRatio(0.8f)//                                    设置识别区域比例，在预览区域裁剪基于此比例的一个矩形进行扫码识别
                .setAreaRectVerticalOffset(0)//                              设置识别区域垂直方向偏移量，为0表示处于中心位置
                .setAreaRectHorizontalOffset(0);  //                               设置识别区域水平方向偏移量，为0表示处于中心位置
        // The scanner needs the previewView inflated just above, so it is built only after that
        // view is in place.
        mCameraScan = new DefaultCameraScan(this, previewView);
        // Image analysis is switched on, so each decoded frame reaches this activity's
        // onScanResultCallback.
        mCameraScan.setOnScanResultCallback(this).setPlayBeep(false)
                .setVibrate(false)//                                                                设置是否震动
                .setCameraConfig(new CameraConfig())//                                    设置相机配置
                .setNeedAutoZoom(true)//                                                    设置无效二维码时，是否自动缩放
                .setNeedTouchZoom(true)
                .setDarkLightLux(45f)//                                                    设置弱光阈值，需要开启光照传感器
                .setBrightLightLux(100f)//                                              设置强光阈值，需要开启光照传感器
                .setOnScanResultCallback(this)
                .setAnalyzer(new MultiFormatAnalyzer(config))//                   设置分析器
                .setAnalyzeImage(true)
                .startCamera();//                                                                 启动预览

    }

    @Override
    public void netChangeStatus(int netType) {
        // NET_NONET counts as offline. While offline, camera results are dropped in
        // onScanResultCallback.
        if (netType == Constant.NET_NONET) {
            // The flag covers camera results only; a picked image goes straight to parseResult,
            // and scanQrCode makes its own connectivity check.
            isNoNet = true;
            tvNoNet.setVisibility(View.VISIBLE);
        } else {
            isNoNet = false;
            tvNoNet.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCameraScan exists only after a permission grant has run initCapture; without this check
        // release would be called on null.
        if (isPermission)
            mCameraScan.release();
        WXApp.getInstance.isCaptureActivity = false;
        rlQr.removeAllViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to the helper, which was registered above as the source of
        // this activity's permission callbacks.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRefuse() {
        isPermission = false;
    }

    @Override
    public void onGranted() {
        isPermission = true;
        initCapture();
    }

    @Override
    public void onDenied(String[] permission) {
        isPermission = false;
    }

    @Override
    public void onSettingBackGranted() {
        isPermission = true;
        initCapture();
    }

    @Override
    public void onSettingBackDenied(String[] permission) {
        isPermission = false;
    }

    /**
     * Sends a login or device code to the server, and sends nothing when PackageUtil reports no
     * network. The request runs on an IO thread and its result is handled on the main thread.
     */
    public void scanQrCode(String qrCode) {
        if (!PackageUtil.isNetWork(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.nonet));
            return;
        }
        WXClient.scanQrCode(qrCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    LogUtils.e("jsj", "scanQrCode 接口返回：" + response);
                    ResultResp bean = JSON.parseObject(response, ResultResp.class);
                    // Any parsed response closes the screen, whether it succeeded or not. A code
                    // of 200 counts as success, and a QR code containing "device_" gets the
                    // upload-list message instead of the login one.
                    if (bean.getCode() == 200) {
                        if (qrCode.contains("device_")) {
                            ToastUtils.showToast(mContext, "已加入上传列表");
                        } else
                            ToastUtils.showToast(mContext, "登录成功");
                    } else {
                        ToastUtils.showToast(mContext, "登录失败");
                    }
                    CaptureActivity.this.finish();
                }, throwable -> {
                    // Objects.toString turns a null message into an empty string, so the contains
                    // checks below do not throw. On a network error the screen stays open.
                    String message = Objects.toString(throwable.getMessage(), "");
                    // A message containing "Unable to" gets the no-network text and one containing
                    // "HTTP " gets the server-error text; any other message is shown as it is.
                    if (message.contains("Unable to")) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.nonet1));
                    } else if (message.contains("HTTP ")) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, message);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first handed to the permission helper, before the request-code checks
        // below.
        permissionHelper.onActivityResult(requestCode);
        // A request code of 0 only shows the cancelled toast and skips the image handling.
        if (requestCode == 0) {
            ToastUtils.showToast(this, "取消了");
            return;
        }
        // This compares resultCode with CHANGE_RESULT, which onClick also uses as the request code for
        // ChangePhotoActivity. The "cutpath" extra holds the image file path.
        if (resultCode == Constant.CHANGE_RESULT) {//选取图片回调
            if (data != null) {
                String picPath = data.getStringExtra("cutpath");
                if (EmptyUtil.isNotEmpty(picPath)) {
                    try {
                        // The file is decoded here on the main thread; only the QR search runs on
                        // the worker thread.
                        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                        asyncThread(() -> {
                            // QR parsing runs off the main thread, and the outcome is posted back
                            // with runOnUiThread because it changes views.
                            String result = CodeUtils.parseCode(bitmap, DecodeFormatManager.QR_CODE_HINTS);
                            runOnUiThread(() -> {
                                if (EmptyUtil.isNotEmpty(result)) {
                                    parseResult(result);
                                } else {
                                    // When no QR is found, the scan area is swapped for the no-QR
                                    // panel and the local-image button and title are hidden;
                                    // doBack reverses exactly these four changes.
                                    rlQr.setVisibility(View.GONE);
                                    rlNoQr.setVisibility(View.VISIBLE);
                                    ivQrLocal.setVisibility(View.GONE);
                                    tvBarTitle.setVisibility(View.GONE);
                                }
                            });

                        });
                    } catch (Exception e) {
                        // This block catches failures in decoding the file and starting the
                        // thread. An exception thrown inside the worker thread does not reach it.
                        e.printStackTrace();
                        rlQr.setVisibility(View.GONE);
                        rlNoQr.setVisibility(View.VISIBLE);
                        ivQrLocal.setVisibility(View.GONE);
                        tvBarTitle.setVisibility(View.GONE);
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void asyncThread(Runnable runnable) {
        // Starts a new, unpooled thread for each call.
        new Thread(runnable).start();
    }

    private void doBack() {
        // When the no-QR panel is showing, back restores the scan view instead of leaving, so a
        // second back is needed to finish.
        if (rlNoQr.getVisibility() == View.VISIBLE) {
            rlQr.setVisibility(View.VISIBLE);
            rlNoQr.setVisibility(View.GONE);
            ivQrLocal.setVisibility(View.VISIBLE);
            tvBarTitle.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_bar_back, R.id.rl_noqr, R.id.iv_localqr, R.id.ivFlash})
    public void onClick(View v) {
        // The title-bar back icon and a tap on the no-QR panel both get doBack's behaviour.
        switch (v.getId()) {
            case R.id.iv_bar_back:
            case R.id.rl_noqr:
                doBack();
                break;
            case R.id.ivFlash:
                break;
            case R.id.iv_localqr:
                // Logs a track event, then opens ChangePhotoActivity with FROM set to 1. Its
                // result comes back through onActivityResult with request code CHANGE_RESULT.
                TrackUtil.sendAppTrack(mContext, TrackUtil.LOGIN_QRLOCAL, "1", "");
                Intent mIntent = new Intent(mContext, ChangePhotoActivity.class);
                mIntent.putExtra("FROM", 1);
                startActivityForResult(mIntent, Constant.CHANGE_RESULT);
                break;
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Empty text shows the cannot-recognise toast, and results while offline are dropped
        // silently; both cases return true. Any other text is parsed and false is returned.
        String text = result.getText();
        if (EmptyUtil.isEmpty(text)) {
            ToastUtils.showToast(mContext, getString(R.string.erweimawufashibie));
            return true;
        } else if (isNoNet) {
            return true;
        }
        parseResult(text);
        return false;
    }

    private void parseResult(String text) {
        // This check comes before the login markers, so text holding both markers goes to class
        // joining.
        if (text.contains("classShare_deliverId=")) {//加入班级
            try {
                // items[1] is the part after the first marker and before any second one, so
                // "abcclassShare_deliverId=42" gives "42". A marker at the very end leaves split
                // with one element, so items[1] throws and the catch shows the cannot-recognise
                // toast.
                String[] items = text.split("classShare_deliverId=");
                String deliverId = items[1];
                Intent intent = new Intent(mContext, ClassJoinActivity.class);
                intent.putExtra("deliverId", deliverId);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(mContext, getString(R.string.erweimawufashibie));
            }
        } else if (text.contains("client_") || text.contains("device_")) {//扫码登录
            // Codes containing client_ or device_ go to the server, and scanQrCode then picks its
            // message by whether device_ is present.
            scanQrCode(text);
        } else {
            ToastUtils.showToast(mContext, getString(R.string.erweimawufashibie));
        }
    }

}
