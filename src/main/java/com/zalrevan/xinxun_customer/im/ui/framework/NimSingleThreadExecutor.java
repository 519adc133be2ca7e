/*
 * Runs work on one shared background thread, one job at a time in submission order, through a
 * lazily created process-wide instance. A NimTask's runInBackground result is handed to
 * onCompleted by posting to a main-looper Handler, so onCompleted runs on the UI thread after the
 * background part finishes. Plain Runnables get no callback.
 */
package com.zalrevan.xinxun_customer.im.ui.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 自定义单线程的异步任务处理类
 * 类似AsyncTask, 维护当前任务
 */
public class NimSingleThreadExecutor {

    private static NimSingleThreadExecutor instance;

    private Handler uiHander = new Handler(Looper.getMainLooper());

    private Executor executor;

    public interface NimTask<T> {
        T runInBackground();

        /**
         * 必须在UI线程中执行
         *
         * @param t
         */
        void onCompleted(T t);

    }

    private NimSingleThreadExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public synchronized static NimSingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new NimSingleThreadExecutor();
        }
        return instance;
    }

    /**
     * Wraps the task so its background result is carried back to the main thread.
     */
    public <T> void execute(NimTask<T> task) {
        if (executor != null) {
            executor.execute(new NimRunnable<T>(task));
        }
    }

    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    private class NimRunnable<T> implements Runnable {
        private NimTask<T> task;

        public NimRunnable(NimTask<T> task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Captured as final so the posted Runnable can read it; onCompleted runs later on the
            // main thread, not inline.
            final T t = task.runInBackground();
            if (uiHander != null) {
                uiHander.post(new Runnable() {

                    @Override
                    public void run() {
                        task.onCompleted(t);
                    }
                });
            }
        }
    }

}
