/*
 * Decodes images and video frames from files: a bounds-only pass reads dimensions, a sampled
 * decode uses them to cut memory, and a frame grab writes a JPEG thumbnail.
 */
package com.zalrevan.xinxun_customer.im.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片解码
 */
public class BitmapDecoder {

    /**
     * 只读图片尺寸 {宽, 高}；不是可读的图片时返回 null
     */
    public static int[] decodeBound(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is used; on failure the size fields stay
        // non-positive and the method returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 按目标尺寸缩小采样解码，图片不小于 width x height 时才缩小；解不出时返回 null
     */
    public static Bitmap decodeSampled(String path, int width, int height) {
        int[] bounds = decodeBound(new File(path));
        if (bounds == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides still reach the target: 4000x3000 toward
        // 500x500 stops at 4, decoding 1000x750.
        while (bounds[0] / (options.inSampleSize * 2) >= width && bounds[1] / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 取视频的一帧存成 JPEG 缩略图；成功返回 true
     */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                return false;
            }
            File file = new File(thumbPath);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The compress result is returned after the finally closes the stream.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Any failure, including an unreadable source, yields false; release errors are
            // ignored so they cannot replace the result.
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
