package cn.wx.view.pickview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.wx.view.R;
import cn.wx.view.pickview.builder.OnePickerBuilder;
import cn.wx.view.pickview.builder.OptionsPickerBuilder;
import cn.wx.view.pickview.builder.TimePickerBuilder;
import cn.wx.view.pickview.view.OptionsPickerView;
import cn.wx.view.pickview.view.TimePickerView;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static List<String> labels(int to, String label) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < to; i++) list.add(i + label);
        return list;
    }

    /** Drags a wheel of the shown picker by the given number of rows (positive: towards later options). */
    private void turnWheel(int index, int rows, int textSizeSp, float lineSpacing) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = ((ViewGroup) dialog.findViewById(R.id.ll_wheels)).getChildAt(index);
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                activity.getResources().getDisplayMetrics()) * lineSpacing;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300 - rows * row, 0));
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void optionsPickerHandsTheTurnedAndConfirmedOptionsToItsListeners() {
        int[] chosen = new int[3];
        List<int[]> changes = new ArrayList<>();
        OptionsPickerView picker = new OptionsPickerBuilder(activity, (o1, o2, o3, v) -> {
            chosen[0] = o1;
            chosen[1] = o2;
            chosen[2] = o3;
        }).setOptionsSelectChangeListener((o1, o2, o3) -> changes.add(new int[]{o1, o2, o3}))
                .setContentTextSize(15)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.2f)
                .setTitleText("开始时间")
                .build();
        List<String> minutes = labels(60, "分").subList(25, 60);
        picker.setNPicker(labels(24, "时"), null, minutes);
        picker.setSelectOptions(2, 0, 5);
        assertEquals(35, picker.getIdxMinSize());
        picker.show();

        turnWheel(2, 3, 15, 2.2f);
        assertEquals(1, changes.size());
        assertArrayEquals(new int[]{2, 0, 8}, changes.get(0));

        confirm();
        assertArrayEquals(new int[]{2, 0, 8}, chosen);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onePickerHandsTheSelectedOption() {
        int[] chosen = {-1};
        OptionsPickerView picker = new OnePickerBuilder(activity, (o1, o2, o3, v) -> chosen[0] = o1)
                .setContentTextSize(15)
                .setTitleText("课程模式")
                .build();
        picker.setNPicker(Arrays.asList("课程", "会议"), null, null);
        picker.setSelectOptions(1);
        picker.show();
        confirm();
        assertEquals(1, chosen[0]);
    }

    @Test
    public void timePickerHandsTheDateAndKeepsTheDayWithinTheMonth() throws Exception {
        Date[] chosen = new Date[1];
        List<Date> changes = new ArrayList<>();
        TimePickerView picker = new TimePickerBuilder(activity, (date, v) -> chosen[0] = date)
                .setTimeSelectChangeListener(changes::add)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2f)
                .build();
        Calendar start = Calendar.getInstance();
        start.setTime(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-31"));
        picker.setDate(start);
        picker.show();

        turnWheel(1, 1, 15, 2f); // January → February: day 31 becomes the 29th
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("2024-02-29", day.format(changes.get(0)));

        confirm();
        assertEquals("2024-02-29", day.format(chosen[0]));
    }
}
