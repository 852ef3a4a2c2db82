package cn.wx.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;

/**
 * The content below the calendar. It tells the CalendarLayout whether its list is scrolled to the
 * top, so that a downward drag then expands the calendar instead of scrolling the list.
 */
public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {
    private RecyclerView recyclerView;

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean isScrollToTop() {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }
}
