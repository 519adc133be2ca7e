/*
 * Base customization of a chat screen whose defaults turn nothing on: no sticker button, no extra
 * actions and no sticker attachment.
 */
package com.zalrevan.xinxun_customer.im.util.input;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.zalrevan.xinxun_customer.im.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * 会话界面的定制：是否带贴图、附加的动作、贴图消息的附件
 */
public class SessionCustomization {

    // 输入面板是否显示贴图按钮
    public boolean withSticker;

    // 追加到输入面板“+”里的动作
    public ArrayList<BaseAction> actions;

    /**
     * Gets results whose request code InputPanel cannot match to one of its actions; the default
     * ignores them.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * 选中贴图后生成消息附件；返回 null 时不发送
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
