/*
 * Keeps one static root directory for the app's files, set by init and then used by getWritePath
 * to build full paths, so init must run before any path is requested.
 */
package com.zalrevan.xinxun_customer.im.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用的文件存放目录。init 时不给路径就用 外部存储/包名/im
 */
public class StorageUtil {

    private static String rootPath;

    public static void init(Context context, String path) {
        if (path == null || path.length() == 0) {
            // An empty or null path falls back to a folder named after the package under external
            // storage.
            path = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/im";
        }
        rootPath = path;
        new File(rootPath).mkdirs();
    }

    /**
     * 存放目录下某个文件的完整路径
     */
    public static String getWritePath(String fileName) {
        return rootPath + "/" + fileName;
    }
}
