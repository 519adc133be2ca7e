// Stand-in for the Baidu location SDK (not the real SDK): a located position read from the
// setting xinxun.location ("城市名,纬度,经度", JVM system property). Unset or unreadable = no location.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCriteriaException = 62;

    private int locType = TypeCriteriaException;
    private String city;
    private double latitude;
    private double longitude;

    BDLocation(boolean needAddress) {
        String s = System.getProperty("xinxun.location");
        if (s == null)
            return;
        String[] parts = s.split(",");
        if (parts.length != 3)
            return;
        try {
            latitude = Double.parseDouble(parts[1].trim());
            longitude = Double.parseDouble(parts[2].trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (needAddress)
            city = parts[0].trim();
        locType = TypeNetWorkLocation;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
