/* Stand-in for the NetEase IM SDK (not the real SDK): the options given to NIMClient.init;
 * sdkStorageRootPath is where attachments are saved; with statusBarNotificationConfig, received
 * messages post a notification. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
