/*
 * Connects ChangePhoneActivity's @BindView fields and @OnClick handler to the views of its layout.
 * The constructor looks up each id under a source view and assigns the cast view to the matching
 * activity field. It sets a DebouncingOnClickListener on the back icon, btnOK, tvGetCode and
 * rl_phone that forwards to the activity's onClick. Those four views are kept in fields so unbind
 * can detach their listeners and clear every reference to the activity and its views.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;
import cn.wx.rtcs.view.MyEditView;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    private View viewIvBarBack;
    private View viewBtnOk;
    private View viewTvGetCode;
    private View viewRlPhone;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set, as onCreate does before binding.
     */
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView variants throw when an id is missing from the layout, and the
        // quoted text names the field or method in that error.
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
        target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
        viewIvBarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOK' and method 'onClick'");
        target.btnOK = Utils.castView(view, R.id.btn_ok, "field 'btnOK'", RadioButton.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewTvGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etCodeReg = Utils.findRequiredViewAsType(source, R.id.et_code_reg, "field 'etCodeReg'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llYanzhengma = Utils.findRequiredViewAsType(source, R.id.ll_yanzhengma, "field 'llYanzhengma'", LinearLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MyEditView.class);
        target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        // rl_phone has no field in the activity; its view is stored here only so unbind can remove
        // the listener.
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
        viewRlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.ivBarBack = null;
        target.btnOK = null;
        target.tvGetCode = null;
        target.etCodeReg = null;
        target.etPhone = null;
        target.tvPhone = null;
        target.llYanzhengma = null;
        target.etPwd = null;
        target.llPwd = null;

        viewIvBarBack.setOnClickListener(null);
        viewIvBarBack = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewRlPhone.setOnClickListener(null);
        viewRlPhone = null;
    }
}
