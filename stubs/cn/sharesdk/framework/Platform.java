/*
 * Stand-in for ShareSDK's Platform (not the real SDK): one sign-in and share platform, a plain
 * service. share() reports to the listener at once: onComplete when there is something to share
 * (a title, text or url), with what was shared, else onError. Sign-in (showUser) is offered by Wechat only (see there);
 * other platforms answer onError.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    protected PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Fetches the signed-in account of this platform. */
    public void showUser(String account) {
        if (listener != null)
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + ": no sign-in"));
    }

    public void share(ShareParams params) {
        if (listener == null) return;
        if (params != null && (notEmpty(params.title) || notEmpty(params.text) || notEmpty(params.url))) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("title", params.title);
            res.put("text", params.text);
            res.put("url", params.url);
            res.put("imageUrl", params.imageUrl);
            listener.onComplete(this, ACTION_SHARE, res);
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /** What to share. */
    public static class ShareParams {
        String title, text, url, imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
