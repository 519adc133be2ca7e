/*
 * Carries the display data for one article or topic entry as seventeen public fields. The
 * constructor sets them all at once, and matching getters and setters also expose them. No method
 * validates or derives anything; each accessor reads or writes a single field directly. Only
 * followNum, AnswerNum and nameNum are ints, while Num and every time field are Strings, so any
 * formatting is left to the code that shows them.
 */
package com.zalrevan.xinxun_customer.bean;

public class AriticleBean {
    public String topicName;//话题名字
    public int followNum;//参与人数
    public String time;//参与话题时间

    /**
     * This field is public and also reachable through getAnswerNum and setAnswerNum, and both
     * routes change the same value.
     */
    public int AnswerNum;//回答数字
    public String title;//问题标题
    public String text;//问题描述

    public String name;//最新回答的人
    public String nameText;//最新回答的内容
    public String nametime;//最新回答的时间
    public int nameNum;//点赞数字

    public String people;//新增问题的用户
    public String peopletext;//新增问题内容
    public String peopletime;//问题增加的时间
    public String TYPE;//进过第三方的类型

    public String Num;//普通图标的右边的数字
    public String avter;//头像
    public String avter2;//问答

    /**
     * Arguments are positional, and fourteen of them are Strings. Swapping two String arguments in
     * a call still compiles but puts the values into the wrong fields. The parameter order follows
     * the field declarations, with answernum filling AnswerNum.
     */
    public AriticleBean(String topicName, int followNum, String time, int answernum,
                        String title, String text, String name, String nameText, String nametime, int nameNum,
                        String people, String peopletext, String peopletime, String TYPE, String Num,String avter,String avter2) {
        this.topicName = topicName;
        this.followNum = followNum;
        this.time = time;

        this.AnswerNum = answernum;

        this.title = title;
        this.text = text;


        this.name = name;
        this.nameText = nameText;
        this.nametime = nametime;
        this.nameNum = nameNum;


        this.people = people;
        this.peopletext = peopletext;
        this.peopletime = peopletime;
        this.TYPE = TYPE;


        this.Num = Num;
        this.avter = avter;
        this.avter2 = avter2;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAnswerNum() {
        return AnswerNum;
    }

    public void setAnswerNum(int AnswerNum) {
        this.AnswerNum = AnswerNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public String getNametime() {
        return nametime;
    }

    public void setNametime(String nametime) {
        this.nametime = nametime;
    }

    public int getNameNum() {
        return nameNum;
    }

    public void setNameNum(int nameNum) {
        this.nameNum = nameNum;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getPeopletext() {
        return peopletext;
    }

    public void setPeopletext(String peopletext) {
        this.peopletext = peopletext;
    }

    public String getPeopletime() {
        return peopletime;
    }

    public void setPeopletime(String peopletime) {
        this.peopletime = peopletime;
    }

    public String getTYPE() {
        return TYPE;
    }

    /**
     * Stores the argument as it is, with no case change or null check, like every other setter
     * here.
     */
    public void setTYPE(String tYPE) {
        this.TYPE = tYPE;
    }

    public String getNum() {
        return Num;
    }

    /**
     * Num stays text; it is not parsed to a number, so non-numeric values are stored unchanged.
     */
    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getAvter() {
        return avter;
    }

    public void setAvter(String avter) {
        this.avter = avter;
    }

    public String getAvter2() {
        return avter2;
    }

    public void setAvter2(String avter2) {
        this.avter2 = avter2;
    }
}
