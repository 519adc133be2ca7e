/* Stand-in for the NetEase IM SDK (not the real SDK): login and logout against the relay (a wrong
 * token fails with 302). */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
