/*
 * Builds six wheels in year, month, day, hour, minute, second order, each filled with numbered
 * labels and shown or hidden by options.type. getDate maps wheel indices back to values. Turning
 * year or month refits the day wheel before the change listener hears the new Date, and the
 * constructor starts at the current time.
 */
package cn.wx.view.pickview.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.wx.view.pickview.builder.PickerOptions;

/**
 * Wheels for year (1900-2100), month, day, hour, minute and second; setType chooses which show.
 * The day wheel follows the chosen month's length.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        // Inclusive ranges; index 0 of each wheel is the range's start, so year index i means 1900
        // + i and month index i is Calendar's 0-based month i.
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(0);
            wheels[i].setItems(labels(ranges[i][0], ranges[i][1], LABELS[i]));
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            final int wheel = i;
            wheels[i].setOnItemSelectedListener(index -> {
                if (wheel < 2) fitDays();
                if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(getDate());
            });
        }
        setDate(Calendar.getInstance());
    }

    private static List<String> labels(int from, int to, String label) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i + label);
        return list;
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 keeps the month from rolling over; getActualMaximum then gives 28 to 31. If index
        // 30 (the 31st) was chosen and the month turns to one of 30 days, setItems clamps it to
        // index 29.
        c.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        wheels[2].setItems(labels(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), LABELS[2]));
    }

    public void setDate(Calendar date) {
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        // The day wheel is refitted before its index is set, so a 31st is not clamped to the
        // previously shown month's length.
        fitDays();
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds; hidden wheels still contribute whatever setDate last
        // gave them.
        c.clear();
        c.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1,
                wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        return c.getTime();
    }

    @Override
    protected void onSubmit(View v) {
        options.timeSelectListener.onTimeSelect(getDate(), v);
    }
}
