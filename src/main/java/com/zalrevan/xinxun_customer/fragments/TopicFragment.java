/*
 * Hosts the topic columns as swipeable pages with a matching tab strip, built from the label list
 * held by HomePageActivity. setColumn turns each label into a TopicColumnFragment and hands them
 * to a pager adapter. It also keeps the tab bar and the adapter's Refresh call in step with the
 * selected page. If the activity has no labels yet, setColumn asks the activity to fetch them and
 * builds nothing. updateColumn detaches the current pages and runs setColumn again.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.adapter.VpageriewFragmentAdaPTER;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.customui.ui_horiztilscrollview.ViewPagerIndicator;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.Util;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment implements
		View.OnClickListener {
	List<BaseFragment> fragments;
	VpageriewFragmentAdaPTER adpater;
	ViewPagerIndicator tab;
	ViewPager viewpager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View settingLayout = inflater.inflate(R.layout.fragment_topic,
				container, false);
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
	}

	@Override
	void findView(View v) {
		tab = (ViewPagerIndicator) v.findViewById(R.id.tab);
		viewpager = (ViewPager) v.findViewById(R.id.viewpager);
		
		RelativeLayout add_more_tab=(RelativeLayout) v.findViewById(R.id.add_more_tab);
		add_more_tab.setOnClickListener(this);
		
		setColumn();
		super.findView(v);
	}

	@Override
	void initialization() {

		super.initialization();
	}

	/**
	 * Casts the host to HomePageActivity, so this fragment works only inside that activity.
	 */
	public void setColumn() {
		List<LabelBean> list = ((HomePageActivity) getActivity()).labelList;
		// If the activity has not loaded its labels, getConsumerColumns(1) is called and no pages
		// are built in this call.
		if (list == null) {
			((HomePageActivity) getActivity()).getConsumerColumns(1);
		} else {
			// Replaces the first label in the activity's own list with an "all" label of id 0. The
			// list must hold at least one entry, since set(0) throws on an empty list.
			LabelBean bean = new LabelBean();
			bean.setId(0);
			bean.setTitle("全部");
			list.set(0, bean);

			// The strip is cleared and re-initialised before setParams, so it is rebuilt from the
			// current list on each call.
			tab.removeAllViews();
			tab.init();

			// The first argument is 13 dp converted to pixels for the screen's density.
			tab.setParams(Util.dip2px(getActivity(), 13), 0, list, viewpager,
					false);
			tab.setSelectTextColor(getResources().getColor(R.color.green64));

			tab.setUnSelectTextColor(getResources().getColor(R.color.grayd8));

			if (fragments == null) {
				fragments = new ArrayList<BaseFragment>();
			}
			fragments.clear();
			// One column fragment is made per label, in list order, so page i shows label i.
			for (LabelBean label : list) {
				LogTool.s("lableId = " + label.getId());
				TopicColumnFragment fragment = TopicColumnFragment.getTopicColumnFragment(label);
				fragments.add(fragment);
			}
			adpater = new VpageriewFragmentAdaPTER(
					getChildFragmentManager(), fragments);
			viewpager.setAdapter(adpater);
			// Each page change tells the adapter to refresh that page and moves the tab bar under
			// it.
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					if (viewpager != null
							&& viewpager.getAdapter() instanceof VpageriewFragmentAdaPTER) {
						((VpageriewFragmentAdaPTER) viewpager.getAdapter())
								.Refresh(position);
					}
					tab.setBar(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// The listener is not called for the page shown when the adapter is set, so page 0 is
			// refreshed and its bar placed here.
			if (fragments.size() > 0) {
				if (viewpager != null
						&& viewpager.getAdapter() instanceof VpageriewFragmentAdaPTER) {
					((VpageriewFragmentAdaPTER) viewpager.getAdapter())
							.Refresh(0);
				}
				tab.setBar(0);
			}
		}
	}

	/**
	 * Detaches each old column fragment and empties fragments before setColumn builds a new set
	 * from the activity's labels.
	 */
	public void updateColumn() {
		viewpager.removeAllViews();
		FragmentTransaction Ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		if (fragments != null) {
			int num = fragments.size();
			for (int i = 0; i < num; i++) {
				Ft.detach(fragments.get(i));
			}
			fragments.clear();
		}
		System.gc();
		setColumn();
	}

	@Override
	public void onClick(View v) {
		// Matches on the clicked view's tag cast to a String, so the add-more view must carry the
		// tag "add_more_tab" to reach the editor call.
		switch ((String) v.getTag()) {
		case "add_more_tab":
			ListenerMethod.function_totopicaleditor(3);		
			break;

		default:
			break;
		}
	}
}
