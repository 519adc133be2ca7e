/*
 * Holds one booking slot as three strings: a date and a start and end time. The formats in the
 * class comment are neither parsed nor checked here, so a caller that needs to compare or validate
 * slots must parse the strings itself.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 预约的一个时段：日期 yyyy-MM-dd，起止 HH:mm
 */
public class bookTimeBean {
    private String con_date;
    private String start_time;
    private String end_time;

    public String getCon_date() {
        return con_date;
    }

    public void setCon_date(String con_date) {
        this.con_date = con_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
