package cn.wx.view.pickview.builder;

import android.content.Context;

import cn.wx.view.pickview.listener.OnOptionsSelectListener;
import cn.wx.view.pickview.view.OptionsPickerView;

/**
 * Builds a picker with a single option wheel across the whole width.
 */
public class OnePickerBuilder extends OptionsPickerBuilder {

    public OnePickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    @Override
    public OptionsPickerView build() {
        return new OptionsPickerView(options, 1);
    }
}
