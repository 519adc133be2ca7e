/*
 * Drives login through one Handler whose message codes form a chain. A password reply (0) stores
 * the user and asks for details (1), and the details start the IM login. Code 2 caches the user as
 * logged in and requests the consumer columns (4). Those columns decide whether to run the
 * sex-selection step or close the calling screen. Auto-login skips ahead to the IM step by posting
 * 3 itself, while a loading dialog shows progress and errors and shared preferences keep a per-day
 * count of wrong passwords.
 */
package com.zalrevan.xinxun_customer.utils.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.bean.SaveLoginInfo;
import com.zalrevan.xinxun_customer.bean.UserInfo;
import com.zalrevan.xinxun_customer.im.util.IMLogin;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.CommonUtils;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.List;

public class LoginUtil {
    /**
     * Rebuilt by every Login and loginIM call; each request is given the instance current at that
     * moment, so its reply goes to that handler.
     */
    Handler loginHandler;
    LoadingUtil loadingUtil;
    Activity activity;
    /**
     * Loading caption from the caller or from auto-login; case 4 only finishes the activity when
     * this is empty.
     */
    String text;
    /**
     * Credentials as passed to Login; case 0 saves them to preferences once the server accepts
     * them.
     */
    String phone="",psw="";

    /**
     * Starts a password login; only the first varargs element is used, replacing the default
     * loading caption.
     */
    public void Login(final Activity activity, String phone, String psw, String... text) {
        this.phone=phone;
        this.psw=psw;
        addWechatLoginHandler();
        this.activity = activity;
        if (loadingUtil == null) {
            loadingUtil = new LoadingUtil(activity);
        }
        if (text == null || text.length == 0) {
            LogTool.s("loadingUtil.start");
            loadingUtil.start("登录中...");
        } else {
            this.text = text[0];
            loadingUtil.start(text[0]);
        }

        // Spaces are stripped only from the local copy sent to the server; the phone field keeps
        // the value as passed, and that is what case 0 saves.
        phone=phone.replace(" ","");
        MyApp.getApp().HTTP.login(loginHandler, phone, psw);
    }

    /**
     * 自动登录 成功之后 直接进入应用
     */
    public void loginIM(final Activity activity) {
        addWechatLoginHandler();
        // When the in-memory user is missing or has no open ident, restores the JSON cached by
        // case 2, merging it into the existing user object or a new one.
        if ((MyApp.getApp().userInfo == null || MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length()==0) && ShardPreferencesTool.getshare(activity, "userinfo_login", "").length() > 0) {
            UserInfo info = FastJsonUtil.JsonToLoginData((ShardPreferencesTool.getshare(activity, "userinfo_login", "")));
            if (MyApp.getApp().userInfo == null) {
                MyApp.getApp().userInfo = new UserInfo();
            }
            MyApp.getApp().userInfo.setInfo(info);
        }
        // With no user in memory or in the cache, nothing happens and no dialog is shown.
        if (MyApp.getApp().userInfo != null) {
            if (loadingUtil == null) {
                loadingUtil = new LoadingUtil(activity);
            }
            loadingUtil.start("正在自动登录...");
            // A non-empty caption keeps case 4 from finishing the activity after an auto-login.
            text = "正在自动登录...";
            // Posting 3 directly skips the password request and goes straight to the IM login with
            // the restored account.
            loginHandler.sendEmptyMessage(3);
        }
    }

    public void dismissDialog() {
        if (loadingUtil != null){
            LogTool.s("dismissDialog");
            loadingUtil.dismissDialog();
        }
    }

    public void getConsumerColumns() {
        MyApp.app.HTTP.getConsumerColumns(loginHandler, 4);
    }

    private void addWechatLoginHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the main thread.
        loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HttpStringUtil.ERROR:
                        loadingUtil.error((String) msg.obj);
                        break;
                    case 0:
                        // A reply that fails the check counts as a wrong password: the user is
                        // cleared, and today's failure count goes up by one, which also shows the
                        // remaining tries.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            UserInfo info = FastJsonUtil.JsonToLoginData((String) msg.obj);
                            // Assumes the app's userInfo object already exists, since its fields
                            // are merged in place.
                            MyApp.getApp().userInfo.setInfo(info);

