/*
 * Lets the user choose content columns by moving labels between two flow layouts. The upper layout
 * shows candidate labels held in topList, and the lower one shows the chosen labels held in
 * bottomList. The intent's type picks the start: 0 and 1 load ten random columns with an empty
 * choice, while any other type first loads the user's own columns as the choice and then the
 * system columns as candidates. The three Handlers receive the HTTP replies on the main thread and
 * chain the steps. Tapping a label in either layout keeps both lists and both layouts in step. The
 * submit button sends the chosen ids and finishes the screen.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.customui.ui_gridview.FlowLayout;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置2
 */
public class TopicalEditorActivity extends BaseActivity implements BarInterface, View.OnClickListener {

    TextView topiceditorWordsTop;
    TextView topiceditorWordsBottom;
    TextView select_tv;//提示你没有选择内容

    /**
     * labelList shows the candidate labels from topList, and selectList shows the chosen labels
     * from bottomList.
     */
    FlowLayout labelList;//标签
    FlowLayout selectList;//标签


    RelativeLayout buttonItem;//提交

    /**
     * Created lazily by whichever request runs first, with app.activity as its context, then
     * reused for every later request.
     */
    LoadingUtil loadingUtil;

    LayoutInflater inflater;//布局生成器
    /**
     * handler serves the personal-columns request, httpHandler the random and system column
     * requests, and postHandler the submit request.
     */
    Handler handler, httpHandler, postHandler;


    //底层显示的集合
    List<LabelBean> bottomList;
    //上层显示的集合
    List<LabelBean> topList = new ArrayList<LabelBean>();
    int type;//进入的类型，0和1为首次设置，其他为自定义

    /**
     * Background drawables for unselected candidate labels, handed out in turn through index; its
     * length of 10 matches the wrap in addTopLabel.
     */
    public int[] resourseArr = {
            R.drawable.c4_yellowf5_noline, R.drawable.c4_violetd9_noline,
            R.drawable.c4_blue73_noline, R.drawable.c4_redfb_noline,
            R.drawable.c4_green9f_noline, R.drawable.c4_bluebd_noline,
            R.drawable.c4_redf0_noline, R.drawable.c4_greena7_noline,
            R.drawable.c4_violetcd_noline, R.drawable.c4_blue99_noline
    };

    public int[] resourseArrColor = {
            R.color.yellowf5, R.color.violetd9,
            R.color.blue73, R.color.redf0,
            R.color.green9f, R.color.bluebd,
            R.color.redf0, R.color.greena7,
            R.color.violetcd, R.color.blue99
    };

    /**
     * Shared across every addTopLabel call, so it keeps cycling between rebuilds instead of
     * restarting at 0.
     */
    int index = 0;//轮换背景的下标

    /**
     * setBar must run before findView because it reads type, which findView uses to choose the
     * first request. inflater must be set before findView because addBottomLabel inflates views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicaleditor);
        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    public void setBar() {

        // Read from the launching intent's extras; later steps branch on whether it is 0 or 1.
        type = getIntent().getExtras().getInt(MString.getInstence().Type);
        /**设置头部**/
        BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barpanel.getBar_right().setTextColor(getResources().getColor(R.color.blue5a));
        // During first-time setup the right bar button skips the choice: it returns RESULT_OK with
        // info=1 and finishes without submitting anything.
        if (type == 0 || type == 1) {
            barpanel.setBar("", "跳过", View.VISIBLE, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("info", 1);
                    TopicalEditorActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            barpanel.setBar("", "确定",  View.GONE, null);
        }

    }

