// Stand-in for com.haibin.calendarview (not served by any registry): a vertical layout holding a
// CalendarView and a content view (attribute calendar_content_view_id, a CalendarScrollView).
// Expanded, the calendar shows the month; shrunk, only the selected week. Dragging up shrinks it;
// dragging down expands it once the content is scrolled to its top.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private int contentViewId;
    private boolean expand = true;
    private float downX, downY;
    private boolean handled;
    private final int touchSlop;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int attr = getResources().getIdentifier("calendar_content_view_id", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            contentViewId = a.getResourceId(0, 0);
            a.recycle();
        }
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) return (CalendarView) getChildAt(i);
        }
        return null;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean expand() {
        return setExpand(true);
    }

    public boolean shrink() {
        return setExpand(false);
    }

    private boolean setExpand(boolean value) {
        CalendarView cv = calendarView();
        if (cv == null || expand == value) return false;
        expand = value;
        cv.setWeekMode(!value);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                handled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (handled || Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) break;
                View content = contentViewId == 0 ? null : findViewById(contentViewId);
                boolean atTop = !(content instanceof CalendarScrollView) || ((CalendarScrollView) content).isScrollToTop();
                if (dy < 0 && expand) {
                    handled = shrink();
                } else if (dy > 0 && !expand && atTop) {
                    handled = expand();
                }
                return handled;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handled || super.onTouchEvent(event);
    }
}
