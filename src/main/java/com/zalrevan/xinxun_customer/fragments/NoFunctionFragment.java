/*
 * Shows one web page inside this fragment: the address comes from JSUrl.evaluation at
 * initialization, and an empty address shows a placeholder text instead. findView wires the views,
 * a pull-to-refresh that is on only while the page is scrolled to the top, and the upload handler.
 * initialization sets up the WebView with a client that toggles the loading and error overlays and
 * serves some requests from a disk cache under appCacheDir. It also exposes WebAppInterface to the
 * page as "TIO". Page-driven work comes back through the handler (messages 1 to 5) and through
 * onActivityResult, where a picked photo is posted to an upload API. The reply to that upload
 * reaches uploadHandler, which passes the stored path to the page's "openAlbum" callback.
 * openDialog, setText, success, error and closeDialog share one loading dialog.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.RedPointUtil;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.bean.PathBean;
import com.zalrevan.xinxun_customer.bean.UploadBean;
import com.zalrevan.xinxun_customer.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_customer.customui.ui_view.ScrollWebView;
import com.zalrevan.xinxun_customer.interfaces.WebAppInterface;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.LoadingAnimationUtil;
import com.zalrevan.xinxun_customer.utils.camerautil.ClipPathUtil;
import com.zalrevan.xinxun_customer.utils.currency.InputUtil;
import com.zalrevan.xinxun_customer.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_customer.utils.webutil.DVDUrlCache;
import com.zalrevan.xinxun_customer.utils.webutil.ThreadPoolManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NoFunctionFragment extends BaseFragment {


    /**
     * These six fields are filled by NoFunctionFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView; the five logon icons become the frames of the loading animation.
     */
    @BindView(R.id.icon_logon1)
    SimpleDraweeView iconLogon1;
    @BindView(R.id.icon_logon2)
    SimpleDraweeView iconLogon2;
    @BindView(R.id.icon_logon3)
    SimpleDraweeView iconLogon3;
    @BindView(R.id.icon_logon4)
    SimpleDraweeView iconLogon4;
    @BindView(R.id.icon_logon5)
    SimpleDraweeView iconLogon5;
    @BindView(R.id.icon_error)
    SimpleDraweeView iconError;

    /**
     * Built in findView from the five bound icons, so it is only valid after ButterKnife.bind.
     */
    SimpleDraweeView[] iconLogon;
    RelativeLayout bar_item;
    RelativeLayout proess_item;
    RelativeLayout proess_erroritem;
    public ScrollWebView webview_item;
    TextView webview_no_item;
    SwipeRefreshLayout   ref_view;
    LoadingAnimationUtil loadingAnimationUtil;
    LoadingDialog dialog;
    /**
     * Page address read in initialization; an empty string means the placeholder text is shown and
     * no page is loaded.
     */
    public String http  = "";
    public String Title = "";

    boolean isFirst = true;

    /**
     * Receives the response of the photo upload started in onActivityResult through
     * MyApp.app.HTTP.Post.
     */
    Handler          uploadHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nofunction, container, false);
        // Binding must come before findView, because findView reads iconLogon1 to iconLogon5 to
        // build the animation.
        ButterKnife.bind(this, view);
        findView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void Refresh() {
        super.Refresh();
    }

    @Override
    void findView(View v) {
        iconLogon = new SimpleDraweeView[]{iconLogon1, iconLogon2, iconLogon3, iconLogon4, iconLogon5};
        loadingAnimationUtil = new LoadingAnimationUtil(iconLogon);
        bar_item = (RelativeLayout) v.findViewById(R.id.bar_item);
        proess_item = (RelativeLayout) v.findViewById(R.id.proess_item);
        proess_erroritem = (RelativeLayout) v.findViewById(R.id.proess_erroritem);


        webview_item = (ScrollWebView) v.findViewById(R.id.webview_item);


        webview_no_item = (TextView) v.findViewById(R.id.webview_no_item);


        ref_view = (SwipeRefreshLayout) v.findViewById(R.id.ref_view);
        ref_view.setColorScheme(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);
        ref_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                webview_item.reload();
            }
        });
        // Gates pull-to-refresh: only onPageTop turns it back on, so a downward swipe in the
        // middle of the page scrolls the page instead of reloading it.
        webview_item.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                ref_view.setEnabled(false);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                ref_view.setEnabled(true);
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                ref_view.setEnabled(false);
            }
        });
        addUploadHandler();
        super.findView(v);
    }

    /**
     * Case 0 carries the raw response text, and FastJsonUtil.JsonToCheck decides success. On
     * success the openAlbum entry is read and then removed, so a later upload needs a new
     * registration from the page. For example, callback cb and path a.jpg produce
     * javascript:try{cb('a.jpg')}catch(e){alert(e)}.
     */
    private void addUploadHandler(){
        uploadHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if(FastJsonUtil.JsonToCheck((String)msg.obj)) {
                            PathBean pathBean = FastJsonUtil.JsonToGetPath((String) msg.obj);
                            String path = pathBean.getPath();
                            success("上传成功！");
                            JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("openAlbum");
                            JSFunctionCallBack.getInstence().remove("openAlbum");
                            String paygurl = "javascript:try{" + bean.getCallback() + "('" + path + "')}catch(e){alert(e)}";
                            MyLog.I(MyApp.getLog() + paygurl);
                            webview_item.loadUrl(paygurl);
                        }else{
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;
                    // msg.obj holds the error text, which is shown in the dialog before it closes.
                    case HttpStringUtil.ERROR:
                        String result = (String) msg.obj;
                        error(result);
                        break;
                }
            }
        };

    }




    @Override
    protected void initialization() {
        super.initialization();
        http = JSUrl.evaluation;
        MyLog.I(MyApp.getLog() + "打開http页");
        if (http.length() == 0) {
            webview_no_item.setVisibility(View.VISIBLE);
            webview_item.setVisibility(View.GONE);
        } else {
            if(http.contains("/baiduBaikeDetail.html?id=")){
                //清除百科入口标识
                RedPointUtil.getInstence().clearbaikePointList();
            }else if(http.contains("/articleDetail.html?id=")){
                //清除资讯入口标识
                RedPointUtil.getInstence().clearnewsPointList();
            }
            // Shows the progress overlay and starts the icon animation before anything loads;
            // onPageFinished undoes this.
            startLoad();
            // Must run before the WebViewClient below is built, because it assigns appCacheDir,
            // which the client's DVDUrlCache reads when it is created.
            setWebView();
            webview_item.setWebViewClient(new WebViewClient() {
                private DVDUrlCache dvdUrlCache = new DVDUrlCache().setPath(new File(appCacheDir));
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    MyLog.I(MyApp.getLog() + "web页内加载：" + url);
                    if (WebViewFragment.isOutside(url)) {// 外站链接交给系统浏览器
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    MyLog.I(MyApp.getLog() + "web页内加载加载完成" + url);
                    webview_item.getSettings().setLoadsImagesAutomatically(true);

                    if (proess_erroritem.getVisibility() == View.GONE) {
                        bar_item.setVisibility(View.GONE);
                    }
                    proess_item.setVisibility(View.GONE);
                    if (loadingAnimationUtil != null) {
                        loadingAnimationUtil.close();
                    }
                    ref_view.setRefreshing(false);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    iconError.setVisibility(View.VISIBLE);
                    proess_erroritem.setVisibility(View.VISIBLE);
                    ref_view.setRefreshing(false);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    WebResourceResponse response = null;
                    String curDomain = request.getUrl().getHost();
                    if (curDomain == null) {
                        return response;
                    }
                    String url = request.getUrl().toString();

                    boolean isJson = false;
                    if (url.indexOf(":") > -1 && url.indexOf("?t=") > -1) {
                        //TODO 注意这里需要将一些地址列出来作为判断是否存储在磁盘
                    }
                    try {
                        String resFileName = ThreadPoolManager.getResourcesFileName(url);
                        if (resFileName != null && !"".equals(resFileName)) {
                            dvdUrlCache.register(url, ThreadPoolManager.getResourcesFileName(url),
                                    request.getRequestHeaders().get("Accept"), "UTF-8", isJson ? 60 * 1000L : 60 * 60
                                            * 1000L);
                            if (isJson) {
                                WebResourceResponse c = dvdUrlCache.load(url);
                                String d = inputStream2String(c.getData());
                                response = new WebResourceResponse("text/json", "UTF-8", new ByteArrayInputStream(d.getBytes()));
                            } else {
                                response = dvdUrlCache.load(url);
                            }
                            return response;
                        }
                    } catch (Exception e) {
                        Log.e("MtaSDK", "", e);
                    }
                    return response;
                }
            });
            // A WebChromeClient is needed for the page's alert() calls, such as the
            // catch(e){alert(e)} in the callback URLs, to show dialogs.
            webview_item.setWebChromeClient(new WebChromeClient());

            // Page scripts reach WebAppInterface as the global object TIO.
            webview_item.addJavascriptInterface(new WebAppInterface(getActivity()), "TIO");
            webview_item.requestFocusFromTouch();
            MyLog.I(MyApp.getLog() + "打開http页2");
            // Relative addresses get HttpStringUtil.HeadH5 prefixed by checkHttpUrl.
            webview_item.loadUrl(checkHttpUrl(http));
        }
    }






    /**
     * Reads in 4096-byte chunks until read returns -1. Each chunk is turned into text on its own
     * with the platform default charset.
     */
    public String inputStream2String(InputStream in) throws IOException {
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            out.append(new String(b, 0, n));
        }
        return out.toString();
    }


    private void setWebView() {
        // Enables JavaScript, DOM storage, databases and the app cache, and uses a wide viewport
        // with overview mode. It also sets a single-column layout with zoom allowed but no
        // built-in zoom controls.
        WebSettings webSettings = webview_item.getSettings();
        // 启用本地文件
        webSettings.setAllowFileAccess(true);
        // 启用JS的缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //启动数据库
        webSettings.setDatabaseEnabled(true);
        // 启用Js功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 旧版本在页面加载完成后再加载图片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                webSettings.setLoadsImagesAutomatically(true);
            } else {
                webSettings.setLoadsImagesAutomatically(false);
            }
        // 1024 * 1024 * 50 = 52,428,800 bytes, that is 50 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 50);

        // Read by the DVDUrlCache inside the WebViewClient; the directory is created here so that
        // cache has somewhere to write.
        appCacheDir = ClipPathUtil.getInstance().getAPPPath() + "/cache00";
        MyLog.I(MyApp.getLog() + " appCacheDir=" + appCacheDir);
        File Cache = new File(appCacheDir);
        Cache.mkdirs();
        MyLog.I(MyApp.getLog() + "设置生效" + webSettings.getCacheMode());
    }
    String appCacheDir;

    private String checkHttpUrl(String http) {
        if (!http.contains("http") && !http.contains("HTTP") && !http.contains("Http")) {
            MyLog.I(MyApp.getLog() + "web加载：" + HttpStringUtil.HeadH5 + http);
            http = HttpStringUtil.HeadH5 + http;
            return http;
        } else {
            return http;
        }
    }

    /**
     * A no-argument Handler uses the looper of the thread that builds the fragment, so callers can
     * post work that touches the WebView onto that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String url = (String) msg.obj;
                    // Opens the URL through ListenerMethod.founction_ToWeb with a fixed title.
                    ListenerMethod.founction_ToWeb("标题",url);
                    break;

                case 2://web方法调用--goBack
                    JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("goBack");
                    if(bean!=null&&(bean.getCallback()==null||bean.getCallback().length()==0)){
                        JSFunctionCallBack.getInstence().remove("Userinfo");
                    }
                    // The boolean result is ignored here: the page goes back only if the WebView
                    // has history.
                    onBackPressed();
                    break;
                case 3://web方法调用
                    webview_item.loadUrl((String) msg.obj);
                    break;
                case 4:
                    // Opens the soft keyboard for the WebView.
                    InputUtil.openInput(MyApp.app.activity, webview_item);
                    break;
                case 5://web方法调用--userinfo
                    // The entry is removed before use, so a repeated message without a new
                    // registration does nothing. The JSON is joined as plain strings; for example,
                    // openIdent o1 and customer_id 7 give {"openIdent":"o1","customer_id":"7"}
                    // inside single quotes.
                    JsFunctionBean bean1 = JSFunctionCallBack.getInstence().getFunction("Userinfo");
                    JSFunctionCallBack.getInstence().remove("Userinfo");
                    if(bean1!=null) {
                        String json = "{";
                        json += "\"openIdent\":\"" + MyApp.getApp().userInfo.getOpenIdent() + "\"";
                        json += ",\"customer_id\":\"" + MyApp.getApp().userInfo.getCustomer_id() + "\"";
                        json += "}";
                        String paygurl = "javascript:try{" + bean1.getCallback() + "('" + json + "')}catch(e){alert(e)}";
                        MyLog.I(MyApp.getLog() + paygurl);
                        webview_item.loadUrl(paygurl);
                    }
                    break;
            }
        }
    };

    /**
     * Posts through the handler so this can be called from any thread.
     */
    public void LoadWeb(String url) {
        handler.sendMessage(MyMessage.getMessage(1,url));
    }

    public void openInput(){
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            IntentAlbumUtils.getInstence().onActivityResult(requestCode,resultCode,data, new IntentAlbumUtils.PhoteSuccess() {
                @Override
                public void setPhote(String pathFile) {
                    JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("openAlbum");
                    if (bean == null) {
                        ToastShow.showShort(MyApp.app.activity, "操作数据丢失！");
                    } else {
                        UploadBean uploadBean = FastJsonUtil.JsonToGetJSUpload(bean.getCode());
                        if (uploadBean == null) {
                            ToastShow.showShort(MyApp.app.activity, "上传链接为空！");
                        } else {
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("file", new File(pathFile));
                            params.addBodyParameter("type", uploadBean.getType());
                            MyApp.app.HTTP.Post(HttpStringUtil.getUrl(uploadBean.getAPI()), params, uploadHandler, MyApp.app.HTTP.getCode(null));
                            openDialog();
                            setText("正在上传图片");

                        }
                    }
                }

                @Override
                public void setFile(File file) {

                }
            });
        }
        switch (requestCode) {
            case 100:
                webview_item.reload();
                break;
        }
    }

    /**
     * Returns false when the WebView took the back press by going back in its history, and true
     * when it has no history, so the caller may leave.
     */
    public boolean onBackPressed() {
        if (webview_item.canGoBack()) {
            webview_item.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy while the WebView is still attached; clearCache(true) also
        // removes the WebView's disk cache.
        clearChache();
        if (loadingAnimationUtil != null) {
            loadingAnimationUtil.close();
        }
        loadingAnimationUtil = null;
        super.onDestroy();
    }

    private void clearChache() {
        // Clears only the WebView's own cache, history and form data; the cache00 directory used
        // by DVDUrlCache is left alone.
        webview_item.clearCache(true);
        webview_item.clearHistory();
        webview_item.clearFormData();
    }


    @OnClick(R.id.proess_erroritem)
    public void onClick() {
        startLoad();
        webview_item.reload();
    }

    /**
     * Requires loadingAnimationUtil, so it can only run after findView and before onDestroy sets
     * that field to null.
     */
    private void startLoad(){
        proess_erroritem.setVisibility(View.GONE);
        loadingAnimationUtil.start();

        bar_item.setVisibility(View.VISIBLE);
        proess_item.setVisibility(View.VISIBLE);
        iconError.setVisibility(View.GONE);
        webview_no_item.setVisibility(View.GONE);
        webview_item.setVisibility(View.VISIBLE);
    }

    private void openDialog() {
        // The dialog is created once and reused while it exists; setCancelable(false) is applied
        // only when it is created.
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity());
            dialog.setText("处理中");
            dialog.setCancelable(false);
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.setText("处理中");
            dialog.show();
        }
    }

    private void setText(String text) {
        if (dialog != null) {
            dialog.setText(text);
        }
    }

    private void success(String text) {
        // If no dialog is showing, the message is dropped.
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(text);
            closeDialog();
        }
    }

    private void error(String text) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(text);
            closeDialog();
        }
    }

    // 延迟一秒关闭，让提示文字可见
    private void closeDialog() {
        // Setting dialog to null after dismissing means the next openDialog builds a fresh dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (Exception e) {
                    }
                }
            }
        }, 1000L);
    }

}
