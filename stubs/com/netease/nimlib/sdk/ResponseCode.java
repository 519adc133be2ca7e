/* Stand-in for the NetEase IM SDK (not the real SDK): result codes. */
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
}
