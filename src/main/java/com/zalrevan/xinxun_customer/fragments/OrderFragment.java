/*
 * Hosts a tabbed order screen in which three fixed columns become both the tab labels and one
 * OrderListFragment page each. Tabs and pages are held in the same order, so a tab index, a pager
 * position and an index into fragments all point to the same column. The layout is inflated and
 * wired once and then handed back again on later onCreateView calls. Refresh and page selection
 * both pass a reload down into the child list pages.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.VpageriewFragmentAdaPTER;
import com.zalrevan.xinxun_customer.bean.ColumnBean;
import com.zalrevan.xinxun_customer.customui.ui_horiztilscrollview.ViewPagerMatchIndicator;
import com.zalrevan.xinxun_customer.utils.currency.Util;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    /**
     * Child pages in tab order; filled by setColumn and read by Refresh and the page listener.
     */
    List<BaseFragment> fragments;

    View settingLayout;
    ViewPagerMatchIndicator tab;
    ViewPager viewpager;
    VpageriewFragmentAdaPTER adpater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached layout is reused, but it must first be detached from its old parent, because
        // a view can have only one parent and adding it to the new container while still attached
        // would fail.
        if (settingLayout != null) {
            ViewGroup parent = (ViewGroup) settingLayout.getParent();
            if (parent != null) {
                parent.removeView(settingLayout);
            }
        } else {
            // Only the first creation inflates and calls findView, so the tabs, the pager and the
            // child pages are set up a single time.
            settingLayout = inflater.inflate(R.layout.fragment_order, container, false);
            findView(settingLayout);
        }
        return settingLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void Refresh() {
        super.Refresh();
        // A non-null adapter means setColumn has run and fragments is filled; only pages already
        // attached are told to reload.
        if (adpater != null) {
            for (BaseFragment fm : fragments) {
                if (fm != null) {
                    if (fm.isAdded()) {
                        fm.Refresh();
                    }
                }
            }
        }
    }

    @Override
    void findView(View v) {
        super.findView(v);

        tab = (ViewPagerMatchIndicator) v.findViewById(R.id.tab);
        viewpager = (ViewPager) v.findViewById(R.id.viewpager);

        setColumn();
    }

    private void setColumn() {
        List<ColumnBean> list = new ArrayList<>();
        list.add(new ColumnBean("未完成", 2));
        list.add(new ColumnBean("待评价", 4));
        list.add(new ColumnBean("全部", 1));
        tab.setParams(Util.dip2px(getActivity(), 12), 0, list, viewpager, true);
        tab.setSelectTextColor(getResources().getColor(R.color.green64));
        tab.setUnSelectTextColor(getResources().getColor(R.color.grayd8));

        // One list page per column, built from the same list the tabs use so that the positions
        // line up.
        fragments = new ArrayList<>();
        for (ColumnBean b : list) {
            OrderListFragment fragment = OrderListFragment.getOrderListFragment(b);
            fragments.add(fragment);
        }
        // The child fragment manager is used because the pages live inside this fragment.
        adpater = new VpageriewFragmentAdaPTER(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adpater);
        viewpager.setCurrentItem(0);
        // With three pages and a limit of 1, the pages beside the current one stay alive, so from
        // the middle tab all three are kept.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (viewpager != null) {
                    if (viewpager.getAdapter() instanceof VpageriewFragmentAdaPTER) {
                        ((VpageriewFragmentAdaPTER) viewpager.getAdapter()).Refresh(position);
                    }
                }
                // Once the adapter and the tab bar follow the new position, the selected page
                // reloads itself.
                tab.setBar(position);
                if (fragments.get(position) != null) {
                    fragments.get(position).Refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
