/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrevan.xinxun_customer.bean;

public class TopicBean {
}
