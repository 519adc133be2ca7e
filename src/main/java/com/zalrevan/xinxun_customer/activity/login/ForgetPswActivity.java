/*
 * Runs the forgot-password screen in two steps: request an SMS code for a phone number, then
 * verify that code before a password-change dialog opens. Tapping the code button checks the phone
 * and passes it through `handler` (what 1), which sends the request. A successful reply starts a
 * once-a-second countdown that `runnable` and `handler` drive together through `currt`. Tapping
 * confirm validates the input, shows a loading dialog and passes control to `saveHandler`.
 * `saveHandler` stops the countdown, verifies the code and, on success, opens `EditPsdDialog`.
 * `isGettingCode` is the flag both handlers share to block repeat code requests.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.customui.ui_dialog.EditPsdDialog;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.PhoneUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

public class ForgetPswActivity extends BaseActivity implements BarInterface {
    @BindView(R.id.phone_num)
    EditText phoneNum;
    @BindView(R.id.code_num)
    EditText codeNum;
    @BindView(R.id.get_authen_code)
    Button getAuthenCode;
    @BindView(R.id.forget_confirm)
    Button forgetConfirm;
    @BindView(R.id.activity_forget_psw)
    LinearLayout activityForgetPsw;

    /**
     * Created in onCreate, so it exists before any click can reach it. It is also handed to
     * EditPsdDialog; its case 2 finishes this screen.
     */
    Handler saveHandler;
    LoadingUtil loadingUtil;

    /**
     * True from the tap until the code request fails or the countdown resets the button (handler
     * case 3).
     */
    boolean isGettingCode = false;
    /**
     * Seconds left in the countdown. It is reset to 60 on each successful code request.
     */
    int currt = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);
        addSaveHandler();
        setBar();
    }

    @Override
    public void setBar() {
        BarGreenPanel bp = (BarGreenPanel) findViewById(R.id.barpanel);
        bp.settitle("忘记密码");
    }

    @OnClick({R.id.get_authen_code, R.id.forget_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_authen_code:
                // While a request or countdown is active, taps are ignored without any message.
                if (!isGettingCode) {
                    String phone = phoneNum.getText().toString();
                    if (phone.length() > 0) {
                        if (!PhoneUtil.isMobileNO(phone)) {
                            ToastShow.showShort(app.activity, "手机号填写有误！");
                            return;
                        }
                        startGetCode(phone);
                    } else {
                        ToastShow.showShort(app.activity, "请先填写手机号！");
                    }
                }
                break;
            case R.id.forget_confirm:
                // Throttles repeated confirm taps; a rejected tap does nothing.
                if (!CheckClickTime.getInstence().check()) {
                    return;
                }
                try {
                    // check throws on the first failing rule, and its message becomes the toast.
                    check();
                } catch (Exception e) {
                    ToastShow.showShort(this, e.getMessage());
                    return;
                }
                if (loadingUtil == null) {
                    loadingUtil = new LoadingUtil(this);
                }
                loadingUtil.start("正在验证");
                // Verification runs in saveHandler case 1, after the loading dialog is showing.
                saveHandler.sendEmptyMessage(1);
                break;
        }
    }

    private void check() throws Exception {
        if (phoneNum.getText().toString().length() == 0) {
            throw new Exception("请输入手机号！");
        }
        if (!PhoneUtil.isMobileNO(phoneNum.getText().toString())) {
            throw new Exception("手机号填写有误！");
        }
        if (codeNum.getText().toString().length() == 0) {
            throw new Exception("请输入验证码！");
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Case 0 handles the send-code reply. Success starts the countdown; failure
                    // clears the flag so the user can try again.
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        ToastShow.showShort(app.activity, "发送成功！");
                        isGettingCode = true;
                        currt = 60;
                        getAuthenCode.setTextColor(getResources().getColor(R.color.grayc0));
                        getAuthenCode.setBackgroundResource(R.drawable.circular4_f0grline1_white);
                        // Countdown trace: after 1s the label shows "60s", and case 2 drops currt
                        // to 59 and reposts. The label goes 60…1; then currt is 0, the label shows
                        // "0s" and case 3 resets the button, about 61 seconds in all.
                        handler.postDelayed(runnable, 1000);
                    } else {
                        isGettingCode = false;
                        ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
                case 2://倒计时
                    currt--;
                    handler.postDelayed(runnable, 1000);
                    break;
                case 3:
                    // Cancels any pending tick, so a countdown stopped early by confirm does not
                    // tick again.
                    handler.removeCallbacks(runnable);
                    isGettingCode = false;
                    getAuthenCode.setText("获取验证码");
                    getAuthenCode.setBackgroundResource(R.drawable.circular4_green);
                    getAuthenCode.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1://申请验证码
                    // Turns the phone in msg.obj into a string and passes the "forget" tag. The
                    // reply comes back to this same handler.
                    app.HTTP.sendIdentCode(handler, "" + msg.obj, "forget");
                    break;
                case HttpStringUtil.ERROR:
                    isGettingCode = false;
                    ToastShow.showShort(app.activity, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Each tick updates the label from currt and then sends what 2 (keep counting) or what 3
     * (reset) to handler.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (currt <= 0) {
                getAuthenCode.setText("0s" + "重新获取");
                handler.sendEmptyMessage(3);
            } else {
                getAuthenCode.setText(currt + "s" + "重新获取");
                handler.sendEmptyMessage(2);
            }
        }
    };

    private void addSaveHandler() {
        saveHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // On success, opens the password dialog for the entered phone and clears
                        // the code field.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            loadingUtil.success("验证成功！");
                            EditPsdDialog epd = new EditPsdDialog("" + phoneNum.getText().toString(), saveHandler);
                            epd.show(getFragmentManager(), "EDITDialog");
                            codeNum.setText("");
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        // Stops the countdown and restores the code button before the code is
                        // checked.
                        handler.sendEmptyMessage(3);
                        app.HTTP.checkVerificationCode(saveHandler, phoneNum.getText().toString(), codeNum.getText().toString(), "forget");
                        break;
                    case HttpStringUtil.ERROR:
                        loadingUtil.error((String) msg.obj);
                        break;
                    case 2:
                        ForgetPswActivity.this.finish();
                        break;
                }
            }
        };
    }

    private void startGetCode(String phone) {
        // Set at once, so a second tap before the reply sends no second request.
        isGettingCode = true;
        // The handler's case 1 reads msg.obj as the phone number.
        handler.sendMessage(MyMessage.getMessage(1, phone));
    }
}
