/*
 * Lets the user change the password. Three MyEditView fields (old, new, repeated new) have
 * TextWatchers that enable the submit button only while all three hold text. A click on the button
 * must pass two time guards; doResetPwd then validates the input against the password cached in
 * SPUtil under Constant.PASSWORD. If every check passes, updatePassword sends the change through
 * WXClient. A code-200 reply overwrites the cache and finishes the screen, while other replies and
 * errors only show a toast.
 */
package cn.wx.rtcs.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.PwdSetResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.view.MyEditView;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CustomToast;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * 重置密码界面
 */
public class ResetPwdActivity extends BaseActivity {

    /**
     * Minimum milliseconds between two reset runs, measured from clickTime.
     */
    private static final int CLICK_INTERVAL_TIME = 3000;
    private long clickTime;//第n次点击的时间
    private boolean bFirstClick = true;//是否第一次点击
    private static final int DB_CLICK_TIME = 1000;//双击的时间间隔

    /**
     * Set to the activity in init; used for toasts and SPUtil, including inside the RxJava
     * callbacks.
     */
    private Context mContext;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.et_newpwd)
    MyEditView etNewpwd;
    @BindView(R.id.et_newpwd1)
    MyEditView etNewpwd1;
    @BindView(R.id.btn_resetpwd)
    RadioButton btnResetpwd;
    @BindView(R.id.et_oldpwd)
    MyEditView etOldpwd;

    /** 本地保存的当前密码 */
    private String mStrPwd = "";
    private int psdOldType = 1;
    private int psdNewType = 1;
    private int psdCmType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        // Binding must come before init, which reads the bound views.
        ButterKnife.bind(this);

        init();
    }


    /**
     * 初始化。
     */
    private void init() {
        mContext = this;
        tvBarTitle.setText(getString(R.string.xiugaimima));
        // Read once here: doResetPwd compares the typed old password with this value, and a
        // successful change overwrites it. A missing entry gives an empty string, so the equals
        // check never sees null.
        mStrPwd = (String) SPUtil.get(mContext, Constant.PASSWORD, "");

        // The button starts disabled with bg_button_bottom_enable, the same drawable the watchers
        // apply whenever they disable it; bg_button_bottom goes with the enabled state.
        btnResetpwd.setEnabled(false);
        btnResetpwd.setBackgroundResource(R.drawable.bg_button_bottom_enable);
        initListener();
    }


    /**
     * 设置各种监听器。
     */
    private void initListener() {
        // All three watchers follow one rule: emptying any field disables the button, and typing
        // into a field enables it only if the other two are non-empty. Example: with old and new
        // filled and repeat empty, the button stays disabled; one character typed into repeat
        // enables it.
        etOldpwd.getView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    btnResetpwd.setEnabled(false);
                    btnResetpwd.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                } else {
                    // Non-empty input with another field still empty leaves the button as it was,
                    // which is disabled.
                    if (etNewpwd.getText().length() > 0 && etNewpwd1.getText().length() > 0) {
                        btnResetpwd.setEnabled(true);
                        btnResetpwd.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                }
            }
        });

        etNewpwd.getView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    btnResetpwd.setEnabled(false);
                    btnResetpwd.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                } else {
                    if (etOldpwd.getText().length() > 0 && etNewpwd1.getText().length() > 0) {
                        btnResetpwd.setEnabled(true);
                        btnResetpwd.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                }
            }
        });

        etNewpwd1.getView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    btnResetpwd.setEnabled(false);
                    btnResetpwd.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                } else {
                    if (etNewpwd.getText().length() > 0 && etOldpwd.getText().length() > 0) {
                        btnResetpwd.setEnabled(true);
                        btnResetpwd.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                }
            }
        });
        // The keyboard opens on the old-password field once all three listeners are attached.
        etOldpwd.showSoftKeyBoard();
    }


    /**
     * 校验输入的密码，通过后提交修改
     */
    private void doResetPwd() {
        // The checks run in a fixed order and stop at the first failure with a toast: empty
        // fields, then length, then old-password match, then new-password match. A wrong old
        // password is therefore reported even when the two new entries differ.
        String oldpwd = etOldpwd.getText();
        if (EmptyUtil.isEmpty(oldpwd)) {
            CustomToast.showToast(mContext, "请输入原密码");
            return;
        }
        String newPwd = etNewpwd.getText();
        if (EmptyUtil.isEmpty(newPwd)) {
            CustomToast.showToast(mContext, "请输入新密码");
            return;
        }
        String newPwd2 = etNewpwd1.getText();
        if (EmptyUtil.isEmpty(newPwd2)) {
            CustomToast.showToast(mContext, "请再次输入新密码");
            return;
        }
        // Both new entries must be 6 to 16 characters inclusive: 5 or 17 characters are rejected,
        // while 6 and 16 pass.
        if (newPwd.length() < 6 || newPwd2.length() < 6
                || newPwd.length() > 16 || newPwd2.length() > 16) {
            CustomToast.showToast(mContext, "密码设置不符合要求");
            return;
        }
        // The old password is checked only against the locally cached value; nothing is sent until
        // it matches.
        if(!mStrPwd.equals(oldpwd)){
            CustomToast.showToast(mContext, "原密码错误，请重新输入");
            return;
        }
        if (!newPwd.equals(newPwd2)) {
            CustomToast.showToast(mContext, "两次输入密码不一致");
            return;
        }
        updatePassword(newPwd, oldpwd);
    }


    /**
     * 修改密码
     */
    private void updatePassword(String newPassword, String oldPassword) {
        // The dialog opened here is closed first in both the success and the error callback.
        showLoadingDialog(this, getString(R.string.loading));
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks may show toasts and call finish.
        WXClient.updatePassword(newPassword, oldPassword)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    //返回内容处理
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "updatePassword 接口返回：" + value);
                    PwdSetResp bean = JSON.parseObject(value, PwdSetResp.class);
                    // Only code 200 counts as success. Storing newPassword keeps the cache in
                    // step, so a later change on this device must give the new value as the old
                    // password.
                    if (bean.getCode() == 200) {
                        CustomToast.showToast(mContext, getString(R.string.mimaxiugaiok));
                        SPUtil.put(mContext, Constant.PASSWORD, newPassword);// 更新密码
                        finish();

                    } else {
                        // Any other code shows only the first errorMsg entry; with a null or empty
                        // list nothing is shown and the screen stays open.
                        if(bean.getErrorMsg()!=null&&bean.getErrorMsg().size()>0){
                            ToastUtils.showToast(mContext, bean.getErrorMsg().get(0).getErrmsg());
                        }
                    }

                }, error -> {
                    //错误信息处理
                    closeLoadingDialog(this);
                    // String.valueOf turns a null message into the text "null", so the contains
                    // checks below always get a string.
                    String errMsg = String.valueOf(error.getMessage());
                    // The message is classified by substring: containing "Unable to" shows nonet1,
                    // containing "HTTP " with its space shows servererror, and anything else shows
                    // the raw message.
                    if (errMsg.contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (errMsg.contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, error.getMessage());
                    }
                });
    }

    /**
     * Time of the last accepted click on any bound view, read by the DB_CLICK_TIME guard in
     * onClick.
     */
    private long dbclickTime = 0;


    /**
     * A click within DB_CLICK_TIME of the last accepted one is dropped for every view, the back
     * button included.
     */
    @OnClick({R.id.iv_bar_back, R.id.btn_resetpwd, R.id.rl_pwd})
    public void onClick(View view) {
        //防止快速双击
        if (System.currentTimeMillis() - dbclickTime <= DB_CLICK_TIME) {
            return;
        }
        dbclickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.rl_pwd:
                ScreenUtils.hideInput(tvBarTitle);
                break;
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.btn_resetpwd:
                //防止按钮频繁点击
                if (bFirstClick) {
                    // The reset button also needs more than CLICK_INTERVAL_TIME since its last
                    // run. With a run at 0 ms, a click at 1500 ms passes the 1000 ms guard but is
                    // ignored, and a click at 3500 ms runs again. clickTime is set even when
                    // validation then fails, so a retry after an error toast must wait too.
                    bFirstClick = false;
                    clickTime = System.currentTimeMillis();
                    doResetPwd();
                } else {
                    if (System.currentTimeMillis() - clickTime > CLICK_INTERVAL_TIME) {
                        //距上次点击的时间差
                        clickTime = System.currentTimeMillis();
                        doResetPwd();
                    }
                }
                break;

            default:
                break;
        }
    }

}
