/*
 * Fades the slider's pages in and out during a swipe. The base transformer handles the horizontal
 * movement, and onTransform only sets each page's alpha from its distance to the center.
 */
package com.zalrevan.xinxun_customer.customui.myslider;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;

/**
 * 轮播图切换效果：页面照常左右滑动，离中间越远越透明（最淡 0.5）。
 */
public class AlphaPageTransformer extends BaseTransformer {

    private static final float MIN_ALPHA = 0.5f;

    @Override
    protected void onTransform(View view, float position) {
        // The distance is clamped to 1, so pages further away stay at the minimum. At position 0.5
        // the alpha is 0.5 + 0.5 × 0.5 = 0.75. At position 0 it is 1.
        float p = Math.min(1f, Math.abs(position));
        view.setAlpha(MIN_ALPHA + (1 - p) * (1 - MIN_ALPHA));
    }
}
