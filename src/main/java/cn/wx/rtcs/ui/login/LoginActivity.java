/*
 * Runs the sign-in screen, which has three paths: phone-and-password login, phone registration
 * with an SMS code, and login through an organization picked from a dropdown. Taps reach onClick,
 * which drops repeats within one second and dispatches to tab switches, field checks and the
 * network calls on WXClient. Each call runs on an RxJava IO thread, delivers its result on the
 * main thread, and is held in one CompositeDisposable that onDestroy clears. On success, user
 * fields go into the WXClient singleton and SharedPreferences before SignalUtils.signalLogin. The
 * confirm button's label is what tells login mode from register mode.
 */
package cn.wx.rtcs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.LoginResp;
import cn.wx.net.bean.OrganLoginResp;
import cn.wx.net.bean.PhoneInUse;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.login.adapter.JGAdapter;
import cn.wx.rtcs.utils.SignalUtils;
import cn.wx.rtcs.view.MyEditView;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CustomToast;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.vline)
    View VLine;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.v_login)
    View vLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.v_register)
    View vRegister;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.ll_login)
    LinearLayout LlLogin;
    @BindView(R.id.et_reg_phone)
    MyEditView etRegPhone;
    @BindView(R.id.et_code_reg)
    EditText etCodeReg;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_reg_pwd)
    MyEditView etRegPwd;
    @BindView(R.id.et_reg_pwd1)
    MyEditView etRegPwd1;
    @BindView(R.id.ll_rule)
    LinearLayout LlRule;

    //机构div
    @BindView(R.id.rl_jg)
    RelativeLayout RlJigou;
    @BindView(R.id.tv_jgname)
    TextView tvJGName;
    @BindView(R.id.meallayout)
    RelativeLayout meallayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_jgdl)
    TextView tvJGDL;
    @BindView(R.id.ll_jigou)
    LinearLayout LlJigou;
    @BindView(R.id.tv_tzjgdl)
    TextView tvJumpTojgdl;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_phone)
    MyEditView etPhone;
    @BindView(R.id.et_pwd)
    MyEditView etPwd;
    @BindView(R.id.ll_reg_yzm)
    LinearLayout llRegYzm;
    @BindView(R.id.cb_rule)
    CheckBox cbRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    /**
     * Shared by both tabs; its label, set by doTabLogin or doTabRegister, is read by doConfirm and
     * the register password watchers to decide the current mode.
     */
    @BindView(R.id.btn_confirm)
    RadioButton btnConfirm;
    /**
     * Only shown and hidden with the organization toggle in onClick; it has no click handling
     * here.
     */
    @BindView(R.id.btn_confirm1)
    RadioButton btnConfirm1;
    @BindView(R.id.tv_forgetpwd)
    TextView tvForgetpwd;

    private Context context;
    /**
     * True while the organization dropdown is collapsed and ivRight shows the down arrow;
     * doSelectJG and the list item click keep the two in step.
     */
    private boolean isRight = true;//关闭
    private JGAdapter adapter;
    /**
     * When true, the next confirm tap runs at once without the five-second check; the tab switches
     * in onClick set it back to true.
     */
    private boolean bFirstClick = true;//首次点击登录
    /**
     * Time of the last confirm tap that actually ran a login or register attempt, used by
     * doConfirm's five-second throttle.
     */
    private long clickTime;
    /**
     * Time of the last tap onClick accepted; starting at zero lets the very first tap through.
     */
    private long dbclickTime = 0L;
    private static final int CLICK_INTERVAL_TIME = 5000; //两次点击的时间间隔-5000毫秒
    private static final int DB_CLICK_TIME = 1000; //两次点击的时间间隔-1000毫秒
    /**
     * Holds every network subscription so that onDestroy can drop pending callbacks before they
     * touch views that are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept as a field so doTabRegister and onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer regTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before init, because init and every later method use the bound
        // fields straight away.
        ButterKnife.bind(this);
        init();
        initEvents();

        // Runs after init because context is only assigned there; before that call the field is
        // null.
        TrackUtil.sendAppTrack(context, TrackUtil.LOGIN_SHOW,"1","");
    }

    private void init() {
        // Must come first, since doTabLogin below reads SharedPreferences through this field.
        context = this;

        VLine.setVisibility(View.GONE);
        vLogin.setVisibility(View.VISIBLE);
        LlLogin.setVisibility(View.VISIBLE);
        vRegister.setVisibility(View.GONE);
        llRegYzm.setVisibility(View.GONE);
        btnConfirm.setText(getString(R.string.denglu));
        // Starts disabled; doTabLogin turns it back on when stored or typed credentials fill both
        // fields.
        btnConfirm.setEnabled(false);
        btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom_enable);
        ivBarBack.setVisibility(View.GONE);
        // init runs before initEvents, so the setText calls inside doTabLogin do not fire the text
        // watchers on first display; doTabLogin therefore sets the button state itself.
        doTabLogin();

    }

    private void initEvents() {
        // The button state changes only in the two branches below: clearing either login field
        // disables it, and it is enabled once both fields have text.
        etPhone.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field also puts focus back on it so the user can type again at
                // once.
                if (s.length() == 0) {
                    btnConfirm.setEnabled(false);
                    btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                    etPhone.getView().requestFocus();

                } else if (etPhone.getText().length() > 0 && etPwd.getText().length() > 0) {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom);
                }
            }
        });

        etPwd.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    btnConfirm.setEnabled(false);
                    btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                    etPwd.getView().requestFocus();
                } else if (etPhone.getText().length() > 0 && etPwd.getText().length() > 0) {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom);
                }
            }
        });

        // Reacts only while the register tab is shown, so login-mode edits elsewhere do not touch
        // the get-code control or the confirm button.
        etRegPhone.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (vRegister.isShown()) {
                    if (s.length() == 0) {
                        btnConfirm.setEnabled(false);
                        btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                        tvGetCode.setClickable(false);
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcircle_pressed);
                    } else {
                        // During a countdown the label reads like "45s", so it differs from this
                        // literal and the control stays unclickable until onFinish or
                        // doTabRegister restores the label.
                        if (tvGetCode.getText().equals("获取验证码")) {
                            tvGetCode.setClickable(true);
                            tvGetCode.setBackgroundResource(R.drawable.bg_yzmcircle_normal);
                        } else {
                            tvGetCode.setClickable(false);
                            tvGetCode.setBackgroundResource(R.drawable.bg_yzmcircle_pressed);
                        }

                        // In register mode the confirm button needs both a phone number and a
                        // code; the password fields are checked later in doRegister.
                        if (etRegPhone.getView().length()>0 && etCodeReg.getText().length() > 0) {
                            btnConfirm.setEnabled(true);
                            btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom);
                        }else{
                            btnConfirm.setEnabled(false);
                            btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                        }
                    }
                }

            }
        });

        // Same rule as the phone watcher: clearing the code disables confirm, and the button is
        // enabled only when phone and code both have text.
        etCodeReg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (vRegister.isShown()) {
                    if (s.length() == 0) {
                        btnConfirm.setEnabled(false);
                        btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                    } else if (etRegPhone.getText().length() > 0 && etCodeReg.getText().length() > 0) {
                        btnConfirm.setEnabled(true);
                        btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                }
            }
        });

        etRegPwd.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when the confirm label is the register label and the register tab is
                // visible; enabling here looks at the two password fields alone, not at phone or
                // code.
                if (btnConfirm.getText().equals(getString(R.string.zhuce))) {
                    if (vRegister.isShown()) {
                        if (s.length() == 0) {
                            btnConfirm.setEnabled(false);
                            btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                        } else if (etRegPwd.getText().length() > 0 && etRegPwd1.getText().length() > 0) {
                            btnConfirm.setEnabled(true);
                            btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom);
                        }
                    }
                }
            }
        });

        // Mirrors the first password watcher so that typing in either password box updates the
        // button the same way.
        etRegPwd1.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (btnConfirm.getText().equals(getString(R.string.zhuce))) {
                    if (vRegister.isShown()) {
                        if (s.length() == 0) {
                            btnConfirm.setEnabled(false);
                            btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                        } else if (etRegPwd.getText().length() > 0 && etRegPwd1.getText().length() > 0) {
                            btnConfirm.setEnabled(true);
                            btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom);
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取注册验证码
     */
    private void getRegCode() {
        // Validation for the get-code tap: empty number, bad format, then no network, each
        // stopping with a toast; only a number that passes all three goes on to the availability
        // check.
        String phone = etRegPhone.getText ();
        if (EmptyUtil.isEmpty(phone)) {
            CustomToast.showToast (context,getString(R.string.inputphone));
            return;
        }
        if (! PackageUtil.isMobileNO(phone)) {
            CustomToast.showToast (context,getString(R.string.inputokphone));
            return;
        }
        if (! PackageUtil.isNetWork(this)) {
            CustomToast.showToast (context,getString(R.string.nonet));
            return;
        }
        // The code is not asked for here; getPhoneIsUse first checks whether the number is already
        // registered and calls getRegCode(String) only when it is free.
        getPhoneIsUse(phone);
    }

    /**
     * 注册获取验证码按钮的倒计时
     */
    private void setButtonCountDownTimerReg() {

        // The background is set to pressed even when the guard below skips, so a repeat call never
        // shows the control as active.
        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcircle_pressed);

        // The clickable flag guards against a second timer: once set false here it is only
        // restored by onFinish or doTabRegister.
        if (tvGetCode.isClickable()) {
            tvGetCode.setClickable(false);

            // Counts 60 seconds in 1-second ticks; each tick shows whole seconds left, for example
            // 45300 ms left gives 45300 / 1000 = 45 and the label "45s".
            regTimer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    tvGetCode.setText((millisUntilFinished / 1000) + "s");
                }

                public void onFinish() {
                    tvGetCode.setText(getString(R.string.huoquyanzhengma));
                    tvGetCode.setBackgroundResource(R.drawable.bg_yzmcircle_normal);
                    tvGetCode.setClickable(true);
                }
            };
            regTimer.start();
        }
    }

    private void doLogin() {
        // Checks run in order (phone empty, phone format or shorter than 11 characters, network,
        // spaces in password, empty password), and the first failure shows a toast and stops.
        String phone = etPhone.getText ();
        if (EmptyUtil.isEmpty(phone)) {
            CustomToast.showToastdp (context,getString(R.string.inputphone),180);
            return;
        }
        if (!PackageUtil.isMobileNO(phone) || phone.length() < 11) {
            CustomToast.showToastdp (context,getString(R.string.inputokphone),180);
            return;
        }
        if (!PackageUtil.isNetWork(this)) {
            CustomToast.showToastdp (context,getString(R.string.nonet),180);
            return;
        }

        String pwd = etPwd.getText ();
        // The space check runs before the empty check, so a password made only of spaces gets the
        // wrong-credentials message, not the enter-password one.
        if (PackageUtil.containSpace(pwd)) {
            CustomToast.showToastdp (context,getString(R.string.zhanghaohuomimacuowu),180);
            return;
        }
        if (EmptyUtil.isEmpty(pwd)) {
            CustomToast.showToastdp (context,getString(R.string.inputpwd),180);
            return;
        }
        // Reached only when every check above passed; userLogin shows the loading dialog and does
        // the network call.
        userLogin(phone, pwd,0);
    }

    private void doRegister() {
        // Checks in order: phone present and well formed, code present, both passwords present,
        // passwords equal, at least 6 characters, agreement ticked, network up; the first failure
        // shows a toast and stops.
        String phone = etRegPhone.getText ();
        if (EmptyUtil.isEmpty(phone)) {
            CustomToast.showToast (context,getString(R.string.inputphone));
            return;
        }
        if (!PackageUtil.isMobileNO(phone) || phone.length() < 11) {
            CustomToast.showToast (context,getString(R.string.inputokphone));
            return;
        }
        String code = etCodeReg.getText ().toString ();
        if (EmptyUtil.isEmpty(code)) {
            CustomToast.showToast (context,getString(R.string.inputyanzhengma));
            return;
        }
        String pwd = etRegPwd.getText ();
        String pwd1 = etRegPwd1.getText ();
        if (EmptyUtil.isEmpty(pwd)|| EmptyUtil.isEmpty(pwd1)) {
            CustomToast.showToast (context,getString(R.string.qingshurumima));
            return;
        }
        if (!pwd.equals(pwd1)) {
            CustomToast.showToast (context,getString(R.string.twoinputerr));
            return;
        }
        // Because the two passwords are already known to be equal, this is a minimum length of 6;
        // for example "abc12" with 5 characters is rejected.
        if (pwd.length() < 6 || pwd1.length() < 6) {
            CustomToast.showToast (context,getString(R.string.mimaguize));
            return;
        }
        if (!cbRule.isChecked()) {
            CustomToast.showToast (context,getString(R.string.gouxuanrule));
            return;
        }
        if (!PackageUtil.isNetWork(this)) {
            CustomToast.showToast (context,getString(R.string.nonet));
            return;
        }

        // Arguments go in password, phone, code order to match userReg's signature.
        userReg(pwd, phone, code);
    }

    private void doTabLogin() {
        vLogin.setVisibility(View.VISIBLE);
        LlLogin.setVisibility(View.VISIBLE);

        vRegister.setVisibility(View.GONE);
        llRegYzm.setVisibility(View.GONE);
        btnConfirm.setText(getString(R.string.denglu));

        etPhone.getView().setFocusable(true);

        // These keys are written by a successful userLogin or organLogin, so a returning user
        // finds the last phone number and password filled in.
        String name = (String) SPUtil.get (context, Constant.USERNAME, "");
        String pwd = (String) SPUtil.get (context, Constant.PASSWORD, "");
        if (EmptyUtil.isNotEmpty(name)) {
            etPhone.getView().setText(name);
            // Moves the cursor to the end of the prefilled number so further typing appends to it.
            etPhone.getView().setSelection(etPhone.getView().getText ().length());
        }
        if (EmptyUtil.isNotEmpty(pwd)) {
            etPwd.getView().setText(pwd);
        }
        // Covers the first display, where no watcher is attached yet; the else branch covers a
        // return from the register tab with fields the user had typed earlier.
        if (EmptyUtil.isNotEmpty(name) && EmptyUtil.isNotEmpty(pwd)) {
            btnConfirm.setEnabled(true);
            btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom);
        }else {
            String ph = etPhone.getText();
            String pw = etPwd.getText();
            if (EmptyUtil.isNotEmpty(ph) && EmptyUtil.isNotEmpty(pw)){
                btnConfirm.setEnabled(true);
                btnConfirm.setBackgroundResource(R.drawable.bg_button_bottom);
            }
        }
    }

    private void doTabRegister() {
        vLogin.setVisibility(View.GONE);
        LlLogin.setVisibility(View.GONE);

        vRegister.setVisibility(View.VISIBLE);
        llRegYzm.setVisibility(View.VISIBLE);
        // This label is what doConfirm and the register password watchers compare against to know
        // the screen is in register mode.
        btnConfirm.setText(getString(R.string.zhuce));

        // Cancelling does not call onFinish, so the label and clickable flag are restored by hand
        // just below.
        if (regTimer != null) {
            regTimer.cancel();
        }
        tvGetCode.setClickable(true);
        tvGetCode.setText("获取验证码");

        // The register tab is made visible before these clears, so the register watchers see it
        // shown and disable the confirm button as the fields empty.
        etRegPhone.getView().setText("");
        etCodeReg.setText("");

        etRegPwd.getView().setText("");
        etRegPwd1.getView().setText("");
        cbRule.setChecked(false);
        etRegPhone.getView().requestFocus();
    }

    private void doConfirm(){
        // Applies to both modes: with the agreement box unticked neither login nor register
        // starts.
        if(!cbRule.isChecked()){
            ToastUtils.showToast(context,"请阅读并勾选用户使用协议和隐私政策");
            return;
        }
        if (btnConfirm.getText().equals(getString(R.string.denglu))) {
            // The first tap in a tab runs at once; later taps run only when more than 5000 ms have
            // passed since the last one that ran. For example, taps at 0, 3000 and 5200 ms run,
            // are ignored, and run.
            if(bFirstClick){
                bFirstClick = false;
                clickTime = System.currentTimeMillis();
                doLogin();
            }else {
                if((System.currentTimeMillis() - clickTime) > CLICK_INTERVAL_TIME){
                    clickTime = System.currentTimeMillis();
                    doLogin();
                }
            }

        } else {
            // Any label other than the login one is treated as register mode, with the same
            // five-second throttle.
            if(bFirstClick){
                bFirstClick = false;
                clickTime = System.currentTimeMillis();
                doRegister();
            }else {
                if((System.currentTimeMillis() - clickTime) > CLICK_INTERVAL_TIME){
                    clickTime = System.currentTimeMillis();
                    doRegister();
                }
            }
        }
    }

    private void userLogin(String name, String pwd, int type) {
        // The dialog is closed in both the success and the error callbacks, so every outcome
        // removes it.
        showLoadingDialog(LoginActivity.this, getString(R.string.dengluing));
        disposables.add(WXClient.userLogin (name, pwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    closeLoadingDialog(LoginActivity.this);
                    // Parsed first as ResultBean only to read the code and message; the full
                    // LoginResp is parsed only once the code is "200".
                    ResultBean resultBean = JSON.parseObject(result, ResultBean.class);
                    // the response carries the app token, so only the code is logged
                    LogUtils.e ("jsj", "userLogin 接口返回：" + resultBean.getCode());
                    if (resultBean.getCode().equals("200")) {
                        TrackUtil.sendAppTrack(context, TrackUtil.LOGIN_USER,"1","");
                        LoginResp loginResp = JSON.parseObject(result, LoginResp.class);
                        // The WXClient singleton holds the session for the rest of the app; the
                        // token, user ID and profile fields all come from this response.
                        WXClient.getInstance().username = name;
                        WXClient.getInstance().apptoken = loginResp.getData().getApp_token();
                        WXClient.getInstance().userId = loginResp.getData().getUser().getUuid();
                        // The server returns a relative head image path, so it is prefixed with
                        // the base URL and "/gateway", and the same full value is saved below.
                        WXClient.getInstance().headPath = NetConfig.URL_BASE + "/gateway" + loginResp.getData().getUser().getHeadPath();
                        WXClient.getInstance().roleId = loginResp.getData().getUser().getRoleId();
                        WXClient.getInstance().roleLevel = loginResp.getData().getUser().getRoleLevel();
                        WXClient.getInstance().sex = loginResp.getData().getUser().getSex();
                        WXClient.getInstance().schoolname = loginResp.getData().getUser().getSchoolname();
                        WXClient.getInstance().email = loginResp.getData().getUser().getEmail();
                        String nickName = loginResp.getData().getUser().getName();
                        // A user with no name on the server is shown by the phone number used to
                        // log in.
                        if (EmptyUtil.isEmpty(nickName)) {
                            nickName = name;
                        }
                        WXClient.getInstance().name = nickName;
                        // The phone number and password saved here are what doTabLogin reads back
                        // to prefill the form.
                        SPUtil.put(context,Constant.USERNAME, name);
                        SPUtil.put(context,Constant.PASSWORD, pwd);
                        SPUtil.put(context,Constant.NICKNAME, nickName);
                        SPUtil.put(context,Constant.USERID, loginResp.getData().getUser().getUuid());
                        SPUtil.put(context,Constant.HEADPATH, NetConfig.URL_BASE + "/gateway" + loginResp.getData().getUser().getHeadPath());
                        // Clears the logout marker so the saved session counts as active.
                        SPUtil.put(context,Constant.APPLOGOUT, "");
                        // Inside the lambda, this still refers to the activity, which is passed on
                        // to SignalUtils.
                        SignalUtils.signalLogin(this);
                    } else if (resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai)) || resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai1))) {
                        CustomToast.showToastdp (context,getString(R.string.zhanghaohuomimacuowu),180);
                    } else {
                        CustomToast.showToastdp (context,resultBean.getMsg(),180);
                    }
                }, throwable -> {
                    closeLoadingDialog(LoginActivity.this);
                    // Errors are sorted by message text: "Unable to" is shown as no network, "HTTP
                    // " as a server error, and anything else shows the raw message.
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        CustomToast.showToastdp (context,getString(R.string.nonet1),180);
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast (context, getString(R.string.servererror));
                    } else {
                        CustomToast.showToastdp (context,throwable.getMessage(),180);
                    }
                }));
    }

    private void getPhoneIsUse(String phone) {
        showLoadingDialog(LoginActivity.this, getString(R.string.loading));
        disposables.add(WXClient.phoneIsUse(phone)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    closeLoadingDialog(LoginActivity.this);
                    LogUtils.e ("jsj", "getPhoneIsUse 接口返回：" + result);
                    PhoneInUse phoneInUse = JSON.parseObject(result, PhoneInUse.class);
                    // Unlike ResultBean, this bean's code is compared as a number.
                    if (phoneInUse.getCode() == 200) {
                        // A data value of "1" means the number is already taken, so no code is
                        // requested; any other value goes on to request one.
                        if (phoneInUse.getData().equals("1")) {
                            CustomToast.showToastdp (context,getString(R.string.shoujihaomayizhuce),180);
                        } else {
                            // Calls the overload with a String parameter, which does the network
                            // request, not the no-argument validation method.
                            getRegCode(phone);
                        }
                    } else if (phoneInUse.getMsg().contains(getString(R.string.zhanghaobucunzai)) || phoneInUse.getMsg().contains(getString(R.string.zhanghaobucunzai1))) {
                        CustomToast.showToastdp (context,getString(R.string.shoujihaomaweizhuce),180);
                    } else {
                        CustomToast.showToastdp (context,phoneInUse.getMsg(),180);
                    }
                }, throwable -> {
                    closeLoadingDialog(LoginActivity.this);
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        CustomToast.showToastdp (context,getString(R.string.nonet1),180);
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast (context, getString(R.string.servererror));
                    } else {
                        CustomToast.showToastdp (context,throwable.getMessage(),180);
                    }
                }));
    }

    private void getRegCode(String phone) {
        showLoadingDialog(LoginActivity.this, getString(R.string.loading));
        disposables.add(WXClient.getRegCode(phone)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    closeLoadingDialog(LoginActivity.this);
                    LogUtils.e ("jsj", "getRegCode 接口返回：" + result);
                    ResultBean resultBean = JSON.parseObject(result, ResultBean.class);
                    if (resultBean.getCode().equals("200")) {
                        // The countdown starts only after the server accepts the request;
                        // setButtonCountDownTimerReg starts it only while the control is still
                        // clickable.
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcircle_pressed);
                        setButtonCountDownTimerReg ();
                        CustomToast.showToastdp (context,getString(R.string.yanzhengmafasongchenggong),180);
                    } else if (resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai)) || resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai1))) {
                        CustomToast.showToastdp (context,getString(R.string.shoujihaomaweizhuce),180);
                    } else {
                        CustomToast.showToastdp (context,resultBean.getMsg(),180);
                    }
                }, throwable -> {
                    closeLoadingDialog(LoginActivity.this);
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        CustomToast.showToastdp (context,getString(R.string.nonet1),180);
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast (context, getString(R.string.servererror));
                    } else {
                        CustomToast.showToastdp (context,throwable.getMessage(),180);
                    }
                }));
    }

    private void userReg(String pwd, String phone, String code) {
        showLoadingDialog(LoginActivity.this, getString(R.string.loading));
        disposables.add(WXClient.userReg(pwd, phone, code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    closeLoadingDialog(LoginActivity.this);
                    // The raw response is logged in full here, unlike userLogin and organLogin,
                    // which log only the code.
                    LogUtils.e ("jsj", "接口返回：" + result);
                    ResultBean resultBean = JSON.parseObject(result, ResultBean.class);
                    if (resultBean.getCode().equals("200")) {
                        CustomToast.showToastdp (context,getString(R.string.zhucechenggong),180);

                        // Clearing the fields fires the register watchers, which disable the
                        // confirm button while the automatic login runs.
                        etRegPhone.getView().setText("");
                        etCodeReg.setText("");

                        etRegPwd.getView().setText("");
                        etRegPwd1.getView().setText("");
                        cbRule.setChecked(false);

                        // Logs in with the phone number and password just registered, so a new
                        // user goes straight through the login success path.
                        userLogin(phone, pwd,1);//注册完，登录
                    } else if (resultBean.getMsg().equals(getString(R.string.shujuyicunzai))) {
                        CustomToast.showToastdp (context,getString(R.string.shoujihaomayizhuce),180);
                    } else if (resultBean.getMsg().equals(getString(R.string.yanzhengmacuowu))) {
                        CustomToast.showToastdp (context,getString(R.string.yanzhengmacuowu),180);
                    } else {
                        CustomToast.showToastdp (context,resultBean.getMsg(),180);
                    }
                }, throwable -> {
                    closeLoadingDialog(LoginActivity.this);
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        CustomToast.showToastdp (context,getString(R.string.nonet1),180);
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast (context, getString(R.string.servererror));
                    } else {
                        CustomToast.showToastdp (context,throwable.getMessage(),180);
                    }
                }));
    }

    private void doSelectJG() {
        // Each call flips the dropdown: open shows the list and the up arrow, closed hides it and
        // shows the down arrow.
        if (isRight) {
            ivRight.setImageResource(R.drawable.jgup);
            isRight = false;
            meallayout.setVisibility(View.VISIBLE);
        } else {
            ivRight.setImageResource(R.drawable.jgdown);
            isRight = true;
            meallayout.setVisibility(View.GONE);
        }

    }

    private void initJGList() {
        // The list has a single fixed entry; a new adapter is built each time the organization
        // mode is opened from onClick.
        List<String> mlist = new ArrayList<>();
        mlist.add("安徽教育云");
        // The list starts collapsed, which matches isRight being true after any earlier selection.
        meallayout.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JGAdapter(R.layout.item_jigou_list, mlist);
        recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only taps on the item's name view count; choosing an entry copies its text into
                // tvJGName and collapses the dropdown.
                if (view.getId() == R.id.tv_name) {
                    tvJGName.setText(mlist.get(i));

                    ivRight.setImageResource(R.drawable.jgdown);
                    isRight = true;
                    meallayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void organLogin(String organ){
        showLoadingDialog(LoginActivity.this, getString(R.string.loading));
        // Sends the device's Android ID, the literal "1" and the organization name; no user
        // password is entered on this path.
        disposables.add(WXClient.organLogin(PackageUtil.getAndroidId(context),"1",organ)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    closeLoadingDialog(LoginActivity.this);
                    ResultBean resultBean = JSON.parseObject(result, ResultBean.class);
                    // the response carries the token and password, so only the code is logged
                    LogUtils.e ("jsj", "接口返回：" + resultBean.getCode());
                    if (resultBean.getCode().equals("200")) {
                        TrackUtil.sendAppTrack(context, TrackUtil.LOGIN_JIGOU,"1","");
                        OrganLoginResp organLoginResp = JSON.parseObject(result, OrganLoginResp.class);
                        // Unlike phone login, the username comes from the response, and the stored
                        // password below also comes from the server.
                        WXClient.getInstance().username = organLoginResp.getData().getUser().getUsername();
                        WXClient.getInstance().apptoken = organLoginResp.getData().getApp_token();
                        WXClient.getInstance().userId = organLoginResp.getData().getUser().getUuid();
                        WXClient.getInstance().headPath = NetConfig.URL_BASE + "/gateway" + organLoginResp.getData().getUser().getHeadPath();
                        WXClient.getInstance().roleId = organLoginResp.getData().getUser().getRoleId();
                        // Appending an empty string turns the role level from this response into
                        // the String form that userLogin stores directly.
                        WXClient.getInstance().roleLevel = organLoginResp.getData().getUser().getRoleLevel()+"";
                        WXClient.getInstance().sex = organLoginResp.getData().getUser().getSex();
                        WXClient.getInstance().schoolname = organLoginResp.getData().getUser().getSchoolname();
                        WXClient.getInstance().email = organLoginResp.getData().getUser().getEmail();
                        String nickName = organLoginResp.getData().getUser().getName();
                        if (EmptyUtil.isEmpty(nickName)) {
                            // Falls back to the server username when the user has no display name.
                            nickName = organLoginResp.getData().getUser().getUsername();
                        }
                        WXClient.getInstance().name = nickName;
                        // The chosen organization is saved next to the usual session keys, which
                        // doTabLogin later reads for the phone form.
                        SPUtil.put(context, Constant.ORGAN, organ);
                        SPUtil.put(context, Constant.USERNAME, WXClient.getInstance().username);
                        SPUtil.put(context, Constant.PASSWORD, organLoginResp.getData().getUser().getPassword());
                        SPUtil.put(context, Constant.NICKNAME, nickName);
                        SPUtil.put(context, Constant.USERID, organLoginResp.getData().getUser().getUuid());
                        SPUtil.put(context, Constant.HEADPATH, NetConfig.URL_BASE + "/gateway" + organLoginResp.getData().getUser().getHeadPath());
                        SignalUtils.signalLogin(this);
                    }else if(resultBean.getCode().equals("2002")){
                        ToastUtils.showToast (context, "Pre环境不能获取机构数据");
                        doOrganLogout();
                    } else if (resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai)) || resultBean.getMsg().contains(getString(R.string.zhanghaobucunzai1))) {
                        CustomToast.showToastdp (context,getString(R.string.zhanghaohuomimacuowu),180);
                    } else {
                        CustomToast.showToastdp (context,resultBean.getMsg(),180);
                    }
                }, throwable -> {
                    closeLoadingDialog(LoginActivity.this);
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        CustomToast.showToastdp (context,getString(R.string.nonet1),180);
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast (context, getString(R.string.servererror));
                    } else {
                        CustomToast.showToastdp (context,throwable.getMessage(),180);
                    }
                }));
    }

    private void doOrganLogout(){
    }

    private void doOrganLogin(){
        // Sends whatever text tvJGName holds at that moment, which is the entry last picked in the
        // dropdown or the layout's starting text.
        organLogin(tvJGName.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request so no callback runs against this destroyed
        // activity, and leaves the container usable.
        disposables.clear();
        if (regTimer != null) {
            // Stops the countdown so onTick and onFinish do not write to the destroyed views.
            regTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * ButterKnife sends clicks from the listed view IDs here, and the switch below dispatches on
     * the view's R.id.
     */
    @OnClick({2131297409, 2131297441, 2131296851, 2131297392, 2131296393, 2131297449, 2131297394, 2131297504,
            2131297397, 2131297481, 2131297153, 2131297467})
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Taps closer than 1000 ms to the last accepted tap are dropped and do not move
        // dbclickTime; for example, taps at 0, 400 and 1100 ms run, are dropped, and run.
        if((currentTime - dbclickTime) > DB_CLICK_TIME){
            dbclickTime = currentTime;
            switch (view.getId()) {
                case R.id.rl_jg:
                    doSelectJG();
                    break;
                case R.id.tv_syh:
                    Intent intent = new Intent(context, SyhActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_yinsi:
                    Intent intent1 = new Intent(context, UserRuleActivity.class);
                    intent1.putExtra ("isRole",false);
                    startActivity(intent1);
                    break;
                case R.id.tv_forgetpwd:
                    Intent intent2 = new Intent(context, ForgetPwdActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tv_rule:
                    Intent intent3 = new Intent(context, UserRuleActivity.class);
                    intent3.putExtra ("isRole",true);
                    startActivity(intent3);
                    break;
                case R.id.tv_jgdl:
                    // The label shows the mode a tap will switch to, so the label text itself is
                    // the switch state.
                    if(tvJGDL.getText().equals("机构登录")){
                        //切换至机构登录
                        LlLogin.setVisibility(View.GONE);
                        LlRule.setVisibility(View.GONE);
                        btnConfirm.setVisibility(View.GONE);
                        btnConfirm1.setVisibility(View.GONE);
                        tvJumpTojgdl.setVisibility(View.VISIBLE);
                        LlJigou.setVisibility(View.VISIBLE);
                        tvJGDL.setText("账号登录");
                        // Rebuilds the one-entry organization list and leaves the dropdown
                        // collapsed each time this mode is entered.
                        initJGList ();
                    }else{
                        LlLogin.setVisibility(View.VISIBLE);
                        LlRule.setVisibility(View.VISIBLE);
                        btnConfirm.setVisibility(View.VISIBLE);
                        btnConfirm1.setVisibility(View.VISIBLE);
                        tvJumpTojgdl.setVisibility(View.GONE);
                        LlJigou.setVisibility(View.GONE);
                        tvJGDL.setText("机构登录");
                    }
                    break;
                case R.id.tv_tzjgdl:
                    // Starts organization login with the name currently shown in tvJGName.
                    doOrganLogin();
                    break;
                case R.id.btn_confirm:
                    doConfirm();
                    break;
                case R.id.tv_login:
                    // Resetting the flag lets the first confirm tap after a tab switch skip
                    // doConfirm's five-second wait.
                    bFirstClick = true;
                    doTabLogin();
                    break;
                case R.id.tv_register:
                    bFirstClick = true;
                    doTabRegister();
                    break;
                case R.id.tv_get_code:
                    // Calls the no-argument method, which validates the number before any network
                    // request.
                    getRegCode();
                    break;
                default:
                    break;
            }
        }
    }

}
