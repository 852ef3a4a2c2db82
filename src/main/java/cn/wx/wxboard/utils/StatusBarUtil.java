/*
 * Configures a window's system bars so content draws beneath a transparent status bar, with an
 * optional hidden navigation bar and dark status text.
 */
package cn.wx.wxboard.utils;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 透明状态栏；hideNavigation 时同时隐藏导航栏，darkFont 时状态栏用深色字
     */
    public static void setStatusBarTranslucent(Window window, boolean hideNavigation, boolean darkFont) {
        if (window == null) {
            return;
        }
        // This flag must be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // These layout flags let content extend under the status bar and keep insets stable while
        // the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (hideNavigation) {
            // In sticky immersive mode a swipe shows the navigation bar only briefly before it
            // hides again.
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces all earlier UI visibility flags on the decor view instead of adding to them.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
