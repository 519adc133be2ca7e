/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.content.Context;

/**
 * 系统信息
 */
public class SystemUtil {
    //屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
