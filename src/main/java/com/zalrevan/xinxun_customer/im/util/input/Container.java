/*
 * Bundles the chat screen's activity, peer account, avatar, nickname, session type and module
 * proxy into one immutable holder passed to the input panel and its actions.
 */
package com.zalrevan.xinxun_customer.im.util.input;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zalrevan.xinxun_customer.im.interfaceutil.ModuleProxy;

/**
 * 聊天界面交给输入面板和各个动作的会话信息
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final String avater;
    public final String nickName;
    public final SessionTypeEnum sessionType;
    /**
     * Receives outgoing messages and panel-expand events from the input panel.
     */
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, String avater, String nickName, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.avater = avater;
        this.nickName = nickName;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
