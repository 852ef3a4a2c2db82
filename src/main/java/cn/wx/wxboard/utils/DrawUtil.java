/*
 * Static geometry helpers for drawing, plus a window setup call for full-screen content.
 */
package cn.wx.wxboard.utils;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 绘制用的几何计算
 */
public class DrawUtil {

    /**
     * 全屏时让窗口内容铺满整个屏幕
     */
    public static void assistActivity(Window window) {
        if (window == null) {
            return;
        }
        // Stretches the window to the whole screen and lays content out behind the status bar,
        // which is hidden.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * (px,py) 到 (x,y) 连线与 x 轴的夹角，0..360 度
     */
    public static float computeAngle(float px, float py, float x, float y) {
        // atan2 returns -180..180 and negatives get 360 added; on screen, where y grows downward,
        // a point straight above the pivot gives -90, returned as 270.
        float degree = (float) Math.toDegrees(Math.atan2(y - py, x - px));
        return degree < 0 ? degree + 360 : degree;
    }

    /**
     * (x,y) 绕 (px,py) 旋转 degree 度，结果写入 coords 并返回
     */
    public static PointF rotatePoint(PointF coords, int degree, float x, float y, float px, float py) {
        // Multiples of 360, negatives included, skip the trigonometry and copy the point exactly.
        if (degree % 360 == 0) {
            coords.set(x, y);
            return coords;
        }
        double rad = Math.toRadians(degree);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        // Rotation about the pivot; since screen y points down, a positive angle turns clockwise,
        // e.g. (10, 0) around (0, 0) by 90 becomes about (0, 10).
        coords.x = (float) ((x - px) * cos - (y - py) * sin + px);
        coords.y = (float) ((x - px) * sin + (y - py) * cos + py);
        return coords;
    }

    /**
     * 以 (px,py) 为中心缩放矩形
     */
    public static void scaleRect(Rect rect, float scale, float px, float py) {
        // Each edge moves to the pivot minus scale times its distance from the pivot, then +0.5
        // and a cast round non-negative results: left 20, pivot 50, scale 0.5 gives 50 - 0.5 * 30
        // = 35.
        rect.left = (int) (px - scale * (px - rect.left) + 0.5f);
        rect.right = (int) (px - scale * (px - rect.right) + 0.5f);
        rect.top = (int) (py - scale * (py - rect.top) + 0.5f);
        rect.bottom = (int) (py - scale * (py - rect.bottom) + 0.5f);
    }
}
