/* Stand-in for the NetEase IM SDK (not the real SDK): online states; KICKOUT (the account logged
 * in elsewhere) ends the login for good. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINED, KICKOUT;

    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
