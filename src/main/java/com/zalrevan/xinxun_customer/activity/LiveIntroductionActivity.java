/*
 * Shows the live-room details screen by inflating activity_live_introduction; it does nothing
 * else.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;

import com.zalrevan.xinxun_customer.R;

/**
 * 直播间详情
 */
public class LiveIntroductionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_introduction);
    }
}
