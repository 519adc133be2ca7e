/* Stand-in for the NetEase IM SDK (not the real SDK): the profile fields kept on the relay. */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR, GENDER
}
