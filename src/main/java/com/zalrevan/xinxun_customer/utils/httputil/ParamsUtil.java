/*
 * Collects body fields into one xUtils RequestParams and logs each key and value as it is added;
 * getParams hands the collected set to callers such as HttpUtil's follow requests.
 */
package com.zalrevan.xinxun_customer.utils.httputil;

import com.lidroid.xutils.http.RequestParams;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;

import java.io.File;

/**
 * http 请求 参数 管理类
 * 管理时 输出日志信息
 */
public class ParamsUtil {

    RequestParams params = new RequestParams();

    public void addParams(String key, String value) {
        // A null or empty value is left out of the request but still logged, so the server gets no
        // field rather than an empty one.
        if (!(value == null || value.length() <= 0))
            params.addBodyParameter(key, value);
        MyLog.I(MyApp.appName + key + ":" + value);
    }

    public void addParams(String key, File value) {
        params.addBodyParameter(key, value);
        MyLog.I(MyApp.appName + key + ":" + value);
    }

    public RequestParams getParams() {
        if (params == null) {
            params = new RequestParams();
        }
        return params;
    }
}
