/*
 * Callbacks that report an order's chat message count or call minutes.
 */
package com.zalrevan.xinxun_customer.utils.imutil;

public interface Report {
    /**
     * 上报聊天条数
     */
    void TwTimes(long orderid, int longTime);

    /**
     * 上报聊天时间
     */
    void DhSp(long orderid, long longTime);
}
