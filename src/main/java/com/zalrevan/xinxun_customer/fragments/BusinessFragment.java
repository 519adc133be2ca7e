/*
 * A fragment that shows an advert slider above a paged list of BusinessBean entries filtered by
 * city. findView wires the views once, then requests adverts and the device location through
 * handler. The list loads through listHandler, where codes 0 and 100 carry replace and append
 * replies and code 1 redraws. city sets the filter: it comes from the stored location, a location
 * result (code 4) or SelectCityActivity, and each change calls onRefresh. startNum counts the
 * loaded rows so addMore requests the next page.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.activity.login.SelectCityActivity;
import com.zalrevan.xinxun_customer.adapter.BusinessAdapter;
import com.zalrevan.xinxun_customer.bean.AdInfoBean;
import com.zalrevan.xinxun_customer.beanlistitem.BusinessBean;
import com.zalrevan.xinxun_customer.customui.myslider.AlphaPageTransformer;
import com.zalrevan.xinxun_customer.customui.myslider.MyBaseSliderView;
import com.zalrevan.xinxun_customer.customui.myslider.MyTextSliderNorView;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    View settingLayout;
    SwipeRefreshListView listview;
    SliderLayout sliderLayout;
    List<BusinessBean> list;
    BusinessAdapter adapter;
    /**
     * startNum is the first row requested and endNum the page size. Each request covers startNum
     * to startNum + endNum, for example 0 to 15, then 15 to 30 after a full first page.
     */
    int startNum = 0;
    int endNum = 15;
    LinearLayout locationButton;
    TextView locname;
    /**
     * Handles advert replies (0 and HttpStringUtil.ERROR) and location replies (999 for failure, 4
     * for a result). Each advert failure still calls addCarouselItem(null), which removes all
     * slides and hides the slider instead of leaving old ads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 999:
                    ToastShow.showShort(getActivity(), "定位失败!");
                    break;
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        MyLog.I(MyApp.getLog() + msg.obj);
                        // The reply's advert field holds the ad array, which is parsed into
                        // AdInfoBean objects.
                        String content = JSON.parseObject("" + msg.obj).getString("advert");
                        List<AdInfoBean> list = FastJsonUtil.JsonToGetT(content, new TypeReference<List<AdInfoBean>>() {
                        });
                        BusinessFragment.this.addCarouselItem(list);
                    } else {
                        ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        addCarouselItem(null);
                    }
                    break;
                case HttpStringUtil.ERROR:
                    ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                    addCarouselItem(null);
                    break;
                case 4://定位地址
                    // A usable city replaces the filter and reloads the list. Otherwise the label
                    // shows 全国, city is cleared and the list reloads unfiltered.
                    if (MyApp.getApp().location != null && MyApp.getApp().location.getCity() != null && MyApp.getApp().location.getCity().length() != 0) {
                        city = MyApp.getApp().location.getCity();
                        locname.setText(city);
                        onRefresh();
                    } else {
                        locname.setText("全国");
                        city = "";
                        onRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    List<MyTextSliderNorView> views = new ArrayList<>();
    String city;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On reuse it is detached from its old
        // parent first, because a view can have only one parent, and findView is not run again.
        if (settingLayout != null) {
            ViewGroup parent = (ViewGroup) settingLayout.getParent();
            if (parent != null) {
                parent.removeView(settingLayout);
            }
        } else {
            settingLayout = inflater.inflate(R.layout.fragment_business,
                    container, false);
            findView(settingLayout);
        }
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
        SimpleDraweeView business_search=(SimpleDraweeView)v.findViewById(R.id.business_search);
        business_search.setOnClickListener(this);
        listview = (SwipeRefreshListView) v.findViewById(R.id.listview);
        listview.setOnRefreshListener(this);
        locationButton = (LinearLayout) v.findViewById(R.id.location_button);
        locationButton.setOnClickListener(this);
        // The slider and shortcut buttons sit in a list header, so they scroll with the rows.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.refreshhead_view, null);
        listview.getListView().addHeaderView(head);
        sliderLayout = (SliderLayout) head.findViewById(R.id.view_slider);
        setButton(head);
        setslider();
        // listHandler must exist before the first message is sent to it. Message 1 sets an empty
        // adapter so the list is in place before any reply arrives.
        addGetListDataHandler();
        listHandler.sendEmptyMessage(1);
        // locname is looked up before the location request because the code 4 reply writes to it.
        locname = (TextView) v.findViewById(R.id.location_tv);
        MyApp.getApp().getLocation(getActivity(),handler, 4);
        // A stored location with a city is used right away and saved as the app's current city.
        // Otherwise the label reads 全国 and city is empty.
        if (MyApp.getApp().location != null && MyApp.getApp().location.getCity() != null && MyApp.getApp().location.getCity().length() != 0) {
            city = MyApp.getApp().location.getCity();
            MyApp.getApp().currentCity=city;
            locname.setText(city);
        } else {
            locname.setText("全国");
            city = "";

        }
        // The list loads for the city shown; a location result with a city (code 4) reloads it.
        onRefresh();
        super.findView(v);
    }

    @Override
    public void onRefresh() {
        // Restarting from row 0 with code 0 makes listHandler replace the list instead of
        // appending to it.
        startNum = 0;
        listview.setIsAddMore(false);
        refreshingList(0);
    }

    @Override
    public void addMore() {
        super.addMore();
        listview.setIsAddMore(true);
        refreshingList(100);
    }

    @Override
    public void onClick(View v) {
        // Branches on the view's string tag rather than its id; a tag not listed here does
        // nothing.
        String tag = (String) v.getTag();
        switch (tag) {
            case "consultingguide"://咨询指南
                ListenerMethod.founction_ToWeb("咨询指南", JSUrl.guideConsult);
                break;
            case "expertstudio"://专家工作室
                ListenerMethod.founction_studioList();
                break;
            case "appointment"://立即咨询
                ListenerMethod.founction_immediateAdvice();
                break;
            case "business_search"://搜索
                ListenerMethod.founction_ToWeb("搜索", JSUrl.searchStart);
                break;
            case "location":
                Intent intent = new Intent(MyApp.getApp().activity, SelectCityActivity.class);
                // Request code 1 is matched in onActivityResult below.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseActivity contextActivity = MyApp.getApp().activity;
        // Only an OK result that carries data changes the city. A missing or empty city shows 全国,
        // leaves currentCity as it was, and reloads with that value as the filter.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    city = data.getStringExtra("city");
                    if (city != null && city.length() != 0) {
                        locname.setText(city);
                        MyApp.getApp().currentCity=city;
                    } else {

                        locname.setText("全国");

                    }
                    onRefresh();
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setButton(View head) {
        LinearLayout consultingguide = (LinearLayout) head.findViewById(R.id.consultingguide);
        LinearLayout expertstudio = (LinearLayout) head.findViewById(R.id.expertstudio);
        LinearLayout appointment = (LinearLayout) head.findViewById(R.id.appointment);
        appointment.setOnClickListener(this);
        expertstudio.setOnClickListener(this);
        consultingguide.setOnClickListener(this);
    }

    private void setslider() {
        MyApp.getApp().HTTP.advert(handler, "xinxun_zx");
    }

    /**
     * Reuses existing slides in place, adding or removing slides so their count matches the ads.
     * For example, with three slides and one ad, indices 2 and 1 are removed and slide 0 is
     * refilled. flag stays true only when no slide was reused, and only then is the slider reset
     * to position 0.
     */
    private void addCarouselItem(List<AdInfoBean> list) {
        // a failed request passes null: treat it as no adverts
        if (list == null)
            list = new ArrayList<>();
        MyLog.I(MyApp.getLog() + " 更新==" + list.size() + " views=" + views.size());
        int i = 0;

        if (list.size() < views.size()) {
            List<Integer> l = new ArrayList<>();
            // remove from the end so the remaining indices stay valid
            for (int j = views.size() - 1; j >= list.size(); j--) {
                l.add(j);
            }
            if (l.size() > 0)
                for (int index : l) {
                    MyLog.I(MyApp.getLog() + " views移除==" + index);
                    views.remove(index);
                    sliderLayout.removeSliderAt(index);
                }
        }
        boolean flag = true;

        MyLog.I(MyApp.getLog() + " views=" + views.size());
        for (AdInfoBean b : list) {
            if (i < views.size()) {
                flag = false;
                MyLog.I(MyApp.getLog() + " update==" + i);
                getMyTextSliderView(b, views.get(i)).update();
            } else {
                MyLog.I(MyApp.getLog() + " 加载==" + i);
                MyTextSliderNorView textSliderView = getMyTextSliderView(b, null);
                views.add(textSliderView);
                sliderLayout.addSlider(textSliderView);
            }
            i++;
        }
        for (AdInfoBean b : list) {
            sliderLayout.moveNextPosition();
        }
        if (list.size() > 0) {
            MyLog.I(MyApp.getLog() + " 完成==" + list.size());
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // A single ad hides the page indicator; automatic cycling is stopped either way.
            if (list.size() == 1) {
                sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            } else {
                sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            }
            sliderLayout.stopAutoCycle();
            sliderLayout.setPagerTransformer(true, new AlphaPageTransformer());
            if (flag)
                sliderLayout.setCurrentPosition(0);
            sliderLayout.setVisibility(View.VISIBLE);
        } else {
            MyLog.I(MyApp.getLog() + " 隐藏==");
            sliderLayout.setVisibility(View.GONE);
        }

    }

    /**
     * A null view creates a new slide, while an existing slide is refilled in place, so a caller
     * passing a slide calls update afterwards, as addCarouselItem does. Clicking a slide only
     * shows a toast with its title.
     */
    private MyTextSliderNorView getMyTextSliderView(AdInfoBean b, MyTextSliderNorView textSliderView) {
        if (textSliderView == null)
            textSliderView = new MyTextSliderNorView(getActivity());

        String id = "" + b.getId();
        final String title = b.getName();
        String imageUrl = b.getPic();
        String outUrl = b.getUrl();
        textSliderView
                .description(title)
                .setHasTitle(true)
                .image(imageUrl)
                .outUrl(outUrl)
                .error(R.mipmap.face)
                .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                .setOnSliderClickListener(new MyBaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(MyBaseSliderView slider) {
                        ToastShow.showShort(MyApp.getApp().activity, "点击轮播:" + title);
                    }
                });
        return textSliderView;
    }

    private void refreshingList(int i) {
        // Sends the city and row range. The last argument is 0 from onRefresh and 100 from
        // addMore, matching the listHandler cases that replace or append.
        MyApp.getApp().HTTP.searchCounselor(listHandler, "", "1", startNum, startNum + endNum, city, i);
    }

    private Handler listHandler;

    private void addGetListDataHandler() {
        listHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://初始化
                        // The list is emptied before the reply is checked, so a failed refresh
                        // shows an empty list along with the error toast. On success startNum
                        // becomes the row count, for example 15 after a full page.
                        if (list == null) {
                            list = new ArrayList<>();
                        } else {
                            list.clear();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

                            List<BusinessBean> list1 = FastJsonUtil.JsonToGetBusinessBean((String) msg.obj);
                            if (list1 != null && list1.size() > 0) {
                                list.addAll(list1);
                            }
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        // Both outcomes end with message 1, so the adapter is redrawn and the
                        // refresh indicator stops.
                        listHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // The first call creates the adapter bound to list. Later calls hand it
                        // the same list and update the view.
                        if (adapter == null) {
                            adapter = new BusinessAdapter(getActivity(), list);
                            listview.setAdapter(adapter);
                            listview.setFragment(baseFragment);
                            listview.setCanScroll(true);
                        } else {
                            adapter.setList(list);
                            listview.update();
                        }
                        listview.setRefreshing(false);
                        listview.removeFooterView();
                        break;
                    // An error reply leaves list and startNum unchanged and sends no message 1, so
                    // only the refresh indicator stops.
                    case HttpStringUtil.ERROR:
                        listview.setRefreshing(false);
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                    case 100://添加更多
                        // An empty page keeps the existing rows and shows 没有数据了. Because startNum
                        // is recomputed from the list size, it only advances when rows arrive.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<BusinessBean> list1 = FastJsonUtil.JsonToGetBusinessBean((String) msg.obj);
                            if (list1 != null && list1.size() > 0) {
                                list.addAll(list1);
                            } else {
                                ToastShow.showShort(getActivity(), "没有数据了！");
                            }
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        listHandler.sendEmptyMessage(1);
                        break;
                }
            }
        };
    }

}
