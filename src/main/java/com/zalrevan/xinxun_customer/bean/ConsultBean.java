/*
 * Holds the state of one consultation order as public fields. Each field has a plain getter and
 * setter that read or write it with no checks. Most values are ints. book_length and
 * available_second are longs, while start_time, consultant_id and the counselor avatar and
 * nickname are Strings.
 */
package com.zalrevan.xinxun_customer.bean;

public class ConsultBean {
    public String start_time;
    public int comment_state;
    public int is_start;
    /**
     * tw_used and tw_total are independent ints; nothing here keeps the used value at or below the
     * total.
     */
    public int tw_used;
    public int tw_total;
    public int order_id;
    /**
     * Stored as a String, unlike order_id, and never parsed or checked here.
     */
    public String consultant_id;
    public int order_state;
    public int consult_type;
    /**
     * book_length and available_second are longs rather than ints; no unit conversion or range
     * check happens in this class.
     */
    public long book_length;
    public long available_second;
    /**
     * Set to 0 explicitly, which is the same value an int field gets by default.
     */
    public int available_num=0;
    public String counselor_avatar;
    public String counselor_nickname;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getComment_state() {
        return comment_state;
    }

    public void setComment_state(int comment_state) {
        this.comment_state = comment_state;
    }

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    public int getTw_used() {
        return tw_used;
    }

    public void setTw_used(int tw_used) {
        this.tw_used = tw_used;
    }

    public int getTw_total() {
        return tw_total;
    }

    public void setTw_total(int tw_total) {
        this.tw_total = tw_total;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getConsultant_id() {
        return consultant_id;
    }

    public void setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getConsult_type() {
        return consult_type;
    }

    public void setConsult_type(int consult_type) {
        this.consult_type = consult_type;
    }

    public long getBook_length() {
        return book_length;
    }

    public void setBook_length(long book_length) {
        this.book_length = book_length;
    }

    public long getAvailable_second() {
        return available_second;
    }

    public void setAvailable_second(long available_second) {
        this.available_second = available_second;
    }

    public int getAvailable_num() {
        return available_num;
    }

    public void setAvailable_num(int available_num) {
        this.available_num = available_num;
    }

    public String getCounselor_avatar() {
        return counselor_avatar;
    }

    public void setCounselor_avatar(String counselor_avatar) {
        this.counselor_avatar = counselor_avatar;
    }

    public String getCounselor_nickname() {
        return counselor_nickname;
    }

    public void setCounselor_nickname(String counselor_nickname) {
        this.counselor_nickname = counselor_nickname;
    }
}
