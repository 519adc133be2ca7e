/*
 * Each scroll change goes to exactly one of the listener's three callbacks, and top is tested
 * before end. Without a listener the override only scrolls.
 */
package com.zalrevan.xinxun_customer.customui.ui_view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能告诉外面滚动位置的 WebView：滚到顶部回调 onPageTop，滚到底部回调 onPageEnd，其他位置回调 onScrollChanged
 * （页面用它在顶部时才允许下拉刷新）。
 */
public class ScrollWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) return;
        // getContentHeight is in CSS pixels, and multiplying by getScale gives screen pixels to
        // compare with the view height.
        float contentHeight = getContentHeight() * getScale();
        // A page shorter than the view stays at t 0, so it reports top and never end.
        if (t == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else if (contentHeight - (getHeight() + t) <= 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
