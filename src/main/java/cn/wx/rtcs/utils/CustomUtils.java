package cn.wx.rtcs.utils;

import java.util.Arrays;

public class CustomUtils {

    /**
     * The characters of str in ascending order, so "CAB" and "ABC" compare equal; null stays null.
     */
    public static String sortString(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }
}
