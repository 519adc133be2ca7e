/*
 * Activity that runs one Alipay payment and then closes. onCreate reads the order string "API"
 * from the intent extras and posts it from a worker thread as SDK_CHECK_FLAG. The handler passes
 * that string to pay, which runs PayTask on another thread and posts the raw result back as
 * SDK_PAY_FLAG. Success or failure calls returnBack, which notifies a registered web page
 * "Payment" callback and finishes the activity. The ADD_GOODS branch instead parses a PayBackBean
 * and forwards its data into the same SDK_CHECK_FLAG path.
 */
package com.zalrevan.xinxun_customer.utils.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.bean.PayBackBean;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

public class AlipayUser extends FragmentActivity {

	// **********************************************************
	// **************************支付宝**************************
	// **********************************************************
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	String callback = "";
	/**
	 * Created with the activity on the main thread, so the worker threads' messages are handled on
	 * the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastShow.showShort(AlipayUser.this, "支付成功");
					MyLog.I(MyApp.getLog() + "支付成功");
					returnBack(1);
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastShow.showShort(AlipayUser.this, "支付结果确认中");
						MyLog.I(MyApp.getLog() + "支付结果确认中");

					} else {
						// 其他值就判断为支付失败
						ToastShow.showShort(AlipayUser.this, "支付失败");
						MyLog.I(MyApp.getLog() + "支付失败");
						returnBack(0);
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				String result = (String) msg.obj;
				// An empty order string ends the flow as a failure with code 0.
				if (result.length() != 0) {
					pay(result);
				} else {
					ToastShow.showShort(AlipayUser.this, "交易出错，请重新开始！");
					returnBack(0);
				}
				break;
			}
			// 请求错误
			case HttpStringUtil.ERROR: {
				// Request errors finish the activity without returnBack, so the web page receives
				// no callback.
				ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
				AlipayUser.this.finish();
				break;
			}
			case ADD_GOODS: {
				PayBackBean data = FastJsonUtil.getPayBackBean((String) msg.obj);
				// Any code other than the success constant is shown as a toast and reported as
				// failure.
				if (data.getCode() == null || !data.getCode().equals(MString.getInstence().SUCCESS)) {
					ToastShow.showShort(AlipayUser.this, data.getCode());
					returnBack(0);
					break;
				}
				mHandler.sendMessage(MyMessage.getMessage(SDK_CHECK_FLAG, data.getData()));
				break;
			}
			default:
				break;
			}
		};

	};

	@SuppressWarnings("unchecked")
	private void returnBack(int code) {
		// Looks up the JavaScript callback registered under "Payment"; without one, the activity
		// simply finishes.
		JsFunctionBean fe = JSFunctionCallBack.getInstence().getFunction("Payment");
		if (fe != null) {
			// 网页跳转
			String paygurl = "javascript:try{" + fe.getCallback() + "('" + code + "')}catch(e){alert(e)}";
			MyLog.I(MyApp.getLog() + paygurl);
			try {
				if (MyApp.getApp().activity instanceof WebActivity)
					((WebActivity) MyApp.getApp().activity).callBack(paygurl);
				// 移除网页推送代理
				JSFunctionCallBack.getInstence().remove("Payment");
			} catch (Exception e) {
			}
		}
		// Runs whether or not a callback existed, so every returnBack call closes the activity.
		this.finish();
	}

	// **********************************************************
	// *******************初始化支付宝微信订单用*******************
	// **********************************************************
	String payid = "";
	String good_id = "";
	String good_num = "";
	String good_type = "";
	String API = "";
	private static final int ADD_GOODS = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bun = getIntent().getExtras();
		// API holds the order information handed unchanged to the Alipay SDK; payid is only logged
		// here.
		API = bun.getString("API");
		payid = bun.getString("payid");
		MyLog.I(MyApp.getLog() + "API=" + API + "\n= payid=" + payid);
		sendHttpGetGoods();

	}

	/**
	 * 获取微信或者支付宝的订单api
	 */
	private void sendHttpGetGoods() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				mHandler.sendMessage(MyMessage.getMessage(SDK_CHECK_FLAG, API));
			}
		}).start();
	}

	/**
	 * 支付宝支付业务
	 * 
	 * @param payInfo
	 */
	private void pay(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(AlipayUser.this);
				// PayTask.pay blocks until the payment flow returns, so it runs on a worker thread
				// and posts its result through the handler.
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);

			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 获取SDK版本号
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		ToastShow.showShort(this, version);
	}
}
