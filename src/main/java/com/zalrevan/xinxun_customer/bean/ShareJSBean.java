/*
 * Carries the parameters of a share request as a plain bean: a type code that picks the share
 * target, plus a title, body text, a link and an image reference. Each value is stored and read
 * through accessors without any validation.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * js 分享：type 0 弹窗，1 QQ，2 微信，3 微博，4 朋友圈
 */
public class ShareJSBean {
    /**
     * A type that is never set stays at the int default 0, so it selects the first code in the
     * mapping above.
     */
    private int type;
    private String title;
    private String text;
    private String targetur;//链接
    private String media;//图片

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getTargetur() {
        return targetur;
    }

    public void setTargetur(String targetur) {
        this.targetur = targetur;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
