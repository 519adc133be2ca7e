/*
 * Caches the signed-in user's friends from the NIM SDK and resolves their display names. A lazily
 * created shared instance fills three caches in its constructor: friend records by account, the
 * friend account set, and user profiles by account. getFriend and getFriendBean read these caches,
 * and getFriend also asks FriendService directly as a last resort. Data that arrives after
 * construction shows up only after getFriendList runs again. setMyUser is separate and sends the
 * current user's own profile fields to the server.
 */
package com.zalrevan.xinxun_customer.im.friend;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.im.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class FriendDataUtil {
    //好友信息列表
    private Map<String, Friend> friendMap = new ConcurrentHashMap<>();

    //好友ID列表
    private Set<String> friendAccountSet = new CopyOnWriteArraySet<>();

    //好友基础信息列表
    private Map<String, NimUserInfo> friendUserInfo = new HashMap<>();

    static FriendDataUtil inrence;

    /**
     * The first call creates the instance, and with it the caches; later calls return that same
     * object.
     */
    public static FriendDataUtil getInrence() {
        if (inrence == null) {
            inrence = new FriendDataUtil();
        }
        return inrence;
    }

    public FriendDataUtil() {
        // The SDK services are called right away, so the caches are already filled when getInrence
        // first returns.
        getFriendList();
    }

    /**
     * 获取好友备注名
     */
    public String getFriend(String account) {
        // An empty account returns null. Otherwise the lookups go in order: the cached alias, the
        // cached profile nickname, the alias from FriendService, and finally the account itself.
        // For example, account "u1" with no alias but a profile named "Amy" gives "Amy"; with
        // neither, it gives "u1".
        String name = null;
        if (!TextUtils.isEmpty(account) && friendMap != null) {
            name = "";
            if (friendMap.get(account) != null) {
                name = friendMap.get(account).getAlias();
            }
            if (TextUtils.isEmpty(name) && friendUserInfo.get(account) != null) {
                name = friendUserInfo.get(account).getName();
            }
            if (TextUtils.isEmpty(name)) {
                // Any exception from this lookup is swallowed, so the account fallback below still
                // applies.
                try {
                    name = NIMClient.getService(FriendService.class).getFriendByAccount(account).getAlias();
                } catch (Exception e) {

                }
            }
            if (TextUtils.isEmpty(name)) {
                name = account;
            }
        }
        return name;
    }


    /**
     * 获取好友基础信息
     */
    public NimUserInfo getFriendBean(String account) {
        NimUserInfo info = null;
        // Returns null for an empty account, an empty profile cache, or an account with no cached
        // profile.
        if (!TextUtils.isEmpty(account) && friendMap != null && friendUserInfo != null&&friendUserInfo.size()>0) {
            info = friendUserInfo.get(account);
        }
        return info;
    }

    /**
     * 获取好友数据
     */
    public void getFriendList() {
        // 初始化好友列表
        List<Friend> friends = NIMClient.getService(FriendService.class).getFriends();
        if (friends != null) {
            for (Friend f : friends) {
                // Records overwrite existing entries with the same account and nothing is cleared,
                // so a repeated call merges rather than replaces.
                friendMap.put(f.getAccount(), f);
            }
        }

        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        // With no friend accounts the method stops here, leaving the account set and the profile
        // cache unchanged.
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        // The signed-in user's own account is removed before it reaches the account set or the
        // profile lookup.
        accounts.remove(MyApp.getApp().userInfo.getAccid());
        friendAccountSet.addAll(accounts);
        // build friend user info cache
        List<NimUserInfo> users = NIMClient.getService(UserService.class).getUserInfoList(accounts);
        if (users != null) {
            for (NimUserInfo u : users) {
                friendUserInfo.put(u.getAccount(), u);
            }
        }

        LogUtil.i("FRIEND_CACHE", "build FriendDataCache completed, friends count = " + friendAccountSet.size());
    }

    /**
     * 修改个人信息
     */
    public void setMyUser(String name, String avater, String sex) {
        Map<UserInfoFieldEnum, Object> infoFields = new HashMap<>(1);
        // All three fields go out together in one update request.
        infoFields.put(UserInfoFieldEnum.Name, name);
        infoFields.put(UserInfoFieldEnum.AVATAR, avater);
        infoFields.put(UserInfoFieldEnum.GENDER, sex);

        // The callback only logs whether the update went through.
        NIMClient.getService(UserService.class).updateUserInfo(infoFields).setCallback(new RequestCallbackWrapper <Void>(){
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                Log.i("", code == ResponseCode.RES_SUCCESS ? "用户资料更新成功！" : "用户资料更新失败！code = " + code);
            }
        });
    }
}
