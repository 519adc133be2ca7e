/*
 * Static entry points that open the app's screens from the activity held in
 * MyApp.getApp().activity. Most of them first check that MyApp.getApp().userInfo has a non-null,
 * non-empty openIdent. When it does, they open a WebActivity page through founction_ToWeb or open
 * a native activity. When it does not, they open LoginActivity with a type, a tag string and
 * sometimes an obj_id. The consultation path is stateful: founction_consultation stores the order
 * type, addHandler builds the static handlers, and getInfo records the peer accid, shows a loading
 * dialog and sends consultDynamic with that handler. When the reply arrives, the handler parses a
 * ConsultBean, initialises IMTimeUtil and opens a chat or a call. The static fields are shared
 * across calls, and addHandler has to run before getInfo.
 */
package com.zalrevan.xinxun_customer.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.activity.MyNewsListActivity;
import com.zalrevan.xinxun_customer.activity.SettingActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.activity.login.LoginActivity;
import com.zalrevan.xinxun_customer.activity.login.SexSetActivity;
import com.zalrevan.xinxun_customer.activity.login.SignActivity;
import com.zalrevan.xinxun_customer.activity.login.TopicalEditorActivity;
import com.zalrevan.xinxun_customer.activity.login.UserInfoEditActivity;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.beanlistitem.MapBean;
import com.zalrevan.xinxun_customer.beanlistitem.OrderListBean;
import com.zalrevan.xinxun_customer.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.im.bean.UserBean;
import com.zalrevan.xinxun_customer.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.imutil.Feedback;
import com.zalrevan.xinxun_customer.utils.imutil.GoCounsult;
import com.zalrevan.xinxun_customer.utils.imutil.IMTimeUtil;
import com.zalrevan.xinxun_customer.utils.imutil.Report;
import com.zalrevan.xinxun_customer.utils.maputil.MapUtil;
import com.zalrevan.xinxun_customer.utils.selfupdate.UpdateUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

public class ListenerMethod {


    /**
     * Order type of the consultation in progress, written by both founction_consultation overloads
     * before any check. The handlers switch on it: 1 and 4 open P2PChatActivity, 2 starts an audio
     * call, 3 starts a video call, and any other value shows a toast. A nonzero value also
     * replaces the server's consult_type.
     */
    public static int morderType;
    /**
     * Accid of the other party. getInfo sets it, and the reply handler reads it to look up the
     * cached user and to address the chat or call.
     */
    static String recent;
    public static String morderID;

    /**
     * Shows a "no function yet" toast on the current activity. If no activity is set, nothing
     * happens.
     */
    public static void founction_no() {
        if (MyApp.getApp().activity != null) {
            ToastShow.showShort(MyApp.getApp().activity, "暂无功能");
        }
    }

    /**
     * Passes the update check on to the UpdateUtil singleton. This class does nothing else here.
     */
    public static void founction_chenkupdate() {
        UpdateUtil.getInstence().checkUpdate();
    }

