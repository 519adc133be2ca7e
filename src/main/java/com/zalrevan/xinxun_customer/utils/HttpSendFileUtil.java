/*
 * Uploads one local image file and reports the result. start() wraps the file at the given path as
 * the "file" parameter, shows a loading indicator and passes the request to MyApp's uploadAvatar
 * with an internal handler. That handler turns the reply into a success or error on the indicator.
 * Only on success does it forward the returned path to the caller's statusHandler.
 */
package com.zalrevan.xinxun_customer.utils;

import android.os.Handler;
import android.os.Message;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.bean.PathBean;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.ParamsUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.io.File;

//上传图片文件
public class HttpSendFileUtil {
    String path;
    String type;
    Handler statusHandler;
    LoadingUtil loadingUtil;

    public HttpSendFileUtil(String f, String type,Handler statusHandler) {
        this.path = f;
        this.type = type;
        this.statusHandler=statusHandler;
    }

    public void start() {
        ParamsUtil paramsUtil = new ParamsUtil();
        paramsUtil.addParams("file",new File(path));
        loadingUtil = new LoadingUtil(MyApp.getApp().activity);
        loadingUtil.start("正在上传图片");
        MyApp.getApp().HTTP.uploadAvatar(handler, paramsUtil.getParams());
    }

    /**
     * Built with new Handler() during construction, so it is bound to the Looper of the
     * constructing thread, which must have one; loadingUtil is set in start(), which must run
     * before any reply arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        PathBean pathBean = FastJsonUtil.JsonToGetPath((String) msg.obj);
                        String p = pathBean.getPath();
                        loadingUtil.success("上传成功！");
                        statusHandler.sendMessage(MyMessage.getMessage(1,p));
                    } else {
                        loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
                case HttpStringUtil.ERROR:
                    loadingUtil.error((String)msg.obj);
                    break;
            }
        }
    };
}
