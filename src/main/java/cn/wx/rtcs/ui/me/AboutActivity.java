/*
 * Shows the installed version and asks the server for update information as soon as the screen
 * opens. The JSON reply is parsed into versionBean, and isNew is set from it. Results go to a
 * main-thread Handler by message code: 5001 marks a newer build and starts the update at once when
 * it is forced, while 5002 reports the build is current. Tapping the version row runs
 * versionUpdate, which either reports up to date or goes through the install or storage permission
 * checks before doUpdate opens the update popup. Permission answers and returns from system
 * settings come back through the callbacks and end in doUpdate when granted.
 */
package cn.wx.rtcs.ui.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.AboutBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.login.UserRuleActivity;
import cn.wx.rtcs.view.UpdatePop;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AboutActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_version_new)
    ImageView ivVersionNew;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    private Context mContext;
    private static final int REQUEST_PERMISSIONS  = 2;//申请权限
    /**
     * These two storage permissions are requested on releases before O. onPermissionsGranted
     * proceeds only when the granted list has this many entries.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Last parsed server reply. It is null until a successful response, and doUpdate does nothing
     * while it or its data is null.
     */
    private AboutBean versionBean;
    /**
     * True only when a reply with code 200 reports no newer build. A failed or non-200 check
     * leaves it false, so a version tap goes down the update path.
     */
    private boolean isNew=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        mContext =this;
        tvBarTitle.setText(getString(R.string.guanyuwomen));
        tvVersion.setText(PackageUtil.getVersionName(mContext));
        // The check runs on every creation of the screen, not only when the version row is tapped.
        versionCheck();
    }
    private void versionCheck(){
        // Without a network, the check stops before showing the loading dialog, so versionBean
        // stays as it was.
        if(!PackageUtil.isNetWork(mContext)){
            ToastUtils.showToast(mContext,getString(R.string.nonet));
            return;
        }
        showLoadingDialog(AboutActivity.this,getString(R.string.loading));
        // The request runs on an IO thread, and both callbacks run on the main thread, so they can
        // touch views and dialogs directly.
        WXClient.getUpdate(PackageUtil.getAppProcessName(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> {
                        // Reset first, so a reply that is not code 200 leaves the screen treated
                        // as not current.
                        isNew = false;
                        closeLoadingDialog(AboutActivity.this);
                        versionBean = JSON.parseObject(resp,AboutBean.class);
                        if(versionBean.getCode()==200){
                            if(versionBean.getData().isHas_update()){
                                int versionCode = PackageUtil.getVersionCode(AboutActivity.this);
                                // A newer build needs both the has_update flag and a remote
                                // version code above the installed one. Remote 12 against
                                // installed 11 posts 5001, while remote 11 against installed 11
                                // counts as current.
                                if(versionBean.getData().getUpdate_info().getApp_version_code()>versionCode){
                                    isNew = false;
                                    // The marker is posted through the handler, where onDestroy
                                    // can still cancel it before it runs.
                                    handler.sendEmptyMessageDelayed(5001,100);
                                }else{
                                    isNew = true;
                                }
                            }else{
                                isNew = true;
                            }
                        }else{
                            ToastUtils.showToast(mContext,versionBean.getMsg());
                        }
                    }
                    ,(e) -> {
                        closeLoadingDialog(AboutActivity.this);
                        // Error text is matched by substring. Messages containing "Unable to" get
                        // the no-network text, and those containing "HTTP " get the server-error
                        // text. Any other message, including a null one, is shown as is.
                        if(e.getMessage()!=null && e.getMessage().contains("Unable to")){
                            ToastUtils.showToast(mContext,getString(R.string.nonet1));
                        }else if(e.getMessage()!=null && e.getMessage().contains("HTTP ")){
                            ToastUtils.showToast(mContext,getString(R.string.servererror));
                        }else{
                            ToastUtils.showToast(mContext,e.getMessage());
                        }
                    }
                );
    }

    /**
     * Entry point for a version-row tap and for a forced update.
     */
    private void versionUpdate(){
        if(!PackageUtil.isNetWork(mContext)){
            ToastUtils.showToast(mContext,getString(R.string.nonet));
            return;
        }
        // For a current build, only the 5002 message is posted. Otherwise the permission path runs
        // unless a popup created earlier is still showing, which keeps a second popup from
        // opening.
        if(isNew){
            handler.sendEmptyMessageDelayed(5002,100);
        }else{
            if(updatePop ==null){
                requestPermission();
            }else{
                if(!updatePop.isShow){
                    requestPermission();
                }
            }
        }
    }
    /**
     * 启动应用的设置
     *
     */
    private void startInstallPermissionSettingActivity() {
        // Opens the system screen that allows this package to install apps; the result comes back
        // to onActivityResult with request code 10086.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app-settings screen opened after a permanent denial: the update continues
        // only if both storage permissions are now held.
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            if(EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)){
                doUpdate();
            }else{
                ToastUtils.showToast(this,getString(R.string.no_setting_start_premission));
            }

        }
        // Back from the install-permission screen. The check is repeated because the user may have
        // left the setting unchanged. On releases before O, nothing happens here.
        if (requestCode == 10086) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()){
                    doUpdate();
                } else {
                    ToastUtils.showToast(mContext,"请先开启允许安装应用权限才能安装");
                }
            }
        }
    }
    private void requestPermission(){
        // From O on, installing needs the per-app install permission and storage is not checked.
        // Before O, the two storage permissions are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()){
                doUpdate();
            } else {//请求安装未知应用来源的权限
                startInstallPermissionSettingActivity();
            }
        } else {
            if (EasyPermissions.hasPermissions(AboutActivity.this,
                    PERMISSIONS_STORAGE)) {
                doUpdate();
            } else {
                EasyPermissions.requestPermissions(AboutActivity.this,
                        getString(R.string.no_storage_premission
                        ), REQUEST_PERMISSIONS,
                        PERMISSIONS_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        LogUtils.d(TAG,"onPermissionsGranted:" + requestCode + ":" + list.size());

        // A partial grant, such as only one of the two storage permissions, does not start the
        // update.
        if(list !=null && list.size() == PERMISSIONS_STORAGE.length){
            doUpdate();
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        LogUtils.d(TAG,"onPermissionsDenied:" + requestCode + ":" + list.size());
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            // Returning from this dialog's settings screen is handled under
            // DEFAULT_SETTINGS_REQ_CODE in onActivityResult.
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.wenxintishi)
                    .setRationale(R.string.no_storage_premission)
                    .setPositiveButton(R.string.queding)
                    .setNegativeButton(R.string.quxiao)
                    .build()
                    .show();
        }
    }


    private void doUpdate(){
        if(versionBean !=null){
            if(versionBean.getData() !=null){
                // A new popup is built from the current versionBean on every call. It replaces the
                // reference whose isShow versionUpdate and onDestroy check.
                updatePop = new UpdatePop(AboutActivity.this,versionBean);
                // The popup is not focusable and is not dismissed by touches outside it.
                updatePop.setFocusable(false);
                updatePop.setOutsideTouchable(false);
                updatePop.showPop(tvVersion);
            }
        }
    }
    /**
     * Bound to the main looper, so delayed messages run on the UI thread, where they change views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Message 100 runs versionUpdate only while the activity is alive and in the
                // foreground.
                case 100:
                    if(mContext !=null && !AboutActivity.this.isDestroyed() && !AboutActivity.this.isFinishing()){
                        if(PackageUtil.isActivityForeground(mContext, AboutActivity.class.getName())){
                            versionUpdate();
                        }
                    }
                    break;
                case 5001:
                    ivVersionNew.setVisibility(View.VISIBLE);
                    // A forced update starts the update path at once instead of waiting for a tap.
                    if(versionBean.getData().getUpdate_info().getApp_force_update()==1){
                        versionUpdate();
                    }
                    break;
                case 5002:
                    ToastUtils.showToast(mContext,"已是最新版本");
                    ivVersionNew.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    private UpdatePop updatePop =null;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(updatePop!=null && updatePop.isShow){
            updatePop.disMissPop();
        }
        // Drops pending messages, such as a delayed 5001 or 5002, so they do not reach views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // A forced update keeps the page open
        if(versionBean!=null && versionBean.getData()!=null
                && versionBean.getData().getUpdate_info().getApp_force_update()==1){
            // With a forced update, neither branch calls finish, so back is ignored whether or not
            // the popup is showing. In any other case the activity finishes directly, without
            // calling the superclass.
            if(updatePop!=null){
                if(updatePop.isShow){
                    return;
                }
            }
        }else{
            finish();
        }

    }

    private static final int DB_CLICK_TIME = 1000;
    private long dbclickTime = 0;
    @OnClick({R.id.rl_version, R.id.rl_about, R.id.rl_feedback,R.id.iv_bar_back,R.id.rl_yszc})
    public void onClicked(View view) {
        // Taps within 1000 ms of the last accepted tap are dropped, and a dropped tap does not
        // move the window. For example, after a tap accepted at 5000 ms, a tap at 5600 ms is
        // ignored and one at 6100 ms is accepted. The first tap always passes because the stored
        // time starts at 0.
        if(System.currentTimeMillis()-dbclickTime>DB_CLICK_TIME){
            dbclickTime=System.currentTimeMillis();
        }else{
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_yszc:
                Intent intent = new Intent(mContext, UserRuleActivity.class);
                intent.putExtra("isRole",false);
                startActivity(intent);
                break;
            case R.id.rl_version:
                versionUpdate();
                break;
            case R.id.rl_about:
                Intent intent2 = new Intent(mContext, AboutRtcsActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_feedback:
                Intent intent1 = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
