/* Stand-in for the NetEase IM SDK (not the real SDK): In = received, Out = sent by this account. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    In, Out
}
