/*
 * Shows one topic column as a paged list fetched from the server for the label given at
 * construction. onRefresh and addMore both call refreshingList. It asks the app's HTTP helper for
 * endNum items starting at startNum, and names listHandler as the reply target along with the
 * request code. The reply comes back on listHandler under that code: 0 replaces the list and 100
 * appends to it, and both then post 1 to build or update the adapter. An error code only stops the
 * spinner and shows the text. listHandler must exist before the first request, so findView creates
 * it before calling onRefresh.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.ColumnAdapter;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.bean.TopicItemBean;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TopicColumnFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {
	private SwipeRefreshListView column_linear;
	private List<TopicItemBean> list;
	private ColumnAdapter adapter;
	private TopicColumnFragment fragment;

	/**
	 * startNum is the server offset of the next page, set to the number of items held after each
	 * accepted reply; endNum is the page size.
	 */
	private int startNum = 0;
	private int endNum = 15;

	private LabelBean bean;

	/**
	 * The only constructor takes the label, so instances are made through getTopicColumnFragment.
	 */
	TopicColumnFragment(LabelBean bean) {
		this.bean = bean;
	}

	public static TopicColumnFragment getTopicColumnFragment(LabelBean bean) {
		return new TopicColumnFragment(bean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View settingLayout = inflater.inflate(R.layout.fragment_topiccolumn,
				container, false);
		findView(settingLayout);
		// Read by the adapter built in case 1, which runs from a later handler message after this
		// method has returned.
		fragment = this;
		return settingLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogTool.s("onResume bean.getId = " + bean.getId());
	}

	@Override
	public void Refresh() {
		LogTool.s("Refresh bean.getId = " + bean.getId());
		super.Refresh();
	}

	@Override
	public void invalidateView() {
		super.invalidateView();
	}

	@Override
	void findView(View v) {
		column_linear = (SwipeRefreshListView) v
				.findViewById(R.id.column_linear);
		column_linear.setOnRefreshListener(this);
		adapter = null;// 新建的列表还没有适配器，回复到来时（case 1）为它新建
		// This call must come before onRefresh, which passes listHandler to the HTTP call.
		addGetListDataHandler();
		onRefresh();
		super.findView(v);
	}

	@Override
	public void onRefresh() {
		startNum = 0;
		if (column_linear != null) {
			column_linear.setIsAddMore(false);
		}
		refreshingList(0);
	}

	@Override
	public void addMore() {
		super.addMore();
		// Calls that come too soon after the last one, as judged by CheckClickTime, are dropped
		// with a toast and send no request.
		if (!CheckClickTime.getInstence().check()) {
			ToastShow.showShort(getActivity(), "不要频繁操作！");
			return;
		}
		// Set here and cleared again in onRefresh.
		column_linear.setIsAddMore(true);
		refreshingList(100);
	}

	private void refreshingList(int what) {
		if (list == null) {
			list = new ArrayList<TopicItemBean>();
		}
		LogTool.s("refreshingList bean.getId() = " + bean.getId());
		// bean.getId() selects the column, and what comes back as msg.what on listHandler.
		MyApp.getApp().HTTP.getTopicList(listHandler, bean.getId(), startNum,
				endNum, what);
	}

	private Handler listHandler;

	private void addGetListDataHandler() {
		listHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// The list is cleared before the reply is checked. A rejected refresh therefore
				// leaves an empty list on screen once case 1 runs.
				case 0:
					if (list == null) {
						list = new ArrayList<TopicItemBean>();
					} else {
						list.clear();
					}
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						List<TopicItemBean> beanList = FastJsonUtil
								.JsonToGetTopicItemBean((String) msg.obj);
						if (beanList != null && beanList.size() > 0) {
							list.addAll(beanList);
						}
						// Example: a refresh that returns 15 items sets startNum to 15, so the
						// next load-more asks from offset 15.
						startNum = list.size();
					} else {
						ToastShow.showShort(MyApp.getApp().activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					listHandler.sendEmptyMessage(1);
					break;
				// Only stops the spinner. The list and startNum are kept, so the same page can be
				// requested again.
				case HttpStringUtil.ERROR:// 下啦加载get异常
					column_linear.setRefreshing(false);
					ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
					break;
				case 100:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						List<TopicItemBean> beanList = FastJsonUtil
								.JsonToGetTopicItemBean((String) msg.obj);
						if (beanList != null && beanList.size() > 0) {
							// list is non-null here because refreshingList creates it before any
							// request.
							list.addAll(beanList);
						} else {
							ToastShow.showShort(getActivity(), "没有数据了！");
						}
						// After 15 more items arrive, startNum goes from 15 to 30; an empty page
						// leaves it unchanged.
						startNum = list.size();
					} else {
						ToastShow.showShort(MyApp.getApp().activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					listHandler.sendEmptyMessage(1);
					break;
				// The adapter is built on the first pass for each new list view. Later passes hand
				// it the same list and redraw.
				case 1:
					if (list == null) {
						list = new ArrayList<TopicItemBean>();
					}
					if (adapter == null) {
						adapter = new ColumnAdapter(getActivity(), list,
								fragment);
						column_linear.setAdapter(adapter);
						column_linear.setFragment(baseFragment);
						column_linear.setCanScroll(true);
					} else {
						adapter.setList(list);
						column_linear.update();
					}
					column_linear.setRefreshing(false);
					column_linear.removeFooterView();
					break;
				default:
					break;
				}
			}
		};
	}

}
