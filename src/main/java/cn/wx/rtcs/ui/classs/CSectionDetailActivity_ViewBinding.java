/*
 * Binds views from a CSectionDetailActivity layout to the activity's fields and sends clicks on
 * four of them to its onClicked method. The constructor finds each view by resource id in a source
 * view, casts it and stores it on the target. It also keeps the four clickable views in private
 * fields so unbind can detach their listeners. unbind may run only once: it nulls every bound
 * field on the target, removes the click listeners and drops its own references.
 */
package cn.wx.rtcs.ui.classs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

/**
 * Holds the target between binding and unbind; null here means the bindings were already cleared.
 */
public class CSectionDetailActivity_ViewBinding implements Unbinder {
  private CSectionDetailActivity target;

  private View view7f0901e5;

  private View view7f0901ff;

  private View view7f090213;

  private View view7f09008c;

  public CSectionDetailActivity_ViewBinding(CSectionDetailActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout; the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CSectionDetailActivity_ViewBinding(final CSectionDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from source, so the layout must contain
    // every view bound here; the quoted string names the field in that error.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClicked'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    view7f0901e5 = view;
    // DebouncingOnClickListener ignores clicks that follow a handled one too closely. The tapped
    // view is passed on so onClicked can tell the four buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The iv_localqr view is stored in the ivMore field.
    view = Utils.findRequiredView(source, R.id.iv_localqr, "field 'ivMore' and method 'onClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_localqr, "field 'ivMore'", ImageView.class);
    view7f0901ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tvCstitle = Utils.findRequiredViewAsType(source, R.id.tv_cstitle, "field 'tvCstitle'", TextView.class);
    target.tvCsmaster = Utils.findRequiredViewAsType(source, R.id.tv_csmaster, "field 'tvCsmaster'", TextView.class);
    target.tvCsno = Utils.findRequiredViewAsType(source, R.id.tv_csno, "field 'tvCsno'", TextView.class);
    target.tvCsstart = Utils.findRequiredViewAsType(source, R.id.tv_csstart, "field 'tvCsstart'", TextView.class);
    target.tvCslen = Utils.findRequiredViewAsType(source, R.id.tv_cslen, "field 'tvCslen'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_teas, "field 'recycler'", RecyclerView.class);
    target.llMembers = Utils.findRequiredViewAsType(source, R.id.ll_members, "field 'llMembers'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btnDetail' and method 'onClicked'");
    target.btnDetail = Utils.castView(view, R.id.btn_detail, "field 'btnDetail'", TextView.class);
    view7f09008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.rlCreate = Utils.findRequiredViewAsType(source, R.id.rl_create, "field 'rlCreate'", RelativeLayout.class);
    target.rlCsNo = Utils.findRequiredViewAsType(source, R.id.rl_csno, "field 'rlCsNo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CSectionDetailActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.ivMore = null;
    target.ivShare = null;
    target.tvCstitle = null;
    target.tvCsmaster = null;
    target.tvCsno = null;
    target.tvCsstart = null;
    target.tvCslen = null;
    target.recycler = null;
    target.llMembers = null;
    target.btnDetail = null;
    target.rlCreate = null;
    target.rlCsNo = null;

    // Removing the listeners stops the views from holding the target through the anonymous click
    // handlers.
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
  }
}
