/* Stand-in for the NetEase IM SDK (not the real SDK): a video file with its length (ms) and size. */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    /**
     * Kept only for the JSON here; the SDK's VideoAttachment also returns it through getDuration,
     * which this stub lacks.
     */
    private final long duration;
    private final int width;
    private final int height;

    public VideoAttachment(File file, String displayName, long duration, int width, int height) {
        super(file, displayName);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public VideoAttachment(JSONObject json) {
        super(json);
        duration = json.getLongValue("dur");
        width = json.getIntValue("w");
        height = json.getIntValue("h");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    JSONObject json() {
        JSONObject json = super.json();
        json.put("dur", duration);
        json.put("w", width);
        json.put("h", height);
        return json;
    }
}
