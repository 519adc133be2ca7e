package com.zalrevan.xinxun_customer.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Field names follow the JSON keys one to one, except package2.
 */
public class WxPayInfoBean {
    public String appid;
    // "package" is a Java keyword, so the JSON key is mapped onto this field
    @JSONField(name="package")
    public String package2;
    public String partnerid;
    public String noncestr;
    public String timestamp;
    public String prepayid;
    public String sign;
    /**
     * No-argument constructor so that fastjson can create the object before filling its fields.
     */
    public WxPayInfoBean(){

    }
}
