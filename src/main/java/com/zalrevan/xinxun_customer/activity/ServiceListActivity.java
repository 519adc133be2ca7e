/*
 * Shows the consultant services list in a SwipeRefreshListView titled "咨询师服务". A Handler created
 * in findView drives the list by message code. Message 0 resets the data list and posts 1; message
 * 1 binds or updates the ConsultantAdapter and stops the refresh indicator; message 100 posts 1
 * directly; HttpStringUtil.ERROR stops the indicator and shows a toast. Pull-to-refresh resets the
 * start position and calls getSystemArticleList with 0, and addMore calls it with 100.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.ConsultantAdapter;
import com.zalrevan.xinxun_customer.bean.ConsultantBean;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void setBar() {
        ((BarGreenPanel) findViewById(R.id.barpanel)).setBar("咨询师服务",
                "", View.GONE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicelist);
        setBar();
        findView();
    }

    SwipeRefreshListView list_article;
    @Override
    protected void findView() {
        list_article = (SwipeRefreshListView) findViewById(R.id.list_article);
        list_article.setOnRefreshListener(this);
        // The handler is created before the first refresh, so it exists before anything can be
        // posted to it.
        handleConferenceResult();
        onRefresh();
        super.findView();
    }

    private void getSystemArticleList(int ad_type) {

    }

    int startNum = 0;//查询的初始位置
    int endNum = 12;//每次查询条数

    ConsultantAdapter adapter;
    List<ConsultantBean> list;
    Handler handler;
    private void handleConferenceResult() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // After the list is first created it is cleared in place. The adapter was
                        // built with this same list object, so it sees the change.
                        if (list == null) {
                            list = new ArrayList<>();
                        } else {
                            list.clear();
                        }
                        handler.sendEmptyMessage(1);
                        break;
                    case 1:
                        // On the first message 1 the adapter is created and attached; later ones
                        // only call update on the list view.
                        if (adapter == null) {
                            adapter = new ConsultantAdapter(app.activity, list);
                            list_article.setAdapter(adapter);
                            list_article.setFragment(app.activity);
                            list_article.setCanScroll(true);
                        } else {
                            list_article.update();
                        }
                        // Both paths end the refresh spinner and remove the footer.
                        list_article.setRefreshing(false);
                        list_article.removeFooterView();
                        break;
                    case HttpStringUtil.ERROR:
                        list_article.setRefreshing(false);
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                    case 100:
                        handler.sendEmptyMessage(1);
                        break;
                }
            }
        };
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from the first item.
        startNum = 0;
        getSystemArticleList(0);
    }

    @Override
    public void addMore() {
        super.addMore();
        getSystemArticleList(100);
    }
}
