/*
 * Carries location request settings as public fields with plain accessors. setCoortype and
 * setNeedPoi assign Coortype and NeedPoi without "this" because their parameter names differ in
 * case from the fields.
 */
package com.zalrevan.xinxun_customer.bean;

public class LocationBean {
    public String type;
    public boolean openGps;//是否打开GPS
    public String Coortype;
    /**
     * A plain int, with no unit conversion or lower bound applied here.
     */
    public int scanspan;//发起定位请求的间隔时间
    public boolean NeedPoi;//返回的定位结果包含地址信息

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public String getCoortype() {
        return Coortype;
    }

    public void setCoortype(String coortype) {
        Coortype = coortype;
    }

    public int getScanspan() {
        return scanspan;
    }

    public void setScanspan(int scanspan) {
        this.scanspan = scanspan;
    }

    public boolean isNeedPoi() {
        return NeedPoi;
    }

    public void setNeedPoi(boolean needPoi) {
        NeedPoi = needPoi;
    }
}
