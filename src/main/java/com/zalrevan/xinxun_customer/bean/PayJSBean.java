/*
 * Holds the fields of a payment request as public Strings with plain getters and setters and no
 * checks.
 */
package com.zalrevan.xinxun_customer.bean;

public class PayJSBean {
    public String API;
    public String payid;//订单编号
    public String good_id;
    /**
     * good_num is a String, so any code that needs a number must parse it; text that is not a
     * number is stored as it is.
     */
    public String good_num;
    public String good_type;

    public String getAPI() {
        return API;
    }

    public void setAPI(String API) {
        this.API = API;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public String getGood_type() {
        return good_type;
    }

    public void setGood_type(String good_type) {
        this.good_type = good_type;
    }
}
