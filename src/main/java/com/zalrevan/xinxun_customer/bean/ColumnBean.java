/*
 * Holds a tab entry whose fields are set only by the constructors and read through getters; with
 * no setters, values never change after construction.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 顶部标签：id、标题和红点数
 */
public class ColumnBean {
    private int id;
    private String title;
    private int num;//红点数，0 不显示

    public ColumnBean(int id, String title, int num) {
        this.id = id;
        this.title = title;
        this.num = num;
    }

    /**
     * Takes title before id, the reverse of the three-argument form, and leaves num at 0.
     */
    public ColumnBean(String title, int id) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }
}
