// Stand-in for com.haibin.calendarview (not served by any registry): a vertical layout holding a
// CalendarView and a content view (the child that is a CalendarScrollView).
// Expanded, the calendar shows the month; shrunk, only the selected week. Dragging up shrinks it;
// dragging down expands it once the content is scrolled to its top.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private boolean expand = true;
    private float downX, downY;
    private boolean handled;
    private final int touchSlop;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View child(Class<?> type) {
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) return getChildAt(i);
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
        CalendarView cv = (CalendarView) child(CalendarView.class);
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
                CalendarScrollView content = (CalendarScrollView) child(CalendarScrollView.class);
                boolean atTop = content == null || content.isScrollToTop();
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
