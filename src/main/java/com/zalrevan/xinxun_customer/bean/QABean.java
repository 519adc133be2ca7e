/*
 * Holds one question as public fields with plain accessors, which QAListAdapter reads to fill a
 * row and build its links.
 */
package com.zalrevan.xinxun_customer.bean;

public class QABean {
    /**
     * A comma-separated list; QAListAdapter splits it on commas and shows one label view for each
     * part.
     */
    public String label_info;
    public int praise;
    public int share_number;
    public String ques_columns_id;//表示两个id
    /**
     * Appended as the id query value to the links for the detail and share pages.
     */
    public int questions_id;//问题id
    /**
     * Used in the home page link, which opens only when is_anonymous is 0.
     */
    public int customer_id;//表示用户id
    public String avatar;//用户头像
    public String nickname;//用户昵称
    public String title;//问题标题
    public String content;//问题描述
    /**
     * Stored as text; the list row appends "000" before formatting, so "1500000000" becomes
     * "1500000000000".
     */
    public String ques_time;//提问时间
    /**
     * 1 makes the row show a fixed anonymous name and avatar. 0 shows the nickname and avatar and
     * lets the avatar link to the user's page.
     */
    public int is_anonymous;//是否匿名提问
    public String ques_columns;//问题标签
    /**
     * Shown with a fixed suffix as the row's answer-count text.
     */
    public int reply;//回答个数


    public String getLabel_info() {
        return label_info;
    }

    public void setLabel_info(String label_info) {
        this.label_info = label_info;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getShare_number() {
        return share_number;
    }

    public void setShare_number(int share_number) {
        this.share_number = share_number;
    }

    public String getQues_columns_id() {
        return ques_columns_id;
    }

    public void setQues_columns_id(String ques_columns_id) {
        this.ques_columns_id = ques_columns_id;
    }

    public int getQuestions_id() {
        return questions_id;
    }

    public void setQuestions_id(int questions_id) {
        this.questions_id = questions_id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQues_time() {
        return ques_time;
    }

    public void setQues_time(String ques_time) {
        this.ques_time = ques_time;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getQues_columns() {
        return ques_columns;
    }

    public void setQues_columns(String ques_columns) {
        this.ques_columns = ques_columns;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }
}
