/*
 * A bridge object handed to a WebView so that page scripts can call its @JavascriptInterface
 * methods. app parses a JSON command into a JsTypeBean and passes it, together with the held
 * Activity, to JSAgreementUtil for dispatch; a failed parse opens an error dialog showing the raw
 * request instead. getUserInfo builds a JSON string for the page from the MyApp user's identifiers
 * and the current city.
 */
package com.zalrevan.xinxun_customer.interfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.bean.JsTypeBean;
import com.zalrevan.xinxun_customer.utils.DialogUtil;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.JSAgreementUtil;

/**
 * web调用此处接口进行跳转
 *
 **/
public class WebAppInterface {
    Activity mContext;

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(Activity c) {
        mContext = c;
    }

    /**
     * Js跳转接口
     */
    @JavascriptInterface
    public void app(String json) {
        MyLog.I(MyApp.getLog() + " json=" + json);
        JsTypeBean jsType = FastJsonUtil.JsonToGetJSType(json);
        if (jsType == null) {
            DialogUtil.getInstence().openErrorDialog(" js请求:" + json + "\n Error:解析参数结果为空！");
            // Returning here keeps a null bean from reaching JSAgreementUtil.
            return;
        }
        // 根据返回的数据来跳转：
        JSAgreementUtil.distinguish(mContext, jsType);
    }

    /**
     * 传递用户信息，未登录时返回空字符串
     */
    @JavascriptInterface
    public String getUserInfo() {
        String returndata = "";
        // The user counts as logged in when openIdent is non-null and non-empty; otherwise the
        // page receives "", not an empty JSON object, so scripts must test for that.
        if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
            returndata += "{";
            returndata += "\"openIdent\":\"" + MyApp.getApp().userInfo.getOpenIdent() + "\",";
            returndata += "\"customer_id\":\"" + MyApp.getApp().userInfo.getCustomer_id() + "\",";
            returndata += "\"city\":\"" + MyApp.getApp().currentCity + "\"";
            returndata += "}";
            LogTool.s("getUserInfo json = " + returndata);
        }

        return returndata;
    }

    @JavascriptInterface
    public void setText(String tag, String title) {

    }
}
