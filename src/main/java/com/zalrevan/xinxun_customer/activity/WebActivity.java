/*
 * Shows one web page in a WebView with pull-to-refresh, a loading overlay with animated icons, an
 * error layer with retry, fullscreen video that follows the device's rotation, and a JavaScript
 * interface named TIO. onCreate binds the views, reads the URL and title from the intent in
 * setBar, then findView wires the refresh and scroll listeners and the upload handler.
 * initialization sets up WebSettings, the clients and the interface, then loads the URL. Public
 * methods such as LoadWeb, BACK, getInfo and setRefreshEnable post numbered messages to one
 * Handler, so their work runs on that handler's thread. Callback names kept in JSFunctionCallBack
 * under keys like "goBack", "Userinfo", "openAlbum", "LargeImage" and "Login" are read, and mostly
 * removed, in the handler, in onResume, in onBackPressed and after an upload, then run as
 * javascript: URLs.
 */
package com.zalrevan.xinxun_customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.RedPointUtil;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.bean.PathBean;
import com.zalrevan.xinxun_customer.bean.RefreshEnableBean;
import com.zalrevan.xinxun_customer.bean.UploadBean;
import com.zalrevan.xinxun_customer.customui.barstyle.BarPanel;
import com.zalrevan.xinxun_customer.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_customer.customui.ui_view.ScrollWebView;
import com.zalrevan.xinxun_customer.fragments.WebViewFragment;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.interfaces.WebAppInterface;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.LoadingAnimationUtil;
import com.zalrevan.xinxun_customer.utils.camerautil.ClipPathUtil;
import com.zalrevan.xinxun_customer.utils.currency.InputUtil;
import com.zalrevan.xinxun_customer.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_customer.utils.jsutil.WebManagerUtil;
import com.zalrevan.xinxun_customer.utils.webutil.DVDUrlCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

public class WebActivity extends BaseActivity implements BarInterface {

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
    /**
     * Made visible by onReceivedError and hidden again by startLoad; tapping it runs onClick,
     * which restarts the overlay and reloads.
     */
    @BindView(R.id.icon_error)
    SimpleDraweeView iconError;
    LoadingAnimationUtil loadingAnimationUtil;
    /**
     * Filled in onCreate from the five bound icons, in order 1 to 5, and given to
     * LoadingAnimationUtil. It must be built after ButterKnife.bind, or it would hold nulls.
     */
    SimpleDraweeView[] iconLogon;

    /**
     * Loading overlay container: startLoad shows it, and onPageFinished hides it only when the
     * error layer is gone, so a failed load keeps it on screen.
     */
    RelativeLayout bar_item;
    RelativeLayout proess_item;
    RelativeLayout proess_erroritem;
    /**
     * Its enabled state is set both by the scroll listener in findView and by setRefreshEnable
     * from the page; whichever acts last wins.
     */
    SwipeRefreshLayout ref_view;
    public ScrollWebView webview_item;

    TextView webview_no_item;

    /**
     * Empty means no page: initialization then shows webview_no_item and loads nothing. It is also
     * tested for "coursePlay.html" in onPause and onResume.
     */
    public String http = "";
    public String Title = "";

    /**
     * Created in addUploadHandler during findView; receives the HTTP result of an album upload
     * started in onActivityResult.
     */
    Handler uploadHandler;
    LoadingDialog dialog;

