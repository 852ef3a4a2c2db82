package cn.wx.view.pickview.listener;

import java.util.Date;

/**
 * Called each time the user turns a wheel of the time picker.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
