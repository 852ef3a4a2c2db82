package cn.wx.view.pickview.listener;

import android.view.View;

import java.util.Date;

/**
 * The time confirmed with the picker's confirm button.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
