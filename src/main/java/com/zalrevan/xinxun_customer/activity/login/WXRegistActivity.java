/*
 * Runs the phone-binding form: it builds input rows for phone, verification code and password from
 * DataUtil's item beans, validates them, and talks to the server through app.HTTP with Handlers as
 * callbacks. Tapping the code row's button sends a code request, and a successful reply starts a
 * countdown driven by runnable and handler messages 2 and 3. The bind button checks the entered
 * code through saveHandler, which on success hands the phone and password back with 100, while
 * back and the bar button hand back empty strings. Row values live in the list beans, which
 * check(), the code button and login() all read.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.bean.UserInfo;
import com.zalrevan.xinxun_customer.beanlistitem.LoginItemBean;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.DataUtil;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.PhoneUtil;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.login.LoginUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class WXRegistActivity extends BaseActivity implements BarInterface{

	@BindView(R.id.list)
	LinearLayout listview;
	LayoutInflater inflater;
	/**
	 * Item beans backing the rows in display order; check(), the code button and login() read
	 * values from here, not from the views.
	 */
	List<LoginItemBean> list;
	@BindView(R.id.login)
	TextView login;
	/**
	 * Password visibility toggle shared by change(); true shows the password as plain text.
	 */
	boolean flag = false;
	/**
	 * True from the tap that asks for a code until the countdown ends or the send fails; code taps
	 * are ignored meanwhile.
	 */
	boolean isGettingCode = false;
	/**
	 * Set on each tap of the code button; the reply handling and the countdown write its text and
	 * color.
	 */
	TextView codeView;
	LoadingUtil loadingUtil;
	/**
	 * Handles a login reply as message 0 and a follow-up login as message 2; its failure path also
	 * resets the countdown.
	 */
	Handler loginHandler;
	/**
	 * Receives the reply to the code check sent by login().
	 */
	private Handler saveHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		ButterKnife.bind(this);
		isGettingCode = false;
		inflater = LayoutInflater.from(this);
		setBar();
		findView();
	}

	@Override
	public void setBar() {
		BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
		barpanel.setBar("绑定手机号", "", View.GONE, null);
		login.setText("立即绑定");
		barpanel.setListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("phone", "");
				bundle.putString("pwd", "");
				// Passes an empty phone and password with 100, so leaving the screen hands back no
				// credentials.
				IntentToActivity.intentActivityForResultBack(app.activity, bundle, 100);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putString("phone", "");
		bundle.putString("pwd", "");
		IntentToActivity.intentActivityForResultBack(app.activity, bundle, 100);
	}

	@Override
	protected void findView() {
		super.findView();
		addSaveHandler();
		addWechatLoginHandler();
		setListview();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setListview() {
		if (list == null) {
			list = new ArrayList<LoginItemBean>();
		}
		// Appends, so calling this again would add a second set of rows.
		list.addAll(DataUtil.getRegistItemBean());
		addList();
	}

	/**
	 * 添加项目
	 */
	private void addList() {
		// Clears old rows first, so a rebuild after a value change leaves one row per bean.
		listview.removeAllViews();
		if (inflater == null) {
			inflater = LayoutInflater.from(this);
		}
		for (LoginItemBean bean : list) {
			switch (bean.getItemType()) {
			case "phone":
				addItem(bean);
				break;
			case "code":
				addCodeItem(bean);
				break;
			case "psw":
				addItem(bean);
				break;
			
			default:
				break;
			}
		}
	}

	private void addItem(final LoginItemBean bean) {
		View item = inflater.inflate(R.layout.listview_item_logintext, null);
		SimpleDraweeView icon = (SimpleDraweeView) item
				.findViewById(R.id.item_icon);
		TextView list_name = (TextView) item.findViewById(R.id.item_name);
		EditText item_edit = (EditText) item.findViewById(R.id.item_edit);
		SimpleDraweeView itemRight = (SimpleDraweeView) item
				.findViewById(R.id.item_right);
		itemRight.setVisibility(View.GONE);

		// The icon URI is the local image prefix followed by the bean's resource value.
		icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+bean.getItemResourse()));
		list_name.setText(bean.getItemName());
		
		item_edit.setText(bean.getItemValue());
		item_edit.addTextChangedListener(bean.getTextWatcher());
		switch (bean.getItemType()) {
		case "phone":
			item_edit.setHint("请输入手机号");
			item_edit.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case "psw":
			item_edit.setHint("请输入密码");
			itemRight.setVisibility(View.VISIBLE);
			// Applies the current flag before any tap, so a new row starts masked unless flag is
			// already true.
			change(item_edit, itemRight);
			itemRight.setOnClickListener(new MClickListener(item_edit,
					itemRight, 0) {

				@Override
				public void onClick(View view, Object bean, Object holldler,
						int position) {
					EditText editText = (EditText) bean;
					SimpleDraweeView itemRight = (SimpleDraweeView) holldler;
					// Flips the shared flag, then reapplies the input type and icon.
					if (flag) {
						flag = false;
					} else {
						flag = true;
					}
					change(editText, itemRight);
				}
			});
			
			break;
			
		case "code":
			

			break;
		default:
			break;
		}
		
		listview.addView(item);
		// Every row is followed by a divider line.
		View v = inflater.inflate(R.layout.list_item_line, null);
		listview.addView(v);
	}

	private void addCodeItem(final LoginItemBean bean) {
		View item = inflater.inflate(R.layout.listview_item_logincode, null);
		SimpleDraweeView icon = (SimpleDraweeView) item
				.findViewById(R.id.item_icon);
		TextView list_name = (TextView) item.findViewById(R.id.item_name);
		EditText item_edit = (EditText) item.findViewById(R.id.item_edit);
		TextView itemRight = (TextView) item.findViewById(R.id.item_right);

		icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+bean.getItemResourse()));
		list_name.setText(bean.getItemName());
		item_edit.setText(bean.getItemValue());
		item_edit.addTextChangedListener(bean.getTextWatcher());
		item_edit.setHint("请输入验证码");

		itemRight.setOnClickListener(new MClickListener(bean, itemRight, 0) {
			@Override
			public void onClick(View view, Object bean, Object holldler,
					int position) {
				
				// Kept in a field so handler and runnable can update this button later.
				codeView = (TextView) holldler;
				if(!isGettingCode){
					String phone = "";
					// If several phone items exist, the last non-empty one wins; when all are
					// empty, phone stays blank and the fill-in-phone toast is shown.
					for (LoginItemBean b : list) {
						if(b.getItemType().equals("phone")){
							if(b.getItemValue().length()>0){
								phone = b.getItemValue();
							}
						}
					}
					if(phone.length()>0){
						if(PhoneUtil.isMobileNO(phone)){
							startGetCode(phone);
						}else{
							ToastShow.showShort(app.activity, "手机号填写有误！");
						}
					}else{
						ToastShow.showShort(app.activity, "请先填写手机号！");
					}
				}
			}
		});
		listview.addView(item);
		View v = inflater.inflate(R.layout.list_item_line, null);
		listview.addView(v);
	}

	/**
	 * 开始获取验证码
	 * @param phone
	 */
	private void startGetCode(String phone) {
		// Goes through message 1, which passes handler to sendIdentCode so its reply arrives as
		// message 0. Set at once, so a second tap before the reply sends no second request.
		isGettingCode = true;
		handler.sendMessage(MyMessage.getMessage(1, phone));
	}
	
	@Override
	protected void onDestroy() {
		// Drops a pending countdown tick so runnable does not fire after the activity is gone.
		handler.removeCallbacks(runnable);
		if(loadingUtil!=null){
			loadingUtil.closeDialogNow();
		}
		super.onDestroy();
	}
	
	/**
	 * true switches to the visible-password variation with the open icon; false switches to the
	 * masked variation with the closed icon.
	 */
	private void change(EditText editText, SimpleDraweeView itemRight) {
		if (flag) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			itemRight.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+R.mipmap.ic_psw_open));
		} else {
			itemRight.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+R.mipmap.ic_psw_close));
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	
	/**
	 * 校验验证码并绑定
	 * @param v
	 */
	public void login(View v) {
		// When check() fails, nothing is sent and only the message is shown.
		if(CheckClickTime.getInstence().check()){
		try {
			// check() runs first, so the values read below are non-null and non-empty.
			check();
		} catch (Exception e) {
			ToastShow.showShort(this, e.getMessage());
			return;
		}

		if (loadingUtil == null) {
			loadingUtil = new LoadingUtil(this);
		}
		loadingUtil.start("正在注册...");
		String phone = "";
		String pwd = "";
		String verificationCode = "";
		for (LoginItemBean bean : list) {
			switch (bean.getItemType()) {
			case "phone":
				phone = bean.getItemValue();
				break;
			case "code":
				verificationCode = "" + bean.getItemValue();
				// The code is cleared in its bean and the rows are rebuilt from the beans, so the
				// code field shows empty while phone and password keep their text.
				bean.setItemValue("");
				addList();
				break;
			case "psw":
				pwd = ""+bean.getItemValue();
				break;

			default:
				break;
			}
		}
		// saveHandler reads these fields when the check succeeds, so they are set before the
		// request goes out.
		this.phone = phone;
		this.pwd = pwd;
		// The reply comes back to saveHandler as message 0 or HttpStringUtil.ERROR.
		app.HTTP.checkVerificationCode(saveHandler,phone,verificationCode,"register");
		}
		
		
		
	}
	
	/**
	 * 下一步
	 * @param v
	 */
	public void Next(View v) {
		if(CheckClickTime.getInstence().check()){
		try {
			check();
		} catch (Exception e) {
			ToastShow.showShort(this, e.getMessage());
			return;
		}
		// Only shows a toast after validation; nothing is sent.
		ToastShow.showShort(app.activity, "下一步！");
		}
	}
	
	/**
	 * 微信登录
	 */
	private void addWechatLoginHandler() {

		loginHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						loadingUtil.setText("注册成功");
						loadingUtil.closeDialogNow();
						UserInfo info = FastJsonUtil
								.JsonToLoginData((String) msg.obj);
						// On success the user info is stored, the phone is saved under the
						// username key, then message 2 logs in with the stored phone and pwd.
						MyApp.getApp().userInfo.setInfo(info);
						ShardPreferencesTool.saveshare(MyApp.getApp().activity,
								MString.getInstence().username, info.getPhone());
						loginHandler.sendEmptyMessage(2);
					} else {
						// On failure the countdown is zeroed and handler message 3 restores the
						// code button.
						currt = 0;
						handler.sendEmptyMessage(3);
						loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 2:
					LoginUtil loginUtil = new LoginUtil();
					loginUtil.Login(app.activity, phone, pwd);
					break;

				case HttpStringUtil.ERROR:
					loadingUtil.error((String) msg.obj);
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Walks the beans in list order and throws the first problem found: an empty phone, code or
	 * password item gives its own message, and a password shorter than 6 characters, such as five,
	 * is rejected. Empty items of other types pass.
	 */
	private void check() throws Exception {
		for (LoginItemBean bean : list) {
			if (bean.getItemValue() == null
					|| bean.getItemValue().length() == 0) {
				switch (bean.getItemType()) {
				case "phone":
					throw new Exception("请输入手机号！");
				case "code":
					throw new Exception("请输入验证码!");
				case "psw":
					throw new Exception("请输入密码！");
				
				}
			} else {
				if (bean.getItemType().equals("psw")
						&& bean.getItemValue().length() < 6) {
					throw new Exception("密码不能小于6位！");
				}
			}
		}
	}
	/**
	 * Drives the code request: 1 sends it, 0 is the reply, 2 is a countdown tick, 3 ends the
	 * countdown, and HttpStringUtil.ERROR is a network failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if(FastJsonUtil.JsonToCheck((String) msg.obj)){
					ToastShow.showShort(app.activity, "发送成功！");
					// Starts the countdown at 60 with a first tick after one second. Trace:
					// runnable shows 60, message 2 lowers it to 59 and reposts, and so on until it
					// shows 1 and lowers it to 0; the next tick shows 0 and sends 3, so about 61
					// ticks pass before the button works again.
					isGettingCode = true;
					currt = 60;
					codeView.setTextColor(getResources().getColor(R.color.grayc0));
					handler.postDelayed(runnable, 1000);
				}else{
					isGettingCode = false;
					ToastShow.showShort(app.activity,
							FastJsonUtil.JsonToCheck_String((String) msg.obj));
				}
				break;

			case 1:
				// Turns the phone back into a String and sends the request with handler as the
				// reply target.
				app.HTTP.sendIdentCode(handler, "" + msg.obj,"register");
				break;
			case 2:// 正在读秒
				currt--;
				handler.postDelayed(runnable, 1000);
				break;
			case 3:// 倒计时结束，恢复获取验证码
				isGettingCode = false;
				codeView.setText("获取验证码");
				codeView.setTextColor(getResources().getColor(R.color.green64));
				break;
			case HttpStringUtil.ERROR:
				// A network error also releases the guard so the user can retry.
				isGettingCode = false;
				ToastShow.showShort(app.activity, (String) msg.obj);
				break;
			}
		}
	};

	/**
	 * Seconds left in the countdown; only message 2 lowers it.
	 */
	int currt = 60;
	private Runnable runnable = new Runnable() {
		public void run() {
			codeView.setTextColor(getResources().getColor(R.color.grayc0));
			// At or below zero, shows 0 and ends the countdown through message 3; otherwise shows
			// the count and lets message 2 decrement it and schedule the next tick.
			if (currt <= 0) {
				codeView.setText("" + 0 + "s" + "重新获取");
				handler.sendEmptyMessage(3);
			} else {
				codeView.setText(""+currt + "s" + "重新获取");
				handler.sendEmptyMessage(2);
			}

		}
	};

	private void addSaveHandler() {
		saveHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						Bundle bundle = new Bundle();
						bundle.putString("phone", phone);
						bundle.putString("pwd", pwd);
						// Returns the entered phone and password with 100 once the code is
						// verified.
						IntentToActivity.intentActivityForResultBack(
								app.activity, bundle, 100);
					} else {
						// The dialog shows the server's message; the code field was already
						// cleared, so a new code has to be typed.
						loadingUtil.error( FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;

				case HttpStringUtil.ERROR:
					loadingUtil.error((String) msg.obj);
					break;

				default:
					break;
				}
			}
		};
	}
	/**
	 * Set by login() and read by saveHandler and loginHandler.
	 */
	String phone = "";
	String pwd = "";
}
