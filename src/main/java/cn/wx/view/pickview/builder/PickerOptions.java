/*
 * Plain holder shared by a builder and the picker it builds: the builders write its public fields
 * and the picker views read them. Defaults give 18sp text, seven visible rows, 1.6 line spacing
 * and all six time wheels shown.
 */
package cn.wx.view.pickview.builder;

import android.content.Context;
import android.view.View;

import cn.wx.view.pickview.listener.OnOptionsSelectChangeListener;
import cn.wx.view.pickview.listener.OnOptionsSelectListener;
import cn.wx.view.pickview.listener.OnTimeSelectChangeListener;
import cn.wx.view.pickview.listener.OnTimeSelectListener;

/**
 * What a builder collects for the picker it builds.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    /** Which of year, month, day, hour, minute, second the time picker shows. */
    public boolean[] type = {true, true, true, true, true, true};
    public String title = "";
    public int textSizeSp = 18;
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public boolean alphaGradient;
    public int dividerColor = 0xFFD5D5D5;
    /**
     * An option picker reads entry i for wheel i, so this needs at least as many entries as
     * wheels.
     */
    public int[] textXOffset = {0, 0, 0};

    /**
     * Package-private, so only the builders in this package create one.
     */
    PickerOptions(Context context) {
        this.context = context;
    }
}
