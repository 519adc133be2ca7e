/*
 * A ListView with one extra method, which asks for a fresh measure and layout and then a redraw.
 */
package com.zalrevan.xinxun_customer.customui.ui_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动布局里的列表，高度由 ListViewInScrollUtil 按内容设置。
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 重新测量并重绘 */
    public void invalidateView() {
        // requestLayout makes the list measure again on the next pass, and invalidate redraws its
        // rows.
        requestLayout();
        invalidate();
    }
}
