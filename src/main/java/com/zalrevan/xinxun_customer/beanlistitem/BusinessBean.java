/*
 * Describes one counselor in a search result: id, name, avatar, an auth flag, three title strings,
 * tag text, city, and two counters. It is a plain bean. Nothing here splits the tag text, checks
 * the flag or bounds the counters; all of that is left to the code that reads the values.
 */
package com.zalrevan.xinxun_customer.beanlistitem;

/**
 * 咨询师（searchCounselor 的 list）
 */
public class BusinessBean {
    /**
     * The id is a long, unlike the int ids of other beans, so callers must not narrow it to int.
     */
    private long consultant_id;
    private String realname;
    private String avatar;
    private int is_auth;//0/1，作列表项类型
    /**
     * The three title fields are independent strings and any of them may be null if not set.
     */
    private String first_title;
    private String second_title;
    private String third_title;
    /**
     * The raw comma-separated text is stored as is. Splitting it, and handling an empty or null
     * value, is up to the reader.
     */
    private String second_classes;//标签，逗号分隔
    private String city;
    private int consultation_num;
    /**
     * Stored as a plain int with no range check. Whether it is already a percentage depends on the
     * data received.
     */
    private int satisfied_rate;

    public long getConsultant_id() {
        return consultant_id;
    }

    public void setConsultant_id(long consultant_id) {
        this.consultant_id = consultant_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getFirst_title() {
        return first_title;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    public String getSecond_title() {
        return second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getThird_title() {
        return third_title;
    }

    public void setThird_title(String third_title) {
        this.third_title = third_title;
    }

    public String getSecond_classes() {
        return second_classes;
    }

    public void setSecond_classes(String second_classes) {
        this.second_classes = second_classes;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getConsultation_num() {
        return consultation_num;
    }

    public void setConsultation_num(int consultation_num) {
        this.consultation_num = consultation_num;
    }

    public int getSatisfied_rate() {
        return satisfied_rate;
    }

    public void setSatisfied_rate(int satisfied_rate) {
        this.satisfied_rate = satisfied_rate;
    }
}
