/*
 * A base activity that styles the status bar on create, reports page start and end to a statistics
 * service in onResume and onPause, and re-registers a network receiver and an SDK connection
 * listener on every resume. Connection events drive a loading dialog and popups, then call empty
 * hooks (netChangeStatus, myDisConnect, reConnectSuc) that subclasses override. One loading
 * dialog, one upload dialog and one popup reference are shared across the show and close helpers,
 * and onDestroy releases all three.
 */
package cn.wx.wxboard.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.listener.ConnectListener;
import cn.wx.net.receiver.NetWorkChangeReceiver;
import cn.wx.view.dialog.LoadingDialog;
import cn.wx.view.dialog.UploadDialog;
import cn.wx.view.pop.CustomLeftPopup;
import cn.wx.view.pop.CustomPopup;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.wxboard.R;
import cn.wx.wxboard.utils.GeneralUtils;

import com.baidu.mobstat.StatService;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class BaseActivity extends AppCompatActivity {

    protected LoadingDialog mLoadingDialog;
    protected UploadDialog mUploadDialog;


    /**
     * The simple class name, used both as the log tag and as the page name passed to the
     * statistics calls.
     */
    public String TAG;
    /**
     * The one tracked popup. Each show method does nothing while it is showing, so a second popup
     * request is dropped instead of stacked.
     */
    private BasePopupView basePopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();

        // Styling is skipped while the static flag DoodleActivity.isRoomActivity is set.
        if (!DoodleActivity.isRoomActivity){//不在房间页面时设置状态栏样式
            ImmersionBar.with(this)
                    .statusBarColor(R.color.theme)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .init();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, TAG);
    }

    /**
     * 异地登录下线
     */
    public void elseDevicesOnLoginToDo() {
        // Posted to the UI thread because passiveLogout calls this from the connection listener.
        // The popup's cancel button runs logOut.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomPopSingleButton(BaseActivity.this, "", "您的账号已在其他设备登录，如非本人操作，请及时修改密码", "我知道了", new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        logOut();
                    }
                });
            }
        });
    }

    /**
     * 重连失败执行
     */
    public void reConnectErrorToDo() {
        // Not posted here, because its only caller in this class already runs on the UI thread via
        // runOnUiThread. The cancel handler finishes every task in getAppTasks and then ends the
        // process.
        showCustomPopSingleButton(this, "", "网络重连失败，请退出应用，检查网络后再次打开", "我知道了", new OnCancelListener() {
            @Override
            public void onCancel() {
                ActivityManager mActivityManager =
                        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                final List<ActivityManager.AppTask> mAppTaskList = mActivityManager.getAppTasks();
                for (ActivityManager.AppTask task : mAppTaskList) {
                    task.finishAndRemoveTask();
                }
                // 退出进程
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }

    public void showLoadingDialog(AppCompatActivity activity, String message) {
        // Proceeds only when GeneralUtils.isAppAlive returns 1 and the activity window is neither
        // finishing nor destroyed.
        if (GeneralUtils.isAppAlive(activity) != 1) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The dialog is built once and reused here. showLoadCancleDialog always builds a fresh
        // cancelable one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, false);
        }
        // A null or empty message is replaced with a default string resource.
        if (EmptyUtil.isEmpty(message)) {
            message = getString(R.string.qingqiuzhong);
        }
        mLoadingDialog.setMessage(message).show();
    }

    public void showLoadCancleDialog(AppCompatActivity activity, String message) {
        if (GeneralUtils.isAppAlive(activity) != 1) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A cancelable dialog is built on each call, replacing any dialog built earlier.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // The old dialog is dismissed before its reference is overwritten, so it does not stay
            // on screen with no way to close it.
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this, true);
        if (EmptyUtil.isEmpty(message)) {
            message = getString(R.string.qingqiuzhong);
        }
        mLoadingDialog.setMessage(message).show();
    }

    /**
     * Closes whichever dialog is current, whether it was built by showLoadingDialog or by
     * showLoadCancleDialog.
     */
    public void closeLoadingDialog(AppCompatActivity activity) {
        if (GeneralUtils.isAppAlive(activity) != 1) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void setScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void clearScreenOn(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Unlike the loading dialogs, this has no isAppAlive check, and the dialog is built with the
     * activity argument. It is reused on later calls.
     */
    public void showUploadDialog(AppCompatActivity activity, int progress) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mUploadDialog == null) {
            mUploadDialog = new UploadDialog(activity);
        }
        mUploadDialog.setProgerss(progress).show();
    }

    /**
     * Only updates progress and never shows the dialog. It does nothing before the first
     * showUploadDialog.
     */
    public void setProgressUploadDialog(int progress) {
        if (mUploadDialog != null) {
            mUploadDialog.setProgerss(progress);
        }
    }

    public void closeUploadDialog(AppCompatActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * Back presses and outside touches do not close this popup. It is passed null listeners, so no
     * callback runs on its button.
     */
    public void showCustomPopSingleButton(Context mContext, String title, String content, String mButtonCancelText) {
        if (basePopupView == null || !basePopupView.isShow()) {
            basePopupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasStatusBar(false)
                    .asCustom(new CustomPopup(mContext, title, content, null, null, false, mButtonCancelText, ""))
                    .show();
        }
    }

    /**
     * Same as the single-button version, but it builds a CustomLeftPopup.
     */
    public void showCustomPopSingleLeftButton(Context mContext, String title, String content, String mButtonCancelText) {
        if (basePopupView == null || !basePopupView.isShow()) {
            basePopupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasStatusBar(false)
                    .hasStatusBar(false)
                    .asCustom(new CustomLeftPopup(mContext, title, content, null, null, false, mButtonCancelText, ""))
                    .show();
        }
    }

    /**
     * 取消点一个 中间点
     */
    public void showCustomPopSingleButton(Context mContext, String title, String content, String mButtonCancelText, OnCancelListener mCancelListener) {
        if (basePopupView == null || !basePopupView.isShow()) {
            basePopupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasStatusBar(false)
                    .asCustom(new CustomPopup(mContext, title, content, mCancelListener, null, false, mButtonCancelText, ""))
                    .show();
        }
    }

    public void showCustomPop(Context mContext, String title, String content) {
        if (basePopupView == null || !basePopupView.isShow()) {
            basePopupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasStatusBar(false)
                    .asCustom(new CustomPopup(mContext, title, content, null, true))
                    .show();
        }
    }

    /**
     * The confirm listener is forwarded to CustomPopup. No cancel button text or listener is
     * given.
     */
    public void showCustomPop(Context mContext, String title, String content, OnConfirmListener mConfirmListener) {
        if (basePopupView == null || !basePopupView.isShow()) {
            basePopupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasStatusBar(false)
                    .asCustom(new CustomPopup(mContext, title, content, mConfirmListener, true))
                    .show();
        }
    }

    public void showCustomPop(Context mContext, String title, String content, OnCancelListener mCancelListener, OnConfirmListener mConfirmListener, String mButtonCancelText, String mButtonConfirmText) {
        if (basePopupView == null || !basePopupView.isShow()) {
            basePopupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasStatusBar(false)
                    .asCustom(new CustomPopup(mContext, title, content, mCancelListener, mConfirmListener, true, mButtonCancelText, mButtonConfirmText))
                    .show();
        }
    }

    /**
     * Same as the overload above, with isVis forwarded to CustomPopup as the last argument.
     */
    public void showCustomPop(Context mContext, String title, String content, OnCancelListener mCancelListener, OnConfirmListener mConfirmListener, String mButtonCancelText, String mButtonConfirmText, boolean isVis) {
        if (basePopupView == null || !basePopupView.isShow()) {
            basePopupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasStatusBar(false)
                    .asCustom(new CustomPopup(mContext, title, content, mCancelListener, mConfirmListener, true, mButtonCancelText, mButtonConfirmText,isVis))
                    .show();
        }
    }

    /**
     * Clearing the reference lets the next show call build a new popup at once.
     */
    public void closeCustomPop() {
        if (basePopupView != null) {
            basePopupView.dismiss();
            basePopupView = null;
        }
    }

    /**
     * The SDK logout runs only when it reports a connection. The login screen of another package
     * is then started by explicit class name, with NEW_TASK and CLEAR_TASK clearing the task it
     * opens into.
     */
    public void logOut() {
        if (WxSDK.isConnect()) {
           WxSDK.logout(null);
        }
        Intent intent = new Intent();
        intent.setClassName("cn.wx.rtcs", "cn.wx.rtcs.ui.login.LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, TAG);
        // Registration happens on every resume and nothing unregisters in onPause. The receiver
        // stays registered while paused until the next resume replaces it, or onDestroy removes
        // it.
        registerConnectReceiver();
    }

    /**
     * Held so it can be unregistered. It is null whenever no receiver from this activity is
     * registered.
     */
    private NetWorkChangeReceiver netWorkChangeReceiver;

    /**
     * 注册connect广播
     */
    private void registerConnectReceiver() {
        // 先注销上次onResume注册的广播，避免重复注册
        unregisterReceiver();
        //监听网络连接改变的广播
        IntentFilter filter = new IntentFilter();
        // Listens for the platform's connectivity-change broadcast.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        netWorkChangeReceiver.setNetChangeListener(new NetWorkChangeReceiver.NetChangeListener() {
            @Override
            public void netStatus(int netStatus) {
                // Forwards the status code from NetWorkChangeReceiver unchanged to the overridable
                // hook.
                netChangeStatus(netStatus);
            }
        });
        registerReceiver(netWorkChangeReceiver, filter);
        // Set again on each resume, with callbacks bound to this activity. Callbacks that touch
        // the UI post their work with runOnUiThread.
        WxSDKManager.setConnectListener(new ConnectListener() {
            @Override
            public void passiveLogout() {
                // elseDevicesOnLoginToDo posts its popup to the UI thread itself, so no wrapping
                // is needed here.
                Log.e(TAG, "ConnectListener passiveLogout。。。。被挤号了");
                elseDevicesOnLoginToDo();
            }

            @Override
            public void elseDevicesOnLogin(String elseAccount, String showName, String deviceCode, int deviceType) {
                Log.e(TAG, "ConnectListener elseDevicesOnLogin。。。。不同设备登录了");
            }

            @Override
            public void elseDevicesOnLogout(String elseAccount, String showName, String deviceCode, int deviceType, int mode) {
                Log.e(TAG, "ConnectListener elseDevicesOnLogout。。。。不同设备退出了");
            }

            @Override
            public void disConnect() {
                Log.e(TAG, "ConnectListener 断线了。。。。");
                // Shows a non-cancelable loading dialog, since showLoadingDialog builds it with
                // false, then calls the subclass hook.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog(BaseActivity.this, "网络重连中...");
                        myDisConnect();
                    }
                });

            }

            @Override
            public void startReConnect() {
                Log.e(TAG, "ConnectListener 开始重连了啊");
            }

            @Override
            public void reConnecting(boolean logined, int tryCount) {
                Log.e(TAG, "ConnectListener 重连中。。。重连第" + tryCount + "次");
            }

            @Override
            public void reConnectSuccess(boolean isLogin) {
                Log.e(TAG, "ConnectListener 重连成功 isLogin=" + isLogin);
                // The dialog opened on disconnect is closed before the subclass hook runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog(BaseActivity.this);
                        reConnectSuc();
                    }
                });


            }

            @Override
            public void reConnectError() {
                //当网络重连失败时回调此方法
                Log.e(TAG, "ConnectListener 重连失败");
                // The reconnect dialog is closed first, then the popup offering to quit the app is
                // shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog(BaseActivity.this);
                        reConnectErrorToDo();
                    }
                });
            }
        });
    }

    /**
     * 网络状态改变   activity需要重写此方法
     */
    public void netChangeStatus(int netStatus) {

    }

    /**
     * activity需要重写此方法  断线
     */
    public void myDisConnect() {

    }

    /**
     * activity需要重写此方法  重连成功
     */
    public void reConnectSuc() {

    }

    /**
     * A private no-argument helper, not the Context method it calls. Nulling the field after
     * unregistering prevents a second unregister, which would throw IllegalArgumentException.
     */
    private void unregisterReceiver() {
        if (netWorkChangeReceiver != null) {
            unregisterReceiver(netWorkChangeReceiver);
            netWorkChangeReceiver = null;
        }
    }

    /**
     * 触摸非输入框的view时隐藏软键盘
     */
    public void setHintKeyboardView(View view) {
        // Installs a touch listener on every view that is not an EditText. Returning false leaves
        // the touch to the view's normal handling. This replaces any OnTouchListener the view
        // already had.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ScreenUtils.hideInput(v);
                    return false;
                }
            });
        }

        // ViewGroups also receive the listener above, and then their children are handled
        // recursively.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setHintKeyboardView(innerView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the screen flag, the receiver, both dialogs and the popup, then calls super
        // last.
        clearScreenOn();
        unregisterReceiver();
        // closeLoadingDialog returns early when the activity is finishing, as it usually is here,
        // so the explicit dismiss below still closes the dialog.
        closeLoadingDialog(this);
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mUploadDialog != null) {
            if (mUploadDialog.isShowing()) {
                mUploadDialog.dismiss();
            }
            mUploadDialog = null;
        }
        if (basePopupView != null) {
            basePopupView.dismiss();
            basePopupView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For touches no view consumed: when some view has focus, the keyboard is hidden and that
        // call's result is returned, so super is reached only when nothing is focused.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
