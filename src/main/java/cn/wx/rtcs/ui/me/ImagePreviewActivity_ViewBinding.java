/*
 * Connects ImagePreviewActivity's views to its fields and routes clicks to its onClick method,
 * then undoes both in unbind. The constructor looks up each id under a root view. It stores the
 * title, back icon, photo view, three buttons and footer into the activity, and gives five
 * clickable views a debouncing listener that forwards the clicked view to target.onClick. unbind
 * works once: it nulls the fields and detaches the listeners. The view references kept here exist
 * so that unbind can reach those views after the activity's own fields are cleared.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  /**
   * Each view that carries a click listener is also held here, because unbind must reach it to
   * remove the listener after target's fields are nulled.
   */
  private View ivBarBackView;

  private View btnCancelView;

  private View btnOkView;

  private View btnDownloadView;

  private View rlPreviewView;

  /**
   * Uses the window's decor view as the root, so every id below must be found somewhere in the
   * activity's content.
   */
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    ivBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    // rl_preview is bound for its click only and has no matching field on the activity, so only
    // this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.rl_preview, "method 'onClick'");
    rlPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind fails here instead
    // of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.ivPhoto = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.btnDownload = null;
    target.footer = null;

    // Listeners are removed as well as references, so a retained view cannot call back into a
    // finished activity.
    ivBarBackView.setOnClickListener(null);
    ivBarBackView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    rlPreviewView.setOnClickListener(null);
    rlPreviewView = null;
  }
}
