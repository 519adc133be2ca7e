/*
 * Opens a location marker in an installed map app. It builds that app's URI scheme from latitude,
 * longitude, an encoded title and this package name, then fires an ACTION_VIEW intent from the
 * current activity held by MyApp.
 */
package com.zalrevan.xinxun_customer.utils.maputil;

import android.content.Intent;
import android.net.Uri;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;

/**
 * 在地图应用里标出位置：百度、高德、腾讯地图；没有安装时提示
 */
public class MapUtil {

    public static void openBaiduMap(String lat, String lng, String title) {
        // lat and lng are inserted as given, so they must already be decimal text; only title is
        // URI-encoded.
        open("baidumap://map/marker?location=" + lat + "," + lng + "&title=" + Uri.encode(title)
                + "&content=" + Uri.encode(title) + "&src=" + MyApp.getApp().getPackageName(), "百度地图");
    }

    public static void openGaodeMap(String lat, String lng, String title) {
        open("androidamap://viewMap?sourceApplication=" + MyApp.getApp().getPackageName() + "&poiname="
                + Uri.encode(title) + "&lat=" + lat + "&lon=" + lng + "&dev=0", "高德地图");
    }

    public static void openTencentMap(String lat, String lng, String title) {
        open("qqmap://map/marker?marker=coord:" + lat + "," + lng + ";title:" + Uri.encode(title)
                + "&referer=" + MyApp.getApp().getPackageName(), "腾讯地图");
    }

    private static void open(String uri, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            // When no installed app handles the scheme, startActivity throws and the user is told
            // to install the named map.
            MyApp.getApp().activity.startActivity(intent);
        } catch (Exception e) {
            LogTool.ex(e);
            ToastShow.showShort(MyApp.getApp().activity, "请先安装" + name);
        }
    }
}
