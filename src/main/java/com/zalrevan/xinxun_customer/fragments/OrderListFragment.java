/*
 * Shows one column of orders as a pull-to-refresh list that loads in pages of 15. A request goes
 * through the app's HTTP helper with the column's id and an item range, and its reply comes back
 * as a message to listHandler. Code 0 replaces the list and code 100 appends to it; both then post
 * code 1, which builds or updates the adapter and stops the spinner. startNum tracks how many
 * items are loaded, so the next append asks for the range that follows. Loading starts when the
 * view is built and again on each resume while the user is logged in.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.OrderAdapter;
import com.zalrevan.xinxun_customer.bean.ColumnBean;
import com.zalrevan.xinxun_customer.beanlistitem.OrderListBean;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.db.ConsultantInfo;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshListView column_linear;
    OrderAdapter adapter;
    /**
     * Backing list, created on the first reply and refilled in place afterwards.
     */
    List<OrderListBean> list;
    private Handler listHandler;
    /**
     * Offset of the next page: reset to 0 by a pull-down refresh and set to the list's size after
     * each successful reply.
     */
    int startNum = 0;
    /**
     * Page size, added to startNum to form the end of the range rather than used as an absolute
     * end.
     */
    int endNum = 15;
    /**
     * Column this page shows; its id is the filter sent with every request.
     */
    ColumnBean bean;

    public OrderListFragment() {
    }

    @SuppressLint("ValidFragment")
    OrderListFragment(ColumnBean b) {
        bean = b;
    }

    public static OrderListFragment getOrderListFragment(ColumnBean b) {
        return new OrderListFragment(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.fragment_orderlist, container, false);
        findView(settingLayout);
        return settingLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first item, subject to the login check in Refresh.
        Refresh();
    }

    @Override
    public void Refresh() {
        super.Refresh();
        LogTool.s("OrderListFragment Refresh = " + MyApp.isLoagin);
        // Without a login no request is sent, and the list keeps whatever it last showed.
        if (MyApp.isLoagin) {
            onRefresh();
        }
    }

    @Override
    public void invalidateView() {
        super.invalidateView();
    }

    @Override
    void findView(View v) {
        column_linear = (SwipeRefreshListView) v.findViewById(R.id.column_linear);
        column_linear.setOnRefreshListener(this);
        adapter = null;// 新建的列表还没有适配器，回复到来时（case 1）为它新建
        // Posted so that the spinner turns on after the view has been attached and laid out, not
        // during inflation.
        column_linear.post(new Runnable() {
            @Override
            public void run() {
                column_linear.setRefreshing(true);
            }
        });
        // The handler must exist before the first request, because refreshingList hands
        // listHandler to the HTTP call.
        addGetListDataHandler();
        onRefresh();
        super.findView(v);
    }

    @Override
    public void onRefresh() {
        // Restarts from the first item; for example, after 30 items are loaded, a pull-down asks
        // again for 0 to 15.
        startNum = 0;
        refreshingList(0);
    }

    @Override
    public void addMore() {
        super.addMore();
        // Appends from startNum; for example, with 15 items loaded it asks for 15 to 30 and
        // expects the reply under code 100.
        refreshingList(100);
    }

    // arg is the message code the result comes back with: 0 reloads the list, 100 appends to it
    private void refreshingList(int arg) {
        // bean.getId() + "" turns the column id into the string the call takes; the range runs
        // from startNum to startNum + 15.
        MyApp.getApp().HTTP.myorder(listHandler, bean.getId() + "", startNum, startNum + endNum, arg);
    }

    private void addGetListDataHandler() {
        listHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:

                        // The list is cleared before the reply is checked, so a reply that fails
                        // the check leaves it empty and shows the server's message instead.
                        if (OrderListFragment.this.list == null) {
                            OrderListFragment.this.list = new ArrayList<>();
                        } else {
                            OrderListFragment.this.list.clear();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<OrderListBean> s = FastJsonUtil.JsonToGetOrderListBean((String) msg.obj);
                            if (s != null) {
                                if (s.size() > 0) {
                                    OrderListFragment.this.list.addAll(s);

                                }
                            }
                            // The next page starts after what is now shown; for example, 12 items
                            // give a startNum of 12.
                            startNum = OrderListFragment.this.list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        // The redraw is posted as its own message, so it runs after this one
                        // finishes, on success and on failure alike.
                        listHandler.sendEmptyMessage(1);
                        break;
                    case 100:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<OrderListBean> s = FastJsonUtil.JsonToGetOrderListBean((String) msg.obj);
                            // An empty or missing page means there are no more orders, so the user
                            // is told and the list stays as it was.
                            if (s != null && s.size() > 0) {
                                OrderListFragment.this.list.addAll(s);
                            } else {
                                ToastShow.showShort(getActivity(), "没有数据了！");
                            }
                            startNum = OrderListFragment.this.list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        listHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        if (OrderListFragment.this.list == null) {
                            OrderListFragment.this.list = new ArrayList<>();
                        }
                        // The adapter and list-view settings are made once for each new list view.
                        // Later redraws hand the same list to the existing adapter.
                        if (OrderListFragment.this.adapter == null) {
                            OrderListFragment.this.adapter = new OrderAdapter(getActivity(), OrderListFragment.this.list);
                            column_linear.setAdapter(OrderListFragment.this.adapter);
                            column_linear.setFragment(baseFragment);
                            column_linear.setCanScroll(true);
                        } else {
                            OrderListFragment.this.adapter.setList(OrderListFragment.this.list);
                            column_linear.update();
                        }
                        column_linear.setRefreshing(false);
                        column_linear.removeFooterView();
                        break;
                    // On a network failure the spinner stops and the error text carried in msg.obj
                    // is shown, while the list is left unchanged.
                    case HttpStringUtil.ERROR:
                        column_linear.setRefreshing(false);
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                }
            }
        };
    }

    private boolean wasInserDataInvoked;


    private synchronized void SaveConsltantInfo(List<OrderListBean> list) {
        try {
            wasInserDataInvoked = true;
            if (list != null && list.size() != 0) {
                for (int j = 0; j < list.size(); j++) {
                    OrderListBean consultant = list.get(j);
                    if (consultant.getcounselor_accid() != null) {
                        LogTool.s("表中是否有这条数据 consultant.getcounselor_accid() = " + consultant.getcounselor_accid());
                        List<ConsultantInfo> consultantInfo = DataSupport.where("ConsultantAccid = ?", consultant.getcounselor_accid()).find(ConsultantInfo.class);

                        LogTool.s("表中是否有这条数据 consultantInfo size = " + consultantInfo.size());
                        if (consultantInfo.size() > 0) {
                            LogTool.s("DataSupport.delete id = " + consultantInfo.get(0).getId());
                            DataSupport.delete(ConsultantInfo.class, consultantInfo.get(0).getId());    //删除这条数据覆盖update
                            InserData(consultant);
                        } else {
                            InserData(consultant);
                        }
                    }
                }
                wasInserDataInvoked = false;
            }
        } catch (Exception e) {
            LogTool.ex(e);
        }
    }

    private void InserData(OrderListBean consultant) {
        LogTool.s("InserData");
        ConsultantInfo consultantInfo1 = new ConsultantInfo();
        consultantInfo1.setConsultantAccid(consultant.getcounselor_accid());
        consultantInfo1.setConsultantAvatar(consultant.getCounselor_avatar());
        consultantInfo1.setConsultantNickname(consultant.getCounselor_name());
        consultantInfo1.save();
    }

}
