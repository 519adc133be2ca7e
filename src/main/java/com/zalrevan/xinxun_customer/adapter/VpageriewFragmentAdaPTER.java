/*
 * Serves BaseFragment pages to a ViewPager from a shared list and forwards Refresh and addMore
 * calls to one page by index. Both calls go through get(), which skips pages that are out of
 * range, null or not yet added.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrevan.xinxun_customer.fragments.BaseFragment;

import java.util.List;

/**
 * ViewPager 的碎片适配器，第 i 页就是 fragments 的第 i 个。
 */
public class VpageriewFragmentAdaPTER extends FragmentPagerAdapter {

    List<BaseFragment> fragments;

    public VpageriewFragmentAdaPTER(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 页的标记随碎片而定：换过栏目后新碎片不会被认成同一位置上的旧碎片。
     */
    @Override
    public long getItemId(int position) {
        // The id comes from the fragment instance, not the position, so the page tag follows the
        // object held at that index.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * 刷新第 i 页。还没添加到界面的页不刷新，它创建界面时会自己加载数据。
     */
    public void Refresh(int i) {
        BaseFragment f = get(i);
        if (f != null) f.Refresh();
    }

    /** 第 i 页加载更多 */
    public void addMore(int i) {
        BaseFragment f = get(i);
        if (f != null) f.addMore();
    }

    private BaseFragment get(int i) {
        // With two pages, get(2) and get(-1) return null, so Refresh(2) or addMore(-1) does
        // nothing.
        if (fragments == null || i < 0 || i >= fragments.size()) return null;
        BaseFragment f = fragments.get(i);
        // isAdded() stays false until the FragmentManager attaches the fragment.
        return f != null && f.isAdded() ? f : null;
    }
}
