/*
 * Holds the three values obtained from a WeChat authorization: union id, nickname and avatar
 * reference. It is a plain bean with no checks.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 微信授权得到的用户信息
 */
public class WxInfo {
    private String unionid;
    private String nickname;
    private String icon;//头像

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
