/*
 * Connects ForgetPwdActivity's fields to the views of its layout and sends taps on the back arrow,
 * the OK button and the get-code text to target.onClick, which must tell them apart by the view's
 * id. The constructor finds each view by id and casts it to the field's type, failing with the
 * quoted description if the layout lacks it or the type differs. unbind undoes this once: it
 * clears the fields and detaches the three listeners.
 */
package cn.wx.rtcs.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.view.MyEditView;
import cn.wx.rtcs.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept only so unbind can detach the click listeners from the same views.
   */
  private View view7f0a0070;

  private View view7f0a0026;

  private View view7f0a0144;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches the window's decor view, so it must run after setContentView or the required views
    // are missing.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    view7f0a0070 = view;
    // The debouncing listener drops a second click arriving before its posted re-enable has run,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOK' and method 'onClick'");
    target.btnOK = Utils.castView(view, R.id.btn_ok, "field 'btnOK'", RadioButton.class);
    view7f0a0026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditView.class);
    target.llYanzhengma = Utils.findRequiredViewAsType(source, R.id.ll_yanzhengma, "field 'llYanzhengma'", LinearLayout.class);
    target.etCodeReg = Utils.findRequiredViewAsType(source, R.id.et_code_reg, "field 'etCodeReg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f0a0144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MyEditView.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", MyEditView.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBarBack = null;
    target.tvBarTitle = null;
    target.btnOK = null;
    target.etPhone = null;
    target.llYanzhengma = null;
    target.etCodeReg = null;
    target.tvGetCode = null;
    target.llPwd = null;
    target.etPwd = null;
    target.etPwd1 = null;

    // Detaching the listeners frees the anonymous classes that hold the activity; the views are
    // reached through the kept fields because the activity's fields are already null.
    view7f0a0070.setOnClickListener(null);
    view7f0a0070 = null;
    view7f0a0026.setOnClickListener(null);
    view7f0a0026 = null;
    view7f0a0144.setOnClickListener(null);
    view7f0a0144 = null;
  }
}
