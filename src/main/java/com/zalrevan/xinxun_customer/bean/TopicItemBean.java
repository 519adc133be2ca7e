/*
 * Describes one topic entry: its ids and names, comment and follow counts, follow state, and two
 * nested lists of question beans and short-post beans. It is a pure data holder. The list fields
 * are stored and returned as given, with no copy, so every caller shares the same list instance
 * and gets null when nothing was set.
 */
package com.zalrevan.xinxun_customer.bean;

import java.util.List;

/**
 * 话题（topicList 的 list）
 */
public class TopicItemBean {
    private int type;
    private int topic_id;
    private String name;
    private String columns_name;
    private int comment_num;
    private int follow_num;
    /**
     * Follow state is held twice, here and in follow_id, and nothing in this class keeps the two
     * in step, so code that changes one must update the other.
     */
    private int isFollow;
    private int follow_id;//0 表示未关注
    /**
     * getQuestions and getSaysay can return null; check for it before iterating.
     */
    private List<ProblemBean> questions;
    private List<SaySayBean> saysay;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColumns_name() {
        return columns_name;
    }

    public void setColumns_name(String columns_name) {
        this.columns_name = columns_name;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(int follow_id) {
        this.follow_id = follow_id;
    }

    public List<ProblemBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ProblemBean> questions) {
        this.questions = questions;
    }

    public List<SaySayBean> getSaysay() {
        return saysay;
    }

    public void setSaysay(List<SaySayBean> saysay) {
        this.saysay = saysay;
    }
}
