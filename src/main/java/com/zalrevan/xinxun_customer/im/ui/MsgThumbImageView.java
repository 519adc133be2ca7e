/*
 * Shows an image or video thumbnail over a bubble background, either decoded from a file at a
 * reduced size or taken from a resource.
 */
package com.zalrevan.xinxun_customer.im.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.im.util.media.BitmapDecoder;

/**
 * 图片/视频消息的缩略图，maskId 为衬在图下的气泡底
 */
public class MsgThumbImageView extends ImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从文件按 width x height 缩小解码；original 表示是原图而不是缩略图。解不出时显示默认图。
     */
    public void loadAsPath(boolean original, String path, String tag, int width, int height, int maskId) {
        // The tag records which item the view now shows; the resource path clears it.
        setTag(tag);
        setBackgroundResource(maskId);
        // Decoding happens synchronously on the calling thread, sampled down toward width x
        // height.
        Bitmap bitmap = BitmapDecoder.decodeSampled(path, width, height);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            setImageResource(R.mipmap.nim_image_default);
        }
    }

    public void loadAsResource(int resId, int maskId) {
        setTag(null);
        setBackgroundResource(maskId);
        setImageResource(resId);
    }
}
