/*
 * Shows and edits the signed-in account: avatar, display name, phone, mail and sign-out. Its data
 * lives in fields of the shared WXClient instance, which the views read in init and again in every
 * onResume, and which child screens, the upload flow and sign-out write to. A new avatar runs as a
 * chain: the photo screen returns a cropped file path, the file is uploaded, and on success
 * changeUserInfo sends the new path with the current name to the server. A broadcast receiver
 * registered in init and unregistered in onDestroy refreshes the name while the screen is open.
 */
package cn.wx.rtcs.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.bean.UploadFileResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.HeadUtils;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//账号信息
public class AccountActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_telphone)
    TextView tvTelphone;
    @BindView(R.id.rl_telphone)
    RelativeLayout rlTelphone;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.rl_mail)
    RelativeLayout rlMail;
    @BindView(R.id.btn_logout)
    RadioButton btnLogout;

    private Context mContext;
    private long dbclickTime = 0;
    private static final int DB_CLICK_TIME = 1000;
    /**
     * Server path of the last uploaded avatar; uploadImage sets it before calling changeUserInfo,
     * which sends it.
     */
    private String headUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
        tvBarTitle.setText(getString(R.string.zhanghaoxinxi));

        // An exception while reading the username is printed and leaves the phone text as the
        // layout set it.
        try {
            tvTelphone.setText(WXClient.getInstance().username);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_updata_name");
        // Registered on the activity itself and paired with the unregisterReceiver call in
        // onDestroy.
        mContext.registerReceiver(receiver, intentFilter);

        // initViews also runs from onResume, so on first start it runs twice; both calls only read
        // WXClient.
        initViews();
    }

    private void initViews() {
        loadHead();
        // With no mail stored, the weibangding string is shown in color_999999; otherwise the
        // address is shown in color_333333.
        if (EmptyUtil.isEmpty(WXClient.getInstance().email)) {
            tvMail.setText(getString(R.string.weibangding));
            tvMail.setTextColor(mContext.getColor(R.color.color_999999));
        } else {
            tvMail.setText(WXClient.getInstance().email);
            tvMail.setTextColor(mContext.getColor(R.color.color_333333));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads WXClient so changes made in the child screens opened from this one show when
        // returning.
        initViews();
    }

    //加载头像
    private void loadHead() {
        // The avatar is circle-cropped; the default head from HeadUtils shows while loading, when
        // headPath is null (fallback) and on load failure.
        Glide.with(mContext).load(WXClient.getInstance().headPath).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(HeadUtils.getDefaultHead())
                .fallback(HeadUtils.getDefaultHead())
                .error(HeadUtils.getDefaultHead())
                .into(ivHead);
        tvName.setText(WXClient.getInstance().name);
    }

    private void uploadImage(String path) {
        if (!PackageUtil.isNetWork(this)) {
            ToastUtils.showToast(mContext, getString(R.string.nonet));
            return;
        }
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Sends one form part named file; its filename is URL-encoded, so a name such as my
        // photo.png is sent as my+photo.png.
        builder.addFormDataPart("file", URLEncoder.encode(file.getName()),
                RequestBody.create(MultipartBody.FORM, file));
        MultipartBody body = builder.build();
        showLoadingDialog(this, getString(R.string.loading));
        WXClient.upload(body).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "upload 接口返回：" + s);
                    ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                    // The code is compared as a string, and on 200 the same reply text is parsed a
                    // second time as UploadFileResp to reach data.accessUrl.
                    if (resultBean.getCode().equals("200")) {
                        UploadFileResp uploadFileResp = JSON.parseObject(s, UploadFileResp.class);
                        headUrl = uploadFileResp.getData().getAccessUrl();
                        // With an accessUrl of /img/a.png, headPath becomes URL_BASE +
                        // "/gateway/img/a.png"; it is stored and shown before changeUserInfo
                        // reports back.
                        WXClient.getInstance().headPath = NetConfig.URL_BASE + "/gateway" + headUrl;
                        Glide.with(this).load(NetConfig.URL_BASE + "/gateway" + headUrl).into(ivHead);
                        changeUserInfo();
                    } else {
                        ToastUtils.showToast(mContext, resultBean.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog(this);
                    // String.valueOf turns a null message into the text "null", so these checks
                    // cannot throw; the last branch still passes the raw, possibly null, message.
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(mContext, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(mContext, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                });
    }

    private void changeUserInfo() {
        if (!PackageUtil.isNetWork(this)) {
            ToastUtils.showToast(mContext, getString(R.string.nonet));
            return;
        }
        // The name is captured before the request and written back on success, so the request
        // resends the current name alongside the new avatar path.
        final String name = WXClient.getInstance().name;
        showLoadingDialog(this, getString(R.string.qingqiuzhong));
        WXClient.changeUserInfo(headUrl,name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    closeLoadingDialog(this);
                    LogUtils.e("jsj", "changeUserInfo 接口返回：" + s);
                    ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                    if (resultBean.getCode().equals("200")) {
                        WXClient.getInstance().name = name;
                        // headPath gets the same value uploadImage already stored.
                        WXClient.getInstance().headPath = NetConfig.URL_BASE + "/gateway" + headUrl;
                    } else {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the phone screen started in onClicked; on result 9872 the phone text is
        // re-read from WXClient.username.
        if (requestCode == 1001 && resultCode == 9872) {
            tvTelphone.setText(WXClient.getInstance().username);
        } else if (resultCode == Constant.CHANGE_RESULT && data != null) {
            String cutpath = data.getStringExtra("cutpath");
            if (EmptyUtil.isNotEmpty(cutpath)) {
                // The cropped file is shown at once as a preview, before the upload succeeds or
                // fails.
                Bitmap bitmap = BitmapFactory.decodeFile(cutpath);
                Glide.with(this).load(bitmap).into(ivHead);

                uploadImage(cutpath);
            }
        }
    }

    private void doOrganLogout() {
    }

    private void doUnLogin() {
        // Nothing is cleared unless the user confirms the dialog.
        showCustomPop(mContext, "", getString(R.string.quedingyaotuichudengluma), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Each session field on WXClient listed here is reset to an empty string before
                // the stored preferences are touched.
                WXClient.getInstance().username = "";
                WXClient.getInstance().apptoken = "";
                WXClient.getInstance().userId = "";
                WXClient.getInstance().headPath = "";
                WXClient.getInstance().roleId = "";
                WXClient.getInstance().roleLevel = "";
                WXClient.getInstance().isadmin = "";
                WXClient.getInstance().sex = "";
                WXClient.getInstance().schoolId = "";
                WXClient.getInstance().schoolname = "";
                WXClient.getInstance().email = "";

                if (EmptyUtil.isNotEmpty((String) SPUtil.get(mContext, Constant.ORGAN, ""))) {
                    doOrganLogout();
                }

                // The stored user id, nickname and head path are blanked and APPLOGOUT set to "1"
                // before logOut runs.
                SPUtil.put(mContext, Constant.USERID, "");
                SPUtil.put(mContext, Constant.NICKNAME, "");
                SPUtil.put(mContext, Constant.HEADPATH, "");
                SPUtil.put(mContext, Constant.APPLOGOUT, "1");

                logOut();
            }
        });
    }

    @OnClick({R.id.rl_head, R.id.rl_name, R.id.rl_telphone, R.id.rl_pwd, R.id.rl_mail, R.id.iv_bar_back, R.id.btn_logout})
    public void onClicked(View view) {
        // One 1000 ms guard is shared by all seven targets: a tap on any of them within a second
        // of the last handled tap is ignored.
        if (System.currentTimeMillis() - dbclickTime <= DB_CLICK_TIME) {
            return;
        } else {
            dbclickTime = System.currentTimeMillis();
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_head:
                // Started with FROM set to 0 and request code CHANGE_RESULT; onActivityResult
                // uploads the cropped image that comes back.
                Intent intent = new Intent(mContext, ChangePhotoActivity.class);
                intent.putExtra("FROM", 0);
                startActivityForResult(intent, Constant.CHANGE_RESULT);
                break;
            case R.id.rl_name:
                startActivity(new Intent(mContext, UserNameActivity.class));
                break;
            case R.id.rl_telphone:
                // Its result is checked in onActivityResult to refresh the phone text.
                startActivityForResult(new Intent(mContext, ChangePhoneActivity.class), 1001);
                break;
            case R.id.rl_pwd:
                startActivity(new Intent(mContext, ResetPwdActivity.class));
                break;
            case R.id.rl_mail:
                startActivity(new Intent(mContext, MailSetActivity.class));
                break;
            case R.id.btn_logout:
                doUnLogin();
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) {
                return;
            }
            if (action.equals("action_updata_name")) {
                tvName.setText(WXClient.getInstance().name);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init, so no registration is left behind once the
        // activity is destroyed.
        mContext.unregisterReceiver(receiver);
    }

}
