/*
 * Logs info and debug messages under one fixed tag. Appending an empty string turns a null message
 * into "null".
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.util.Log;

/**
 * 应用日志，标签 "xinxun"
 */
public class MyLog {
    static String tag = "xinxun";

    public static void I(String msg) {
        Log.i(tag, msg + "");
    }

    public static void D(String msg) {
        Log.d(tag, msg + "");
    }
}
