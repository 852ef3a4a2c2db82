/*
 * Shows the app's about screen: the installed version name at once, then the logo, app name and
 * introduction from the server's update reply. onCreate binds the views before init runs. init
 * sends the one update request only when a network is present; without one it shows a toast and
 * keeps the local version text. The request runs on the io scheduler and its result or error is
 * handled on the main thread, where the loading dialog is closed on both paths. The subscription
 * is kept in a field so onDestroy can drop it.
 */
package cn.wx.rtcs.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.AboutBean;
import cn.wx.rtcs.R;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

//关于软件
public class AboutRtcsActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_updatetime)
    TextView tvUpdatetime;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    private Context mContext;
    /**
     * Time of the last handled back tap, in milliseconds; starting at 0 makes the first tap always
     * pass the 1000 ms check in onClicked.
     */
    private long dbclickTime = 0;
    private Disposable updateDisposable;
    private static final int DB_CLICK_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_rtcs);
        // Views must be bound before init, which writes to tvBarTitle and tvVersion.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
        tvBarTitle.setText(getString(R.string.guanyuruanjian));

        tvVersion.setText(PackageUtil.getVersionName(mContext));
        versionCheck();
    }

    private void versionCheck() {
        if (!PackageUtil.isNetWork(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.nonet));
            return;
        }
        showLoadingDialog(this,getString(R.string.loading));
        // The current process name is sent as the key for the update lookup.
        updateDisposable = WXClient.getUpdate(PackageUtil.getAppProcessName(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);
                    AboutBean aboutBean = JSON.parseObject(s, AboutBean.class);
                    // Any code other than 200 is ignored without a message, leaving the screen as
                    // init set it.
                    if (aboutBean.getCode() == 200) {
                        updateInfo(aboutBean);
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    // Errors are sorted by message text: one containing "Unable to" gets the
                    // nonet1 text, one containing "HTTP " gets the servererror text, and anything
                    // else shows the raw message.
                    if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                });
    }

    private void updateInfo(AboutBean bean) {
        if (bean == null) {
            return;
        }
        // One try covers the whole getData().getUpdate_info() chain, so an exception at any step,
        // such as a missing data block, is printed and every later view update in this block is
        // skipped.
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .fitCenter();
            // The logo is fitted to 100 by 100 pixels and its source data kept in Glide's disk
            // cache; the launcher icon shows while loading and on failure.
            Glide.with(mContext).load(bean.getData().getUpdate_info().getApp_logo()).apply(options).override(100, 100).into(ivIcon);

            tvVersion.setText("当前版本"+PackageUtil.getVersionName(mContext));
            tvUpdatetime.setText("2023-04-26 14:33:09");
            tvInfo.setText(bean.getData().getUpdate_info().getApp_intro());
            tvWx.setText(bean.getData().getUpdate_info().getApp_name());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from closing dialogs or touching views after the activity
        // is gone; the field stays null when versionCheck returned early for lack of network.
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_bar_back})
    public void onClicked(View view) {
        // Taps within 1000 ms of the last handled one are dropped without moving the mark: if a
        // tap is handled at 5000, one at 5800 (gap 800) is ignored and one at 6001 (gap 1001) is
        // handled.
        if (System.currentTimeMillis() - dbclickTime <= DB_CLICK_TIME) {
            return;
        } else {
            dbclickTime = System.currentTimeMillis();
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
