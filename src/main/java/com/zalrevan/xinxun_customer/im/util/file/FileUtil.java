/*
 * Formats a byte count for display by deferring to the picker's formatter, so sizes read the same
 * across screens.
 */
package com.zalrevan.xinxun_customer.im.util.file;

import com.zalrevan.xinxun_customer.im.util.loader.PickerUtil;

public class FileUtil {

    /**
     * 文件大小的显示文字，与选择器里的写法相同
     */
    public static String formatFileSize(long size) {
        return PickerUtil.getFileSizeString(size);
    }
}
