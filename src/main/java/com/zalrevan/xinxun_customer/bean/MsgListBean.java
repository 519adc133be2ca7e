/*
 * Holds one saved notice as three strings, title, body text and an order id, each null until set.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 本地保存的消息（系统通知、咨询提醒）
 */
public class MsgListBean {
    private String title;
    private String text;
    /**
     * A String like the rest; no numeric parsing happens here.
     */
    private String order_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
