// Stand-in for the Baidu location SDK (not the real SDK): request settings. scanSpan of 1000 ms
// or more repeats the location at that interval, less locates once; without isNeedAddress the
// result has no city. GPS and coordinate type make no difference here.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
