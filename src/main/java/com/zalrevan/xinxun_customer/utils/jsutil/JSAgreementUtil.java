/*
 * Carries out script requests that arrive already parsed into a JsTypeBean. distinguish routes by
 * type. A "function" payload is parsed into a JsFunctionBean and, when the click gate allows,
 * passed to implement. "toHttp" and "toFile" load an address into whichever web-hosting activity
 * was passed in. implement switches on the function name to start payment, the gallery, phone
 * calls, chat, location, sharing, login, push and page controls. Most cases first add the request
 * to the JSFunctionCallBack singleton, where later code can find it by name.
 */
package com.zalrevan.xinxun_customer.utils.jsutil;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.SystemActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.bean.JsTypeBean;
import com.zalrevan.xinxun_customer.bean.LocationBean;
import com.zalrevan.xinxun_customer.bean.PayJSBean;
import com.zalrevan.xinxun_customer.bean.ShareJSBean;
import com.zalrevan.xinxun_customer.beanlistitem.OrderBean;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.onekeyshare.ShareSDKUtil;
import com.zalrevan.xinxun_customer.utils.DialogUtil;
import com.zalrevan.xinxun_customer.utils.PhoneUtil;
import com.zalrevan.xinxun_customer.utils.alipay.AlipayUser;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.maputil.LocationUtil;
import com.zalrevan.xinxun_customer.weixinpay.WxpayUser;

public class JSAgreementUtil {

