package com.zalrevan.xinxun_customer.bean;

/**
 * 好消息一条
 */
public class MsgBean {
}
