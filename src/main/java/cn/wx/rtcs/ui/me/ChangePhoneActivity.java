/*
 * Runs a two-step screen for replacing the account's phone number, and btnOK's label marks the
 * step: R.string.xiayibu is step one, where the typed password is checked against the saved one,
 * and R.string.wancheng is step two, where a new number and an SMS code are entered. Text watchers
 * enable or disable btnOK and tvGetCode as the fields change. Requesting a code goes through
 * getRegCode, a confirm popup, getPhoneIsUse and getCode, which starts a 60-second countdown.
 * Submitting goes through doChangePhone, checkRegisterCode and changeUserPhone, which saves the
 * number and logs out.
 */
package cn.wx.rtcs.ui.me;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.PhoneInUse;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.view.MyEditView;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CustomToast;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    /**
     * Besides submitting, its text is read by the watchers, onBackPressed and onClick to tell
     * which step is shown, so changing the label also switches the step logic everywhere.
     */
    @BindView(R.id.btn_ok)
    RadioButton btnOK;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code_reg)
    EditText etCodeReg;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Shown only in step two and holds the new phone and code fields; llPwd is its step-one
     * counterpart, and init, doBack and doCheckPwd each toggle both together.
     */
    @BindView(R.id.ll_yanzhengma)
    LinearLayout llYanzhengma;
    /**
     * The password watcher is attached to the inner view returned by getView(), while doCheckPwd
     * reads getText() on this wrapper.
     */
    @BindView(R.id.et_pwd)
    MyEditView etPwd;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;

    //原手机号
    private String mStrPhone = "";
    //原密码
    private String mStrPwd = "";

    //两次下一步点击的最小间隔时间
    private static final int EXIT_INTERVAL_TIME = 3000;
    //首次下一步，直接进行
    private boolean bFirstNext = true;
    //上一次下一步点击的时间，避免点击太快暴
    private long exitTime;
    //上次点击时间
    private long dbclickTime = 0;
    /**
     * Used with dbclickTime as a click guard for every view in onClick, separate from the 3000 ms
     * btnOK guard kept by bFirstNext and exitTime.
     */
    private static final int DB_CLICK_TIME = 1000;

    /**
     * Set to this in init and used for toasts and SPUtil, so it is null until init runs.
     */
    private Context mContext = null;

    //验证码倒计时
    private CountDownTimer countDownTimer;
    //网络请求
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Activity创建
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it;
        // init and initListener then use those bound views, so they have to run after binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);

        init();
        initListener();
    }

    /**
     * Cancelling the timer stops onTick and onFinish from writing to tvGetCode after the activity
     * is gone, and disposing mDisposables drops pending responses so no subscriber shows toasts or
     * dialogs on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void init() {
        mContext = this;

        // Starts in step one: password row shown, code row hidden, and btnOK labelled
        // R.string.xiayibu, the label every step check compares against.
        llYanzhengma.setVisibility(View.GONE);
        llPwd.setVisibility(View.VISIBLE);
        btnOK.setText(getString(R.string.xiayibu));
        //不可用时的背景
        btnOK.setEnabled(false);
        btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);

        tvBarTitle.setText(getString(R.string.genghuanphone));

        // Both values come from SPUtil with an empty default; mStrPhone is shown and checked again
        // in doChangePhone, and mStrPwd is what doCheckPwd compares the typed password with.
        mStrPhone = (String) SPUtil.get(mContext, Constant.USERNAME, "");
        mStrPwd = (String) SPUtil.get(mContext, Constant.PASSWORD, "");
        tvPhone.setText(mStrPhone);

        //不可用时的背景
        tvGetCode.setClickable(false);
        // tvGetCode stays unclickable until the phone watcher sees a non-empty number in step two.
        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);

        // No clear icon at first; the phone watcher adds it once text exists, and the touch
        // listener acts only when it is present.
        etPhone.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 事件监听
     */
    private void initListener() {

        //密码--文字监听
        etPwd.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Enables btnOK whenever the password field has any text and disables it when emptied;
            // it does not check which step is shown.
            @Override
            public void afterTextChanged(Editable s) {
                //设置按钮状态
                if (s.length() == 0) {
                    //不可用时的背景
                    btnOK.setEnabled(false);
                    btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                } else {
                    //可用时的背景
                    btnOK.setEnabled(true);
                    btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
                }
            }
        });

        //验证码
        etCodeReg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Reacts only in step two, detected by btnOK's label. An empty code disables btnOK; a
            // non-empty code enables it only when the phone field also has text, and otherwise
            // leaves the button as it was.
            @Override
            public void afterTextChanged(Editable s) {
                //第2步
                if (btnOK.getText().equals(getString(R.string.wancheng))) {
                    //设置按钮状态
                    if (s.length() == 0) {
                        //不可用时的背景
                        btnOK.setEnabled(false);
                        btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                    } else {
                        if ((etPhone.getText().length() > 0) && (etCodeReg.getText().length() > 0)) {
                            //可用时的背景
                            btnOK.setEnabled(true);
                            btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
                        }
                    }
                }
            }
        });

        //手机号码输入框监听
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Step two only. Besides btnOK, this toggles the right-side clear icon and decides
            // whether tvGetCode may be tapped.
            @Override
            public void afterTextChanged(Editable s) {
                //第2步
                if (btnOK.getText().equals(getString(R.string.wancheng))) {
                    if (s.length() == 0) {
                        etPhone.setCompoundDrawables(null, null, null, null);
                        //验证码
                        btnOK.setEnabled(false);
                        btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                        //获取验证码
                        tvGetCode.setClickable(false);
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
                    } else {
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // they are set here to its minimum size.
                        Drawable drawablePhoneText = getResources().getDrawable(R.drawable.edit_x);
                        drawablePhoneText.setBounds(0, 0, drawablePhoneText.getMinimumWidth(), drawablePhoneText.getMinimumHeight());
                        etPhone.setCompoundDrawables(null, null, drawablePhoneText, null);

                        //获取验证码
                        if (tvGetCode.getText().equals("获取验证码")) {
                            // Only the exact idle literal re-enables tvGetCode; while a countdown
                            // shows text such as "42s" the comparison fails and the button stays
                            // disabled.
                            tvGetCode.setClickable(true);
                            tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
                        } else {
                            tvGetCode.setClickable(false);
                            tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
                        }

                        //验证码
                        if ((etPhone.getText().length() > 0) && (etCodeReg.getText().length() > 0)) {
                            // btnOK needs both a number and a code; checking both here keeps the
                            // rule whichever field was edited last.
                            btnOK.setEnabled(true);
                            btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
                        } else {
                            btnOK.setEnabled(false);
                            btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                        }

                    }
                }
            }
        });

        //清除手机号
        etPhone.setOnTouchListener((view, event) -> {
            // Index 2 of getCompoundDrawables is the right drawable, the order being left, top,
            // right, bottom.
            final int DRAWABLE_RIGHT = 2;
            Drawable drawablePhoneText = etPhone.getCompoundDrawables()[DRAWABLE_RIGHT];
            // No icon means the field is empty or the icon was never added, so the touch is left
            // to the EditText.
            if (drawablePhoneText == null) {
                return false;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // Hit test on the icon's strip at the right edge: with width 600, right padding 20 and
            // a 40-pixel icon, an ACTION_UP at x greater than 540 clears the field.
            if (event.getX() > etPhone.getWidth() - etPhone.getPaddingRight() - drawablePhoneText.getIntrinsicWidth()) {
                //删除手机号
                if (EmptyUtil.isEmpty(etPhone.getText().toString().trim())) {
                    // Consumes the touch when there is only whitespace to clear.
                    return true;
                }
                etPhone.setCompoundDrawables(null, null, null, null);
                etPhone.setText("");
            }
            // Returning false keeps normal EditText handling such as cursor placement and focus.
            return false;
        });

    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        //退出
        if (btnOK.getText().equals(getString(R.string.xiayibu))) {
            // Step one leaves the screen; in step two, back returns to the password step instead
            // of closing.
            finish();
        } else {
            //返回
            doBack();
        }
    }

    /**
     * 获取注册一次性验证码并短信下发
     */
    private void getRegCode() {
        // Validates the new number locally before any request; each failure shows a toast and
        // returns, so the popup and network calls happen only for a number of at least 11
        // characters that PackageUtil.isMobileNO accepts, while online.
        String strPhone = etPhone.getText().toString();

        if (EmptyUtil.isEmpty(strPhone)) {
            CustomToast.showToast(mContext, getString(R.string.inputphone));
            return;
        }
        if (!PackageUtil.isMobileNO(strPhone) || strPhone.length() < 11) {
            CustomToast.showToast(mContext, getString(R.string.inputokphone));
            return;
        }
        if (!PackageUtil.isNetWork(ChangePhoneActivity.this)) {
            CustomToast.showToast(mContext, getString(R.string.nonet));
            return;
        }

        //手机号已注册
        if (strPhone.equals(WXClient.getInstance().username)) {
            // Rejects the number the logged-in client already holds in WXClient's username,
            // without asking the server.
            CustomToast.showToast(mContext, getString(R.string.shoujihaomayizhuce));
            return;
        }

        //确定发送短信到这么手机
        showCustomPop(mContext, "确认手机号码", "确认将发送验证码短信到这个号码：+86" + strPhone, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The availability check and the SMS request run only after the user confirms the
                // popup.
                getPhoneIsUse(strPhone);
            }
        });

    }

    /**
     * 验证码按钮可用时间
     */
    private void setButtonCountDownTimerReg() {
        // A non-clickable tvGetCode means a countdown is already running, since the timer clears
        // clickable and onFinish restores it, so no second timer is started.
        if (!tvGetCode.isClickable()) {
            return;
        }

        tvGetCode.setClickable(false);
        // 验证码倒计时时间（60*1000）
        countDownTimer = new CountDownTimer(
                60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates to whole seconds; for example 42700 ms left shows
                // "42s".
                int leftTime = (int) (millisUntilFinished / 1000);
                tvGetCode.setText(leftTime + "s");
            }

            @Override
            public void onFinish() {
                // 倒计时完之后是否能够点击
                tvGetCode.setText(getString(R.string.huoquyanzhengma));
                // Restores the idle label, background and clickability once the 60 seconds have
                // run out.
                tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
                tvGetCode.setClickable(true);
            }
        };

        countDownTimer.start();
    }

    /**
     * 返回，取消当前页面的修改手机号操作，恢复为初始状态
     */
    private void doBack() {
        //当前为第1步
        bFirstNext = true;

        // bFirstNext is reset so the next btnOK press runs at once; the password field is not
        // cleared on entering step two, so btnOK can be enabled straight away.
        llYanzhengma.setVisibility(View.GONE);
        llPwd.setVisibility(View.VISIBLE);
        btnOK.setText(getString(R.string.xiayibu));
        btnOK.setEnabled(true);
        btnOK.setBackgroundResource(R.drawable.bg_button_bottom);
    }

    /**
     * 检查密码是否正确
     */
    private void doCheckPwd() {
        // Compares the typed password with the saved one locally, with no network call; only a
        // match switches to step two.
        String strPwd = etPwd.getText().toString();

        if (EmptyUtil.isEmpty(strPwd)) {
            CustomToast.showToast(mContext, getString(R.string.inputpwd));
            return;
        }

        //比较密码是否正确
        if (!strPwd.equals(mStrPwd)) {
            CustomToast.showToast(mContext, getString(R.string.mimacuowu));
            return;
        }

        //跳到第2步
        llYanzhengma.setVisibility(View.VISIBLE);
        llPwd.setVisibility(View.GONE);
        btnOK.setText(getString(R.string.wancheng));
        // Disabled until both phone and code are filled, as the step-two watchers require.
        btnOK.setEnabled(false);
        btnOK.setBackgroundResource(R.drawable.bg_button_bottom_enable);
        //焦点
        etPhone.requestFocus();
    }

    /**
     * 更换手机号码
     */
    private void doChangePhone() {
        //先检查原手机号是否有
        if (EmptyUtil.isEmpty(mStrPhone)) {
            CustomToast.showToast(mContext, getString(R.string.nophone));
            return;
        }

        //检查输进来的手机号是否ok
        String strPhone = etPhone.getText().toString();
        // Repeats getRegCode's local phone checks because the number can still be edited after a
        // code was sent; the code is only checked for being non-empty here, and the server
        // verifies it in checkRegisterCode.
        if (EmptyUtil.isEmpty(strPhone)) {
            CustomToast.showToast(mContext, getString(R.string.inputphone));
            return;
        }
        if (!PackageUtil.isMobileNO(strPhone) || strPhone.length() < 11) {
            CustomToast.showToast(mContext, getString(R.string.inputokphone));
            return;
        }
        if (!PackageUtil.isNetWork(ChangePhoneActivity.this)) {
            CustomToast.showToast(mContext, getString(R.string.nonet));
            return;
        }

        //检查验证码是否ok
        String strRegCode = etCodeReg.getText().toString();
        if (EmptyUtil.isEmpty(strRegCode)) {
            CustomToast.showToast(mContext, getString(R.string.inputyanzhengma));
            return;
        }

        //检查验证码是否ok
        checkRegisterCode(strPhone, strRegCode);

    }

    /**
     * 检查手机号是否已注册
     */
    private void getPhoneIsUse(String mobile) {
        // The request runs on the io scheduler and its result is delivered on the main thread so
        // the subscriber can touch views and dialogs; the subscription is kept in mDisposables for
        // onDestroy.
        showLoadingDialog(ChangePhoneActivity.this, getString(R.string.loading));
        mDisposables.add(WXClient.phoneIsUse(mobile)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "getPhoneIsUse 接口返回：" + s);
                    PhoneInUse bean = JSON.parseObject(s, PhoneInUse.class);
                    // PhoneInUse's code is compared with 200 as an int, while ResultBean's code is
                    // compared with the string "200" in the other requests. A data value of "1"
                    // marks the number as registered; any other value goes on to request the SMS
                    // code.
                    if (bean.getCode() == 200) {
                        if (bean.getData().equals("1")) {
                            ToastUtils.showToast(mContext, getString(R.string.shoujihaomayizhuce));
                        } else {
                            //获取验证码
                            getCode(mobile);
                        }
                    } else {
                        // A failure message containing either R.string.zhanghaobucunzai text
                        // becomes the not-registered toast; other messages are shown as received.
                        if (bean.getMsg().contains(getString(R.string.zhanghaobucunzai)) || bean.getMsg().contains(getString(R.string.zhanghaobucunzai1))) {
                            ToastUtils.showToast(mContext, getString(R.string.shoujihaomaweizhuce));
                        } else {
                            ToastUtils.showToast(mContext, bean.getMsg());
                        }
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    // String.valueOf turns a null message into "null" so contains cannot throw.
                    // Messages containing "Unable to" become a no-network toast, those containing
                    // "HTTP " a server-error toast, and anything else is shown verbatim; the same
                    // mapping repeats in each request below.
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取注册验证码
     */
    private void getCode(String mobile) {
        showLoadingDialog(ChangePhoneActivity.this, getString(R.string.loading));
        mDisposables.add(WXClient.getRegCode(mobile)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "getRegCode 接口返回：" + s);
                    ResultBean bean = JSON.parseObject(s, ResultBean.class);
                    if (bean.getCode().equals("200")) {
                        // The pressed background is set before the countdown starts; the countdown
                        // then blocks clicks for 60 seconds.
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);

                        //验证码倒计时
                        setButtonCountDownTimerReg();

                        ToastUtils.showToast(mContext, getString(R.string.yanzhengmafasongchenggong));
                    } else {
                        if (bean.getMsg().contains(getString(R.string.zhanghaobucunzai)) || bean.getMsg().contains(getString(R.string.zhanghaobucunzai1))) {
                            ToastUtils.showToast(mContext, getString(R.string.shoujihaomaweizhuce));
                        } else {
                            ToastUtils.showToast(mContext, bean.getMsg());
                        }
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * 检查手机号码和验证码
     *
     * @param mobile
     * @param code
     */
    private void checkRegisterCode(String mobile, String code) {
        // The loading dialog opened here is closed by this subscriber only on failure; on success
        // it stays up through changeUserPhone, which closes it when the second request answers.
        showLoadingDialog(ChangePhoneActivity.this, getString(R.string.loading));
        mDisposables.add(WXClient.checkRegisterCode(mobile, code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogUtils.e("jsj", "checkRegisterCode 接口返回：" + s);
                    ResultBean bean = JSON.parseObject(s, ResultBean.class);
                    if (bean.getCode().equals("200")) {
                        //手机号码修改
                        changeUserPhone(mobile);
                    } else {
                        closeLoadingDialog(this);

                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * 修改手机号码
     *
     * @param mobile
     */
    private void changeUserPhone(String mobile) {
        // Called only from checkRegisterCode after the code is verified, so it opens no dialog of
        // its own and only closes the one already showing.
        mDisposables.add(WXClient.changeUserPhone(mobile)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "changeUserPhone 接口返回：" + s);
                    ResultBean bean = JSON.parseObject(s, ResultBean.class);
                    if (bean.getCode().equals("200")) {
                        //保存新手机号
                        SPUtil.put(mContext, Constant.USERNAME, mobile);
                        // Updating the in-memory username along with the saved one keeps
                        // getRegCode's comparison current.
                        WXClient.getInstance().username = mobile;

                        //手机号码更换成功
                        CustomToast.showToast(mContext, getString(R.string.genghuanok));
                        //用户退出，显示登录页面
                        logOut();
                        finish();
                    } else {
                        // Two known server messages are matched by exact text and mapped to
                        // localized toasts; any other message is shown as received.
                        if (bean.getMsg().equals(getString(R.string.shujuyicunzai))) {
                            ToastUtils.showToast(mContext, getString(R.string.shoujihaomayizhuce));
                        } else if (bean.getMsg().equals(getString(R.string.yanzhengmacuowu))) {
                            ToastUtils.showToast(mContext, getString(R.string.yanzhengmacuowu));
                        } else {
                            ToastUtils.showToast(mContext, bean.getMsg());
                        }
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                }));
    }

    @OnClick({R.id.iv_bar_back, R.id.btn_ok, R.id.tv_get_code, R.id.rl_phone})
    public void onClick(View view) {
        if ((System.currentTimeMillis() - dbclickTime) > DB_CLICK_TIME)//大于1秒认为是第二次点击
        {
            dbclickTime = System.currentTimeMillis();

            switch (view.getId()) {
                // Same as onBackPressed, with an explicit bFirstNext reset that doBack also
                // performs.
                case R.id.iv_bar_back:
                    //退出当前页面
                    if (btnOK.getText().equals(getString(R.string.xiayibu))) {
                        //退出
                        finish();
                    } else {
                        //跳入第1步
                        bFirstNext = true;
                        //返回
                        doBack();
                    }

                    break;

                case R.id.btn_ok:
                    // The label picks the action: password check in step one, number change in
                    // step two. The first press while bFirstNext is set runs at once; later
                    // presses need more than EXIT_INTERVAL_TIME since the last accepted one.
                    // Example: a step-one press at 0 ms that succeeds leaves bFirstNext false, so
                    // a step-two press at 2000 ms is ignored and one at 3500 ms runs. A failed
                    // password check also leaves bFirstNext false, so a retry waits the same 3
                    // seconds.
                    if (btnOK.getText().equals(getString(R.string.xiayibu))) {
                        //跳入第2步
                        if (bFirstNext) {
                            //下一步标记
                            bFirstNext = false;
                            //避免快速点击
                            exitTime = System.currentTimeMillis();
                            //检查密码
                            doCheckPwd();
                        } else {
                            //避免快速点击
                            //超过3秒，可以点击
                            if ((System.currentTimeMillis() - exitTime) > EXIT_INTERVAL_TIME) {
                                exitTime = System.currentTimeMillis();
                                doCheckPwd();
                            }
                        }
                    } else {
                        //手机号码修改
                        if (bFirstNext) {
                            //下一步标记
                            bFirstNext = false;
                            //避免快速点击
                            exitTime = System.currentTimeMillis();
                            //修改手机号码
                            doChangePhone();
                        } else {
                            //避免快速点击
                            //超过3秒，可以点击
                            if ((System.currentTimeMillis() - exitTime) > EXIT_INTERVAL_TIME) {
                                exitTime = System.currentTimeMillis();
                                doChangePhone();
                            }
                        }
                    }
                    break;

                // All request validation is done inside getRegCode, not here.
                case R.id.tv_get_code:
                    getRegCode();
                    break;

                // Hides the soft keyboard through ScreenUtils, passing tvBarTitle as the view.
                case R.id.rl_phone:
                    //隐藏软键盘
                    ScreenUtils.hideInput(tvBarTitle);
                    break;

                default:
                    break;
            }
        }

    }
}
