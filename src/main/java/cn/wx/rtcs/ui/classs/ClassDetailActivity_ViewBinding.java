/*
 * Connects ClassDetailActivity's view fields to the views under a root view, and routes taps on
 * four of them (back, the iv_localqr icon, share and the detail button) to the activity's
 * onClicked. The constructor looks up each view by resource id and fails if one is absent, so it
 * must run after the layout is set and before the activity touches these fields. unbind undoes the
 * work: it nulls every field on the activity, detaches the four listeners and marks the binding as
 * cleared, so it may be called only once.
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

public class ClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value is what marks the binding as already cleared.
   */
  private ClassDetailActivity target;

  /**
   * The four clickable views are kept here only so unbind can remove their click listeners.
   */
  private View ivBarBackView;

  private View ivMoreView;

  private View ivShareView;

  private View btnDetailView;

  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception raised when the id is missing or the
    // view has a different type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClicked'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    ivBarBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier debounced
    // click has been handled, so a quick double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // The view with id iv_localqr is what fills the field named ivMore.
    view = Utils.findRequiredView(source, R.id.iv_localqr, "field 'ivMore' and method 'onClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_localqr, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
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
    btnDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.rlCreate = Utils.findRequiredViewAsType(source, R.id.rl_create, "field 'rlCreate'", RelativeLayout.class);
    // Bound as a plain View because no narrower type is requested for it.
    target.vline = Utils.findRequiredView(source, R.id.vline, "field 'vline'");
    target.vCsNo = Utils.findRequiredView(source, R.id.v_csno, "field 'vCsNo'");
    target.rlCsNo = Utils.findRequiredViewAsType(source, R.id.rl_csno, "field 'rlCsNo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassDetailActivity target = this.target;
    // A second call throws, because the first call already set target to null.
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
    target.vline = null;
    target.vCsNo = null;
    target.rlCsNo = null;

    // Clearing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity.
    ivBarBackView.setOnClickListener(null);
    ivBarBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
  }
}
