/*
 * Shows a short-duration toast with the given text; it must run on a thread with a Looper,
 * normally the main thread.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastShow {
    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
