/*
 * Axis-aligned overlap test comparing the two rectangles' edges on both the x and y axes.
 */
package cn.wx.wxboard.utils;

import android.graphics.RectF;

/**
 * 矩形碰撞检测
 */
public class RectCollision {

    /**
     * 两个矩形有重叠（含边相接）时为 true
     */
    public static boolean isCollision(RectF a, RectF b) {
        return a.left <= b.right && b.left <= a.right && a.top <= b.bottom && b.top <= a.bottom;
    }
}
