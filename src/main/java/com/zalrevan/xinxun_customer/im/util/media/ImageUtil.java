/*
 * Works out the on-screen size for a thumbnail from the source size and two edge limits.
 */
package com.zalrevan.xinxun_customer.im.util.media;

/**
 * 缩略图显示尺寸
 */
public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;
    }

    /**
     * 保持比例：长边不超过 maxEdge，短边不小于 minEdge（两者冲突时长边截到 maxEdge）；
     * 尺寸未知时为 minEdge 见方。
     */
    public static ImageSize getThumbnailDisplaySize(int srcWidth, int srcHeight, int maxEdge, int minEdge) {
        ImageSize size = new ImageSize();
        if (srcWidth <= 0 || srcHeight <= 0) {
            size.width = minEdge;
            size.height = minEdge;
            return size;
        }
        // With maxEdge 200 and minEdge 80: 1000x500 scales by 0.2 to 200x100; 1000x100 would
        // shrink its short side to 20, so the scale becomes 0.8 and the result is clamped to
        // 200x80; 50x40 is enlarged by 2 to 100x80.
        float scale = Math.min(1f, (float) maxEdge / Math.max(srcWidth, srcHeight));
        if (Math.min(srcWidth, srcHeight) * scale < minEdge) {
            scale = (float) minEdge / Math.min(srcWidth, srcHeight);
        }
        size.width = Math.min(maxEdge, Math.round(srcWidth * scale));
        size.height = Math.min(maxEdge, Math.round(srcHeight * scale));
        return size;
    }
}
