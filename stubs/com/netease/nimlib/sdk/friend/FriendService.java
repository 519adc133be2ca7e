/* Stand-in for the NetEase IM SDK (not the real SDK): friend relations (the relay keeps none:
 * nothing in the app makes one). */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;

public interface FriendService {
    List<Friend> getFriends();

    List<String> getFriendAccounts();

    Friend getFriendByAccount(String account);
}
