/*
 * Formats chat timestamps: it turns epoch milliseconds into hour:minute text, labels a date-time
 * string as today, yesterday or its own date, and decides whether two messages are far enough
 * apart to show a time.
 */
package cn.wx.rtcs.utils;

import cn.wx.view.utils.PackageUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatTimeUtils {

    //毫秒值转时间
    public static String getSessionTimeString(long time) {
        String dateTime = PackageUtil.getSessionTimeFromMillisecond(time);
        String temp[] = dateTime.split(" ");
        // Takes the part after the first space and drops its last colon-separated field, e.g. a
        // time part of 10:15:30 gives 10:15.
        String todayTime = temp[1].substring(0, temp[1].lastIndexOf(":"));
        return todayTime;
    }

    public static String getTimeString(String time) {
        String temp[] = time.split(" ");
        String day = temp[0];
        // Only the text before the first space is compared, and it must be in yyyy-MM-dd form to
        // match today or yesterday.
        if(day.equals(getToday())){
            return "今天";
        }else if(day.equals(getYestoday())){
            return "昨天";
        } else {
            return day;
        }
    }

    //获得当天时间
    public static String getToday() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getToday1() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    //获取昨天的时间
    public static String getYestoday() {
        Calendar c = Calendar.getInstance();
        //把当前日期向后减少一天，整数向后推，负数向前移动
        c.add(Calendar.DATE, -1);
        Date d = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d) ;
    }

    public static String getYestoday1() {
        Calendar c = Calendar.getInstance();
        //把当前日期向后减少一天，整数向后推，负数向前移动
        c.add(Calendar.DATE, -1);
        Date d = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(d) ;
    }

    public static boolean isShowTime(long time1, long time2) {
        // True only when time2 is more than 120000 ms after time1; a gap of exactly two minutes,
        // or a time2 before time1, gives false.
        if ((time2 - time1) > 2 * 60 * 1000)
            return true;
        return false;
    }
}
