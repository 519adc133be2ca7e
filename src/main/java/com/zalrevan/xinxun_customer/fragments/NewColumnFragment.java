/*
 * Shows a paged list of articles for one label in an XRecyclerView, fetching each page over HTTP
 * and either replacing or appending to a shared list. onCreateView binds the views, resets the
 * adapter and the offset, sets up the list and requests the first page. Refresh resets the offset
 * and the no-more state and requests again, while scrolling to the end sets wasLoadMoreInvoked
 * before requesting. The response callback uses that flag to choose between clearing and
 * appending, recomputes startNum from the list, switches between the empty view and the list, and
 * hands the list to updateAdapter.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.NewColumnAdapter;
import com.zalrevan.xinxun_customer.bean.AriticleItemBean;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpUrl;
import com.zalrevan.xinxun_customer.utils.httputil.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression allows the constructor that takes the label directly; getColumnFragment is
 * the factory that calls it.
 */
@SuppressLint("ValidFragment")
public class NewColumnFragment extends BaseFragment {
    /**
     * Offset sent as the s parameter; it is reset to 0 for a fresh load and recounted from list
     * after each checked response.
     */
    int startNum = 0;
    /**
     * Added to startNum to form the n parameter, so the first request sends s=0 and n=15.
     */
    int endNum = 15;
    LabelBean bean;
    List<AriticleItemBean> list;
    NewColumnFragment fragment;
    /**
     * True from a load-more request until its response is handled; the callback then appends
     * instead of replacing and ends the footer spinner.
     */
    private boolean wasLoadMoreInvoked;
    private NewColumnAdapter adapter;

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.empty_View)
    TextView emptyView;

    NewColumnFragment(LabelBean bean) {
        this.bean = bean;
    }

    public static NewColumnFragment getColumnFragment(LabelBean bean) {
        return new NewColumnFragment(bean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.fragment_new_column, container, false);
        fragment = this;
        ButterKnife.bind(this, settingLayout);
        adapter = null;// 新建的列表还没有适配器，updateAdapter 为它新建；列表从第一页开始
        startNum = 0;
        initData();
        return settingLayout;
    }

    private void initData() {
        initRecyclerView();
        getTabData();
    }

    @Override
    public void Refresh() {
        super.Refresh();
        startNum = 0;
        mRecyclerView.setNoMore(false);
        getTabData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        // Pulling down does nothing here, so a reload from the top goes through Refresh instead.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 只做加载更多，所以不执行刷新方法
            }

            @Override
            public void onLoadMore() {
                wasLoadMoreInvoked = true;
                getTabData();
            }
        });
    }

    private void getTabData() {
        // With no label, no request is sent and the list is never filled.
        if (bean != null) {
            getCLArticleData();
        }
    }

    private void getCLArticleData() {
        // With startNum 15 after a first page, the next call passes start 15 and end 30.
        OkHttpUtil.get(buildArticleUrl(startNum, startNum + endNum, bean.getId()), new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The footer spinner is stopped before parsing, so it ends even when parsing
                // throws.
                if (wasLoadMoreInvoked) {
                    mRecyclerView.loadMoreComplete();
                }
                try {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Only a response that passes this check changes the list or the views;
                    // otherwise the list keeps its earlier contents.
                    if (FastJsonUtil.JsonToCheck((String) response)) {
                        List<AriticleItemBean> data = FastJsonUtil.JsonToGetAriticleItemBean((String) response);
                        if (data != null) {
                            if (!wasLoadMoreInvoked) {// 刷新时清空旧数据
                                list.clear();
                            } else if (wasLoadMoreInvoked && data.size() == 0) { // 没有更多数据了
                                mRecyclerView.setNoMore(true);
                            }
                            list.addAll(data);
                        }

                        // The next page starts after the articles held (topic cards, type 3, are
                        // not counted); a first page of 15 articles moves the offset to 15.
                        startNum = 0;
                        for (AriticleItemBean item : list) if (item.getType() != 3) startNum++;
                        // An empty list after a checked response shows the empty view in place of
                        // the list.
                        if (list.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            if (mRecyclerView != null) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (emptyView != null) {
                                emptyView.setVisibility(View.GONE);
                            }
                            updateAdapter();
                        }
                    }
                    // Clearing the flag here makes the next request that does not come from
                    // onLoadMore a replacing load.
                    wasLoadMoreInvoked = false;
                } catch (Exception e) {
                    LogTool.ex(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed load-more stops the footer and clears the flag, while a failed first or
                // refreshed load leaves the views unchanged.
                if (wasLoadMoreInvoked) {
                    wasLoadMoreInvoked = false;
                    mRecyclerView.loadMoreComplete();
                }
                LogTool.ex(e);
            }
        });
    }

    private void updateAdapter() {
        if (mRecyclerView != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            // The adapter is built once for each new list view; later pages reuse it and swap in
            // the list.
            if (adapter == null) {
                // The adapter receives this same list object, and later pages pass it again
                // through setList.
                adapter = new NewColumnAdapter(getActivity(), list, fragment);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For label 5, start 15 and end 30 this yields URL_GET_ARTICLE_DATA followed by
     * ?columns=5&s=15&n=30&openIdent= and the user's value.
     */
    private String buildArticleUrl(int start, int end, int lableId) {
        // A label id of 0 leaves out the columns filter. The user's openIdent lets the topic card
        // show whether they follow it.
        return (lableId != 0 ?
                HttpUrl.URL_GET_ARTICLE_DATA + "?columns=" + lableId + "&s=" + start + "&n=" + end :
                HttpUrl.URL_GET_ARTICLE_DATA + "?s=" + start + "&n=" + end) + "&openIdent=" + MyApp.getApp().userInfo.getOpenIdent();
    }
}
