package com.zalrevan.xinxun_customer.interfaces;

/**
 * 选择时间回调函数声明接口
 *
 **/
public abstract interface ReturnData {

	/**
	 * 选择年月日返回接口
	 * 
	 * @param date 选择的年月日
	 * @param time 选择的小时分钟
	 * 
	 **/
	void returnTime(String date, String time);
}
