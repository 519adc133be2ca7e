/*
 * Hosts a three-tab message centre (notifications, likes, comments) in a ViewPager and serves the
 * pages shown in its two WebViewFragment tabs. Opening the screen copies the red-dot counts into
 * the tab labels and then clears them. The public methods LoadWeb, openInput, BACK, callBack and
 * getInfo post messages to handler, which acts on whichever web tab is current through getWebview.
 * A photo picked from the album is uploaded over HTTP. uploadHandler receives the reply, passes
 * the returned path to the page's stored openAlbum callback, and closes the loading dialog.
 */
package com.zalrevan.xinxun_customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.RedPointUtil;
import com.zalrevan.xinxun_customer.adapter.VpageriewFragmentAdaPTER;
import com.zalrevan.xinxun_customer.bean.ColumnBean;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.bean.PathBean;
import com.zalrevan.xinxun_customer.bean.UploadBean;
import com.zalrevan.xinxun_customer.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_customer.customui.ui_horiztilscrollview.ViewPagerMatchIndicator;
import com.zalrevan.xinxun_customer.fragments.BaseFragment;
import com.zalrevan.xinxun_customer.fragments.SystemListFragment;
import com.zalrevan.xinxun_customer.fragments.WebViewFragment;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.currency.InputUtil;
import com.zalrevan.xinxun_customer.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.currency.Util;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_customer.utils.jsutil.WebManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemActivity extends BaseActivity implements BarInterface {


    /**
     * Loading dialog for uploads. It is set back to null after dismissal, so the next openDialog
     * builds a fresh one.
     */
    LoadingDialog dialog;
    ViewPagerMatchIndicator tab;
    @BindView(R.id.bar_back)
    RelativeLayout barBack;
    ViewPager viewpager;
    /**
     * Order matches the tab columns: index 0 is SystemListFragment, 1 is fabulous, 2 is comment.
     * getWebview depends on this order.
     */
    List<BaseFragment> fragments;
    VpageriewFragmentAdaPTER adpater;
    /**
     * Kept so that getWebview can reach their webview_item and onDestroy can tear them down. The
     * next field is the comment tab.
     */
    WebViewFragment fabulous;
    WebViewFragment comment;
    /**
     * Receives the upload reply posted by app.HTTP. It is created in findView, before any upload
     * can start.
     */
    Handler uploadHandler;

    @Override
    public void setBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        tab = (ViewPagerMatchIndicator) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        //初始化handler
        addUploadHandler();
        load();
        super.findView();
    }


    /**
     * 加载FragemntS
     */
    private void load() {
        // Counts are read before the clear calls below, so the tab labels show the unread numbers
        // present when the screen opened.
        List<ColumnBean> list = new ArrayList<ColumnBean>();
        list.add(new ColumnBean(0, "通知", RedPointUtil.getInstence().getSystemPointNum()));
        list.add(new ColumnBean(1, "赞", RedPointUtil.getInstence().getFabulousPointNum()));
        list.add(new ColumnBean(2, "评论", RedPointUtil.getInstence().getCommentPointNum()));
        // Four lists are cleared here, including the invite list, which has no tab on this screen.
        RedPointUtil.getInstence().clearSystemPoint();
        RedPointUtil.getInstence().clearFabulousPointList();
        RedPointUtil.getInstence().clearcommentPointList();
        RedPointUtil.getInstence().clearInvitePointList();


        //设置tab
        tab.setParams(Util.dip2px(this, 20.0F), 0, list, viewpager, true);
        tab.setSelectTextColor(getResources().getColor(R.color.green64));
        tab.setUnSelectTextColor(getResources().getColor(R.color.grayd8));

        // The list is reused if it already exists. It is cleared before refilling so a repeated
        // load does not stack duplicate pages.
        if (fragments == null) {
            fragments = new ArrayList<BaseFragment>();
        }

        // The ids 1 and 2 passed here match the tab positions of these fragments.
        fabulous = WebViewFragment.getHttp(1, JSUrl.msgPraised);
        comment = WebViewFragment.getHttp(2, JSUrl.msgComment);
        fragments.clear();
        fragments.add(new SystemListFragment());
        fragments.add(fabulous);
        fragments.add(comment);

        adpater = new VpageriewFragmentAdaPTER(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adpater);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                if (viewpager != null && viewpager.getAdapter() instanceof VpageriewFragmentAdaPTER)
                    ((VpageriewFragmentAdaPTER) viewpager.getAdapter()).Refresh(arg0);
                tab.setBar(arg0);
            }
        });

        // Jumps to a starting tab only when all three pages are in the adapter.
        if (viewpager != null && viewpager.getAdapter() instanceof VpageriewFragmentAdaPTER
                && viewpager.getAdapter().getCount() >= 3) {
            int index = 0;
            try {
                // The starting tab comes from the intent's Type extra; for example, 2 opens the
                // comments tab. Missing extras throw, and the catch leaves index at 0.
                index = getIntent().getExtras().getInt(MString.getInstence().Type, 0);
            } catch (Exception e) {
            }

            ((VpageriewFragmentAdaPTER) viewpager.getAdapter()).Refresh(index);
            tab.setBar(index);
            viewpager.setCurrentItem(index);
        }//滑动到具体坐标
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a photo path comes back, it looks up the stored openAlbum call and parses its code
        // into an UploadBean. It then posts the file and the type to that bean's API and shows the
        // dialog. The openAlbum entry is not removed here; uploadHandler removes it after a
        // successful reply.
        IntentAlbumUtils.getInstence().onActivityResult(requestCode, resultCode, data, new IntentAlbumUtils.PhoteSuccess() {
            @Override
            public void setPhote(String path) {
                JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("openAlbum");
                if(bean == null){
                    ToastShow.showShort(app.activity,"操作数据丢失！");
                }else{
                    UploadBean uploadBean = FastJsonUtil.JsonToGetJSUpload(bean.getCode());
                    if (uploadBean == null) {
                        ToastShow.showShort(app.activity, "上传链接为空！");
                    } else {
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("file", new File(path));
                        params.addBodyParameter("type", uploadBean.getType());
                        // The reply arrives on uploadHandler, as what 0 on success or
                        // HttpStringUtil.ERROR on failure.
                        app.HTTP.Post(HttpStringUtil.getUrl(uploadBean.getAPI()), params, uploadHandler, app.HTTP.getCode(null));
                        openDialog();
                        setText("正在上传图片");
                    }
                }
            }

            @Override
            public void setFile(File file) {

            }
        });
        // Request code 100 reloads the web tab that is currently shown.
        switch (requestCode) {
            case 100:
                if(getWebview() != null)getWebview().reload();
                break;
        }
    }

    /**
     * 获得Webview
     */
    private WebView getWebview() {
        try {
            if(viewpager.getCurrentItem() == 1){
                return fabulous.webview_item;
            }else if(viewpager.getCurrentItem() == 2){
                return comment.webview_item;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 加载url
     */
    private static final int URL = 1;

    /**
     * Routes through handler so the web screen is opened on the thread that created handler; the
     * page title is fixed.
     */
    public void LoadWeb(String url) {
        handler.sendMessage(MyMessage.getMessage(URL, url));
    }

    /** *********************************************** js操作 *************************************************/

    /**
     * 打开键盘
     */
    private static final int INPUT = 4;
    /**
     * 返回上个界面
     */
    private static final int BACK = 2;
    /**
     * 回调
     */
    private static final int CALLBACK = 3;
    /**
     * 获取用户信息
     */
    private static final int USERINFO = 5;

    /**
     * Created while the activity is constructed, so its messages run on the activity's thread. The
     * what codes URL, BACK, CALLBACK, INPUT and USERINFO are 1 to 5, all distinct.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case URL:
                    String url = (String) msg.obj;
                    ListenerMethod.founction_ToWeb("标题", url);
                    break;
                case INPUT:
                    InputUtil.openInput(app.activity, getWebview());
                    break;
                case BACK:
                    JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("goBack");
                    // The stored goBack call is dropped only when it has no callback; an entry
                    // that has a callback stays registered.
                    if (bean != null && (bean.getCallback() == null || bean.getCallback().length() == 0)){
                        JSFunctionCallBack.getInstence().remove("goBack");
                    }
                    onBackPressed();
                    break;
                case CALLBACK:
                    if(getWebview() != null)
                        getWebview().loadUrl((String) msg.obj);
                    break;
                case USERINFO:
                    JsFunctionBean infoBean = JSFunctionCallBack.getInstence().getFunction("Userinfo");
                    // The Userinfo entry is removed whether or not it was found, so each request
                    // is answered at most once.
                    JSFunctionCallBack.getInstence().remove("Userinfo");
                    if (infoBean != null) {
                        // Builds, for example, {"openIdent":"abc","customer_id":"12"} by string
                        // joining.
                        String json = "{";
                        json += "\"" + "openIdent" + "\":\"" + MyApp.getApp().userInfo.getOpenIdent()
                                + "\"";
                        json += ",\"" + "customer_id" + "\":\"" + MyApp.getApp().userInfo.getCustomer_id()
                                + "\"";
                        json += "}";
                        // With callback f this becomes
                        // javascript:try{f('{...}')}catch(e){alert(e)}, so a script error shows as
                        // an alert instead of failing silently.
                        String paygurl = "javascript:try{" + infoBean.getCallback() + "('" + json
                                + "')}catch(e){alert(e)}";
                        MyLog.I(MyApp.getLog() + paygurl);
                        if(getWebview() != null)
                            getWebview().loadUrl(paygurl);
                    }
                    break;
            }
        }
    };

    /**
     * 打开键盘
     */
    public void openInput() {
        handler.sendEmptyMessage(INPUT);
    }


    /**
     * 返回切换到底部Tab或其他界面
     */
    public void BACK(String code, String callBack) {
        // With both arguments empty, the goBack entry is removed. With a non-empty code, "toHome"
        // finishes WebActivity, "toHomeOrder" also sets HomePageActivity.toorder, and any other
        // code is passed to finishActivity with WebActivity.class and goBack is removed. An empty
        // code only posts BACK.
        if ((callBack == null || callBack.length() == 0) && (code == null || code.length() == 0)){
            JSFunctionCallBack.getInstence().remove("goBack");
        }

        if (code != null && code.length() != 0)
            if (code.equalsIgnoreCase("toHome")) {//跳转回首页
                WebManagerUtil.getAppManager().finishActivity(WebActivity.class);
            } else if (code.equalsIgnoreCase("toHomeOrder")) {//跳转回首页
                HomePageActivity.toorder = true;
                WebManagerUtil.getAppManager().finishActivity(WebActivity.class);
            } else {//Url网址
                //跳转至相关界面
                WebManagerUtil.getAppManager().finishActivity(code, WebActivity.class);
                JSFunctionCallBack.getInstence().remove("goBack");
            }
        else handler.sendEmptyMessage(BACK);
    }

    /**
     * 上传事件用
     */
    private void addUploadHandler() {
        // Case 0 is an HTTP reply; JsonToCheck decides whether it reports success. On success, the
        // path is handed to the openAlbum callback and that entry is removed. Otherwise, the error
        // text from the reply is shown in the dialog.
        uploadHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 0:
                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            PathBean pathBean = FastJsonUtil.JsonToGetPath((String) msg.obj);
                            String path = pathBean.getPath();
                            success("上传成功！");
                            JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("openAlbum");
                            JSFunctionCallBack.getInstence().remove("openAlbum");
                            String paygurl = "javascript:try{" + bean.getCallback() + "('" + path
                                    + "')}catch(e){alert(e)}";
                            MyLog.I(MyApp.getLog() + paygurl);
                            if(getWebview() != null)
                                getWebview().loadUrl(paygurl);
                        }else{
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;
                    // Transport failure: msg.obj carries the text that is shown in the dialog.
                    case HttpStringUtil.ERROR:
                        error((String) msg.obj);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * The bar back button closes the screen at once and skips WebView history, unlike back(View).
     */
    @OnClick(R.id.bar_back)
    public void onClick() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the current web tab's history. It closes the
        // screen only when there is nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebview() != null && getWebview().canGoBack()) {
            if(getWebview() != null)
            getWebview().goBack();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (getWebview() != null && getWebview().canGoBack()) {
            if(getWebview() != null)
            getWebview().goBack();
        } else super.onBackPressed();
    }


    /**
     * 回调
     */
    public void callBack(String result) {
        handler.sendMessage(MyMessage.getMessage(CALLBACK, result));
    }


    /**
     * 获取当前用户信息
     */
    public void getInfo() {
        handler.sendEmptyMessage(USERINFO);
    }

    /**
     * 返回
     */
    public void back(View v) {
        onBackPressed();
    }


    /**
     * Reuses an existing dialog that is not showing. The non-cancelable setting is applied only
     * when the dialog is created.
     */
    private void openDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
            dialog.setText("处理中");
            dialog.setCancelable(false);
            dialog.show();
        } else {
            if (!dialog.isShowing()) {
                dialog.setText("处理中");
                dialog.show();
            }
        }
    }

    private void setText(String text) {
        if (dialog != null)
            dialog.setText(text);
    }

    /**
     * Acts only on a visible dialog: it shows the text, then schedules the close. The next method,
     * error, does the same.
     */
    private void success(String text) {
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
        // The 1000 ms delay leaves the final message readable before dismissal. Setting dialog to
        // null makes openDialog build a new one next time.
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

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    @Override
    protected void onDestroy() {
        // Calls onDestroy on each web fragment that is still added before the activity's own
        // teardown.
        if (comment != null && comment.isAdded()) {
            comment.onDestroy();
        }

        if (fabulous != null && fabulous.isAdded()) {
            fabulous.onDestroy();
        }
        super.onDestroy();
    }
}
