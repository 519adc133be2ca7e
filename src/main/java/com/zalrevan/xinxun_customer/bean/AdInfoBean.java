/*
 * Holds one advert's id, title, image address and target address as plain fields with getters and
 * setters. With only the implicit constructor, the strings start null and id starts at 0 until
 * set.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 广告数据（advertControl/advert 的 advert 列表）
 */
public class AdInfoBean {
    private int id;
    private String name;//标题
    private String pic;//图片地址
    private String url;//点击打开的网址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
