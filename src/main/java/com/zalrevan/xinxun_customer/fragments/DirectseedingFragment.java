/*
 * Lists live video rooms or past broadcasts, depending on statusId, and opens a tapped item in
 * PlayVideoActivity. onCreateView builds the loading dialog and the list view, attaches the
 * adapter and asks for the first page. Pull to refresh and addMore ask for more through getData,
 * which passes the handler to the shared HTTP client. The handler parses each reply into list,
 * drops entries that cannot be played, advances the START paging position and resets the list
 * view's refresh and footer state. START, isRefresh and list are shared between these callbacks
 * and decide whether a reply replaces or extends what is shown.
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
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.PlayVideoActivity;
import com.zalrevan.xinxun_customer.adapter.MyDirectseedingAdapter;
import com.zalrevan.xinxun_customer.bean.DirectseedingBean;
import com.zalrevan.xinxun_customer.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("ValidFragment")
public class DirectseedingFragment extends BaseFragment {

    private SwipeRefreshListView listview;
    private MyDirectseedingAdapter adapter;
    private List<DirectseedingBean> list = new ArrayList<DirectseedingBean>();
    private boolean isScroll;
    /**
     * Fixed decoder and media type strings passed to the player with every item.
     */
    private String decodeType = "software";
    private String mediaType = "livestream";
    private int START = 1;//当前页数
    private int COUNT = 10;//每页个数
    private LoadingDialog dialog;
    /**
     * True when the next reply must replace the list; addMore sets it false and pull to refresh
     * sets it back.
     */
    private boolean isRefresh = true;
    private int statusId;//1 正在进行，3，历史

    public DirectseedingFragment() {
    }

    /**
     * Meant for statusId 1 or 3; getData sends no request for any other value.
     */
    public DirectseedingFragment(int statusId) {
        this.statusId = statusId;
        Bundle b = new Bundle();// 系统重建碎片时从这里取回
        b.putInt("statusId", statusId);
        setArguments(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_directseeding, null);
        // A fragment re-created by the system starts with statusId 0 and reads the value back from
        // the arguments.
        if (statusId == 0 && getArguments() != null) {
            statusId = getArguments().getInt("statusId");
        }
        // History pages by item offset starting at 0, while live pages by page number starting at
        // 1.
        if (statusId == 3) {
            START = 0;
        } else {
            START = 1;
        }
        // The adapter must exist before getData, because the history branch sets its status on the
        // adapter.
        initWidgets(v);
        bindAdapter();
        getData(0);
        listview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as on creation, so a refresh fetches the first page again.
                if (statusId == 3) {
                    START = 0;
                } else {
                    START = 1;
                }
                isRefresh = true;
                getData(0);
            }
        });
        return v;
    }

    private void initWidgets(View v) {
        // Stays shown until the first message reaches the handler.
        dialog = new LoadingDialog(getActivity(), "加载中...");
        dialog.show();
        listview = (SwipeRefreshListView) v.findViewById(R.id.qa_list);

    }

    private void bindAdapter() {
        // The list starts empty, so the filter is skipped on the first attach.
        if (list != null && list.size() > 0) {
            list = filterNotFiredVideo(list);
        }
        adapter = new MyDirectseedingAdapter(getActivity(), list);
        listview.setAdapter(adapter);
        listview.setFragment(baseFragment);
        listview.setCanScroll(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DirectseedingBean bean = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("ROOM_ID", bean.getCid());
                // History items play the recorded file; live items play the pull stream.
                if (statusId == 3) {
                    bundle.putString("videoPath", bean.getOrigUrl());
                    bundle.putBoolean("isLive", false);
                } else {
                    bundle.putString("videoPath", bean.getRtmpPullUrl());
                    bundle.putBoolean("isLive", true);
                }
                // Status 0 or 2 falls back to the recorded file even in the live tab. Without one,
                // the tap only shows a toast and opens nothing.
                if (bean.getStatus() == 0 || bean.getStatus() == 2) {
                    if (bean.getOrigUrl() != null && bean.getOrigUrl().length() > 0) {
                        bundle.putString("videoPath", bean.getOrigUrl());
                        bundle.putBoolean("isLive", false);
                    } else {
                        ToastShow.showShort(getActivity(), "直播还未开始！");
                        return;
                    }
                }
                bundle.putString("name", bean.getRealname());
                bundle.putString("media_type", mediaType);
                bundle.putString("decode_type", decodeType);
                bundle.putString("avatar", bean.getAvatar());
                IntentToActivity.intent(getActivity(), PlayVideoActivity.class, bundle);
            }
        });
        listview.setOnScollLisener(new SwipeRefreshListView.OnScollLisener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Glide image loads pause while the list is dragged or flung, and resume once it
                // stops.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(getActivity()).resumeRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Glide.with(getActivity()).pauseRequests();
                        break;
                }
            }
        });
    }

    /**
     * 将视频源不存在的视频过滤掉
     */
    private List<DirectseedingBean> filterNotFiredVideo(List<DirectseedingBean> list) {

        // Keeps an item that has a non-empty recorded url or a status other than 0, in the same
        // order. For example, status 0 with no url is dropped, while status 0 with a url, or
        // status 1 with none, is kept.
        List<DirectseedingBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DirectseedingBean directseedingBean = list.get(i);
            if ((directseedingBean.getOrigUrl() != null && directseedingBean.getOrigUrl().length() > 0)
                    || directseedingBean.getStatus() != 0) {
                newList.add(directseedingBean);
            }
        }

        return newList;
    }

    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only a refresh drops the old items; a load-more reply is appended.
                    if (isRefresh){
                        list.clear();
                    }
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        List<DirectseedingBean> beanList = FastJsonUtil.JsonToDirectseedingBean((String) msg.obj);
                        if (beanList != null && beanList.size() > 0) {
                            Random random = new Random();
                            for (int i = 0; i < beanList.size(); i++) {
                                // Each item gets a random watch count from 0 to 99 on every load.
                                beanList.get(i).setWatchNum(random.nextInt(100));
                            }
                            if (beanList != null && beanList.size() > 0) {
                                // Filtered before adding, so status 0 items without a recorded url
                                // from a reply never reach the list.
                                list.addAll(filterNotFiredVideo(beanList));
                            }
                            // The position advances past every page that came back, even one whose
                            // items were all filtered out.
                            if (statusId == 3) {
                                // History advances by COUNT, for example 0 to 10 to 20; live
                                // advances one page, for example 1 to 2.
                                if (beanList != null && beanList.size() > 0) {
                                    START = START + COUNT;
                                }
                            } else {
                                if (beanList != null && beanList.size() > 0) {
                                    START++;
                                }
                            }
                        }
                        // update also runs after an empty page, so the view is refreshed either
                        // way.
                        listview.update();
                    } else {
                        // A rejected reply keeps whatever is already in the list.
                        ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        listview.update();
                    }
                    break;
                case HttpStringUtil.ERROR:
                    ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                    break;
            }
            // Runs after every message, handled or not, so the dialog, the refresh indicator and
            // the load-more footer are cleared each time.
            if (dialog != null) {
                dialog.dismiss();
            }
            listview.setFragment(baseFragment);
            listview.setCanScroll(true);
            listview.setRefreshing(false);
            listview.removeFooterView();
        }
    };

    /**
     * The type argument is not used; statusId alone chooses the request, and a status other than 1
     * or 3 sends none.
     */
    private void getData(int type) {
        switch (statusId) {
            //直播中
            case 1:
                // Sends COUNT before START, the reverse of the order used by the history call.
                MyApp.getApp().HTTP.videoList(handler, "" + COUNT, "" + START, "", "1");
                break;
            //直播历史
            case 3:
                // Tells the adapter it shows history before the reply arrives.
                adapter.setStatusId(3);
                MyApp.getApp().HTTP.videoHistoryList(handler, "" + START, "" + COUNT);
                break;
        }

    }

    @Override
    public void addMore() {
        super.addMore();
        // The reply to this request is appended instead of replacing the list.
        isRefresh = false;
        getData(100);
        System.out.println("11111111111111");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An open dialog is dismissed with the view, and the field is nulled so later handler
        // messages skip it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
