package cn.wx.view.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. Server times come as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtils {

    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    /**
     * "2024-3-7" (month and day may lack the leading zero) → the day's start in milliseconds, as text.
     */
    public static String dateToStamp(String date) {
        return String.valueOf(parse("yyyy-MM-dd", date));
    }

    /**
     * The current month, 1-12.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * A server time → "yyyy-MM-dd HH:mm".
     */
    public static String getYMDHMS(String time) {
        return format("yyyy-MM-dd HH:mm", parse(SERVER_TIME, time));
    }

    /**
     * A server time → milliseconds.
     */
    public static long stringToLong(String time) {
        return parse(SERVER_TIME, time);
    }

    /**
     * A length in seconds → "HH:mm", e.g. 5400 → "01:30".
     */
    public static String seconds2hhmm(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /**
     * A count of seconds → "mm:ss", e.g. 75 → "01:15".
     */
    public static String seconds2mmss(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * -1 when the day d1 is before d2, 1 when after, 0 on the same day (both "yyyy-MM-dd").
     */
    public static int compare_date1(String d1, String d2) {
        return Long.compare(parse("yyyy-MM-dd", d1), parse("yyyy-MM-dd", d2));
    }

    /**
     * Milliseconds → "yyyy-MM-dd HH:mm:ss.SSS" (log records).
     */
    public static String transTime4(long ms) {
        return format("yyyy-MM-dd HH:mm:ss.SSS", ms);
    }

    /**
     * Seconds → "yyyy-MM-dd HH:mm".
     */
    public static String transTimeSecond(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }
}
