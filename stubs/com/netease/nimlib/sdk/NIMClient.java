/* Stand-in for the NetEase IM SDK (not the real SDK): the entry point; every service is answered
 * by the one relay client, ImRelayClient. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /** Resets the client; a given login is made at once. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImRelayClient.get().init(context, options);
        if (info != null) ImRelayClient.get().login(info);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(ImRelayClient.get());
    }
}
