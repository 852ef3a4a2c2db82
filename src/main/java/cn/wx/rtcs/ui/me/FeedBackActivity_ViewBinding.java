/*
 * Connects a FeedBackActivity to its layout. Every view field is found by id in the source view
 * and assigned. Four views get debouncing listeners that forward to target.onClick, which tells
 * them apart by id. unbind may run only once; it nulls the activity's fields and clears those four
 * listeners, held in the view7f fields.
 */
package cn.wx.rtcs.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call finds it null and throws.
   */
  private FeedBackActivity target;

  private View view7f080165;

  private View view7f0801a3;

  private View view7f0801a9;

  private View view7f08019c;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted description if the id is missing or the view
    // has the wrong type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    view7f080165 = view;
    // doClick forwards every click the debouncing listener accepts, with the clicked view, to the
    // one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbNeed = Utils.findRequiredViewAsType(source, R.id.rb_need, "field 'rbNeed'", RadioButton.class);
    target.rbFeed = Utils.findRequiredViewAsType(source, R.id.rb_feed, "field 'rbFeed'", RadioButton.class);
    target.etFeed = Utils.findRequiredViewAsType(source, R.id.et_feed, "field 'etFeed'", EditText.class);
    target.tvFeedCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_count, "field 'tvFeedCount'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // btn_tijiao is cast to RadioButton to match the field type. Its clicks reach onClick, where
    // the 3-second resubmit gap applies.
    view = Utils.findRequiredView(source, R.id.btn_tijiao, "field 'btnTijiao' and method 'onClick'");
    target.btnTijiao = Utils.castView(view, R.id.btn_tijiao, "field 'btnTijiao'", RadioButton.class);
    view7f0801a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnTijiao1 gets no listener; the activity only ever hides it.
    target.btnTijiao1 = Utils.findRequiredViewAsType(source, R.id.btn_tijiao1, "field 'btnTijiao1'", RadioButton.class);
    target.llFeed = Utils.findRequiredViewAsType(source, R.id.ll_feed, "field 'llFeed'", LinearLayout.class);
    // The ll_ok view is stored in the field llResult.
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'llResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_result, "field 'btnResult' and method 'onClick'");
    target.btnResult = Utils.castView(view, R.id.btn_result, "field 'btnResult'", RadioButton.class);
    view7f0801a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvResultMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'tvResultMsg'", TextView.class);
    // rl_feed has no field; it is found only to route its click, which hides the keyboard in
    // onClick.
    view = Utils.findRequiredView(source, R.id.rl_feed, "method 'onClick'");
    view7f08019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.rbNeed = null;
    target.rbFeed = null;
    target.etFeed = null;
    target.tvFeedCount = null;
    target.etPhone = null;
    target.btnTijiao = null;
    target.btnTijiao1 = null;
    target.llFeed = null;
    target.llResult = null;
    target.btnResult = null;
    target.ivResult = null;
    target.tvResult = null;
    target.tvResultMsg = null;

    // Listeners are removed through the saved view7f references, because the activity's own fields
    // are already null.
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f0801a3.setOnClickListener(null);
    view7f0801a3 = null;
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
    view7f08019c.setOnClickListener(null);
    view7f08019c = null;
  }
}
