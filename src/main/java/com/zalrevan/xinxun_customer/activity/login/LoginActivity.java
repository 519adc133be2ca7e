/*
 * Runs the login entry screen: WeChat login, phone login through LoginPhoneActivity, a
 * registration link and the user agreement. The launching intent's title and obj_id extras decide
 * where setIntentToFunction sends the user after login. The WeChat flow is one message chain on
 * wechatLoginHandler. Authorization (what 1) is followed by an openid check (7), which leads
 * either to wechatLogin (reply 0) or to WXRegistActivity. After login comes the user-info fetch
 * (4), then a step (5) that requests consumer columns (8), and only then routing. Results from
 * child screens come back through onActivityResult. A successful WeChat registration resumes the
 * chain with the returned phone and password.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.bean.UserInfo;
import com.zalrevan.xinxun_customer.bean.WxInfo;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.onekeyshare.ShareSDKUtil;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.List;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements BarInterface {
    /**
     * Created lazily in wxChatLogin or case 0. The handler's other branches and onActivityResult
     * call it without a null check, so they rely on the WeChat flow having created it first.
     */
    LoadingUtil loadingUtil;
    /**
     * Set in onCreate to the most recently created instance, so other code can reach this screen.
     */
    public static LoginActivity loginActivity;
    /**
     * type, title and obj_id come from the intent extras in findView. title picks the destination,
     * obj_id is parsed as a long for several destinations, and type is only logged here.
     */
    int type = 0;
    String title = "";
    String obj_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginActivity = this;
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarGreenPanel bp = (BarGreenPanel) findViewById(R.id.barpanel);
        bp.setBar("", "新用户注册", this.getResources().getColor(R.color.blue5a), View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentToActivity.intent(LoginActivity.this, RegistActivity.class);
            }
        });
    }

    @Override
    protected void findView() {
        super.findView();
        // The launching intent must carry extras. getExtras returns null otherwise, and the next
        // line would throw.
        Bundle bl = this.getIntent().getExtras();
        type = bl.getInt(MString.getInstence().Type, 0);
        title = bl.getString(MString.getInstence().Title, "");
        obj_id = bl.getString(MString.getInstence().obj_id, "");
        // Creates the handler before any click can send work to it.
        addWechatLoginHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (loadingUtil != null) {
            loadingUtil.closeDialogNow();
        }
        super.onDestroy();
    }

    public void UserAgreement(View v) {
        ListenerMethod.founction_ToWeb("心询网心理咨询预约协议", JSUrl.UserAgreement);
    }

    public void wxChatLogin(View v) {
        // Throttles repeat taps. The ShareSDK result comes back to wechatLoginHandler.
        if (CheckClickTime.getInstence().check()) {
            if (loadingUtil == null) {
                loadingUtil = new LoadingUtil(app.activity);
            }
            loadingUtil.start("授权中");
            ShareSDKUtil.getInstence().shartLoginWechat(Wechat.NAME, wechatLoginHandler);
        }
    }

    public void phoneLogin(View v) {
        Intent i = new Intent();
        i.setClass(LoginActivity.this, LoginPhoneActivity.class);
        // Request code 200. onActivityResult branches on resultCode only, not on the request code.
        this.startActivityForResult(i, 200);
    }

    Handler wechatLoginHandler;

    WxInfo winfo;

    public void getConsumerColumns() {
        // The reply arrives as what 8.
        app.HTTP.getConsumerColumns(wechatLoginHandler, 8);
    }

    private void addWechatLoginHandler() {
        wechatLoginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://登录
                        // Login reply: stores the login data with setInfo, then fetches the full
                        // user info as what 4.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            UserInfo info = FastJsonUtil.JsonToLoginData((String) msg.obj);
                            MyApp.getApp().userInfo.setInfo(info);
                            if (loadingUtil == null) {
                                loadingUtil = new LoadingUtil(app.activity);
                            }
                            loadingUtil.start("登录中");
                            MyApp.getApp().HTTP.getUserInfo(wechatLoginHandler, 4);
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        // winfo is kept for later steps: case 7 and the resultCode 100 branch both
                        // read its unionid, nickname and icon.
                        winfo = FastJsonUtil.JsonToGetWxInfo((String) msg.obj);
                        if (winfo == null) {
                            loadingUtil.error("登录失败！");
                            return;
                        }
                        loadingUtil.setText("授权成功！");
                        // Checks the WeChat unionid; the answer arrives as what 7.
                        app.HTTP.checkOpenId(wechatLoginHandler, winfo.getUnionid(), 7);
                        break;
                    case 2:
                        loadingUtil.error("登录失败！");
                        break;
                    case 3:
                        loadingUtil.error("取消登录！");
                        break;
                    case 4://获取用戶信息
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            UserInfo info = FastJsonUtil.JsonToLoginData((String) msg.obj);
                            MyApp.getApp().userInfo.setInfoNo(info);
                            MyApp.app.setAlias();
                            loadingUtil.success("登录成功！");

                            // Blanks any saved username and password, and saves the user info as
                            // JSON under "userinfo_login".
                            ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().username, "");
                            ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().userpwd, "");
                            ShardPreferencesTool.saveshare(MyApp.getApp().activity, "userinfo_login", "" + JSON.toJSONString(MyApp.getApp().userInfo));
                            // Posting what 5 makes the column check run only after the preferences
                            // are saved.
                            wechatLoginHandler.sendEmptyMessage(5);
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 5:
                        getConsumerColumns();
                        break;
                    case 6:
                        finish();
                        break;
                    case 7:
                        String code = JSONObject.parseObject((String) msg.obj).getString("code");
                        // L10050 logs in at once with empty phone and password. L10051 opens
                        // WXRegistActivity and waits for resultCode 100. Any other code does
                        // nothing further, so the loading dialog stays open.
                        if (code.equalsIgnoreCase("L10050")) {
                            app.HTTP.wechatLogin(wechatLoginHandler, winfo.getUnionid(), winfo.getNickname(), "", winfo.getIcon(), "");
                        } else if (code.equalsIgnoreCase("L10051")) {
                            IntentToActivity.intentActivityForResult(app.activity, WXRegistActivity.class, 100);
                        }
                        break;
                    case 8:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            try {
                                List<LabelBean> sexlist = FastJsonUtil.JsonToGetLabelBeanList((String) msg.obj);
                                // A null or empty label list sends the user to function_sex;
                                // otherwise they are routed by title. Parse errors are only
                                // logged, and a failed reply does nothing.
                                if (sexlist == null || sexlist.size() == 0) {
                                    ListenerMethod.function_sex();
                                } else {
                                    setIntentToFunction();
                                }
                            } catch (Exception e) {
                                MyLog.D(MyApp.getLog() + e.getMessage());
                            }
                        }
                        break;
                    case HttpStringUtil.ERROR:
                        // Clears user info so partial data stored by case 0 does not outlive a
                        // failed request.
                        MyApp.getApp().userInfo.clear();
                        loadingUtil.closeDialogNow();
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK comes from screens that put an "info" extra; resultCode 100 carries the phone
        // and pwd extras after WeChat registration.
        MyLog.D("login onActivityResult resultCode = " + resultCode);
        // A missing "info" extra defaults to 1, which is treated as success and routed.
        if (resultCode == RESULT_OK) {
            int code = data.getIntExtra("info", 1);
            MyLog.D("login code = " + code);
            if (code == 1) {
                setIntentToFunction();
            } else {
                finish();
            }
        } else if (resultCode == 100) {
            Bundle b = data.getExtras();
            String phone = b.getString("phone", "");
            String pwd = b.getString("pwd", "");
            // If either value is empty, the flow is abandoned: the dialog is closed (any exception
            // is ignored), the user is cleared and the screen finishes.
            if (phone.length() == 0 || pwd.length() == 0) {
                try {
                    loadingUtil.closeDialogNow();
                } catch (Exception e) {

                }
                MyApp.getApp().userInfo.clear();
                finish();
                return;
            }
            loadingUtil.setText("登录中");
            // Retries the WeChat login with the registered phone and password. The reply re-enters
            // case 0.
            app.HTTP.wechatLogin(wechatLoginHandler, winfo.getUnionid(), winfo.getNickname(), phone, winfo.getIcon(), pwd);
        }
    }

    /**
     * Routes to the screen named by title, then finishes. An empty title just finishes, and an
     * unmatched title leaves this screen open.
     */
    private void setIntentToFunction() {
        MyLog.D("setIntentToFunction title = " + title + ",type = " + type);
        if (title == null || title.length() == 0) {
            finish();
            return;
        }

        // Matching is exact and case-sensitive, so "COURSE" and "mycourse" reach different
        // destinations.
        switch (title) {
            case "mymessage":
                ListenerMethod.founction_mymessage();
                finish();
                break;
            case "myquesition":
                ListenerMethod.founction_myquesition();
                finish();
                break;
            case "myevaluation":
                ListenerMethod.founction_myevaluation();
                finish();
                break;
            case "EVALUATION":
                ListenerMethod.founction_evaluation();
                finish();
                break;
            case "mycourse":
                ListenerMethod.founction_mycourse();
                finish();
                break;
            case "COURSE":
                ListenerMethod.founction_course();
                finish();
                break;
            case "myhealth":
                ListenerMethod.founction_myhealth();
                finish();
                break;
            case "myfile":
                ListenerMethod.founction_myfile();
                finish();
                break;
            case "mycare":
                ListenerMethod.founction_mycare();
                finish();
                break;
            case "myfan":
                ListenerMethod.founction_myfan();
                finish();
                break;
            case "myzhuanjia":
                ListenerMethod.founction_myzhuanjia();
                finish();
                break;
            case "myyijian":
                ListenerMethod.founction_myyijian();
                finish();
                break;
            case "myset":
                ListenerMethod.founction_set();
                finish();
                break;
            case "columns":
                // Sets a flag on HomePageActivity and just finishes.
                HomePageActivity.isRef = true;
                finish();
                break;
            case "order":
                FragmentUtil.getIntence(LoginActivity.this).orderFragment.Refresh();
                finish();
                break;
            case "userinfo":
                ListenerMethod.founction_userinfo();
                finish();
                break;
            case "adviceDetail":
                // obj_id must hold a number here. With the default "" extra, Long.parseLong throws
                // NumberFormatException; the same holds for the next three cases.
                ListenerMethod.founction_adviceDetail(Long.parseLong(obj_id));
                finish();
                break;
            case "commentCounselor":
                ListenerMethod.founction_commentCounselor(Long.parseLong(obj_id));
                finish();
                break;
            case "counselorDetail":
                ListenerMethod.founction_cocounselorDetail(Long.parseLong(obj_id));
                finish();
                break;
            case "advicePay":
                ListenerMethod.founction_advicePay(Long.parseLong(obj_id));
                finish();
                break;
            case "consultation":
                // Passes obj_id as text, together with the order type and id held in
                // ListenerMethod's static fields.
                ListenerMethod.founction_consultation(obj_id, ListenerMethod.morderType, ListenerMethod.morderID);
                finish();
                break;
            case "SIGN":
                ListenerMethod.founction_sign();
                finish();
                break;
            case "jifen":
                ListenerMethod.founction_ToWeb("积分", JSUrl.myIntegral);
                finish();
                break;
            case "youhuijuan":
                ListenerMethod.founction_ToWeb("我的优惠券", JSUrl.myCouponList);
                finish();
                break;
            case "TUIJIAN":
                ListenerMethod.founction_ToWeb("推荐有奖", JSUrl.recommendReward);
                finish();
                break;
            case "Login":
                Intent intent = new Intent();
                // Returns RESULT_OK with info 1, the same form this class's own onActivityResult
                // reads as success.
                intent.putExtra("info", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
