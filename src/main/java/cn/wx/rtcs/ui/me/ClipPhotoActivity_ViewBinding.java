/*
 * Connects a ClipPhotoActivity to its layout. Each required view is found by id in the source
 * view, cast, and stored on the activity. The back, cancel and OK views get debouncing listeners
 * that all forward to the single target.onClick. unbind must follow construction and may run only
 * once; it nulls the activity's view fields and detaches the three listeners kept in the view7f
 * fields.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;
import cn.wx.rtcs.view.RoundEditImageView;

public class ClipPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind call is detected and refused.
   */
  private ClipPhotoActivity target;

  private View view7f080165;

  private View view7f0801a5;

  private View view7f0801a2;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ClipPhotoActivity_ViewBinding(ClipPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClipPhotoActivity_ViewBinding(final ClipPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view is of another type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCut = Utils.findRequiredViewAsType(source, R.id.iv_cut, "field 'ivCut'", RoundEditImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view7f0801a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view7f0801a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClipPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.ivCut = null;
    target.btnCancel = null;
    target.btnOk = null;

    // The listener views are released through their own saved fields, because the activity's
    // fields were nulled just above.
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f0801a5.setOnClickListener(null);
    view7f0801a5 = null;
    view7f0801a2.setOnClickListener(null);
    view7f0801a2 = null;
  }
}
