/*
 * Lets the user edit a nickname that starts filled from the shared WXClient instance, and saves it
 * through WXClient.changeUserInfo on an io thread. A save first requires a non-blank name and a
 * network connection, then shows a loading dialog until the reply. Only a "200" reply updates the
 * in-memory name, the saved preference and the broadcast, and then closes the screen.
 */
package cn.wx.rtcs.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultBean;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改昵称：保存到平台后通知账号信息和"我的"页面刷新
 */
public class UserNameActivity extends BaseActivity {

    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);
        etName = findViewById(R.id.et_name);
        etName.setText(WXClient.getInstance().name);
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> finish());
        TextView tvOver = findViewById(R.id.tv_over);
        tvOver.setOnClickListener(v -> doSave());
    }

    private void doSave() {
        // The text is trimmed, so a name of only spaces counts as empty and is rejected below.
        final String name = etName.getText().toString().trim();
        if (EmptyUtil.isEmpty(name)) {
            ToastUtils.showToast(this, "昵称不能为空");
            return;
        }
        if (!PackageUtil.isNetWork(this)) {
            ToastUtils.showToast(this, getString(R.string.nonet));
            return;
        }
        // Both the result handler and the error handler close this dialog, so it does not stay up
        // after a reply.
        showLoadingDialog(this, getString(R.string.qingqiuzhong));
        // no head path: the platform keeps the current head
        WXClient.changeUserInfo(null, name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);
                    ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                    // The code is compared as a string. Any other code shows the platform's
                    // message and keeps the screen open for another try.
                    if (resultBean.getCode().equals("200")) {
                        // These three updates run only after the platform accepts the change, so a
                        // rejected or failed save leaves the old name everywhere.
                        WXClient.getInstance().name = name;
                        SPUtil.put(this, Constant.NICKNAME, name);
                        sendBroadcast(new Intent(Constant.ACTION_UPDATA_NAME));
                        ToastUtils.showToast(this, getString(R.string.xiugaichenggong));
                        finish();
                    } else {
                        ToastUtils.showToast(this, resultBean.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    // Network and parsing failures both end here and show the generic server
                    // error.
                    ToastUtils.showToast(this, getString(R.string.servererror));
                });
    }
}
