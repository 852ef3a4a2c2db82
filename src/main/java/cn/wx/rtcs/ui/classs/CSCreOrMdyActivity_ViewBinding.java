/*
 * Wires the views of a CSCreOrMdyActivity layout into that activity's fields and sends clicks from
 * seven views to its single onClicked method. The one-argument constructor uses the window's decor
 * view as the root of the search, and the two-argument constructor does the lookups. ButterKnife's
 * Utils throws if a required id is absent from that root or if a view has the wrong type. Each
 * clickable view is also kept in a field of this object so that unbind can detach its listener.
 * unbind may run only once: it clears the target's fields and the listeners, and a second call
 * throws.
 */
package cn.wx.rtcs.ui.classs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class CSCreOrMdyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here is how unbind detects bindings that
   * were already cleared.
   */
  private CSCreOrMdyActivity target;

  /**
   * Holds the back button so unbind can remove its listener; the view fields below do the same for
   * the other clickable views.
   */
  private View view7f0901e5;

  private View view7f090492;

  private View view7f090379;

  private View view7f090398;

  private View view7f090399;

  private View view7f090374;

  private View view7f090376;

  public CSCreOrMdyActivity_ViewBinding(CSCreOrMdyActivity target) {
    // The decor view is the root of the whole window, so every id is searched across the full
    // activity hierarchy; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CSCreOrMdyActivity_ViewBinding(final CSCreOrMdyActivity target, View source) {
    this.target = target;

    View view;
    target.etKczt = Utils.findRequiredViewAsType(source, R.id.et_kczt, "field 'etKczt'", EditText.class);
    target.switchAutoStage = Utils.findRequiredViewAsType(source, R.id.switch_stage, "field 'switchAutoStage'", Switch.class);
    target.switchAutoSilent = Utils.findRequiredViewAsType(source, R.id.switch_slient, "field 'switchAutoSilent'", Switch.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // The view is found once and then cast separately because the same instance both fills
    // ivBarBack and receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClicked'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    view7f0901e5 = view;
    // The debouncing listener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onClicked, so the activity must tell the sources apart
        // by the id of v.
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onClicked'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    view7f090492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.vline = Utils.findRequiredView(source, R.id.vline, "field 'vline'");
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvSlient = Utils.findRequiredViewAsType(source, R.id.tv_slient, "field 'tvSlient'", TextView.class);
    target.etKcpwd = Utils.findRequiredViewAsType(source, R.id.et_kcpwd, "field 'etKcpwd'", EditText.class);
    target.tvCtime = Utils.findRequiredViewAsType(source, R.id.tv_ctime, "field 'tvCtime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'tvStopTime'", TextView.class);
    target.tvCmode = Utils.findRequiredViewAsType(source, R.id.tv_cmode, "field 'tvCmode'", TextView.class);
    // These row views set no field on the target; the reference kept in this object exists only so
    // unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.rl_ctime, "method 'onClicked'");
    view7f090379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_starttime, "method 'onClicked'");
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stoptime, "method 'onClicked'");
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cmode, "method 'onClicked'");
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_create, "method 'onClicked'");
    view7f090376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CSCreOrMdyActivity target = this.target;
    // A second unbind fails loudly here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, in the same set that the constructor
    // assigned.
    target.etKczt = null;
    target.switchAutoStage = null;
    target.switchAutoSilent = null;
    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.tvOver = null;
    target.vline = null;
    target.tvStage = null;
    target.tvSlient = null;
    target.etKcpwd = null;
    target.tvCtime = null;
    target.tvStartTime = null;
    target.tvStopTime = null;
    target.tvCmode = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which in
    // turn references the target activity.
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f090492.setOnClickListener(null);
    view7f090492 = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
    view7f090376.setOnClickListener(null);
    view7f090376 = null;
  }
}
