/*
 * Shared helpers for the order-consult backend and the NIM user profile. getOrderInfo and
 * reportTime send requests through OkHttpUtil, and result routes each reply: onSuccess gets the
 * raw string only when FastJsonUtil.JsonToCheck accepts it, and onFail covers everything else.
 * checkAndUploadAvatar reads the current account's NIM profile and calls updateNimUserInfo, which
 * pushes a single field and only logs the result code. isToday compares calendar dates in the
 * device's default time zone.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.net.Uri;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.httputil.OkHttpUtil;
import com.zalrevan.xinxun_customer.utils.httputil.okHttpParams;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公用方法：订单咨询状态、上报图文条数、同步云信资料
 */
public class CommonUtils {

    public interface CallBack {
        void onSuccess(Object response);

        void onFail();
    }

    /**
     * Compares year and day-of-year rather than the millisecond difference, so 23:59 yesterday and
     * 00:01 today count as different days even though they are two minutes apart.
     */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 查询与该咨询师的订单咨询状态（consultDynamic），成功时回调回复的 json
     */
    public static void getOrderInfo(String accid, final CallBack callBack) {
        // The counselor accid is appended without URL encoding; openIdent is added only when the
        // logged-in user info has one.
        String url = HttpStringUtil.GETORDERINFO + "?counselor_accid=" + accid;
        String openIdent = MyApp.getApp().userInfo.getOpenIdent();
        if (openIdent != null)
            url += "&openIdent=" + openIdent;
        OkHttpUtil.get(url, result(callBack));
    }

    /**
     * 上报图文咨询已用条数（reportTwTimes）
     */
    public static void reportTime(String orderId, int used, CallBack callBack) {
        OkHttpUtil.post(HttpStringUtil.REPORTTIMES, result(callBack),
                okHttpParams.getReportTimeParams(orderId, "" + used));
    }

    /**
     * Both requests share this adapter. Network failures and replies that fail JsonToCheck both
     * end in onFail, so callers never see the exception. The cast expects OkHttpUtil to deliver
     * the body as a String.
     */
    private static OkHttpUtil.ResultCallback result(final CallBack callBack) {
        return new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (FastJsonUtil.JsonToCheck((String) response))
                    callBack.onSuccess(response);
                else
                    callBack.onFail();
            }

            @Override
            public void onFailure(Exception e) {
                LogTool.ex(e);
                callBack.onFail();
            }
        };
    }

    /**
     * 云信资料里的头像与当前头像不同时更新
     */
    public static void checkAndUploadAvatar(Uri uri) {
        // Looks up the NIM profile for the current accid. A null or empty list is treated like a
        // different avatar, so the avatar is pushed in that case too.
        List<NimUserInfo> users = NIMClient.getService(UserService.class)
                .getUserInfoList(Collections.singletonList(MyApp.getApp().userInfo.getAccid()));
        String avatar = uri.toString();
        if (users == null || users.isEmpty() || !avatar.equals(users.get(0).getAvatar()))
            updateNimUserInfo(UserInfoFieldEnum.AVATAR, avatar);
    }

    public static void updateNimUserInfo(UserInfoFieldEnum field, String value) {
        // Null or empty values return before any request is made, so this method can never clear a
        // field.
        if (value == null || value.length() == 0)
            return;
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        // The update is asynchronous and its outcome is only logged; callers get no success or
        // failure signal.
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                LogTool.s("updateNimUserInfo code = " + code);
            }
        });
    }
}
