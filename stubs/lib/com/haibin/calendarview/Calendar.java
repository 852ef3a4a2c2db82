// Stand-in for com.haibin.calendarview (not served by any registry): one day of the calendar with
// its scheme mark (text and colour). toString() is the key used in the scheme map: "yyyyMMdd".
// The lunar/festival fields are plain properties; this stand-in does not compute them.
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {
    private int year, month, day;
    private String scheme;
    private int schemeColor;
    private Calendar lunarCalendar;
    private String gregorianFestival, traditionFestival, solarTerm;
    private int leapMonth;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public Calendar getLunarCalendar() { return lunarCalendar; }
    public String getGregorianFestival() { return gregorianFestival; }
    public String getTraditionFestival() { return traditionFestival; }
    public String getSolarTerm() { return solarTerm; }
    public int getLeapMonth() { return leapMonth; }

    static Calendar of(java.util.Calendar c) {
        Calendar r = new Calendar();
        r.year = c.get(java.util.Calendar.YEAR);
        r.month = c.get(java.util.Calendar.MONTH) + 1;
        r.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        return r;
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
