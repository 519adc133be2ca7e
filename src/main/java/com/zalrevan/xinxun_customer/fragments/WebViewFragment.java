/*
 * Shows a web page inside a fragment, with a five-icon loading animation, an error overlay that
 * retries on tap, and pull-to-refresh. The address and a type code come from the factory. They are
 * also stored in the arguments, so onCreateView can restore them after the system recreates the
 * fragment through the empty constructor. onCreateView binds the views, then findView wires the
 * refresh and scroll listeners and calls initialization, which either shows the empty-address text
 * or configures and loads the WebView. onResume runs JavaScript callbacks queued in the shared
 * JSFunctionCallBack store, and onDestroy clears the WebView's cache, history and form data.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.RedPointUtil;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.customui.ui_view.ScrollWebView;
import com.zalrevan.xinxun_customer.interfaces.WebAppInterface;
import com.zalrevan.xinxun_customer.utils.LoadingAnimationUtil;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;

@SuppressLint("ValidFragment")
public class WebViewFragment extends BaseFragment {

    /**
     * Page address; when it is empty, initialization shows the no-content text instead of the
     * WebView.
     */
    public String http = "";
    public String Title = "";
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
     * Filled in onCreateView from the five bound icons, in order, and handed to
     * LoadingAnimationUtil.
     */
    SimpleDraweeView[] iconLogon;
    @BindView(R.id.icon_error)
    SimpleDraweeView iconError;
    public LoadingAnimationUtil loadingAnimationUtil;
    public ScrollWebView webview_item;
    SwipeRefreshLayout ref_view;
    RelativeLayout proess_item;
    RelativeLayout proess_erroritem;
    TextView webview_no_item;
    /**
     * True until the first onResume, so the refreshLoad script is not pushed into the page on its
     * first display.
     */
    boolean isFirst = true;


    /**
     * Selects which red-point list initialization clears: 1, 2 and 3 each map to a different list,
     * and any other value clears none.
     */
    int type;
    public WebViewFragment() {
    }

    /**
     * The values are copied into the arguments Bundle as well; a fragment rebuilt through the
     * empty constructor has an empty http, which onCreateView detects and refills from that
     * Bundle.
     */
    WebViewFragment(int type, String http) {
        this.type=type;
        this.http = http;
        Bundle b = new Bundle();// 系统重建碎片时从这里取回
        b.putInt("type", type);
        b.putString("http", http);
        setArguments(b);
    }

    public static WebViewFragment getHttp(int type,String http) {
        return new WebViewFragment(type,http);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.activity_webopen2, container, false);
        // The arguments are read only when the field is empty, so values set by the constructor
        // are kept.
        if (http.length() == 0 && getArguments() != null) {
            type = getArguments().getInt("type");
            http = getArguments().getString("http", "");
        }
        ButterKnife.bind(this, settingLayout);
        // Must run after ButterKnife.bind, otherwise the array would hold nulls.
        iconLogon = new SimpleDraweeView[]{iconLogon1, iconLogon2, iconLogon3, iconLogon4, iconLogon5};
        loadingAnimationUtil = new LoadingAnimationUtil(iconLogon);
        findView(settingLayout);
        return settingLayout;
    }

    @Override
    protected void findView(View v) {
        ref_view = (SwipeRefreshLayout) v.findViewById(R.id.ref_view);
        ref_view.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright);
        // Pulling down reloads the current page; onPageFinished or onReceivedError then stop the
        // spinner.
        ref_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                webview_item.reload();
            }
        });
        proess_item = (RelativeLayout) v.findViewById(R.id.proess_item);
        proess_erroritem = (RelativeLayout) v.findViewById(R.id.proess_erroritem);
        webview_item = (ScrollWebView) v.findViewById(R.id.webview_item);
        // Pull-to-refresh is enabled only while the WebView reports it is at the top, so scrolling
        // inside the page does not start a reload partway down.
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
        webview_no_item = (TextView) v.findViewById(R.id.webview_no_item);
        // initialization relies on the views looked up above, so it runs last.
        super.findView();
        initialization();

    }

    @Override
    void initialization() {
        super.initialization();
        // Empty address: show the placeholder text and hide the WebView; no settings or clients
        // are installed.
        if (http.length() == 0) {
            webview_no_item.setVisibility(View.VISIBLE);
            webview_item.setVisibility(View.GONE);
        } else {
            // startLoad resets the overlays and starts the animation before the WebView is
            // configured.
            startLoad();
            WebSettings webSettings = webview_item.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setDatabaseEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webview_item.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            // Network images stay blocked until onPageFinished lifts the block, so text appears
            // before images download.
            webSettings.setBlockNetworkImage(true);
            webview_item.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    MyLog.I(MyApp.getLog() + "web页内加载：" + url);
                    if (isOutside(url)) {// 外站链接交给系统浏览器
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
                    webview_item.getSettings().setBlockNetworkImage(false);
                    ref_view.setRefreshing(false);
                    // The loading overlay is left visible while the error overlay is showing, so a
                    // failed load keeps both layers.
                    if (proess_erroritem.getVisibility() == View.GONE) {
                        proess_item.setVisibility(View.GONE);
                    }
                    if (loadingAnimationUtil != null)
                        loadingAnimationUtil.close();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Does not hide the loading overlay; tapping the error overlay calls onClick
                    // to retry.
                    iconError.setVisibility(View.VISIBLE);
                    proess_erroritem.setVisibility(View.VISIBLE);
                    ref_view.setRefreshing(false);
                }
            });
            webview_item.setWebChromeClient(new WebChromeClient());
            webview_item.addJavascriptInterface(new WebAppInterface(getActivity()), "TIO");
            webview_item.requestFocusFromTouch();
            // Relative paths get the HeadH5 prefix from checkHttpUrl before loading.
            webview_item.loadUrl(checkHttpUrl(http));

            switch (type){
                case 1:
                    RedPointUtil.getInstence().clearFabulousPointList();
                    break;
                case 2:
                    RedPointUtil.getInstence().clearcommentPointList();
                    break;
                case 3:
                    RedPointUtil.getInstence().clearInvitePointList();
                    break;
            }
        }
    }

    /**
     * Treats any address containing "http", "HTTP" or "Http" as absolute; otherwise it prepends
     * HttpStringUtil.HeadH5, so "news/1" becomes HeadH5 + "news/1".
     */
    private String checkHttpUrl(String http) {
        if (!(http.contains("http") || http.contains("HTTP") || http.contains("Http"))) {
            MyLog.I(MyApp.getLog() + "web加载：" + HttpStringUtil.HeadH5 + http);
            http = HttpStringUtil.HeadH5 + http;
        }
        return http;
    }

    /** http(s) 链接的主机不是本应用服务器（Head、HeadH5、HeadSpeech 的主机）时为外站 */
    public static boolean isOutside(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Non-web schemes and addresses without a host count as internal, so "page.html" or
        // "tel:123" returns false and stays in the WebView.
        if (host == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())))
            return false;
        // A host that matches the host of Head, HeadH5 or HeadSpeech, ignoring case, is internal;
        // any other http(s) host is external.
        for (String own : new String[]{HttpStringUtil.Head, HttpStringUtil.HeadH5, HttpStringUtil.HeadSpeech})
            if (host.equalsIgnoreCase(Uri.parse(own).getHost()))
                return false;
        return true;
    }

    /**
     * Puts the fragment into its loading state: error layers hidden, animation running, loading
     * overlay and WebView visible. Both initialization and the retry click use it.
     */
    public void startLoad() {
        proess_erroritem.setVisibility(View.GONE);
        loadingAnimationUtil.start();
        proess_item.setVisibility(View.VISIBLE);
        iconError.setVisibility(View.GONE);
        webview_no_item.setVisibility(View.GONE);
        webview_item.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.proess_erroritem)
    public void onClick() {
        startLoad();
        webview_item.reload();
    }

    @Override
    public void onDestroy() {
        // Clearing uses webview_item, which findView assigns; the animation is then stopped and
        // dropped, so later null checks in onPageFinished skip it.
        clearChache();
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

    @Override
    public void onResume() {
        super.onResume();
        // A goBack entry whose code is not "toHome" is removed here, and its callback name is run
        // as page JavaScript inside try/catch, so callback "updateList" becomes
        // "javascript:try{updateList()}catch(e){}". A "refreshLoad" callback is skipped because
        // refreshLoad runs below on every resume after the first. A "toHome" entry stays in the
        // store.
        JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("goBack");
        if(bean!=null){
            if(!bean.getCode().equals("toHome")){
                JSFunctionCallBack.getInstence().remove("goBack");
                if(bean==null)
                    return;
                if(!bean.getCallback().equals("refreshLoad")){
                    String paygurl = "javascript:try{" + bean.getCallback() + "()}catch(e){}";
                    MyLog.I(MyApp.getLog() + paygurl);
                    webview_item.loadUrl(paygurl);
                }
            }
        }
        // Every resume after the first asks the page to run its refreshLoad function; the
        // try/catch swallows the error if the page has none.
        if (!isFirst) {
            String paygurl = "javascript:try{" + "refreshLoad" + "()}catch(e){}";
            MyLog.I(MyApp.getLog() + paygurl);
            webview_item.loadUrl(paygurl);
        }
        isFirst = false;
        // A pending Login entry is removed and triggers a full reload of the page.
        if (JSFunctionCallBack.getInstence().getFunction("Login") != null) {
            JSFunctionCallBack.getInstence().remove("Login");
            webview_item.reload();
        }
    }
}
