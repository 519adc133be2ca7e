/*
 * Formats times for chat display: message timestamps relative to today, millisecond-to-second
 * rounding, and durations as clock text. Each call builds its own SimpleDateFormat with the China
 * locale.
 */
package com.zalrevan.xinxun_customer.im.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天用的时间显示
 */
public class TimeUtil {

    /**
     * 消息时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"。
     * abbreviate 为 true 时，今天以外只显示日期。
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        // today is a copy of now cut back to local midnight, and yesterday's start is one day's
        // worth of milliseconds before it.
        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long yesterday = today.getTimeInMillis() - 24 * 60 * 60 * 1000L;

        String date;
        // Today's messages return early, so abbreviate never drops their time.
        if (milliseconds >= today.getTimeInMillis()) {
            return format("HH:mm", milliseconds);
        } else if (milliseconds >= yesterday) {
            date = "昨天";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            date = format("M月d日", milliseconds);
        } else {
            date = format("yyyy年M月d日", milliseconds);
        }
        return abbreviate ? date : date + " " + format("HH:mm", milliseconds);
    }

    private static String format(String pattern, long milliseconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * 毫秒转秒，四舍五入，如 2600 为 3
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        // Dividing by 1000.0 keeps the fraction so Math.round rounds half up: 1499 gives 1, 1500
        // gives 2.
        return Math.round(milliseconds / 1000.0);
    }

    /**
     * 秒数转 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String secToTime(int time) {
        // Zero and negative durations both show as 00:00.
        if (time <= 0) {
            return "00:00";
        }
        // For 3725 seconds: hour 1, 3725 % 3600 = 125 so minute 2, second 5, giving "01:02:05".
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
