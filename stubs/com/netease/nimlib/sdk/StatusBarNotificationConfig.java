/* Stand-in for the NetEase IM SDK (not the real SDK): status bar notification settings; a message
 * not from the chatting account posts a notification that opens notificationEntrance with the
 * messages in the extra "com.netease.nim.EXTRA.NOTIFY_CONTENT" (ImRelayClient.notifyMessages). */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
}
