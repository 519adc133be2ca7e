/*
 * Stand-in for ShareSDK's WeChat platform (not the real SDK): a sign-in service. The WeChat
 * account is the one the JVM system property "xinxun.wechat" names, as "unionid,nickname,iconUrl";
 * showUser answers onComplete with WeChat's user fields (unionid, openid, nickname, headimgurl),
 * or onError when the property is unset or malformed.
 */
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    public void showUser(String account) {
        if (listener == null) return;
        String setting = System.getProperty("xinxun.wechat");
        String[] parts = setting == null ? new String[0] : setting.split(",", 3);
        if (parts.length < 3 || parts[0].trim().length() == 0) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("WeChat authorisation failed"));
            return;
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("unionid", parts[0].trim());
        res.put("openid", parts[0].trim());
        res.put("nickname", parts[1].trim());
        res.put("headimgurl", parts[2].trim());
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
