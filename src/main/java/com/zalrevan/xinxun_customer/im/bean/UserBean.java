/*
 * Mutable holder of a chat partner's account id, avatar address and nickname, all null until set;
 * HistoryAdapter shows its nickname and avatar when the NIM profile lacks them.
 */
package com.zalrevan.xinxun_customer.im.bean;

/**
 * 聊天对象：账号、头像、昵称
 */
public class UserBean {
    private String accid;
    private String avater;
    private String nickName;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
