/* Stand-in for the NetEase IM SDK (not the real SDK): message states: sent ones go sending ->
 * success|fail, received ones are unread. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail, read, unread
}
