package com.zalrevan.xinxun_customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听网络状态变化的广播接收者
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApp.getApp().checkNetWorkConnect();
    }

}
