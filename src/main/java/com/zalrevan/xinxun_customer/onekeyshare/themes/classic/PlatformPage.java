/*
 * Builds a dialog listing four share platforms in a grid: show stores the context and calls
 * onCreate, which fetches each platform from ShareSDK, asks the subclass for an adapter and sets
 * the grid's column count from it. The landscape flag, set through the two request methods and
 * false by default, centers the dialog or docks it full-width at the bottom. Tapping a cell calls
 * performShare, which closes the dialog and hands the platform to OnekeyShareThemeImpl.
 */
package com.zalrevan.xinxun_customer.onekeyshare.themes.classic;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** 平台选择页：宫格列出各分享平台，点一个就分享并关闭；横屏、竖屏由子类决定布局 */
public abstract class PlatformPage {

    /**
     * The grid lists the platforms in this array's order.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};

    private final OnekeyShareThemeImpl impl;
    private Context context;
    private Dialog dialog;
    private boolean landscape;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void show(Context context) {
        this.context = context;
        onCreate();
    }

    /** 横屏：面板居中 */
    protected void requestLandscapeOrientation() {
        landscape = true;
    }

    /** 竖屏：面板在底部铺满宽度 */
    protected void requestPortraitOrientation() {
        landscape = false;
    }

    public void onCreate() {
        ArrayList<Object> dataList = new ArrayList<Object>();
        // Each entry is whatever ShareSDK.getPlatform returns for that name.
        for (String name : PLATFORMS) dataList.add(ShareSDK.getPlatform(name));
        PlatformPageAdapter adapter = newAdapter(dataList);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_platform_page);
        GridView grid = (GridView) dialog.findViewById(R.id.platform_grid);
        // The shown adapters give 6 columns in landscape and 4 in portrait, so the four platforms
        // fill one portrait row.
        grid.setNumColumns(adapter.getLineSize());
        grid.setAdapter(adapter);
        dialog.findViewById(R.id.platform_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Gravity and size are applied to the dialog's window before it is shown.
        Window window = dialog.getWindow();
        window.setGravity(landscape ? Gravity.CENTER : Gravity.BOTTOM);
        window.setLayout(landscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** 点了某个平台 */
    public void performShare(Platform platform) {
        // Needs onCreate to have run, since that is where the dialog is created; the picker closes
        // before the share starts.
        dialog.dismiss();
        impl.shareSilently(platform);
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> dataList);
}
