/*
 * Shows a paged pull-to-refresh list of questions, narrowed by a category id and ordered by a sort
 * value. Two handlers split the work: handler receives the category list, fetched once at setup,
 * and listHandler receives the list pages. On listHandler, code 0 replaces the list, code 100
 * appends to it and code 1 redraws it. listHandler also takes messages carrying a new category id
 * (code 2) or a new sort value (code 3), and each of these restarts the load from the first item.
 * listHandler is passed to the choice popups opened from the header so they can post back to it.
 * Each request carries the current id, the current sort and a range of 15 starting at startNum.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.QAListAdapter;
import com.zalrevan.xinxun_customer.bean.CateBean;
import com.zalrevan.xinxun_customer.bean.ChoiceApplyTypeBean;
import com.zalrevan.xinxun_customer.bean.QABean;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.PopWindowUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class QAFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshListView listview;
    QAListAdapter adapter;
    /**
     * Backing list, null until the first page reply arrives.
     */
    List<QABean> list;
    private Handler listHandler;
    /**
     * Offset of the next page: reset to 0 by onRefresh and set to the list's size after each
     * successful reply.
     */
    int startNum = 0;
    /**
     * Page size, added to startNum to form the end of the requested range.
     */
    int endNum = 15;

    RelativeLayout allclassification;
    RelativeLayout comprehensiveranking;
    SimpleDraweeView putquestions;
    TextView allclassification_text;
    TextView comprehensiveranking_text;

    /**
     * Receives only the category reply; any other message code is ignored.
     */
    Handler handler;

    /**
     * Categories offered by the classification popup; null until the first category reply arrives.
     */
    List<CateBean> cateBeanList;

    /**
     * Category filter and sort value sent with every request; both start empty and are replaced by
     * messages 2 and 3.
     */
    String id = "";
    String sort = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.fragment_qa, container, false);
        findView(settingLayout);
        return settingLayout;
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
        listview = (SwipeRefreshListView) v.findViewById(R.id.qa_list);
        allclassification = (RelativeLayout) v.findViewById(R.id.allclassification);
        allclassification_text = (TextView) v.findViewById(R.id.allclassification_text);
        comprehensiveranking = (RelativeLayout) v.findViewById(R.id.comprehensiveranking);
        comprehensiveranking_text = (TextView) v.findViewById(R.id.comprehensiveranking_text);
        putquestions = (SimpleDraweeView) v.findViewById(R.id.putquestions);

        allclassification.setOnClickListener(this);
        comprehensiveranking.setOnClickListener(this);
        putquestions.setOnClickListener(this);

        listview.setOnRefreshListener(this);
        // Both handlers are created before getCate, which passes handler to the HTTP call.
        addGetListDataHandler();
        addHandler();
        getCate();
        super.findView(v);
    }

    private void getCate() {
        MyApp.getApp().HTTP.getCate(handler);
    }

    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:

                        if (cateBeanList == null) {
                            cateBeanList = new ArrayList<>();
                        }
                        // The category list is emptied before it is refilled, so a failed reply
                        // leaves no categories and shows no message.
                        cateBeanList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<CateBean> cateBeans = FastJsonUtil.JsonToCateBeanList((String) msg.obj);
                            if (cateBeans != null) {
                                cateBeanList.addAll(cateBeans);
                            }
                        }
                        break;
                }

            }
        };
    }

    @Override
    void initialization() {
        super.initialization();
        // The first page is requested here, not in findView.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // The four sort choices each pair a label with a value. The first uses the empty value,
        // the same one sort starts with. The list is rebuilt on every click, although only the
        // sort popup uses it.
        List<ChoiceApplyTypeBean> list = new ArrayList<>();
        list.add(new ChoiceApplyTypeBean("综合排序", ""));
        list.add(new ChoiceApplyTypeBean("最新提问", "1"));
        list.add(new ChoiceApplyTypeBean("最多回答", "2"));
        list.add(new ChoiceApplyTypeBean("不限", "0"));
        // The clicked view's tag string picks the action; a tag that matches none of the three
        // cases does nothing.
        switch ((String) v.getTag()) {
            case "allclassification":
                PopWindowUtil.popChoiceTwoLevel(getActivity(), v, allclassification_text, cateBeanList, listHandler);
                break;
            case "comprehensiveranking":
                PopWindowUtil.popChoice(getActivity(), v, comprehensiveranking_text, list, listHandler);
                break;
            case "putquestions":
                ListenerMethod.founction_questionadd();
                break;
        }
    }

    // arg is the message code the result comes back with: 0 reloads the list, 100 appends to it
    private void refreshingList(int arg) {
        // For example, with startNum at 15 this asks for items 15 to 30 under the current id and
        // sort.
        MyApp.getApp().HTTP.getQuestionList(listHandler, id, startNum, startNum + endNum, sort, arg);
    }

    private void addGetListDataHandler() {
        listHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (QAFragment.this.list == null) {
                            QAFragment.this.list = new ArrayList<>();
                        }
                        QAFragment.this.list.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<QABean> s = FastJsonUtil.JsonToGetQABean((String) msg.obj);
                            if (s != null) {
                                if (s.size() > 0) {
                                    QAFragment.this.list.addAll(s);
                                }
                            }
                            // The next page starts after what is now loaded; for example, 15 items
                            // give a startNum of 15.
                            startNum = QAFragment.this.list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        listHandler.sendEmptyMessage(1);
                        break;
                    case 100:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<QABean> s = FastJsonUtil.JsonToGetQABean((String) msg.obj);
                            // An empty or missing page means there are no more questions, so the
                            // user is told and the list is left untouched.
                            if (s != null && s.size() > 0) {
                                QAFragment.this.list.addAll(s);
                            } else {
                                ToastShow.showShort(getActivity(), "没有数据了！");
                            }
                            startNum = QAFragment.this.list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        listHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        // The adapter is built once around the list; later redraws hand it the
                        // same list and update the view.
                        if (QAFragment.this.adapter == null) {
                            QAFragment.this.adapter = QAListAdapter.getAdapter(getActivity(), QAFragment.this.list);
                            listview.setAdapter(QAFragment.this.adapter);
                            listview.setFragment(baseFragment);
                            listview.setCanScroll(true);
                        } else {
                            QAFragment.this.adapter.setList(QAFragment.this.list);
                            listview.update();
                        }
                        listview.setRefreshing(false);
                        listview.removeFooterView();
                        break;
                    case 2:
                        id = (String) msg.obj;
                        // A category id of "0" is stored as the empty string, the same value the
                        // field starts with.
                        if (id.equals("0")) {
                            id = "";
                        }
                        // A new category or sort restarts from the first item, so pages loaded
                        // under the old filter are replaced.
                        onRefresh();
                        break;
                    case 3:
                        sort = (String) msg.obj;
                        onRefresh();
                        break;
                    case HttpStringUtil.ERROR:
                        // On a network failure the spinner stops and the error text in msg.obj is
                        // shown; the list stays as it was.
                        listview.setRefreshing(false);
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    public void onRefresh() {
        // Restarts paging at the first item and asks for a reply under code 0, which replaces the
        // list.
        startNum = 0;
        refreshingList(0);
    }

    @Override
    public void addMore() {
        super.addMore();
        // Asks for the page after the loaded items, with the reply under code 100, which appends.
        refreshingList(100);
    }
}
