/*
 * Holds a category's id, title and parent id as plain fields.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 百科分类（getCategory 的 lists）
 */
public class CategoryBean {
    private int id;
    private String title;
    /**
     * Plain int, so an unset parent reads as 0, the value the comment gives for top level.
     */
    private int parent_id;//上级分类，0 为顶级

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

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
