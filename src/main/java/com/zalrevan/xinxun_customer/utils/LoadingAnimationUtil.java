/*
 * Plays a five-frame loading animation by showing one SimpleDraweeView at a time, one step every
 * 200 ms. start() schedules runnable, which posts message 1 while isOpen is true. The handler
 * advances curr, swaps visibility and schedules runnable again; close() stops the loop.
 */
package com.zalrevan.xinxun_customer.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

//控制加载动画切换逻辑的
public class LoadingAnimationUtil {
    //动画背景
    SimpleDraweeView[] sim;
    //当前显示的图片
    int curr=-1;
    //动画是否开启
    boolean isOpen=true;

    /**
     * sim needs at least five elements; frame 4 is made visible before start() runs.
     */
    public LoadingAnimationUtil(SimpleDraweeView[] sim) {
        this.sim = sim;
        addHandler();
        sim[4].setVisibility(View.VISIBLE);
    }
    public void start()
    {
        isOpen=true;
        handler.postDelayed(runnable, 200);
    }
    Runnable runnable= new Runnable() {
        @Override
        public void run() {
            if(isOpen) {
                handler.sendEmptyMessage(1);
            }
        }
    };
    public void addHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1:
                        // Trace: curr goes from -1 to 0, hiding frame 4 and showing frame 0; at 4
                        // it hides frame 3, shows frame 4 and resets to -1, so the cycle repeats.
                        curr++;
                        //换图逻辑
                        if(curr==0)//第一图片
                        {
                            sim[4].setVisibility(View.GONE);
                        }
                        else
                        {
                            sim[curr-1].setVisibility(View.GONE);
                        }
                        sim[curr].setVisibility(View.VISIBLE);
                        if(curr>=4)
                        {
                            curr=-1;
                        }
                        handler.postDelayed(runnable,200);
                        break;
                    default:break;
                }
            }
        };
    }
    /**
     * This field has no initializer, so the value addHandler set in the constructor is kept.
     */
    private Handler handler;
    public void close()
    {
        isOpen=false;
        handler.removeCallbacks(runnable);
    }
}
