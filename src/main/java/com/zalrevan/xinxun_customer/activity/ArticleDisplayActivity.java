/*
 * Shows one article in a WebView. setBar reads the article key and a provisional title from the
 * extras, and removes the ID extra, unless it is "0", from the app-wide systemAriticle list.
 * onCreate runs setBar and then findView, whose super call reaches initialization. initialization
 * builds the handler and passes it with the key to MyApp's HTTP helper. The handler expects
 * message 0 carrying a JSON string or HttpStringUtil.ERROR carrying text, and message 0 fills in
 * the bar title and the WebView HTML.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

public class ArticleDisplayActivity extends BaseActivity implements BarInterface {
    @Override
    public void setBar() {
        // id holds the Type extra and is the key sent with the article request; getExtras() must
        // not be null here, because this line sits outside the try.
        id = getIntent().getExtras().getString(MString.getInstence().Type);
        String title = getIntent().getExtras().getString(MString.getInstence().Title);
        try{
            // The ID extra defaults to "0", which means there is no entry to remove; any exception
            // thrown while reading or removing is swallowed, so the screen still opens.
            String sys_id = getIntent().getExtras().getString(MString.getInstence().ID,"0");
            if(!sys_id.equals("0")){
                remove(sys_id);
            }
        }catch (Exception e){
        }
        barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        // The title from the extras stays on the bar until a successful reply replaces it through
        // settitle.
        barpanel.setBar(title,"", View.GONE,null);
    }

    private void remove(String id){
        if(MyApp.getApp().systemAriticle == null || MyApp.getApp().systemAriticle.size() == 0){
            return;
        }
        // Returning right after the remove means the iterator is never advanced over the changed
        // collection; only the first matching entry is removed.
        for(String remove : MyApp.getApp().systemAriticle){
            if(remove.equals(id)){
                MyApp.getApp().systemAriticle.remove(remove);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articledisplay);
        setBar();
        findView(); // 初始化界面布局
    }
    WebView webview;
    @Override
    protected void findView() {
        super.findView();
        // super.findView has already run initialization and sent the request before this
        // assignment; the handler reads webview when message 0 is handled.
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initialization() {
        super.initialization();
        // The handler must exist before getSystemArticle passes it to the HTTP call.
        handleConferenceResult();
        getSystemArticle();
    }



    Handler handler;
    String id = "";
    private void getSystemArticle(){
        MyApp.getApp().HTTP.getSysArticleContent(handler, id);
    }

    BarGreenPanel barpanel;
    private void handleConferenceResult(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // JsonToCheck decides success; on failure, JsonToCheck_String gives the
                        // text shown in the toast.
                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            JSONObject json = JSON.parseObject((String) msg.obj);
                            JSONObject obj = (JSONObject) json.get("articleContent");
                            String words = obj.getString("contents");
                            String title = obj.getString("title");

                            // The viewport meta fixes the width and turns off zooming, and the img
                            // rule keeps every image within the page width.
                            String head = "<html><head><meta name=\"viewport\" content=\"width=320.1,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no,minimal-ui\"><style type=\"text/css\">img{max-width:100%;}</style></head><body>",
                                    end = "</body></html>";
                            String filsh = words;
                            // Relative image paths are made absolute because the page is loaded
                            // with a null base URL. For example, <img src="pic/a.jpg"> gets
                            // HeadSpeech plus "/" put in front of pic/a.jpg. If any tag already
                            // has an http src, no tag is rewritten.
                            if(!words.contains("<img src=\"http")){
                                filsh = words.replace("<img src=\"", "<img src=\""+ HttpStringUtil.HeadSpeech + "/");
                            }
                            barpanel.settitle(title);
                            webview.loadDataWithBaseURL(null, head + filsh + end,
                                    "text/html", "UTF-8", null);
                        }else{
                            // The toast is shown on MyApp.getApp().activity, the screen that
                            // BaseActivity.setActivity last registered.
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case HttpStringUtil.ERROR:
                        ToastShow.showShort(MyApp.getApp().activity, (String)msg.obj);
                        break;
                }
            }
        };
    }
}
