/*
 * Carries one feed entry in a single flat class: article fields (id, title, intro, source,
 * thumbnail, three pictures, publish time, comment count) sit beside topic fields (topic id, name,
 * column name, follow state, a question and a list of sayings). Nothing in the class ties a field
 * to a type value; every field starts null or 0 and changes only through its setter.
 */
package com.zalrevan.xinxun_customer.bean;

import java.util.List;

/**
 * 栏目信息流的一项（getCLArticle 的 clArticle 与 topic）
 * type 0/1 为文章，format 102/103 决定图片排布；type 3 为话题，带问题和说说
 */
public class AriticleItemBean {
    /**
     * An absent type reads as 0.
     */
    private int type;
    /**
     * No format constants live here; an unset format reads as 0.
     */
    private int format;
    private int article_id;
    private String title;
    private String intro;
    private String source;//来源
    private String source_avatar;
    private String article_thumb;
    /**
     * Three fixed picture slots rather than a list; each is null until its setter runs.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * Stored as a String, so callers must parse it before doing time arithmetic; if it holds
     * seconds as noted, "60" means 60000 ms.
     */
    private String publish_time;//秒
    private int comment_num;
    private int topic_id;
    private String name;//话题名
    private String columns_name;
    private int follow_num;
    /**
     * isFollow and follow_id are set separately and nothing here keeps them consistent; both
     * default to 0.
     */
    private int isFollow;
    private int follow_id;//0 表示未关注
    /**
     * A single nested object, null until set.
     */
    private ProblemBean questions;
    /**
     * The setter stores the caller's list itself, so later changes the caller makes to it show
     * through getSaysay().
     */
    private List<SaySayBean> saysay;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_avatar() {
        return source_avatar;
    }

    public void setSource_avatar(String source_avatar) {
        this.source_avatar = source_avatar;
    }

    public String getArticle_thumb() {
        return article_thumb;
    }

    public void setArticle_thumb(String article_thumb) {
        this.article_thumb = article_thumb;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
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

    public ProblemBean getQuestions() {
        return questions;
    }

    public void setQuestions(ProblemBean questions) {
        this.questions = questions;
    }

    public List<SaySayBean> getSaysay() {
        return saysay;
    }

    /**
     * No copy is made; passing null leaves the list null.
     */
    public void setSaysay(List<SaySayBean> saysay) {
        this.saysay = saysay;
    }
}
