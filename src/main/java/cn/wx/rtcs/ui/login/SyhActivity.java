/*
 * Screen for choosing between two server setups with the rbGy and rbSy radio buttons, and for
 * entering an address and optional port when rbSy is chosen. init restores the saved choice from
 * SYHADDRESS and SYHPORT. The radio listener keeps isSyhTemp and the visibility of the two input
 * rows in step with the selection. On confirm, WxSDK is uninitialised and WXApp.initSM is called
 * with either the entered target or no argument; the choice is then saved and the screen closes.
 */
package cn.wx.rtcs.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sm.sdk.WxSDK;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;

public class SyhActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rb_gy)
    RadioButton rbGy;
    @BindView(R.id.rb_sy)
    RadioButton rbSy;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.et_port)
    EditText etPort;
    @BindView(R.id.ll_port)
    LinearLayout llPort;

    /**
     * Mirrors which radio button is checked; onViewClicked reads this instead of querying the
     * radio group.
     */
    private boolean isSyhTemp = false;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syh);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mContext = this;
        tvBarTitle.setText("私有化部署");

        String syhAddress = (String) SPUtil.get(mContext, Constant.SYHADDRESS, "");
        // An empty saved address means rbGy; setChecked runs before the listener is attached, so
        // isSyhTemp and row visibility are set by hand here.
        if (EmptyUtil.isEmpty(syhAddress)) {
            isSyhTemp = false;
            rbGy.setChecked(true);
            llAddress.setVisibility(View.GONE);
            llPort.setVisibility(View.GONE);
        } else {
            isSyhTemp = true;
            rbSy.setChecked(true);
            llAddress.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            etAddress.setText(syhAddress);
            // Moves the cursor to the end of the restored text.
            etAddress.setSelection(syhAddress.length());

            // A saved port is shown only when a saved address also exists.
            String port = (String) SPUtil.get(mContext, Constant.SYHPORT, "");
            if (EmptyUtil.isNotEmpty(port)) {
                etPort.setText(port);
                etPort.setSelection(port.length());
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_gy:
                        isSyhTemp = false;
                        llAddress.setVisibility(View.GONE);
                        llPort.setVisibility(View.GONE);
                        // Hiding the rows also closes the keyboard for both fields, so it does not
                        // stay up over inputs that are gone.
                        PackageUtil.closeKeybord(etAddress, mContext);
                        PackageUtil.closeKeybord(etPort, mContext);
                        break;
                    case R.id.rb_sy:
                        isSyhTemp = true;
                        llAddress.setVisibility(View.VISIBLE);
                        llPort.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_bar_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                // Back closes the keyboard for the address field only and leaves the saved
                // settings untouched.
                PackageUtil.closeKeybord(etAddress, mContext);
                finish();
                break;
            case R.id.btn_confirm:
                if (isSyhTemp) {
                    String address = etAddress.getText().toString();
                    String port = etPort.getText().toString();
                    // An empty address is rejected before the URL check; the port is never
                    // validated and may be empty.
                    if (EmptyUtil.isEmpty(address)) {
                        ToastUtils.showToast(mContext, "平台地址不可为空");
                    } else {
                        if (PackageUtil.isUrl(address)) {
                            // e.g. address A with port 8080 calls initSM("A:8080"), while an empty
                            // port passes A alone; both values are saved after initSM, so an empty
                            // port is saved too.
                            WxSDK.unInit();
                            if (EmptyUtil.isEmpty(port)) {
                                WXApp.getInstance.initSM(address);
                            } else {
                                WXApp.getInstance.initSM(address + ":" + port);
                            }
                            ToastUtils.showToast(mContext, "配置成功");
                            SPUtil.put(mContext, Constant.SYHADDRESS, address);
                            SPUtil.put(mContext, Constant.SYHPORT, port);
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, "平台地址无效");
                        }
                    }
                } else {
                    // Choosing rbGy clears only SYHADDRESS; the old port stays saved, but init
                    // ignores it while the address is empty.
                    WxSDK.unInit();
                    WXApp.getInstance.initSM();
                    SPUtil.put(mContext, Constant.SYHADDRESS, "");
                    finish();
                }
                break;
        }
    }
}
