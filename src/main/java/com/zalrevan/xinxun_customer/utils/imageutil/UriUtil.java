/*
 * Turns an image or media path into a Uri or a full path string. The choice depends on which
 * marker the path contains: the local image head, the external storage directory, "http", or the
 * HeadSpeech prefix. getUri and getUriPath test the same markers in the same order, so keep their
 * branches matched to keep Uri and string results consistent.
 */
package com.zalrevan.xinxun_customer.utils.imageutil;

import android.net.Uri;
import android.os.Environment;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.io.File;

public class UriUtil {
    /**
     * Checks run in order and use contains, so a marker anywhere in the string wins. For example,
     * a path holding both "http" and the HeadSpeech value takes the http branch. Null or empty
     * input gives null.
     */
    public static Uri getUri(String path) {
        if (path != null && path.length() != 0) {
            Uri u = null;
            if (path.contains(MString.getInstence().LOCALIMAGEHEAD)) {
                u = Uri.parse(path);
                MyLog.I(MyApp.getLog() + "path1==" + path);
            } else if (path.contains(Environment.getExternalStorageDirectory() + "/")) {
                // Storage paths become file Uris through File rather than being parsed as text.
                u = Uri.fromFile(new File(path));
                MyLog.I(MyApp.getLog() + "path2==" + path);
            } else if (path.contains("http")) {
                u = Uri.parse(path);
                MyLog.I(MyApp.getLog() + "path3==" + path);
            } else if (!path.contains(HttpStringUtil.HeadSpeech)) {
                // Paths with no known marker are joined to HeadSpeech with a slash, e.g.
                // "img/a.png" becomes HeadSpeech + "/img/a.png".
                u = Uri.parse(HttpStringUtil.HeadSpeech + "/" + path);
            } else {
                u = Uri.parse(path);
            }

            return u;
        } else {
            return null;
        }
    }

    /**
     * Makes the same choice as getUri but returns a String, and null or empty input comes back as
     * given instead of null.
     */
    public static String getUriPath(String path) {
        if (path != null && path.length() != 0) {
            String u = null;
            if (path.contains(MString.getInstence().LOCALIMAGEHEAD)) {
                u = path;
                MyLog.I(MyApp.getLog() + "path1==" + path);
            } else if (path.contains(Environment.getExternalStorageDirectory() + "/")) {
                u = path;
                MyLog.I(MyApp.getLog() + "path2==" + path);
            } else if (path.contains("http")) {
                u = path;
                MyLog.I(MyApp.getLog() + "path3==" + path);
            } else if (!path.contains(HttpStringUtil.HeadSpeech)) {
                u = HttpStringUtil.HeadSpeech + "/" + path;
            } else {
                u = path;
                MyLog.I(MyApp.getLog() + "path5==" + path);
            }
            return u;
        } else {
            return path;
        }
    }

}
