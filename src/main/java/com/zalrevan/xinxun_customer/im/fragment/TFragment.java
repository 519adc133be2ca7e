package com.zalrevan.xinxun_customer.im.fragment;

import android.support.v4.app.Fragment;

/**
 * IM 界面 Fragment 的基类
 */
public abstract class TFragment extends Fragment {
}
