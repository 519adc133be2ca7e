/*
 * Sends GET and POST requests and file downloads through one shared xUtils HttpUtils object, and
 * reports request results to the caller's Android Handler. Get and Post add the user's openIdent
 * from MyApp, to the query string or to the body. They then set a zero cache expiry and a 10 s
 * socket timeout on the shared object and send. The callback passes the response to successed or
 * the error to Failure, and both post a message built by MyMessage. Because the timeouts live on
 * the shared object, each call overwrites the settings of the call before it. The shared HttpUtils
 * is only created in getInsence, so getInsence must run before any request method.
 */
package com.zalrevan.xinxun_customer.utils.httputil;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.bean.UserInfo;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;

import java.io.File;

public class HttpRootUtil {
    public static boolean dowloadFlag = true;
    /**
     * Created on the first getInsence call and returned by every later one.
     */
    static HttpRootUtil instence;
    private static HttpUtils http;
    /**
     * Set back to true after each Get or Post response, success or failure; the onStart callbacks
     * read it.
     */
    public boolean isLoad = true;

    /**
     * Both static fields are filled only when null, so repeated calls return the same object and
     * keep the HttpUtils settings already applied.
     */
    public static HttpRootUtil getInsence() {
        if (instence == null) {
            instence = new HttpRootUtil();
        }
        if (http == null) {
            http = new HttpUtils();
        }
        return instence;
    }


    /**
     * openIdent is appended only when the user has one. "/info" becomes "/info?openIdent=abc" and
     * "/list?page=1" becomes "/list?page=1&openIdent=abc", while a URL with "?" but no "=" is sent
     * unchanged.
     */
    public void Get(String url, final Handler hander, final int i, final String... save) {
        if (MyApp.getApp().userInfo.getOpenIdent() != null) {
            if (!url.contains("?")) {
                url += "?openIdent=" + MyApp.getApp().userInfo.getOpenIdent();
            } else if (url.contains("?") && url.contains("=")) {
                url += "&openIdent=" + MyApp.getApp().userInfo.getOpenIdent();
            }
        }
        // A zero expiry keeps xUtils from answering this GET from its response cache.
        http.configCurrentHttpCacheExpiry(0 * 1000);
        // The 10 000 ms socket timeout stays on the shared object for later requests until another
        // call changes it.
        http.configSoTimeout(10000);
        MyLog.I(MyApp.getLog() + url);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        if (isLoad && i != HttpStringUtil.SUCCESSED2 && i != HttpStringUtil
                                .SUCCESSED3) {
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        successed(hander, i, responseInfo, save);
                        isLoad = true;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Failure(hander, error, msg, i);
                        isLoad = true;
                    }
                }
        );
    }

    /**
     * post http传输
     *
     * @param url
     * @param params
     */
    public void Post(String url, RequestParams params, final Handler hander, final int i, final
    String... save) {
        MyLog.I(MyApp.getLog() + url);
        http.configCurrentHttpCacheExpiry(0 * 1000);
        http.configSoTimeout(10000);
        // Creates an empty UserInfo when none is loaded, so userInfo itself is never null in the
        // check below.
        if (MyApp.getApp().userInfo == null) {
            MyApp.getApp().userInfo = new UserInfo();
        }
        // A null or empty openIdent adds nothing; otherwise it goes into the caller's params as
        // body field "openIdent".
        if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo
                .getOpenIdent().length() > 0) {
            params.addBodyParameter("openIdent", MyApp.getApp().userInfo.getOpenIdent());
            MyLog.I(MyApp.getLog() + "openIdent=***");
        }
        http.send(HttpRequest.HttpMethod.POST, url,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        if (isLoad) {
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        successed(hander, i, responseInfo, save);
                        isLoad = true;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Failure(hander, error, msg, i);
                        isLoad = true;
                    }
                }
        );
    }


    /**
     * The file is saved at newPath + name + end; for example "/dl/" + "app" + ".apk" gives
     * "/dl/app.apk".
     */
    public void download(String path, String newPath, String name, final String end, final
    Handler... uphandler) {
        File file = new File(newPath + name);
        if (file.exists()) {

        }
        http.configCurrentHttpCacheExpiry(0 * 1000);
        // Downloads get 60 s instead of the 10 s used by Get and Post, and the value stays on the
        // shared object for the next request.
        http.configSoTimeout(60000);
        http.download(path, newPath + name + end,
                true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        MyLog.I(MyApp.appName + "正在连接");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                    }
                }
        );
    }


    /*
    无后缀下载
     */

    public void download(String path, String newPath, final Handler... uphandler) {
        // Requests the file only when nothing exists at newPath; an existing file, even a partial
        // one, means no request is sent.
        File file = new File(newPath);
        if (file.exists()) {

        } else {
            http.configCurrentHttpCacheExpiry(0 * 1000);
            http.configSoTimeout(60000);
            // Here newPath is the complete target path, and no suffix is added.
            http.download(path, newPath,
                    true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                    true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                    new RequestCallBack<File>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                        }
                    }
            );
        }
    }

    /**
     * Matches on raw text, so "E10003" or the not-logged-in marker anywhere in the body counts.
     * Login starts only when the current fragment tag is neither "1" nor "2"; for example, a
     * marked body with currtag "3" calls function_login(0, ""). The body is still sent to handler
     * under code i in every case.
     */
    private void successed(Handler handler, int i, ResponseInfo<String> responseInfo, String...
            save) {
        if ((responseInfo.result.contains("E10003") || responseInfo.result.contains("未登录")) &&
                !FragmentUtil.getIntence(MyApp.getApp().activity).currtag.equals
                        ("1") && !FragmentUtil.getIntence(MyApp.getApp()
                .activity).currtag.equals("2")) {
            ListenerMethod.function_login(0, "");
        }
        handler.sendMessage(MyMessage.getMessage(i, responseInfo.result));
        MyLog.I(MyApp.getLog() + "\nresponseInfo=" + responseInfo.result);
    }

    /**
     * Every branch reports under HttpStringUtil.ERROR, not the caller's i, so callers see all
     * failures under that single code.
     */
    private void Failure(Handler handler, HttpException error, String msg, int i) {
        MyLog.I(MyApp.getLog() + " 错误代码：" + error.getExceptionCode());
        MyLog.I(MyApp.getLog() + "\n错误=" + error);
        MyLog.I(MyApp.getLog() + "\n错误=" + msg);
        switch (error.getExceptionCode()) {
            // A code of 0 holds no HTTP status. If msg contains "timed out", the timeout text is
            // sent; otherwise MyApp's NetWorkConnect flag picks the server-failure text when set
            // and the no-network text when not.
            case 0:
                if (msg.contains("timed out")) {
                    handler.sendMessage(MyMessage.getMessage(HttpStringUtil.ERROR, "请求超时！"));

                } else if (MyApp.getApp().NetWorkConnect) {
                    handler.sendMessage(MyMessage.getMessage(HttpStringUtil.ERROR, "服务器连接失败！"));
                } else {
                    handler.sendMessage(MyMessage.getMessage(HttpStringUtil.ERROR, "当前无网络，请检查您的网络设置！"));
                }
                break;
            // Any other code, such as 404 or 500, passes xUtils' own msg through as is.
            default:
                handler.sendMessage(MyMessage.getMessage(HttpStringUtil.ERROR, msg));
        }
    }
}
