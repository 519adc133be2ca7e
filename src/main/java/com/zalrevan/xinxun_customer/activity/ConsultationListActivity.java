/*
 * Shows the stored consultation reminders page by page. findView reads the whole list once from
 * the file "redzhixunfile" into alllist, and getNews copies the next slice of up to endNum items
 * into list, which backs the adapter. Pull-to-refresh, and every resume after the first, restart
 * at item 0 and replace list, while addMore appends the next slice. getNews then posts its mode to
 * the handler, which posts 1 in turn, and message 1 builds or refreshes the adapter and stops the
 * refresh and footer indicators.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.RedPointUtil;
import com.zalrevan.xinxun_customer.adapter.MsgBeanAdapter;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.bean.MsgListBean;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultationListActivity extends BaseActivity implements BarInterface{
    SwipeRefreshListView column_linear;
    LabelBean bean;
    MsgBeanAdapter adapter;
    List<MsgListBean> list,alllist;
    /**
     * startNum is the alllist index of the next item to copy; endNum is the page size, not an end
     * index.
     */
    int startNum = 0,endNum = 15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_consultationlist);
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarGreenPanel bar = (BarGreenPanel) findViewById(R.id.barpanel);
        bar.setBar("咨询提醒","",View.GONE,null);
    }
    /**
     * The first resume follows the load that findView already did, so isfist makes it skip a
     * second load.
     */
    boolean isfist = true;
    @Override
    protected void findView() {
        column_linear = (SwipeRefreshListView)findViewById(R.id.column_linear);
        column_linear.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startNum = 0;
                getNews(0);
            }
        });
        // The file is read only here; refreshes page through this in-memory copy without reading
        // the file again.
        alllist = getList("redzhixunfile");
        RedPointUtil.getInstence().clearAdvisoryReminderPointList();
        getNews(0);
        super.findView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isfist){
            startNum = 0;
            getNews(0);
        }
        isfist =false;
    }

    @Override
    public void addMore() {
        super.addMore();
        // Mode 100 appends instead of clearing, and it lets getNews show the no-more-data toast.
        getNews(100);
    }

    private void updateAdapter(){
        if (column_linear != null){
            if (list == null){list = new ArrayList<MsgListBean>();}
            // The first call creates the adapter over list; later calls hand the same list to the
            // adapter and ask the view to redraw.
            if (adapter == null){
                adapter = new MsgBeanAdapter(this,list);
                column_linear.setAdapter(adapter);
                column_linear.setFragment(this);
                column_linear.setCanScroll(true);
            }
            else{
                adapter.setList(list);
                column_linear.update();
            }
            // Ends the pull-to-refresh spinner and removes the loading footer, whichever mode led
            // here.
            column_linear.setRefreshing(false);
            column_linear.removeFooterView();
        }
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:break;
                case HttpStringUtil.ERROR:break;
                // Modes 0 and 100 from getNews both post 1, so the adapter update always runs in a
                // later message; 101 and ERROR do nothing.
                case 0:
                    handler.sendEmptyMessage(1);
                    break;
                case 100:
                    handler.sendEmptyMessage(1);
                    break;
                case 1:
                    if (list == null)
                        list = new ArrayList<MsgListBean>();
                    updateAdapter();
                    break;
            }
        }
    };

    /**
     * With 40 stored items, getNews(0) clears list, copies indexes 0 to 14 and sets startNum to
     * 15. The next addMore copies 15 to 29, and the one after copies 30 to 39, where the loop runs
     * out. A further addMore adds nothing, so the size still equals start and the toast shows.
     */
    private void getNews(int i){
        if(list == null)
            list = new ArrayList<MsgListBean>();
        // start is the size before any clear or add, so an unchanged size in append mode means the
        // page was empty.
        int start = list.size();
        if(alllist!=null && alllist.size()>0){
            if(i==0)list.clear();
            for(int num = 0 ; num<alllist.size() ; num++){
                if(num>=startNum){
                    list.add(alllist.get(num));
                }
                // The loop stops after index startNum+endNum-1, so at most endNum items are added.
                if(num>=startNum+endNum-1){break;}
            }
        }else{
            // With no stored items, alllist becomes an empty list and list is left as it was.
            if(alllist==null) alllist = new ArrayList<MsgListBean>();
            if(list==null) list = new ArrayList<MsgListBean>();
        }
        if(list.size() == start && i!=0){
            ToastShow.showShort(this,"没有数据了！");
        }
        // startNum advances even when nothing was added.
        startNum += endNum;// 下一页的起始位置
        handler.sendEmptyMessage(i);
    }


    private List<MsgListBean> getList(String key) {
        // Returns null when the file content is empty, and getNews treats that like an empty list.
        String str = MyApp.getApp().FILE.ReadFileData(key);
        if (!StringUtil.isEmpty(str)){
            return FastJsonUtil.JsonToGetMsgListBean(str);
        }
        return null;
    }
}
