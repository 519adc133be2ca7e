/*
 * Holds one int switch; an unset value reads as 0, not 1.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * js 设置下拉刷新：enable 为 1 时开启
 */
public class RefreshEnableBean {
    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
