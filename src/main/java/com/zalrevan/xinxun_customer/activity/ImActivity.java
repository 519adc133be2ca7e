/*
 * Handles a tap on an IM notification and has no layout of its own. It takes the sender account of
 * the first message in the notification extra, asks the server for that consultation's state, and
 * shows a loading dialog while it waits. On a valid response it loads a copy of the consult data
 * and three callbacks into the IMTimeUtil singleton. It then opens a text chat, an outgoing audio
 * call or an outgoing video call, according to the consult type. Every response path, success or
 * error, ends with finish().
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.im.bean.UserBean;
import com.zalrevan.xinxun_customer.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.imutil.Feedback;
import com.zalrevan.xinxun_customer.utils.imutil.GoCounsult;
import com.zalrevan.xinxun_customer.utils.imutil.IMTimeUtil;
import com.zalrevan.xinxun_customer.utils.imutil.Report;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;

public class ImActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra can be missing or empty. In that case sender stays "" and the consult request
        // is still sent with an empty account.
        ArrayList<IMMessage> imMessageArrayList =(ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        String sender = "";
        if (imMessageArrayList!=null&&imMessageArrayList.size()>0){
            sender = imMessageArrayList.get(0).getFromAccount();
        }
        addHandler();
        getInfo(sender);
    }
    /**
     * Holds the sender account; the response handler reuses it to look up the cached user profile
     * and as the chat's "accid".
     */
    String recent = "";
    //  获取会话详情
    private void getInfo(String from){
        recent = from;
        // The loading dialog is created on first use and reused for later requests.
        if (loadingUtil == null){
            loadingUtil = new LoadingUtil(this);
        }
        loadingUtil.start("正在获取会话详情...");
            app.HTTP.consultDynamic(handler,from,"");
    }

    private Handler handler;
    Handler handler2;
    LoadingUtil loadingUtil;
    private void addHandler(){
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // On this path the activity finishes after routing; when is_start is 0 it
                    // only shows a toast and finishes before the break leaves the outer switch.
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String)msg.obj)) {
                            ConsultBean consultBean = FastJsonUtil.JsonToGetConsultBean((String)msg.obj);
                            loadingUtil.success("操作成功！");
                            // An is_start of 0 means the consultation is outside its time window.
                            // No routing or timer setup happens then.
                            if (consultBean.getIs_start()==0){
                                ToastShow.showShort(MyApp.getApp().activity,"当前不是咨询时间段！");
                                finish();
                                break;
                            }else {
                                // The three callbacks are handed to IMTimeUtil. Feedback opens the
                                // counselor comment flow, GoCounsult opens the counselor's detail
                                // page, and Report sends call-time or message-count reports
                                // through this activity's handler.
                                Feedback connect = new Feedback() {
                                    @Override
                                    public void feedback(int id) {
                                        ListenerMethod.founction_commentCounselor(id);
                                    }
                                };
                                GoCounsult goCounsult = new GoCounsult() {
                                    @Override
                                    public void consult(int id) {
                                        ListenerMethod.founction_cocounselorDetail(id);
                                    }
                                };
                                Report report = new Report() {
                                    @Override
                                    public void DhSp(long order_id, long time) {
                                        MyApp.getApp().HTTP.reportDhSp(handler,order_id,time,1);
                                    }
                                    @Override
                                    public void TwTimes(long order_id, int times) {
                                        MyApp.getApp().HTTP.reportTwtimes(handler,order_id,times,1);
                                    }
                                };
                                // Only the timing, order and state fields are copied into a new
                                // bean; IMTimeUtil receives this copy, not the parsed response
                                // object.
                                ConsultBean consultBean2=new ConsultBean();
                                consultBean2.setConsultant_id(consultBean.getConsultant_id());
                                consultBean2.setAvailable_num(consultBean.getAvailable_num());
                                consultBean2.setConsult_type(consultBean.getConsult_type());
                                consultBean2.setStart_time(consultBean.getStart_time());
                                consultBean2.setAvailable_second(consultBean.getAvailable_second());
                                consultBean2.setBook_length(consultBean.getBook_length());
                                consultBean2.setIs_start(consultBean.getIs_start());
                                consultBean2.setComment_state(consultBean.getComment_state());
                                consultBean2.setOrder_state(consultBean.getOrder_state());
                                consultBean2.setOrder_id(consultBean.getOrder_id());
                                consultBean2.setTw_total(consultBean.getTw_total());
                                IMTimeUtil.getInstence().InIt(consultBean2);
                                IMTimeUtil.getInstence().setInterface(report,goCounsult,connect);
                                // The avatar and nickname come from the locally cached history for
                                // the sender and are only used for the call screens.
                                UserBean userBean = HistoryValueUtil.getUserInfo(recent);
                                String avatar = userBean.getAvater();
                                String userName =userBean.getNickName();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("item",null);
                                bundle.putString("accid",recent);
                                // Types 1 and 4 both open the text chat with "accid" set to the
                                // sender and "item" set to null. Types 2 and 3 start an outgoing
                                // audio or video call. Any other value only shows an error toast.
                                switch (consultBean.getConsult_type()){
                                    case 1:
                                        IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                        break;
                                    case 2:
                                        AVChatActivity.start(MyApp.getApp().activity, "" + recent, avatar, userName, AVChatType.AUDIO.getValue(), AVChatActivity.FROM_OUTGOING);
                                        break;
                                    case 3:
                                        AVChatActivity.start(MyApp.getApp().activity, "" + recent, avatar, userName, AVChatType.VIDEO.getValue(), AVChatActivity.FROM_OUTGOING);
                                        break;
                                    case 4:
                                        IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                        break;
                                    default:
                                        ToastShow.showShort(MyApp.getApp().activity,"订单信息异常！");
                                        break;
                                }
                            }
                        }else {
                            // When the response fails its check, the server's error text is shown
                            // in the loading dialog instead.
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        finish();
                        break;
                    case HttpStringUtil.ERROR:
                        // Any exception while showing the error is ignored, so finish() still
                        // runs.
                        try{
                            loadingUtil.error((String)msg.obj);
                        }catch (Exception e){}
                        finish();
                        break;
                }
            }
        };
        // This second handler processes no message codes; it only passes messages to the base
        // Handler.
        handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

}
