/*
 * Splash screen that checks for an update and then routes the user on, driven by a Handler message
 * chain. onCreate posts 1, which starts the update check and gives it this handler and the code 2.
 * Case 2 only raises isIntent. Routing through code 3 happens in onResume, so it waits for the
 * next resume once isIntent is set.
 */
package com.zalrevan.xinxun_customer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.activity.GuidePageActivity;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.bean.UserInfo;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.selfupdate.UpdateUtil;

public class MainActivity extends BaseActivity   {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
        addHandler();
        handler.sendEmptyMessage( 1 );
    }

    void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage( msg );
                switch (msg.what) {
                    case 1:
                        //检查更新
                       UpdateUtil.getInstence().checkUpdate( handler, 2 );
                        break;
                    case 2:
                        isIntent = true;
                        break;
                    case 3:
                        // If an update was started, the screen closes and does not navigate
                        // anywhere.
                        if ( MyApp.getApp().wasUpdateInvoked ) {
                            finish();
                        } else {

                            // 已保存登录信息时恢复用户数据
                            if (ShardPreferencesTool.getshare(getApplicationContext(), "userinfo_login", "").length() > 0) {
                                UserInfo info = FastJsonUtil.JsonToLoginData(ShardPreferencesTool.getshare(getApplicationContext(), "userinfo_login", ""));
                                MyApp.getApp().userInfo.setInfo( info );

                                // Called after setInfo because setAlias builds the alias from
                                // userInfo's customer id.
                                MyApp.getApp().setAlias();
                            }
                            //判断是否进入引导页
                            if (!ShardPreferencesTool.getshare(MainActivity.this, "wasGuidePageInvoked", false)) {
                                IntentToActivity.intentFinish( app.activity, GuidePageActivity.class );
                            } else {
                                IntentToActivity.intentFinish( app.activity, HomePageActivity.class );
                            }

                        }
                        break;
                }
            }
        };
    }

    /**
     * Stays false until message 2 arrives, so resumes before then do not navigate.
     */
    boolean isIntent = false;
    @Override
    protected void onResume() {
        super.onResume();
        if(isIntent) {
            handler.sendEmptyMessage( 3 );
        }
    }

    @Override
    protected void onDestroy() {
        // UpdateUtil is told first, before the activity is torn down.
        UpdateUtil.getInstence().onDestory();
        super.onDestroy();
    }
}
