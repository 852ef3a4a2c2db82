package cn.wx.view.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void spUtilReadsBackEachTypeItStoresAndOtherwiseTheDefault() {
        SPUtil.put(context, "syhAddress", "http://127.0.0.1");
        SPUtil.put(context, "yszc", true);
        SPUtil.put(context, "setting_camera", 2);
        assertEquals("http://127.0.0.1", SPUtil.get(context, "syhAddress", ""));
        assertEquals(true, SPUtil.get(context, "yszc", false));
        assertEquals(2, SPUtil.get(context, "setting_camera", 0));
        // nothing stored: the default comes back, typed like the default
        assertEquals("", SPUtil.get(context, "syhPort", ""));
        assertEquals(true, SPUtil.get(context, "setting_mic", true));
        assertEquals(1, SPUtil.get(context, "missing", 1));
        // a later put replaces the value
        SPUtil.put(context, "yszc", false);
        assertEquals(false, SPUtil.get(context, "yszc", true));
    }

    @Test
    public void emptyUtilOnNullEmptyTextEditableAndCollections() {
        Editable typed = new SpannableStringBuilder();
        assertTrue(EmptyUtil.isEmpty(null));
        assertTrue(EmptyUtil.isEmpty(""));
        assertTrue(EmptyUtil.isEmpty(typed));
        assertTrue(EmptyUtil.isEmpty(Collections.emptyList()));
        typed.append("1");
        assertTrue(EmptyUtil.isNotEmpty(typed));
        assertTrue(EmptyUtil.isNotEmpty(" "));
        assertTrue(EmptyUtil.isNotEmpty(Arrays.asList("a")));
        assertTrue(EmptyUtil.isNotEmpty(new Object()));
    }

    @Test
    public void timeUtilsFormatsAsTheCallersReadThem() throws Exception {
        // course start shown as yyyy-MM-dd HH:mm, which the modify screen cuts at 10/11 and the last ':'
        String shown = TimeUtils.getYMDHMS("2024-03-07 09:05:00");
        assertEquals("2024-03-07 09:05", shown);
        assertEquals("09:05", shown.substring(11));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-07 09:05:00").getTime(),
                TimeUtils.stringToLong("2024-03-07 09:05:00"));
        // the calendar's unpadded date goes out as that day's start in ms
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-07").getTime()),
                TimeUtils.dateToStamp("2024-3-7"));
        assertEquals("01:30", TimeUtils.seconds2hhmm(90 * 60));
        assertEquals("23:59", TimeUtils.seconds2hhmm((23 * 60 + 59) * 60));
        assertEquals("01:15", TimeUtils.seconds2mmss(75));
        assertEquals(-1, TimeUtils.compare_date1("2024-03-06", "2024-03-07"));
        assertEquals(0, TimeUtils.compare_date1("2024-03-07", "2024-03-07"));
        assertEquals(1, TimeUtils.compare_date1("2024-03-08", "2024-03-07"));
        assertEquals("2024-03-07 09:05", TimeUtils.transTimeSecond(TimeUtils.stringToLong("2024-03-07 09:05:00") / 1000));
        // the chat time is split on " " and cut at the last ':'
        assertEquals("2024-03-07 09:05:00", PackageUtil.getSessionTimeFromMillisecond(TimeUtils.stringToLong("2024-03-07 09:05:00")));
    }

    @Test
    public void inputRulesForPhoneServerAddressAndPassword() {
        assertTrue(PackageUtil.isMobileNO("13812345678"));
        assertFalse(PackageUtil.isMobileNO("12812345678"));
        assertFalse(PackageUtil.isMobileNO("1381234567"));
        assertTrue(PackageUtil.isUrl("http://127.0.0.1"));
        assertTrue(PackageUtil.isUrl("educloud.example"));
        assertFalse(PackageUtil.isUrl("not an address"));
        assertTrue(PackageUtil.containSpace("ab c"));
        assertFalse(PackageUtil.containSpace("abc"));
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land-mdpi")
    public void roomAreaIsTheLargest16To9AreaCentredOnTheScreen() {
        int[] size = UIUtil.getWidthAndHeightToSize(context);
        assertArrayEquals(new int[]{711, 400}, size);
        assertEquals((800 - 711) / 2, UIUtil.muchX);
        assertEquals(0, UIUtil.muchY);
    }
}
