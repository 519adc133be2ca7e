/*
 * Formats and parses millisecond timestamps for display. String inputs that fail to parse give an
 * empty string, and stringToDatahh gives 0, instead of throwing.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示与换算，时间戳为毫秒
 */
public class TimeUtil {

    /**
     * 列表里的发布时间：刚刚、N分钟前、N小时前，当年为 MM-dd，更早为 yyyy-MM-dd
     */
    public static String listTime(String time) {
        long t;
        try {
            t = Long.parseLong(time);
        } catch (Exception e) {
            return "";
        }
        // Elapsed seconds choose the label: 90 seconds gives 1分钟前 and 7200 gives 2小时前. A future
        // timestamp gives a negative value and shows 刚刚.
        long between = (System.currentTimeMillis() - t) / 1000;
        if (between < 60)
            return "刚刚";
        if (between < 60 * 60)
            return between / 60 + "分钟前";
        if (between < 24 * 60 * 60)
            return between / 3600 + "小时前";
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        // Beyond 24 hours the timestamp's year picks the pattern. A date from earlier this year
        // drops the year, while one from last year keeps it.
        String pattern = c.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t));
    }

    //yyyy-MM-dd
    public static String time_L(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String time_L(String time) {
        try {
            return time_L(Long.parseLong(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 秒数显示为分钟
     */
    public static String betweenTimeLongMin(String second) {
        try {
            // Integer division drops the leftover seconds: 125 gives 2分钟.
            return Long.parseLong(second) / 60 + "分钟";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "yyyy-MM-dd HH:mm" 转为毫秒，无法解析时为 0
     */
    public static long stringToDatahh(String time) {
        try {
            // Parsing uses the device's default time zone, so the same text gives different
            // milliseconds on devices in different zones.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
