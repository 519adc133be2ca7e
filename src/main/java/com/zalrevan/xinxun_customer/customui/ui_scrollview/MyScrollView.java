/*
 * listenerFlowViewScrollState stores the three views and applies the state at once, and every
 * later scroll change recomputes it. The pin test compares the scroll offset with the bar's offset
 * inside the scrolled content. Until the views are stored, scrolling changes nothing.
 */
package com.zalrevan.xinxun_customer.customui.ui_scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 首页的纵向滚动布局，带悬浮栏：内容里的栏（flowLlay）滚到顶部后，显示固定在顶部的同款栏（flowViewBar），
 * 内容里那条栏下的线（flowLine）隐藏；滚回来恢复。
 */
public class MyScrollView extends ScrollView {

    private View flowViewBar, flowLlay, flowLine;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void listenerFlowViewScrollState(LinearLayout flowViewBar, LinearLayout flowLlay, View flowLine) {
        this.flowViewBar = flowViewBar;
        this.flowLlay = flowLlay;
        this.flowLine = flowLine;
        updateFlowView();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateFlowView();
    }

    private void updateFlowView() {
        if (flowViewBar == null || flowLlay == null) return;
        // flowLlay 在滚动内容里的纵坐标
        int top = 0;
        // Sums getTop up the parent chain until this scroll view, which gives the offset in
        // content coordinates, the same frame getScrollY uses. Example: a bar at top 40 inside a
        // layout at top 600 gives 640.
        for (View v = flowLlay; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
            if (!(v.getParent() instanceof View)) break;
        }
        // The offset must be above 0, so a bar at the very top is not pinned until the user
        // scrolls.
        boolean pinned = getScrollY() > 0 && getScrollY() >= top;
        flowViewBar.setVisibility(pinned ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the line's space, so hiding it does not shift the
        // content during a scroll.
        if (flowLine != null) flowLine.setVisibility(pinned ? INVISIBLE : VISIBLE);
    }
}
