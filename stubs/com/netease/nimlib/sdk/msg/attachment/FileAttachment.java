/* Stand-in for the NetEase IM SDK (not the real SDK): a file sent with a message. The sender's
 * local file is uploaded to the relay on send (url); the receiver downloads the url to
 * getPathForSave() under SDKOptions.sdkStorageRootPath. */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.ImRelayClient;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private String path;
    private final String displayName;
    private final long size;
    private String url;

    public FileAttachment(File file, String displayName) {
        path = file.getPath();
        this.displayName = displayName == null ? file.getName() : displayName;
        size = file.length();
    }

    /** From the relay's JSON (see toJson). */
    public FileAttachment(JSONObject json) {
        displayName = json.getString("name");
        size = json.getLongValue("size");
        url = json.getString("url");
    }

    /** The local file: the sent one, else the downloaded one; null while there is none. */
    public String getPath() {
        if (path != null && new File(path).exists()) return path;
        String save = getPathForSave();
        return save != null && new File(save).exists() ? save : null;
    }

    /** A thumbnail saved at getThumbPathForSave(), if one is there. */
    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return new File(thumb).exists() ? thumb : null;
    }

    /** Where the download of url goes; null before the file has a url. */
    public String getPathForSave() {
        return url == null ? null : new File(ImRelayClient.get().storage("file"), key()).getPath();
    }

    public String getThumbPathForSave() {
        return new File(ImRelayClient.get().storage("thumb"), key() + ".jpg").getPath();
    }

    private String key() {
        String from = url != null ? url : path == null ? "" : path;
        return from.substring(from.lastIndexOf('/') + 1);
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJson(boolean send) {
        return json().toJSONString();
    }

    JSONObject json() {
        JSONObject json = new JSONObject();
        json.put("name", displayName);
        json.put("size", size);
        json.put("url", url);
        return json;
    }
}
