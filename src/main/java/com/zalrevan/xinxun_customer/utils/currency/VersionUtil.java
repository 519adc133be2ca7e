/*
 * Reads the installed package's version name and code from PackageManager. Any failure in the
 * lookup yields an empty name or code 0 instead of an exception.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 当前安装的版本
 */
public class VersionUtil {
    public static String getVersionName(Context context) {
        PackageInfo info = getInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getInfo(Context context) {
        try {
            // Flags 0 asks for basic package info only, which already carries both version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
