/* Stand-in for the NetEase IM SDK (not the real SDK): a team. */
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getIcon();
}
