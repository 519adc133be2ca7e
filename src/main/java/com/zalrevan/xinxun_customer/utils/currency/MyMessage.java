/*
 * Builds a Handler Message from the global pool via Message.obtain and fills what and obj; the
 * caller still has to send it.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.os.Message;

/**
 * 生成发给 Handler 的消息
 */
public class MyMessage {
    public static Message getMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }
}
