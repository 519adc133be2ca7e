/*
 * Stand-in for the WeChat Open SDK's WXAPIFactory (not the real SDK): there is no WeChat client on
 * this device, so registration only checks the app id and no request can be handed over:
 * sendReq answers false, and a payment stays unpaid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null && id.length() > 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // No WeChat client is installed to take the request.
                return false;
            }
        };
    }
}
