/*
 * Wires MainActivity's bar and tab views by id and sends clicks on the home button, me button and
 * scan icon to MainActivity.onClick through debouncing listeners. It keeps those three views so
 * unbind can detach their listeners after clearing every bound field. Each binding can be unbound
 * once.
 */
package cn.wx.rtcs.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeButtonView;

  private View meButtonView;

  private View scanButtonView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClick'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", Button.class);
    homeButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, and that state is shared by all such listeners; it is separate from the 1000 ms
    // scan check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_me, "field 'btnMe' and method 'onClick'");
    target.btnMe = Utils.castView(view, R.id.btn_me, "field 'btnMe'", Button.class);
    meButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.ivBarBack = Utils.findRequiredViewAsType(source, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_saoyisao, "field 'ivSaoyisao' and method 'onClick'");
    target.ivSaoyisao = Utils.castView(view, R.id.iv_saoyisao, "field 'ivSaoyisao'", ImageView.class);
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivPensonInfo = Utils.findRequiredViewAsType(source, R.id.iv_penson_info, "field 'ivPensonInfo'", ImageView.class);
    // vline is bound as a plain View, so no cast is needed.
    target.vline = Utils.findRequiredView(source, R.id.vline, "field 'vline'");
    target.RlBar = Utils.findRequiredViewAsType(source, R.id.lay_bar, "field 'RlBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHome = null;
    target.btnMe = null;
    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.ivSaoyisao = null;
    target.ivPensonInfo = null;
    target.vline = null;
    target.RlBar = null;

    // Listeners are removed so these views no longer reach the activity through them.
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    meButtonView.setOnClickListener(null);
    meButtonView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
  }
}
