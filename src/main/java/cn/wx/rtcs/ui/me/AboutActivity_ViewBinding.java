/*
 * Wires an AboutActivity to its layout. The constructor fills nine view fields from required
 * lookups and sends taps on five views to the activity's onClicked; one of those five is bound
 * only for its click. The five clickable views are kept in fields of their own, so unbind can
 * remove their listeners after clearing the activity's fields. unbind may run once only.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private AboutActivity target;

  /**
   * Holds the iv_bar_back view, so its listener can still be detached after the activity's field
   * is nulled.
   */
  private View view7f0901e5;

  private View view7f0903a2;

  private View view7f09036b;

  private View view7f09037c;

  private View view7f0903a7;

  /**
   * Searches from the window's decor view, so the content view must be set first, or the required
   * lookups throw.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view has
    // another type, so a mismatched layout fails during binding rather than later.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClicked'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivVersionNew = Utils.findRequiredViewAsType(source, R.id.iv_version_new, "field 'ivVersionNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onClicked'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    view7f0903a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    view7f09037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    // rl_yszc has no matching field in the activity, so only the listener is attached, and the
    // view is kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.rl_yszc, "method 'onClicked'");
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.tvVersion = null;
    target.ivVersionNew = null;
    target.rlVersion = null;
    target.tvAbout = null;
    target.rlAbout = null;
    target.tvFeedback = null;
    target.rlFeedback = null;

    // Listeners are removed after the fields are cleared, using the views held here, which
    // releases the listeners' references to the activity.
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    view7f09037c.setOnClickListener(null);
    view7f09037c = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
  }
}
