/*
 * Callback the IM countdown calls on each tick to refresh a screen.
 */
package com.zalrevan.xinxun_customer.utils.imutil;

public interface UpdateUI {

    public void update();
}
