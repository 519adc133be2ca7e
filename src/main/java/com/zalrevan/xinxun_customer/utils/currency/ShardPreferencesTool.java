/*
 * Reads and writes string and boolean values in one private SharedPreferences file, always
 * resolved through the application context. Writes use apply, so they update memory at once and
 * reach disk asynchronously; a read right after a save sees the new value.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值（SharedPreferences，文件 "xinxun"）
 */
public class ShardPreferencesTool {
    static String name = "xinxun";

    private static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getshare(Context context, String key, String def) {
        return get(context).getString(key, def);
    }

    public static boolean getshare(Context context, String key, boolean def) {
        return get(context).getBoolean(key, def);
    }

    public static void saveshare(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void saveshare(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
