/*
 * Holds the signed-in user's profile: login credential, account ids, contact and personal details,
 * balance, points and counters. Besides plain accessors, three methods rewrite the whole object at
 * once. setInfo copies every field from another instance. setInfoNo does the same but keeps the
 * current credential. clear resets everything by copying a fresh, empty instance. Because the
 * object is updated in place and never replaced, any code that keeps a reference to it sees each
 * change.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 当前用户（MyApp.userInfo），字段名即服务器 json 的键
 */
public class UserInfo {
    private String openIdent;//登录凭证，未登录为 null
    private String customer_id;
    private String accid;//云信账号
    private String phone;
    private String nickname;
    private String realname;
    private String avatar;
    private String avatar_backgrounp;
    private int sex;//0 男，1 女
    /**
     * The millisecond value is kept as text. Turning it into a date is left to whoever reads it.
     */
    private String birthday;//毫秒
    private String province;
    private String city;
    private String cus_brief;//个人简介
    /**
     * The balance is kept as a string, so no arithmetic or rounding happens here.
     */
    private String balance;//余额
    private int score;//积分
    private int coupon_num;//红包数
    private int perfect_rate;//资料完善度
    private int is_sign;//今天是否已签到

    public String getOpenIdent() {
        return openIdent;
    }

    public void setOpenIdent(String openIdent) {
        this.openIdent = openIdent;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * This field is only written by this setter and by setInfo.
     */
    public void setAvatar_backgrounp(String avatar_backgrounp) {
        this.avatar_backgrounp = avatar_backgrounp;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCus_brief() {
        return cus_brief;
    }

    public void setCus_brief(String cus_brief) {
        this.cus_brief = cus_brief;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public int getPerfect_rate() {
        return perfect_rate;
    }

    public void setPerfect_rate(int perfect_rate) {
        this.perfect_rate = perfect_rate;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    /**
     * 登录后保存用户数据（登录回复或本地保存的 userinfo_login）
     */
    public void setInfo(UserInfo info) {
        // A null argument leaves every current value unchanged instead of clearing them.
        if (info == null)
            return;
        // The copy is written out field by field. A new field must also be added here, or it will
        // keep its old value across login, refresh and clear.
        openIdent = info.openIdent;
        customer_id = info.customer_id;
        accid = info.accid;
        phone = info.phone;
        nickname = info.nickname;
        realname = info.realname;
        avatar = info.avatar;
        avatar_backgrounp = info.avatar_backgrounp;
        sex = info.sex;
        birthday = info.birthday;
        province = info.province;
        city = info.city;
        cus_brief = info.cus_brief;
        balance = info.balance;
        score = info.score;
        coupon_num = info.coupon_num;
        perfect_rate = info.perfect_rate;
        is_sign = info.is_sign;
    }

    /**
     * 用 consumerControl/info 的回复更新用户数据，保留登录时得到的 openIdent
     */
    public void setInfoNo(UserInfo info) {
        // setInfo overwrites openIdent with whatever the refresh reply holds, which may be null.
        // Saving it first and restoring it afterwards keeps the user logged in. If info is null,
        // setInfo does nothing and the restore is harmless.
        String ident = openIdent;
        setInfo(info);
        openIdent = ident;
    }

    /**
     * 退出登录：清空所有数据
     */
    public void clear() {
        // A new instance has null for every String and 0 for every int, so copying it resets all
        // fields. openIdent becomes null, which by the field's own comment means logged out.
        setInfo(new UserInfo());
    }
}
