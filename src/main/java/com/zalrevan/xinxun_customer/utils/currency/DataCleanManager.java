/*
 * Measures and clears cache directories. getCacheSize sums file lengths recursively and formats
 * them with 1024-based units. cleanInternalCache deletes everything under the app's internal cache
 * directory but keeps the directory itself.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除缓存
 */
public class DataCleanManager {

    //清除本应用内部缓存(/data/data/包名/cache)
    public static void cleanInternalCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null)
            for (File f : files)
                delete(f);
    }

    //目录大小，如 0B、12.30KB、1.05MB
    public static String getCacheSize(File file) {
        double size = getSize(file);
        if (size < 1024)
            return (long) size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        // Example: 1,100,000 bytes is divided by 1024 twice, ending at i = 1 and about 1.05, which
        // gives 1.05MB. The loop stops at TB, so larger sizes stay in TB.
        int i = -1;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.CHINA, "%.2f%s", size, units[i]);
    }

    private static long getSize(File file) {
        if (file == null || !file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files)
                size += getSize(f);
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files)
                delete(f);
        // Children are deleted first because File.delete fails on a non-empty directory.
        file.delete();
    }
}
