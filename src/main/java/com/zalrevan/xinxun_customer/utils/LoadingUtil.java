/*
 * Manages one LoadingDialog for an activity: start shows it, success with text or error swaps in
 * result text and closes it a second later through the shared close task, and closeDialogNow
 * dismisses it at once. The dialog is created on show and set to null on close, so the next show
 * builds a fresh one. The Handler is bound to the looper of the thread that creates this object.
 */
package com.zalrevan.xinxun_customer.utils;

import android.app.Activity;
import android.os.Handler;

import com.zalrevan.xinxun_customer.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;

/**
 * 请求时的加载提示框：start 显示，success/error 显示结果文字后稍等关闭，closeDialogNow 立即关闭
 */
public class LoadingUtil {
    static final int SHOWTIME = 1000;//结果文字显示的时间

    Activity activity;
    LoadingDialog dialog;
    Handler handler = new Handler();
    Runnable close = new Runnable() {
        @Override
        public void run() {
            closeDialogNow();
        }
    };

    public LoadingUtil(Activity activity) {
        this.activity = activity;
    }

    public void start(String text) {
        // Cancels any pending close so the timer from the previous result cannot cut the new
        // request short.
        handler.removeCallbacks(close);
        show(text);
    }

    public void setText(String text) {
        if (dialog != null)
            dialog.setText(text);
    }

    public void success() {
        closeDialogNow();
    }

    public void success(String text) {
        closeLater(text);
    }

    public void error(String text) {
        closeLater(text);
    }

    /**
     * 显示成功文字，关闭后结束当前页面
     */
    public void successFinish(String text) {
        show(text);
        handler.removeCallbacks(close);
        // This runnable is separate from close, so removeCallbacks(close) in start or
        // closeDialogNow leaves it pending; it still closes the dialog and finishes the activity
        // after SHOWTIME.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDialogNow();
                activity.finish();
            }
        }, SHOWTIME);
    }

    public void closeDialogNow() {
        handler.removeCallbacks(close);
        if (dialog != null) {
            // A failing dismiss is logged, and the field is cleared either way.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogTool.ex(e);
            }
            dialog = null;
        }
    }

    public void dismissDialog() {
        closeDialogNow();
    }

    private void closeLater(String text) {
        show(text);
        handler.removeCallbacks(close);
        handler.postDelayed(close, SHOWTIME);
    }

    private void show(String text) {
        // No dialog is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing())
            return;
        if (dialog == null)
            dialog = new LoadingDialog(activity, text);
        dialog.setText(text);
        if (!dialog.isShowing())
            dialog.show();
    }
}
