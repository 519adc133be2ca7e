/*
 * A single no-argument hook that implementers supply, returning nothing.
 */
package com.zalrevan.xinxun_customer.interfaces;

/**
 * 收到信息后处理接口
 *
 **/
public abstract interface NotificationCall {
	void setNotificationCall();

}
