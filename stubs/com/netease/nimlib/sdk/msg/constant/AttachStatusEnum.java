/* Stand-in for the NetEase IM SDK (not the real SDK): the transfer state of an attachment's file. */
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
