/*
 * Wraps Baidu location for two callers. startAPPLocation builds a throwaway client and stops it
 * after the first fix. A network fix is stored on MyApp and signalled to the Handler with what;
 * any other location type sends FAIL. start and close manage one shared client for the web page.
 * start replaces any running client using options from LocationBean, and each fix is turned into a
 * small JSON string and run as the page's registered JavaScript callback.
 */
package com.zalrevan.xinxun_customer.utils.maputil;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.activity.SystemActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.bean.LocationBean;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;

/**
 * 百度定位。
 * startAPPLocation：定位一次，成功时存入 MyApp.location 并发 what，失败发 999。
 * start/close：网页的 Location 请求（once 一次，always 按 scanspan 持续），结果回调给网页。
 */
public class LocationUtil {

    /**
     * Message code sent when a one-shot app location is not a network fix.
     */
    public static final int FAIL = 999;

    static LocationUtil instence;

    public static LocationUtil getInstence() {
        if (instence == null)
            instence = new LocationUtil();
        return instence;
    }

    /**
     * Only one web-requested client runs at a time: start stops the previous one and close clears
     * it.
     */
    private LocationClient jsClient;

    public void startAPPLocation(Context context, final Handler handler, final int what) {
        final LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                // Only TypeNetWorkLocation counts as success here; every other location type, GPS
                // included, is reported as FAIL.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    MyApp.getApp().location = location;
                    handler.sendEmptyMessage(what);
                } else {
                    MyLog.I(MyApp.getLog() + "定位失败 locType=" + location.getLocType());
                    handler.sendEmptyMessage(FAIL);
                }
            }
        });
        client.start();
    }

    public void start(final Activity activity, final LocationBean bean) {
        if (jsClient != null)
            jsClient.stop();
        final boolean once = MString.getInstence().ONCE.equals(bean.getType());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(bean.isOpenGps());
        option.setCoorType(bean.getCoortype());
        // A scan span of 0 asks the SDK for a single fix; otherwise the page's scanspan sets the
        // repeat interval.
        option.setScanSpan(once ? 0 : bean.getScanspan());
        option.setIsNeedAddress(bean.isNeedPoi());
        jsClient = new LocationClient(activity.getApplicationContext());
        jsClient.setLocOption(option);
        jsClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                String json = "";
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    MyApp.getApp().location = location;
                    // The result looks like {"city":"…","lat":30.1,"lng":120.2}. On a non-network
                    // fix json stays empty, and the page receives an empty string.
                    json = "{\"city\":\"" + (location.getCity() == null ? "" : location.getCity())
                            + "\",\"lat\":" + location.getLatitude() + ",\"lng\":" + location.getLongitude() + "}";
                }
                callBack(activity, json);
                // For once requests the registered callback is removed after the first result, so
                // later fixes find no bean in callBack and are dropped.
                if (once)
                    JSFunctionCallBack.getInstence().remove(MString.Location);
            }
        });
        jsClient.start();
    }

    public void close() {
        if (jsClient != null)
            jsClient.stop();
        jsClient = null;
        // close also drops the page's Location callbacks through removeAll, so no further results
        // are delivered.
        JSFunctionCallBack.getInstence().removeAll(MString.Location);
    }

    //结果交给网页注册的回调，定位失败时为 ""
    private void callBack(Activity activity, String json) {
        JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction(MString.Location);
        if (bean == null)
            return;
        // The JSON is placed inside single quotes in the script, and any exception thrown by the
        // page callback is shown with alert.
        String url = "javascript:try{" + bean.getCallback() + "('" + json + "')}catch(e){alert(e)}";
        MyLog.I(MyApp.getLog() + url);
        // Only WebActivity and SystemActivity can run the script; for any other activity the
        // result is dropped.
        if (activity instanceof WebActivity)
            ((WebActivity) activity).callBack(url);
        else if (activity instanceof SystemActivity)
            ((SystemActivity) activity).callBack(url);
    }
}
