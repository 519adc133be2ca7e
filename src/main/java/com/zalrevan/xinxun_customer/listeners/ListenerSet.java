/*
 * Defines the app's shared click handlers as static OnClickListener fields that views attach
 * directly. Each handler takes one of three paths. It may launch an activity through
 * IntentToActivity from the activity held in MyApp. It may pass a page title and a JSUrl field to
 * ListenerMethod.founction_ToWeb. Or it may first test whether the user's openIdent is set and
 * then either call ListenerMethod.function_login with a tag or run the matching ListenerMethod
 * feature method. All state is read from the MyApp singleton at click time, so the listeners
 * themselves hold none.
 */
package com.zalrevan.xinxun_customer.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.activity.ConsultationListActivity;
import com.zalrevan.xinxun_customer.activity.SystemActivity;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;

/**
 * Each field is created once when the class loads and may be set on any number of views. The
 * clicked View argument is never read, so behaviour depends only on app state at click time.
 */
public class ListenerSet {
    // 没有相应的功能正在加紧开发
    public static OnClickListener founction_no = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ListenerMethod
                    .founction_no();
        }
    };
    //   系统
    public static OnClickListener founction_system = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The starting activity is read from MyApp when the click happens, not when the
            // listener is created, so the launch uses whatever activity MyApp holds at that
            // moment.
            IntentToActivity.intent(MyApp.getApp().activity, SystemActivity.class);
        }
    };
    //   提问咨询提醒
    public static OnClickListener founction_msgAdvicealert = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same pattern as above; no login check is made before the consultation list is
            // launched.
            IntentToActivity.intent(MyApp.getApp().activity, ConsultationListActivity.class);
        }
    };
    //   评论
    public static OnClickListener founction_msgComment = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Web entries hand a display title and a JSUrl field to
            // ListenerMethod.founction_ToWeb, so changing the target page means changing that
            // JSUrl field, not this listener.
            ListenerMethod.founction_ToWeb("评论", JSUrl.msgComment);
        }
    };
    //   赞
    public static OnClickListener founction_msgPraised = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("赞", JSUrl.msgPraised);
        }
    };
    /**
     * 话题详情
     */
    public static OnClickListener founction_topicDetail = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("话题详情", JSUrl.topicDetail);
        }
    };
    /**
     * 提问
     */
    public static OnClickListener founction_questionAdd = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("提问", JSUrl.questionAdd);
        }
    };
    /**
     * 用户主页
     */
    public static OnClickListener founction_userhomePage = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("用户主页", JSUrl.userhomePage);
        }
    };
    //    咨询指南
    public static OnClickListener founction_guideConsult = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("咨询指南", JSUrl.guideConsult);
        }
    };
    //   推荐有奖
    public static OnClickListener founction_recommendReward = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("推荐有奖", JSUrl.recommendReward);
        }
    };
    //    我的优惠券
    public static OnClickListener founction_myCouponList = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("我的优惠券", JSUrl.myCouponList);
        }
    };
    //   我的问答
    public static OnClickListener founction_myQa = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("我的问答", JSUrl.myQa);
        }
    };
    //   我的粉丝
    public static OnClickListener founction_myFans = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike founction_myfan further down, this entry has no login check.
            ListenerMethod.founction_ToWeb("我的粉丝", JSUrl.myFans);
        }
    };
    //    我的关注
    public static OnClickListener founction_myFollow = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("我的关注", JSUrl.myFollow);
        }
    };
    //    评价咨询师
    public static OnClickListener founction_commentCounselor = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("评价咨询师", JSUrl.commentCounselor);
        }
    };
    // 咨询师点评列表
    public static OnClickListener founction_commentCounselorList = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ListenerMethod.founction_ToWeb("咨询师评价列表", JSUrl.commentCounselorList);
        }
    };

    /**
     * 返回按钮
     */
    public static OnClickListener back = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // ListenerMethod.Back receives no view or activity, so whatever it acts on comes from
            // its own state.
            ListenerMethod.Back();
        }
    };
    /**
     * 登陆按钮
     */
    public static OnClickListener function_login = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The first argument 0 and an empty tag separate this plain login from the gated
            // entries below, which pass 1 and their own tag.
            ListenerMethod.function_login(0, "");
        }
    };
    //    我的设置
    public static OnClickListener founction_myset = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Settings runs without a login check, unlike the entries that follow.
            ListenerMethod.founction_set();
        }
    };
    //    我的意见箱
    public static OnClickListener founction_myyijian = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When openIdent is missing, login is requested with 1 and the tag "myyijian";
            // otherwise the feature method runs directly. Each gated listener below repeats this
            // check with a tag equal to its own field suffix, so a new gated entry needs both a
            // tag and a ListenerMethod method.
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "myyijian");
            else
                ListenerMethod.founction_myyijian();
        }
    };
    //    我的专家
    public static OnClickListener founction_myzhuanjia = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The null test must come before length(), or a missing openIdent would throw instead
            // of leading to login.
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "myzhuanjia");
            else
                ListenerMethod.founction_myzhuanjia();
        }
    };
    //    我的粉丝
    public static OnClickListener founction_myfan = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "myfan");
            else
                ListenerMethod.founction_myfan();
        }
    };
    //    关注
    public static OnClickListener founction_mycare = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: a user whose openIdent is "" clicks here; length() is 0, so
            // function_login(1, "mycare") runs and founction_mycare is not called.
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "mycare");
            else
                ListenerMethod.founction_mycare();
        }
    };
    //    心理档案
    public static OnClickListener founction_myfile = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "myfile");
            else
                ListenerMethod.founction_myfile();
        }
    };
    //    心理健康
    public static OnClickListener founction_myhealth = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check runs on every click, so once openIdent is set, the next click reaches
            // founction_myhealth without the listener being re-created.
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "myhealth");
            else
                ListenerMethod.founction_myhealth();
        }
    };
    //     心理测试
    public static OnClickListener founction_mycourse = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "mycourse");
            else
                ListenerMethod.founction_mycourse();
        }
    };
    //    我的评价
    public static OnClickListener founction_myevaluation = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Here the tag "myevaluation" is passed on to function_login when the user is not
            // logged in.
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "myevaluation");
            else
                ListenerMethod.founction_myevaluation();
        }
    };
    //   疑惑
    public static OnClickListener founction_myquesition = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "myquesition");
            else
                ListenerMethod.founction_myquesition();
        }
    };
    //   我的消息
    public static OnClickListener founction_mymessage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // This is the last gated entry and it follows the same short-circuit order as the
            // rest.
            if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0)
                ListenerMethod.function_login(1, "mymessage");
            else
                ListenerMethod.founction_mymessage();
        }
    };
}
