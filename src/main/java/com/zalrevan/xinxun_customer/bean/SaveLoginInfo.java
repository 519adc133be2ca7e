/*
 * Pairs a count with a millisecond timestamp; the empty constructor leaves both at 0, the other
 * sets both.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 当天密码输错的次数和记录时间
 */
public class SaveLoginInfo {
    private int number;
    /**
     * A long, since millisecond times overflow an int.
     */
    private long time;//毫秒

    public SaveLoginInfo() {
    }

    public SaveLoginInfo(int number, long time) {
        this.number = number;
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
