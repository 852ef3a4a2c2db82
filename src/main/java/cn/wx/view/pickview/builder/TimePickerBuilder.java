/*
 * Collects time-picker settings into a PickerOptions and passes it to the TimePickerView made by
 * build(); each setter returns the builder for chaining. Settings with no setter here, such as the
 * divider colour, keep the PickerOptions defaults.
 */
package cn.wx.view.pickview.builder;

import android.content.Context;
import android.view.View;

import cn.wx.view.pickview.listener.OnTimeSelectChangeListener;
import cn.wx.view.pickview.listener.OnTimeSelectListener;
import cn.wx.view.pickview.view.TimePickerView;

/**
 * Builds a date/time picker.
 */
public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    /** Six flags: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        // TimePickerView reads type[0] to type[5] when built, so the array needs at least six
        // entries; a false entry hides that wheel, but its value still goes into the returned
        // Date.
        options.type = type;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        // The picker calls this first and only then closes the sheet on cancel.
        options.cancelListener = listener;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** Fades the options towards the top and bottom of the wheel. */
    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        options.alphaGradient = alphaGradient;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sp) {
        options.textSizeSp = sp;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        options.title = title;
        return this;
    }

    /**
     * Each call makes a new picker over the same options object.
     */
    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
