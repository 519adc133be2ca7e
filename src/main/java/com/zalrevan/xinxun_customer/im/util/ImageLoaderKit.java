/*
 * Sets up the shared image loader when constructed, using the given configuration or the library
 * default.
 */
package com.zalrevan.xinxun_customer.im.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 初始化 Universal-Image-Loader；不给配置时用默认配置
 */
public class ImageLoaderKit {

    public ImageLoaderKit(Context context, ImageLoaderConfiguration config) {
        // Must run before any displayImage call, such as the sticker grid's.
        ImageLoader.getInstance().init(config != null ? config : ImageLoaderConfiguration.createDefault(context));
    }
}
