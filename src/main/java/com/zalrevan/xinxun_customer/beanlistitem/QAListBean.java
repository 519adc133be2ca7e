/*
 * Holds one question entry: the asker's name, title and avatar, the question text and time, a
 * label string and an answer count, all as public fields with plain getters and setters. An
 * instance can be built empty or filled in one call through the seven-argument constructor.
 */
package com.zalrevan.xinxun_customer.beanlistitem;

public class QAListBean {
    public String questionerName;//提问者名字
    public String questionerText;//提问文本
    public String questionerAvater;//提问者头像
    public String labelList;//标签
    public String questionTime;//提问时间
    public String questionerTitle;//提问者身份标签
    /**
     * The only int field. It starts at 0, and any value, including a negative one, is stored.
     */
    public int questionAnswer;//回答数

    /**
     * Leaves every String null and questionAnswer at 0.
     */
    public QAListBean() {
    }

    /**
     * The argument order differs from the field order: questionerTitle is the second argument,
     * ahead of questionerText, and the last argument, problemTypes, is stored into labelList.
     * Swapping two String arguments still compiles but fills the wrong fields.
     */
    public QAListBean(String questionerName, String questionerTitle, String questionerText, String questionerAvater, String questionTime, int questionAnswer, String problemTypes) {
        this.questionerName = questionerName;
        this.questionerTitle = questionerTitle;
        this.questionerText = questionerText;
        this.questionerAvater = questionerAvater;
        this.questionTime = questionTime;
        this.questionAnswer = questionAnswer;
        this.labelList = problemTypes;
    }



    public String getQuestionerName() {
        return questionerName;
    }

    public void setQuestionerName(String questionerName) {
        this.questionerName = questionerName;
    }

    public String getQuestionerTitle() {
        return questionerTitle;
    }

    public void setQuestionerTitle(String questionerTitle) {
        this.questionerTitle = questionerTitle;
    }

    public String getQuestionerText() {
        return questionerText;
    }

    public void setQuestionerText(String questionerText) {
        this.questionerText = questionerText;
    }

    public String getQuestionerAvater() {
        return questionerAvater;
    }

    public void setQuestionerAvater(String questionerAvater) {
        this.questionerAvater = questionerAvater;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public int getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(int questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public String getLabelList() {
        return labelList;
    }

    public void setLabelList(String labelList) {
        this.labelList = labelList;
    }
}
