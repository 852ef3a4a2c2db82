/*
 * Lets the user bind, change or unbind the account's email address. On creation it reads the
 * address stored in the WXClient singleton to choose a first-time or already-bound state, builds a
 * list of suffix suggestions, and installs text watchers that turn the get-code and bind controls
 * on or off. Clicks pass a one-second guard in onClick and then lead to one of three server calls
 * (send code, bind, unbind). Each call runs on the io scheduler and is handled on the main thread,
 * where a result code of "200" counts as success. A successful bind or unbind writes the new
 * address back to WXClient and closes the screen.
 */
package cn.wx.rtcs.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.MailBean;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.me.adapter.MailAdapter;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CheckUtil;
import cn.wx.wxboard.utils.CustomToast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱设置-绑定邮箱
 */
public class MailSetActivity extends BaseActivity {
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_from_mail)
    EditText etFromMail;
    @BindView(R.id.et_mail_code)
    EditText etMailCode;
    @BindView(R.id.btn_bangding)
    RadioButton btnBangding;
    @BindView(R.id.btn_help)
    ImageView btnHelp;
    @BindView(R.id.mailayout)
    RelativeLayout mailayout;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Displays mlist. The email watcher redraws it with notifyDataSetChanged each time the text
     * before a trailing '@' changes.
     */
    private MailAdapter adapter;

    private Context mContext;
    /**
     * Suggestion rows: each MailBean pairs a user prefix (firstcc) with a fixed suffix (lastbase),
     * and the email watcher rewrites the prefix on every row.
     */
    private List<MailBean> mlist = new ArrayList<>();
    private boolean bFirstClick = true;//是否第一次点击
    private long clickTime;						//第一次点击事件
    private static final int CLICK_INTERVAL_TIME = 5000;//第一次点击-第二次点击的时间间隔

    @BindView(R.id.tv_over)
    TextView tvUnBind;    //解除绑定

    @BindView(R.id.et_mail_callcode)
    EditText etMailCallcode;    //授权码

    /**
     * Minimum gap in milliseconds between two accepted clicks in onClick. dbclickTime holds the
     * time of the last accepted click and starts at 0, so the first click always passes.
     */
    private static final int DB_CLICK_TIME = 1000;
    private long dbclickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mail);
        // Must run before init, which reads and configures the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;

        tvUnBind.setText(getString(R.string.jiebang));
        // Both actions start disabled, and the watchers enable them once the input allows it.
        tvGetCode.setClickable(false);
        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
        btnBangding.setEnabled(false);
        btnBangding.setBackgroundResource(R.drawable.bg_button_bottom_enable);
        //未绑定邮箱时不显示解除绑定
        if (EmptyUtil.isEmpty(WXClient.getInstance().email)) {
            tvBarTitle.setText(getString(R.string.youxiangpeizhi));
            btnBangding.setText(getString(R.string.bangding));
            tvUnBind.setVisibility(View.GONE);
        }else{
            tvBarTitle.setText(getString(R.string.youxiangpeizhi));
            btnBangding.setText(getString(R.string.wancheng));
            tvGetCode.setClickable(true);
            tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
            tvUnBind.setVisibility(View.VISIBLE);
            etFromMail.setText(WXClient.getInstance().email);
            etFromMail.setSelection(etFromMail.getText().length());
        }

        // The email watcher writes into mlist and refreshes adapter, so both are created here
        // before the listeners are installed.
        initMailList();
        initListener();
    }

    private void initMailList() {
        // Nine suffixes with empty prefixes; the prefix is filled in only when the email text ends
        // with '@'.
        mlist.add(new MailBean("","@126.com"));
        mlist.add(new MailBean("","@163.com"));
        mlist.add(new MailBean("","@263.com"));
        mlist.add(new MailBean("","@sina.com"));
        mlist.add(new MailBean("","@qq.com"));
        mlist.add(new MailBean("","@sohu.com"));
        mlist.add(new MailBean("","@aliyun.com"));
        mlist.add(new MailBean("","@msn.com"));
        mlist.add(new MailBean("","@yeah.com"));

        // Suggestions stay hidden until the email watcher sees a trailing '@'.
        mailayout.setVisibility(View.GONE);
        //关联业务adapter
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MailAdapter(R.layout.item_mail_list, mlist);
        recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_mail) {
                    String address = mlist.get(position).getFirstcc() + mlist.get(position).getLastbase();
                    etFromMail.setText(address);
                    mailayout.setVisibility(View.GONE);
                    etFromMail.setSelection(etFromMail.getText().length());
                }
            }
        });
    }

    private void initListener() {
        etFromMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the address disables both bind and get code, whatever the authorization
                // code holds.
                if (s.length() == 0) {
                    btnBangding.setEnabled(false);
                    btnBangding.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                    tvGetCode.setClickable(false);
                    tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
                } else {
                    if (s.length() > 0) {
                        //限制不能输入中文
                        for (int i = 0; i < s.length(); i++) {
                            // Characters from U+4E00 to U+9FFF are deleted in place, and each
                            // deletion from the Editable runs this watcher again on the shortened
                            // text.
                            char c = s.charAt(i);
                            // 判断是否为中文字符
                            if ('\u4e00' <= c && c <= '\u9fff') {
                                s.delete(i, i + 1);
                            }
                        }

                        //限制@前最多输入32个字符
                        String string = s.toString();
                        // Keeps at most 32 characters before the last '@' by deleting just before
                        // the cursor. Example: 32 letters plus a new one typed at index 32, then
                        // "@x", with the cursor at 33; indexof is 33, laststart 1, startsize 32,
                        // so delete(32, 33) removes the new letter.
                        int indexof = string.lastIndexOf("@");
                        if (indexof >= 32) {
                            int endsize = etFromMail.getSelectionStart();
                            int laststart = indexof - 32;
                            int startsize = endsize - laststart;
                            // Clamped so that a cursor far to the left never gives a negative
                            // start.
                            if (startsize < 0) {
                                startsize = 0;
                            }
                            s.delete(startsize, endsize);
                        } else if (s.length() > 32 && indexof == -1){
                            s.delete(32, s.length());
                        }

                        //给邮箱自动填充
                        string = s.toString();
                        // Re-read after the deletions above, because they change the text and the
                        // position of '@'.
                        int lastindexof = string.lastIndexOf("@");
                        if (lastindexof > 0 && lastindexof == string.length() - 1) {
                            mailayout.setVisibility(View.VISIBLE);
                            String firstcc = string.substring(0, lastindexof);

                            for (MailBean mailBean : mlist) {
                                mailBean.setFirstcc(firstcc);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            mailayout.setVisibility(View.GONE);
                        }
                    }
                    // This branch can only enable bind: it needs a non-empty authorization code
                    // and an address that CheckUtil.isEmail accepts, and otherwise leaves the
                    // button as it was.
                    if (etMailCallcode.getText().length() > 0) {
                        //邮箱验证码
                        if (doCheckIsMail(s.toString())) {
                            btnBangding.setEnabled(true);
                            btnBangding.setBackgroundResource(R.drawable.bg_button_bottom);
                        }

                    }
                    // Get code becomes clickable only while the label shows this idle text; during
                    // a countdown the label reads like "45s", so it stays off.
                    if (tvGetCode.getText().equals("获取验证码")){
                        tvGetCode.setClickable(true);
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
                    } else {
                        tvGetCode.setClickable(false);
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
                    }
                }
            }
        });

        // Authorization code watcher: empty disables bind, and otherwise bind is enabled when both
        // fields are non-empty. This check looks at lengths only; the address format is checked
        // again when bind is clicked.
        etMailCallcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    btnBangding.setEnabled(false);
                    btnBangding.setBackgroundResource(R.drawable.bg_button_bottom_enable);
                } else {
                    if (etMailCallcode.getText().length() > 0 && etFromMail.getText().length() > 0){
                        btnBangding.setEnabled(true);
                        btnBangding.setBackgroundResource(R.drawable.bg_button_bottom);
                    }
                }
            }
        });
    }


    /**
     * True only for a non-empty string that CheckUtil.isEmail accepts.
     */
    private boolean doCheckIsMail(String s) {
        if (s.isEmpty()) {
            return false;
        }
        if (CheckUtil.isEmail(s)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in order: network, then address format, and only then the request. The
     * verification and authorization codes are trimmed, but the address is sent as typed.
     */
    private void doBangdingMail() {
        //网络检测
        if (!PackageUtil.isNetWork(this)) {
            CustomToast.showToast(mContext, getString(R.string.nonet));
            return;
        }

        //邮箱检测
        if (!doCheckIsMail(etFromMail.getText().toString())) {
            ToastUtils.showToast(mContext, getString(R.string.youxianggeshibuzengque));
            return;
        }

        String code = etMailCode.getText().toString().trim();
        String auth = etMailCallcode.getText().toString().trim();
        //绑定邮箱
        bindEmailAddress(auth, etFromMail.getText().toString(), code);
    }

    /**
     * 绑定邮箱
     */
    private void bindEmailAddress(String authCode, String email, String verCode) {

        // The dialog is closed in both the success and the error callback, so it is dismissed
        // however the request ends.
        showLoadingDialog(this, getString(R.string.loading));

        WXClient.bindEmailAddress(authCode, email, verCode).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);

                    LogUtils.e("jsj", "bindEmailAddress 接口返回：" + s);
                    ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                    if (resultBean.getCode().equals("200")) {
                        if (EmptyUtil.isEmpty(WXClient.getInstance().email)) {
                            ToastUtils.showToast(mContext, getString(R.string.bangdingok));
                        } else {
                            ToastUtils.showToast(mContext, "修改成功");
                        }

                        WXClient.getInstance().email = email;
                        btnBangding.setText(getString(R.string.wancheng));
                        tvUnBind.setVisibility(View.VISIBLE);
                        finish();
                    }else{
                        ToastUtils.showToast(mContext, resultBean.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    // Errors are sorted by message text: "Unable to" shows the nonet1 string,
                    // "HTTP " shows servererror, and anything else shows the raw message, which
                    // may be null.
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                });
    }

    //邮箱解除绑定
    private void doUnBindClick() {
        //邮箱检测
        if (!doCheckIsMail(etFromMail.getText().toString())) {
            ToastUtils.showToast(mContext, getString(R.string.youxianggeshibuzengque));
            return;
        }

        // The unbind request is sent only if the user confirms.
        showCustomPop(mContext, "", getString(R.string.querenjiechubangding),
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //接口
                        unbindEmailAddress();
                    }
                });
    }

    //邮箱解除绑定
    private void unbindEmailAddress() {
        //网络检测
        if (!PackageUtil.isNetWork(this)) {
            CustomToast.showToast(mContext, getString(R.string.nonet));
            return;
        }

        //邮箱检测
        String email = etFromMail.getText().toString();
        if (!doCheckIsMail(email)) {
            ToastUtils.showToast(mContext, getString(R.string.youxianggeshibuzengque));
            return;
        }

        // The typed address must equal the stored one exactly, including case, before the server
        // is asked to unbind it.
        if (!email.equals(WXClient.getInstance().email)) {
            ToastUtils.showToast(mContext, "请输入已绑定的邮箱");
            return;
        }

        showLoadingDialog(this, getString(R.string.loading));

        WXClient.unbindEmailAddress(email).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);

                    LogUtils.e("jsj", "unbindEmailAddress 接口返回：" + s);
                    ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                    if (resultBean.getCode().equals("200")) {
                        // Clearing the stored address makes the next visit to this screen start in
                        // the first-time state.
                        WXClient.getInstance().email = "";
                        tvBarTitle.setText(getString(R.string.youxiangpeizhi));
                        btnBangding.setText(getString(R.string.bangding));
                        tvUnBind.setVisibility(View.GONE);
                        ToastUtils.showToast(mContext, getString(R.string.jiebangchanggong));
                        finish();
                    }else{
                        ToastUtils.showToast(mContext, resultBean.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                });

    }

    /**
     * 获取邮件验证码+ setButtonCountDownTimerReg()合用
     */
    private void getMailCode() {
        //网络检测
        if (!PackageUtil.isNetWork(this)) {
            CustomToast.showToast(mContext, getString(R.string.nonet));
            return;
        }

        //邮箱检测
        String email = etFromMail.getText().toString();
        if (!doCheckIsMail(email))
        {
            CustomToast.showToast(mContext, getString(R.string.youxianggeshibuzengque));
            return;
        }

        showLoadingDialog(this, getString(R.string.loading));

        WXClient.sendEmailCode(email).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);

                    LogUtils.e("jsj", "sendEmailCode 接口返回：" + s);
                    ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                    if (resultBean.getCode().equals("200")) {
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves get code usable.
                        tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_pressed);
                        setButtonCountDownTimerReg();
                        ToastUtils.showToast(mContext, "已向邮箱发送验证码");

                    }else{
                        ToastUtils.showToast(mContext, resultBean.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                });
    }

    private void setButtonCountDownTimerReg() {
        // The clickable check prevents a second timer from starting; the flag stays false until
        // onFinish.
        if (tvGetCode.isClickable()) {
            tvGetCode.setClickable(false);
            // Runs for 60000 ms and ticks each 1000 ms. The label shows the whole seconds left,
            // e.g. 45300 ms left gives "45s".
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int time = (int) (millisUntilFinished / 1000);
                    tvGetCode.setText(time + "s");
                }
                @Override
                public void onFinish() {
                    // Restores the idle label, background and clickability, so the email watcher's
                    // label check can enable get code again.
                    tvGetCode.setText(getString(R.string.huoquyanzhengma));
                    tvGetCode.setBackgroundResource(R.drawable.bg_yzmcorner_normal);
                    tvGetCode.setClickable(true);
                }
            }.start();
        }
    }

    @OnClick({R.id.iv_bar_back, R.id.rl_mail, R.id.btn_bangding, R.id.tv_get_code, R.id.tv_over, R.id.btn_help})
    public void onClick(View view) {
        // Example: a click accepted at t = 0 means a click at 800 ms is ignored and one at 1200 ms
        // is accepted. Ignored clicks do not move dbclickTime.
        if (System.currentTimeMillis() - dbclickTime <= DB_CLICK_TIME) {
            return;
        }
        dbclickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.btn_help:
                showCustomPopSingleButton(mContext, "授权码", getString(R.string.share_help), getString(R.string.zhidaole));
                break;
            case R.id.btn_bangding:    //绑定完成or绑定邮箱
                doBangdingMail();
                break;
            case R.id.rl_mail:
                // Tapping the rl_mail area hides the soft keyboard, using the title view as the
                // anchor.
                ScreenUtils.hideInput(tvBarTitle);
                break;
            case R.id.tv_get_code:    //获取邮箱验证码
                getMailCode();
                break;
            case R.id.tv_over:    //解除绑定
                doUnBindClick();
                break;
        }
    }
}
