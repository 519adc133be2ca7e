/*
 * Stand-in for the Alipay SDK's PayTask (not the real SDK): no Alipay app or service is reachable
 * here, so every payment answers unpaid, with the user-cancelled status 6001, in the SDK's
 * result format resultStatus={..};memo={..};result={..}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers "cancelled by the user" for any order. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
