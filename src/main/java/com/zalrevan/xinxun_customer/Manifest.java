/*
 * Permission name constants held as strings under Manifest.permission.
 */
package com.zalrevan.xinxun_customer;

public final class Manifest {
    public static final class permission {
        public static final String xinxun_customer="getui.permission.GetuiService.com.zalrevan.xinxun_customer";
        public static final String RECEIVE_MSG = "com.neteaseIM.demo.permission.RECEIVE_MSG" ;
    }
}
