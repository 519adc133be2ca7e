/*
 * Holds a second-level column's numeric id and its title as a plain get/set bean, with no checks
 * or logic.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 二级栏目
 */
public class ScolumnsBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
