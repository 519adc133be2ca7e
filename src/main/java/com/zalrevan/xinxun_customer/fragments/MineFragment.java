/*
 * Shows the user's account summary (balance, coupons, points, profile completeness, sex icon,
 * avatar, name, sign-in state) and a menu list, all read from the shared MyApp.getApp().userInfo.
 * The root view is inflated once and cached, and later onCreateView calls detach it from its old
 * parent before returning it. Refresh requests user data through userHandler, and the reply
 * updates userInfo and repaints through setUserInfo. onClick sends each tap to a web page or to
 * login, depending on whether getOpenIdent is non-empty. The daily sign-in tap runs sign(), whose
 * handler adds the returned score and hides the loading animation.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.UserInfo;
import com.zalrevan.xinxun_customer.beanlistitem.MyFraItemBean;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.DataUtil;
import com.zalrevan.xinxun_customer.utils.DialogUtil;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.List;

public class MineFragment extends BaseFragment {
    @BindView(R.id.my_user_item)
    LinearLayout myUserItem ;
    @BindView(R.id.usericon)
    SimpleDraweeView usericon ;
    @BindView(R.id.username)
    TextView username ;
    @BindView(R.id.balance_value)
    TextView balanceValue;
    @BindView(R.id.balance_button)
    LinearLayout balanceButton ;
    @BindView(R.id.red_button)
    LinearLayout redButton ;
    @BindView(R.id.integral_button)
    LinearLayout integralButton ;
    @BindView(R.id.mytask_button)
    RelativeLayout  mytaskButton ;
    @BindView(R.id.dailyattendance_button)
    LinearLayout dailyattendanceButton ;
    @BindView(R.id.share_button)
    LinearLayout shareButton ;
    @BindView(R.id.data_button)
    LinearLayout dataButton ;
    @BindView(R.id.set_listview)
    LinearLayout  setListview ;
    @BindView(R.id.data_value)
    TextView dataValue ;
    @BindView(R.id.userSex)
    SimpleDraweeView userSex ;
    @BindView(R.id.tv_sign)
    TextView tvSign ;
    @BindView(R.id.image_pross)
    SimpleDraweeView imagePross;
    @BindView(R.id.red_value)
    TextView redValue;
    @BindView(R.id.integral_value)
    TextView integralValue;
    /**
     * Cached root view, kept across onCreateView calls so the bound widgets and built menu survive
     * being detached and reattached.
     */
    View settingLayout  ;
    /**
     * Lets the first onResume skip the repaint that findView has just done during onCreateView.
     */
    boolean isfirstin = true ;
    LayoutInflater inflater ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view may still sit in the previous container, and adding a view that already
        // has a parent throws, so it is detached first.
        if (settingLayout != null) {

            ViewGroup parent = (ViewGroup) settingLayout.getParent();

            if (parent != null) {

                parent.removeView(settingLayout);

            }
        } else {
            // First creation: inflate, bind the annotated fields, create userHandler, then paint.
            // Binding must come before findView because setUserInfo writes to the bound widgets.
            settingLayout = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this,settingLayout);
            inflater = LayoutInflater.from(getActivity()) ;
            addHandler();
            findView(settingLayout) ;


        }
        return settingLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes repaint because userInfo may have changed while another screen was shown.
        if(!isfirstin){
            setUserInfo();
        }
        isfirstin = false ;
        // The menu is rebuilt on every resume so item data such as message counts stays current.
        setListview();
    }

    private void addHandler(){
        // Receives the user-info reply. what 0 carries the response JSON in obj, and
        // HttpStringUtil.ERROR carries an error text.
        userHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0://获取个人信息
                        // On success the parsed fields are merged into the shared userInfo. On
                        // failure the server's message is shown. Either way the header is
                        // repainted.
                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            UserInfo info = FastJsonUtil.JsonToLoginData((String)msg.obj) ;
                            MyApp.getApp().userInfo.setInfoNo(info);
                        }
                        else{
                            ToastShow.showShort(getActivity(),FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        setUserInfo();

                        break ;
                    case HttpStringUtil.ERROR:
                        ToastShow.showShort(getActivity(),(String)msg.obj);
                        break ;
                }
            }
        } ;
    }
    private Handler userHandler ;
    @Override
    public void Refresh() {
        super.Refresh();
        //刷新个人信息
        if(userHandler != null){
            setUserInfo();
            // The server is asked only for a logged-in user, meaning getOpenIdent is non-null and
            // non-empty. Otherwise only the local repaint happens.
            if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0)
                MyApp.getApp().HTTP.getUserInfo(userHandler) ;
        }
    }

    @Override
    void findView(View v) {
        super.findView(v);
        setUserInfo();
        setListview();

    }

    private void setUserInfo(){
        try{


            // Logged out (openIdent null or empty): show zero values, hide the sex icon and show
            // the default avatar.
            if(MyApp.getApp().userInfo.getOpenIdent()==null||MyApp.getApp().userInfo.getOpenIdent().length()==0){
                balanceValue.setText("￥0");
                redValue.setText("0") ;
                integralValue.setText("0") ;
                dataValue.setText("资料完善度0%");
                userSex.setVisibility(View.GONE);
                usericon.setImageURI(UriUtil.getUri( MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_defaultavatar));
                username.setText("未登录");

            }else{
                balanceValue.setText("￥"+MyApp.getApp().userInfo.getBalance());
                redValue.setText(MyApp.getApp().userInfo.getCoupon_num()+"") ;
                integralValue.setText(MyApp.getApp().userInfo.getScore()+"") ;
                dataValue.setText("资料完善度"+MyApp.getApp().userInfo.getPerfect_rate()+"%");
                int sex = MyApp.getApp().userInfo.getSex() ;
                userSex.setVisibility(View.VISIBLE);
                // A sex of 0 shows the male icon, and any other value, such as 1, shows the female
                // icon.
                if(sex==0){
                    userSex.setImageURI(UriUtil.getUri( MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_sexman));
                }else{
                    userSex.setImageURI(UriUtil.getUri( MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_sexwoman));
                }
                usericon.setImageURI(UriUtil.getUri(MyApp.getApp().userInfo.getAvatar()));
                // When both names are non-null, the real name is written last and wins. When both
                // are null, the name view keeps its previous text.
                if(MyApp.getApp().userInfo.getNickname()!=null)
                    username.setText(MyApp.getApp().userInfo.getNickname());
                if(MyApp.getApp().userInfo.getRealname()!=null)
                    username.setText(MyApp.getApp().userInfo.getRealname());
            }
        // getIs_sign of 0 means not signed today, which shows the red prompt. Any other value
        // shows the grey signed text.
        if(MyApp.getApp().userInfo.getIs_sign()==0){
            tvSign.setText("签到得积分");
            tvSign.setTextColor(getResources().getColor(R.color.redef55));
        }else{
            tvSign.setText("已签到");
            tvSign.setTextColor(getResources().getColor(R.color.grayc0));
        }
        }catch (Exception e){
            MyLog.I(MyApp.getLog()+" e="+e.toString());
        }

    }
    public void setListview(){
        // Returns when the field is not bound yet, or has been cleared.
        if(setListview==null)return ;
        // Clearing first keeps repeated calls from each onResume from stacking duplicate rows.
        setListview.removeAllViews();
        // The inflater field is filled here on first use if it is still null.
        if(inflater==null)
            inflater = LayoutInflater.from(getActivity()) ;
        List<MyFraItemBean> list = DataUtil.getMyFraItemData();
        for(MyFraItemBean bean :list){
            // A null entry in the item list marks a separator line. Any other entry becomes a
            // clickable row.
            if(bean==null){
                addLIne();
            }else{
                addItem(bean);
            }
        }
    }
    private void addLIne(){
        View v = inflater.inflate(R.layout.list_item_line3, null);
        setListview.addView(v);
    }

    private void addItem(MyFraItemBean bean){
        View item = inflater.inflate(R.layout.listview_item_my, null);
        RelativeLayout list_item = (RelativeLayout) item.findViewById(R.id.list_item) ;
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.list_icon) ;
        TextView list_name = (TextView) item.findViewById(R.id.list_name) ;
        TextView list_num = (TextView) item.findViewById(R.id.list_num) ;
        // The icon URI is LOCALIMAGEHEAD followed by the item's resource id, the same scheme used
        // for the local avatar and sex icons.
        icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+bean.getItemResourse()));
        list_name.setText(bean.getItemName());
        // The count badge appears only for positive counts. For example, 3 shows "3", while 0 or a
        // negative value hides it.
        if(bean.getItemMessageNum()>0){
            list_num.setVisibility(View.VISIBLE);
            list_num.setText(bean.getItemMessageNum()+"");
        }else{
            list_num.setVisibility(View.GONE);
        }
        list_item.setOnClickListener(bean.getItemListener());
        setListview.addView(item);
        // Every row is followed by its own divider view.
        View v = inflater.inflate(R.layout.list_item_line, null);
        setListview.addView(v);
    }
    @OnClick({R.id.my_user_item,R.id.balance_button,R.id.red_button,R.id.integral_button,R.id.mytask_button,
            R.id.share_button_text,R.id.share_button, R.id.dailyattendance_button,R.id.data_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_user_item:
                ListenerMethod.founction_userinfo();
                break;
            case R.id.balance_button:
            {
                ListenerMethod.founction_ToWeb("余额", JSUrl.MyBalance);
            }
                break;
            case R.id.red_button:
                // Coupons, points and sharing need a logged-in user. Otherwise login is started
                // with a tag naming the requested target.
                if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()>0){
                    ListenerMethod.founction_ToWeb("我的优惠券", JSUrl.myCouponList);
                }else{
                    ListenerMethod.function_login(1, "youhuijuan");
                }
                break;
            case R.id.integral_button:
            if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()>0){
                ListenerMethod.founction_ToWeb("积分", JSUrl.myIntegral);
            }else{
                ListenerMethod.function_login(1, "jifen");
            }
                break ;
            case R.id.share_button_text:
            // The share text and the share container both open the same page.
            case R.id.share_button:
                if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()>0){
                    ListenerMethod.founction_ToWeb("推荐有奖", JSUrl.recommendReward);
                }else{
                    ListenerMethod.function_login(1, "TUIJIAN");
                }
                break ;
            case R.id.dailyattendance_button:
                // Sign-in is sent only when not yet signed and logged in. A logged-in user who has
                // already signed gets a toast, and a logged-out user is sent to login with mode 0.
                if (MyApp.getApp().userInfo.getIs_sign() == 0&&MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()>0){
                    //转圈圈
                    sign();
                }else{
                    if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
                        ToastShow.showShort(getActivity(),"你今天已经签到！");
                    }else{
                        ListenerMethod.function_login(0, "SIGN");
                    }

                }
                break ;
            case R.id.data_button:
                ListenerMethod.founction_userinfo();
                break ;
        }
    }
    /**
     * Handler for the current sign-in request. It is replaced on each sign() call.
     */
    private Handler handler ;
    private void sign(){
        // The handler is created before the request so the reply has somewhere to arrive.
        addSignHandler();
        Uri uri = Uri.parse("res://" + getActivity().getPackageName() + "/" + R.mipmap.ic_signloading);
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setUri(uri)
                        .build();
        imagePross.setController(draweeController);
        imagePross.setVisibility(View.VISIBLE);
        MyApp.getApp().HTTP.signIn(handler) ;
    }
    private void addSignHandler(){
        // On a successful reply, reads "score", marks the user as signed and adds that score to
        // the points. For example, 50 points plus a score of 10 gives 60. It then opens the sign
        // dialog and repaints. Errors are shown as a toast.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:

                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            int score = JSON.parseObject((String)msg.obj).getInteger("score") ;
                            MyApp.getApp().userInfo.setIs_sign(1);
                            MyApp.getApp().userInfo.setScore(MyApp.getApp().userInfo.getScore()+score);

                            //签到
                            DialogUtil.getInstence().openSignDialog(handler, 1, score);
                            setUserInfo();
                        }
                        else{
                            ToastShow.showShort(MyApp.app.activity,FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        // The loading animation is hidden on every outcome, so it never stays
                        // visible after a reply.
                        imagePross.setVisibility(View.GONE);
                        break ;
                    case HttpStringUtil.ERROR:
                        ToastShow.showShort(MyApp.app.activity,(String)msg.obj);
                        imagePross.setVisibility(View.GONE);
                        break ;
                }
            }
        } ;
    }
}
