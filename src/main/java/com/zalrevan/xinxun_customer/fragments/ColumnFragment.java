/*
 * Shows one news column as a list, fetching articles page by page for a label id and drawing them
 * through one adapter. Refresh and addMore call getNews, which starts a worker thread that asks
 * the shared HTTP client for a range of articles and gives it the handler. The handler treats what
 * 0 as a full reload, 100 as an appended page, 1 as a redraw request and HttpStringUtil.ERROR as a
 * failure text. The handler, updateAdapter and getNews share list, adapter and startNum, and a
 * successful parse sets startNum to the number of articles held.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.Column2Adapter;
import com.zalrevan.xinxun_customer.bean.AriticleItemBean;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.customui.ui_listview.MyListView;
import com.zalrevan.xinxun_customer.utils.currency.ListViewInScrollUtil;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目页面新闻显示
 */
@SuppressLint("ValidFragment")
public class ColumnFragment extends BaseFragment {
    MyListView column_linear;
    Column2Adapter adapter;
    List<AriticleItemBean> list;
    /**
     * startNum is the offset of the next request and endNum is the page size added to it, so a
     * refresh asks for 0 to 15 and, once 15 articles are held, addMore asks for 15 to 30.
     */
    int startNum = 0, endNum = 15;
    /**
     * Bound to the looper of the thread that creates the fragment, so the list and the views are
     * changed on that thread while the worker thread only issues the request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A reload replaces everything, so the old articles are dropped even when the
                    // reply then fails.
                    list.clear();
                    try {
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<AriticleItemBean> l = FastJsonUtil.JsonToGetAriticleItemBean((String) msg.obj);
                            if (l != null) {
                                list.addAll(l);
                            }
                            // The next addMore starts after the last article held; for example, 12
                            // parsed articles set startNum to 12.
                            startNum = list.size();
                            // With nothing to show, the empty text replaces the list and no redraw
                            // message is sent.
                            if (list.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                column_linear.setVisibility(View.GONE);
                                return;
                            } else {
                                if (column_linear != null) column_linear.setVisibility(View.VISIBLE);
                                if (emptyView != null) emptyView.setVisibility(View.GONE);
                                // The redraw goes through message 1, so it runs in a later handler
                                // turn after this one returns.
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            ToastShow.showShort(getActivity(), FastJsonUtil.JsonToCheck_String((String) msg.obj));
                            handler.sendEmptyMessage(1);// 列表已清空，重绘
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse is only logged; the list stays cleared and
                        // is redrawn empty.
                        LogTool.ex(e);
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    updateAdapter();
                    if (list.size() >= 1 && currid != 0) {

                    }
                    break;
                // The error text from the HTTP layer is shown as it is, and the list is left
                // untouched.
                case HttpStringUtil.ERROR:
                    ToastShow.showShort(getActivity(), (String) msg.obj);
                    break;
                case 100:
                    //加载更多的绘制
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        List<AriticleItemBean> l = FastJsonUtil.JsonToGetAriticleItemBean((String) msg.obj);
                        if (l != null) {
                            // New articles are appended after the ones already shown, so earlier
                            // pages are kept.
                            list.addAll(l);
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, "没有数据了！");
                        }
                        // Recomputed even when nothing arrived, so a repeated addMore asks for the
                        // same range again.
                        startNum = list.size();
                    } else {
                        ToastShow.showShort(getActivity(), FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    long startTime = System.currentTimeMillis();
                    LogTool.s("start time = " + startTime);
                    updateAdapter();
                    LogTool.s("cost time = " + (System.currentTimeMillis() - startTime));
                    //关闭加载更多
                    closeAddFootView();
                    break;
            }
        }
    };
    TextView emptyView;

    /**
     * The way to build a fragment bound to a label; the no-arg constructor is left for the system.
     */
    public static ColumnFragment getColumnFragment(LabelBean bean) {
        return new ColumnFragment(bean);
    }

    /**
     * Self reference handed to the adapter; onCreateView sets it before findView builds the
     * adapter.
     */
    ColumnFragment fragment;

    public ColumnFragment() {
    }

    /**
     * Only the factory calls this. The label id is kept in the arguments, from which a fragment
     * that the system re-creates with the no-arg constructor reads it back.
     */
    ColumnFragment(LabelBean bean) {
        this.bean = bean;
        Bundle b = new Bundle();
        b.putInt("id", bean.getId());
        setArguments(b);
    }

    /**
     * Type of the last request, 0 for a refresh and 100 for a load-more.
     */
    int currid = 0;
    LabelBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.fragment_column, container, false);
        fragment = this;
        // A fragment re-created by the system has no bean, so one is rebuilt holding only the id
        // saved by the constructor, and its other fields keep their defaults.
        if (bean == null && getArguments() != null) {
            bean = new LabelBean();
            bean.setId(getArguments().getInt("id"));
        }
        findView(settingLayout);
        return settingLayout;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void Refresh() {
        super.Refresh();
        // The offset is reset first so the reload fetches the first page.
        startNum = 0;
        getNews(0);
    }

    @Override
    public void addMore() {
        super.addMore();
        // Uses the current startNum, so the request continues from the last article held.
        getNews(100);
    }

    @Override
    public void invalidateView() {
        column_linear.invalidateView();
        super.invalidateView();
    }

    private void closeAddFootView() {
        long startTime = System.currentTimeMillis();
        LogTool.s("closeAddFootView start time = " + startTime);
        LogTool.s("cost time = " + (System.currentTimeMillis() - startTime));
    }

    @Override
    void findView(View v) {
        column_linear = (MyListView) v.findViewById(R.id.column_linear);
        emptyView = (TextView) v.findViewById(R.id.empty_View);
        // A new adapter is attached to this new list view before any data arrives, so replies
        // only need to update it.
        adapter = null;
        updateAdapter();
        super.findView(v);
    }

    /**
     * Creates the list if needed, builds and attaches the adapter once, and on later calls gives
     * it the current list and notifies it. Nothing happens until findView has set the list view.
     */
    private void updateAdapter() {
        LogTool.s("updateAdapter");
        if (column_linear != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (adapter == null) {
                adapter = new Column2Adapter(getActivity(), list, fragment);
                column_linear.setAdapter(adapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
            // Runs after the first attach and after every update, so the height is worked out from
            // the current rows.
            ListViewInScrollUtil.setListViewHeightBasedOnChildren(column_linear);
        }
    }

    private void getNews(final int type) {
        // Recorded before the thread starts, so currid matches the request in flight.
        currid = type;
        new Thread(new Runnable() {
            @Override
            public void run() {
                //新闻列表的刷新
                if (bean.getId() != 0) {
                    // A label id of 0 selects the recommended list instead of a column; the type
                    // is sent with the request along with the handler.
                    MyApp.getApp().HTTP.getCLArticle(handler, startNum, startNum + endNum, "" + bean.getId(), type);
                } else {
                    MyApp.getApp().HTTP.getRecommendCLArticle(handler, startNum, startNum + endNum, type);
                }
            }
        }).start();
    }
}
