/*
 * Keeps an ordered list of open activities, newest last, in a lazily created single instance. Each
 * operation first drops activities that are already finishing. It then adds an activity, finishes
 * every activity of one class, or finishes activities of one class from the newest down. That last
 * walk stops at the first one whose intent extra under MString's Http key contains the given code.
 */
package com.zalrevan.xinxun_customer.utils.jsutil;

import android.app.Activity;

import com.zalrevan.xinxun_customer.utils.currency.MString;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的网页界面，用于 goBack 时一次关闭多个
 */
public class WebManagerUtil {

    static WebManagerUtil instance;
    private List<Activity> activityStack = new ArrayList<>();

    public static WebManagerUtil getAppManager() {
        if (instance == null)
            instance = new WebManagerUtil();
        return instance;
    }

    public void addActivity(Activity activity) {
        clean();
        activityStack.add(activity);
    }

    //关闭该类的所有界面
    public void finishActivity(Class<?> cls) {
        clean();
        // Iterates over a copy so that removing from the list inside the loop does not break the
        // iteration.
        for (Activity a : new ArrayList<>(activityStack)) {
            if (a.getClass().equals(cls)) {
                a.finish();
                activityStack.remove(a);
            }
        }
    }

    /**
     * 从最上层起关闭该类的界面，直到打开 url 含 code 的那个界面（它保留）
     */
    public void finishActivity(String code, Class<?> cls) {
        clean();
        // Walks from the end so that removing index i leaves the unvisited lower indices
        // unchanged. Activities of other classes are skipped, not stopped at.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity a = activityStack.get(i);
            if (!a.getClass().equals(cls))
                continue;
            String http = a.getIntent().getStringExtra(MString.getInstence().Http);
            // Example: with A(url x) below B(url y), both of cls, code x finishes B and stops at
            // A, leaving A open. With no match, every cls activity is finished.
            if (http != null && http.contains(code))
                return;
            a.finish();
            activityStack.remove(i);
        }
    }

    public void finishAllActivity() {
        for (Activity a : activityStack)
            a.finish();
        activityStack.clear();
    }

    //去掉已经结束的界面
    private void clean() {
        for (Activity a : new ArrayList<>(activityStack))
            if (a.isFinishing())
                activityStack.remove(a);
    }
}
