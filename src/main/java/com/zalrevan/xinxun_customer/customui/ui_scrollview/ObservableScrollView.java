/*
 * A HorizontalScrollView with no added behaviour beyond the constructor used when inflating from a
 * layout.
 */
package com.zalrevan.xinxun_customer.customui.ui_scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 首页左右滑动的菜单区域。
 */
public class ObservableScrollView extends HorizontalScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
