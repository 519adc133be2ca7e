/*
 * Logs the app into the NetEase IM server with an account id and token and reports the result
 * through the caller's Handler. Success sends an empty message with what 2. A failure or exception
 * sends a message with what HttpStringUtil.ERROR and a text reason in obj. Callers reach IMLogin
 * through a lazily created shared instance.
 */
package com.zalrevan.xinxun_customer.im.util;

import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.im.friend.FriendDataUtil;
import com.zalrevan.xinxun_customer.im.session.emoji.StickerManager;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

public class IMLogin {

    static IMLogin instence;

    public static IMLogin getInstence() {
        if (instence == null) {
            instence = new IMLogin();
        }
        return instence;
    }

    public void login(String accid, String token, final Handler handle) {
        MyLog.I(MyApp.getLog() + "开始登录聊天服务器！");
        // Sticker data is initialised before the login request, whether or not the login later
        // succeeds.
        StickerManager.getInstance().init();
        LoginInfo info = new LoginInfo(accid, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                MyLog.I(MyApp.getLog() + " 登录聊天服务器success！");
                // On success the local user's profile is pushed to FriendDataUtil before the
                // handler is told. Sex 0 maps to male and any other value to female.
                FriendDataUtil.getInrence().setMyUser(MyApp.getApp().userInfo.getNickname(), MyApp.getApp().userInfo.getAvatar(), MyApp.getApp().userInfo.getSex() == 0 ? "男" : "女");
                System.out.println("onSuccess");
                handle.sendEmptyMessage(2);
            }

            @Override
            public void onFailed(int code) {
                MyLog.I(MyApp.getLog() + " 登录服务器失败！");
                System.out.println("onFailed   " + code);
                Message msg = new Message();
                msg.what = HttpStringUtil.ERROR;
                // The failure text includes the SDK's error code. An exception sends a fixed text
                // instead.
                msg.obj = "登录服务器失败: " + code;
                handle.sendMessage(msg);
            }

            @Override
            public void onException(Throwable exception) {
                MyLog.I(MyApp.getLog() + " 登录服务器失败：" + exception.getMessage());
                System.out.println("onException   " + exception.getMessage());
                Message msg = new Message();
                msg.what = HttpStringUtil.ERROR;
                msg.obj = "无效输入";
                handle.sendMessage(msg);
            }

        };
        // Login returns at once and the callback fires later, so handle must still accept messages
        // when the result arrives.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }
}
