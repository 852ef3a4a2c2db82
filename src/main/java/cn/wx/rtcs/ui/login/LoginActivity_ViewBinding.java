/*
 * Connects LoginActivity's fields to the views of its layout and sends taps on eleven views to
 * target.onClick, which must branch on the view's id since all of them share it. The constructor
 * looks up each view by id and casts it to the field's type; a missing id or a wrong type fails at
 * once with the quoted field description. Views described with 'method' only get a listener but no
 * field, and several fields get no listener. unbind clears every field it set and detaches all the
 * listeners, and may run only once.
 */
package cn.wx.rtcs.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.view.MyEditView;
import cn.wx.rtcs.R;

import androidx.recyclerview.widget.RecyclerView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these keeps a clicked view so unbind can remove its listener; they are set in the
   * constructor and nulled in unbind.
   */
  private View view7f0a014d;

  private View view7f0a015c;

  private View view7f0a0143;

  private View view7f0a001b;

  private View view7f0a0160;

  private View view7f0a0144;

  private View view7f0a016f;

  private View view7f0a0146;

  private View view7f0a016a;

  private View view7f0a00eb;

  private View view7f0a0166;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Stored so unbind can clear the activity's fields later.
    this.target = target;

    View view;
    // Found and typed in one call, for fields that need no click handling.
    target.VLine = Utils.findRequiredViewAsType(source, R.id.vline, "field 'VLine'", View.class);
    // For a field with a click method, the view is found once, cast for the field, and also kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f0a014d = view;
    // A click arriving before the previous one's posted re-enable has run is dropped, and this
    // holds across all these debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vLogin = Utils.findRequiredViewAsType(source, R.id.v_login, "field 'vLogin'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view7f0a015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vRegister = Utils.findRequiredViewAsType(source, R.id.v_register, "field 'vRegister'", View.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Bound as a field only; no listener is set on the back arrow here.
    target.ivBarBack = Utils.findRequiredViewAsType(source, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    target.LlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'LlLogin'", LinearLayout.class);
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etRegPhone'", MyEditView.class);
    target.etCodeReg = Utils.findRequiredViewAsType(source, R.id.et_code_reg, "field 'etCodeReg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    // The same id as the get-code text on the password reset screen; each binding searches only
    // its own activity's views.
    view7f0a0144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etRegPwd'", MyEditView.class);
    target.etRegPwd1 = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd1, "field 'etRegPwd1'", MyEditView.class);
    target.LlRule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'LlRule'", LinearLayout.class);
    // The field is RlJigou while the layout id is rl_jg; the quoted description names the field,
    // so errors point at RlJigou.
    view = Utils.findRequiredView(source, R.id.rl_jg, "field 'RlJigou' and method 'onClick'");
    target.RlJigou = Utils.castView(view, R.id.rl_jg, "field 'RlJigou'", RelativeLayout.class);
    view7f0a00eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJGName = Utils.findRequiredViewAsType(source, R.id.tv_jgname, "field 'tvJGName'", TextView.class);
    target.meallayout = Utils.findRequiredViewAsType(source, R.id.meallayout, "field 'meallayout'", RelativeLayout.class);
    // Only the list view is bound here; nothing in this class sets its adapter or layout manager.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_jgdl, "field 'tvJGDL' and method 'onClick'");
    target.tvJGDL = Utils.castView(view, R.id.tv_jgdl, "field 'tvJGDL'", TextView.class);
    view7f0a0146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.LlJigou = Utils.findRequiredViewAsType(source, R.id.ll_jigou, "field 'LlJigou'", LinearLayout.class);
    // Field tvJumpTojgdl is bound from id tv_tzjgdl, so search for the id, not the field name,
    // when editing the layout.
    view = Utils.findRequiredView(source, R.id.tv_tzjgdl, "field 'tvJumpTojgdl' and method 'onClick'");
    target.tvJumpTojgdl = Utils.castView(view, R.id.tv_tzjgdl, "field 'tvJumpTojgdl'", TextView.class);
    view7f0a016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MyEditView.class);
    target.llRegYzm = Utils.findRequiredViewAsType(source, R.id.ll_reg_yzm, "field 'llRegYzm'", LinearLayout.class);
    // cbRule gets no listener here, so ticking it calls nothing in this class.
    target.cbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cbRule'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    view7f0a0160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnConfirm is a RadioButton, so a tap both changes its checked state and reaches onClick.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", RadioButton.class);
    view7f0a001b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnConfirm1 is a field only and gets no listener, unlike btnConfirm above.
    target.btnConfirm1 = Utils.findRequiredViewAsType(source, R.id.btn_confirm1, "field 'btnConfirm1'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd, "field 'tvForgetpwd' and method 'onClick'");
    target.tvForgetpwd = Utils.castView(view, R.id.tv_forgetpwd, "field 'tvForgetpwd'", TextView.class);
    view7f0a0143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Listener only: no field receives this view, so the activity sees it only as the p0 passed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onClick'");
    view7f0a016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as tv_yinsi: a click target with no field.
    view = Utils.findRequiredView(source, R.id.tv_syh, "method 'onClick'");
    view7f0a0166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second call: target is read and cleared first, so a repeat finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.VLine = null;
    target.tvLogin = null;
    target.vLogin = null;
    target.tvRegister = null;
    target.vRegister = null;
    target.ivRight = null;
    target.ivBarBack = null;
    target.LlLogin = null;
    target.etRegPhone = null;
    target.etCodeReg = null;
    target.tvGetCode = null;
    target.etRegPwd = null;
    target.etRegPwd1 = null;
    target.LlRule = null;
    target.RlJigou = null;
    target.tvJGName = null;
    target.meallayout = null;
    target.recycler = null;
    target.tvJGDL = null;
    target.LlJigou = null;
    target.tvJumpTojgdl = null;
    target.llPhone = null;
    target.etPhone = null;
    target.etPwd = null;
    target.llRegYzm = null;
    target.cbRule = null;
    target.tvRule = null;
    target.btnConfirm = null;
    target.btnConfirm1 = null;
    target.tvForgetpwd = null;

    // Listeners are detached through the kept views, including tv_yinsi and tv_syh, which have no
    // activity field to reach them by.
    view7f0a014d.setOnClickListener(null);
    view7f0a014d = null;
    view7f0a015c.setOnClickListener(null);
    view7f0a015c = null;
    view7f0a0143.setOnClickListener(null);
    view7f0a0143 = null;
    view7f0a001b.setOnClickListener(null);
    view7f0a001b = null;
    view7f0a0160.setOnClickListener(null);
    view7f0a0160 = null;
    view7f0a0144.setOnClickListener(null);
    view7f0a0144 = null;
    view7f0a016f.setOnClickListener(null);
    view7f0a016f = null;
    view7f0a0146.setOnClickListener(null);
    view7f0a0146 = null;
    view7f0a016a.setOnClickListener(null);
    view7f0a016a = null;
    view7f0a00eb.setOnClickListener(null);
    view7f0a00eb = null;
    view7f0a0166.setOnClickListener(null);
    view7f0a0166 = null;
  }
}
