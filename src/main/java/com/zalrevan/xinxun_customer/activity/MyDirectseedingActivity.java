/*
 * Shows two DirectseedingFragment pages, built with 1 and 3, in a ViewPager whose position is kept
 * in step with a two-button RadioGroup; the back image finishes the activity. initialization()
 * reads the bound views, so it can only work once onCreate has set the layout.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.VpageriewFragmentAdaPTER;
import com.zalrevan.xinxun_customer.fragments.BaseFragment;
import com.zalrevan.xinxun_customer.fragments.DirectseedingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播：第一页正在直播（statusId 1），第二页直播历史（statusId 3），点列表项进入 PlayVideoActivity。
 */
public class MyDirectseedingActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rg_seeding)
    RadioGroup rgSeeding;
    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.rb_hot)
    RadioButton rbHot;
    @BindView(R.id.seeding_page)
    ViewPager seedPager;

    List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydirectseeding);
        findView();
    }

    @Override
    protected void initialization() {
        fragments = new ArrayList<BaseFragment>();
        // List order fixes the mapping both listeners below rely on: index 0 goes with rb_new,
        // index 1 with rb_hot.
        fragments.add(new DirectseedingFragment(1));
        fragments.add(new DirectseedingFragment(3));
        seedPager.setAdapter(new VpageriewFragmentAdaPTER(getSupportFragmentManager(), fragments));
        // 单选按钮和页面互相跟随
        rgSeeding.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rb_hot, including -1 from a cleared group, selects page 0.
                seedPager.setCurrentItem(checkedId == R.id.rb_hot ? 1 : 0);
            }
        });
        // A swipe checks the matching button, which fires the group listener; that asks for the
        // page already shown, and checking an already-checked button fires no change, so the two
        // listeners settle instead of looping.
        seedPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 1 ? rbHot : rbNew).setChecked(true);
            }
        });
        // Set after both listeners exist, so page 0 and rb_new agree from the start.
        rbNew.setChecked(true);
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        finish();
    }
}
