/*
 * Posts a status-bar notification with sound, vibration and lights that opens the given intent
 * when tapped and clears itself, using a lazily created shared instance and a NotificationManager
 * cached on the application object.
 */
package com.zalrevan.xinxun_customer.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;

/**
 * 顶部通知栏
 */
public class NotificationUtil {
    static NotificationUtil instence;

    public static NotificationUtil getinstence() {
        if (instence == null) {
            instence = new NotificationUtil();
        }
        return instence;
    }

    /**
     * 点击通知栏后，打开对应的activity
     *
     * @param notificationIntent
     * @param title
     * @param value
     */
    public void inIt(Intent notificationIntent, String title, String value) {
        // A fixed id means each call replaces the notification already showing instead of adding
        // another.
        int notifyId = 1;
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in this
        // call's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(MyApp.getApp(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (MyApp.getApp().mNotificationManager == null) {
            MyApp.getApp().mNotificationManager = (NotificationManager) MyApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);  //实例化服务
        }

        Notification mNotification = new NotificationCompat.Builder(MyApp.getApp())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(value)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();


        MyApp.getApp().mNotificationManager.notify(notifyId, mNotification);
    }
}
