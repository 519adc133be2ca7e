/*
 * Holds a test entry's background image, name and category id as plain fields with getters and
 * setters, each null or 0 until set.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 首页测评条目（cateHomeShow 的 list）
 */
public class AdInfoTextBean {
    private String backgroup;//背景图
    private String name;
    /**
     * Kept as an int, so a missing value reads as 0.
     */
    private int questionnaire_sort_id;//测评分类id

    public String getBackgroup() {
        return backgroup;
    }

    public void setBackgroup(String backgroup) {
        this.backgroup = backgroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuestionnaire_sort_id() {
        return questionnaire_sort_id;
    }

    public void setQuestionnaire_sort_id(int questionnaire_sort_id) {
        this.questionnaire_sort_id = questionnaire_sort_id;
    }
}
