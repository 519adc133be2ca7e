/*
 * Holds a tag's id and title plus two view-state fields: whether it is picked and which background
 * to use when it is not.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 栏目标签（columns 列表）
 */
public class LabelBean {
    private int id;
    private String title;
    private boolean selected;//是否已选
    /**
     * An int resource id; the default 0 is not a valid resource, so set it before use.
     */
    private int unSelect;//未选中时的背景资源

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getUnSelect() {
        return unSelect;
    }

    public void setUnSelect(int unSelect) {
        this.unSelect = unSelect;
    }
}
