/*
 * Connects CsCdrFragment's fields to the views under the root passed in and sends taps on the
 * btn_cjkc and btn_jrkc buttons to target.onClicked, which must tell them apart by id. A fragment
 * has no window of its own, so there is only the two-argument constructor and the caller supplies
 * its inflated view. unbind clears every field and detaches both listeners, and may run once.
 */
package cn.wx.rtcs.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wx.view.calendar.CalendarLinearLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import cn.wx.rtcs.R;

import androidx.recyclerview.widget.RecyclerView;

public class CsCdrFragment_ViewBinding implements Unbinder {
  private CsCdrFragment target;

  /**
   * Kept so unbind can remove the listener from the same button.
   */
  private View view7f0a001a;

  private View view7f0a0023;

  public CsCdrFragment_ViewBinding(final CsCdrFragment target, View source) {
    this.target = target;

    View view;
    // A missing btn_cjkc, or a view that is not a Button, fails here with the quoted field
    // description.
    view = Utils.findRequiredView(source, R.id.btn_cjkc, "field 'btnCjkc' and method 'onClicked'");
    target.btnCjkc = Utils.castView(view, R.id.btn_cjkc, "field 'btnCjkc'", Button.class);
    view7f0a001a = view;
    // Debounced: a second tap before the posted re-enable has run is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTextToday'", TextView.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_calendar_control, "field 'ivUpDown'", ImageView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.LlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'LlContent'", LinearLayout.class);
    // LlCalendar comes from the id linearLayout and must be a CalendarLinearLayout in the layout,
    // or the cast fails.
    target.LlCalendar = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'LlCalendar'", CalendarLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_jrkc, "field 'btnJrkc' and method 'onClicked'");
    target.btnJrkc = Utils.castView(view, R.id.btn_jrkc, "field 'btnJrkc'", Button.class);
    view7f0a0023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CsCdrFragment target = this.target;
    // Reading and clearing target first makes a second unbind throw rather than null the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCjkc = null;
    target.mCalendarView = null;
    target.mTextYear = null;
    target.mTextMonthDay = null;
    target.mTextToday = null;
    target.ivUpDown = null;
    target.mCalendarLayout = null;
    target.recycler = null;
    target.LlContent = null;
    target.LlCalendar = null;
    target.btnJrkc = null;

    // The buttons are reached through the kept views because the fragment's fields are already
    // null at this point.
    view7f0a001a.setOnClickListener(null);
    view7f0a001a = null;
    view7f0a0023.setOnClickListener(null);
    view7f0a0023 = null;
  }
}
