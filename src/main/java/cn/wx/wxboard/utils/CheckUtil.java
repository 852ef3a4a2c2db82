/*
 * Validates email syntax with one precompiled pattern.
 */
package cn.wx.wxboard.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class CheckUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
