/*
 * Daily sign-in screen. It shows an animated loading image and sends a sign-in request through
 * app.HTTP.signIn, whose reply arrives on the handler. On success it marks the shared MyApp user
 * info as signed, adds the reply's score to it, and opens the sign dialog with this handler and
 * the code 1. A message with what 1 finishes the activity. The request is sent from onCreate and
 * again on each later onResume.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.utils.DialogUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.WebManagerUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

/**
 * 签到 Activity
 */
public class SignActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.image_pross)
    SimpleDraweeView imagePross;
    /**
     * Set in addHandler, which findView calls before sign(), so the request always has a handler
     * to reply to.
     */
    private Handler handler;
    /**
     * True until the first onResume that follows onCreate. That resume skips sign() because
     * findView has already sent the request.
     */
    boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        WebManagerUtil.getAppManager().addActivity(this);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        ((BarGreenPanel) findViewById(R.id.barpanel)).setBar("每日签到", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        addHandler();
        Uri uri = Uri.parse("res://"
                + this.getPackageName()
                + "/" + R.mipmap.ic_signloading);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build();
        imagePross.setController(controller);
        sign();
        super.findView();
    }

    @Override
    protected void onResume() {
        if (!isFirstIn) {
            sign();
        }
        isFirstIn = false;
        super.onResume();
    }

    /**
     * 签到
     */
    private void sign() {
        app.HTTP.signIn(handler);
    }

    /**
     * 添加handler
     */
    private void addHandler() {
        // A Handler built with no looper uses the current thread's looper, here the UI thread, so
        // handleMessage can touch views and finish().
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://签到
                        // JsonToCheck decides whether the reply counts as success. Otherwise the
                        // text from JsonToCheck_String is shown as a toast.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // The reply must carry score, since the Integer is unboxed to int.
                            // Example: a stored score of 20 and a reply score of 5 leave 25.
                            int score = JSON.parseObject((String) msg.obj).getInteger("score");
                            MyApp.getApp().userInfo.setIs_sign(1);
                            MyApp.getApp().userInfo.setScore(MyApp.getApp().userInfo.getScore() + score);
                            DialogUtil.getInstence().openSignDialog(handler, 1, score);
                        } else ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));

                        break;
                    case 1:
                        finish();
                        break;
                    case HttpStringUtil.ERROR:
                        // Messages with what HttpStringUtil.ERROR carry a text in obj, which is
                        // shown as it is.
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }


}
