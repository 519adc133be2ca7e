package com.zalrevan.xinxun_customer.utils.httputil;

import com.zalrevan.xinxun_customer.MyApp;

import java.util.ArrayList;
import java.util.List;

public class okHttpParams {

    /**
     * getOpenIdent() is called only once, when this class is first initialized. MyApp's userInfo
     * must be set by then, and later changes are not seen.
     */
    public static OkHttpUtil.Param baseParams = new OkHttpUtil.Param("openIdent",
            MyApp.getApp().userInfo.getOpenIdent());

    public static List<OkHttpUtil.Param> getReportTimeParams(String orderId, String twUserd) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("order_id", orderId));
        params.add(new OkHttpUtil.Param("tw_used", twUserd));
        // Every list returned here shares this one baseParams object.
        params.add(baseParams);
        return params;
    }

}
