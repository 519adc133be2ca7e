/*
 * Serves registered web resources from files under one cache directory. register maps a URL to a
 * file name, MIME type, encoding and lifetime. load looks that entry up and downloads through
 * HttpURLConnection when the file is missing or older than maxAge. It wraps the file in a
 * WebResourceResponse, and returns null for unregistered URLs or when no file exists. setPath must
 * be called before load.
 */
package com.zalrevan.xinxun_customer.utils.webutil;

import android.webkit.WebResourceResponse;

import com.zalrevan.xinxun_customer.utils.currency.LogTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页资源的磁盘缓存：register 登记地址对应的文件与有效时长，load 时文件过期或不存在就重新下载
 */
public class DVDUrlCache {

    static class Entry {
        String fileName;
        String mimeType;
        String encoding;
        long maxAge;
    }

    private File path;
    private Map<String, Entry> entries = new HashMap<>();

    public DVDUrlCache setPath(File path) {
        this.path = path;
        path.mkdirs();
        return this;
    }

    /**
     * @param mimeType 请求的 Accept 头，按文件名猜不出类型时取它的第一项
     * @param maxAge   毫秒
     */
    public void register(String url, String fileName, String mimeType, String encoding, long maxAge) {
        Entry e = new Entry();
        e.fileName = fileName;
        e.mimeType = URLConnection.guessContentTypeFromName(fileName);
        if (e.mimeType == null)
            e.mimeType = mimeType == null ? "text/plain" : mimeType.split("[,;]")[0].trim();
        e.encoding = encoding;
        e.maxAge = maxAge;
        entries.put(url, e);
    }

    public WebResourceResponse load(String url) {
        Entry e = entries.get(url);
        if (e == null)
            return null;
        File file = new File(path, e.fileName);
        // Age is measured from the file's last-modified time. With maxAge 3600000, a file written
        // 61 minutes ago is downloaded again.
        if (!file.exists() || System.currentTimeMillis() - file.lastModified() > e.maxAge)
            download(url, file);
        // If a download failed but an old copy remains, the stale file is still served.
        if (!file.exists())
            return null;
        try {
            return new WebResourceResponse(e.mimeType, e.encoding, new FileInputStream(file));
        } catch (Exception ex) {
            LogTool.ex(ex);
            return null;
        }
    }

    private void download(String url, File file) {
        // The download goes to a .tmp file and is renamed only when complete, so a failed or
        // partial download never replaces the existing file.
        File tmp = new File(path, file.getName() + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            out.close();
            in.close();
            conn.disconnect();
            // The old file is deleted before the rename because renameTo may fail when the target
            // already exists.
            file.delete();
            tmp.renameTo(file);
        } catch (Exception ex) {
            LogTool.ex(ex);
            tmp.delete();
        }
    }
}