                            //记录上一次登录信息
                            ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().username, phone);
                            ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().userpwd, psw);

                            loadingUtil.setText("登录中...");
                            // Passes 1, matching the case below that merges the user details.
                            MyApp.getApp().HTTP.getUserInfo(loginHandler, 1);
                            // Writing 0 resets the count without an error message, because the
                            // message only appears for positive numbers.
                            saveWrongLoginNumber(0);
                        } else {
                            MyApp.getApp().userInfo.clear();
                            int saveWrongNumber = getWrongLoginNumber();
                            saveWrongLoginNumber(saveWrongNumber + 1);
                        }
                        break;
                    case 1:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            UserInfo info = FastJsonUtil.JsonToLoginData((String) msg.obj);
                            MyApp.getApp().userInfo.setInfoNo(info);
                            MyApp.app.setAlias();
                            loadingUtil.setText("登录中...");
                            // The account id is used as both the IM account and its token.
                            IMLogin.getInstence().login(MyApp.getApp().userInfo.getAccid(), MyApp.getApp().userInfo.getAccid(), loginHandler);
                        } else {
                            LogTool.s("login 2222 ERROR  = " + msg.obj);
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 2:
                        LogTool.s("loginHandler 2222222");
                        // Caches the whole user as JSON; loginIM restores from this key and
                        // outLogin blanks it.
                        ShardPreferencesTool.saveshare(MyApp.getApp().activity, "userinfo_login", "" + JSON.toJSONString(MyApp.getApp().userInfo));
                        loadingUtil.success("登录成功！");
                        MyApp.isLoagin = true;
                        // 手机号登录页由登录页等结果打开：登录页留着，收到结果后再跳到要去的页面
                        if (LoginActivity.loginActivity != null && !(activity instanceof LoginPhoneActivity)) {
                            LoginActivity.loginActivity.finish();
                            LogTool.s("finish 2222222");
                        }

                        if (MyApp.getApp().activity instanceof HomePageActivity) {
                            ((HomePageActivity) MyApp.getApp().activity).setInIt();
                        }
                        // Requests the columns with code 4, handled by the next case.
                        getConsumerColumns();
                        break;
                    case 3:
                        loadingUtil.setText("登录中...");
                        IMLogin.getInstence().login(MyApp.getApp().userInfo.getAccid(), MyApp.getApp().userInfo.getAccid(), loginHandler);
                        break;

                    case 4:
                        LogTool.s("loginHandler 44444444444");
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            //如果fastjson报错的话，此处也进入这个异常
                            try {
                                List<LabelBean> list = FastJsonUtil.JsonToGetLabelBeanList((String) msg.obj);
                                // A missing or empty column list runs the sex-selection step
                                // instead of leaving the screen.
                                if (list == null || list.size() == 0) {
                                    MyLog.I(MyApp.getLog() + "ListenerMethod.function_sex()");
                                    ListenerMethod.function_sex();
                                } else {
                                    // Only a Login call without a caption returns RESULT_OK with
                                    // info 1 and closes the activity passed to Login.
                                    if (text == null || text.length() == 0) {
                                        Intent intent = new Intent();
                                        intent.putExtra("info", 1);
                                        LogTool.s("finish 11111111");
                                        activity.setResult(Activity.RESULT_OK, intent);
                                        activity.finish();
                                    }
                                }
                            }catch (Exception e){
                                MyLog.D(MyApp.getLog()+e.getMessage());
                            }

                        }
                        break;
                }
            }
        };
    }

    /**
     * 最大错误登录次数
     */
    public static final int MAX_WRONG_NUMBER = 5;

    /**
     * 输入密码错误，保存输入错误的次数
     */
    private void saveWrongLoginNumber(int number) {
        // Stores the count with the current time so the reader can discard it on a later day.
        SaveLoginInfo saveLoginInfo = new SaveLoginInfo(number, System.currentTimeMillis());
        String loginJsonString = JSON.toJSONString(saveLoginInfo);
        ShardPreferencesTool.saveshare(MyApp.getApp(), "saveLoginInfo", loginJsonString);
        if (number > 0) {
            // Example: with today's count at 1, a failure stores 2 and the message says 5 - 2 = 3
            // tries remain.
            loadingUtil.error("账号或密码错误，你还可以输入" + (MAX_WRONG_NUMBER-number) + "次");
        }
    }


    /**
     * 读取当天输入密码错误的次数
     */
    public static int getWrongLoginNumber() {
        int result = 0;
        try {
            String saveLoginInfoString = ShardPreferencesTool.getshare(MyApp.getApp(), "saveLoginInfo", "");
            if (!TextUtils.isEmpty(saveLoginInfoString)) {
                SaveLoginInfo saveLoginInfo = FastJsonUtil.JsonToGetT(saveLoginInfoString, new TypeReference<SaveLoginInfo>() {
                });
                long lastSaveTime = saveLoginInfo.getTime();
                // A count saved on an earlier day is ignored and the result stays 0; any read or
                // parse failure also yields 0.
                if (CommonUtils.isToday(lastSaveTime)) {
                    result = saveLoginInfo.getNumber();
                }
            }
        } catch (Exception e) {
            LogTool.ex(e);
        }
        return result;
    }

    public void outLogin() {
        MyApp.getApp().userInfo.clear();
        // Only the password and the cached user are blanked; the saved username stays.
        ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().userpwd, "");
        ShardPreferencesTool.saveshare(MyApp.getApp().activity, "userinfo_login", "");
        NIMClient.getService(AuthService.class).logout();
        MyApp.isLoagin = false;
    }
}