    /**
     * Puts the title and address under MString's Title and Http keys, which WebActivity is opened
     * with. Most of the page shortcuts below end here, each with a fixed title and a JSUrl value.
     * If no activity is set, the request is dropped without any message.
     */
    public static void founction_ToWeb(String title, String http) {//跳转到网页
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString(MString.getInstence().Title, title);
            bundle.putString(MString.getInstence().Http, http);
            MyLog.I(MyApp.getLog() + "打开web页");
            IntentToActivity.intent(MyApp.getApp().activity, WebActivity.class, bundle);
        }
    }

    /**
     * Writes an empty obj_id, so LoginActivity always finds that key. The "" + title concatenation
     * turns a null title into the text "null" rather than null.
     */
    public static void function_login(int type, String title) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, type);
            bundle.putString(MString.getInstence().Title, "" + title);
            bundle.putString(MString.getInstence().obj_id, "");
            IntentToActivity.intent(MyApp.getApp().activity, LoginActivity.class, bundle);
        }
    }

    /**
     * Passes obj_id along so the action behind the login has its target. For example,
     * founction_commentCounselor(42) with no openIdent sends type 1, tag "commentCounselor" and
     * obj_id "42".
     */
    public static void function_login(int type, String title, String obj_id) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, type);
            bundle.putString(MString.getInstence().Title, "" + title);
            bundle.putString(MString.getInstence().obj_id, "" + obj_id);
            IntentToActivity.intent(MyApp.getApp().activity, LoginActivity.class, bundle);
        }
    }

    /**
     * Starts LoginActivity for a result with request code 100, so the current activity's
     * onActivityResult receives it. Unlike the other overloads, it does not put an obj_id key.
     */
    public static void function_loginforResult(int type, String title) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, type);
            bundle.putString(MString.getInstence().Title, "" + title);
            Intent intent = new Intent();
            intent.setClass(MyApp.getApp().activity, LoginActivity.class);
            intent.putExtras(bundle);
            MyApp.getApp().activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Parses code as JSON into a MapBean and picks the navigation app by its type string: "0"
     * opens Baidu, "1" opens Gaode and "2" opens Tencent, all with the same lat/lng and
     * destination label.
     */
    public static void funcion_OpenMap(String code) {
        try {
            MapBean mapBean = FastJsonUtil.JsonToGetT(code, new TypeReference<MapBean>() {
            });
            // Any other type value falls through and does nothing. Bad JSON, a null bean or a null
            // type (switching on a null String throws NullPointerException) is caught below and
            // only logged.
            switch (mapBean.getType()) {
                case "0":
                    MapUtil.openBaiduMap(mapBean.getLat(), mapBean.getLng(), "我的目的地");
                    break;
                case "1":
                    MapUtil.openGaodeMap(mapBean.getLat(), mapBean.getLng(), "我的目的地");
                    break;
                case "2":
                    MapUtil.openTencentMap(mapBean.getLat(), mapBean.getLng(), "我的目的地");
                    break;
            }
        } catch (Exception e) {
            LogTool.ex(e);
        }

    }

    /**
     * The type picks the path. For 0 and 1, TopicalEditorActivity is started for a result with
     * request code 200 and no login check. For 2 and above, the openIdent gate applies and login
     * is tagged "columns". A negative type does nothing.
     */
    public static void function_totopicaleditor(int type) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, type);
            if (type == 0 || type == 1) {
                if (MyApp.getApp().activity != null) {
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(MyApp.getApp().activity, TopicalEditorActivity.class);
                    MyApp.getApp().activity.startActivityForResult(intent, 200);
                }
            } else if (type >= 2) {
                if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                    IntentToActivity.intent(MyApp.getApp().activity, TopicalEditorActivity.class, bundle);
                } else {
                    function_login(1, "columns");
                }
            }
        }
    }

    /**
     * Starts SexSetActivity for a result with request code 200, the same code that
     * function_totopicaleditor uses for types 0 and 1. A result handler that goes by the code
     * alone cannot tell the two apart.
     */
    public static void function_sex() {
        if (MyApp.getApp().activity != null) {
            Intent intent = new Intent();
            intent.setClass(MyApp.getApp().activity, SexSetActivity.class);
            MyApp.getApp().activity.startActivityForResult(intent, 200);
        }
    }

    /**
     * Hands the back press to whichever activity is current.
     */
    public static void Back() {
        if (MyApp.getApp().activity != null) {
            MyApp.getApp().activity.onBackPressed();
        }
    }


    /**
     * Opens the settings web page with no login check.
     */
    public static void founction_myset() {
        founction_ToWeb("我的设置", JSUrl.settingList);
    }

    /**
     * Concatenates the id directly onto JSUrl.adviceDetail; no separator is added here.
     */
    public static void founction_adviceDetail(long id) {
        founction_ToWeb("预约详情", JSUrl.adviceDetail + id);
    }

    /**
     * Gated behind openIdent. The Feedback callback installed by the reply handlers also calls
     * this method, with the id that IMTimeUtil passes it.
     */
    public static void founction_commentCounselor(long id) {
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("评价咨询师", JSUrl.commentCounselor + id);
            } else {
                function_login(1, "commentCounselor", "" + id);
            }
        }
    }

    /**
     * Has no login gate. The GoCounsult callback in the reply handlers routes here.
     */
    public static void founction_cocounselorDetail(long id) {
        founction_ToWeb("咨询师详情", JSUrl.counselorDetail + id);
    }

    /**
     * Builds the payment address as JSUrl.advicePay followed by the id and "&backto=order". For id
     * 7, that is JSUrl.advicePay + "7&backto=order".
     */
    public static void founction_advicePay(long id) {
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("去付款", JSUrl.advicePay + id + "&backto=order");
            } else {
                function_login(1, "advicePay", "" + id);
            }
        }
    }

    /**
     * Starts a consultation without order details. Without openIdent, login receives tag
     * "consultation" and the peer id; order_id and orderType are not passed on.
     */
    public static void founction_consultation(String id, int orderType, String order_id) {
        // Stored before the activity and login checks, so even a call that opens nothing changes
        // what the next reply handler switches on.
        morderType = orderType;
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                MyLog.I(MyApp.getLog() + "我的accid=" + MyApp.getApp().userInfo.getAccid());
                MyLog.I(MyApp.getLog() + "他的accid=" + id);
                // Has to come before getInfo, because getInfo hands the static handler to the HTTP
                // call, and a handler built later would not receive this reply.
                addHandler();
                getInfo(id, order_id);
            } else {
                function_login(1, "consultation", "" + id);
            }
        }
    }

    /**
     * Same flow as the three-argument overload. The difference is that addHandler(orderInfo) lets
     * the reply fall back to the order's counselor name and avatar when the cached user data is
     * unknown or empty.
     */
    public static void founction_consultation(OrderListBean orderInfo, String id, int orderType, String order_id) {
        morderType = orderType;
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                MyLog.I(MyApp.getLog() + "我的accid=" + MyApp.getApp().userInfo.getAccid());
                MyLog.I(MyApp.getLog() + "他的accid=" + id);
                addHandler(orderInfo);
                getInfo(id, order_id);
            } else {
                function_login(1, "consultation", "" + id);
            }
        }
    }

    /**
     * The single loading dialog holder. getInfo replaces it, and whichever handler gets the reply
     * calls success or error on the current one.
     */
    static LoadingUtil loadingUtil;

    /**
     * recent and morderID are static and are read again when the response arrives. A second call
     * made before that reply changes the accid the first reply opens. loadingUtil is built anew
     * on each call, on the activity current then; the one before closes its dialog.
     */
    private static void getInfo(String accid, String order_id) {
        recent = accid;
        morderID = order_id;
        if (loadingUtil != null)
            loadingUtil.closeDialogNow();
        loadingUtil = new LoadingUtil(MyApp.getApp().activity);
        loadingUtil.start("正在获取会话详情...");
        // consultDynamic reports back through handler. The handler treats msg.what 0 as a response
        // body and HttpStringUtil.ERROR as a failure text.
        MyApp.getApp().HTTP.consultDynamic(handler, recent, order_id);
    }

    /**
     * Rebuilt on each addHandler call, so only the latest handler pair is reachable from the
     * static fields. handler2 receives the time-report replies and does nothing beyond the default
     * Handler handling.
     */
    private static Handler handler;
    private static Handler handler2;

    /**
     * Builds the reply handler for founction_consultation without order details. Names and avatars
     * for the calls come only from HistoryValueUtil's cache, and case 1 uses the counselor fields
     * of the server response.
     */
    private static void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HttpStringUtil.ERROR:
                        // The try swallows any exception here, such as a non-String msg.obj or a
                        // loadingUtil that is not set, so an error reply cannot crash the looper.
                        try {
                            loadingUtil.error((String) msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    case 0:
                        // JsonToCheck decides whether the body counts as a success. If it does
                        // not, the else branch shows the extracted message on the dialog instead
                        // of opening anything.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ConsultBean bean = FastJsonUtil.JsonToGetConsultBean((String) msg.obj);
                            loadingUtil.success("操作成功！");
                            // Outside the consultation window, the toast is only a warning.
                            // Execution continues and the chat or call still opens.
                            if (bean.getIs_start() == 0) {
                                ToastShow.showShort(MyApp.getApp().activity, "当前不是咨询时间段！");
                            }
                            // These three callbacks are handed to IMTimeUtil below. Feedback and
                            // GoCounsult reopen web pages through this class, and Report sends
                            // used time back to the server with handler2 as the receiver.
                            Feedback feedback = new Feedback() { //反馈
                                @Override
                                public void feedback(int id) {

                                    founction_commentCounselor(id);
                                }
                            };
                            GoCounsult goCounsult = new GoCounsult() { //咨询详情
                                @Override
                                public void consult(int id) {
                                    founction_cocounselorDetail(id);
                                }
                            };
                            Report report = new Report() { //上传时长
                                @Override
                                public void DhSp(long order_id, long used_time) {
                                    MyApp.getApp().HTTP.reportDhSp(handler2, order_id, used_time, 1);
                                }

                                @Override
                                public void TwTimes(long order_id, int tw_used) {
                                    MyApp.getApp().HTTP.reportTwtimes(handler2, order_id, tw_used, 1);
                                }
                            };

                            // Copies the listed fields into a fresh ConsultBean rather than
                            // passing the parsed bean on. Fields not listed here do not reach
                            // IMTimeUtil.
                            ConsultBean info = new ConsultBean();
                            info.setConsultant_id(bean.getConsultant_id());
                            info.setAvailable_num(bean.getAvailable_num());//用户的TW时间
                            info.setConsult_type(bean.getConsult_type());//订单的咨询类型
                            info.setStart_time(bean.getStart_time());//订单咨询开始时间
                            info.setAvailable_second(bean.getAvailable_second());//订单可用咨询时间
                            info.setBook_length(bean.getBook_length());//图文TW时间
                            info.setIs_start(bean.getIs_start());//订单是否在咨询时间段
                            info.setComment_state(bean.getComment_state());//订单是否评价
                            info.setOrder_state(bean.getOrder_state());//订单状态
                            info.setOrder_id(bean.getOrder_id());//订单ID
                            info.setTw_total(bean.getTw_total());//图文状态下的总时间
                            info.setTw_used(bean.getTw_used());//图文状态下的已使用时间

                            // A nonzero local order type takes priority over the server's
                            // consult_type. For example, a server value of 1 with morderType 3
                            // gives IMTimeUtil 3; morderType 0 keeps the server value.
                            if (ListenerMethod.morderType != 0) {
                                info.setConsult_type(ListenerMethod.morderType);
                            }

                            // InIt comes before setInterface, so the timer state is set before the
                            // callbacks are attached.
                            IMTimeUtil.getInstence().InIt(info);
                            IMTimeUtil.getInstence().setInterface(report, goCounsult, feedback);

                            // Looks up the cached user for recent. avater and nickName are used
                            // only by the call cases 2 and 3.
                            UserBean b = HistoryValueUtil.getUserInfo(recent);
                            String avater = b.getAvater();
                            String nickName = b.getNickName();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("item", null);
                            bundle.putString("accid", recent);
                            bundle.putString("type", "" + morderType);
                            // Only cases 1 and 2–3 add display data: case 1 adds nickName and
                            // avatar from the response, and 2–3 pass the cached values to
                            // AVChatActivity. Case 4 sends the bundle with just item, accid and
                            // type.
                            switch (morderType) {
                                case 1:
                                    bundle.putString("nickName", bean.getCounselor_nickname());
                                    bundle.putSerializable("avatar", bean.getCounselor_avatar());
                                    IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                    break;
                                case 2:
                                    AVChatActivity.start(MyApp.getApp().activity, recent + "", avater, nickName, AVChatType.AUDIO.getValue(), AVChatActivity.FROM_OUTGOING);
                                    break;
                                case 3:
                                    AVChatActivity.start(MyApp.getApp().activity, recent + "", avater, nickName, AVChatType.VIDEO.getValue(), AVChatActivity.FROM_OUTGOING);
                                    break;
                                case 4:
                                    IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                    break;
                                default:
                                    ToastShow.showShort(MyApp.getApp().activity, "订单信息异常！");
                            }
                        } else {
                            // JsonToCheck_String pulls the failure message out of the body to show
                            // in the loading dialog.
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                }
            }
        };

        handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }


    /**
     * Identical to the no-argument version except for where display data comes from. The cached
     * nickname and avatar are replaced by orderInfo's counselor fields when missing, and case 1
     * takes them from orderInfo rather than from the response.
     */
    private static void addHandler(final OrderListBean orderInfo) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HttpStringUtil.ERROR:
                        // The try swallows any exception, as in the other handler, so a failed
                        // cast or a missing dialog is ignored.
                        try {
                            loadingUtil.error((String) msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ConsultBean bean = FastJsonUtil.JsonToGetConsultBean((String) msg.obj);
                            loadingUtil.success("操作成功！");
                            // As above, being outside the consultation window only shows a toast,
                            // and the flow goes on.
                            if (bean.getIs_start() == 0) {
                                ToastShow.showShort(MyApp.getApp().activity, "当前不是咨询时间段！");
                            }

                            Feedback feedback = new Feedback() { //反馈
                                @Override
                                public void feedback(int id) {
                                    founction_commentCounselor(id);
                                }
                            };
                            GoCounsult goCounsult = new GoCounsult() { //咨询详情
                                @Override
                                public void consult(int id) {
                                    founction_cocounselorDetail(id);
                                }
                            };
                            Report report = new Report() { //上传时长
                                @Override
                                public void DhSp(long order_id, long used_time) {
                                    MyApp.getApp().HTTP.reportDhSp(handler2, order_id, used_time, 1);
                                }

                                @Override
                                public void TwTimes(long order_id, int tw_used) {
                                    MyApp.getApp().HTTP.reportTwtimes(handler2, order_id, tw_used, 1);
                                }
                            };

                            ConsultBean info = new ConsultBean();
                            info.setConsultant_id(bean.getConsultant_id());
                            info.setAvailable_num(bean.getAvailable_num());//用户的TW时间
                            info.setConsult_type(bean.getConsult_type());//订单的咨询类型
                            info.setStart_time(bean.getStart_time());//订单咨询开始时间
                            info.setAvailable_second(bean.getAvailable_second());//订单可用咨询时间
                            info.setBook_length(bean.getBook_length());//图文TW时间
                            info.setIs_start(bean.getIs_start());//订单是否在咨询时间段
                            info.setComment_state(bean.getComment_state());//订单是否评价
                            info.setOrder_state(bean.getOrder_state());//订单状态
                            info.setOrder_id(bean.getOrder_id());//订单ID
                            info.setTw_total(bean.getTw_total());//图文状态下的总时间
                            info.setTw_used(bean.getTw_used());//图文状态下的已使用时间

                            // A nonzero morderType overrides the server's consult_type, the same
                            // rule as in the other handler.
                            if (ListenerMethod.morderType != 0) {
                                info.setConsult_type(ListenerMethod.morderType);
                            }

                            IMTimeUtil.getInstence().InIt(info);
                            IMTimeUtil.getInstence().setInterface(report, goCounsult, feedback);

                            UserBean b = HistoryValueUtil.getUserInfo(recent);
                            String avater = b.getAvater();
                            String nickName = b.getNickName();
                            // When the cache holds the placeholder name 未知用户, both the nickname
                            // and the avatar come from the order. The checks that follow fill in
                            // either value separately if it is still empty.
                            if (b.getNickName().equals("未知用户")) {
                                nickName = orderInfo.getCounselor_name();
                                avater = orderInfo.getCounselor_avatar();
                            }
                            // TextUtils.isEmpty treats null and "" alike, so a missing cached name
                            // also falls back to orderInfo.getCounselor_name().
                            if (TextUtils.isEmpty(nickName)) {
                                nickName = orderInfo.getCounselor_name();
                            }
                            if (TextUtils.isEmpty(avater)) {
                                avater = orderInfo.getCounselor_avatar();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("item", null);
                            bundle.putString("accid", recent);
                            bundle.putString("type", "" + morderType);
                            switch (morderType) {
                                case 1:
                                    // Case 1 ignores the cached values and the response, and shows
                                    // the order's counselor name and avatar in the chat screen.
                                    bundle.putString("nickName", orderInfo.getCounselor_name());
                                    bundle.putSerializable("avatar", orderInfo.getCounselor_avatar());
                                    IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                    break;
                                case 2:
                                    AVChatActivity.start(MyApp.getApp().activity, recent + "", avater, nickName, AVChatType.AUDIO.getValue(), AVChatActivity.FROM_OUTGOING);
                                    break;
                                case 3:
                                    AVChatActivity.start(MyApp.getApp().activity, recent + "", avater, nickName, AVChatType.VIDEO.getValue(), AVChatActivity.FROM_OUTGOING);
                                    break;
                                case 4:
                                    IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                    break;
                                default:
                                    ToastShow.showShort(MyApp.getApp().activity, "订单信息异常！");
                            }
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                }
            }
        };

        handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * All the gated page shortcuts from here on follow one pattern. With openIdent set, they open
     * a fixed title and JSUrl page. Without it, they call function_login with type 1 and a tag
     * naming the shortcut. If no activity is set, nothing happens.
     */
    public static void founction_myyijian() {//意见反馈
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("意见反馈", JSUrl.guestBook);
            } else {
                function_login(1, "myyijian");
            }
        }
    }

    public static void founction_myzhuanjia() {//我的专家
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("我的入驻", JSUrl.MyEnter);
            } else {
                function_login(1, "myzhuanjia");
            }
        }
    }

    public static void founction_myfan() {//我的粉丝
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("我的粉丝", JSUrl.myFans);
            } else {
                function_login(1, "myfan");
            }
        }
    }

    public static void founction_mycare() {//我的关注
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("我的关注", JSUrl.myFollow);
            } else {
                function_login(1, "mycare");
            }
        }
    }

    public static void founction_myfile() {//我的收藏
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("我的收藏", JSUrl.myCollect);
            } else {
                function_login(1, "myfile");
            }
        }
    }

    public static void founction_myhealth() {//健康档案
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("健康档案", JSUrl.MyHealth);
            } else {
                function_login(1, "myhealth");
            }
        }
    }

    /**
     * The login tag passed here is uppercase "COURSE", the same spelling that founction_evaluation
     * uses with "EVALUATION".
     */
    public static void founction_course() {//课程
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("课程", JSUrl.course);
            } else {
                function_login(1, "COURSE");
            }
        }
    }

    public static void founction_mycourse() {//我的课程
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("我的课程", JSUrl.courseOrder);
            } else {
                function_login(1, "mycourse");
            }
        }
    }

    public static void founction_myevaluation() {//我的测评
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("我的测评", JSUrl.myEvalution);
            } else {
                function_login(1, "myevaluation");
            }
        }
    }

    public static void founction_evaluation() {//测评
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("测评", JSUrl.evaluation);
            } else {
                function_login(1, "EVALUATION");
            }
        }
    }

    public static void founction_myquesition() {//我的问答
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("我的问答", JSUrl.myQa);
            } else {
                function_login(1, "myquesition");
            }
        }
    }

    /**
     * Opens the native MyNewsListActivity rather than a web page, behind the same openIdent gate.
     */
    public static void founction_mymessage() {//我的消息
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                IntentToActivity.intent(MyApp.getApp().activity, MyNewsListActivity.class);
            } else {
                function_login(1, "mymessage");
            }
        }
    }

    /**
     * Opens SettingActivity with no activity null check and no openIdent gate.
     */
    public static void founction_set() {//设置
        IntentToActivity.intent(MyApp.getApp().activity, SettingActivity.class);
    }

    /**
     * Uses login type 0, while the other gated shortcuts here use type 1.
     */
    public static void founction_userinfo() {//个人信息
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                IntentToActivity.intent(MyApp.getApp().activity, UserInfoEditActivity.class);
            } else {
                function_login(0, "userinfo");
            }
        }
    }

    /**
     * Uses a literal relative path instead of a JSUrl constant. founction_immediateAdvice opens
     * the same title and path.
     */
    public static void founction_studioList() {//专家工作室列表
        founction_ToWeb("专家工作室", "/counselorList.html?is_expert=1");
    }

    public static void founction_immediateAdvice() {//专家工作室立即预约
        founction_ToWeb("专家工作室", "/counselorList.html?is_expert=1");
    }

    /**
     * On failure, LoginActivity receives the tag "mymessage", the same tag that
     * founction_mymessage sends.
     */
    public static void founction_questionadd() {//提问
        if (MyApp.getApp().activity != null) {
            if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
                founction_ToWeb("提问", JSUrl.questionAdd);
            } else {
                function_login(1, "mymessage");
            }
        }
    }

    /**
     * Opens SignActivity directly, with no activity or openIdent check.
     */
    public static void founction_sign() {//签到
        IntentToActivity.intent(MyApp.getApp().activity, SignActivity.class);
    }

}
