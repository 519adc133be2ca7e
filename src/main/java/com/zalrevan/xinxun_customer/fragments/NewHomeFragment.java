/*
 * Builds the home screen once and reuses its inflated view whenever the fragment's view is
 * recreated. Initialization fires four independent HTTP requests, for the ad carousel, the
 * horizontal evaluation strip, the settled count and the news ticker, and their callbacks fill
 * views bound by ButterKnife. The tab pager is built synchronously from a label list held by the
 * hosting HomePageActivity. The news ticker is driven by a Handler and Runnable that re-post each
 * other every 1500 ms; onDestroyView stops that loop and onCreateView restarts it when a message
 * list already exists. One click handler routes the buttons to ListenerMethod helpers or activity
 * switches.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.zalrevan.xinxun_customer.customui.ui_scrollview.ObservableScrollView;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.currency.Util;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpUrl;
import com.zalrevan.xinxun_customer.utils.httputil.OkHttpUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class NewHomeFragment extends BaseFragment {
    // 主页
    private View settingLayout;
    @BindView(R.id.room_num)
    TextView roomNum;//已入驻数量
    /**
     * Used only as the what-code of the news-ticker message that runnable sends and mHandler
     * handles; the ad carousel never uses it.
     */
    private final int HOME_AD_RESULT = 0x01;// 广告获取结果
    //滑动tab部分
    @BindView(R.id.mark_tab)
    ViewPagerIndicator markTab;//主题分类列表
    @BindView(R.id.mark_viewpager)
    ViewPager markViewpager;//主题分类内容
    /**
     * Holds one NewColumnFragment per label. getTabColumnData rebuilds it and updateColumn
     * detaches and clears it.
     */
    private List<BaseFragment> fragments;//主题分类内容-fragment
    private VpageriewFragmentAdaPTER adpater;
    @BindView(R.id.mark_view_slider)
    SliderLayout markViewSlider;// 广告轮播图
    @BindView(R.id.mark_lamp_text)
    TextSwitcher markLampText;// 轮播消息文字
    @BindView(R.id.mark_scroll_item)
    ObservableScrollView markScrollItem;// 滑动菜单区域

    @BindView(R.id.mark_layout_item)
    LinearLayout markLayoutItem;
    //滑动tab部分end

    //底部导航menu
    @BindView(R.id.mark_btn_app_function)
    RelativeLayout markBtnAppFunction;//服务
    @BindView(R.id.mark_btn_service_function)
    RelativeLayout markBtnServiceFunction;//厅
    @BindView(R.id.mark_btn_onlinetalk)
    RelativeLayout markBtnOnlinetalk;//即刻
    @BindView(R.id.mark_btn_appointmentexpert)
    RelativeLayout markBtnAppointmentexpert;//预约
    @BindView(R.id.mark_btn_add_more_tab)
    RelativeLayout markBtnAddMoreTab;//加仓添加
    @BindView(R.id.mark_btn_instudio)
    RelativeLayout markBtnInstudio;//转专家
    @BindView(R.id.mark_home_usericon_item)
    RelativeLayout markHomeUsericonItem;//头像

    @BindView(R.id.mark_home_drawer_num)
    TextView markHomeDrawerNum;//未读数
    //底部导航menuend

    private JSONArray msgList;// 轮播消息文字
    /**
     * This tick counter only grows and is taken modulo msgList.size() to pick the line shown. With
     * 3 messages, ticks 0, 1, 2, 3 show items 0, 1, 2, 0.
     */
    private int mSwitcherCount = 0;
    /**
     * Holds the slider pages already added to markViewSlider, kept index-aligned with the slider
     * so addCarouselItem can update pages in place instead of recreating them.
     */
    private List<MyTextSliderView> views = new ArrayList<>();

    public NewHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in settingLayout, so a later call detaches it from its old
        // parent first. A view can have only one parent, and adding it again while attached
        // throws.
        if (settingLayout != null) {
            ViewGroup parent = (ViewGroup) settingLayout.getParent();
            if (parent != null) {
                parent.removeView(settingLayout);
            }
            if (msgList != null) {// 轮播消息重新开始滚动
                mHandler.postDelayed(runnable, 1500);
            }
            return settingLayout;
        } else {
            // On first creation the views are bound before initialization, so the network
            // callbacks and getTabColumnData find non-null fields.
            settingLayout = inflater.inflate(R.layout.fragment_new_home, container, false);
            ButterKnife.bind(this, settingLayout);
            initialization();
            return settingLayout;
        }
    }

    @Override
    void initialization() {
        super.initialization();
        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The four requests are asynchronous and their callbacks may complete in any order; only
        // getTabColumnData runs synchronously here.
        getSliderData();
        addObservableScrollView();
        getTabColumnData();
        getSettledNum();
        getGoodNewsData();
    }

    /**
     * 获取轮播消息数据
     */
    private void getGoodNewsData() {
        // Expects a JSON body with a 'list' array. The ticker is shown only when the array is
        // non-empty; an empty array or a failed check hides it.
        OkHttpUtil.get(HttpUrl.URL_GET_GOOD_NEWS, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    if (FastJsonUtil.JsonToCheck((String) response)) {
                        JSONObject jsonO = JSONObject.parseObject((String) response);

                        JSONArray arr = jsonO.getJSONArray("list");
                        if (arr != null && arr.size() > 0) {
                            markLampText.setVisibility(View.VISIBLE);
                            setLampData(arr);

                        } else {
                            markLampText.setVisibility(View.GONE);
                        }
                    } else {
                        markLampText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse exception is only logged, so the ticker keeps whatever visibility it
                    // had; onFailure likewise leaves it unchanged.
                    LogTool.ex(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogTool.ex(e);
            }
        });
    }

    /**
     * 设置轮播消息文字
     *
     * @param msgList
     */
    private void setLampData(JSONArray msgList) {
        // Returns early once the fragment is detached, since the factory and the animations need
        // getActivity().
        if (msgList == null || !isAdded())
            return;
        this.msgList = msgList;
        // The factory builds the TextSwitcher's child views, and each setText swaps between them
        // with the bottom-enter and top-leave animations.
        markLampText.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_tv, null);
                TextView tv = (TextView) v.findViewById(R.id.tv);
                tv.setSingleLine();
                tv.setTextColor(Color.BLACK);
                return v;
            }
        });

        markLampText.setInAnimation(getActivity(), R.anim.enter_bottom);
        markLampText.setOutAnimation(getActivity(), R.anim.leave_top);

        //开始滚动
        mHandler.postDelayed(runnable, 1500);
    }

    /**
     * Each HOME_AD_RESULT message shows the next ticker line and schedules the next tick. msgList
     * must be set before the first message arrives; setLampData assigns it before posting, and
     * onCreateView posts only when it is non-null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HOME_AD_RESULT:
                    // Concatenating with an empty string turns whatever element type the JSON
                    // array holds into display text.
                    final String text = "" + msgList.get(mSwitcherCount % msgList.size());
                    markLampText.setText(text);
                    markLampText.setOnClickListener(new MClickListener(text, null, mSwitcherCount % msgList.size()) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler, int position) {
                        }
                    });
                    mSwitcherCount++;

                    // Each message re-posts the runnable, which keeps the ticker advancing every
                    // 1500 ms until onDestroyView removes it.
                    mHandler.postDelayed(runnable, 1500);
                    break;
            }
        }
    };

    /**
     * Only bridges the delay: postDelayed schedules this runnable, and it turns each tick into a
     * HOME_AD_RESULT message for mHandler.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(HOME_AD_RESULT);
        }
    };

    /**
     * 获取已入驻数量
     */
    private void getSettledNum() {
        // Reads the 'total' field as a string into roomNum. A failed check, an exception or a
        // network failure leaves the previous text in place.
        OkHttpUtil.get(HttpUrl.URL_GET_SETTLED_NUMBER, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    if (FastJsonUtil.JsonToCheck((String) response)) {
                        JSONObject jsonO = JSON.parseObject((String) response);
                        String num = jsonO.getString("total");
                        roomNum.setText(num);

                    }
                } catch (Exception e) {
                    LogTool.ex(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogTool.ex(e);
            }
        });
    }

    /**
     * 获取主题分类的数据
     */
    public void getTabColumnData() {
        // The label list is owned by HomePageActivity. Any failure reading it, such as a different
        // host activity failing the cast, leaves list null.
        List<LabelBean> list = null;
        try {
            list = ((HomePageActivity) getActivity()).labelList;
        } catch (Exception e) {

        }

        // With no labels yet, this only asks the activity to load them via getConsumerColumns(0)
        // and builds no tabs.
        if (list == null) {
            try {
                ((HomePageActivity) getActivity()).getConsumerColumns(0);
            } catch (Exception e) {

            }
        } else {
            //********************设置滑动TAB****************************************************************
            LabelBean labelBean = new LabelBean();
            // A 'recommended' label with id 0 is inserted at index 0 of the activity's own list.
            // Tab 0 becomes that column and every other label shifts right by one.
            labelBean.setId(0);
            labelBean.setTitle("推荐");
            list.add(0, labelBean);
            // Old tab views are cleared before init and setParams rebuild them from the list;
            // setParams also links the indicator to markViewpager.
            markTab.removeAllViews();
            // 首先'init()'函数必须被调用,进行一些初始化工作
            markTab.init();
            // 下面这个函数调用很重要,这决定着标题是如何显示在界面上的
            markTab.setParams(Util.dip2px(getActivity(), 13), 0, list,markViewpager, false);
            markTab.setSelectTextColor(getResources().getColor(R.color.green64));
            markTab.setUnSelectTextColor(getResources().getColor(R.color.black));

            // 设置'ViewPageAdapter',一般是 Fragment数组
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            // The list is reused but cleared, so each rebuild holds exactly one page per current
            // label.
            fragments.clear();
            for (int i = 0; i < list.size(); i++) {
                NewColumnFragment fragment = NewColumnFragment
                        .getColumnFragment(list.get(i));
                fragments.add(fragment);
            }

            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than the activity's.
            adpater = new VpageriewFragmentAdaPTER(
                    this.getChildFragmentManager(), fragments);
            markViewpager.setAdapter(adpater);

            markViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // On every page change the adapter refreshes the selected page, and setBar
                    // moves the tab highlight to match.
                    if (markViewpager != null && markViewpager.getAdapter() instanceof VpageriewFragmentAdaPTER) {
                        ((VpageriewFragmentAdaPTER) (markViewpager.getAdapter())).Refresh(position);
                    }
                    markTab.setBar(position);

                }
            });

            // ViewPager does not call onPageSelected for the initial page. Page 0 is therefore
            // refreshed and highlighted explicitly whenever at least one page exists.
            if (markViewpager != null && markViewpager.getAdapter() instanceof VpageriewFragmentAdaPTER && markViewpager.getAdapter().getCount() > 0) {
                ((VpageriewFragmentAdaPTER) (markViewpager.getAdapter())).Refresh(0);
                markTab.setBar(0);
            }
        }

    }

    /**
     * 获取展示位置的数据
     */
    private void addObservableScrollView() {
        // The response's 'list' array is parsed into AdInfoTextBean items. A failed check shows
        // the server message as a toast and hides the strip, and a network failure also hides it.
        OkHttpUtil.get(HttpUrl.URL_CREATE_HOME_SHOW, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                LogTool.s("addObservableScrollView data = " + response);
                try {
                    if (FastJsonUtil.JsonToCheck((String) response)) {
                        List<AdInfoTextBean> list = FastJsonUtil
                                .JsonToGetT(
                                        JSON.parseObject("" + response)
                                                .getString("list"), new TypeReference<List<AdInfoTextBean>>() {
                                        });
                        setObservableScrollViewData(list);
                    } else {
                        ToastShow.showShort(getActivity(), FastJsonUtil.JsonToCheck_String((String) response));
                        setObservableScrollViewData(null);
                    }
                } catch (Exception e) {
                    LogTool.ex(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                setObservableScrollViewData(null);
                LogTool.ex(e);
            }
        });
    }

    /**
     * 加载左右滑动的数据
     *
     * @param list
     */

    private void setObservableScrollViewData(List<AdInfoTextBean> list) {
        // A null list hides the strip. An empty list leaves it visible with nothing added.
        if (list == null) {
            markScrollItem.setVisibility(View.GONE);
        } else {
            markScrollItem.setVisibility(View.VISIBLE);
            // New items are appended after any children markLayoutItem already has.
            for (AdInfoTextBean infoBean : list) {
                // Items are skipped while detached, since inflation and the width calculation both
                // use getActivity().
                if (getActivity() == null) continue;
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.horizontalscroll_item, markLayoutItem, false);
                SimpleDraweeView image_ic = (SimpleDraweeView) view.findViewById(R.id.image_ic);
                TextView title_ic = (TextView) view.findViewById(R.id.title_ic);
                RelativeLayout item_image = (RelativeLayout) view.findViewById(R.id.item_image);
                RelativeLayout icbutton_item = (RelativeLayout) view.findViewById(R.id.icbutton_item);

                image_ic.setImageURI(UriUtil.getUri(infoBean.getBackgroup()));

                title_ic.setText(infoBean.getName());

                // A click opens the evaluation web page filtered by the item's questionnaire sort
                // id, passed as the cateId query parameter.
                item_image.setOnClickListener(new MClickListener(infoBean, null, 8) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler,
                                        int position) {
                        AdInfoTextBean infoBean = (AdInfoTextBean) bean;
                        ListenerMethod.founction_ToWeb("测评",
                                JSUrl.evaluation + "?cateId=" + infoBean.getQuestionnaire_sort_id());

                    }
                });
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) icbutton_item.getLayoutParams();
                // Each item is two sevenths of the screen width, so three and a half items fit
                // across. On a 1080 px screen that is 1080 * 2 / 7 = 308 px after integer
                // division.
                linearParams.width = Util.getScreenWidth(getActivity()) * 2 / 7;
                icbutton_item.setLayoutParams(linearParams);
                markLayoutItem.addView(view);

            }

        }

    }

    /**
     * 获取轮播图的数据
     */
    private void getSliderData() {
        // The ad position key is appended to the URL, and the 'advert' array becomes the carousel
        // list. A failed check toasts on the app's current activity and passes null, which clears
        // the carousel; a network failure changes nothing.
        OkHttpUtil.get(HttpUrl.URL_GET_ADVERT_DATA + "xinxun_home", new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                LogTool.s("getSliderData data = " + response);
                try {
                    if (FastJsonUtil.JsonToCheck((String) response)) {
                        List<AdInfoBean> list = FastJsonUtil
                                .JsonToGetT(
                                        JSON.parseObject("" + response)
                                                .getString("advert"), new TypeReference<List<AdInfoBean>>() {
                                        });

                        addCarouselItem(list);

                    } else {
                        ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) response));
                        addCarouselItem(null);
                    }
                } catch (Exception e) {
                    LogTool.ex(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogTool.ex(e);
            }
        });
    }

    /**
     * 加载滑动界面的内容
     *
     * @param list
     */
    private void addCarouselItem(List<AdInfoBean> list) {
        // A null list is treated as empty, which removes every existing page and hides the slider.
        if (list == null)
            list = new ArrayList<AdInfoBean>();
        int i = 0;

        // When fewer ads arrive than pages exist, pages at indices at or above the new size are
        // removed from both views and the slider. For example, 5 pages and 3 ads removes index 4,
        // then index 3.
        if (list.size() < views.size()) {
            List<Integer> l = new ArrayList<Integer>();
            for (int j = list.size(); j < views.size(); j++) {
                l.add(j);
            }
            if (l.size() > 0) {
                // remove from the end so earlier removals don't shift later indices
                for (int k = l.size() - 1; k >= 0; k--) {
                    int ll = l.get(k);
                    // Because ll is a primitive int, this calls remove(int index), not
                    // remove(Object).
                    views.remove(ll);
                    markViewSlider.removeSliderAt(ll);
                }
            }

        }

        // flag stays true only when no existing page was updated, meaning the slider started
        // empty; only then is the position reset to 0.
        boolean flag = true;
        for (AdInfoBean trendBean : list) {
            // Existing pages are reused in order and updated with the new bean. Extra ads get new
            // pages appended to both views and the slider, which keeps the two aligned.
            if (i < views.size()) {
                flag = false;
                MyLog.I(MyApp.getLog() + " update==" + i);
                getMyTextSliderView(trendBean, views.get(i)).update();
            } else {
                MyLog.I(MyApp.getLog() + " 加载==" + i);
                MyTextSliderView textSliderView = getMyTextSliderView(
                        trendBean, null);
                views.add(textSliderView);
                markViewSlider.addSlider(textSliderView);
            }
            i++;
        }

        for (AdInfoBean trendBean : list)
            markViewSlider.moveNextPosition();

        if (list.size() > 0) {
            MyLog.I(MyApp.getLog() + " 完成==" + list.size());
            markViewSlider.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
            markViewSlider
                    .setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // A single ad hides the page indicator; two or more show it.
            if (list.size() == 1)
                markViewSlider
                        .setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            else
                markViewSlider
                        .setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);

            //屏蔽自动滚动
            markViewSlider.stopAutoCycle();
            markViewSlider.setPagerTransformer(true, new AlphaPageTransformer());
            if (flag)
                markViewSlider.setCurrentPosition(0);
            markViewSlider.setVisibility(View.VISIBLE);
        } else {
            MyLog.I(MyApp.getLog() + " 隐藏==");
            markViewSlider.setVisibility(View.GONE);
        }
        markViewSlider.startAutoCycle();
    }

    /**
     * 构建SliderView
     *
     * @param trendBean
     * @return
     */
    private MyTextSliderView getMyTextSliderView(AdInfoBean trendBean, MyTextSliderView textSliderView) {
        // A null argument creates a fresh page. Otherwise the given page is reconfigured, and
        // addCarouselItem then calls update() on it.
        if (textSliderView == null)
            textSliderView = new MyTextSliderView(getActivity());
        String s = trendBean.getId() + "";
        final String title = trendBean.getName();
        String imageUrl = trendBean.getPic();
        final String outUrl = trendBean.getUrl();

        // The chained setters fill in the title, image, target URL and error placeholder. A click
        // opens outUrl in the web view, titled with the ad name.
        textSliderView.description(title).setHasTitle(true)
                .image(imageUrl)
                .outUrl(outUrl).error(R.mipmap.face)
                .setScaleType(BaseSliderView.ScaleType.FitCenterCrop).setOnSliderClickListener(new MyBaseSliderView.OnSliderClickListener() {

            @Override
            public void onSliderClick(MyBaseSliderView slider) {
                ListenerMethod.founction_ToWeb(title, outUrl);
            }
        });
        return textSliderView;
    }

    @OnClick({R.id.mark_btn_app_function, R.id.mark_btn_service_function, R.id.mark_btn_onlinetalk,
            R.id.mark_btn_appointmentexpert, R.id.mark_btn_add_more_tab, R.id.mark_btn_instudio,
            R.id.mark_home_usericon_item, R.id.expertstudio,R.id.btn_home_message_button,
            R.id.btn_bt_conversation, R.id.btn_bt_evaluation, R.id.btn_bt_directseeding, R.id.btn_bt_curriculum})
    public void onClick(View view) {
        // ButterKnife binds this method to every listed id, so the view id selects the action.
        switch (view.getId()) {
            case R.id.expertstudio:
                ListenerMethod.founction_studioList();
                break;
            case R.id.mark_home_usericon_item:// 头像
                ListenerMethod.founction_mymessage();
                break;
            case R.id.btn_home_message_button:
                ListenerMethod.founction_ToWeb("搜索", JSUrl.searchStart);
                break;
            case R.id.mark_btn_add_more_tab:// 宝贝仓添加栏目
                ListenerMethod.function_totopicaleditor(2);
                break;
            case R.id.btn_bt_conversation:// 话题讨论
                // The find fragment is first told to open on topics, then the activity switches to
                // its bottom tab 2.
                FragmentUtil.getIntence(getActivity()).findFragment.setTopic(true);
                ((HomePageActivity) getActivity()).setButton(2);
                break;

            case R.id.btn_bt_evaluation:// 交费测评
                ListenerMethod.founction_evaluation();
                break;

            case R.id.btn_bt_directseeding:// 直播间
                IntentToActivity.intent(getActivity(), MyDirectseedingActivity.class);
                break;

            case R.id.btn_bt_curriculum:// 查看课堂
                ListenerMethod.founction_course();
                break;

            case R.id.mark_btn_onlinetalk:// 即刻咨询
                ListenerMethod.founction_ToWeb("即刻咨询", JSUrl.immediateAdvice);
                break;
            case R.id.mark_btn_appointmentexpert:// 约见专家
                ListenerMethod.founction_immediateAdvice();
                break;

            default:
                break;
        }


    }

    @Override
    public void onDestroyView() {
        // 界面销毁时停止轮播消息，界面重建时（onCreateView）再开始
        mHandler.removeCallbacks(runnable);
        // Both are removed because the runnable may still be waiting out its delay or a
        // HOME_AD_RESULT message may already be queued, and either would keep the ticker loop
        // running.
        mHandler.removeMessages(HOME_AD_RESULT);
        super.onDestroyView();
    }

    /**
     * 更新栏目分类数据
     */
    public void updateColumn() {
        // Clears the pager views and detaches the old page fragments in a transaction on the
        // activity's fragment manager. It then empties the page list and rebuilds the tabs from
        // the current labels.
        markViewpager.removeAllViews();
        FragmentTransaction Ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        if (fragments != null) {
            int num = fragments.size();
            for (int i = 0; i < num; i++) {
                Ft.detach(fragments.get(i));
            }
            fragments.clear();
        }
        System.gc();
        getTabColumnData();
    }

    /**
     * The unread marker is shown when there is a notice and hidden otherwise.
     */
    public void setHomeDrawerNum(boolean isHasNotice) {
        if (isHasNotice) {
            markHomeDrawerNum.setVisibility(View.VISIBLE);
        } else {
            markHomeDrawerNum.setVisibility(View.GONE);
        }
    }
}
