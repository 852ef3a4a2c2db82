package cn.wx.wxboard.utils;

/**
 * 颜色转换
 */
public class ColorUtil {

    /**
     * int 颜色转为 "#AARRGGBB"（Color.parseColor 可解析）
     */
    public static String int2Hex(int color) {
        return String.format("#%08X", color);
    }
}
