/*
 * Binds the annotated view fields of CaptureActivity and routes clicks on four views to its
 * onClick. Views are looked up under the given root, or under the activity's window decor view, so
 * binding must come after setContentView; a missing id throws with the field's description. unbind
 * clears the fields and detaches the listeners, and a second unbind throws.
 */
package cn.wx.rtcs.ui.capture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  /**
   * Each clickable view is held so that unbind can remove its listener.
   */
  private View ivBarBackClickView;

  private View rlNoQrClickView;

  private View ivQrLocalClickView;

  private View ivFlashClickView;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the whole window as the search root, which works only once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    ivBarBackClickView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs the posted re-enable, so a fast double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNoNet = Utils.findRequiredViewAsType(source, R.id.tv_nonet, "field 'tvNoNet'", TextView.class);
    target.rlQr = Utils.findRequiredViewAsType(source, R.id.rl_qr, "field 'rlQr'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_noqr, "field 'rlNoQr' and method 'onClick'");
    target.rlNoQr = Utils.castView(view, R.id.rl_noqr, "field 'rlNoQr'", RelativeLayout.class);
    rlNoQrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // vLine is bound as a plain View, with no cast.
    target.vLine = Utils.findRequiredView(source, R.id.vline, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.iv_localqr, "field 'ivQrLocal' and method 'onClick'");
    target.ivQrLocal = Utils.castView(view, R.id.iv_localqr, "field 'ivQrLocal'", ImageView.class);
    ivQrLocalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ivFlash gets a click listener but no field.
    view = Utils.findRequiredView(source, R.id.ivFlash, "method 'onClick'");
    ivFlashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.tvNoNet = null;
    target.rlQr = null;
    target.rlNoQr = null;
    target.vLine = null;
    target.ivQrLocal = null;

    // The listeners are detached so the views no longer refer back to the activity.
    ivBarBackClickView.setOnClickListener(null);
    ivBarBackClickView = null;
    rlNoQrClickView.setOnClickListener(null);
    rlNoQrClickView = null;
    ivQrLocalClickView.setOnClickListener(null);
    ivQrLocalClickView = null;
    ivFlashClickView.setOnClickListener(null);
    ivFlashClickView = null;
  }
}
