/*
 * Collects option-picker settings into one PickerOptions and hands that same object to the
 * OptionsPickerView that build() creates. The view reads sizes and offsets once, when built, but
 * looks up the listeners in the options each time a wheel turns or confirm is pressed. Every
 * setter returns the builder for chaining.
 */
package cn.wx.view.pickview.builder;

import android.content.Context;

import cn.wx.view.pickview.listener.OnOptionsSelectChangeListener;
import cn.wx.view.pickview.listener.OnOptionsSelectListener;
import cn.wx.view.pickview.view.OptionsPickerView;

/**
 * Builds a picker of up to three independent option wheels.
 */
public class OptionsPickerBuilder {
    protected final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.optionsSelectChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sp) {
        options.textSizeSp = sp;
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    /** Horizontal shift (px) of the text in each of the three wheels. */
    public OptionsPickerBuilder setTextXOffset(int x1, int x2, int x3) {
        // A fresh three-entry array on each call; the picker gives entry i to wheel i, so with
        // three wheels x3 shifts the rightmost one.
        options.textXOffset = new int[]{x1, x2, x3};
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        options.title = title;
        return this;
    }

    /**
     * Always three wheels; OnePickerBuilder overrides this to build one.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(options, 3);
    }
}
