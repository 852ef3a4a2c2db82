/*
 * Connects a MeFragment to views inside a given root view. The constructor looks up four required
 * views, stores them in the fragment's fields, and routes taps on three of them to the fragment's
 * single onClicked handler. Those three views are also held here, so unbind can clear every
 * reference the constructor set and still detach their listeners afterwards. unbind may run only
 * once.
 */
package cn.wx.rtcs.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private MeFragment target;

  /**
   * Holds the rl_zhanghaoguanli view, the same object as the fragment field, so its listener can
   * still be removed after that field is cleared.
   */
  private View view7f0903a8;

  private View view7f09037d;

  private View view7f0901f6;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Lookup throws an exception naming the field and method when the id is absent from source, so
    // a layout lacking any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.rl_zhanghaoguanli, "field 'rlZhanghaoguanli' and method 'onClicked'");
    target.rlZhanghaoguanli = Utils.castView(view, R.id.rl_zhanghaoguanli, "field 'rlZhanghaoguanli'", RelativeLayout.class);
    view7f0903a8 = view;
    // All three listeners forward the tapped view to one handler, which must tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanyu, "field 'rlGuanyu' and method 'onClicked'");
    target.rlGuanyu = Utils.castView(view, R.id.rl_guanyu, "field 'rlGuanyu'", RelativeLayout.class);
    view7f09037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f0901f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    // tvName is only stored in the fragment; it gets no listener and so has no backing view field
    // here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlZhanghaoguanli = null;
    target.rlGuanyu = null;
    target.ivHead = null;
    target.tvName = null;

    view7f0903a8.setOnClickListener(null);
    view7f0903a8 = null;
    view7f09037d.setOnClickListener(null);
    view7f09037d = null;
    view7f0901f6.setOnClickListener(null);
    view7f0901f6 = null;
  }
}
