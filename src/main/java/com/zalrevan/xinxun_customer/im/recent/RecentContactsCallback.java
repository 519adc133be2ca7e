package com.zalrevan.xinxun_customer.im.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近联系人列表数据加载、点击事件响应、未读总数变化回调
 */
public interface RecentContactsCallback  {

    /**
     * 数据集加载完成回调
     */
    void onRecentContactsLoaded();

    /**
     * 未读消息数量变化回调
     * @param unreadCount 数量
     */
    void onUnreadCountChange(int unreadCount);

    /**
     * 条目点击回调
     */
    void onItemClick(RecentContact recent);

    /**
     * 设置最后一条消息的摘要，对于自定义消息、Tip类消息，都需要开发者解析
     * @return 指定Msg的摘要
     */
    String getDigestOfTipMsg(RecentContact recent);

    /**
     * 设置attachment的消息摘要，第三方可以解析Type和data字段，然后定制attachment的消息摘要
     * @return 指定Msg的摘要
     */
    String getDigestOfAttachment(MsgAttachment attachment);

}
