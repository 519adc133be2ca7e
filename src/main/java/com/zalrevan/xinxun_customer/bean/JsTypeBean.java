/*
 * Holds a request kind and its payload as two strings; data stays raw text until the kind is
 * known.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * js 请求：{type,data}，type 为 function/toHttp/toFile
 */
public class JsTypeBean {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
