/* Stand-in for the NetEase IM SDK (not the real SDK): an image file with its size in pixels. */
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Reads an image's pixel size without decoding its pixels.
 */
public class ImageAttachment extends FileAttachment {
    private final int width;
    private final int height;

    public ImageAttachment(File file, String displayName) {
        super(file, displayName);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // A file that cannot be decoded leaves -1 here, which is clamped to 0.
        width = Math.max(bounds.outWidth, 0);
        height = Math.max(bounds.outHeight, 0);
    }

    public ImageAttachment(JSONObject json) {
        super(json);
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
        json.put("w", width);
        json.put("h", height);
        return json;
    }
}