    /**
     * Message codes: 1 opens another web page, 2 goes back, 3 loads a URL, 4 opens the keyboard, 5
     * returns user info to the page, 6 sets pull-to-refresh on or off.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String url = (String) msg.obj;
                    ListenerMethod.founction_ToWeb("标题", url);
                    // Lets onResume call the page's refreshLoad() when this activity comes back
                    // after the page opened here.
                    wasNewActivityCreated = true;
                    break;
                case 2:
                    // A "goBack" entry with no callback is dropped before going back; one with a
                    // callback stays registered so a later onResume can run it.
                    JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("goBack");
                    if (bean != null) {
                        if (bean.getCallback() == null || bean.getCallback().length() == 0)
                            JSFunctionCallBack.getInstence().remove("goBack");
                    }
                    // onBackPressed checks the large-image state and the WebView history before it
                    // finishes the activity.
                    onBackPressed();
                    break;
                case 3:
                    String openUrl = (String) msg.obj;
                    webview_item.loadUrl(openUrl);
                    break;
                case 4:
                    InputUtil.openInput(app.activity, webview_item);
                    break;
                case 5:
                    JsFunctionBean bean5 = JSFunctionCallBack.getInstence().getFunction("Userinfo");
                    // Removed whether or not it existed, so each getInfo call answers its callback
                    // at most once.
                    JSFunctionCallBack.getInstence().remove("Userinfo");
                    if (bean5 != null) {
                        // With openIdent "a1" and customer_id 7 this builds
                        // {"openIdent":"a1","customer_id":"7"}; both values are put in as strings.
                        String json = "{";
                        json += "\"openIdent\":\"" + MyApp.getApp().userInfo.getOpenIdent() + "\"";
                        json += ",\"customer_id\":\"" + MyApp.getApp().userInfo.getCustomer_id() + "\"";
                        json += "}";
                        // For callback "cb" the URL is
                        // javascript:try{cb('{...}')}catch(e){alert(e)}, so the JSON reaches the
                        // page as one single-quoted string, and any script error shows as an
                        // alert.
                        String paygurl = "javascript:try{" + bean5.getCallback() + "('" + json + "')}catch(e){alert(e)}";
                        MyLog.I(MyApp.getLog() + paygurl);
                        webview_item.loadUrl(paygurl);
                    }
                    break;
                case 6:
                    try {
                        String code = (String) msg.obj;
                        RefreshEnableBean refreshEnableBean = FastJsonUtil.JsonToGetT(code, new TypeReference<RefreshEnableBean>() {
                        });
                        // An enable of 1 turns pull-to-refresh on and any other value turns it
                        // off. A parse failure is only logged and leaves the current state
                        // unchanged.
                        if (refreshEnableBean.getEnable() == 1)
                            ref_view.setEnabled(true);
                        else
                            ref_view.setEnabled(false);
                    } catch (Exception e) {
                        MyLog.I(MyApp.getLog() + "e==" + e.getMessage());
                    }
                    break;
            }
        }
    };
    /**
     * Set in setWebView and read by the WebViewClient's DVDUrlCache in initialization, so
     * setWebView must run before that client is built.
     */
    String appCacheDir;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a translucent window surface format before the layout is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_webopen);

        ButterKnife.bind(this);
        // Registers with the app manager, which BACK later uses to finish WebActivity instances.
        WebManagerUtil.getAppManager().addActivity(this);
        iconLogon = new SimpleDraweeView[]{iconLogon1, iconLogon2, iconLogon3, iconLogon4, iconLogon5};
        loadingAnimationUtil = new LoadingAnimationUtil(iconLogon);
        // setBar fills http and Title from the extras before findView and the later setup that
        // reads them.
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        // The starting intent must carry extras, since getExtras() is called directly; a missing
        // key falls back to an empty string.
        http = getIntent().getExtras().getString(MString.getInstence().Http, "");
        Title = getIntent().getExtras().getString(MString.getInstence().Title, "");

        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        barpanel.setBar(Title, "", View.GONE, null);
    }

    /**
     * Its single View parameter fits a layout onClick handler; it goes through onBackPressed so
     * the large-image and history rules still apply.
     */
    public void back(View v) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the course-play page is paused. WebView.onPause is looked up by reflection, and any
        // reflection failure is printed and ignored; onResume resumes the same page.
        if (http.contains("coursePlay.html")) {
            try {
                webview_item.getClass().getMethod("onPause").invoke(webview_item, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void findView() {
        bar_item = (RelativeLayout) findViewById(R.id.bar_item);
        proess_item = (RelativeLayout) findViewById(R.id.proess_item);
        proess_erroritem = (RelativeLayout) findViewById(R.id.proess_erroritem);
        webview_item = (ScrollWebView) findViewById(R.id.webview_item);
        webview_no_item = (TextView) findViewById(R.id.webview_no_item);

        ref_view = (SwipeRefreshLayout) findViewById(R.id.ref_view);
        ref_view.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright);
        // A pull reloads the page; onPageFinished or onReceivedError then stop the spinner.
        ref_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webview_item.reload();
            }
        });

        // Any scroll turns refresh off and reaching the top turns it back on, so pulling down in
        // the middle of a page scrolls instead of reloading.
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

        // Created here so the handler exists before any upload result can arrive.
        addUploadHandler();

        // The base class step runs last, after every view field here has been assigned.
        super.findView();
    }

    /**
     * code is JSON with an "enable" field; it is posted as message 6 so the view change happens on
     * the handler's thread.
     */
    public void setRefreshEnable(String code) {
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = code;
        handler.sendMessage(msg);
    }

    /**
     * While true, the back key and onBackPressed call the page's LargeImage callback instead of
     * moving through history.
     */
    private boolean wasLargeImageShowed;

    public void setLargeImageShow(String code) {
        // A "show" of 1 sets the flag; any other value, or a missing field (getIntValue gives 0),
        // clears it.
        int value = JSONObject.parseObject(code).getIntValue("show");
        LogTool.s("value = " + value);
        if (value == 1)
            wasLargeImageShowed = true;
        else
            wasLargeImageShowed = false;
    }

    @Override
    protected void initialization() {
        super.initialization();
        MyLog.I(MyApp.getLog() + "打開http页");
        // With no URL, no client, interface or settings are installed and only the placeholder
        // text is shown.
        if (http.length() == 0) {
            webview_no_item.setVisibility(View.VISIBLE);
            webview_item.setVisibility(View.GONE);
        } else {

            // The baike check comes first, so a URL matching both patterns clears only the baike
            // list.
            if (http.contains("/baiduBaikeDetail.html?id="))
                RedPointUtil.getInstence().clearbaikePointList();
            else if (http.contains("/articleDetail.html?id="))
                RedPointUtil.getInstence().clearnewsPointList();

            // Shows the overlays and starts the icon animation before loading begins.
            startLoad();

            // Must come before the WebViewClient below: its field initializer calls new
            // File(appCacheDir), and with appCacheDir still null that constructor throws
            // NullPointerException.
            setWebView();
            webview_item.setWebViewClient(new WebViewClient() {
                private DVDUrlCache dvdUrlCache =
                        new DVDUrlCache().setPath(new File(appCacheDir));

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    MyLog.I(MyApp.getLog() + "web页内加载：" + url);
                    // A page of another site opens in the browser, without the TIO bridge.
                    if (WebViewFragment.isOutside(url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    // Same-site links load in this WebView. Both branches return true, so the
                    // WebView never handles a navigation on its own.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    MyLog.I(MyApp.getLog() + "web页内加载加载完成" + url);
                    // Turns automatic image loading back on after setWebView turns it off below
                    // API 19, so images appear once the page has finished.
                    webview_item.getSettings().setLoadsImagesAutomatically(true);
                    // If onReceivedError has shown the error layer, bar_item stays visible.
                    if (proess_erroritem.getVisibility() == View.GONE) {
                        bar_item.setVisibility(View.GONE);
                    }
                    proess_item.setVisibility(View.GONE);
                    if (loadingAnimationUtil != null)
                        loadingAnimationUtil.close();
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
            });

            // This client, defined below, handles fullscreen video and the orientation changes
            // that go with it.
            webview_item.setWebChromeClient(client);

            webview_item.addJavascriptInterface(new WebAppInterface(WebActivity.this), "TIO");
            webview_item.requestFocusFromTouch();
            MyLog.I(MyApp.getLog() + "打開http页2");
            // A relative path gets the H5 prefix from checkHttpUrl before loading.
            webview_item.loadUrl(checkHttpUrl(http));
        }
    }

    public WebChromeClient client = new WebChromeClient() {
        @Override
        public View getVideoLoadingProgressView() {
            // A black, full-size frame shown while a video is loading.
            FrameLayout frameLayout = new FrameLayout(MyApp.getApp());
            frameLayout.setBackgroundResource(R.color.black);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Adds the video view over the window, then sets flag so the orientation listener
            // reacts, then starts the listener.
            showCustomView(view, callback);
            MyLog.I(MyApp.getLog() + "切换横屏");
            flag = true;
            addLister();
        }

        @Override
        public void onHideCustomView() {
            MyLog.I(MyApp.getLog() + "切换竖屏");
            hideCustomView();
            flag = false;
            if (mAlbumOrientationEventListener != null)
                mAlbumOrientationEventListener.disable();
            // Forces portrait unless portrait is already requested.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    private class AlbumOrientationEventListener extends
            OrientationEventListener {

        public AlbumOrientationEventListener(Context context) {
            super(context);
        }

        /**
         * rate is a SensorManager delay constant; addLister passes 3, the value of
         * SENSOR_DELAY_NORMAL.
         */
        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            // Nothing happens when the device is flat (ORIENTATION_UNKNOWN) or when no fullscreen
            // view is shown.
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            if (!flag)
                return;
            // determine our orientation based on sensor response
            int newOrientation = ((orientation + 45) / 90 * 90) % 360;

            // if the new orientation is different to the current orientation
            // then a
            // configuration change has occurred
            if (newOrientation != mOrientation) {
                // update the current orientation
                mOrientation = newOrientation;
                MyLog.I(MyApp.getLog() + "orientation:" + mOrientation);
                // Sensor angle 90 maps to reverse landscape, 180 to reverse portrait, 270 to
                // landscape and 0 to portrait. Each request is made only when it differs from the
                // current one.
                if (mOrientation == 90 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (mOrientation == 180 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else if (mOrientation == 270 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (mOrientation == 0 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }

    }

    /**
     * The last rounded angle. It is not reset when fullscreen ends, so after reopening at the same
     * angle nothing changes until the device turns.
     */
    int mOrientation = 0;

    /**
     * True only between onShowCustomView and onHideCustomView.
     */
    boolean flag = false;
    /**
     * Set by handler case 1 and cleared in onResume after refreshLoad() has been called.
     */
    private boolean wasNewActivityCreated;


    /**
     * The listener is created once and reused. It is enabled only if the device can report
     * orientation; otherwise the failure is just logged.
     */
    public void addLister() {
        if (mAlbumOrientationEventListener == null)
            mAlbumOrientationEventListener = new AlbumOrientationEventListener(this,
                    3);

        if (mAlbumOrientationEventListener.canDetectOrientation()) {
            mAlbumOrientationEventListener.enable();
        } else {
            Log.d("chengcj1", "Can't Detect Orientation");
        }
    }

    /**
     * One shared match-parent layout, used both for the video view inside its holder and for the
     * holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    AlbumOrientationEventListener mAlbumOrientationEventListener;

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second custom view while one is showing is turned away at once through its own
        // callback.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getWindow().getDecorView();

        // Add the custom view to its container.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // The status bar is hidden, and the callback is kept for hideCustomView to call on exit.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags(value, mask) with mask FLAG_FULLSCREEN: a value of 0 clears fullscreen, the
        // flag value sets it, and other window flags stay as they are.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * A black backdrop for fullscreen video; onTouchEvent returns true, so touches reaching it are
     * consumed and do not fall through to the views beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    // 隐藏全屏
    public void hideCustomView() {
        // Does nothing if no custom view is showing, so a repeated call has no effect.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The WebView is told the custom view is gone only after the holder is taken off the decor
        // view.
        customViewCallback.onCustomViewHidden();
        webview_item.setVisibility(View.VISIBLE);
    }


    /**
     * Reads 4096-byte chunks until read returns -1, decoding each with the platform default
     * charset; the stream is not closed here.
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
        WebSettings webSettings = webview_item.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);  //启用缓存
        webSettings.setDomStorageEnabled(true);  //设置适应Html5的一些方法
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);  //设置js能够调用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js可以直接打开窗口

        webSettings.setSupportZoom(true);  //设置可以支持缩放

        webSettings.setBuiltInZoomControls(false); //不显示缩放工具
        webSettings.setUseWideViewPort(true);  //扩大比例的缩放

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  //设置渲染优先级

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);



        // Below API 19 images start off and are turned on in onPageFinished.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // 1024 * 1024 * 50 = 52,428,800 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 50);
        // Assigned before the WebViewClient is created in initialization; mkdirs creates missing
        // parents, and its result is ignored.
        appCacheDir = ClipPathUtil.getInstance().getAPPPath() + "/cache00";
        MyLog.I(MyApp.getLog()+" appCacheDir="+appCacheDir);
        File Cache = new File(appCacheDir);
        Cache.mkdirs();
        MyLog.I(MyApp.getLog() + "设置生效" + webSettings.getCacheMode());
    }

    private String checkHttpUrl(String http) {
        // A URL containing "http", "HTTP" or "Http" anywhere, or starting with "file:", is left as
        // it is; otherwise HeadH5 is prepended, so "page/a.html" becomes HeadH5 + "page/a.html".
        if (!http.contains("http") && !http.contains("HTTP") && !http.contains("Http") && !http.startsWith("file:")) {
            MyLog.I(MyApp.getLog() + "web加载：" + HttpStringUtil.HeadH5 + http);
            http = HttpStringUtil.HeadH5 + http;
        }
        return http;
    }

    public void LoadWeb(String url) {
        // Posted as message 1, so the new page opens on the handler's thread.
        handler.sendMessage(MyMessage.getMessage(1, url));
    }

    public void openInput() {
        // Message 4 opens the soft keyboard for the WebView.
        handler.sendEmptyMessage(4);
    }

    public void BACK(String code, String callBack) {
        // With both arguments empty, the "goBack" entry is dropped before the plain back step.
        if ((callBack == null || callBack.length() == 0) &&
                (code == null || code.length() == 0))
            JSFunctionCallBack.getInstence().remove("goBack");
        if (code == null || code.length() == 0)
            handler.sendEmptyMessage(2);
        else {
            // "toHome" is matched ignoring case and finishes WebActivity instances through the app
            // manager. "toHomeOrder" first sets HomePageActivity.toorder. Any other code is passed
            // to finishActivity with the class and also drops "goBack".
            if (code.equalsIgnoreCase("toHome")) {
                WebManagerUtil.getAppManager().finishActivity(WebActivity.class);
            } else if (code.equalsIgnoreCase("toHomeOrder")) {
                HomePageActivity.toorder = true;
                WebManagerUtil.getAppManager().finishActivity(WebActivity.class);
            } else {
                WebManagerUtil.getAppManager().finishActivity(code, WebActivity.class);
                JSFunctionCallBack.getInstence().remove("goBack");
            }
        }
    }

    public void getInfo() {
        // Message 5 sends openIdent and customer_id to the page's "Userinfo" callback.
        handler.sendEmptyMessage(5);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach IntentAlbumUtils; setPhote gets the chosen image path.
        if (resultCode == Activity.RESULT_OK) {

            IntentAlbumUtils.getInstence().onActivityResult(requestCode, resultCode, data, new IntentAlbumUtils.PhoteSuccess() {
                @Override
                public void setPhote(String path) {
                    JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("openAlbum");
                    if (bean == null) {
                        ToastShow.showShort(app.activity, "操作数据丢失！");
                    } else {
                        // The "openAlbum" entry's code is parsed into the upload API and type. The
                        // entry itself is removed only when uploadHandler reports success.
                        UploadBean uploadBean = FastJsonUtil.JsonToGetJSUpload(bean.getCode());
                        if (uploadBean == null) {
                            ToastShow.showShort(app.activity, "上传链接为空！");
                        } else {
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("file", new File(path));
                            params.addBodyParameter("type", uploadBean.getType());
                            // A multipart post with "file" and "type"; the result arrives in
                            // uploadHandler as message 0 or HttpStringUtil.ERROR.
                            app.HTTP.Post(HttpStringUtil.getUrl(uploadBean.getAPI()),
                                    params, uploadHandler, app.HTTP.getCode(null));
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
        // Request code 100 reloads the page whatever resultCode was.
        switch (requestCode) {
            case 100:
                webview_item.reload();
                break;
            default:
                break;
        }
    }

    private void addUploadHandler() {
        uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The response is first checked by JsonToCheck; on failure its message is
                        // shown in the dialog.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            PathBean pathBean = FastJsonUtil.JsonToGetPath((String) msg.obj);
                            String path = pathBean.getPath();
                            success("上传成功！");
                            JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("openAlbum");
                            JSFunctionCallBack.getInstence().remove("openAlbum");
                            // With callback "onUp" and path "/img/a.jpg" the URL is
                            // javascript:try{onUp('/img/a.jpg')}catch(e){alert(e)}.
                            String paygurl = "javascript:try{" + bean.getCallback() + "('" + path + "')}catch(e){alert(e)}";
                            MyLog.I(MyApp.getLog() + paygurl);
                            webview_item.loadUrl(paygurl);
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case HttpStringUtil.ERROR:
                        error((String) msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back with history and no large image steps back inside the WebView and consumes the key;
        // anything else gets the default handling, which ends in onBackPressed for the back key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !wasLargeImageShowed && webview_item.canGoBack()) {
            webview_item.goBack(); //goBack()表示返回WebView的上一页面
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        LogTool.s("onBackPressed wasLargeImageShowed = " + wasLargeImageShowed);
        // While a large image is shown, back only runs the page's LargeImage callback with no
        // arguments. The flag stays set until the page calls setLargeImageShow again.
        if (wasLargeImageShowed) {
            JsFunctionBean functionBean = JSFunctionCallBack.getInstence().getFunction("LargeImage");
            if (functionBean != null && functionBean.getCallback() != null) {
                String pa = "javascript:try{" + functionBean.getCallback() + "()}catch(e){}";
                LogTool.s(pa);
                webview_item.loadUrl(pa);
            }
        } else {
            if (webview_item.canGoBack()) {
                webview_item.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    public void callBack(String result) {
        // result is loaded as a URL through message 3.
        handler.sendMessage(MyMessage.getMessage(3, result));
    }

    /**
     * 显示处理中对话框
     */
    private void openDialog() {
        // Created once as non-cancelable, then reused; closeDialog sets it to null, so the next
        // call builds a new one.
        if (dialog == null) {
            dialog = new LoadingDialog(this);
            dialog.setText("处理中");
            dialog.setCancelable(false);
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.setText("处理中");
            dialog.show();
        }
    }

    private void setText(String text) {
        if (dialog != null)
            dialog.setText(text);
    }

    private void success(String text) {
        // success and error behave the same: the text is shown, then the dialog closes. If no
        // dialog is showing, the text is dropped.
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

    private void closeDialog() {
        // Dismissal happens 1000 ms later, so the final text stays on screen for that second;
        // exceptions from dismiss are ignored.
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
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // clearCache(true) also removes files from disk; it runs before super.onDestroy.
        clearChache();
        // Stops sensor updates from the orientation listener.
        if (mAlbumOrientationEventListener != null)
            mAlbumOrientationEventListener.disable();
        if (loadingAnimationUtil != null)
            loadingAnimationUtil.close();
        loadingAnimationUtil = null;
        super.onDestroy();
    }

    private void clearChache() {
        webview_item.clearCache(true);
        webview_item.clearHistory();
        webview_item.clearFormData();
    }

    /**
     * Cleared after the first onResume, so refreshLoad() runs only when the activity returns to
     * the front.
     */
    boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (http.contains("coursePlay.html"))
            webview_item.onResume();
        JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("goBack");
        // A "goBack" entry whose code is not exactly "toHome" (case-sensitive here) is removed,
        // and its callback is run unless that callback is "refreshLoad".
        if (bean != null && !bean.getCode().equals("toHome")) {
            JSFunctionCallBack.getInstence().remove("goBack");
            if (bean == null)
                return;
            if (!bean.getCallback().equals("refreshLoad")) {
                String paygurl = "javascript:try{" + bean.getCallback() + "()}catch(e){}";
                MyLog.I(MyApp.getLog() + paygurl);
                webview_item.loadUrl(paygurl);
            }
        }

        if (!isFirst) {
            // Runs the page's refreshLoad() once after coming back from a page opened by handler
            // case 1, then clears the flag.
            if (wasNewActivityCreated) {
                String paygurl = "javascript:try{refreshLoad()}catch(e){}";
                MyLog.I(MyApp.getLog() + paygurl);
                webview_item.loadUrl(paygurl);
                wasNewActivityCreated = false;
            }
        }

        isFirst = false;

        // A pending "Login" entry is removed and the page reloaded.
        if (JSFunctionCallBack.getInstence().getFunction("Login") != null) {
            JSFunctionCallBack.getInstence().remove("Login");
            webview_item.reload();
        }
    }

    @OnClick(R.id.icon_error)
    public void onClick() {
        startLoad();
        webview_item.reload();
    }

    /**
     * Brings the view back to its loading state. It needs loadingAnimationUtil, which is created
     * in onCreate and set to null in onDestroy.
     */
    private void startLoad() {
        proess_erroritem.setVisibility(View.GONE);
        loadingAnimationUtil.start();
        bar_item.setVisibility(View.VISIBLE);
        proess_item.setVisibility(View.VISIBLE);
        iconError.setVisibility(View.GONE);
        webview_no_item.setVisibility(View.GONE);
        webview_item.setVisibility(View.VISIBLE);
    }
}
