/*
 * Places phone calls and checks phone number format.
 */
package com.zalrevan.xinxun_customer.utils;

import android.content.Intent;
import android.net.Uri;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;

//拨打电话方法类
public class PhoneUtil {
    public static void Call(String phonenum) {
        if(phonenum==null||phonenum.length()==0)
        {
            ToastShow.showShort(MyApp.getApp().activity,"电话号码有误！");
            return;
        }
        // ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phonenum);
        intent.setData(data);
        MyApp.getApp().activity.startActivity(intent);
    }

    //手机号格式验证：1开头的11位数字
    public static boolean isMobileNO(String mobiles) {
        // matches tests the whole string: "12345678901" passes, while a ten-digit string or one
        // starting with "+" fails.
        return mobiles != null && mobiles.matches("1\\d{10}");
    }
}
