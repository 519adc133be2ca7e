/*
 * Pages through a fixed list of prebuilt Views: each page adds its View to the ViewPager when
 * created and removes it when destroyed, and the View itself serves as the page key.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器，每页一个现成的 View。
 */
public class WelcomePagerAdapter extends PagerAdapter {

    private List<View> views;

    public WelcomePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is read directly.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the very View it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
