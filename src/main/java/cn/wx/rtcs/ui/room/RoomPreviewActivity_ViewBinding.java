/*
 * Fills RoomPreviewActivity's view fields from a root view and attaches click listeners. It keeps
 * its own references to the three clicked views so their listeners can be detached later. Every
 * lookup is required, so a missing id or a wrong view type fails at bind time, and the error names
 * the field or method. The one-argument constructor uses the window's decor view as the root.
 */
package cn.wx.rtcs.ui.room;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.rtcs.R;

/**
 * ButterKnife binder for RoomPreviewActivity. It assigns the annotated views and routes the three
 * click targets (go, cancel, speaker check) to onViewClicked, and unbind undoes both.
 */
public class RoomPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private RoomPreviewActivity target;

  /**
   * Kept only so unbind can remove its listener, even though the same view is also stored in
   * target.tvSpeaker.
   */
  private View tvSpeakerClickView;

  /**
   * tv_go and tv_cancel have no field on the activity, so these are the only references to them
   * held here.
   */
  private View tvGoClickView;

  private View tvCancelClickView;

  public RoomPreviewActivity_ViewBinding(RoomPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomPreviewActivity_ViewBinding(final RoomPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.camera2View = Utils.findRequiredViewAsType(source, R.id.camera2View, "field 'camera2View'", TextureView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.progressMic = Utils.findRequiredViewAsType(source, R.id.progress_mic, "field 'progressMic'", ProgressBar.class);
    target.switchMic = Utils.findRequiredViewAsType(source, R.id.switch_mic, "field 'switchMic'", Switch.class);
    target.rbFront = Utils.findRequiredViewAsType(source, R.id.rb_front, "field 'rbFront'", RadioButton.class);
    target.rbBack = Utils.findRequiredViewAsType(source, R.id.rb_back, "field 'rbBack'", RadioButton.class);
    target.rbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'rbClose'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.viewSpeaker = Utils.findRequiredViewAsType(source, R.id.view_speaker, "field 'viewSpeaker'", SeekBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // tv_speaker is both a field and a click target, so one lookup serves both: it is cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_speaker, "field 'tvSpeaker' and method 'onViewClicked'");
    target.tvSpeaker = Utils.castView(view, R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
    tvSpeakerClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three targets share this handler, so onViewClicked must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    tvGoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RoomPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views it no longer shows.
    target.camera2View = null;
    target.ivBg = null;
    target.progressMic = null;
    target.switchMic = null;
    target.rbFront = null;
    target.rbBack = null;
    target.rbClose = null;
    target.radioGroup = null;
    target.viewSpeaker = null;
    target.relativeLayout = null;
    target.tvSpeaker = null;

    // Each listener is removed before the reference is dropped, so the views stop holding
    // callbacks into the activity.
    tvSpeakerClickView.setOnClickListener(null);
    tvSpeakerClickView = null;
    tvGoClickView.setOnClickListener(null);
    tvGoClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
  }
}
