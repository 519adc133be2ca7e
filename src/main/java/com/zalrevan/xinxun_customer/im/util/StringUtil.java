/*
 * Small string helpers for emptiness checks and percent labels.
 */
package com.zalrevan.xinxun_customer.im.util;

public class StringUtil {

    /**
     * null 或长度为 0 为空；空格不算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 0~1 的进度转成百分比文字，如 0.42 为 "42%"
     */
    public static String getPercentString(float percent) {
        // Casting truncates: 0.999 gives 99%, and values above 1 give more than 100%.
        return (int) (percent * 100) + "%";
    }
}
