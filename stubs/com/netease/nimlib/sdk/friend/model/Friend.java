/* Stand-in for the NetEase IM SDK (not the real SDK): a friend relation. */
package com.netease.nimlib.sdk.friend.model;

public interface Friend {
    String getAccount();

    String getAlias();
}
