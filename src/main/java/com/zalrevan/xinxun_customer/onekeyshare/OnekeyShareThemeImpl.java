/*
 * Holds the share content and result listener, opens a landscape or portrait platform page that
 * calls back into it, and shares to whichever platform that page reports.
 */
package com.zalrevan.xinxun_customer.onekeyshare;

import android.content.Context;

import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.land.PlatformPageLand;
import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.port.PlatformPagePort;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 一键分享的界面主题：带着分享内容和结果回调，打开平台选择页（横屏/竖屏各一种），选中的平台由这里分享。
 */
public class OnekeyShareThemeImpl {

    private final Platform.ShareParams shareParams;
    private final PlatformActionListener callback;

    public OnekeyShareThemeImpl(Platform.ShareParams shareParams, PlatformActionListener callback) {
        this.shareParams = shareParams;
        this.callback = callback;
    }

    public void show(Context context, boolean landscape) {
        // The page keeps this object and calls shareSilently when a platform is tapped.
        PlatformPage page = landscape ? new PlatformPageLand(this) : new PlatformPagePort(this);
        page.show(context);
    }

    /** 分享到选中的平台 */
    public void shareSilently(Platform platform) {
        // The listener goes on the platform before share, so the share's result reaches the
        // caller's callback.
        platform.setPlatformActionListener(callback);
        platform.share(shareParams);
    }
}
