/*
 * Two overloads let a request handler respond with or without a count.
 */
package com.zalrevan.xinxun_customer.interfaces;

/**
 * 网络请求返回处理接口
 *
 **/
public abstract interface HttpCallBack {
	void Do(int count);

	void Do();
}
