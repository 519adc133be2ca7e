/*
 * Resolves the app's base directory for stored files through a lazily created shared instance;
 * getAPPPath prefers the app-specific external files directory and falls back to internal storage
 * when that is unavailable.
 */
package com.zalrevan.xinxun_customer.utils.camerautil;

import com.zalrevan.xinxun_customer.MyApp;

import java.io.File;

/**
 * 应用的文件目录（网页缓存、选取的图片）
 */
public class ClipPathUtil {

    static ClipPathUtil instance;

    public static ClipPathUtil getInstance() {
        if (instance == null)
            instance = new ClipPathUtil();
        return instance;
    }

    //优先外部存储的应用目录，不可用时用内部目录
    public String getAPPPath() {
        File dir = MyApp.getApp().getExternalFilesDir(null);
        if (dir == null)
            dir = MyApp.getApp().getFilesDir();
        return dir.getAbsolutePath();
    }
}
