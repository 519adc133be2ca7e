/* Stand-in for the NetEase IM SDK (not the real SDK): a voice file with its length (ms); a
 * received one is downloaded at once. */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(File file, long duration) {
        super(file, null);
        this.duration = duration;
    }

    public AudioAttachment(JSONObject json) {
        super(json);
        duration = json.getLongValue("dur");
    }

    public long getDuration() {
        return duration;
    }

    @Override
    JSONObject json() {
        JSONObject json = super.json();
        json.put("dur", duration);
        return json;
    }
}
