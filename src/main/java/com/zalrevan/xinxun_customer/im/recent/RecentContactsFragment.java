package com.zalrevan.xinxun_customer.im.recent;

import com.zalrevan.xinxun_customer.im.fragment.TFragment;

/**
 * 最近联系人列表
 */
public class RecentContactsFragment extends TFragment {
}
