/*
 * A one-method contract that implementers fill in; callers invoke setBar with no arguments.
 */
package com.zalrevan.xinxun_customer.interfaces;

/**
 * 顶部栏一些状态设置接口
 **/
public interface BarInterface {

	void setBar();

}