    @Override
    protected void findView() {
        topiceditorWordsTop = (TextView) findViewById(R.id.topiceditor_words_top);
        topiceditorWordsBottom = (TextView) findViewById(R.id.topiceditor_words_bottom);
        select_tv = (TextView) findViewById(R.id.select_tv);
        labelList = (FlowLayout) findViewById(R.id.label_list);
        selectList = (FlowLayout) findViewById(R.id.select_list);
        buttonItem = (RelativeLayout) findViewById(R.id.button_item);
        buttonItem.setOnClickListener(this);

        // For custom editing, the top prompt is hidden and the bottom prompt is reworded.
        if (type != 0 && type != 1) {
            topiceditorWordsTop.setVisibility(View.GONE);
            topiceditorWordsBottom.setText("设置你关心的内容");
        }

        // The handlers must exist before any request is sent, because each request receives the
        // handler field's value at the moment of the call.
        addPostHandler();
        addHttpHandler();
        addHandler();

        // For first-time setup the chosen list starts empty, so addBottomLabel only shows the
        // empty hint. Custom editing reaches addBottomLabel later, through handler message 1.
        if (type == 0 || type == 1) {
            getHttpData();
            addBottomLabel();
        }else {
            // 其他类型需要先获取个人的栏目
            getConsumerColumns();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog that is still open so it does not outlive the activity.
        if (loadingUtil != null) loadingUtil.closeDialogNow();
        super.onDestroy();
    }

    /**
     * 获取数据
     */
    private void getHttpData() {
        // Asks for 10 random columns. The reply goes to httpHandler, which replaces topList.
        if (loadingUtil == null) loadingUtil = new LoadingUtil(app.activity);
        loadingUtil.start("正在获取栏目数据...");
        app.HTTP.getRandomColumns(httpHandler, 10);
    }

    /**
     * Feeds the same httpHandler as getHttpData, so the system columns become the candidates in
     * the upper layout.
     */
    public void getSysColumns() {
        if (loadingUtil == null) loadingUtil = new LoadingUtil(app.activity);
        loadingUtil.start("正在获取系统栏目数据...");
        app.HTTP.getSysColumns(httpHandler);
    }
    public void getConsumerColumns() {
        if (loadingUtil == null) loadingUtil = new LoadingUtil(app.activity);
        loadingUtil.start("正在获取个人栏目数据...");
        // The reply goes to the general handler, which fills bottomList with the user's current
        // columns.
        app.HTTP.getConsumerColumns(handler);
    }
    /**
     * 通用handler
     */
    public void addHandler() {
        // Message 0 parses the personal columns into bottomList and then always posts message 1.
        // Message 1 draws the chosen labels and requests the system columns.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (bottomList == null) {
                            bottomList = new ArrayList<>();
                        }
                        // bottomList is emptied even when the reply fails its check, so a failed
                        // load leaves an empty choice rather than stale data.
                        bottomList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<LabelBean> list = FastJsonUtil.JsonToGetLabelBeanList((String) msg.obj);
                            if (list != null && list.size() != 0) {
                                for (LabelBean bean : list) {
                                    // Every personal column counts as chosen, and checkIsSelect
                                    // later copies these flags onto matching candidates.
                                    bean.setSelected(true);
                                }
                                bottomList.addAll(list);
                            }
                            loadingUtil.success("获取成功！");
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        // Sent whether or not parsing succeeded, so the candidates load in every
                        // case.
                        handler.sendEmptyMessage(1);
                        break;
                    case 1:
                        addBottomLabel();
                        getSysColumns();
                        break;
                    // A network error also posts message 1, so the empty choice is drawn and the
                    // system columns are still requested.
                    case HttpStringUtil.ERROR:
                        handler.sendEmptyMessage(1);
                        loadingUtil.error((String) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * 自定义http回调
     */
    private void addHttpHandler() {
        // Message 0 replaces topList with the parsed columns. Message 1 syncs selection flags and
        // redraws the upper layout.
        httpHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<LabelBean> list = FastJsonUtil.JsonToGetLabelBeanList((String) msg.obj);
                            // An empty list keeps the previous topList and sends no redraw.
                            if (list != null && list.size() > 0) {
                                if (topList == null) {
                                    topList = new ArrayList<LabelBean>();
                                }
                                topList.clear();
                                topList.addAll(list);
                                loadingUtil.success("获取成功！");
                                httpHandler.sendEmptyMessage(1);
                            } else {
                                loadingUtil.success("没有数据了！");
                            }
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        // The flags must be synced before drawing, because addTopLabel picks each
                        // label's style from isSelected.
                        checkIsSelect();
                        addTopLabel(topList);
                        break;
                    case HttpStringUtil.ERROR:
                        loadingUtil.error((String) msg.obj);
                        break;
                }
            }
        };
    }


    /**
     * 上下集合对比
     */
    private void checkIsSelect() {
        // Matches by id because the chosen and candidate beans are separate objects from separate
        // replies. For example, a chosen bean with id 7 marks the candidate with id 7 as selected,
        // and candidates with no match keep their parsed flag.
        for (LabelBean has : bottomList) {
            for (LabelBean news : topList) {
                if (has.getId() == news.getId()) {
                    news.setSelected(has.isSelected());
                    break;
                }
            }
        }
    }

    /**
     * 填充上层内容
     */
    private void addTopLabel(List<LabelBean> list) {
        // Rebuilds the upper layout from scratch. A selected label gets a green text and outline
        // style, and any other label gets white text on its own coloured background.
        labelList.removeAllViews();
        if (list != null && list.size() != 0) {
            for (final LabelBean t : list) {
                View v = inflater.inflate(R.layout.button_activitypost, null);
                RelativeLayout button_bg = (RelativeLayout) v.findViewById(R.id.button_bg);
                TextView label_item = (TextView) v.findViewById(R.id.label_item);
                label_item.setText("" + t.getTitle());
                // A colour is assigned only once per bean, when unSelect is still 0, so a label
                // keeps its colour across redraws even though index keeps moving.
                if (t.getUnSelect() == 0) t.setUnSelect(resourseArr[index]);

                if (t.isSelected()) {
                    label_item.setTextColor(getResources().getColor(R.color.green64));
                    button_bg.setBackgroundResource(R.drawable.circular4_greenline1_white);
                }else {
                    label_item.setTextColor(getResources().getColor(R.color.white));
                    button_bg.setBackgroundResource(t.getUnSelect());
                }
                // The click flips the bean's flag. A newly selected bean is appended to bottomList
                // and gets one new view in the lower layout without a full rebuild.
                v.setOnClickListener(new MClickListener(t, v, 1) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        RelativeLayout button_bg = (RelativeLayout) view.findViewById(R.id.button_bg);
                        TextView label_item = (TextView) view.findViewById(R.id.label_item);
                        LabelBean b = (LabelBean) bean;
                        b.setSelected(!b.isSelected());
                        if (b.isSelected()) {
                            label_item.setTextColor(getResources().getColor(R.color.green64));
                            button_bg.setBackgroundResource(R.drawable.circular4_greenline1_white);
                            // The same bean object is added, so a later tap on its lower view
                            // removes this exact object from bottomList.
                            bottomList.add(b);
                            selectList.setVisibility(View.VISIBLE);
                            select_tv.setVisibility(View.GONE);
                            addBottomItem(b);
                        } else {
                            label_item.setTextColor(getResources().getColor(R.color.white));
                            button_bg.setBackgroundResource(b.getUnSelect());
                            // A deselected label is removed by id, which also covers chosen beans
                            // that came from the personal-columns reply rather than from this tap.
                            removeBottomItem(b);
                        }
                    }
                });
                labelList.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Wraps after 9, so 12 labels take the backgrounds at indices 0–9 and then 0 and
                // 1.
                if (index == 9) {
                    index = 0;
                } else {
                    index++;
                }
            }
        }
    }

    /**
     * 填充底层内容
     */
    public void addBottomLabel() {
        // Redraws every chosen label and toggles between the layout and the empty hint. A null
        // bottomList is replaced by an empty list first.
        selectList.removeAllViews();
        if (bottomList == null) {
            bottomList = new ArrayList<>();
        }
        for (final LabelBean t : bottomList) {
            addBottomItem(t);
        }
        if (bottomList.size() == 0) {
            selectList.setVisibility(View.GONE);
            select_tv.setVisibility(View.VISIBLE);
        } else {
            selectList.setVisibility(View.VISIBLE);
            select_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 底层添加元素
     */
    private void addBottomItem(LabelBean t) {
        // Chosen labels always use the selected style. The click below undoes the choice from the
        // lower layout.
        View v = inflater.inflate(R.layout.button_activitypost, null);
        RelativeLayout button_bg = (RelativeLayout) v.findViewById(R.id.button_bg);
        TextView label_item = (TextView) v.findViewById(R.id.label_item);
        label_item.setText("" + t.getTitle());

        label_item.setTextColor(getResources().getColor(R.color.green64));
        button_bg.setBackgroundResource(R.drawable.circular4_greenline1_white);
        v.setOnClickListener(new MClickListener(t, v, 1) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                LabelBean b = (LabelBean) bean;
                b.setSelected(false);
                // The removal goes by the object itself. removeStatus then clears the candidate by
                // id, because the two can be different objects.
                bottomList.remove(b);
                removeStatus(b);
                selectList.removeView(view);
            }
        });
        selectList.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 删除底层数据
     * @param t
     */
    private void removeBottomItem(LabelBean t) {
        // The loop breaks right after remove, so the for-each never steps on after the list has
        // changed. Only the first match by id is removed.
        for (LabelBean bean : bottomList) {
            if (bean.getId() == t.getId()) {
                bottomList.remove(bean);
                break;
            }
        }
        // The lower layout is rebuilt as a whole, so the empty hint shows when the last label
        // goes.
        addBottomLabel();

    }

    /**
     * 取消上层标签的选中状态
     * @param b
     */
    private void removeStatus(LabelBean b) {
        // Clears the matching candidate's flag, updates the empty hint, and redraws the upper
        // layout so that label goes back to its coloured style.
        for (LabelBean t : topList) {
            if (t.getId() == b.getId()) {
                t.setSelected(false);
                break;
            }
        }
        if (bottomList.size() == 0) {
            selectList.setVisibility(View.GONE);
            select_tv.setVisibility(View.VISIBLE);
        } else {
            selectList.setVisibility(View.VISIBLE);
            select_tv.setVisibility(View.GONE);
        }
        addTopLabel(topList);
    }



    /**
     * Only repeats getHttpData, which fetches a new batch of random candidates. Its View parameter
     * fits the shape of a layout onClick handler.
     */
    public void change(View v) {
        getHttpData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.button_item:
                // Submission goes ahead only when CheckClickTime's check returns true.
                if (CheckClickTime.getInstence().check()){//提交数据

                    setPerference();
                }
                break;
        }
    }

    /**
     * 提交栏目
     */
    private void setPerference() {
        // Shares the lazily created loading dialog. The reply goes to postHandler.
        if (loadingUtil == null) loadingUtil = new LoadingUtil(app.activity);
        loadingUtil.start("正在提交数据...");
        // The sex field is the choice for types 0 and 1; custom types keep the user's sex.
        String sex = "0";
        if (type == 1){
            sex = "" + type;
        } else if (type != 0) {
            sex = "" + app.userInfo.getSex();
        }
        // Joins the chosen ids with commas and drops the last comma. For example, ids 3 and 7 give
        // "3,7," and then "3,7". An empty choice stays "", because the trim needs a length above
        // 1.
        String ids = "";
        for (LabelBean bean : bottomList) {
            ids += bean.getId() + ",";
        }
        if (ids.length() > 1) {
            ids = ids.substring(0, ids.length() - 1);
        }
        // Sends the sex value with the joined ids in one request.
        app.HTTP.editUser(postHandler, sex, ids);
    }

    private void addPostHandler(){
        // Message 0 checks the reply, records the preference flag for this user and posts message
        // 1. Message 1 finishes the screen.
        postHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // 提交成功后，将该用户的 user_preference 置为 false
                            ShardPreferencesTool.saveshare(MyApp.getApp().activity, "user_preference" + MyApp.getApp().userInfo.getOpenIdent().toLowerCase(), false);
                            loadingUtil.success("操作成功！");
                            postHandler.sendEmptyMessage(1);
                        }else
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        break;
                    case 1:
                        MyLog.D(MyApp.getLog() + "type = " + type);
                        // First-time setup stores type as the user's sex and returns info=1 to the
                        // caller. Custom editing instead sets HomePageActivity.isRef.
                        if (type == 0 || type == 1) {
                            app.userInfo.setSex(type);
                            MyLog.D("type");
                            Intent intent = new Intent();
                            intent.putExtra("info", 1);
                            MyLog.D(MyApp.getLog() + "setResult(RESULT_OK, intent)");
                            TopicalEditorActivity.this.setResult(RESULT_OK, intent);
                        }else
                            HomePageActivity.isRef = true;


                        // Reached on both branches, so a successful submit always closes the
                        // screen. A failed check or ERROR leaves it open for another try.
                        finish();
                        break;
                    case HttpStringUtil.ERROR:
                        loadingUtil.error((String) msg.obj);
                        break;
                }
            }
        };
    }
}
