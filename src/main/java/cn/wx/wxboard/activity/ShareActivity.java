/*
 * A floating share dialog that offers two ways to hand off a whiteboard export: a QR code,
 * requested by broadcast and drawn when a reply broadcast arrives, and an emailed zip archive. For
 * email, the user picks picture and/or PDF output and names a folder. The activity then broadcasts
 * a zip request and follows progress broadcasts until they reach 100, then shows the send form. A
 * sender address and authorization code are checked by an SMTP login on a worker thread, which
 * reports back through mHandler, and they can be kept in SPUtil preferences. mFromAdPro carries
 * host, port and SSL flag from that check into doSendFileMail, and SendMailUtil reports the send
 * outcome through mailListener.
 */
package cn.wx.wxboard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.R;
import cn.wx.wxboard.bean.ShareMail;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.dialog.DialogController;
import cn.wx.wxboard.utils.CheckUtil;
import cn.wx.wxboard.utils.QRCodeUtil;
import cn.wx.wxboard.utils.mail.MailInfo;
import cn.wx.wxboard.utils.mail.MailListener;
import cn.wx.wxboard.utils.mail.SendMailUtil;
import cn.wx.wxboard.widget.STextView;

import com.sun.mail.smtp.SMTPTransport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

/**
 * Every step of the dialog lives in one layout and is switched only by visibility, so which panels
 * are shown is itself the state that onKeyDown, doTopBack, doNextClick and the receiver read.
 */
