/*
 * Splash screen that decides, after a two second delay, whether the user can be signed in
 * automatically or must be sent to LoginActivity. init reads the saved credentials and logout flag
 * from SPUtil. It then either schedules the delayed message directly or first shows YszcPopup and
 * schedules it only on confirm. The handler checks connectivity, the logout flag and any existing
 * app token, then picks organLogin, userLogin, SignalUtils.signalLogin or gotoLogin. Both login
 * methods run the request on the io scheduler, handle the reply on the main thread, copy the user
 * data into the WXClient singleton and fall back to gotoLogin on failure.
 */
package cn.wx.rtcs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.LoginResp;
import cn.wx.net.bean.OrganLoginResp;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.utils.SignalUtils;
import cn.wx.rtcs.view.YszcPopup;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CustomToast;
import cn.wx.wxboard.utils.GeneralUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StartActivity extends BaseActivity {

    /**
     * Set in init and read by the handler and both login callbacks, so init must run before the
     * delayed message can fire.
     */
    private Context context;
    /**
     * Saved credentials read in init; both are empty strings when nothing was stored, which makes
     * the handler skip userLogin.
     */
    private String strPhone, strPwd;
    /**
     * True when the APPLOGOUT preference holds any non-empty string; a logged-out user is always
     * routed to the login screen by the handler.
     */
    private Boolean isLogout;

    /**
     * Bound to the main looper, so handleMessage and every login call it starts run on the UI
     * thread; it only receives the empty message 0 that init or the popup's confirm posts with a
     * 2000 ms delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Statistics start here rather than in onCreate, so on a first launch they begin only
            // after the popup's confirm has set the authorized state.
            StatService.start(getApplicationContext());

            // Order of checks: online, not logged out, no token and a saved organ runs organLogin
            // even if a phone and password are also stored; being offline or logged out skips
            // every request.
            if (PackageUtil.isNetWork(context) && !isLogout) {
                if (EmptyUtil.isEmpty(WXClient.getInstance().apptoken)) {
                    String organ = (String) SPUtil.get(context, Constant.ORGAN, "");
                    if (EmptyUtil.isNotEmpty(organ)) {
                        organLogin(organ);
                    } else {
                        if (EmptyUtil.isNotEmpty(strPhone) && EmptyUtil.isNotEmpty(strPwd)) {
                            userLogin(strPhone, strPwd);
                        } else {
                            gotoLogin();
                        }
                    }
                } else {
                    // A token already held by WXClient means a session exists in this process, so
                    // no request is made and signalLogin is passed true.
                    SignalUtils.signalLogin(true,StartActivity.this);
                }
            } else {
                gotoLogin();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a launcher MAIN intent opens this activity inside a task that already has a root,
        // finish() closes it; the rest of onCreate still runs, and onDestroy then removes any
        // delayed message init posted.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        init();
    }

    private void init() {
        context = this;
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();//全屏，隐藏导航栏

        ImageView imageView = findViewById(R.id.iv_start_bg);
        int screenWidth = UIUtil.getScreenWidth(context);
        // Height keeps an 826:1500 ratio to the screen width using integer division, e.g. width
        // 1080 gives 892080 / 1500 = 594 pixels; the image is then pinned to the bottom of its
        // RelativeLayout parent.
        int height = 826 * screenWidth / 1500;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView.setLayoutParams(params);

        // SPUtil.get returns a value of the default's type, so each cast matches its default:
        // String for the credentials and logout flag, boolean for the popup flag.
        strPhone = (String) SPUtil.get(context, Constant.USERNAME, "");
        strPwd = (String) SPUtil.get(context, Constant.PASSWORD, "");
        isLogout = EmptyUtil.isNotEmpty((String) SPUtil.get(context, Constant.APPLOGOUT, ""));

        //隐私政策协议
        if ((boolean) SPUtil.get(context, "yszc", false)) {
            // The popup was already accepted on an earlier launch, so the login decision is simply
            // delayed by 2000 ms.
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // The popup cannot be dismissed with back or an outside touch, so the user must go
            // through one of the two listeners below.
            new XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(new YszcPopup(context, new OnCancelListener() {
                        @Override
                        public void onCancel() {/*暂不同意关闭应用*/
                            // Declining closes the splash without scheduling the handler, so no
                            // login is attempted.
                            finish();
                        }
                    }, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {/*同意继续执行*/
                            // Saving the flag first means later launches take the direct delayed
                            // path above; statistics authorization and WXApp init both run before
                            // the same 2000 ms message is posted.
                            SPUtil.put(context, "yszc", true);
                            StatService.setAuthorizedState(getApplicationContext(), true);
                            WXApp.getInstance.init();
                            handler.sendEmptyMessageDelayed(0, 2000);
                        }
                    }))
                    .show();
        }
    }

    /**
     * Every failure path ends here; finish() removes the splash so going back from LoginActivity
     * does not return to it.
     */
    private void gotoLogin() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    private void doOrganLogout() {
    }

    /**
     * Signs in with the device's Android id, a fixed second argument and the saved organ value;
     * the loading dialog shown here is closed first in both callbacks.
     */
    private void organLogin(String organ) {
        showLoadingDialog(this, getString(R.string.loading));
        WXClient.organLogin(PackageUtil.getAndroidId(context), "1", organ)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    closeLoadingDialog(StartActivity.this);

                    // The reply is parsed twice: once as ResultBean to read code and msg, and
                    // again as OrganLoginResp only when the code is "200".
                    ResultBean bean_result = JSON.parseObject(result, ResultBean.class);
                    LogUtils.e("jsj", "接口返回：" + bean_result.getCode());
                    if (bean_result.getCode().equals("200")) {
                        OrganLoginResp organLoginResp = JSON.parseObject(result, OrganLoginResp.class);
                        WXClient.getInstance().username = organLoginResp.getData().getUser().getUsername();
                        WXClient.getInstance().apptoken = organLoginResp.getData().getApp_token();
                        WXClient.getInstance().userId = organLoginResp.getData().getUser().getUuid();
                        // Head path gets the gateway prefix, e.g. a server path "/h.png" becomes
                        // NetConfig.URL_BASE + "/gateway/h.png"; the same string is saved under
                        // HEADPATH below.
                        WXClient.getInstance().headPath = NetConfig.URL_BASE + "/gateway" + organLoginResp.getData().getUser().getHeadPath();
                        WXClient.getInstance().roleId = organLoginResp.getData().getUser().getRoleId();
                        WXClient.getInstance().roleLevel = organLoginResp.getData().getUser().getRoleLevel() + "";
                        WXClient.getInstance().sex = organLoginResp.getData().getUser().getSex();
                        WXClient.getInstance().schoolname = organLoginResp.getData().getUser().getSchoolname();
                        WXClient.getInstance().email = organLoginResp.getData().getUser().getEmail();
                        // The display name falls back to the username when the server name is
                        // empty; that value becomes both WXClient.name and the stored NICKNAME.
                        String name = organLoginResp.getData().getUser().getName();
                        if (EmptyUtil.isEmpty(name)) {
                            name = organLoginResp.getData().getUser().getUsername();
                        }
                        WXClient.getInstance().name = name;

                        // Persisting the organ, username, password and ids lets the next launch
                        // reach organLogin again from the handler.
                        SPUtil.put(context, Constant.ORGAN, organ);
                        SPUtil.put(context, Constant.USERNAME, WXClient.getInstance().username);
                        SPUtil.put(context, Constant.PASSWORD, organLoginResp.getData().getUser().getPassword());
                        SPUtil.put(context, Constant.NICKNAME, name);
                        SPUtil.put(context, Constant.USERID, organLoginResp.getData().getUser().getUuid());
                        SPUtil.put(context, Constant.HEADPATH, NetConfig.URL_BASE + "/gateway" + organLoginResp.getData().getUser().getHeadPath());

                        // Signal login runs only after every WXClient field above has been set.
                        SignalUtils.signalLogin(GeneralUtils.isUriStart(this), this);
                    } else if (bean_result.getCode().equals("2002")) {
                        doOrganLogout();
                        gotoLogin();
                    } else {
                        ToastUtils.showToast(context, bean_result.getMsg());
                        gotoLogin();
                    }
                }, throwable -> {
                    closeLoadingDialog(StartActivity.this);
                    // String.valueOf turns a null message into the text "null", so these contains
                    // checks never throw; "Unable to" selects the no-network toast and "HTTP " the
                    // server error toast.
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        //failure
                        CustomToast.showToastdp(context, getString(R.string.nonet1), 180);
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        //failed
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        //other
                        CustomToast.showToastdp(context, throwable.getMessage(), 180);
                    }
                    // Whatever the error, the user ends on the login screen.
                    gotoLogin();
                });
    }

    /**
     * Phone and password login, used when no organ is saved; unlike organLogin it stores only the
     * nickname, user id and head path, because the credentials it receives were read from SPUtil.
     */
    private void userLogin(String phone, String pwd) {
        showLoadingDialog(this, getString(R.string.loading));
        WXClient.userLogin(phone, pwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Starts as the phone and is replaced by the server name when that is
                    // non-empty, e.g. an empty name leaves the phone as WXClient.name and
                    // NICKNAME, while WXClient.username always stays the phone.
                    String username = phone;
                    closeLoadingDialog(StartActivity.this);

                    ResultBean bean_result = JSON.parseObject(result, ResultBean.class);
                    LogUtils.e("jsj", "userLogin 接口返回：" + bean_result.getCode());
                    if (bean_result.getCode().equals("200")) {
                        LoginResp loginResp = JSON.parseObject(result, LoginResp.class);
                        WXClient.getInstance().username = username;
                        WXClient.getInstance().apptoken = loginResp.getData().getApp_token();
                        WXClient.getInstance().userId = loginResp.getData().getUser().getUuid();
                        WXClient.getInstance().headPath = NetConfig.URL_BASE + "/gateway" + loginResp.getData().getUser().getHeadPath();
                        WXClient.getInstance().roleId = loginResp.getData().getUser().getRoleId();
                        // roleLevel is assigned as returned here, whereas organLogin appends "" to
                        // it.
                        WXClient.getInstance().roleLevel = loginResp.getData().getUser().getRoleLevel();
                        WXClient.getInstance().sex = loginResp.getData().getUser().getSex();
                        WXClient.getInstance().schoolname = loginResp.getData().getUser().getSchoolname();
                        WXClient.getInstance().email = loginResp.getData().getUser().getEmail();
                        String name = loginResp.getData().getUser().getName();
                        if (!EmptyUtil.isEmpty(name)) {
                            username = name;
                        }
                        WXClient.getInstance().name = username;

                        SPUtil.put(context, Constant.NICKNAME, username);
                        SPUtil.put(context, Constant.USERID, loginResp.getData().getUser().getUuid());
                        SPUtil.put(context, Constant.HEADPATH, NetConfig.URL_BASE + "/gateway" + loginResp.getData().getUser().getHeadPath());

                        SignalUtils.signalLogin(GeneralUtils.isUriStart(this),this);
                    } else {
                        ToastUtils.showToast(context, bean_result.getMsg());
                        gotoLogin();
                    }
                }, throwable -> {
                    closeLoadingDialog(StartActivity.this);
                    // The message is checked for null before each contains; a null message falls
                    // through to the last branch, which passes it to the toast as is.
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        ToastUtils.showToast(context, getString(R.string.nonet1));
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, throwable.getMessage());
                    }
                    gotoLogin();
                });
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message keeps the delayed login decision from running after the
        // splash has been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
