/*
 * Stand-in for xUtils' HttpUtils (not the real library): GET and POST requests and file
 * downloads handed on to OkHttp; every callback runs on the main looper. No response cache is
 * kept, so every cache expiry behaves as 0. A request that gets no response fails with code 0
 * (its message says "timed out" for a timeout); an HTTP error status fails with that status.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");
    private int soTimeout = 15000;

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    /**
     * Returns nothing in this stub, where xUtils' send returns an HttpHandler that can cancel the
     * request, and it accepts only String callbacks.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, new RequestParams(), callBack);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        Request.Builder request = new Request.Builder().url(url);
        if (method == HttpRequest.HttpMethod.POST) request.post(params.toBody());
        start(request.build(), callBack, new Body<String>() {
            @Override
            public String read(Response response) throws IOException {
                return response.body().string();
            }
        });
    }

    /**
     * Downloads url into target. autoResume: an existing partial file is continued with a Range
     * request (started again when the server answers 200). autoRename: the file is renamed to the
     * name in the reply's Content-Disposition, when it gives one.
     */
    public void download(String url, final String target, final boolean autoResume,
                         final boolean autoRename, RequestCallBack<File> callBack) {
        final File file = new File(target);
        Request.Builder request = new Request.Builder().url(url);
        if (autoResume && file.length() > 0) request.header("Range", "bytes=" + file.length() + "-");
        start(request.build(), callBack, new Body<File>() {
            @Override
            public File read(Response response) throws IOException {
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file, response.code() == 206)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                String disposition = response.header("Content-Disposition");
                Matcher m = disposition == null ? null : FILE_NAME.matcher(disposition);
                if (autoRename && m != null && m.find()) {
                    File renamed = new File(file.getParentFile(), new File(m.group(1)).getName());
                    if (file.renameTo(renamed)) return renamed;
                }
                return file;
            }
        });
    }

    private interface Body<T> {
        T read(Response response) throws IOException;
    }

    private <T> void start(Request request, final RequestCallBack<T> callBack, final Body<T> body) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                // The callback's onLoading progress is never called in this stub, unlike xUtils,
                // which reports progress while a body is transferred.
                callBack.onStart();
            }
        });
        OkHttpClient client = CLIENT.newBuilder().readTimeout(soTimeout, TimeUnit.MILLISECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = e instanceof SocketTimeoutException
                        ? "connection timed out: " + e.getMessage() : String.valueOf(e.getMessage());
                fail(main, callBack, new HttpException(0, msg, e), msg);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        String msg = response.code() + " " + response.message();
                        fail(main, callBack, new HttpException(response.code(), msg, null), msg);
                        return;
                    }
                    final ResponseInfo<T> info = new ResponseInfo<>(body.read(response));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void fail(Handler main, final RequestCallBack<T> callBack,
                                 final HttpException error, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
