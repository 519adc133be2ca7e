/* Stand-in for the NetEase IM SDK (not the real SDK): session types (the relay carries P2P
 * sessions only). */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
