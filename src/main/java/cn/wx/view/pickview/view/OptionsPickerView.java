/*
 * Creates wheelCount wheels from the shared options, and wheelCount may not exceed the number of
 * textXOffset entries. setNPicker fills the wheels, setSelectOptions positions them and confirm
 * reports their indices. current() answers 0 for a wheel that does not exist, so both listeners
 * always get three indices.
 */
package cn.wx.view.pickview.view;

import android.view.View;

import java.util.List;

import cn.wx.view.pickview.builder.PickerOptions;

/**
 * Up to three independent option wheels (a null list hides its wheel).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels;

    public OptionsPickerView(PickerOptions options, int wheelCount) {
        super(options);
        wheels = new WheelView[wheelCount];
        for (int i = 0; i < wheelCount; i++) {
            wheels[i] = addWheel(options.textXOffset[i]);
            // Fires only when the user moves a wheel, and each call reports the indices of all
            // wheels, not just the one turned.
            wheels[i].setOnItemSelectedListener(index -> {
                if (options.optionsSelectChangeListener != null) {
                    options.optionsSelectChangeListener.onOptionsSelectChanged(current(0), current(1), current(2));
                }
            });
        }
    }

    private int current(int wheel) {
        return wheel < wheels.length ? wheels[wheel].getCurrentItem() : 0;
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setItems(lists[i]);
            // A null list leaves the wheel empty at index 0 and hidden; lists beyond wheelCount
            // are ignored.
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelectOptions(int option1) {
        wheels[0].setCurrentItem(option1);
    }

    /**
     * Indices are clamped to each wheel's item count, so call this after setNPicker; before it
     * every wheel is empty and lands on 0.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        int[] selection = {option1, option2, option3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setCurrentItem(selection[i]);
        }
    }

    /**
     * The number of options in the third wheel.
     */
    public int getIdxMinSize() {
        return wheels.length > 2 ? wheels[2].getItemsCount() : 0;
    }

    @Override
    protected void onSubmit(View v) {
        options.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), v);
    }
}
