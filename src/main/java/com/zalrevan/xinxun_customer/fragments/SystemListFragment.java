/*
 * Shows a paged list of messages that is read once from a locally stored JSON file, with no
 * network access. findView loads the whole stored list into alllist, and getNews then copies one
 * window of it into list, which the adapter displays. Pull-to-refresh, later resumes and load-more
 * all go through getNews. getNews posts its request code to handler, which turns it into an update
 * message, so updateAdapter runs on a later pass of the handler's looper. startNum is shared by
 * all these paths and is reset to 0 before every full reload.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.MsgBeanAdapter;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.bean.MsgListBean;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemListFragment extends BaseFragment {
	SwipeRefreshListView column_linear;
	MsgBeanAdapter adapter;
	List<MsgListBean> list;
	List<MsgListBean> alllist;

	/**
	 * startNum is the index in alllist where the next page begins; endNum is the page size, not an
	 * end index.
	 */
	int startNum = 0;
	int endNum = 15;
	/**
	 * Stays true until the first onResume, which skips loading because findView has just loaded
	 * the first page.
	 */
	boolean isfist = true;

	LabelBean bean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View settingLayout = inflater.inflate(R.layout.fragment_systemlist,
				container, false);
		findView(settingLayout);
		return settingLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Later resumes reload the first page from the alllist already held in memory; the file is
		// not read again.
		if (!isfist) {
			startNum = 0;
			getNews(0);
		}

		isfist = false;
	}

	@Override
	public void Refresh() {
		super.Refresh();
	}

	@Override
	public void addMore() {
		super.addMore();
		// Code 100 makes getNews append the next page instead of clearing list first.
		getNews(100);
	}

	@Override
	void findView(View v) {
		column_linear = (SwipeRefreshListView) v
				.findViewById(R.id.column_linear);
		adapter = null;// 新建的列表还没有适配器，updateAdapter 为它新建
		column_linear
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						startNum = 0;
						getNews(0);
					}
				});

		column_linear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		// Null when nothing is stored under this key; getNews then replaces it with an empty list.
		alllist = getList("redsystemfile");
		getNews(0);
		super.findView(v);
	}

	/**
	 * Builds the adapter on the first call for a new list view, and afterwards hands it the same
	 * list and redraws. In both cases it stops the refresh spinner and removes the footer view.
	 */
	private void updateAdapter() {
		if (column_linear != null) {
			if (list == null) {
				list = new ArrayList<MsgListBean>();
			}
			if (adapter == null) {
				adapter = new MsgBeanAdapter(getActivity(), list);
				column_linear.setAdapter(adapter);
				column_linear.setFragment(baseFragment);
				column_linear.setCanScroll(true);
			} else {
				adapter.setList(list);
				column_linear.update();
			}
			column_linear.setRefreshing(false);
			column_linear.removeFooterView();
		}
	}

	/**
	 * The handler is a field initialised at construction, so it already exists when findView calls
	 * getNews.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 手动刷新
				handler.sendEmptyMessage(1);
				break;
			case 100:// 上拉加载
				handler.sendEmptyMessage(1);
				break;
			case 1:// 更新
				if (list == null) {
					list = new ArrayList<MsgListBean>();
				}
				updateAdapter();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Window example: with startNum 15 and endNum 15, indices 15 to 29 are copied, and the loop
	 * breaks when num + 1 reaches 30. Code 0 clears list first, and any other code appends.
	 */
	private void getNews(int what) {
		if (list == null) {
			list = new ArrayList<MsgListBean>();
		}
		int start = list.size();
		if (alllist != null && alllist.size() > 0) {
			if (what == 0) {
				list.clear();
			}
			for (int num = 0; num < alllist.size(); num++) {
				if (num >= startNum) {
					list.add(alllist.get(num));
				}
				if (num + 1 >= (startNum + endNum)) {
					break;
				}
			}
		}else {
			if (alllist ==null) {
				alllist=new ArrayList<MsgListBean>();
			} 
			if (list ==null) {
				list=new ArrayList<MsgListBean>();
			}
		}
		// If a load-more adds nothing, the stored list is used up. A reload that finds nothing
		// shows no message.
		if (list.size() == start && what != 0) {
			ToastShow.showShort(getActivity(), "没有数据了！");
		}
		// startNum advances even when nothing was added.
		startNum = startNum + endNum;
		handler.sendEmptyMessage(what);
	}

	/**
	 * Returns null when the stored text is empty, and otherwise returns the list parsed from it.
	 */
	private List<MsgListBean> getList(String key) {
		List<MsgListBean> list = null;
		String s = MyApp.getApp().FILE.ReadFileData(key);
		if (!StringUtil.isEmpty(s)) {
			list = FastJsonUtil.JsonToGetMsgListBean(s);
		}
		return list;
	}

}
