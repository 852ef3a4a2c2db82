package cn.wx.view.pickview.listener;

import android.view.View;

/**
 * The options confirmed with the picker's confirm button (one index per wheel; 0 for a hidden wheel).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
