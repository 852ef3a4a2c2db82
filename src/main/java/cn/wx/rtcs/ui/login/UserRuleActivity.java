/*
 * Shows the user agreement or the privacy policy: the isRole extra picks which one is requested,
 * the reply's data is rendered as HTML, and failures end in a toast.
 */
package cn.wx.rtcs.ui.login;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import cn.wx.net.WXClient;
import cn.wx.rtcs.BuildConfig;
import cn.wx.rtcs.R;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户协议（isRole true）或隐私政策（isRole false），正文取自平台
 */
public class UserRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rule);
        // An intent without the extra shows the user agreement.
        boolean isRole = getIntent().getBooleanExtra("isRole", true);
        ((TextView) findViewById(R.id.tv_bar_title)).setText(isRole ? "用户协议" : "隐私政策");
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> finish());
        TextView tvContent = findViewById(R.id.tv_content);
        // type 1: the Android client
        Observable<String> call = isRole ? WXClient.userAgreement(BuildConfig.VERSION_NAME, 1)
                : WXClient.privacyAgreement(BuildConfig.VERSION_NAME, 1);
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the text view may be touched.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // A reply that is not a JSON object throws here, and RxJava routes that to the
                    // error handler below.
                    JSONObject json = JSON.parseObject(s);
                    String content = json.getString("data");
                    // The code is compared as text, so a numeric 200 in the reply also matches; an
                    // empty body counts as a failure.
                    if ("200".equals(json.getString("code")) && EmptyUtil.isNotEmpty(content)) {
                        tvContent.setText(Html.fromHtml(content));
                    } else {
                        ToastUtils.showToast(this, json.getString("msg"));
                    }
                }, throwable -> ToastUtils.showToast(this, getString(R.string.servererror)));
    }
}
