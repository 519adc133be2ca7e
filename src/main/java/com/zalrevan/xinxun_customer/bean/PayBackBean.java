/*
 * Holds a reply's code and data as two strings, with no checks or parsing in the class.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 支付请求的回复：code 为 SUCCESS 时 data 为支付参数
 */
public class PayBackBean {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
