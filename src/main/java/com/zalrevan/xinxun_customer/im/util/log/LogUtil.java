/*
 * Forwards info-level log lines to the platform Log.
 */
package com.zalrevan.xinxun_customer.im.util.log;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
