/*
 * Holds a code string and a message string as public fields, nothing more.
 */
package com.zalrevan.xinxun_customer.bean;

public class CodeBean {
    public String code;
    public String msg;
}
