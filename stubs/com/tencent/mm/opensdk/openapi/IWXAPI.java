/*
 * Stand-in for the WeChat Open SDK's IWXAPI (not the real SDK): the app's link to the WeChat
 * client; see WXAPIFactory.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** false when no WeChat client took the request. */
    boolean sendReq(BaseReq req);
}
