/*
 * Holds three strings for one script call: what to run, its argument and the script function to
 * call back, each null until set.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * js 功能调用：{msg,code,callback}
 */
public class JsFunctionBean {
    private String msg;//功能名
    /**
     * A single String, so several arguments must arrive packed together.
     */
    private String code;//参数
    private String callback;//回调的 js 方法名

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
