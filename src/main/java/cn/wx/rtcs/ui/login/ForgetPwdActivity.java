/*
 * Drives a two-step password reset screen: the user enters a phone number and an SMS code, the
 * server checks the code, then the same screen swaps to two password fields and submits the new
 * password, after which it logs in with that password. The current step is tracked only by the
 * text of btnOK: the xiayibu label means the code step and any other label means the password
 * step, and onClick and onBackPressed both branch on it. Text watchers enable btnOK and tvGetCode
 * only while the fields they depend on are non-empty. Each server call subscribes on the io
 * scheduler and observes on the main thread, closes the loading dialog first, then parses the JSON
 * reply and reports failures with a toast.
 */
package cn.wx.rtcs.ui.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.LoginResp;
import cn.wx.net.bean.PhoneInUse;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.SignalUtils;
import cn.wx.rtcs.view.MyEditView;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CustomToast;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/***
 * 忘记密码界面
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.btn_ok)
    RadioButton btnOK;
    @BindView(R.id.et_phone)
    MyEditView etPhone;
    @BindView(R.id.ll_yanzhengma)
    LinearLayout llYanzhengma;
    @BindView(R.id.et_code_reg)
    EditText etCodeReg;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.et_pwd)
    MyEditView etPwd;
    @BindView(R.id.et_pwd1)
    MyEditView etPwd1;

    /**
     * Set to this in init and used as the context for toasts and SPUtil writes inside the network
     * callbacks.
     */
    private Context mContext;

    private String mStrPhone = "";
    private String mStrPwd = "";

    /**
     * Time of the last accepted btnOK action; with CLICK_INTERVAL_TIME it drops repeated submits
     * that come within 5000 ms of it.
     */
    private long clickTime;
    /**
     * While true, the next btnOK press runs at once without checking clickTime; it is set false on
     * that press and set back to true only when returning to the code step.
     */
    private boolean bFirstClick = true;   //防双击
    /**
     * Minimum gap in milliseconds between any two clicks that onClick will handle.
     */
    private static final int DB_CLICK_TIME = 1000;
    private static final int CLICK_INTERVAL_TIME = 5000;
    /**
     * Time of the last click that passed the DB_CLICK_TIME gate; starting at 0 lets the very first
     * click through.
     */
    private long dbclickTime = 0;

    private Drawable drawablesLeft;

    /**
     * Kept so onDestroy can cancel a running countdown, so no tick updates tvGetCode after the
     * activity is destroyed.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init and initListener, because both touch @BindView
        // fields that stay null until binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        ButterKnife.bind(this);
        init();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a code has been sent successfully, hence the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Puts the screen into its first state: the code row visible, the password row hidden, btnOK
     * labelled xiayibu and disabled, and tvGetCode unclickable until a phone number is typed.
     */
    private void init(){
        // 当FitsSystemWindows设置 true 时，会在屏幕最上方预留出状态栏高度的 padding
        ImmersionBar.with(this).statusBarColor(R.color.theme).statusBarDarkFont(false).fitsSystemWindows(true).init();
        mContext = this;

        llYanzhengma.setVisibility(View.VISIBLE);
        llPwd.setVisibility(View.GONE);
        btnOK.setText(getString(R.string.xiayibu));
        btnOK.setEnabled(false);
        btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
        tvBarTitle.setText(getString(R.string.wangjimima));

        mStrPhone = "";
        tvGetCode.setClickable(false);
        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
    }

    /**
     * Registers watchers for the code step only; the password field watchers are added later by
     * setPwdView.
     */
    private void initListener() {
        etPhone.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the phone disables both the submit button and the code request,
                // whatever the code field holds.
                if (s.length() == 0) {
                    btnOK.setEnabled(false);
                    btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                    tvGetCode.setClickable(false);
                    tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
                } else {
                    // tvGetCode becomes clickable again only when its label equals this literal,
                    // so while the countdown shows something like "42s" typing in the phone field
                    // cannot re-enable it.
                    if (tvGetCode.getText().equals("获取验证码")) {
                        tvGetCode.setClickable(true);
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
                    } else {
                        tvGetCode.setClickable(false);
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
                    }

                    // btnOK needs both the phone and the code; for example, a phone with an empty
                    // code leaves it disabled.
                    if (etPhone.getView().length() > 0 && etCodeReg.getText().length() > 0) {
                        btnOK.setEnabled(true);
                        btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
                    } else {
                        btnOK.setEnabled(false);
                        btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                    }
                }
            }
        });

        etCodeReg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the code always disables btnOK; a non-empty code enables it only if the
                // phone is also filled in, and otherwise leaves the current state unchanged.
                if (s.length() == 0) {
                    btnOK.setEnabled(false);
                    btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                } else {
                    if (etPhone.getText().length() > 0 && etCodeReg.getText().length() > 0) {
                        btnOK.setEnabled(true);
                        btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                }
            }
        });
    }

    //发送验证码
    private void getRegCode(){
        // Checks run in order (network, empty phone, number format and length) and each failure
        // shows a toast and returns before any request is made.
        if (!PackageUtil.isNetWork(this)) {
            CustomToast.showToast(mContext, getString(R.string.nonet));
            return;
        }
        String strPhone = etPhone.getText().toString();
        if (EmptyUtil.isEmpty(strPhone)) {
            CustomToast.showToast(mContext, getString(R.string.inputphone));
            return;
        }
        // Both tests must pass; a 10-character number fails the length test even if isMobileNO
        // accepts it.
        if (PackageUtil.isMobileNO(strPhone) && strPhone.length() >= 11) {
            getForgetPassCode(strPhone);
        } else {
            CustomToast.showToast(mContext, getString(R.string.inputokphone));
            return;
        }
    }

    //验证码获取倒计时
    private void setButtonCountDownTimerReg() {
        // Runs only while tvGetCode is still clickable, so the timer is not started a second time
        // once the button has been disabled.
        if (tvGetCode.isClickable()) {
            tvGetCode.setClickable(false);
            // Counts down 60 seconds in 1-second ticks.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59 700 ms left shows "59s".
                    int leftTime = (int) (millisUntilFinished / 1000);
                    tvGetCode.setText(leftTime + "s");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the label, background and clickability are restored
                    // so another code can be requested.
                    tvGetCode.setText(getString(R.string.huoquyanzhengma));
                    tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
                    tvGetCode.setClickable(true);
                }
            };
            countDownTimer.start();
        }
    }

    //下一步，验证验证码是否正确
    private void doCheckYZM(){
        // Repeats the phone checks of getRegCode, with the format test inverted so a failure
        // returns early, then also requires a non-empty code before the server is asked to verify
        // it.
        if (!PackageUtil.isNetWork(this)) {
            CustomToast.showToast(mContext, getString(R.string.nonet));
            return;
        }
        String strPhone = etPhone.getText();
        if (EmptyUtil.isEmpty(strPhone)) {
            CustomToast.showToast(mContext, getString(R.string.inputphone));
            return;
        }
        if (!PackageUtil.isMobileNO(strPhone) || strPhone.length() < 11) {
            CustomToast.showToast(mContext, getString(R.string.inputokphone));
            return;
        }

        String strCode = etCodeReg.getText().toString();
        if (EmptyUtil.isEmpty(strCode)) {
            CustomToast.showToast(mContext, getString(R.string.inputyanzhengma));
            return;
        }

        checkForgetPasswordCode(strPhone, strCode);
    }

    //设置输入密码界面
    private void setPwdView(){
        // Called only after the server accepts the code; btnOK starts disabled until both password
        // fields have text.
        btnOK.setText(getString(R.string.wancheng));
        btnOK.setEnabled(false);
        btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);

        etPwd.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing this field disables btnOK; a non-empty value enables it only if the
                // other password field also has text.
                if (s.length() == 0) {
                    btnOK.setEnabled(false);
                    btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                } else {
                    if (etPwd.getText().length() > 0 && etPwd1.getText().length() > 0) {
                        btnOK.setEnabled(true);
                        btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                }
            }
        });

        etPwd1.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the etPwd watcher, so the button state depends on both fields whichever
                // one changes.
                if (s.length() == 0) {
                    btnOK.setEnabled(false);
                    btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                } else {
                    if (etPwd.getText().length() > 0 && etPwd1.getText().length() > 0) {
                        btnOK.setEnabled(true);
                        btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                }
            }
        });
    }

    //修改密码
    private void doModifyPwd(){
        // Runs the network check, then the match check, then the length check, and submits only if
        // all pass.
        if (!PackageUtil.isNetWork(this)) {
            CustomToast.showToast(mContext, getString(R.string.nonet));
            return;
        }


        // etCodeReg is not cleared when the step changes, so the code verified earlier is sent
        // again with the new password.
        String strPwd = etPwd.getText();
        String strPwd1 = etPwd1.getText();
        // For example, "abc123" and "abc124" stop here with the mismatch toast.
        if (!strPwd.equals(strPwd1)) {
            CustomToast.showToast(mContext, getString(R.string.twoinputerr));
            return;
        }

        // Passwords shorter than 6 characters are rejected; "12345" fails and "123456" passes.
        if (strPwd.length() < 6 || strPwd1.length() < 6) {
            CustomToast.showToast(mContext, getString(R.string.mimaguize));
            return;
        }

        //修改密码操作
        forgetPassUpdate(etPhone.getText(), strPwd, etCodeReg.getText().toString());
    }

    //返回到上一步操作
    private void doBack(){
        // Returns to the code step on the device alone, with no server call; the phone and code
        // stay filled, which is why btnOK is re-enabled here.
        llYanzhengma.setVisibility(View.VISIBLE);
        llPwd.setVisibility(View.GONE);
        // The password fields are cleared so a later return to the password step starts empty.
        etPwd.getView().setText("");
        etPwd1.getView().setText("");
        btnOK.setText(getString(R.string.xiayibu));
        btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
        btnOK.setEnabled(true);
        // Uses the same label test as the phone watcher, so a countdown still running keeps
        // tvGetCode disabled.
        if (tvGetCode.getText().equals("获取验证码")) {
            tvGetCode.setClickable(true);
            tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
        } else {
            tvGetCode.setClickable(false);
            tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
        }
    }

    @Override
    public void onBackPressed() {
        // On the code step the screen closes; on the password step it goes back one step and
        // resets bFirstClick so the first btnOK press there is not held back by the clickTime set
        // on the password step.
        if (btnOK.getText().equals(getString(R.string.xiayibu))) {     //返回上一页
            finish();
        }else {     //返回上一步
            bFirstClick = true;
            doBack();
        }
    }

    /**
     * Handles the back icon, btnOK and tvGetCode through ButterKnife; every click first passes the
     * 1000 ms gate, for example clicks at 0 ms and 800 ms run only the first, and a click at 1200
     * ms runs.
     */
    @OnClick({R.id.iv_bar_back, R.id.btn_ok, R.id.tv_get_code})
    public void onClick(View view) {
        //避免双击操作
        long currentTime = System.currentTimeMillis();
        if (currentTime - dbclickTime > DB_CLICK_TIME) {
            dbclickTime = currentTime;
            switch (view.getId()) {
                case R.id.iv_bar_back:
                    // Behaves the same as onBackPressed.
                    if (btnOK.getText().equals(getString(R.string.xiayibu))) {     //返回上一页
                        finish();
                    }else {     //返回上一步
                        bFirstClick = true;
                        doBack();
                    }
                    break;

                case R.id.btn_ok:
                    //1  下一步 /完成
                    if (btnOK.getText().equals(getString(R.string.xiayibu))) {    //下一步
                        // The first btnOK press on a step runs at once and records clickTime.
                        if(bFirstClick){
                            bFirstClick = false;
                            clickTime = System.currentTimeMillis();
                            doCheckYZM();
                        }else {
                            // A later press runs only after more than 5000 ms; if a check at 0 ms
                            // gets a wrong-code reply, a retry at 3000 ms is ignored with no
                            // message and one at 5200 ms runs.
                            if(System.currentTimeMillis()- clickTime> CLICK_INTERVAL_TIME){
                                clickTime = System.currentTimeMillis();
                                doCheckYZM();
                            }
                        }
                    } else {    //修改
                        // Since bFirstClick is still false after the code check, a submit here
                        // within 5000 ms of the accepted check press is ignored.
                        if(bFirstClick){
                            bFirstClick = false;
                            clickTime = System.currentTimeMillis();
                            doModifyPwd();
                        }else {
                            if(System.currentTimeMillis()- clickTime> CLICK_INTERVAL_TIME){
                                clickTime = System.currentTimeMillis();
                                doModifyPwd();
                            }
                        }
                    }
                    break;

                case R.id.tv_get_code:
                    // The code request is limited only by the 1000 ms gate, not by the
                    // CLICK_INTERVAL_TIME throttle.
                    getRegCode();
                    break;
            }
        }
    }

    /**
     * 接口请求  手机号是否已注册
     */
    private void getPhoneIsUse(String strPhone){
        // Asks the server whether the number is registered: on code 200, data "1" gives a
        // registered toast and any other value goes on to request a code.
        showLoadingDialog(this, getString(R.string.loading));
        WXClient.phoneIsUse(strPhone)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            closeLoadingDialog(this);
                            LogUtils.e("jsj","getPhoneIsUse 接口返回："+response);
                            // PhoneInUse exposes a numeric code, compared with 200 as an int,
                            // while the ResultBean replies below compare the code with the string
                            // "200".
                            PhoneInUse phoneInUse = JSON.parseObject(response,PhoneInUse.class);
                            if (phoneInUse.getCode()==200){    //成功
                                if (phoneInUse.getData().equals("1")) {     //已注册
                                    ToastUtils.showToast(mContext,getString(R.string.shoujihaomayizhuce));
                                }else {     //未注册----发送验证码
                                    getForgetPassCode(strPhone);
                                }
                            }else {
                                // A failure message containing either zhanghaobucunzai string
                                // shows the shoujihaomaweizhuce toast; any other message is shown
                                // as the server sent it.
                                if (phoneInUse.getMsg().contains(getString(R.string.zhanghaobucunzai)) ||phoneInUse.getMsg().contains(getString(R.string.zhanghaobucunzai1))){
                                    ToastUtils.showToast(mContext,getString(R.string.shoujihaomaweizhuce));
                                }else {
                                    ToastUtils.showToast(mContext,phoneInUse.getMsg());
                                }
                            }
                        },
                        throwable -> {
                            closeLoadingDialog(this);
                            // Errors are sorted by message text: "Unable to" gives nonet1, "HTTP "
                            // gives servererror, and anything else, including a null message,
                            // falls through to showing the message directly.
                            if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                                ToastUtils.showToast(mContext, getString(R.string.nonet1));
                            } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                                ToastUtils.showToast(mContext, getString(R.string.servererror));
                            } else {
                                ToastUtils.showToast(mContext,throwable.getMessage());
                            }
                        });
    }

    /**
     * 获取忘记密码验证码
     */
    private void getForgetPassCode(String strPhone){
        // Requests the reset code; on success it greys tvGetCode, starts the countdown and
        // confirms with a toast, and on failure it restores the normal background so the user can
        // try again.
        showLoadingDialog(this, getString(R.string.loading));
        WXClient.getForgetPassCode(strPhone)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            closeLoadingDialog(this);
                            LogUtils.e("jsj","接口返回："+response);
                                ResultBean resultBean = JSON.parseObject(response,ResultBean.class);
                                if (resultBean.getCode().equals("200")) {    //调用成功
                                    tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
                                    //验证码获取倒计时
                                    setButtonCountDownTimerReg();
                                    ToastUtils.showToast(mContext,getString(R.string.yanzhengmafasongchenggong));
                                }else {
                                    tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
                                    // This branch matches the whole message exactly, while the
                                    // branch below matches substrings.
                                    if (resultBean.getMsg().equals("手机号码格式错误")) {
                                        ToastUtils.showToast(mContext,getString(R.string.inputokphone));
                                    }else if (resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai)) ||resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai1))){
                                        ToastUtils.showToast(mContext,getString(R.string.shoujihaomaweizhuce));
                                    }else {
                                        ToastUtils.showToast(mContext,resultBean.getMsg());
                                    }
                                }
                        },
                        throwable -> {
                            closeLoadingDialog(this);
                            // Uses the same message-based error sorting as getPhoneIsUse.
                            if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                                ToastUtils.showToast(mContext, getString(R.string.nonet1));
                            } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                                ToastUtils.showToast(mContext, getString(R.string.servererror));
                            } else {
                                ToastUtils.showToast(mContext,throwable.getMessage());
                            }
                        });
    }

    /**
     * 验证忘记密码验证码
     */
    private void checkForgetPasswordCode(String strPhone, String strCode){
        // Asks the server to verify the code; only a "200" reply moves the screen to the password
        // step.
        showLoadingDialog(this, getString(R.string.loading));
        WXClient.checkForgetPasswordCode(strPhone, strCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            closeLoadingDialog(this);
                            LogUtils.e("jsj","接口返回："+response);
                                ResultBean resultBean = JSON.parseObject(response,ResultBean.class);
                                if (resultBean.getCode().equals("200")) {    //调用成功
                                    llYanzhengma.setVisibility(View.GONE);
                                    llPwd.setVisibility(View.VISIBLE);
                                    // Changing the label to wancheng is what makes onClick and
                                    // onBackPressed treat the screen as the password step from
                                    // here on.
                                    btnOK.setText(getString(R.string.wancheng));
                                    setPwdView();
                                }else {
                                    // On any other code the screen stays on the code step and
                                    // shows the server message.
                                    ToastUtils.showToast(mContext,resultBean.getMsg());
                                }
                        },
                        throwable -> {
                            closeLoadingDialog(this);
                            if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                                ToastUtils.showToast(mContext, getString(R.string.nonet1));
                            } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                                ToastUtils.showToast(mContext, getString(R.string.servererror));
                            } else {
                                ToastUtils.showToast(mContext,throwable.getMessage());
                            }
                        });
    }

    /**
     * 手机号 + 密码登录
     */
    private void userLogin(String strPhone, String strPwd){
        // Logs in with the new password; on "200" it parses the same reply again as LoginResp to
        // read the session data.
        showLoadingDialog(this, getString(R.string.dengluing));
        WXClient.userLogin(strPhone, strPwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            closeLoadingDialog(this);
                            LogUtils.e("jsj","userLogin 接口返回");

                            ResultBean resultBean = JSON.parseObject(response,ResultBean.class);
                            if (resultBean.getCode().equals("200")) {    //调用成功
                                LoginResp resp = JSON.parseObject(response,LoginResp.class);
                                // Copies the session fields into the WXClient singleton; these
                                // lines expect getData() and getUser() to be present in a
                                // successful reply.
                                WXClient.getInstance().username = strPhone;
                                WXClient.getInstance().apptoken = resp.getData().getApp_token();
                                WXClient.getInstance().userId = resp.getData().getUser().getUuid();
                                // The head path from the server is prefixed with
                                // NetConfig.URL_BASE plus "/gateway" to form the stored path.
                                WXClient.getInstance().headPath = NetConfig.URL_BASE + "/gateway" + resp.getData().getUser().getHeadPath();
                                WXClient.getInstance().roleId = resp.getData().getUser().getRoleId();
                                WXClient.getInstance().roleLevel = resp.getData().getUser().getRoleLevel();
                                WXClient.getInstance().sex = resp.getData().getUser().getSex();
                                WXClient.getInstance().schoolname = resp.getData().getUser().getSchoolname();
                                WXClient.getInstance().email = resp.getData().getUser().getEmail();

                                // An empty name falls back to the phone number, so the stored
                                // nickname is never empty.
                                String strNickName = resp.getData().getUser().getName();
                                if (EmptyUtil.isEmpty(strNickName)) {
                                    strNickName = strPhone;
                                }
                                WXClient.getInstance().name = strNickName;
                                // Saves the credentials and profile values through SPUtil and sets
                                // APPLOGOUT to an empty string before the signal login starts.
                                SPUtil.put(mContext, Constant.USERNAME, strPhone);
                                SPUtil.put(mContext, Constant.PASSWORD, strPwd);
                                SPUtil.put(mContext, Constant.NICKNAME, strNickName);
                                SPUtil.put(mContext, Constant.USERID, resp.getData().getUser().getUuid());
                                SPUtil.put(mContext, Constant.HEADPATH, NetConfig.URL_BASE + "/gateway" + resp.getData().getUser().getHeadPath());
                                SPUtil.put(mContext,Constant.APPLOGOUT,"");

                                SignalUtils.signalLogin(this);
                            }else if (resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai)) ||resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai1))){
                                ToastUtils.showToast(mContext,getString(R.string.shoujihaomaweizhuce));
                            } else {
                                ToastUtils.showToast(mContext,resultBean.getMsg());
                            }
                        },
                        throwable -> {
                            closeLoadingDialog(this);
                            // Uses the same message-based error sorting as the other requests.
                            if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                                ToastUtils.showToast(mContext, getString(R.string.nonet1));
                            } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                                ToastUtils.showToast(mContext, getString(R.string.servererror));
                            } else {
                                ToastUtils.showToast(mContext,throwable.getMessage());
                            }
                        });
    }

    /**
     * 修改忘记密码
     */
    private void forgetPassUpdate(String strPhone, String strPwd, String strCode){
        // Submits the phone, new password and verified code; on "200" it saves the password and
        // chains straight into userLogin with the same phone and password.
        showLoadingDialog(this, getString(R.string.loading));
        WXClient.forgetPassUpdate(strPhone, strPwd, strCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            closeLoadingDialog(this);
                            LogUtils.e("jsj","forgetPassUpdate 接口返回："+response);
                            ResultBean resultBean = JSON.parseObject(response,ResultBean.class);
                            if (resultBean.getCode().equals("200")) {    //调用成功
                                CustomToast.showToast(mContext, getString(R.string.xiugaichenggong));
                                SPUtil.put(mContext, Constant.PASSWORD, strPwd);
                                //修改成功后直接调用登录
                                userLogin(strPhone, strPwd);
                            }else {
                                // A message equal to the yanzhengmacuowu string is shown using the
                                // local copy of that string; any other message is shown as sent.
                                if (resultBean.getMsg().equals(getString(R.string.yanzhengmacuowu))){
                                    ToastUtils.showToast(mContext,getString(R.string.yanzhengmacuowu));
                                }else {
                                    ToastUtils.showToast(mContext,resultBean.getMsg());
                                }
                            }
                        },
                        throwable -> {
                            closeLoadingDialog(this);
                            // Uses the same message-based error sorting as the other requests; the
                            // screen stays on the password step so the user can resubmit.
                            if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                                ToastUtils.showToast(mContext, getString(R.string.nonet1));
                            } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                                ToastUtils.showToast(mContext, getString(R.string.servererror));
                            } else {
                                ToastUtils.showToast(mContext,throwable.getMessage());
                            }
                        });
    }
}
