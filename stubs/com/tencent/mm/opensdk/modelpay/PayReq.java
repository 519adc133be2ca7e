/*
 * Stand-in for the WeChat Open SDK's PayReq (not the real SDK): the payment order handed to
 * WeChat, as the merchant server signed it.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
