/*
 * A SwipeRefreshLayout that wraps a ListView and an empty-state TextView from its inflated
 * children, and adds an empty-data message and scroll-to-bottom loading. onFinishInflate looks
 * both views up by id, makes this object the list's scroll listener and inflates a footer view.
 * The adapter setters and update methods show or hide the message based on the adapter count. When
 * scrolling stops on the last row and canScroll is true, the footer is added and addMore is called
 * on the hosts registered through setFragment. The host must then call removeFooterView, because a
 * new load is only requested while no footer is attached.
 */
package com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.fragments.BaseFragment;

public class SwipeRefreshListView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    Context context;
    ListView listView;
    TextView swiperefresh_no;
    boolean canScroll = false;
    View mListViewFooter;
    boolean isaddmore = false;

    BaseAdapter adapter;

    BaseActivity baseActivity;
    BaseFragment baseFragment;

    public interface OnScollLisener {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    private OnScollLisener mOnScollLisener;

    @Override
    public boolean canChildScrollUp() {
        // The field is typed ListView, so this test is false only while listView is still null
        // before inflation, and then the parent class decides.
        if (listView instanceof ListView) {
            final ListView lv = listView;
            // True means the list can still scroll up, so the refresh gesture is not started. For
            // example, if the first row's top is -12 and the padding is 0, that row is partly
            // scrolled off.
            return lv.getChildCount() > 0
                    && (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < lv.getPaddingTop());
        }
        return super.canChildScrollUp();
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // The child layout must contain swiperefresh_listview and swiperefresh_no, or the calls
        // below throw NullPointerException.
        listView = (ListView) findViewById(R.id.swiperefresh_listview);
        swiperefresh_no = (TextView) findViewById(R.id.swiperefresh_no);
        swiperefresh_no.setVisibility(View.GONE);
        listView.setOnScrollListener(this);
        // One footer instance is inflated here and reused: onScrollStateChanged attaches it and
        // removeFooterView detaches it.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
        this.setColorScheme(
                android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright);
        // Hides the dividers by default; this works here because listView has just been assigned.
        setDivider(0);
    }

    public void setPosition(int position) {
        listView.setSelection(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        listView.setOnItemClickListener(l);
    }

    /**
     * The adapter is always stored for update() and removeFooterView, but it is attached to the
     * list and the empty text is updated only if listView already exists.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
            if (adapter.getCount() == 0) {
                swiperefresh_no.setVisibility(View.VISIBLE);
                swiperefresh_no.setText("没有数据");
            } else {
                swiperefresh_no.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as setAdapter(BaseAdapter), but uses the caller's text as the empty-state message.
     */
    public void setAdapter(BaseAdapter adapter, String string) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
            if (adapter.getCount() == 0) {
                swiperefresh_no.setVisibility(View.VISIBLE);
                swiperefresh_no.setText(string);
            } else {
                swiperefresh_no.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the rows and the message visibility but keeps whatever message text was last set.
     * It does nothing when no adapter is stored.
     */
    public void update() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            if (adapter.getCount() == 0) {
                swiperefresh_no.setVisibility(View.VISIBLE);
            } else {
                swiperefresh_no.setVisibility(View.GONE);
            }
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * setAdapter must have been called first, because adapter is dereferenced here without a null
     * check.
     */
    public void update(String string) {
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            swiperefresh_no.setVisibility(View.VISIBLE);
            swiperefresh_no.setText(string);
        } else {
            swiperefresh_no.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message whatever the adapter count is; a later update() hides it again if rows
     * exist.
     */
    public void setUpdate(String string) {
        swiperefresh_no.setVisibility(VISIBLE);
        swiperefresh_no.setText(string);
    }

    public void destory(SwipeRefreshListView swipeRefreshListView) {
    }

    public void setDivider(int i) {
        if (listView != null) {
            listView.setDividerHeight(i);
        }
    }

    /**
     * Always applies a fixed color with a height of 2, whatever i is.
     */
    public void setDividerInfo(int i) {
        if (listView != null) {
            listView.setDivider(new ColorDrawable(0xffd4d5d6));
            listView.setDividerHeight(2);
        }
    }

    /**
     * canScroll is false by default, so scroll-to-bottom loading stays off until the host enables
     * it.
     */
    public void setCanScroll(boolean bool) {
        this.canScroll = bool;
    }

    public void setFragment(BaseActivity ac) {
        this.baseActivity = ac;
    }

    /**
     * Both hosts may be set; onScrollStateChanged then calls addMore on each.
     */
    public void setFragment(BaseFragment ac) {
        this.baseFragment = ac;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes footer views, so this fires once scrolling stops with the very last
        // child visible.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // back() runs first, so the two-second window restarts even when canScroll is false.
            // While the footer shows, the last load is still running and no other is asked for.
            if (back() && canScroll && listView.getFooterViewsCount() == 0) {
                listView.addFooterView(mListViewFooter);
                if (baseActivity != null) {
                    baseActivity.addMore();
                }
                if (baseFragment != null) {
                    baseFragment.addMore();
                }
            }
        }
        // This view takes the list's only OnScrollListener slot, so outside code receives
        // scroll-state changes through this hook instead.
        if (mOnScollLisener != null) {
            mOnScollLisener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setOnScollLisener(OnScollLisener lisener) {
        mOnScollLisener = lisener;
    }

    /**
     * Starts at 0, so the first call to back() always passes.
     */
    private long mExitTime;

    // Throttles load-more requests to at most one per two seconds
    private boolean back() {
        // Example: if the last pass was at 10,000 ms, a call at 11,500 gives 1,500, which fails
        // and leaves mExitTime unchanged; a call at 12,001 passes and resets the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The host calls this when a load finishes; removing the footer allows the next load request.
     * Any exception, such as a call before inflation, is swallowed.
     */
    public void removeFooterView() {
        try {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(mListViewFooter);
            }
            // The flag is set through setIsAddMore. It moves to the last adapter row once and is
            // then cleared.
            if (isaddmore) {
                isaddmore = false;
                listView.setSelection(adapter.getCount() - 1);
            }
        } catch (Exception e) {

        }
    }

    public ListView getListView() {
        return listView;
    }


    public void setIsAddMore(boolean bool) {
        isaddmore = bool;
    }

    public boolean isaddmore() {
        return isaddmore;
    }
}
