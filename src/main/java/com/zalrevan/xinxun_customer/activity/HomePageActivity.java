/*
 * Hosts the home screen: a bottom tab bar whose taps switch fragments through FragmentUtil, plus
 * one Handler that receives every HTTP result and internal message for this screen. Startup in
 * findView builds the handler first, requests the user's columns, sets up the tab bar, selects tab
 * "1", then tries an automatic login from saved credentials. The static flags isRef and toorder
 * are set from outside and read in onResume to refetch columns or jump to tab 4. Column data lands
 * in labelList, which the home and find fragments read. Red-point badges are recomputed in
 * checkPoint whenever message 3 arrives or a notification callback fires.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.RedPointUtil;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.bean.UserInfo;
import com.zalrevan.xinxun_customer.customui.bottomview.BottomControlPanel;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.im.util.messageutil.ReceiveHistoryUtil;
import com.zalrevan.xinxun_customer.interfaces.BottomPanelCallback;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.FragmentUtil;
import com.zalrevan.xinxun_customer.utils.currency.CommonUtils;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.jsutil.WebManagerUtil;
import com.zalrevan.xinxun_customer.utils.login.LoginUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends BaseActivity implements BottomPanelCallback {
    BottomControlPanel bottomPanel=null;
    /**
     * Set elsewhere to ask for a column refresh on the next resume; the handler's case 0 clears it
     * only after it has pushed a non-empty list to both fragments.
     */
    public static boolean  isRef = false;//刷新栏目
    /**
     * Set elsewhere after an order is placed; onResume consumes it once and selects tab 4.
     */
    public static  boolean toorder = false;
    /**
     * Picks what the handler does after a column response when isRef is false: 0 reloads the home
     * tab columns, 1 reloads the topic columns, and -1 (or any other value) does nothing more.
     */
    int type=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // findView and checkPoint dereference userInfo without a null check, so an empty object is
        // put in place before they run.
        if (MyApp.getApp().userInfo == null){// 创建对象
            MyApp.getApp().userInfo = new UserInfo();
        }
        findView();
    }
    @Override
    protected void findView() {
        // The handler must exist before getConsumerColumns passes it to the HTTP call.
        addHandler();
        getConsumerColumns();
        // initUI has to run before setDefaultFirstFragment, which is handed bottomPanel.
        initUI();//初始化底部按钮
        fragmentUtil = FragmentUtil.getIntence(this);
        fragmentUtil.setDefaultFirstFragment("1",bottomPanel);//设置开启默认的tag
        LoginUtil loginUtil = new LoginUtil();
        // A non-empty openIdent with no saved username takes the IM-only login; otherwise a
        // password login runs, but only when both the saved phone and the saved password are
        // non-empty.
        if (MyApp.getApp().userInfo.getOpenIdent() !=null&&MyApp.getApp().userInfo.getOpenIdent().length()>0 && ShardPreferencesTool.getshare(MyApp.getApp().activity,MString.getInstence().username,"").length()==0) {
            loginUtil.loginIM(app.activity);
        }else {
            String phone = ShardPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().username, "");
            String  userpwd = ShardPreferencesTool.getshare(MyApp.getApp().activity,MString.getInstence().userpwd,"");
            if (phone.length()!= 0 && userpwd.length()!=0){//如果账号和密码不为空，登录一发
                loginUtil.Login(app.activity,phone,userpwd,"正在自动登录...");
            }
        }
        // The location result is delivered to this handler under message code 4.
        MyApp.getApp().getLocation(this,handler,4);
        if (MyApp.isLoagin) {
            setInIt();
        }
        uploadNimUserInfoAync();
        super.findView();
    }
    /**
     *  同步Java层的头像地址和NimUserInfo里的头像地址
     */
    private void uploadNimUserInfoAync() {
        // Runs on a plain background thread so the avatar check/upload and the nickname sync stay
        // off the UI thread; each field is pushed only when it is non-null.
        Thread uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 同步当前最新的头像信息到服务器

                if (MyApp.getApp().userInfo.getAvatar() != null) {
                    CommonUtils.checkAndUploadAvatar(UriUtil.getUri
                            (MyApp.getApp().userInfo.getAvatar()));
                }
                if (MyApp.getApp().userInfo.getNickname() != null) {
                    CommonUtils.updateNimUserInfo(UserInfoFieldEnum.Name
                            , MyApp.getApp().userInfo.getNickname());
                }

            }
        });
        uploadThread.start();
    }
    public void setInIt(){
        // Receiving history starts only for a user with a non-empty openIdent.
        if(MyApp.getApp().userInfo!=null&&!StringUtil.isEmpty(MyApp.getApp().userInfo.getOpenIdent())){
            ReceiveHistoryUtil.getIntence().inIt();
        }
    }
    public void setButton(int tag){
        // Nothing happens if the tab bar was not found in the layout.
        if (bottomPanel != null){
            bottomPanel.setCheck(tag);
        }
    }
    /****************************Resume(回到首页)******************************/
    @Override
    protected void onResume() {
        super.onResume();
        LogTool.s("onResume isRef = "+isRef);
        // Dropping labelList and refetching lets the handler's case 0 see isRef and update only
        // the column headers. When not logged in the list is still cleared and no request is made.
        if (isRef){//刷新栏目
            if (labelList!=null) {
                labelList.clear();
                labelList = null;
            }
            if (MyApp.isLoagin) {
                getConsumerColumns();//重新获取栏目
            }

        }
        if (toorder){// 下完订单，跳转签单页面
            toorder = false;
            setButton(4);
        }
        try {//如果应用之前退到了后台，重新激活应用，清空所有未处理的Activity
            WebManagerUtil.getAppManager().finishAllActivity();
        }catch (Exception e){
            LogTool.ex(e);
        }
        // The user-status listener is registered once, and only for a user with an openIdent; it
        // stays set until onDestroy calls closeListener.
        if (MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()>0) {
            if (userStatusObserver == null) {
                setLinstener();
            }
        }
        set();
    }
    public void set(){
        // Goes through the handler, so the badge refresh runs on the handler's thread after the
        // current callback returns.
        handler.sendEmptyMessage(3);//刷新红点
    }
    /**************************************处理HTTP************************************************/

    @Override
    protected void initialization() {
        super.initialization();

    }
    public void getConsumerColumns(){
        // Resetting to -1 means this response only refills labelList and triggers no fragment
        // reload.
        type = -1;
        app.HTTP.getConsumerColumns(handler); //获取栏目
    }
    public void getConsumerColumns(int type){
        this.type = type;
        app.HTTP.getConsumerColumns(handler); //获取栏目
    }
    //外部请求跳转内部浏览器方法
    public void LoadWeb(String string){
        // Opens the URL through message 1, which also refreshes the red points afterwards.
        handler.sendMessage(MyMessage.getMessage(1,string));
    }
    /**
     * 获取左边栏目
     */
    public void getSysColumns(){
        // Used as the fallback when the user's own column list fails its check or comes back
        // empty.
        app.HTTP.getSysColumns(handler);
    }
    Handler handler;
    public void addHandler(){
        handler = new Handler(){
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:   //获取该用户心选的栏目
                        if (labelList == null){
                            labelList = new ArrayList<>();
                        }
                        // The list is cleared on each response, so a refetch replaces the columns
                        // rather than appending. Fragments holding this same list see the change
                        // at once.
                        labelList.clear();
                        if (FastJsonUtil.JsonToCheck((String)msg.obj)){
                            List<LabelBean> labelBeanList = FastJsonUtil.JsonToGetLabelBeanList((String)msg.obj);
                            if (labelBeanList!=null&&labelBeanList.size()!=0) {
                                labelList.addAll(labelBeanList);
                            }else {
                                getSysColumns();
                            }
                            // If isRef is set but the list is empty, neither branch runs and isRef
                            // stays true. The next resume then tries again.
                            if (isRef&&labelList.size()>0) {//只刷新头部
                                fragmentUtil.homeFragment.updateColumn();
                                fragmentUtil.findFragment.updateColumn();
                                isRef = false;
                            }else {
                                if (!isRef) {
                                    switch (type) {
                                        case 0://首页栏目
                                            fragmentUtil.homeFragment.getTabColumnData();
                                            break;
                                        case 1://topic栏目
                                            fragmentUtil.findFragment.topicFragment.setColumn();
                                            break;
                                    }
                                }
                            }
                        }else {
                            getSysColumns();
                        }
                        break;
                    case 1://加载网页，随后继续刷新红点
                        // There is no break at the end of this case, so control falls into case 3
                        // and the badges are refreshed after the web page is opened.
                        String url = (String)msg.obj;
                        ListenerMethod.founction_ToWeb("标题",url);
                    case 3://刷新红点
                        checkPoint();
                        break;
                    case HttpStringUtil.ERROR:
                        // On a failed request labelList is at least non-null, so readers of the
                        // public field do not have to check for null.
                        if (labelList == null){
                            labelList = new ArrayList<>();
                        }
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        bottomPanel = (BottomControlPanel) findViewById(R.id.bottom_layout);
        if (bottomPanel != null) {
            bottomPanel.initBottomPanel();
            bottomPanel.setBottomCallback(this);
        }
    }
    @Override
    public void onBottomPanelClick(int tag) {
        String TAG = tag+"";
        MyLog.I(MyApp.getLog()+"tag ="+TAG);
        // Tapping the tab that is already showing does nothing. Tags are compared as strings, for
        // example tab 2 becomes "2".
        if (!fragmentUtil.currtag.equals(TAG)){//你点击的不是当前页面
            fragmentUtil.setTabSelection(TAG);
        }
    }
    //返回设置
    private long mExitTime;
    @Override
    public void onBackPressed() {
        back();
    }
    private void back(){
        // mExitTime starts at 0, so the first press always shows the toast. Example: a press at
        // 10000 ms records that time, and a second press at 11500 ms (1500 ≤ 2000) finishes the
        // activity. A second press at 12500 ms (2500 > 2000) shows the toast again and restarts
        // the window.
        if((System.currentTimeMillis()-mExitTime) > 2000){
            ToastShow.showShort(this,"再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
    FragmentUtil fragmentUtil = null;
    public List<LabelBean> labelList;
    @Override
    protected void onDestroy() {
        // FragmentUtil is obtained through getIntence, so its references are cleared before the
        // activity goes away; the listener is closed before the superclass teardown.
        FragmentUtil.getIntence(this).clear();//清除销毁引用
        closeListener();
        super.onDestroy();
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        //什么都不执行，用于后面被销毁后不保存当前状态
    }
    @Override
    public void setNotificationCall() {
        super.setNotificationCall();
        // Each notification callback recomputes the badges directly, without going through the
        // handler.
        checkPoint();
    }
    /**
     *  更新未读消息的显示
     *刷新红点
     */
    private void checkPoint() {
       // With no openIdent both badges are switched off. The isAdded checks skip fragments that
       // are not attached yet.
       if (StringUtil.isEmpty(MyApp.getApp().userInfo.getOpenIdent()) ) {
           if (fragmentUtil!=null&&fragmentUtil.homeFragment.isAdded()){
               fragmentUtil.homeFragment.setHomeDrawerNum(false);
           }
           if (bottomPanel != null) {
               bottomPanel.setMine(false);
           }
       }else {
           // The mine list is reloaded only when at least one message is counted.
           if(RedPointUtil.getInstence().getAllMessage()>0){
               if(fragmentUtil!=null&&fragmentUtil.mineFragment.isAdded()){
                   fragmentUtil.mineFragment.setListview();
               }
           }
           // If the message list screen is the current activity, its onResume is called directly
           // so it redraws with the new counts.
           if (MyApp.getApp().activity instanceof MyNewsListActivity){
               MyApp.getApp().activity.onResume();
           }
           // Both the home drawer badge and the mine tab badge follow the same rule: they are on
           // when the total point count is above 0.
           if (RedPointUtil.getInstence().getAllPoint()>0){
               if (fragmentUtil!=null&&fragmentUtil.homeFragment.isAdded()){
                   fragmentUtil.homeFragment.setHomeDrawerNum(true);
               }
               if (bottomPanel != null) {
                   bottomPanel.setMine(true);
               }
           }else {
               if (fragmentUtil!=null&&fragmentUtil.homeFragment.isAdded()){
                   fragmentUtil.homeFragment.setHomeDrawerNum(false);
               }
               if (bottomPanel != null) {
                   bottomPanel.setMine(false);
               }
           }
       }
    }
}
