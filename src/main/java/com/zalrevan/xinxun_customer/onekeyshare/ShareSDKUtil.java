/*
 * Lazily creates one shared instance wrapping ShareSDK for third-party login and sharing. Login
 * reports through the caller's Handler with codes 1, 2 and 3. Sharing either opens the platform
 * picker or shares straight to a named platform; both paths build the same ShareParams and report
 * through one listener that posts toasts to the main thread. The current activity is read from
 * MyApp for the orientation check and the toasts.
 */
package com.zalrevan.xinxun_customer.onekeyshare;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方登录与分享（ShareSDK）。
 */
public class ShareSDKUtil {

    private static ShareSDKUtil intence;

    public static ShareSDKUtil getInstence() {
        if (intence == null) {
            intence = new ShareSDKUtil();
        }
        return intence;
    }

    /**
     * 第三方授权登录。handler 收到：1 授权成功（obj 为微信信息 JSON：unionid、nickname、icon），2 失败，3 取消。
     */
    public void shartLoginWechat(String platformName, final Handler handler) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before showUser so the authorization result is delivered to it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Only three fields are copied, and the avatar is read from the response's
                // headimgurl key but stored as icon.
                JSONObject info = new JSONObject();
                info.put("unionid", res.get("unionid"));
                info.put("nickname", res.get("nickname"));
                info.put("icon", res.get("headimgurl"));
                // Sending through the Handler delivers the result on the handler's own thread,
                // whichever thread ShareSDK calls back on.
                handler.sendMessage(MyMessage.getMessage(1, info.toJSONString()));
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                handler.sendEmptyMessage(3);
            }
        });
        platform.showUser(null);
    }

    /**
     * 弹出分享面板，选平台后分享
     */
    public void showShareUI(String title, String text, String url, String imageUrl) {
        // The picker layout follows the current activity's orientation.
        boolean landscape = MyApp.getApp().activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        new OnekeyShareThemeImpl(getShareParams(title, text, url, imageUrl), shareListener)
                .show(MyApp.getApp().activity, landscape);
    }

    /**
     * 直接分享到指定平台（平台名如 Wechat.NAME）
     */
    public void showShare(String platform, String title, String text, String url, String imageUrl) {
        Platform p = ShareSDK.getPlatform(platform);
        // If getPlatform returns null for the name, the user gets a failure toast and nothing is
        // shared.
        if (p == null) {
            ToastShow.showShort(MyApp.getApp().activity, "分享失败");
            return;
        }
        p.setPlatformActionListener(shareListener);
        p.share(getShareParams(title, text, url, imageUrl));
    }

    private Platform.ShareParams getShareParams(String title, String text, String url, String imageUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        return sp;
    }

    /** 分享结果提示（回调可能不在主线程） */
    private final PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            toast("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            toast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            toast("取消分享");
        }
    };

    private void toast(final String text) {
        // Posting to the main looper lets the toast show even when ShareSDK calls back on a worker
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastShow.showShort(MyApp.getApp().activity, text);
            }
        });
    }
}
