/*
 * Plain holder pairing one message with a flag for whether its row shows a time stamp; a new
 * instance starts with a null message and the flag false.
 */
package com.zalrevan.xinxun_customer.im.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息列表的一行：消息本身，以及是否显示时间
 */
public class IMMessageBean {
    private IMMessage message;
    private boolean distime;

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public boolean isDistime() {
        return distime;
    }

    public void setDistime(boolean distime) {
        this.distime = distime;
    }
}
