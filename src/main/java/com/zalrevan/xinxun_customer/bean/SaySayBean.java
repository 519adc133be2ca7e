/*
 * Holds one short post: id, title, body, author nickname and avatar, an authentication flag,
 * publish time and reply count, with a getter and setter per field and no logic.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 说说
 */
public class SaySayBean {
    private int say_id;
    private String title;
    /**
     * Spelled conent in the field and both accessors; keep all three matched if any is renamed.
     */
    private String conent;
    private String nickname;
    private String avatar;
    /**
     * An unset value reads as 0, the same as the not-authenticated case.
     */
    private int is_auth;//0 未认证
    /**
     * A String, so parse before comparing: as text "100" sorts before "99".
     */
    private String publish_time;//秒
    /**
     * Reply count, 0 until set.
     */
    private int reply;//回复数

    public int getSay_id() {
        return say_id;
    }

    public void setSay_id(int say_id) {
        this.say_id = say_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }
}
