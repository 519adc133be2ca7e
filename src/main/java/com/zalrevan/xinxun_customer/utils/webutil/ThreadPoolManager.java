/*
 * Turns a web address into a cache file name when its last path segment ends in one of the
 * static-resource extensions, checked case-insensitively, and returns null for any other address.
 */
package com.zalrevan.xinxun_customer.utils.webutil;

import android.net.Uri;

/**
 * 网页静态资源的缓存文件名
 */
public class ThreadPoolManager {

    static final String[] RESOURCES = {".js", ".css", ".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg", ".woff", ".ttf"};

    /**
     * 静态资源（js、css、图片、字体）返回缓存用的文件名，其它地址返回 null
     */
    public static String getResourcesFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null)
            return null;
        for (String r : RESOURCES)
            if (name.toLowerCase().endsWith(r))
                return Integer.toHexString(url.hashCode()) + "_" + name;
        return null;
    }
}
