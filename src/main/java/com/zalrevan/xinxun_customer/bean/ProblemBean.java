/*
 * Holds one question's id, title, body, reply count and time as plain fields with getters and
 * setters.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 问答的问题
 */
public class ProblemBean {
    private int questions_id;
    private String title;
    private String content;
    /**
     * An int count, 0 until set.
     */
    private int reply;//回答数
    /**
     * Kept as a String; if it holds seconds as noted, parse and multiply by 1000, e.g. "90" gives
     * 90000 ms.
     */
    private String ques_time;//秒

    public int getQuestions_id() {
        return questions_id;
    }

    public void setQuestions_id(int questions_id) {
        this.questions_id = questions_id;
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

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public String getQues_time() {
        return ques_time;
    }

    public void setQues_time(String ques_time) {
        this.ques_time = ques_time;
    }
}
