/*
 * Callback asked to start a consultation of the given int type.
 */
package com.zalrevan.xinxun_customer.utils.imutil;

public interface GoCounsult {

    void consult(int type);
}