    /**
     * Stores the activity in mactivity before dispatch. A type with no matching case does nothing
     * and shows no dialog, and a null type throws, as any String switch does.
     */
    public static void distinguish(Activity activity,JsTypeBean bean){
        mactivity = activity;
        switch (bean.getType()){
            case "function"://功能调用
                JsFunctionBean jsFunctionBean = FastJsonUtil.JsonToGetJSFunction(bean.getData());
                if(jsFunctionBean!=null){
                    // When CheckClickTime.checkPhoto returns false, the parsed request is dropped
                    // with no message.
                    if(CheckClickTime.getInstence().checkPhoto())
                        implement(activity,jsFunctionBean);
                }else {
                    // Parsing failed, so the raw data is shown in an error dialog.
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:"+bean.getData()+"\n Error:解析参数结果为空！");
                }
                break;
            case "toHttp"://跳转http网址
                // Data without the HttpHead marker gets it prefixed, e.g. "m/page" becomes
                // HttpHead + "m/page". The change is written back into the bean itself.
                if(MString.checkStringLength(bean.getData())){
                    if(!bean.getData().contains(MString.getInstence().HttpHead)){
                        bean.setData(MString.getInstence().HttpHead+bean.getData());
                    }
                    // The three instanceof checks are separate ifs, and an activity of any other
                    // class ignores the address.
                    if(activity instanceof WebActivity) {
                        WebActivity webActivity = (WebActivity) activity;
                        webActivity.LoadWeb(bean.getData());
                    }

                    if(activity instanceof  SystemActivity) {
                        SystemActivity webActivity = (SystemActivity) activity;
                        webActivity.LoadWeb(bean.getData());
                    }
                    if(activity instanceof  HomePageActivity) {
                        HomePageActivity webActivity = (HomePageActivity) activity;
                        webActivity.LoadWeb(bean.getData());
                    }
                }else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:"+bean.getData()+"\n Error:链接为空！");
                }
                break;
            case "toFile"://跳转指定file
                // Unlike toHttp, toFile always prefixes fileHead, checks for no existing head, and
                // is handled only by WebActivity and SystemActivity.
                if(MString.checkStringLength(bean.getData())){
                    if(activity instanceof WebActivity) {
                        WebActivity webActivity = (WebActivity) activity;
                        webActivity.LoadWeb(MString.getInstence().fileHead+ bean.getData());
                    }
                    if(activity instanceof SystemActivity) {
                        SystemActivity webActivity = (SystemActivity) activity;
                        webActivity.LoadWeb(MString.getInstence().fileHead+ bean.getData());
                    }
                }else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:"+bean.getData()+"\n Error:链接为空！");
                }
                break;
        }
    }

    static JsFunctionBean currFunctionBean;


    public static void implement(Activity activity,JsFunctionBean function){


        // Matches the exact, case-sensitive function name, and an unmatched name does nothing.
        switch (function.getMsg()) {
            case "Payment"://调用支付
                // The request is registered before its code is parsed, so the entry exists even
                // when the payment then fails.
                JSFunctionCallBack.getInstence().addFunction(function);

                PayJSBean payJSBean = FastJsonUtil.getPayJSBean(function.getCode());
                Bundle bundle = new Bundle();
                // Nothing starts when the parsed API is null. Otherwise payid is compared with the
                // wx and ali constants to pick the payment activity, which gets API and payid in
                // the bundle.
                if (payJSBean.getAPI() != null) {
                    bundle.putString("API", payJSBean.getAPI());
                    bundle.putString("payid", payJSBean.getPayid());
                    if (payJSBean.getPayid().equals(MString.getInstence().wx)) {
                        /**微信支付*/
                        IntentToActivity.intent(MyApp.getApp().activity, WxpayUser.class, bundle);
                    } else if (payJSBean.getPayid().equals(MString.getInstence().ali)) {
                        /**支付宝支付*/
                        IntentToActivity.intent(MyApp.getApp().activity, AlipayUser.class, bundle);
                    } else {
                        DialogUtil.getInstence().openErrorDialog("支付异常:" + function.getCode() + "\n Error:支付类型解析异常");
                    }
                }

                break;
            case "openAlbum": //调用手机相册 单图
                JSFunctionCallBack.getInstence().addFunction(function);

                // Opens the single-image gallery picker from the passed activity, forwarding 1000
                // and 2000 unchanged.
                IntentAlbumUtils.getInstence()
                        .openChoiceGallery(activity, 1000, 2000);

                break;
            case "callPhone"://调用电话拨打请求
                // callPhone is not registered, and the code field itself is the number dialed.
                if(MString.checkStringLength(function.getCode())) {
                    PhoneUtil.Call(function.getCode());
                }else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:"+function.getCode()+"\n Error:电话号码为空！");
                }
                break;
            case "Chat"://开启聊天
                JSFunctionCallBack.getInstence().addFunction(function);
                JSFunctionCallBack.getInstence().addFunction(function);
                // Chat parses the code into an OrderBean and starts a consultation with its accid,
                // order type and order id as a string. A failed parse shows a toast instead.
                OrderBean orderBean = FastJsonUtil.JsonToGetOrderBean(function.getCode());
                if(orderBean!=null){
                    /**发起问诊*/
                    ListenerMethod.founction_consultation(
                            orderBean.getAccid(),
                            orderBean.getOrder_type(),
                            orderBean.getOrder_id()+"");
                }else {
                    ToastShow.showShort(MyApp.getApp().activity,"订单信息异常！");
                }


                break;
            case "Location": //调用手机位置信息

                LocationBean locationBean = FastJsonUtil.JsonToGetLocationBean(function.getCode());

                // ALWAYS and ONCE both register and pass the same bean to LocationUtil.start,
                // which gets the type from it. CLOSE stops location without registering. Any other
                // type does nothing.
                if(locationBean.getType().equals(MString.getInstence().ALWAYS)){
                    /** 一直获取位置*/
                    JSFunctionCallBack.getInstence().addFunction(function);
                    LocationUtil.getInstence().start(MyApp.getApp().activity, locationBean);
                }else if(locationBean.getType().equals(MString.getInstence().ONCE)){
                    /** 获取一次位置*/
                    JSFunctionCallBack.getInstence().addFunction(function);
                    LocationUtil.getInstence().start(MyApp.getApp().activity, locationBean);
                }else if (locationBean.getType().equals(MString.getInstence().CLOSE)){
                    /** 关闭获取位置*/
                    LocationUtil.getInstence().close();
                }

                break;
            case "LargeImage": //是否支持长按查看大图

                JSFunctionCallBack.getInstence().addFunction(function);

                // LargeImage and RefreshEnable hand the raw code string to WebActivity only. On
                // other activities the request is registered and nothing else happens.
                if(activity instanceof WebActivity) {
                    WebActivity webActivity = (WebActivity) activity;
                    webActivity.setLargeImageShow(function.getCode());
                }

                break;
            case "RefreshEnable":
                JSFunctionCallBack.getInstence().addFunction(function);

                if(activity instanceof WebActivity) {
                    WebActivity webActivity = (WebActivity) activity;
                    webActivity.setRefreshEnable(function.getCode());
                }

                break;
            case "openMap": //开启地图
                JSFunctionCallBack.getInstence().addFunction(function);
                // The raw code string goes to the map opener unparsed.
                ListenerMethod.funcion_OpenMap(function.getCode());
                break;
            case "Login"://用户登录
                JSFunctionCallBack.getInstence().addFunction(function);
                // Login is started through ListenerMethod with the fixed arguments 6 and "Login".
                ListenerMethod.function_loginforResult(6,"Login");
                break;
            case "goBack": //返回
                JSFunctionCallBack.getInstence().addFunction(function);
                if(activity instanceof WebActivity){
                    WebActivity webActivity = (WebActivity) activity;
                    // Both the code and the callback name go to BACK, on WebActivity or
                    // SystemActivity.
                    webActivity.BACK(function.getCode(),function.getCallback());
                }

                if(activity instanceof  SystemActivity){
                    SystemActivity systemActivity = (SystemActivity) activity;
                    systemActivity.BACK(function.getCode(),function.getCallback());
                }
                break;
            case "Push":
                JSFunctionCallBack.getInstence().addFunction(function);
                // The code must equal "open" or "close" exactly, case included. Anything else
                // shows an error dialog with 104.
                if(function.getCode().equals("open")) {
                    MyApp.getApp().openPush();
                }else if(function.getCode().equals("close")){
                    MyApp.getApp().closePush();
                }else {
                    DialogUtil.getInstence().openErrorDialog("识别异常:"+function.getCode()+"\n Error:"+104);
                }
                break;

            case "Share": //分享

                JSFunctionCallBack.getInstence().addFunction(function);
                ShareJSBean shareJSBean = FastJsonUtil.getShareJSBean(function.getCode());
                String platform = "";
                // Type 0 maps to "0", which asks for the chooser UI. Types 1 to 4 map to QQ,
                // Wechat, SinaWeibo and WechatMoments names. Any other type leaves platform empty
                // and goes to the error dialog.
                switch (shareJSBean.getType()) {
                    case 0://调起分享弹窗
                        platform = "0";
                        break;
                    case 1://QQ分享
                        platform = QQ.NAME;
                        break;
                    case 2://微信
                        platform = Wechat.NAME;
                        break;
                    case 3://微博
                        platform = SinaWeibo.NAME;
                        break;
                    case 4://微信朋友圈
                        platform = WechatMoments.NAME;
                        break;
                }
                if (platform == null || platform.length() == 0) {
                    DialogUtil.getInstence().openErrorDialog("分享异常:" + platform + "\n Error:" + 104);
                } else {
                    if (platform.equals("0")) {
                        // The chooser is opened with no platform, so the user picks one.
                        ShareSDKUtil.getInstence().showShareUI(
                                shareJSBean.getTitle(),
                                shareJSBean.getText(),
                                shareJSBean.getTargetur(),
                                shareJSBean.getMedia()
                        );
                    } else {
                        ShareSDKUtil.getInstence().showShare(platform, shareJSBean.getTitle(),
                                shareJSBean.getText(),
                                shareJSBean.getTargetur(),
                                shareJSBean.getMedia()
                        );
                    }
                }
                break;
            case "Userinfo":
                JSFunctionCallBack.getInstence().addFunction(function);

                // Userinfo asks WebActivity or SystemActivity to fetch user info.
                if(activity instanceof WebActivity) {
                    WebActivity webActivity = (WebActivity) activity;
                    webActivity.getInfo();
                }
                if(activity instanceof SystemActivity) {
                    SystemActivity webActivity = (SystemActivity) activity;
                    webActivity.getInfo();
                }
                break;
            // opensoftinputmode is not registered. It only asks the activity to open the soft
            // keyboard.
            case "opensoftinputmode":

                if(activity instanceof WebActivity) {
                    WebActivity webActivity = (WebActivity) activity;
                    webActivity.openInput();
                }
                if(activity instanceof SystemActivity) {
                    SystemActivity webActivity = (SystemActivity) activity;
                    webActivity.openInput();
                }
                break;

        }
    }

    /**
     * Holds the last activity passed to distinguish. Calling implement directly does not update
     * it.
     */
    static Activity mactivity;

}
