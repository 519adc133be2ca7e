/*
 * Builds the fixed row lists that fill the app's list screens: the personal menu, the profile edit
 * form, the message centre, the login form and the registration form. Each static method builds a
 * new ArrayList on every call. Values that vary are read from shared app state at call time:
 * red-point counts from RedPointUtil, profile fields from MyApp.getApp().userInfo and saved login
 * values through ShardPreferencesTool. A list therefore has to be rebuilt to pick up later
 * changes.
 */
package com.zalrevan.xinxun_customer.utils;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.RedPointUtil;
import com.zalrevan.xinxun_customer.beanlistitem.LoginItemBean;
import com.zalrevan.xinxun_customer.beanlistitem.MyFraItemBean;
import com.zalrevan.xinxun_customer.beanlistitem.UserInfoEditItemBean;
import com.zalrevan.xinxun_customer.listeners.ListenerSet;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;

import java.util.ArrayList;
import java.util.List;

//创建列表数据的方法类
public class DataUtil {


    //********************************************  Fragment item  ********************************************************************************************************************************************
    public static List<MyFraItemBean> getMyFraItemData(){
        // Fourteen entries in three groups: eleven rows plus three null markers between groups, so
        // the adapter that shows this list must accept null items. Only the message row gets a
        // nonzero third argument, the total from RedPointUtil.getAllPoint(); every other row
        // passes 0.
        List<MyFraItemBean> list=new ArrayList<>();
        list.add(new MyFraItemBean("我的消息", R.mipmap.ic_mymessage, RedPointUtil.getInstence().getAllPoint(), ListenerSet.founction_mymessage));
        list.add(new MyFraItemBean("我的问答", R.mipmap.ic_myquesition, 0,ListenerSet.founction_myquesition));
        list.add(null);
        list.add(new MyFraItemBean("我的测评", R.mipmap.ic_myevaluation, 0,ListenerSet.founction_myevaluation));
        list.add(new MyFraItemBean("我的课程", R.mipmap.ic_mycourse, 0,ListenerSet.founction_mycourse));
        list.add(new MyFraItemBean("健康档案", R.mipmap.ic_myhealth, 0,ListenerSet.founction_myhealth));
        list.add(null);
        list.add(new MyFraItemBean("我的收藏", R.mipmap.ic_myfile, 0,ListenerSet.founction_myfile));
        list.add(new MyFraItemBean("我的关注", R.mipmap.ic_mycare, 0,ListenerSet.founction_mycare));
        list.add(new MyFraItemBean("我的粉丝", R.mipmap.ic_myfan, 0,ListenerSet.founction_myfan));
        list.add(null);
        list.add(new MyFraItemBean("我的入驻", R.mipmap.ic_myzhuanjia, 0, ListenerSet.founction_myzhuanjia));
        list.add(new MyFraItemBean("我的反馈", R.mipmap.ic_myyijian, 0,ListenerSet.founction_myyijian));
        list.add(new MyFraItemBean("我的设置", R.mipmap.ic_myset, 0,ListenerSet.founction_myset));
        return list;
    }

    //********************************************  MyUserInfoFragment item  ********************************************************************************************************************************************
    public static List<UserInfoEditItemBean> getUserInfoEditItemBeanData() {
        // MyApp.getApp().userInfo must be non-null here, since four getters are called on it. The
        // fourth argument is 1 for the avatar row, 2 for name, sex and birthday, and 3 for the
        // intro row; the fifth is 1 only for sex and birthday.
        List<UserInfoEditItemBean> list=new ArrayList<>();
        list.add(new UserInfoEditItemBean("头像", "avater", MyApp.getApp().userInfo.getAvatar(), 1, 0));
        list.add(new UserInfoEditItemBean("姓名", "name",MyApp.getApp().userInfo.getNickname(), 2, 0));
        // Concatenating with "" turns the value from getSex() into text, whatever its type.
        list.add(new UserInfoEditItemBean("性别", "sex", MyApp.getApp().userInfo.getSex()+"", 2, 1));
        list.add(new UserInfoEditItemBean("生日", "birth", MyApp.getApp().userInfo.getBirthday(), 2, 1));
        list.add(new UserInfoEditItemBean("简介", "insert", "", 3, 0));
        return list;
    }

    //********************************************  MyNewsFragment item  ********************************************************************************************************************************************
    public static List<MyFraItemBean> getMyNewsItemData() {
        // Each row's third argument is read from RedPointUtil at call time: the system-notice
        // total and the advisory-reminder count.
        List<MyFraItemBean> list=new ArrayList<>();
        list.add(new MyFraItemBean("系统通知", R.mipmap.ic_bsystem, RedPointUtil.getInstence().getAllSystem(), ListenerSet.founction_system));
        list.add(new MyFraItemBean("咨询提醒", R.mipmap.ic_bzixun, RedPointUtil.getInstence().getAdvisoryReminderPointNum(), ListenerSet.founction_msgAdvicealert));
        return list;
    }
    public static List<LoginItemBean> getLoginItemBean(){
        List<LoginItemBean> list=new ArrayList<>();
        // Both fields are prefilled from values stored under the MString username and userpwd
        // keys, read with MyApp.getApp().activity as context and "" as the last argument.
        list.add(new LoginItemBean("手机号", R.mipmap.ic_phone,"phone",
                ShardPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().username,"")));
        list.add(new LoginItemBean("密码", R.mipmap.ic_psd,"psw", ShardPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().userpwd,"")));
        return list;
    }
    public static List<LoginItemBean> getRegistItemBean(){
        List<LoginItemBean> list=new ArrayList<>();
        list.add(new LoginItemBean("手机号", R.mipmap.ic_phone,"phone", ""));
        list.add(new LoginItemBean("验证码", R.mipmap.ic_logincode,"code", ""));
        list.add(new LoginItemBean("密码", R.mipmap.ic_psd,"psw", ""));
        return list;
    }

}
