/*
 * Connects SyhActivity's annotated fields to views found under a root view and routes clicks on
 * iv_bar_back and btn_confirm to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind reverses every step and may be called only once.
 */
package cn.wx.rtcs.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class SyhActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SyhActivity target;

  /**
   * Holds the btn_confirm view so unbind can remove its click listener.
   */
  private View view2131296393;

  /**
   * Holds the iv_bar_back view for the same reason.
   */
  private View view2131296741;

  public SyhActivity_ViewBinding(SyhActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SyhActivity_ViewBinding(final SyhActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rbGy = Utils.findRequiredViewAsType(source, R.id.rb_gy, "field 'rbGy'", RadioButton.class);
    target.rbSy = Utils.findRequiredViewAsType(source, R.id.rb_sy, "field 'rbSy'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'etPort'", EditText.class);
    target.llPort = Utils.findRequiredViewAsType(source, R.id.ll_port, "field 'llPort'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'onViewClicked'");
    view2131296741 = view;
    // DebouncingOnClickListener ignores further clicks until its debounce resets, so a fast double
    // tap on back or confirm calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SyhActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.rbGy = null;
    target.rbSy = null;
    target.radioGroup = null;
    target.etAddress = null;
    target.llAddress = null;
    target.etPort = null;
    target.llPort = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
