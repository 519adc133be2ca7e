/*
 * Pairs a top-level column's id and title with its child ScolumnsBean list; the no-argument
 * constructor leaves all three empty for setters, while the other fills them at once.
 */
package com.zalrevan.xinxun_customer.bean;

import java.util.List;

/**
 * 一级栏目及其子栏目（columns 列表，getCascadeColumns）
 */
public class CateBean {
    private int id;
    private String title;
    private List<ScolumnsBean> scolumns;

    public CateBean() {
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getScolumns().
     */
    public CateBean(int id, String title, List<ScolumnsBean> scolumns) {
        this.id = id;
        this.title = title;
        this.scolumns = scolumns;
    }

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

    public List<ScolumnsBean> getScolumns() {
        return scolumns;
    }

    public void setScolumns(List<ScolumnsBean> scolumns) {
        this.scolumns = scolumns;
    }
}
