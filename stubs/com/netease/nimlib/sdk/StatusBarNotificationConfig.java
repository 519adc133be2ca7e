/* Stand-in for the NetEase IM SDK (not the real SDK): status bar notification settings (kept as
 * given). */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
}
