/*
 * Stand-in for the WeChat Open SDK's BaseReq (not the real SDK): the base of requests sent
 * through IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
