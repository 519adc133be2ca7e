/*
 * Sends GET and form POST requests through one shared OkHttpClient and reports back on the main
 * thread. Both entry points log the URL and hand a Request to enqueue. Its OkHttp callback runs on
 * a background thread and reads the body as a string. It then posts either onSuccess with that
 * string or onFailure with the exception through the main-looper Handler.
 */
package com.zalrevan.xinxun_customer.utils.httputil;

import android.os.Handler;
import android.os.Looper;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 请求：get、表单 post；回复的文字在主线程交给 ResultCallback
 */
public class OkHttpUtil {

    /**
     * Every call shares one client so connections and threads are pooled; connect and read each
     * time out after 10 seconds.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so every ResultCallback method runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static abstract class ResultCallback {
        public abstract void onSuccess(Object response);

        public abstract void onFailure(Exception e);
    }

    /**
     * 表单参数
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static void get(String url, ResultCallback callback) {
        MyLog.I(MyApp.getLog() + url);
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public static void post(String url, ResultCallback callback, List<Param> params) {
        MyLog.I(MyApp.getLog() + url);
        FormBody.Builder body = new FormBody.Builder();
        // Params with a null value are skipped, and a null list sends an empty form.
        if (params != null)
            for (Param p : params)
                if (p.value != null)
                    body.add(p.key, p.value);
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx responses become an IOException so they reach onFailure the same way
                    // network errors do.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    // The body is read here, off the main thread, because string() blocks while
                    // downloading.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, e);
                } finally {
                    // Closing in finally releases the connection whether the body was read or an
                    // error was thrown.
                    response.close();
                }
            }
        });
    }

    private static void fail(final ResultCallback callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
