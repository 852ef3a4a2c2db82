// Stand-in for com.haibin.calendarview (not served by any registry): a calendar drawn as a month
// grid (Sunday first, 6 weeks) or, when its CalendarLayout is shrunk, as the one week row of the
// selected day. Tap selects a day, long press reports it, a horizontal fling goes to the next or
// previous month (week). Days found in the scheme map show the scheme text in the scheme colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single View that derives everything from the selected day and weekMode: cells() lists 42 days
 * from the Sunday on or before the 1st (one week when shrunk), onMeasure makes it 28dp plus 48dp
 * per row, cellAt maps a touch to cell index row*7+col, and select() copies any scheme mark onto
 * the new day, then reports the selection, any month or year change against the old day, and in
 * week mode a changed first Sunday. At density 2, month mode is 56+6*96=632 px high.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range, so onCalendarOutOfRange and onCalendarLongClickOutOfRange
         * are never called, whereas the library calls them for days outside its configured range.
         */
        void onCalendarOutOfRange(Calendar calendar);
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);
        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);
        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /** This stand-in has no year view, so onYearViewChange is never called. */
    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    /**
     * The week always starts on Sunday here, whereas the library lets the layout choose Sunday,
     * Monday or Saturday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today;
    private Calendar selected;
    private boolean weekMode;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private boolean preventLongPressedSelected;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnViewChangeListener viewChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private final float density;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        today = Calendar.of(java.util.Calendar.getInstance());
        selected = Calendar.of(java.util.Calendar.getInstance());
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar c = cellAt(e.getX(), e.getY());
                if (c == null) return false;
                if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
                    interceptListener.onCalendarInterceptClick(c, true);
                } else {
                    select(c, true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Calendar c = cellAt(e.getX(), e.getY());
                if (c == null || longClickListener == null) return;
                longClickListener.onCalendarLongClick(c);
                if (!preventLongPressedSelected) select(c, true);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                java.util.Calendar c = selected.toJava();
                if (weekMode) {
                    c.add(java.util.Calendar.DAY_OF_MONTH, vx < 0 ? 7 : -7);
                } else {
                    int day = c.get(java.util.Calendar.DAY_OF_MONTH);
                    c.set(java.util.Calendar.DAY_OF_MONTH, 1);
                    c.add(java.util.Calendar.MONTH, vx < 0 ? 1 : -1);
                    c.set(java.util.Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
                }
                select(Calendar.of(c), false);
                return true;
            }
        });
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener l, boolean preventLongPressedSelected) {
        longClickListener = l;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }
    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthChangeListener = l; }
    public void setOnYearChangeListener(OnYearChangeListener l) { yearChangeListener = l; }
    public void setOnWeekChangeListener(OnWeekChangeListener l) { weekChangeListener = l; }
    public void setOnViewChangeListener(OnViewChangeListener l) { viewChangeListener = l; }
    public void setOnCalendarInterceptListener(OnCalendarInterceptListener l) { interceptListener = l; }
    public void setOnYearViewChangeListener(OnYearViewChangeListener l) { }

    public int getCurYear() { return today.getYear(); }
    public int getCurMonth() { return today.getMonth(); }
    public int getCurDay() { return today.getDay(); }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Replaces all scheme marks; keys are Calendar.toString() of the marked days. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<String, Calendar>() : map;
        invalidate();
    }

    /**
     * smoothScroll is ignored and the jump is immediate, whereas the library animates the move
     * when it is true.
     */
    public void scrollToCurrent(boolean smoothScroll) {
        select(Calendar.of(java.util.Calendar.getInstance()), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        select(c, false);
    }

    private void select(Calendar c, boolean isClick) {
        Calendar old = selected;
        List<Calendar> oldWeek = week(old);
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
        }
        selected = c;
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(c, isClick);
        if (c.getYear() != old.getYear() || c.getMonth() != old.getMonth()) {
            if (monthChangeListener != null) monthChangeListener.onMonthChange(c.getYear(), c.getMonth());
            if (c.getYear() != old.getYear() && yearChangeListener != null) yearChangeListener.onYearChange(c.getYear());
        }
        List<Calendar> newWeek = week(c);
        if (weekMode && weekChangeListener != null && !newWeek.get(0).toString().equals(oldWeek.get(0).toString())) {
            weekChangeListener.onWeekChange(newWeek);
        }
    }

    /** Called by CalendarLayout on expand (false) and shrink (true). */
    void setWeekMode(boolean weekMode) {
        if (this.weekMode == weekMode) return;
        this.weekMode = weekMode;
        requestLayout();
        invalidate();
        if (viewChangeListener != null) viewChangeListener.onViewChange(!weekMode);
    }

    private static List<Calendar> week(Calendar c) {
        java.util.Calendar j = c.toJava();
        j.add(java.util.Calendar.DAY_OF_MONTH, 1 - j.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(Calendar.of(j));
            j.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** The cells shown: 42 from the Sunday before the 1st, or the selected day's week. */
    private List<Calendar> cells() {
        if (weekMode) return week(selected);
        java.util.Calendar j = selected.toJava();
        j.set(java.util.Calendar.DAY_OF_MONTH, 1);
        j.add(java.util.Calendar.DAY_OF_MONTH, 1 - j.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> list = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            list.add(Calendar.of(j));
            j.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private float headerHeight() { return 28 * density; }
    private float rowHeight() { return 48 * density; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = weekMode ? 1 : 6;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (headerHeight() + rows * rowHeight()));
    }

    private Calendar cellAt(float x, float y) {
        if (y < headerHeight()) return null;
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - headerHeight()) / rowHeight());
        int index = row * 7 + Math.min(col, 6);
        List<Calendar> cells = cells();
        return index < cells.size() ? cells.get(index) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, rh = rowHeight(), hh = headerHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cw * i + cw / 2, hh * 0.7f, paint);
        }
        List<Calendar> cells = cells();
        for (int i = 0; i < cells.size(); i++) {
            Calendar c = cells.get(i);
            float cx = cw * (i % 7) + cw / 2, top = hh + rh * (i / 7);
            boolean isSelected = c.toString().equals(selected.toString());
            if (isSelected) {
                paint.setColor(0xFF518ADE);
                canvas.drawCircle(cx, top + rh * 0.4f, Math.min(cw, rh) * 0.38f, paint);
            }
            boolean inMonth = weekMode || c.getMonth() == selected.getMonth();
            int textColor = isSelected ? Color.WHITE : c.toString().equals(today.toString()) ? 0xFFDE6F6F
                    : inMonth ? 0xFF333333 : Color.LTGRAY;
            paint.setColor(textColor);
            paint.setTextSize(16 * density);
            canvas.drawText(String.valueOf(c.getDay()), cx, top + rh * 0.48f, paint);
            Calendar scheme = schemes.get(c.toString());
            if (scheme != null && scheme.getScheme() != null && !scheme.getScheme().isEmpty()) {
                paint.setColor(isSelected ? Color.WHITE : scheme.getSchemeColor());
                paint.setTextSize(10 * density);
                canvas.drawText(scheme.getScheme(), cx, top + rh * 0.9f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