public class ShareActivity extends AppCompatActivity {
    private Context mContext;
    private String TAG = ShareActivity.class.getName();
    private RelativeLayout mRlQr;
    private RelativeLayout mRlMail;
    private RelativeLayout mRlApp;
    private EditText mEtToMailAd;
    private EditText mEtZT;
    private ImageView mQr;
    private ImageView mMail;
    private ImageView mApp;
    private ImageView mLoadIcon;
    private LinearLayout mLLQr;
    private LinearLayout mLLMail;
    private LinearLayout mLLSendMail;
    private STextView mBtnOK;
    private ImageView mIvQr;
    private LinearLayout mLLType;
    private LinearLayout mLLName;
    private ImageView mIvPic;
    private ImageView mIvPdf;
    private ImageView mIvBack;
    private ImageView mIvSave;
    private EditText mEtFolderName;
    private TextView mTitle;
    private ProgressBar mProgress;
    private LinearLayout mLLPro;
    private LinearLayout mLLSetMail;
    private TextView mTvPro;
    private TextView mTvBm;
    private LinearLayout mLLBottom;
    private RelativeLayout mRlSendBm;
    private STextView mBtnSend;
    /**
     * Shows the sender in use; doCheckSendBtn and doSendFileMail read the sender from here, not
     * from mEtFromMailAd, so it must be set before sending is enabled.
     */
    private TextView mTvFromMailAd;
    private RelativeLayout mRlCancel;
    private STextView mBtnSet;
    private ImageView mBtnDel;
    private RelativeLayout mRlTop;
    private EditText mEtFromMailAd;
    private EditText mEtCode;
    /**
     * Holds the archive name; doSendFileMail appends ".zip" to it under Configer.SHARE_FILE_PATH,
     * and doSendMail shows it as the sending caption.
     */
    private TextView mTvFj;
    /**
     * Its text doubles as state: doSendingBottom compares it with the literal that
     * showSendResultOK writes to decide between closing and returning to the form.
     */
    private STextView mBtnNewSend;
    private TextView mTvMsg1;
    private TextView mTvMsg2;
    private ImageView mIvSending;
    private RelativeLayout mRlSending;
    private TextView mTvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // Views are bound first because the listeners and the receiver touch them; the receiver is
        // registered last so no broadcast arrives before the views exist.
        this.initViews();
        this.initDatas();
        this.initListener();
        this.registerBoradcastReceiver();
    }
    /**
     * Screen size and fixed dialog size in pixels, set in onAttachedToWindow and reused by
     * updatePosition to recompute the window offset during a drag.
     */
    private int width = 0;
    private int height = 0;
    private int mActivityWindowWidth, mActivityWindowHeight;
    private WindowManager.LayoutParams mLp;
    private View view;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mActivityWindowWidth = getResources().getDimensionPixelSize(R.dimen.dp_300);
        mActivityWindowHeight = getResources().getDimensionPixelSize(R.dimen.dp_223);
        view = getWindow().getDecorView();
        mLp = (WindowManager.LayoutParams) view.getLayoutParams();
        // Worked case: on a 1920x1080 screen with a 600x446 px dialog, horizontalMargin is
        // 660/1920 ≈ 0.344 and x is 300 − 960 = −660; updatePosition later zeroes the margins and
        // adds drag deltas to these same x and y bases.
        mLp.verticalMargin = (float) (height - mActivityWindowHeight) / 2 / height;
        mLp.horizontalMargin = (float) (width - mActivityWindowWidth) / 2 / width;
        mLp.width = mActivityWindowWidth;
        mLp.height = mActivityWindowHeight;
        mLp.x = mActivityWindowWidth / 2 - width / 2;
        mLp.y = mActivityWindowHeight / 2 - height / 2;
        getWindowManager().updateViewLayout(view, mLp);
    }

    private void initViews() {
        this.mRlTop = this.findViewById(R.id.rl_top);
        this.mRlQr = this.findViewById(R.id.rl_qr);
        this.mRlMail = this.findViewById(R.id.rl_mail);
        this.mRlApp = this.findViewById(R.id.rl_app);
        this.mRlCancel = this.findViewById(R.id.rl_cancel);
        this.mRlSending = this.findViewById(R.id.rl_sending);
        this.mRlSendBm = this.findViewById(R.id.rl_sendbm);
        this.mEtToMailAd = this.findViewById(R.id.et_to_ad);
        this.mEtZT = this.findViewById(R.id.et_zhuti);
        this.mQr = this.findViewById(R.id.btn_qr);
        this.mMail = this.findViewById(R.id.btn_mail);
        this.mApp = this.findViewById(R.id.btn_app);
        this.mLoadIcon = this.findViewById(R.id.qr_loading);
        this.mIvSave = this.findViewById(R.id.check_save);
        this.mIvQr = this.findViewById(R.id.iv_share_qr);
        this.mTvBm = this.findViewById(R.id.tv_qr_bm);
        this.mLLQr = this.findViewById(R.id.ll_qr_view);
        this.mLLMail = this.findViewById(R.id.ll_mail_view);
        this.mLLSendMail = this.findViewById(R.id.ll_sendmail);
        this.mLLSetMail = this.findViewById(R.id.ll_setmail);
        this.mLLType = this.findViewById(R.id.ll_select_type);
        this.mLLName = this.findViewById(R.id.ll_name);
        this.mIvPic = this.findViewById(R.id.check_pic);
        this.mIvPdf = this.findViewById(R.id.check_pdf);
        this.mBtnOK = this.findViewById(R.id.btn_share_ok);
        this.mIvBack = this.findViewById(R.id.share_back);
        this.mEtFolderName = this.findViewById(R.id.et_name);
        this.mTitle = this.findViewById(R.id.search_text);
        this.mProgress = this.findViewById(R.id.progressBar);
        this.mLLPro = this.findViewById(R.id.ll_pro);
        this.mTvPro = this.findViewById(R.id.tv_pro);
        this.mLLBottom = this.findViewById(R.id.ll_bottom);
        this.mBtnSet = this.findViewById(R.id.btn_set);
        this.mBtnDel = this.findViewById(R.id.btn_del);
        this.mTvFromMailAd = this.findViewById(R.id.tv_mail_address);
        this.mEtFromMailAd = this.findViewById(R.id.et_from_mail);
        this.mEtCode = this.findViewById(R.id.et_mail_code);
        this.mTvMsg1 = this.findViewById(R.id.tv_1);
        this.mTvMsg2 = this.findViewById(R.id.tv_2);
        this.mIvSending = this.findViewById(R.id.iv_sending);
        this.mBtnNewSend = this.findViewById(R.id.btn_newsend);
        this.mBtnSend = this.findViewById(R.id.btn_send);
        mTvBack = findViewById(R.id.tv_mail_set);
        this.mTvFj = this.findViewById(R.id.tv_fujian);
        this.mLLSetMail.setVisibility(View.GONE);
        this.mLLSendMail.setVisibility(View.GONE);
        mTvBack.setVisibility(View.GONE);
        // A stored sender restores the send-ready state: the address is shown, the saved code goes
        // back into mEtCode, and the delete button takes the place of the set button.
        String fromemail = (String) SPUtil.get(mContext, Configer.MAIL, "");
        if (EmptyUtil.isNotEmpty(fromemail)) {
            mTvFromMailAd.setText(fromemail);
            mEtCode.setText((String) SPUtil.get(mContext, Configer.CODE, ""));
            mBtnSet.setVisibility(View.GONE);
            mBtnDel.setVisibility(View.VISIBLE);
        } else {
            mTvFromMailAd.setText("");
            mBtnSet.setVisibility(View.VISIBLE);
            mBtnDel.setVisibility(View.GONE);
        }
        // Send stays disabled until doCheckSendBtn finds both a sender and recipients.
        this.mBtnSend.setEnabled(false);
        this.mBtnSend.setAlpha(0.4f);
        this.mLLPro.setVisibility(View.GONE);
        this.mLLQr.setVisibility(View.VISIBLE);
        this.mLLMail.setVisibility(View.GONE);
        this.mLLType.setVisibility(View.VISIBLE);
        this.mLLName.setVisibility(View.GONE);
        this.mRlQr.setVisibility(View.VISIBLE);
        this.mRlMail.setVisibility(View.VISIBLE);
        this.mRlApp.setVisibility(View.GONE);
        this.mRlCancel.setVisibility(View.GONE);
        this.mRlSending.setVisibility(View.GONE);
        this.mLLBottom.setVisibility(View.VISIBLE);
        this.mTitle.setVisibility(View.VISIBLE);
        // Picture output starts selected, so mBtnOK begins usable under checkShareBtn's rule that
        // at least one type is chosen; setSelect(0) highlights the QR tab to match the visible QR
        // panel.
        this.mIvPic.setSelected(true);
        this.setSelect(0);
    }

    private void initListener() {
        this.mEtToMailAd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String emailReceiver = mEtToMailAd.getText().toString().trim();
                    if (!emailReceiver.isEmpty()) {
                        List<String> emailList = Arrays.asList(emailReceiver.split("\\s+"));
                        for (String email : emailList) {
                            if (!doCheckIsMail(email)) {
                                ToastUtils.showToast(mContext, getString(R.string.youxianggeshibuzengque));
                                break;
                            }
                        }
                    }
                }
            }
        });
        // Enables mBtnOK only while the trimmed name is non-empty, so "   " disables it;
        // checkShareBtn also drives mBtnOK, and whichever runs last sets its state.
        this.mEtFolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newName = s.toString().trim();
                if (newName.length() < 1) {
                    mBtnOK.setEnabled(false);
                    mBtnOK.setAlpha(0.4f);
                } else {
                    mBtnOK.setEnabled(true);
                    mBtnOK.setAlpha(1.0f);
                }
            }
        });
        // An empty subject only produces a toast; it does not disable sending.
        this.mEtZT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newName = s.toString().trim();

                if (newName.length() < 1) {
                    ToastUtils.showToast(mContext, "\u4e3b\u9898\u4e0d\u80fd\u4e3a\u7a7a");
                }
            }
        });
        // Each recipient edit re-evaluates the send button.
        this.mEtToMailAd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                doCheckSendBtn();
            }
        });
        // Empty input passes doCheckIsMail, so clearing the field and leaving it shows no toast.
        this.mEtFromMailAd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String emailReceiver = mEtFromMailAd.getText().toString().trim();
                    if (!doCheckIsMail(emailReceiver)) {
                        ToastUtils.showToast(mContext, getString(R.string.youxianggeshibuzengque));
                    }
                }
            }
        });
        // Raw coordinates are screen positions, while the down event stores the touch offset
        // inside the title bar; their difference is the bar's new screen position, which
        // updatePosition applies.
        this.mRlTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isDrag = false;
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updatePosition();
                        break;
                    // Resetting on release makes the next drag start from a fresh first position
                    // rather than the previous drag's values.
                    case MotionEvent.ACTION_UP:
                        startX = startY = 0;
                        mLastx = mLasty = 0;
                        break;
                }
                // Consuming every event keeps the gesture here, so MOVE and UP arrive after DOWN.
                return true;
            }
        });
        // Built with no arguments during onCreate, so it is bound to the main looper and
        // handleMessage runs on the UI thread; the verification thread and mailListener post to
        // it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MAILSET_ERR:
                        stopLoading();
                        ToastUtils.showToast(mContext, "\u90ae\u7bb1\u4e0e\u6388\u6743\u7801\u4e0d\u5339\u914d");
                        break;
                    case MAILSET_OK:
                        stopLoading();
                        // The address is persisted only when the save box is selected, while the
                        // code on the next step is written every time.
                        if (mIvSave.isSelected()) {
                            SPUtil.put(mContext, Configer.MAIL, mEtFromMailAd.getText().toString());
                        }
                        mTitle.setVisibility(View.VISIBLE);
                        mIvBack.setVisibility(View.GONE);
                        SPUtil.put(mContext, Configer.CODE, mEtCode.getText().toString());
                        mTvFromMailAd.setText(mEtFromMailAd.getText().toString());
                        mLLSendMail.setVisibility(View.VISIBLE);
                        mLLSetMail.setVisibility(View.GONE);
                        mTvBack.setVisibility(View.GONE);
                        mBtnDel.setVisibility(View.VISIBLE);
                        mBtnSet.setVisibility(View.GONE);
                        // mTvFromMailAd has just changed, so the send button state is recomputed.
                        doCheckSendBtn();
                        ToastUtils.showToast(mContext, "\u914d\u7f6e\u6210\u529f");
                        break;
                    case MAILSEND_OK:
                        showSendResultOK();
                        break;
                }
            }
        };
    }

    private List<ShareMail> mListMail = new ArrayList<>();

    private void initDatas() {
        this.mListMail.add(new ShareMail("@qq.com", "smtp.qq.com", "25"));
        this.mListMail.add(new ShareMail("@126.com", "smtp.126.com", "25"));
        this.mListMail.add(new ShareMail("@163.com", "smtp.163.com", "25"));
        this.mListMail.add(new ShareMail("@139.com", "smtp.139.com", "25"));
        this.mListMail.add(new ShareMail("@263.net", "smtp.263.net", "25"));
        this.mListMail.add(new ShareMail("@sina.com", "smtp.sina.com.cn", "25"));
        this.mListMail.add(new ShareMail("@sohu.com", "smtp.sohu.com", "25"));
        this.mListMail.add(new ShareMail("@aliyun.com", "smtp.aliyun.com", "465"));
        this.mListMail.add(new ShareMail("@hotmail.com", "smtp.hotmail.com", "25"));
        this.mListMail.add(new ShareMail("@yeah.net", "smtp.yeah.net", "25"));

        // Success is routed through mHandler and errors through runOnUiThread; either way the
        // result views are updated on the UI thread.
        this.mailListener = new MailListener() {
            @Override
            public void OnMailSuccess() {
                mHandler.sendEmptyMessage(MAILSEND_OK);
            }

            @Override
            public void OnMailError(String errinfo) {
                Log.d("OnMailError: ", errinfo);
                String strerr = "";
                // The raw error text is mapped by substring; text matching neither check leaves
                // strerr empty, so the failure screen shows no detail line.
                if (errinfo.contains("connect to host") || errinfo.contains("Invalid Addresses"))
                    strerr = "\u90ae\u7bb1\u5730\u5740\u9519\u8bef";
                else if (errinfo.contains("authentication")) {
                    strerr = "\u90ae\u7bb1\u8ba4\u8bc1\u9519\u8bef";
                }
                final String finalStrErr = strerr;
                ShareActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSendResultErr(finalStrErr);
                    }
                });

            }
        };
    }

    /**
     * Writes a button label other than the one doSendingBottom treats as done, so its button leads
     * back to the send form instead of closing.
     */
    private void showSendResultErr(String errinfo) {
        mIvSending.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mail_senderr));
        mRlSendBm.setVisibility(View.VISIBLE);
        mBtnNewSend.setText("\u8fd4\u56de");
        mTvMsg1.setText("\u53d1\u9001\u5931\u8d25");
        mTvMsg2.setText(errinfo);
    }

    /**
     * The button label set here is the exact literal doSendingBottom checks before calling finish.
     */
    private void showSendResultOK() {
        mIvSending.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mail_sendok));
        mRlSendBm.setVisibility(View.VISIBLE);
        mBtnNewSend.setText("\u5b8c\u6210");
        mTvMsg1.setText("\u53d1\u9001\u6210\u529f");
        mTvMsg2.setText("");
    }

    private void updatePosition() {
        // newX and newY are the title bar's screen position implied by the touch, i.e. the raw
        // touch point minus the offset captured on ACTION_DOWN.
        int newX = (int) (x - startX);
        int newY = (int) (y - startY);

        // 有移动量才移动
        isDrag = (int) Math.sqrt(newX * newX + newY * newY) > 0;
        if (!isDrag)
            return;
        // Moves within 5 px of the stored position on both axes are dropped. Trace: stored 0,0 and
        // newX,newY 3,2 returns; then 40,10 only stores 40,10 without moving; then 60,10 places
        // the window at the base offset plus 60,10.
        if (Math.abs(mLastx - newX) < 5 && Math.abs(mLasty - newY) < 5)
            return;
        if (mLastx == 0 && mLasty == 0) {
            mLastx = newX;
            mLasty = newY;
        } else {
            // Margins are zeroed so x and y alone set the position once dragging starts.
            mLp.horizontalMargin = 0;
            mLp.verticalMargin = 0;
            mLp.x = mActivityWindowWidth / 2 - width / 2 + newX;
            mLp.y = mActivityWindowHeight / 2 - height / 2 + newY;
            getWindowManager().updateViewLayout(view, mLp);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate is removed here, and pending handler messages are
        // dropped so a late verification result cannot reach views of a destroyed activity.
        mListMail.clear();
        mListMail = null;
        this.mContext.unregisterReceiver(this.mBroadcastReceiver);
        this.mHandler.removeCallbacksAndMessages(null);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Neither early return reaches super.onKeyDown: while the spinner shows, every key returns
        // false, and otherwise back is consumed, so other keys reach super only when the spinner
        // is hidden.
        if (this.mLoadIcon.isShown()) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 切换到 二维码
     *
     * @param view
     */
    public void doBtnShowQr(View view) {
        // Tab switches are ignored while the spinner shows, so a pending QR request or
        // verification keeps its panel.
        if (this.mLoadIcon.isShown()) {
            return;
        }
        this.setSelect(0);
        this.mLLQr.setVisibility(View.VISIBLE);
        this.mLLMail.setVisibility(View.GONE);
    }

    /**
     * 切换到 邮件
     *
     * @param view
     */
    public void doBtnShowMail(View view) {
        if (this.mLoadIcon.isShown()) {
            return;
        }
        this.setSelect(1);
        this.mLLQr.setVisibility(View.GONE);
        this.mLLMail.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到 APP
     *
     * @param view
     */
    public void doBtnShowApp(View view) {
        // Unlike the QR and mail tabs, this switch is not blocked by the spinner, and it hides
        // both content panels.
        this.setSelect(2);
        this.mLLQr.setVisibility(View.GONE);
        this.mLLMail.setVisibility(View.GONE);
    }

    /**
     * 返回类型
     *
     * @param view
     */
    public void doTopBack(View view) {
        // Acts only from the folder-name step, returning to the output-type chooser; from any
        // other step it does nothing.
        if (this.mLLName.isShown()) {
            this.mLLName.setVisibility(View.GONE);
            this.mIvBack.setVisibility(View.GONE);
            this.mLLType.setVisibility(View.VISIBLE);
            this.mTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从发件人设置返回发送邮件界面
     */
    public void doSetFromAddressBack(View view) {
        this.mLLSetMail.setVisibility(View.GONE);
        this.mLLSendMail.setVisibility(View.VISIBLE);
        this.mIvBack.setVisibility(View.GONE);
        this.mTitle.setVisibility(View.VISIBLE);
        this.mTvBack.setVisibility(View.GONE);
    }

    /**
     * 关闭对话框
     */
    public void doClose(View view) {
        this.finish();
    }

    /**
     * 取消
     *
     * @param view
     */
    public void doZipingCancel(View view) {
        // Restores the tabs and the type chooser inside the mail panel. Hiding mRlCancel also
        // makes the receiver ignore further ZIPPRO progress, since that branch requires it to be
        // visible.
        this.mRlQr.setVisibility(View.VISIBLE);
        this.mRlMail.setVisibility(View.VISIBLE);
        this.mRlApp.setVisibility(View.GONE);
        this.mRlCancel.setVisibility(View.GONE);

        this.mLLQr.setVisibility(View.GONE);
        this.mLLMail.setVisibility(View.VISIBLE);
        this.mLLType.setVisibility(View.VISIBLE);
        this.mTitle.setVisibility(View.VISIBLE);
        this.mIvBack.setVisibility(View.GONE);
        this.mLLName.setVisibility(View.GONE);

        this.mBtnOK.setVisibility(View.VISIBLE);
        this.mLLPro.setVisibility(View.GONE);
    }

    public void doNextClick(View view) {
        // A two-step flow: from the type chooser it moves to the name step, prefilled with
        // getTimeName; from the name step it shows progress and starts zipping.
        if (this.mLLType.isShown()) {
            this.mLLType.setVisibility(View.GONE);
            this.mTitle.setVisibility(View.GONE);
            this.mIvBack.setVisibility(View.VISIBLE);
            this.mLLName.setVisibility(View.VISIBLE);

            this.mEtFolderName.setText(this.getTimeName());
        } else if (this.mLLName.isShown()) {
            if (EmptyUtil.isEmpty(this.mEtFolderName.getText().toString())) {
                ToastUtils.showToast(mContext, "\u6587\u4ef6\u5939\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            this.mLLName.setVisibility(View.GONE);
            this.mBtnOK.setVisibility(View.GONE);
            this.mLLPro.setVisibility(View.VISIBLE);
            this.mIvBack.setVisibility(View.GONE);

            this.mRlQr.setVisibility(View.GONE);
            this.mRlMail.setVisibility(View.GONE);
            this.mRlApp.setVisibility(View.GONE);
            // mRlCancel must be visible before doFileZip, because the receiver only accepts
            // progress broadcasts while it is shown.
            this.mRlCancel.setVisibility(View.VISIBLE);

            doFileZip();
        }
    }

    public void doCheckBmp(View view) {
        // Each toggle flips one output type, and checkShareBtn then keeps mBtnOK disabled while
        // neither is selected.
        this.mIvPic.setSelected(!this.mIvPic.isSelected());
        this.checkShareBtn();
    }

    public void doCheckPDF(View view) {
        this.mIvPdf.setSelected(!this.mIvPdf.isSelected());
        this.checkShareBtn();
    }

    public void doShowQr(View view) {
        // Acts only while mQr is selected. The spinner check prevents a second request while one
        // is pending, and an offline device shows the error image without broadcasting.
        if (this.mQr.isSelected()) {
            if (this.mLoadIcon.getVisibility() == View.VISIBLE) {
                return;
            }
            boolean isNetworkUnconnected = PackageUtil.isNetWorkUnConnect(this.mContext);
            if (isNetworkUnconnected) {
                this.mIvQr.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.qr_err));
                this.mTvBm.setVisibility(View.VISIBLE);
                this.mTvBm.setText(R.string.qr_err);
                return;
            }
            // The request is answered by a QROK or QRERR broadcast, both of which stop the spinner
            // started on the next line.
            this.sendBroadcast(new Intent(Configer.SHAREQR));
            this.startLoading();
        }
    }

    public void doSendingBottom(View view) {
        // Compares with the literal showSendResultOK sets: success closes the dialog, and any
        // other result resets the sending image and returns to the form for another try.
        if (mBtnNewSend.getText().equals("\u5b8c\u6210")) {
            this.finish();
        } else {
            mRlSendBm.setVisibility(View.GONE);
            mRlSending.setVisibility(View.GONE);
            mLLSendMail.setVisibility(View.VISIBLE);
            mIvSending.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mail_sending));
        }

    }

    public void doSetFromAddress(View view) {
        // The spinner starts before the thread; checkMailAuthentication posts MAILSET_ERR itself
        // on failure, so only success is posted here.
        if (CheckUtil.isEmail(mEtFromMailAd.getText().toString())) {
            this.startLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (checkMailAuthentication()) {
                        mHandler.sendEmptyMessage(MAILSET_OK);
                    }
                }
            }).start();
        } else {
            ToastUtils.showToast(mContext, getString(R.string.youxianggeshibuzengque));
        }

    }

    /**
     * 保存发件人信息
     *
     * @param view
     */
    public void doSaveFromAddress(View view) {
        this.mIvSave.setSelected(!this.mIvSave.isSelected());
    }

    public void doShowHelp(View view) {
        DialogController.showHelpDialog(this, null, this.getString(R.string.share_help));
    }

    /**
     * 删除发件人信息
     *
     * @param view
     */
    public void doDelFromAddress(View view) {
        // Clears the stored address and code and the displayed sender, which disables sending
        // until a new sender is set.
        doSetSendEnable(false);
        mBtnDel.setVisibility(View.GONE);
        mBtnSet.setVisibility(View.VISIBLE);
        SPUtil.put(mContext, Configer.MAIL, "");
        SPUtil.put(mContext, Configer.CODE, "");
        mTvFromMailAd.setText("");
    }

    public void doClickSetFromAddress(View view) {
        this.mTitle.setVisibility(View.GONE);
        this.mIvBack.setVisibility(View.GONE);
        this.mLLSendMail.setVisibility(View.GONE);
        this.mLLSetMail.setVisibility(View.VISIBLE);
        this.mTvBack.setVisibility(View.VISIBLE);

        // Fields are refilled from preferences, and the stored code is shown only when an address
        // is stored too.
        String strFrom = (String) SPUtil.get(mContext, Configer.MAIL, "");
        if (EmptyUtil.isNotEmpty(strFrom)) {
            this.mEtFromMailAd.setText(strFrom);
            String strcode = (String) SPUtil.get(mContext, Configer.CODE, "");
            if (EmptyUtil.isNotEmpty(strcode)) {
                this.mEtCode.setText(strcode);
            }
        } else {
            this.mEtFromMailAd.setText("");
            this.mEtCode.setText("");
        }
    }

    public void doSendMail(View view) {
        // Offline is reported with a toast and nothing is sent; otherwise doSendFileMail is called
        // before the panel switches to the sending view, and the outcome arrives later through
        // mailListener.
        boolean isNetworkUnconnected = PackageUtil.isNetWorkUnConnect(this.mContext);
        if (isNetworkUnconnected) {
            ToastUtils.showToast(mContext, "\u7f51\u7edc\u5f02\u5e38");
            return;
        }

        doSendFileMail();

        mRlSending.setVisibility(View.VISIBLE);

        mLLSendMail.setVisibility(View.GONE);
        mRlSendBm.setVisibility(View.GONE);
        mIvBack.setVisibility(View.GONE);

        mRlSendBm.setVisibility(View.GONE);
        mIvSending.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mail_sending));
        // The sending screen shows the attachment name with the in-progress text until a result
        // replaces both.
        mTvMsg1.setText(mTvFj.getText().toString());
        mTvMsg2.setText("\u53d1\u9001\u4e2d");

    }

    private boolean doCheckIsMail(String emailReceiver) {
        // An empty string counts as valid, so blank fields never trigger the format toast;
        // CheckUtil.isEmail decides every other value.
        if (emailReceiver.isEmpty()) {
            return true;
        }
        if (CheckUtil.isEmail(emailReceiver)) {
            return true;
        }
        return false;
    }

    private MailListener mailListener;
    /**
     * Null until verification or the first send fills it, after which doSendFileMail reuses it
     * without looking up the sender again.
     */
    private Properties mFromAdPro;

    /**
     * Message codes for mHandler; handleMessage acts on MAILSET_ERR, MAILSET_OK and MAILSEND_OK.
     */
    public static final int MAILSET_ERR = 1;
    public static final int MAILSET_OK = 2;
    public static final int MAILSEND_ERR = 3;
    public static final int MAILSEND_OK = 4;
    private Handler mHandler;

    /**
     * Runs on the worker thread from doSetFromAddress and returns true only if the SMTP connect,
     * which logs in with the address and code, completes without throwing.
     */
    private boolean checkMailAuthentication() {
        boolean isSendOK = false;
        try {
            mFromAdPro = new Properties();
            String from = mEtFromMailAd.getText().toString();
            // An address matching no suffix leaves the properties empty; the host is then null and
            // Integer.valueOf(null) throws, which the outer catch turns into MAILSET_ERR.
            for (ShareMail shareMail : mListMail) {
                if (from.contains(shareMail.getKey())) {
                    mFromAdPro.setProperty("mail.smtp.port", shareMail.getPort());
                    mFromAdPro.setProperty("mail.smtp.auth", "true");
                    mFromAdPro.setProperty("mail.smtp.ssl.enable", String.valueOf(shareMail.isSsl()));
                    mFromAdPro.setProperty("mail.smtp.host", shareMail.getSmtp());
                    break;
                }
            }
            Session mailSession = Session.getInstance(mFromAdPro, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(mEtFromMailAd.getText().toString(), mEtCode.getText().toString());        //发件人邮件用户名、专用授权码
                }
            });
            final SMTPTransport t = (SMTPTransport) mailSession.getTransport("smtp");
            try {
                t.connect(mFromAdPro.getProperty("mail.smtp.host"), Integer.valueOf(mFromAdPro.getProperty("mail.smtp.port")), mEtFromMailAd.getText().toString(), mEtCode.getText().toString());    //SMTP服务器地址、端口号、发件人邮件用户名、专用授权码
            } finally {
                t.close();
            }

            isSendOK = true;

        } catch (Exception e) {
            mHandler.sendEmptyMessage(MAILSET_ERR);
            e.printStackTrace();
        }
        return isSendOK;
    }

    public void doSendFileMail() {
        MailInfo mailInfo = new MailInfo(); //邮件数据
        // Host and port come from mFromAdPro. checkMailAuthentication fills it in; a sender
        // restored from the preferences gets them here from its address.
        if (mFromAdPro == null) {
            mFromAdPro = new Properties();
            for (ShareMail shareMail : mListMail) {
                if (this.mTvFromMailAd.getText().toString().contains(shareMail.getKey())) {
                    mFromAdPro.setProperty("mail.smtp.port", shareMail.getPort());
                    mFromAdPro.setProperty("mail.smtp.host", shareMail.getSmtp());
                    mFromAdPro.setProperty("mail.smtp.ssl.enable", String.valueOf(shareMail.isSsl()));
                    break;
                }
            }
        }
        mailInfo.setMailServerHost(mFromAdPro.getProperty("mail.smtp.host"));      //SMTP服务器地址
        mailInfo.setMailServerPort(mFromAdPro.getProperty("mail.smtp.port"));
        mailInfo.setSsl(Boolean.parseBoolean(mFromAdPro.getProperty("mail.smtp.ssl.enable")));
        mailInfo.setValidate(true);

        mailInfo.setUserName(this.mTvFromMailAd.getText().toString());      //发件人邮箱地址
        mailInfo.setPassword(this.mEtCode.getText().toString());         //SMTP授权码
        // The same displayed address serves as login name and visible sender, and the
        // authorization code comes from mEtCode.
        mailInfo.setFromAddress(this.mTvFromMailAd.getText().toString());   //邮件发送显示的发件人的邮箱地址
        List<String> emailList = Arrays.asList(this.mEtToMailAd.getText().toString().split("\\s+"));
        mailInfo.setToAddress(emailList); //邮件接收地址
        mailInfo.setSubject(this.mEtZT.getText().toString());                                //设置邮件主题
        mailInfo.setContent(this.mEtZT.getText().toString()); //设置邮件正文

        String filePath = Configer.SHARE_FILE_PATH;
        String fileName = this.mTvFj.getText().toString();

        // The archive is expected at SHARE_FILE_PATH plus the folder name plus ".zip", e.g. name
        // "abc" gives a path ending in "abc.zip", the file the zip broadcast was asked to produce.
        File file = new File(filePath + fileName + ".zip");
        SendMailUtil.send(mailInfo, file, this.mailListener);

    }

    private void doCheckSendBtn() {
        // Sending is enabled only when both the displayed sender and the recipient field are
        // non-empty.
        if (EmptyUtil.isEmpty(this.mTvFromMailAd.getText())
                || EmptyUtil.isEmpty(this.mEtToMailAd.getText())) {
            doSetSendEnable(false);
        } else if (EmptyUtil.isNotEmpty(this.mTvFromMailAd.getText())
                && EmptyUtil.isNotEmpty(this.mEtToMailAd.getText())) {
            doSetSendEnable(true);
        }
    }

    private void doSetSendEnable(boolean enable) {
        if (enable) {
            mBtnSend.setEnabled(true);
            mBtnSend.setAlpha(1.0f);
        } else {
            mBtnSend.setEnabled(false);
            mBtnSend.setAlpha(0.4f);
        }
    }

    /**
     * 获取默认的文件夹名称
     *
     * @return
     */
    private String getTimeName() {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        String time = df.format(new Date());
        // The class keeps digits and drops whitespace, '-' and ':', so "03-15 14:30" becomes
        // "03151430", and the name is a fixed prefix followed by those digits.
        time = time.replaceAll("[[\\s-:punct:]]", "");
        return "\u767d\u677f" + time;
    }

    /**
     * Drag state: x and y are the latest raw screen coordinates, startX and startY the touch
     * offset inside the title bar, and mLastx and mLasty the first accepted position, where 0,0
     * means none yet.
     */
    private float x, y;
    private float startX, startY;
    private int mLastx, mLasty;
    private boolean isDrag;

    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Configer.QROK);
        filter.addAction(Configer.QRERR);
        filter.addAction(Configer.ZIPPRO);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions; the replies come
        // from the parts of this app that handle SHAREQR and SHAREZIP.
        ContextCompat.registerReceiver(this.mContext, this.mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and updates views
     * directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (action.equals(Configer.QROK)) {
                stopLoading();
                mTvBm.setVisibility(View.VISIBLE);
                mTvBm.setText(R.string.qr_ok);
                // The URL extra becomes an 800x800 black-on-white bitmap; a null bitmap falls back
                // to the same error image and text as QRERR.
                Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap(intent.getStringExtra(Configer.QRURL), 800, 800, "UTF-8",
                        "H", "1", Color.BLACK, Color.WHITE);
                if (qrBitmap != null) {
                    mIvQr.setImageBitmap(qrBitmap);
                } else {
                    mIvQr.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qr_err));
                    mTvBm.setVisibility(View.VISIBLE);
                    mTvBm.setText(R.string.qr_err);
                }
            } else if (action.equals(Configer.QRERR)) {
                stopLoading();
                mIvQr.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qr_err));
                mTvBm.setVisibility(View.VISIBLE);
                mTvBm.setText(R.string.qr_err);
            } else if (action.equals(Configer.ZIPPRO) && mRlCancel.getVisibility() == View.VISIBLE) {
                // Progress is read from an int extra keyed by the action name itself, defaulting
                // to 0. Example: 42 shows 42 and "42%", and any value of 100 or more shows "100%"
                // and moves to the send form.
                int pro = intent.getIntExtra(Configer.ZIPPRO, 0);
                mProgress.setProgress(pro);
                mTvPro.setText(pro + "%");
                if (pro >= 100) {
                    mTvPro.setText("100%");
                    doShowMail();
                }
            } else if (action.equals("122")) {

            }

        }
    };

    private void doFileZip() {
        // The folder name is sent under the SHAREZIP key, with ZipType coding the output: 1
        // pictures only, 2 PDF only, 3 both; if neither is selected the type stays 1.
        Intent zipIntent = new Intent(Configer.SHAREZIP);
        zipIntent.putExtra(Configer.SHAREZIP, this.mEtFolderName.getText().toString());

        int type = 1;
        if (this.mIvPic.isSelected() && !this.mIvPdf.isSelected()) {
            type = 1;
        } else if (!this.mIvPic.isSelected() && this.mIvPdf.isSelected()) {
            type = 2;
        } else if (this.mIvPic.isSelected() && this.mIvPdf.isSelected()) {
            type = 3;
        }
        zipIntent.putExtra("ZipType", type);

        this.sendBroadcast(zipIntent);
    }

    private void doShowMail() {
        this.mTitle.setVisibility(View.VISIBLE);
        this.mLLSendMail.setVisibility(View.VISIBLE);
        this.mRlCancel.setVisibility(View.GONE);
        this.mLLPro.setVisibility(View.GONE);
        // The bottom tab bar is hidden, so from here the dialog offers only sending or closing.
        this.mLLBottom.setVisibility(View.GONE);

        // The folder name becomes both the default subject and the attachment label that
        // doSendFileMail turns into the zip path.
        this.mEtZT.setText(this.mEtFolderName.getText().toString());
        this.mTvFj.setText(this.mEtFolderName.getText().toString());
        this.mTitle.setText("\u53d1\u9001\u90ae\u4ef6");
    }

    private void checkShareBtn() {
        if (this.mIvPic.isSelected() || this.mIvPdf.isSelected()) {
            this.mBtnOK.setEnabled(true);
            this.mBtnOK.setAlpha(1.0f);
        } else {
            this.mBtnOK.setEnabled(false);
            this.mBtnOK.setAlpha(0.4f);
        }
    }

    /**
     * 显示加载动画
     */
    private void startLoading() {
        // The spinner's visibility doubles as a busy flag read by onKeyDown, doBtnShowQr,
        // doBtnShowMail and doShowQr.
        this.mLoadIcon.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.roateanima);
        operatingAnim.setInterpolator(new LinearInterpolator());
        this.mLoadIcon.startAnimation(operatingAnim);
    }

    private void stopLoading() {
        this.mLoadIcon.setVisibility(View.GONE);
        this.mLoadIcon.clearAnimation();
    }

    /**
     * Index 0 is QR, 1 mail and 2 app; the chosen tab gets the highlighted icon, and any other
     * index changes nothing.
     */
    private void setSelect(int i) {
        if (i == 0) {
            this.mRlQr.setSelected(true);
            this.mRlMail.setSelected(false);
            this.mRlApp.setSelected(false);
            this.mQr.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_qr1));
            this.mMail.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_mail));
            this.mApp.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_app));
        } else if (i == 1) {
            this.mRlQr.setSelected(false);
            this.mRlMail.setSelected(true);
            this.mRlApp.setSelected(false);
            this.mQr.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_qr));
            this.mMail.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_mail1));
            this.mApp.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_app));
        } else if (i == 2) {
            this.mRlQr.setSelected(false);
            this.mRlMail.setSelected(false);
            this.mRlApp.setSelected(true);
            this.mQr.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_qr));
            this.mMail.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_mail));
            this.mApp.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.share_app1));
        }
    }
}
