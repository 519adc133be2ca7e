/*
 * Listener contract for passing newly received messages and refreshed recent-conversation lists to
 * whatever displays them.
 */
package com.zalrevan.xinxun_customer.im.interfaceutil;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface ReceiveInterface {
    //有新消息回调
    void hasNewItem(List<IMMessage> items);

    //更新最近会话
    void updateHistoryItem(List<RecentContact> items);
}
