/*
 * Holds one article's id, title, body, creation time, source name and logo, and three picture
 * addresses, each with a getter and setter and no other logic.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 百科文章（getArticleCategoryId 的 lists）
 */
public class ArticleCategoryBean {
    private int id;
    private String title;
    /**
     * Kept as one String; rendering it is left to the caller.
     */
    private String contents;//html 正文
    /**
     * A String, so parse it first; if it holds seconds as noted, multiply by 1000 for
     * milliseconds, e.g. "60" gives 60000.
     */
    private String create_time;//秒
    private String source_name;
    private String source_logo;
    /**
     * Three fixed picture slots, each null until set.
     */
    private String pic1;
    private String pic2;
    private String pic3;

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

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSource_logo() {
        return source_logo;
    }

    public void setSource_logo(String source_logo) {
        this.source_logo = source_logo;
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
}
