/*
 * Builds outgoing NIM messages of each kind and sends them for the current user, stamping each one
 * the same way first. Each send method creates the message with MessageBuilder and calls
 * setRemoteExtension to set the sender account and attach a map of sender and peer display data.
 * It then passes the message and the resend flag to MsgService.sendMessage. The peer fields come
 * from the current P2PChatActivity when one is shown, and fall back to fixed placeholder values
 * otherwise.
 */
package com.zalrevan.xinxun_customer.im.util.messageutil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.utils.currency.MString;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SendMessageUtils {
    /**
     * Returns the message it sent; the other send methods return nothing.
     */
    public static IMMessage sendTextMessage(String account, SessionTypeEnum mType, String Text,boolean isReSend) {
        IMMessage message = MessageBuilder.createTextMessage(account, mType, Text);

        setRemoteExtension(message);

        NIMClient.getService(MsgService.class).sendMessage(message, isReSend);
        return message;
    }

    public static void sendLocMessage(String account, SessionTypeEnum mType,double latitude,double longitude ,String locTitle,boolean isReSend) {
        IMMessage message = MessageBuilder.createLocationMessage(account, mType, latitude, longitude,locTitle);

        setRemoteExtension(message);

        NIMClient.getService(MsgService.class).sendMessage(message, isReSend);
    }

    public static void sendImageMessage(String account, SessionTypeEnum mType, File file,String fileName,boolean isReSend) {
        IMMessage message = MessageBuilder.createImageMessage(account, mType, file,fileName);

        setRemoteExtension(message);

        NIMClient.getService(MsgService.class).sendMessage(message, isReSend);
    }

    public static void sendVoiceMessage(String account, SessionTypeEnum mType, File file, int length,boolean isReSend) {
        IMMessage message = MessageBuilder.createAudioMessage(account, mType, file,length);

        setRemoteExtension(message);

        NIMClient.getService(MsgService.class).sendMessage(message, isReSend);
    }

    public static void sendVideoMessage(String account, SessionTypeEnum mType, File file, int length,int width,int height,String displayName,boolean isReSend) {
        IMMessage message = MessageBuilder.createVideoMessage(account, mType, file,length,width,height,displayName);

        setRemoteExtension(message);

        NIMClient.getService(MsgService.class).sendMessage(message, isReSend);
    }

    public static void sendTipMessage(String account, SessionTypeEnum mType,boolean isReSend) {
        IMMessage message = MessageBuilder.createTipMessage(account, mType);

        setRemoteExtension(message);

        NIMClient.getService(MsgService.class).sendMessage(message, isReSend);
    }

    public static void sendCustomMessage(String account, SessionTypeEnum mType,String content,MsgAttachment data,boolean isReSend) {
        IMMessage message = MessageBuilder.createCustomMessage(account, mType, content, data);

        setRemoteExtension(message);

        NIMClient.getService(MsgService.class).sendMessage(message, isReSend);
    }

    /**
     * 设置远程扩展信息
     */
    public static void setRemoteExtension(IMMessage message) {
        // The sender account is set from the signed-in user before the extension map is built.
        message.setFromAccount(MyApp.getApp().userInfo.getAccid());
        message.setRemoteExtension(setExtension(message));
    }

    /**
     * 设置本地扩展信息
     */
    public static void setLocalExtension(IMMessage message) {
        // Stores the same map only as the local extension; the sender account is not changed here.
        message.setLocalExtension(setExtension(message));
    }

    /**
     * A new map is built on each call, with its keys read from the MString instance.
     */
    private static Map<String, Object> setExtension(IMMessage message) {
        Map<String, Object> data = new HashMap<>();
        // 我的 昵称 和 头像
        data.put(MString.getInstence().IMMessageFromNickName, MyApp.getApp().userInfo.getNickname());
        data.put(MString.getInstence().IMMessageFromAvater,MyApp.getApp().userInfo.getAvatar());

        // Peer data is read from whichever activity is shown at send time, and the group avatar
        // entry is filled with the peer avatar.
        if (MyApp.getApp().activity instanceof P2PChatActivity){
            P2PChatActivity activity = (P2PChatActivity) MyApp.getApp().activity;

            // 对方 昵称 和 头像
            data.put(MString.getInstence().IMMessageToNickName, activity.getToNick());
            data.put(MString.getInstence().IMMessageToAvater, activity.getToAvater());

            // 对方团队
            data.put(MString.getInstence().IMMessageGroupName, activity.getGroupName());
            data.put(MString.getInstence().IMMessageGroupAvater, activity.getToAvater());
        }else {
            // 对方 昵称 和 头像
            data.put(MString.getInstence().IMMessageToNickName, "匿名用户");
            data.put(MString.getInstence().IMMessageToAvater, "");

            // 对方团队
            data.put(MString.getInstence().IMMessageGroupName, "匿名团队");
            data.put(MString.getInstence().IMMessageGroupAvater, "");
        }

        return data;
    }
}
