/*
 * Takes server-signed payment parameters from the starting intent, hands them to the WeChat client
 * as a PayReq, and closes. If the parameters fail to parse, lack an app id, or the client refuses
 * the request, returnBack tells the web page's Payment callback '0' through the current
 * WebActivity. When the request is handed over, the screen closes without calling back from here.
 */
package com.zalrevan.xinxun_customer.weixinpay;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.bean.WxPayInfoBean;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;

/**
 * 微信支付：API 是服务器签好的支付参数（JSON：appid、partnerid、prepayid、noncestr、timestamp、package、sign），
 * 交给微信客户端支付。交不出去（没有微信）就算支付失败，网页的 Payment 回调收到 '0'。
 */
public class WxpayUser extends Activity {

	String API = "";
	String payid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must hold "API", the JSON that pay() parses; "payid" is only logged here.
		Bundle bun = getIntent().getExtras();
		API = bun.getString("API");
		payid = bun.getString("payid");
		MyLog.I(MyApp.getLog() + "API=" + API + "\n= payid=" + payid);
		pay();
	}

	/**
	 * 微信支付业务
	 */
	private void pay() {
		WxPayInfoBean info = null;
		try {
			info = FastJsonUtil.getWxPayInfoBean(API);
		} catch (Exception e) {
		}
		// A parse exception leaves info null, so malformed JSON and JSON without appid both take
		// this failure path.
		if (info == null || info.appid == null) {
			ToastShow.showShort(this, "交易出错，请重新开始！");
			returnBack(0);
			return;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(this, info.appid);
		api.registerApp(info.appid);
		PayReq req = new PayReq();
		req.appId = info.appid;
		req.partnerId = info.partnerid;
		req.prepayId = info.prepayid;
		req.nonceStr = info.noncestr;
		req.timeStamp = info.timestamp;
		req.packageValue = info.package2;
		req.sign = info.sign;
		// A true result only means the request reached the WeChat client, not that the payment
		// succeeded.
		if (api.sendReq(req)) {
			// 支付结果由微信客户端返回
			finish();
		} else {
			ToastShow.showShort(this, "支付失败");
			MyLog.I(MyApp.getLog() + "支付失败");
			returnBack(0);
		}
	}

	/**
	 * 把结果交给网页：成功 '1'，失败 '0'；回调只用一次，随后关闭本页面。
	 */
	private void returnBack(int code) {
		JsFunctionBean fe = JSFunctionCallBack.getInstence().getFunction("Payment");
		if (fe != null) {
			// With a callback named onPay and code 0, this builds
			// javascript:try{onPay('0')}catch(e){alert(e)}.
			String paygurl = "javascript:try{" + fe.getCallback() + "('" + code + "')}catch(e){alert(e)}";
			MyLog.I(MyApp.getLog() + paygurl);
			try {
				// The call reaches the page only when the current activity is a WebActivity; the
				// Payment entry is removed either way unless an exception is thrown first.
				if (MyApp.getApp().activity instanceof WebActivity)
					((WebActivity) MyApp.getApp().activity).callBack(paygurl);
				JSFunctionCallBack.getInstence().remove("Payment");
			} catch (Exception e) {
			}
		}
		this.finish();
	}
}
