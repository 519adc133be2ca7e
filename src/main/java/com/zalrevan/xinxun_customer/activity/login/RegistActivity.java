/*
 * Builds a phone-number registration form from item beans, sends a verification code with a
 * 60-second retry countdown, submits the registration, and on success logs straight in with the
 * same credentials. findView creates the registration-result handler first and then renders one
 * row per phone, code or password bean. Code requests pass through handler message 1, and the
 * reply, the countdown ticks and the reset all run as messages on that handler, with isGettingCode
 * blocking repeat requests. login validates with check and sends the request with loginHandler,
 * whose success message 2 calls LoginUtil with the phone and password kept in fields.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.app.Activity;
import android.content.Intent;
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
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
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

public class RegistActivity extends BaseActivity implements BarInterface {
    /**
     * Password visibility state shared by every password row; true shows the text, and change
     * reads it to pick the input type and eye icon.
     */
    boolean flag = false;
    @BindView(R.id.list)
    LinearLayout listview;
    LoadingUtil loadingUtil;
    LayoutInflater inflater;
    /**
     * Form rows in display order; check, login and the code button read entered values from these
     * beans, never from the EditTexts.
     */
    List<LoginItemBean> list;//列表

    /**
     * Handles the registration reply and the follow-up login step; created in findView before any
     * request can be sent.
     */
    Handler loginHandler;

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

    /**
     * 设置标题
     */
    @Override
    public void setBar() {
        BarGreenPanel barGreenPanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barGreenPanel.setBar("手机号码注册", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        super.findView();
        addWechatLoginHandler();
        setListview();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置列表
     */
    private void setListview() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Appends to any existing entries rather than replacing them; it runs once, from findView.
        list.addAll(DataUtil.getRegistItemBean());
        addList();
    }

    /**
     * 添加列表条目
     */
    private void addList() {
        // Clears existing rows first so the form can be rebuilt from the beans, as login does
        // after blanking the code.
        listview.removeAllViews();
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        // Each rendered row is followed by a divider view; beans of any other type get no row.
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
            }
        }

    }

    /**
     * 添加输入条目
     *
     * @param bean
     */
    private void addItem(LoginItemBean bean) {
        View item = inflater.inflate(R.layout.listview_item_logintext, null);
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.item_icon);
        TextView list_name = (TextView) item.findViewById(R.id.item_name);
        final EditText item_edit = (EditText) item.findViewById(R.id.item_edit);
        final SimpleDraweeView itemRight = (SimpleDraweeView) item.findViewById(R.id.item_right);
        itemRight.setVisibility(View.GONE);
        icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + bean.getItemResourse()));
        list_name.setText(bean.getItemName());
        item_edit.setText(bean.getItemValue());
        // Attaches the bean's own TextWatcher; every later read of this entry goes through the
        // bean's value.
        item_edit.addTextChangedListener(bean.getTextWatcher());
        switch (bean.getItemType()) {
            case "phone":
                item_edit.setHint("请输入手机号");
                item_edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "code":
                break;
            case "psw":
                item_edit.setHint("请输入密码");
                itemRight.setVisibility(View.VISIBLE);
                // Applies the current flag at build time, so a rebuilt row keeps the visibility
                // last chosen.
                change(item_edit, itemRight);
                // The EditText and icon travel as the listener's bean and holder, which onClick
                // casts back; each tap flips the shared flag and reapplies it.
                itemRight.setOnClickListener(new MClickListener(item_edit, itemRight, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        EditText editText = (EditText) bean;
                        SimpleDraweeView itemRight = (SimpleDraweeView) holldler;
                        if (flag) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                        change(editText, itemRight);
                    }
                });
                break;
        }
        listview.addView(item);//添加
        View v = inflater.inflate(R.layout.list_item_line, null);
        listview.addView(v);
    }

    /**
     * The get-code button, assigned when its row is built.
     */
    TextView codeView;

    /**
     * 添加点击事件的条目
     *
     * @param bean
     */
    private void addCodeItem(LoginItemBean bean) {
        View item = inflater.inflate(R.layout.listview_item_logincode, null);
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.item_icon);
        TextView list_name = (TextView) item.findViewById(R.id.item_name);
        final EditText item_edit = (EditText) item.findViewById(R.id.item_edit);
        final TextView itemRight = (TextView) item.findViewById(R.id.item_right);
        // Kept in a field because the countdown runnable and handler messages 0 and 3 change this
        // button's text and colour.
        codeView = itemRight;
        icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + bean.getItemResourse()));
        list_name.setText(bean.getItemName());
        item_edit.setText(bean.getItemValue());
        item_edit.addTextChangedListener(bean.getTextWatcher());
        item_edit.setHint("请输入验证码");

        // Ignored while a request or countdown is running. Otherwise the last phone bean with a
        // non-empty value is used; an empty number and a number PhoneUtil rejects each give a
        // toast instead of a request.
        itemRight.setOnClickListener(new MClickListener(bean, itemRight, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                codeView = (TextView) holldler;
                if (!isGettingCode) {
                    String phone = "";
                    for (LoginItemBean b : list) {
                        if (b.getItemType().equals("phone") && b.getItemValue().length() > 0) {
                            phone = b.getItemValue();
                        }
                    }
                    if (phone.length() > 0) {
                        if (!PhoneUtil.isMobileNO(phone)) {
                            ToastShow.showShort(app.activity, "手机号填写有误！");
                        } else {
                            startGetCode(phone);
                        }
                    } else {
                        ToastShow.showShort(app.activity, "请先填写手机号！");
                    }
                }
            }
        });
        listview.addView(item);//添加
        View v = inflater.inflate(R.layout.list_item_line, null);
        listview.addView(v);
    }

    /**
     * True from the moment a code is requested until the countdown ends or the request fails; it
     * gates the code button.
     */
    boolean isGettingCode = false;
    /**
     * Seconds left in the retry countdown, reset to 60 on each successful send.
     */
    int currt = 60;
    /**
     * Drives the code flow: 1 sends the request, 0 handles its reply, 2 and 3 step and end the
     * countdown, ERROR drops the in-progress state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://验证码发送结果
                    String result = (String) msg.obj;
                    // On success the button greys and the first tick is scheduled a second later;
                    // on failure the button stays usable and the server's message is shown.
                    if (FastJsonUtil.JsonToCheck(result)) {
                        ToastShow.showShort(app.activity, "发送成功！");
                        isGettingCode = true;
                        currt = 60;
                        codeView.setTextColor(getResources().getColor(R.color.grayc0));
                        handler.postDelayed(runnable, 1000);
                    } else {
                        isGettingCode = false;
                        ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String(result));
                    }
                    break;
                case 1://获取的手机号
                    // Hands this same handler to the request along with the number carried in the
                    // message.
                    app.HTTP.sendIdentCode(handler, "" + msg.obj, "register");
                    break;
                case 2://循环
                    // Decrements, then schedules the next tick, so runnable shows the new value a
                    // second later.
                    currt--;
                    handler.postDelayed(runnable, 1000);
                    break;
                case 3://倒计时结束，恢复获取按钮
                    isGettingCode = false;
                    codeView.setText("获取验证码");
                    codeView.setTextColor(getResources().getColor(R.color.green64));
                    break;

                case HttpStringUtil.ERROR:
                    isGettingCode = false;
                    ToastShow.showShort(app.activity, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Ticks once a second, showing the remaining seconds and asking for the next step. From currt
     * 60 it shows 60s, 59s and so on down to 1s, then 0s with message 3, so the button re-enables
     * about 61 seconds after a successful send.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (currt <= 0) {
                codeView.setText("0s后重新获取");
                handler.sendEmptyMessage(3);
            } else {
                codeView.setText(currt + "s后重新获取");
                handler.sendEmptyMessage(2);
            }
        }
    };

    private void startGetCode(String phone) {
        // Set at once, so a second tap before the reply sends no second request.
        isGettingCode = true;
        // Message 1 on the handler issues the network call with this number.
        handler.sendMessage(MyMessage.getMessage(1, phone));
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick before the activity goes away.
        handler.removeCallbacks(runnable);
        if (loadingUtil != null) {
            loadingUtil.closeDialogNow();
        }
        super.onDestroy();
    }

    /**
     * flag true gives visible-password text with the open-eye icon; false gives masked password
     * text with the closed-eye icon.
     */
    private void change(EditText editText, SimpleDraweeView itemRight) {
        if (flag) {
            editText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            itemRight.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_psw_open));
        } else {
            itemRight.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_psw_close));

            editText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Credentials from the latest login call, kept for the automatic login after a successful
     * registration.
     */
    String phone = "";
    String pwd = "";

    /**
     * 注册事件
     *
     * @param v
     */
    public void login(View v) {
        // CheckClickTime gates repeated taps; check throws with a user-facing message on the first
        // invalid row, which is toasted and stops the submit.
        if (CheckClickTime.getInstence().check()) {
            try {
                check();
            } catch (Exception ex) {
                ToastShow.showShort(this, ex.getMessage());
                return;
            }
            if (loadingUtil == null) {
                loadingUtil = new LoadingUtil(this);
            }
            loadingUtil.start("正在注册...");
            String phone = "", pwd = "", verificationCode = "";
            for (LoginItemBean bean : list) {
                switch (bean.getItemType()) {
                    case "phone":
                        phone = bean.getItemValue();
                        break;
                    case "code":
                        verificationCode = bean.getItemValue() + "";
                        // The entered code is taken, then blanked in the bean and the form
                        // rebuilt, so a retry needs a fresh code; addList only reads list, so
                        // calling it inside this loop leaves the iteration intact.
                        bean.setItemValue("");
                        addList();
                        break;
                    case "psw":
                        pwd = bean.getItemValue() + "";
                        break;
                }
            }
            this.phone = phone;
            this.pwd = pwd;
            // loginHandler is passed with the request; it also needs loadingUtil, created just
            // above.
            app.HTTP.register(loginHandler, phone, pwd, verificationCode);
        }
    }

    /**
     * Validates the form the same way as login but sends nothing; it only shows a toast.
     */
    public void Next(View v) {
        if (CheckClickTime.getInstence().check()) {
            try {
                check();
            } catch (Exception ex) {
                ToastShow.showShort(this, ex.getMessage());
                return;
            }
            ToastShow.showShort(app.activity, "下一步！");
        }
    }


    /**
     * 添加处理注册结果的Handler
     */
    private void addWechatLoginHandler() {
        loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:// 注册结果

                        String result = (String) msg.obj;
                        // On success the dialog closes, the parsed user is stored in the app and
                        // its phone saved under the username preference key, then message 2 starts
                        // the login.
                        if (FastJsonUtil.JsonToCheck(result)) {
                            loadingUtil.setText("注册成功");
                            loadingUtil.closeDialogNow();
                            UserInfo info = FastJsonUtil.JsonToLoginData(result);
                            MyApp.getApp().userInfo.setInfo(info);
                            ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().username, info.getPhone());
                            loginHandler.sendEmptyMessage(2);
                        } else {
                            // On failure the countdown is forced to its end and message 3
                            // re-enables the code button at once, since login already cleared the
                            // entered code.
                            currt = 0;
                            handler.sendEmptyMessage(3);
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String(result));
                        }
                        break;
                    case 2:// 注册成功后登录

                        // Uses the phone and pwd fields saved by login, not the form rows.
                        LoginUtil loginUtil = new LoginUtil();
                        loginUtil.Login(app.activity, phone, pwd);
                        break;

                    case HttpStringUtil.ERROR:
                        // loadingUtil exists here because login creates it before sending the
                        // request.
                        loadingUtil.error((String) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * Checks rows in list order and stops at the first problem: an empty or null value throws that
     * row type's message, and a password under 6 characters throws too, so 12345 fails and 123456
     * passes. Rows of any other type with empty values pass.
     */
    private void check() throws Exception {
        for (LoginItemBean bean : list) {
            if (bean.getItemValue() == null || bean.getItemValue().length() == 0) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.I(MyApp.getLog() + "regist onActivityResult");
        // Only request code 200 with RESULT_OK is handled: it returns RESULT_OK with extra info=1
        // and closes this screen; anything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent;
            switch (requestCode) {
                case 200:
                    intent = new Intent();
                    intent.putExtra("info", 1);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
