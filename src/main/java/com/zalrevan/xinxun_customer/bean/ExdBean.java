/*
 * Holds two string ids, object_id and orderId, each null until its setter runs.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 推送附加参数：对象id 或订单id
 */
public class ExdBean {
    /**
     * Kept as Strings even when the values are numeric.
     */
    private String object_id;
    private String orderId;

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
