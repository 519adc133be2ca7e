package com.zalrevan.xinxun_customer.utils.httputil;

import com.zalrevan.xinxun_customer.MyApp;

import java.util.ArrayList;
import java.util.List;

public class okHttpParams {

    /**
     * The openIdent parameter; getReportTimeParams sets it again from MyApp's userInfo each time,
     * so the user logged in now is sent.
     */
    public static OkHttpUtil.Param baseParams = new OkHttpUtil.Param("openIdent",
            MyApp.getApp().userInfo.getOpenIdent());

    public static List<OkHttpUtil.Param> getReportTimeParams(String orderId, String twUserd) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("order_id", orderId));
        params.add(new OkHttpUtil.Param("tw_used", twUserd));
        baseParams = new OkHttpUtil.Param("openIdent", MyApp.getApp().userInfo.getOpenIdent());
        params.add(baseParams);
        return params;
    }

}
