/*
 * Main screen shell with a title bar and two tab buttons that switch between HomeFragment and
 * MeFragment by hiding one and showing the other inside R.id.fragment. On first creation it adds
 * both fragments at once, marks the first tab selected, and loads the user's profile into the
 * WXClient singleton behind a loading dialog. A recreated instance restarts the app instead of
 * restoring its state. Back must be pressed twice within two seconds to kill the process.
 */
package cn.wx.rtcs.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.UserInfoCloudResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.capture.CaptureActivity;
import cn.wx.rtcs.utils.MyCrashHandler;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CustomToast;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class MainActivity extends BaseActivity {

    @BindView(R.id.btn_home)
    Button btnHome;
    @BindView(R.id.btn_me)
    Button btnMe;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.iv_saoyisao)
    ImageView ivSaoyisao;
    @BindView(R.id.iv_penson_info)
    ImageView ivPensonInfo;
    @BindView(R.id.vline)
    View vline;
    @BindView(R.id.lay_bar)
    RelativeLayout RlBar;
    /**
     * Tab buttons, in the same order as fragments.
     */
    private Button[] mTabs;
    /**
     * Minimum gap in ms between accepted scan clicks.
     */
    private static final int DB_CLICK_TIME = 1000;
    /**
     * Window in ms in which a second back press exits.
     */
    private static final int EXIT_INTERVAL_TIME = 2000;
    private long exitTime;
    /**
     * Index of the tab now shown; index holds the one the last click asked for.
     */
    private int currentTabIndex = 0;
    private int index;
    private Context mContext;
    private long dbclickTime = 0;
    private Disposable userInfoDisposable;

    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system recreated the activity; it calls
        // MyCrashHandler.restartApp and returns before setContentView, so no views or fragments
        // are set up.
        if (savedInstanceState != null) {
            MyCrashHandler.getInstance().restartApp();
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;

        // Tags analytics with the current user id from WXClient.
        StatService.setUserId(this, WXClient.getInstance().userId);

        tvBarTitle.setText(getString(R.string.kecheng));
        ivBarBack.setVisibility(View.GONE);
        vline.setVisibility(View.GONE);
        ivPensonInfo.setVisibility(View.GONE);
        ivSaoyisao.setVisibility(View.VISIBLE);

        HomeFragment homeFragment = new HomeFragment();
        MeFragment meFragment = new MeFragment();
        // 添加显示第一个fragment
        fragments = new Fragment[]{homeFragment, meFragment};
        // Both fragments are added in one transaction with the second hidden, so both create their
        // views now and switching tabs later only changes visibility.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, homeFragment)
                .add(R.id.fragment, meFragment).hide(meFragment).commitAllowingStateLoss();

        mTabs = new Button[2];
        mTabs[0] = btnHome;
        mTabs[1] = btnMe;
        // 把第一个tab设为选中状态
        mTabs[0].setSelected(true);

        getUserInfoData();
    }


    @Override
    protected void onDestroy() {
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }
        super.onDestroy();
    }

    private void getUserInfoData() {
        showLoadingDialog(this, getString(R.string.dengluing));
        // Kept so onDestroy can dispose the request if the activity is destroyed first.
        userInfoDisposable = WXClient.getUserInfoById(WXClient.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The dialog is closed on both the success and the error path.
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "userLogin 接口返回：" + s);
                    UserInfoCloudResp resp = JSON.parseObject(s, UserInfoCloudResp.class);
                    // Only a 200 code updates the school id, admin flag and role level; any other
                    // code keeps the old values and shows nothing.
                    if (resp.getCode() == 200) {
                        WXClient.getInstance().schoolId = resp.getData().getAff();
                        WXClient.getInstance().isadmin = resp.getData().getIsAdmin();
                        WXClient.getInstance().roleLevel = resp.getData().getRoleLevel();
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    // Objects.toString turns a null message into "" so the contains checks cannot
                    // throw; "Unable to" gets the no-network toast, "HTTP " the server-error
                    // toast, and any other message is shown as is.
                    if (Objects.toString(throwable.getMessage(), "").contains("Unable to")) {
                        CustomToast.showToastdp(mContext, getString(R.string.nonet1), 180);
                    } else if (Objects.toString(throwable.getMessage(), "").contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        CustomToast.showToastdp(mContext, throwable.getMessage(), 180);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The first press, or one more than 2000 ms after the last, only shows a toast and records
        // the time; a second press within 2000 ms kills the process. Presses at t=0 and t=1500
        // exit, while presses at t=0 and t=2500 only toast twice.
        if ((System.currentTimeMillis() - exitTime) > EXIT_INTERVAL_TIME) {
            ToastUtils.showToast(this, getString(R.string.app_out));
            exitTime = System.currentTimeMillis();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


    @OnClick({R.id.btn_home, R.id.btn_me, R.id.iv_saoyisao})
    public void onClick(View v) {
        switch (v.getId()) {
            // The scan icon leaves index unchanged, so the tab code below changes nothing visible.
            case R.id.iv_saoyisao:
                // Clicks within 1000 ms of the last accepted scan click are dropped.
                if ((System.currentTimeMillis() - dbclickTime) <= DB_CLICK_TIME) return;
                dbclickTime = System.currentTimeMillis();
                TrackUtil.sendAppTrack(mContext, TrackUtil.LOGIN_QR, "1", "");
                startActivity(new Intent(mContext, CaptureActivity.class));
                break;
            case R.id.btn_home:
                index = 0;
                tvBarTitle.setText(getString(R.string.kecheng));
                ivSaoyisao.setVisibility(View.VISIBLE);
                ScreenUtils.hideInput(ivSaoyisao);
                RlBar.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_me:
                index = 1;
                tvBarTitle.setText("");
                ivSaoyisao.setVisibility(View.GONE);
                ScreenUtils.hideInput(ivSaoyisao);
                RlBar.setVisibility(View.GONE);
                break;
        }

        // The transaction runs only on a real tab change: going from 0 to 1 hides HomeFragment and
        // shows MeFragment, and the isAdded check adds a fragment that is not yet attached.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        // Selection moves from the old button to the new one; on a repeat click both calls hit the
        // same button, which stays selected.
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

}
