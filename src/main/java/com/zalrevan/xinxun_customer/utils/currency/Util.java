/*
 * Converts dp to pixels and reads screen size from the context's display metrics. dip2px adds 0.5
 * before truncating so it rounds to nearest: 10dp at density 1.5 gives 15.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.content.Context;

/**
 * 尺寸换算与屏幕大小
 */
public class Util {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
