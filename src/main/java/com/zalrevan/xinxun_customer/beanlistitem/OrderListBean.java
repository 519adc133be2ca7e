/*
 * Holds one order-list entry as public fields with getters and setters; every accessor only stores
 * or returns a field, with no validation or copying. It has nearly the same fields as OrderBean,
 * but adds used_length and has no plain accid field. The two account ids, counselor_accid and
 * customer_accid, each have two accessor pairs that differ only in capitalisation, for example
 * getCounselor_accid and getcounselor_accid. Both pairs read and write the same field, so a write
 * through either one is seen by both.
 */
package com.zalrevan.xinxun_customer.beanlistitem;

import com.zalrevan.xinxun_customer.bean.bookTimeBean;

import java.util.List;

public class OrderListBean {

    /**
     * Reached through both setCustomer_accid and setcustomer_accid; whichever is called last
     * decides the value.
     */
    public String customer_accid;
    /**
     * A long, so ids beyond the int range fit; it reads 0 until set.
     */
    public long order_id;//订单id
    public String reservation_number;//预约编号
    public int order_type;//订单类型
    public String sure_time;
    public String counselor_accid;

    /**
     * Stored and returned by reference, so changes a caller makes to the list after setBook_time
     * or getBook_time show up here. It is null until assigned.
     */
    public List<bookTimeBean> book_time;

    /**
     * Time fields are plain strings kept as given; nothing here parses them or checks that
     * start_time precedes end_time.
     */
    public String order_time;//下单时间
    public String advice_time;//订单生效时间
    public String start_time;//时间
    public String end_time;//时间
    public int book_length;//预约时长
    /**
     * Nothing keeps used_length within book_length, so a difference such as book_length 30 minus
     * used_length 45 comes out as -15.
     */
    public int used_length;//预约已使用时长
    public long counselor_id;//顾问id
    public String counselor_name;//顾问姓名
    public String counselor_avatar;//顾问头像
    /**
     * Prices are doubles, so 0.1 + 0.2 yields 0.30000000000000004 rather than 0.3. Nothing keeps
     * pay_price at or below order_price.
     */
    public double order_price;//订单价格
    public double pay_price;//实付价格
    /**
     * Status and comment flags are raw ints with no meaning defined in this class; any value is
     * accepted and the default is 0.
     */
    public int order_status;//订单状态
    public int pay_status;//支付状态
    public String comment_time;//评价时间
    public String comment_content;//评论内容
    public int is_comment;//评价状态

    /**
     * Each of these declaration lines makes two String fields, one for each side; both start as
     * null.
     */
    public String counselor_netphone, customer_netphone;//网络电话
    public String counselor_contact, customer_contact;//联系方式
    public String counselor_radio, customer_radio;//顾问面向用户广播，患者面向顾问广播

    public String counselor_addr;
    /**
     * Coordinates are doubles with no range check, so out-of-range values are stored as given;
     * unset, both read 0.0.
     */
    public double counselor_lng;
    public double counselor_lat;

    /**
     * Leaves every reference field null and every number 0, so readers must handle those defaults
     * or set the fields first.
     */
    public OrderListBean() {
    }


    public int getUsed_length() {
        return used_length;
    }

    public void setUsed_length(int used_length) {
        this.used_length = used_length;
    }

    public List<bookTimeBean> getBook_time() {
        return book_time;
    }

    /**
     * Replaces the stored reference; passing null clears it, and getBook_time then returns null.
     */
    public void setBook_time(List<bookTimeBean> book_time) {
        this.book_time = book_time;
    }

    public String getSure_time() {
        return sure_time;
    }

    public void setSure_time(String sure_time) {
        this.sure_time = sure_time;
    }

    public String getCounselor_accid() {
        return counselor_accid;
    }

    public void setCounselor_accid(String counselor_accid) {
        this.counselor_accid = counselor_accid;
    }

    public String getCustomer_accid() {
        return customer_accid;
    }

    public void setCustomer_accid(String customer_accid) {
        this.customer_accid = customer_accid;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getReservation_number() {
        return reservation_number;
    }

    public void setReservation_number(String reservation_number) {
        this.reservation_number = reservation_number;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getAdvice_time() {
        return advice_time;
    }

    public void setAdvice_time(String advice_time) {
        this.advice_time = advice_time;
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

    public int getBook_length() {
        return book_length;
    }

    public void setBook_length(int book_length) {
        this.book_length = book_length;
    }

    public long getCounselor_id() {
        return counselor_id;
    }

    public void setCounselor_id(long counselor_id) {
        this.counselor_id = counselor_id;
    }

    public String getCounselor_name() {
        return counselor_name;
    }

    public void setCounselor_name(String counselor_name) {
        this.counselor_name = counselor_name;
    }

    public String getCounselor_avatar() {
        return counselor_avatar;
    }

    public void setCounselor_avatar(String counselor_avatar) {
        this.counselor_avatar = counselor_avatar;
    }

    public double getOrder_price() {
        return order_price;
    }

    public void setOrder_price(double order_price) {
        this.order_price = order_price;
    }

    public double getPay_price() {
        return pay_price;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public String getCounselor_netphone() {
        return counselor_netphone;
    }

    public void setCounselor_netphone(String counselor_netphone) {
        this.counselor_netphone = counselor_netphone;
    }

    public String getCustomer_netphone() {
        return customer_netphone;
    }

    public void setCustomer_netphone(String customer_netphone) {
        this.customer_netphone = customer_netphone;
    }

    public String getCounselor_contact() {
        return counselor_contact;
    }

    public void setCounselor_contact(String counselor_contact) {
        this.counselor_contact = counselor_contact;
    }

    public String getCustomer_contact() {
        return customer_contact;
    }

    public void setCustomer_contact(String customer_contact) {
        this.customer_contact = customer_contact;
    }

    public String getCounselor_radio() {
        return counselor_radio;
    }

    public void setCounselor_radio(String counselor_radio) {
        this.counselor_radio = counselor_radio;
    }

    public String getCustomer_radio() {
        return customer_radio;
    }

    public void setCustomer_radio(String customer_radio) {
        this.customer_radio = customer_radio;
    }

    /**
     * Reads the same field as getCounselor_accid, so either getter returns whatever the most
     * recent call to either setter stored.
     */
    public String getcounselor_accid() {
        return counselor_accid;
    }

    /**
     * Writes the same counselor_accid field as setCounselor_accid, so calling one overwrites what
     * the other stored.
     */
    public void setcounselor_accid(String counselor_accid) {
        this.counselor_accid = counselor_accid;
    }

    public String getcustomer_accid() {
        return customer_accid;
    }

    /**
     * Shares customer_accid with setCustomer_accid; the later call of the two wins.
     */
    public void setcustomer_accid(String customer_accid) {
        this.customer_accid = customer_accid;
    }

    public String getCounselor_addr() {
        return counselor_addr;
    }

    public void setCounselor_addr(String counselor_addr) {
        this.counselor_addr = counselor_addr;
    }

    public double getCounselor_lng() {
        return counselor_lng;
    }

    public void setCounselor_lng(double counselor_lng) {
        this.counselor_lng = counselor_lng;
    }

    public double getCounselor_lat() {
        return counselor_lat;
    }

    public void setCounselor_lat(double counselor_lat) {
        this.counselor_lat = counselor_lat;
    }
}
