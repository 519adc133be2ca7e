/*
 * Stand-in for SmartRefreshLayout (not the real library), on the support library's
 * SwipeRefreshLayout: pulling down at the top of the content shows the spinner and calls the
 * refresh listener (until finishRefresh); dragging up once the content cannot scroll further down
 * calls the load-more listener (once, until finishLoadmore). Holds one content view, as
 * SwipeRefreshLayout does; there is no footer view.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final int touchSlop;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    // named in full: SwipeRefreshLayout's own OnRefreshListener would hide an import
    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableLoadmore && !loading
                && loadmoreListener != null && downY - ev.getY() > touchSlop) {
            // the last child is the content (SwipeRefreshLayout adds its spinner first)
            View content = getChildAt(getChildCount() - 1);
            if (content != null && !content.canScrollVertically(1)) {
                loading = true;
                loadmoreListener.onLoadmore(this);
            }
        }
        // the listener is called as soon as a pull starts the spinner (not after its animation)
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing() && refreshListener != null) refreshListener.onRefresh(this);
        return handled;
    }
}
