/*
 * Connects ClassRecordActivity's annotated fields to their views and routes taps on the back and
 * copy views to the activity's onClick; unbind reverses all of this. Each required lookup fails
 * with a message naming the field if the id is missing or the view has the wrong type. The click
 * listeners extend ButterKnife's DebouncingOnClickListener, so rapid repeated taps are dropped.
 */
package cn.wx.rtcs.ui.classs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

public class ClassRecordActivity_ViewBinding implements Unbinder {
  private ClassRecordActivity target;

  private View ivBarBackView;

  private View tvOverView;

  public ClassRecordActivity_ViewBinding(ClassRecordActivity target) {
    // The one-argument form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClassRecordActivity_ViewBinding(ClassRecordActivity target, View source) {
    this.target = target;

    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    View view;
    // The description names both the field and the method, so a lookup failure points to both uses
    // of this view.
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onClick'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    // The raw view is kept so that unbind can remove its listener later.
    ivBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onClick'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    tvOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassRecordActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.ivBarBack = null;
    target.mContentLayout = null;
    target.mProgressBar = null;
    target.tvOver = null;

    // Removing the listeners stops these views from calling back into the activity once it is
    // unbound.
    ivBarBackView.setOnClickListener(null);
    ivBarBackView = null;
    tvOverView.setOnClickListener(null);
    tvOverView = null;
  }
}
