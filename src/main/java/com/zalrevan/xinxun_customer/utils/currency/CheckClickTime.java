/*
 * Throttles repeated taps with one static timestamp shared by all three checks. back and
 * checkPhoto also show a toast when they refuse.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import com.zalrevan.xinxun_customer.MyApp;

public class CheckClickTime {

    static CheckClickTime instence;

    public static CheckClickTime getInstence() {
        if (instence == null)
            instence = new CheckClickTime();
        return instence;
    }

    static String v ;
    /**
     * Shared by back, check and checkPhoto, so an accepted check() at t=1000 makes back() at
     * t=1600 refuse, because 600 is not over 1000.
     */
    static long mExitTime = 0;

    static Boolean flag = true;

    /**
     * A refused call does not update mExitTime, so the one-second window is counted from the last
     * accepted call.
     */
    public boolean back(String view) {
        if ((System.currentTimeMillis() - mExitTime) > 1000) {
            flag = true;
            mExitTime = System.currentTimeMillis();
        } else {
            ToastShow.showShort(MyApp.getApp().activity,"不要频繁操作！");
            flag = false;
        }
        return flag;
    }

    public boolean check() {
        if ((System.currentTimeMillis() - mExitTime) > 500) {
            flag = true;
            mExitTime = System.currentTimeMillis();
        } else {
            flag = false;
        }
        return flag;
    }

    public boolean checkPhoto(){
        if ((System.currentTimeMillis() - mExitTime) > 800) {
            flag = true;
            mExitTime = System.currentTimeMillis();
        } else {
            ToastShow.showShort(MyApp.getApp().activity,"不要频繁进行操作！");
            flag = false;
        }
        return flag;
    }

    /**
     * Resetting to 0 makes the next check of any kind pass.
     */
    public void clear() {
        mExitTime = 0;
    }

}
