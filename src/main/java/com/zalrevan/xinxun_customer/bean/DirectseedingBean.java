/*
 * Holds one live or recorded video item: room id, title, speaker, avatar, tag text, cover image,
 * price, status, two stream addresses and a viewer count. It is a plain holder with a getter and
 * setter per field, so choosing between the two addresses by status is left to callers.
 */
package com.zalrevan.xinxun_customer.bean;

/**
 * 直播/回放（videoList、historyVideoList 的 list）
 * status：0 未开始，1 直播中，2 结束；回放用 origUrl，直播用 rtmpPullUrl
 */
public class DirectseedingBean {
    /**
     * Kept as a String, so whatever text the id has is kept as is.
     */
    private String cid;//房间号
    private String name;
    private String realname;//主讲人
    private String avatar;
    /**
     * One String holding all tags; splitting on commas turns "a,b" into "a" and "b".
     */
    private String second_classed;//标签，逗号分隔
    private String vod_img;
    /**
     * Price stays a String, so no rounding happens here; parse it before arithmetic.
     */
    private String price;
    /**
     * No range check; an unset status reads as 0.
     */
    private int status;
    /**
     * Both addresses may be set at once; nothing here picks between them.
     */
    private String origUrl;
    private String rtmpPullUrl;
    /**
     * Plain int counter, 0 until set.
     */
    private int watchNum;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSecond_classed() {
        return second_classed;
    }

    public void setSecond_classed(String second_classed) {
        this.second_classed = second_classed;
    }

    public String getVod_img() {
        return vod_img;
    }

    public void setVod_img(String vod_img) {
        this.vod_img = vod_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }
}
