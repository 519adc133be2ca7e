/*
 * Builds the home screen fragment. On first view creation it inflates and caches the layout, wires
 * click listeners and starts several HTTP requests. Their results come back as Messages to
 * dedicated Handlers, which fill the ad carousel, a horizontal row of questionnaire entries, a
 * count label and a rotating one-line message ticker. Column tabs and pages come from a label list
 * held by the host HomePageActivity, and updateColumn rebuilds them later. Because settingLayout
 * is reused when the view is recreated, only the ticker loop has to be restarted then.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.MyDirectseedingActivity;
import com.zalrevan.xinxun_customer.adapter.VpageriewFragmentAdaPTER;
import com.zalrevan.xinxun_customer.bean.AdInfoBean;
import com.zalrevan.xinxun_customer.bean.AdInfoTextBean;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.customui.myslider.AlphaPageTransformer;
import com.zalrevan.xinxun_customer.customui.myslider.MyBaseSliderView;
import com.zalrevan.xinxun_customer.customui.myslider.MyTextSliderView;
import com.zalrevan.xinxun_customer.customui.ui_horiztilscrollview.ViewPagerIndicator;
import com.zalrevan.xinxun_customer.customui.ui_scrollview.MyScrollView;
import com.zalrevan.xinxun_customer.customui.ui_scrollview.ObservableScrollView;
import com.zalrevan.xinxun_customer.customui.ui_viewpager.MyViewPager;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.currency.Util;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own View.OnClickListener: onClick picks a branch from each clicked view's String
 * tag, so every view registered in findView needs a non-null String tag that matches one of the
 * case labels.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener{
    SliderLayout sliderLayout;
    MyScrollView myscrollview;
    ObservableScrollView scroll_item;
    LinearLayout layout_item;
    ViewPagerIndicator tab;
    ViewPagerIndicator tab2;
    MyViewPager viewpager;
    LinearLayout flow_view_bar;
    LinearLayout flow_llay;
    View flow_line;
    VpageriewFragmentAdaPTER adpater;
    List<BaseFragment> fragments;
    TextSwitcher lamp_text;
    SmartRefreshLayout smartRefreshLayout;
    Handler goodNewsHandler;
    private final int HOME_AD_RESULT = 1;
    /**
     * Drives the ticker: each AUTOCHANGE message shows entry mSwitcherCount % msgList.size(), so
     * with 3 entries the counts 0,1,2,3,4 show entries 0,1,2,0,1. It must only receive AUTOCHANGE
     * after setLamp has stored a non-empty msgList, because the modulo needs a size above zero.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUTOCHANGE:
                    // The "" + prefix turns whatever JSON element is stored into a String; a JSON
                    // null becomes the text "null".
                    final String msg_str=""+msgList.get(mSwitcherCount % msgList.size());
                    lamp_text.setText(msg_str);
                    lamp_text.setOnClickListener(new MClickListener(msg_str,null,mSwitcherCount % msgList.size()) {
                        @Override
                        public void onClick(View view, Object bean,Object holdler, final int position) {

                        }
                    });
                    // The counter is not reset in onDestroyView, so after the view is recreated
                    // the ticker continues from the entry where it stopped.
                    mSwitcherCount++;
                    // This re-post keeps the loop going: runnable sends AUTOCHANGE, and this case
                    // schedules runnable again 1500 ms later, so each started loop runs until
                    // onDestroyView removes its messages.
                    mHandler.postDelayed(runnable,1500);
                    break;
            }
        }
    };
    /**
     * Message code for one ticker step; onDestroyView removes queued messages that carry this
     * code.
     */
    private static final int AUTOCHANGE = 1;
    private int mSwitcherCount = 0;
    /**
     * The runnable only sends the message; the 1500 ms delay lives in the postDelayed calls, so
     * removeCallbacks(runnable) cancels a step that is still waiting.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(AUTOCHANGE);
        }
    };
    /**
     * Ticker entries taken from the "list" array of the goodNews response; set in setLamp, and a
     * non-null value tells onCreateView to restart the loop.
     */
    JSONArray msgList;
    public HomeFragment() {
    }
    /**
     * homeDrawerNum is bound by ButterKnife in onCreateView, so this may only be called after the
     * first onCreateView.
     */
    public void setHomeDrawerNum(boolean wantTo) {
        if (wantTo)
            homeDrawerNum.setVisibility(View.VISIBLE);
        else
            homeDrawerNum.setVisibility(View.GONE);
    }
    /**
     * Root view inflated once and kept for the fragment's lifetime, so a recreated view reuses the
     * same widgets and loaded data instead of inflating and requesting everything again.
     */
    View settingLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view can still be attached to its previous parent; adding a view that already
        // has a parent makes Android throw IllegalStateException, so it is detached first.
        if (settingLayout != null) {
            ViewGroup parent = (ViewGroup) settingLayout.getParent();
            if (parent != null) {
                parent.removeView(settingLayout);
            }
            if (msgList != null) {// 轮播消息重新开始滚动
                // The loop was stopped in onDestroyView; if msgList is still null, setLamp has not
                // run yet and will start the loop itself once data arrives.
                mHandler.postDelayed(runnable, 1500);
            }
        } else {
            // ButterKnife binding runs before findView, so roomNum and homeDrawerNum exist before
            // findView starts the requests whose handlers write to them.
            settingLayout = inflater.inflate(R.layout.fragment_home,container, false);
            ButterKnife.bind(this, settingLayout);
            findView(settingLayout);
        }
        return settingLayout;
    }

    @Override
    public void onDestroyView() {
        // 界面销毁时停止轮播消息，界面重建时（onCreateView）再开始
        mHandler.removeCallbacks(runnable);
        // Both removals are needed: removeCallbacks drops a runnable still waiting, and
        // removeMessages drops an AUTOCHANGE already sent but not yet handled, which would
        // otherwise post the runnable again and restart the loop.
        mHandler.removeMessages(AUTOCHANGE);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void Refresh() {
        super.Refresh();
    }

    /**
     * 0 scrolls to the top at once; any other value posts fullScroll to the main thread, so it
     * runs after the work already queued there.
     */
    public void setTo(int ii) {
        if(ii==0){
            myscrollview.scrollTo(0,0);
        }else{
            new Handler().post(new Runnable() {
                public void run() {
                    myscrollview.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

    }

    /**
     * Finds the views and attaches listeners, then starts the data loads: ads, questionnaire row,
     * columns, flow bar, ticker handler, count and ticker text.
     */
    @Override
    void findView(View v) {
        flow_view_bar = (LinearLayout) v
                .findViewById(R.id.flow_view_bar);
        flow_llay = (LinearLayout) v.findViewById(R.id.flow_llay);
        flow_line = v.findViewById(R.id.flow_line);
        LinearLayout curriculum = (LinearLayout) v.findViewById(R.id.bt_curriculum);
        LinearLayout directseeding = (LinearLayout) v.findViewById(R.id.bt_directseeding);
        LinearLayout evaluation = (LinearLayout) v.findViewById(R.id.bt_evaluation);
        LinearLayout conversation = (LinearLayout) v.findViewById(R.id.bt_conversation);
        myscrollview = (MyScrollView) v.findViewById(R.id.myscrollview);
        sliderLayout = (SliderLayout) v.findViewById(R.id.view_slider);
        scroll_item = (ObservableScrollView) v.findViewById(R.id.scroll_item);
        layout_item = (LinearLayout) v.findViewById(R.id.layout_item);
        lamp_text= (TextSwitcher) v.findViewById(R.id.lamp_text);

        smartRefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smartRefreshLayout);
        // Pull-down refresh is switched off; only load-more at the bottom is used, and it is
        // forwarded to the pager adapter.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // With no VpageriewFragmentAdaPTER set yet, for example before columns are loaded,
                // the footer is closed at once so it does not stay in its loading state; in the
                // addMore branch it is not finished here.
                if (viewpager != null
                        && viewpager.getAdapter() instanceof VpageriewFragmentAdaPTER) {
                    if (viewpager.getCurrentItem() >= 0) {
                        VpageriewFragmentAdaPTER adpater = ((VpageriewFragmentAdaPTER)viewpager.getAdapter());
                        adpater.addMore(viewpager.getCurrentItem());
                    }else{
                        smartRefreshLayout.finishLoadmore();
                    }
                }else{
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });

        // Each of these views gets this fragment as its listener; its tag decides the branch in
        // onClick.
        RelativeLayout instudio = (RelativeLayout) v.findViewById(R.id.instudio);
        RelativeLayout onlinetalk = (RelativeLayout) v.findViewById(R.id.onlinetalk);
        RelativeLayout appointmentexpert = (RelativeLayout) v.findViewById(R.id.appointmentexpert);
        RelativeLayout expertstudio = (RelativeLayout) v.findViewById(R.id.expertstudio);
        RelativeLayout service_function = (RelativeLayout) v.findViewById(R.id.service_function);
        RelativeLayout app_function = (RelativeLayout) v.findViewById(R.id.app_function);
        RelativeLayout home_usericon_item = (RelativeLayout) v.findViewById(R.id.home_usericon_item);
        RelativeLayout home_message_button = (RelativeLayout) v.findViewById(R.id.home_message_button);



        // tab and tab2 are given the same list and viewpager in setColumn, and onPageSelected
        // moves both bars, so the two strips stay in step.
        tab= (ViewPagerIndicator) v.findViewById(R.id.tab);
        tab2= (ViewPagerIndicator) v.findViewById(R.id.tab2);
        RelativeLayout add_more_tab = (RelativeLayout)v.findViewById(R.id.add_more_tab);
        RelativeLayout add_more_tab2 = (RelativeLayout)v.findViewById(R.id.add_more_tab2);

        viewpager = (MyViewPager) v.findViewById(R.id.viewpager);

        add_more_tab.setOnClickListener(this);
        add_more_tab2.setOnClickListener(this);
        curriculum.setOnClickListener(this);
        directseeding.setOnClickListener(this);
        evaluation.setOnClickListener(this);
        conversation.setOnClickListener(this);
        app_function.setOnClickListener(this);
        service_function.setOnClickListener(this);
        home_message_button.setOnClickListener(this);
        home_usericon_item.setOnClickListener(this);

        onlinetalk.setOnClickListener(this);
        appointmentexpert.setOnClickListener(this);
        expertstudio.setOnClickListener(this);
        instudio.setOnClickListener(this);

        setslider();
        addObservableScrollView();
        setColumn();
        addFlow();
        // addGoodNewsHandler has to run before settledNum and goodNews, because both pass
        // goodNewsHandler to the HTTP calls; in the other order they would pass null.
        addGoodNewsHandler();
        settledNum();
        goodNews();
        super.findView(v);
    }
    /**
     * Package-private access to the load-more layout, so other code can finish its footer.
     */
    SmartRefreshLayout getpullToRefreshView(){
        return smartRefreshLayout;
    }
    @Override
    void initialization() {
        super.initialization();
    }

    @Override
    public void invalidateView() {
    }

    /**
     * Passes the bar, its container and its line to myscrollview, then resets the scroll position
     * to the top.
     */
    private void addFlow() {
        myscrollview.listenerFlowViewScrollState(flow_view_bar, flow_llay, flow_line);
        myscrollview.scrollTo(0,0);
    }
    /**
     * Returns early when the array is null or the fragment is not attached, because the factory
     * and the animations below need getActivity().
     */
    private void setLamp(JSONArray msgList){
        if(msgList==null||!isAdded()){
            return;
        }
        this.msgList=msgList;
        lamp_text.setFactory(new ViewSwitcher.ViewFactory(){
            @Override
            public View makeView() {
                // Each ticker line is inflated from view_tv with no parent; the TextSwitcher adds
                // the returned view itself.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_tv,null);
                TextView mTv = (TextView) view.findViewById(R.id.tv);
                mTv.setSingleLine();   //只显示一行
                mTv.setTextColor(Color.BLACK);
                return view;
            }
        });
        lamp_text.setInAnimation(getActivity(), R.anim.enter_bottom);//指定切换进入动画
        lamp_text.setOutAnimation(getActivity(), R.anim.leave_top);//指定切换退出动画
        // First step after 1500 ms; the AUTOCHANGE case in mHandler schedules every later step.
        mHandler.postDelayed(runnable,1500);
    }

    /**
     * 加载滚动条
     */
    private void setslider() {
        MyApp.getApp().HTTP.advert(handler, "xinxun_home");
    }

    /**
     * views放的是图片+标题集合，每一个元素都是 图片+标题
     */
    List<MyTextSliderView> views=new ArrayList<>();
    /**
     * Reconciles the cached slides with the new ad list: it trims surplus slides from the end,
     * updates the remaining ones in place by index and appends any extra. For example, 5 slides
     * and 3 ads remove indices 4 and 3 and update 0..2; 2 slides and 4 ads update 0 and 1, then
     * add 2 and 3. A null list counts as empty, so every slide is removed and the slider is
     * hidden.
     */
    private void addCarouselItem( List<AdInfoBean> list) {
        if (list==null){
            list=new ArrayList<>();
        }
        MyLog.I(MyApp.getLog()+" 更新=="+list.size()+" views="+views.size());

        /**
         * 图片少的情况
         */
        if(list.size()<views.size()){
            List<Integer> l=new ArrayList<>();
            // Removing from the highest index down keeps the lower indices valid; removing index 3
            // first would shift old index 4 down to 3.
            for(int i=views.size()-1;i>=list.size();i--){// 从后往前移除，前面的下标不变
                l.add(i);
            }
            if(l.size()>0){
                for(int ll:l){
                    MyLog.I(MyApp.getLog() + " views移除==" + ll);
                    // ll is a primitive int, so this calls List.remove(int) and removes by index,
                    // not by value.
                    views.remove(ll);
                    sliderLayout.removeSliderAt(ll);
                }
            }
        }
        /**
         * 图片多的情况
         */

        int i = 0;
        // Stays true only when no existing slide was reused (no cached slides, or an empty list);
        // only then is the position reset to 0.
        boolean flag=true;
        MyLog.I(MyApp.getLog()+" views="+views.size());
        for (AdInfoBean home : list) {
            if(i<views.size()){
                flag=false;
                MyLog.I(MyApp.getLog()+" update=="+i);
                getMyTextSliderView(home, views.get(i)).update();
            }else{
                MyLog.I(MyApp.getLog() + " 加载==" + i);
                MyTextSliderView textSliderView = getMyTextSliderView(home, null);
                views.add(textSliderView);
                sliderLayout.addSlider(textSliderView);
            }
            i++;
        }
        // Advances the slider once per ad, list.size() steps in all; with an empty list no step is
        // taken.
        for(AdInfoBean info:list){
            sliderLayout.moveNextPosition();
        }
        if (list.size() > 0) {
            MyLog.I(MyApp.getLog() + " 完成==" + list.size());
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // A single ad hides the page indicator; two or more show it.
            if(list.size()==1){
                sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            }else{
                sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            }
            // Auto cycling is stopped while the transformer and position change, and restarted at
            // the end even when the slider is hidden.
            sliderLayout.stopAutoCycle();
            sliderLayout.setPagerTransformer(true, new AlphaPageTransformer());
            if(flag){
                sliderLayout.setCurrentPosition(0);
            }
            sliderLayout.setVisibility(View.VISIBLE);
        } else {
            MyLog.I(MyApp.getLog() + " 隐藏==");
            sliderLayout.setVisibility(View.GONE);
        }

        sliderLayout.startAutoCycle();
    }

    /**
     * Reuses the given slide or creates one, then loads it from the bean. title and outUrl are
     * captured when the slide is built, and a reused slide gets a new click listener with the new
     * values, so a click opens the current ad's URL.
     */
    private MyTextSliderView getMyTextSliderView(final AdInfoBean bean, MyTextSliderView textSliderView) {
        if(textSliderView==null){
            textSliderView = new MyTextSliderView(getActivity());
        }
        final String id = bean.getId() + "";
        final String title = bean.getName();
        final String imageUrl = bean.getPic();
        final String outUrl = bean.getUrl();
        textSliderView
                .description(title)
                .setHasTitle(true)
                .image(imageUrl)
                .outUrl(outUrl)
                .error(R.mipmap.face)
                .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                .setOnSliderClickListener(
                        new MyBaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(
                                    MyBaseSliderView slider) {
                                ListenerMethod
                                        .founction_ToWeb(title,
                                                outUrl);
                            }

                        });
        return textSliderView;
    }

    /**
     * Only sends the request; the row is built later in testListHandler.
     */
    private void addObservableScrollView() {
        getHomeTestList();
    }

    /**
     * 内容
     */
    private void getHomeTestList() {
        MyApp.getApp().HTTP.getCateHomeShow(testListHandler);
    }
    /**
     * A null list hides the row; an empty list shows it with no items. Children already in
     * layout_item are kept, and each call appends one inflated item per entry.
     */
    private void addTestListView(List<AdInfoTextBean> list) {
        if (list==null) {
            scroll_item.setVisibility(View.GONE);
        }else{
            scroll_item.setVisibility(View.VISIBLE);
            for (final AdInfoTextBean info : list) {
                // An item is skipped while the fragment has no activity, because inflation and
                // screen width both need it.
                if (getActivity() == null)
                    continue;
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.horizontalscroll_item,
                                layout_item, false);

                SimpleDraweeView image_ic = (SimpleDraweeView) view
                        .findViewById(R.id.image_ic);
                TextView title_ic = (TextView) view
                        .findViewById(R.id.title_ic);
                RelativeLayout item_image = (RelativeLayout) view
                        .findViewById(R.id.item_image);
                RelativeLayout icbutton_item = (RelativeLayout) view
                        .findViewById(R.id.icbutton_item);
                image_ic.setImageURI(UriUtil.getUri(info.getBackgroup()));
                title_ic.setText(info.getName());
                // The entry is passed as the listener's bean and cast back on click; the URL gets
                // its sort id as cateId, for example sort id 12 gives JSUrl.evaluation +
                // "?cateId=12".
                item_image.setOnClickListener(new MClickListener(info,null,8) {
                    @Override
                    public void onClick(View view, Object bean, Object holdler, int position) {
                        AdInfoTextBean info=(AdInfoTextBean) bean;
                        ListenerMethod
                                .founction_ToWeb(
                                        "测评",
                                        JSUrl.evaluation + "?cateId="
                                                + info.getQuestionnaire_sort_id());
                    }
                });

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) icbutton_item
                        .getLayoutParams();
                // Each item is two sevenths of the screen width; multiplying before dividing keeps
                // integer precision, for example 1080 * 2 / 7 = 2160 / 7 = 308 px.
                linearParams.width = Util.getScreenWidth(getActivity())
                        * 2 / 7;
                icbutton_item.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件

                layout_item.addView(view);

            }
        }
    }

    // 栏目设置
    public void setColumn() {
        // Reads labelList from the host activity; if the activity is not a HomePageActivity, or is
        // null, the exception is swallowed and list stays null.
        List<LabelBean> list=null;
        try{
            list = ((HomePageActivity)getActivity()).labelList;
        }catch (Exception e){
        }
        if(list==null){
            // With no labels yet, the activity is asked to load them through getConsumerColumns(0)
            // and no tabs are built here.
            try {
                ((HomePageActivity) getActivity()).getConsumerColumns(0);
            }catch (Exception e){
            }
        } else {
            // A label with id 0 is inserted at index 0 of the list the activity holds, not of a
            // copy, so each run of this branch inserts another such entry into that same list.
            LabelBean labelBean = new LabelBean();
            labelBean.setId(0);
            labelBean.setTitle("推荐");
            list.add(0,labelBean);
            // Both strips lose their old children and are re-initialized before setParams, so
            // rebuilt tabs do not pile up on old ones.
            tab.removeAllViews();
            tab2.removeAllViews();
            tab.init();
            tab2.init();
            // The tab spacing is 13 dp converted to pixels for the current screen density.
            tab.setParams(Util.dip2px(getActivity(), 13), 0, list, viewpager, false);
            tab.setSelectTextColor(getResources().getColor(R.color.green64));
            tab.setUnSelectTextColor(getResources().getColor(R.color.black));
            tab2.setParams(Util.dip2px(getActivity(), 13), 0, list, viewpager, false);
            tab2.setSelectTextColor(getResources().getColor(R.color.green64));
            tab2.setUnSelectTextColor(getResources().getColor(R.color.black));
            // The fragments list is reused and cleared, then gets one ColumnFragment per label, so
            // page i, tab i and label i match.
            if(fragments == null){
                fragments = new ArrayList<BaseFragment>();
            }
            fragments.clear();
            
            for (int i = 0; i < list.size(); i++) {
                ColumnFragment fragment = ColumnFragment.getColumnFragment(list.get(i));
                fragments.add(fragment);
            }
            // A new adapter is built on each run, on the child fragment manager, since the pages
            // are nested in this fragment.
            adpater = new VpageriewFragmentAdaPTER(getChildFragmentManager(), fragments);
            viewpager.setAdapter(adpater);
            // setOnPageChangeListener keeps a single listener, so each rebuild replaces the
            // previous one instead of adding to it.
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (viewpager != null
                            && viewpager.getAdapter() instanceof VpageriewFragmentAdaPTER) {
                        VpageriewFragmentAdaPTER adpater = ((VpageriewFragmentAdaPTER)viewpager.getAdapter());
                        adpater.Refresh(position);
                    }
                    tab.setBar(position);
                    tab2.setBar(position);
                    LogTool.s("onPageSelected position = " + position);
                }
            });
            // Setting an adapter does not fire onPageSelected for the first page, so page 0 is
            // refreshed and both bars are set here.
            if (viewpager != null
                    && viewpager.getAdapter() instanceof VpageriewFragmentAdaPTER && viewpager.getAdapter().getCount()>0) {
                    VpageriewFragmentAdaPTER adpater = ((VpageriewFragmentAdaPTER)viewpager.getAdapter());
                    adpater.Refresh(0);
                    tab.setBar(0);
                    tab2.setBar(0);
            }
        }
    }

    /**
     * Clears the pager's views, starts a transaction on the activity's fragment manager with a
     * detach for each old page fragment, empties the list, then rebuilds everything through
     * setColumn.
     */
    public void updateColumn() {
        viewpager.removeAllViews();
        FragmentTransaction Ft = getActivity().getSupportFragmentManager().beginTransaction();
        if(fragments != null){
            int num = fragments.size();
            for (int i = 0; i < num; i++) {
                Ft.detach(fragments.get(i));
            }
            fragments.clear();
        }
        System.gc();
        setColumn();
    }

    @Override
    public void onClick(View v) {

        // The tag must be a String; the cast fails on any other type. Tags with no case, or with
        // an empty case, do nothing.
        switch ((String) v.getTag()) {
            case "search"://搜索
                ListenerMethod.founction_ToWeb("搜索",
                        JSUrl.searchStart);
                break;
            case "message"://消息
                ListenerMethod.founction_mymessage();
                break;
            // Asks the host activity to switch to its button 2; this cast needs a HomePageActivity
            // host.
            case "conversation":
                ((HomePageActivity) getActivity()).setButton(2);
                break;
            case "evaluation":
                ListenerMethod.founction_evaluation();
                break;
            case "directseeding":
                IntentToActivity.intent(getActivity(), MyDirectseedingActivity.class);
                break;
            case "curriculum":
                ListenerMethod.founction_course();
                break;
            case "add_more_tab":
                ListenerMethod
                        .function_totopicaleditor(2);
                break;
            case "instudio":

                break;
            case "onlinetalk":
                ListenerMethod.founction_ToWeb("即刻咨询",
                        JSUrl.immediateAdvice);
                break;
            case "appointmentexpert":
                ListenerMethod
                        .founction_immediateAdvice();
                break;
            case "expertstudio":
                ListenerMethod
                        .founction_studioList();
                break;
            case "app_function":

                break;
            case "service_function":

                break;
        }
    }
    /**
     * Filled by ButterKnife.bind in onCreateView; null before the first view creation.
     */
    @BindView(R.id.room_num)
    TextView roomNum;
    @BindView(R.id.home_drawer_num)
    TextView homeDrawerNum;
    /**
     * The reply goes to goodNewsHandler, whose case 1 is the branch that writes "total" into
     * roomNum.
     */
    public void settledNum(){
        MyApp.app.HTTP.settledNum(goodNewsHandler,1);
    }
    /**
     * The reply goes to goodNewsHandler, whose case 0 fills the ticker.
     */
    public void goodNews(){
        MyApp.app.HTTP.goodNews(goodNewsHandler);
    }
    /**
     * One handler serves both the ticker and the count request. Java needs distinct case
     * constants, so HttpStringUtil.ERROR is neither 0 nor 1.
     */
    private void addGoodNewsHandler(){
        goodNewsHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        // The ticker is shown only when the check passes and "list" is a non-empty
                        // array; a missing or empty array, or a failed check, hides it.
                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            JSONArray arr= JSONObject.parseObject((String) msg.obj).getJSONArray("list");
                            if(arr!=null&&arr.size()>0){
                                lamp_text.setVisibility(View.VISIBLE);
                                setLamp(arr);
                            }else{
                                lamp_text.setVisibility(View.GONE);
                            }
                        }else{
                            lamp_text.setVisibility(View.GONE);
                        }
                        break;
                    case HttpStringUtil.ERROR:
                        lamp_text.setVisibility(View.GONE);
                        break;
                    case 1:
                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            // "total" is read as a String; if the check fails, roomNum keeps its
                            // previous text.
                            String total=JSON.parseObject((String) msg.obj).getString("total");
                            roomNum.setText(total);
                        }
                        break;
                }
            }
        };
    }
    /**
     * Handles the ad reply: on success the "advert" array is parsed into AdInfoBean objects; on a
     * failed check or an ERROR message a toast is shown and the carousel is cleared and hidden
     * through addCarouselItem(null).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        MyLog.I(MyApp.getLog() + msg.obj);
                        // msg.obj + "" turns the message object into the String that is parsed.
                        List<AdInfoBean> list =FastJsonUtil.JsonToGetT(JSON.parseObject(msg.obj + "")
                                .getString("advert"), new TypeReference<List<AdInfoBean>>() {
                        });
                        addCarouselItem(list);
                    } else {
                        ToastShow.showShort(MyApp.getApp().activity,
                                FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        addCarouselItem(null);
                    }
                    break;
                case HttpStringUtil.ERROR:
                    ToastShow.showShort(MyApp.getApp().activity,
                            (String)msg.obj);
                    addCarouselItem(null);
                    break;
            }
        }
    };
    /**
     * Handles the questionnaire reply: the "list" array becomes AdInfoTextBean objects for
     * addTestListView; a failed check shows a toast and hides the row, while an ERROR message
     * hides it with no toast.
     */
    private Handler testListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        MyLog.I(MyApp.getApp() + "msg.obj=" + msg.obj);
                        List<AdInfoTextBean> list = FastJsonUtil.JsonToGetT(JSON.parseObject(msg.obj + "")
                                .getString("list"), new TypeReference<List<AdInfoTextBean>>() {
                        });
                        addTestListView(list);
                    } else {
                        ToastShow.showShort(getActivity(),
                                FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        addTestListView(null);
                    }
                    break;
                case HttpStringUtil.ERROR:
                    addTestListView(null);
                    break;
            }
        }
    };
}
