/* Stand-in for the NetEase IM SDK (not the real SDK): a place (latitude, longitude, title). */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * Stores a place under the JSON keys lat, lng and title; toJson ignores send.
 */
public class LocationAttachment implements MsgAttachment {
    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationAttachment(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public LocationAttachment(JSONObject json) {
        this(json.getDoubleValue("lat"), json.getDoubleValue("lng"), json.getString("title"));
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("lat", latitude);
        json.put("lng", longitude);
        json.put("title", address);
        return json.toJSONString();
    }
}
