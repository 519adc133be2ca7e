package com.zalrevan.xinxun_customer.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 碎片基类：子类在 findView(View) 里找控件，最后调用 super.findView(v)，由这里接着执行 initialization()。
 * Refresh、addMore、invalidateView 由宿主（FragmentUtil、VpageriewFragmentAdaPTER、SwipeRefreshListView）调用，子类按需覆盖。
 */
public class BaseFragment extends Fragment {

    /** 传给 SwipeRefreshListView.setFragment，加载更多时回调 addMore */
    BaseFragment baseFragment = this;

    /** 子类找完控件后调用，接着初始化数据 */
    void findView(View v) {
        initialization();
    }

    /** 只找控件，不做初始化（调用者自己再调 initialization） */
    void findView() {
    }

    /** 初始化数据 */
    void initialization() {
    }

    /** 刷新 */
    public void Refresh() {
    }

    /** 加载更多 */
    public void addMore() {
    }

    /** 重绘界面 */
    public void invalidateView() {
    }
}
