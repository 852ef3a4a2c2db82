package cn.wx.view.pickview.listener;

/**
 * Called each time the user turns a wheel to another option (not when the code sets the wheels).
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
