/*
 * Callback that receives a feedback event identified by an int type.
 */
package com.zalrevan.xinxun_customer.utils.imutil;

public interface Feedback {

    void feedback(int type);//反馈事件
}
