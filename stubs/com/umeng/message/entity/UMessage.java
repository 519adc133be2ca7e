/*
 * Stand-in for Umeng push's UMessage (not the real SDK): reads title, text and custom from the
 * "body" object of a message, e.g. {"display_type":"custom","body":{"title":"..","text":"..",
 * "custom":"{\"openType\":0,..}"}} (custom may also be given as a JSON object; it is kept as text).
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
    }
}
