package com.zalrevan.xinxun_customer.bean;

/**
 * 新闻一条
 */
public class NewsBean {
}
