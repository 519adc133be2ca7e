/*
 * Carries a request to open a map app as three strings: a type code, a latitude and a longitude.
 * They are kept as text, so no numeric parsing or range check happens here.
 */
package com.zalrevan.xinxun_customer.beanlistitem;

/**
 * js 打开地图：type 0 百度，1 高德，2 腾讯
 */
public class MapBean {
    private String type;
    private String lat;
    private String lng;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
