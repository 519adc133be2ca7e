/*
 * Formats a byte count as a short size string in 1024-based units, choosing B, K, M or GB by
 * magnitude.
 */
package com.zalrevan.xinxun_customer.im.util.loader;

import java.math.BigDecimal;

public class PickerUtil {
    public static String getFileSizeString(long size) {
        String st = "";
        final int KB = 1024;  //定义KB的计算常量
        final int MB = 1024 * 1024;  //定义MB的计算常量 
        final int GB = 1024 * 1024 * 1024;  //定义GB的计算常量 
        // Zero and negative sizes both print as "0B".
        if(size <= 0){
            st = "0B";
        }else if (size < KB) {
            st = size + "B";
        }
        //小于1MB时以KB为单位，四舍五入取整
        else if (size >= KB && size < MB) {
            // Rounds half-up to a whole kilobyte, so 1536 bytes is 1.5 and prints "2K".
            double dout = ((size*1.0)/(1024));
            BigDecimal bd = new BigDecimal(dout).setScale(0, BigDecimal.ROUND_HALF_UP);
            st = (int)bd.doubleValue() + "K";
        }
        //小于1GB时以MB为单位，保留一位小数
        else  if(size >= MB && size < GB)
        {
            // Keeps one decimal place; since doubleValue is printed, exactly 2 MB prints "2.0M".
            double dout = (((size*1.0))/(MB));
            BigDecimal bd = new BigDecimal(dout).setScale(1, BigDecimal.ROUND_HALF_UP);
            st = bd.doubleValue() + "M";
        }
        else{
            // Covers every size from 1 GB upward with two decimals, so 1.5 GB prints "1.5GB".
            double dout = (((size*1.0))/(GB));
            BigDecimal bd = new BigDecimal(dout).setScale(2, BigDecimal.ROUND_HALF_UP);
            st = bd.doubleValue() + "GB";
        }
        return st;
    }
}
