/*
 * Turns a team notification message into its list label: the sender's display name from
 * TeamDataCache followed by a fixed tag.
 */
package com.zalrevan.xinxun_customer.im.recent;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 群通知消息的显示文字
 */
public class TeamNotificationHelper {

    /**
     * The attachment is cast to NotificationAttachment, so only notification messages may be
     * passed; a null attachment yields an empty string.
     */
    public static String getTeamNotificationText(IMMessage message, String tid) {
        return getTeamNotificationText(tid, message.getFromAccount(), (NotificationAttachment) message.getAttachment());
    }

    /**
     * 发出者的显示名（自己为“你”）加上通知标记；没有通知内容时为空串
     */
    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        if (attachment == null || fromAccount == null) {
            return "";
        }
        return TeamDataCache.getInstence().getTeamMemberDisplayNameYou(tid, fromAccount) + "[群通知]";
    }
}
