/*
 * Process-wide Application that sets up analytics, push, the NetEase IM and AV-call SDKs, Fresco,
 * LitePal and network tracking, and exposes itself as a static singleton through getApp. An
 * incoming AV call stores the caller's name and avatar, asks the server for the consult order, and
 * the handler's case 0 uses that reply to start the call timer and open the call screen. The push
 * alias, open and close methods all use the PushAgent created in registerUM. Open and close report
 * their results to a web page's JS callback through CallBack. Shared state lives in public fields
 * such as activity, userInfo, HTTP and NetWorkConnect.
 */
package com.zalrevan.xinxun_customer;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.neliveplayer.util.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.activity.ImActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_customer.im.activity.avchat.avchatutil.AVChatProfile;
import com.zalrevan.xinxun_customer.im.session.emoji.CustomAttachParser;
import com.zalrevan.xinxun_customer.im.util.AccidUtils;
import com.zalrevan.xinxun_customer.im.util.ImageLoaderKit;
import com.zalrevan.xinxun_customer.im.util.storage.StorageUtil;
import com.zalrevan.xinxun_customer.utils.currency.FileUtil;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.SystemUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpUtil;
import com.zalrevan.xinxun_customer.utils.imutil.IMTimeUtil;
import com.zalrevan.xinxun_customer.utils.imutil.Report;
import com.zalrevan.xinxun_customer.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_customer.utils.maputil.LocationUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MyApp extends Application {

    /**
     * Used as the prefix of every log line, through getLog.
     */
    public static String appName = "心询网公众版："; //当前 app 名称

    public static boolean online = true;  //是否为正式服务器
    public static boolean isclose = false;
    
    public static boolean isLoagin = false; //登录成功

    Typeface font;

    /**
     * Set near the start of onCreate and again at the end of inItSdks, so getApp returns null
     * before onCreate runs.
     */
    public static MyApp app;//as单利

    public static String PushType = "XINXUN_CLIENT";

    Context appContext;

    private String receiverId;
    private String receiverName;
    private String receiverAvatar;
    /**
     * The latest incoming call, which handler case 0 passes to AVChatActivity when it launches the
     * call screen.
     */
    private AVChatData mData;
    //获取app对象
    public static MyApp getApp() {
        return app;
    }

    public static void setApp(MyApp app) {//设置app对象
        MyApp.app = app;
    }

    private Handler handler;

    public static String getLog() {
        return appName;
    }

    /**
     * Read by MainActivity for navigation, by the consult-error toast and by CallBack, which only
     * runs JS when this is a WebActivity.
     */
    public BaseActivity activity;
    public boolean pointDisplay = false; //定位更新信息

    public HttpUtil HTTP;
    public FileUtil FILE;

    public BDLocation location;//地理位置
    public com.zalrevan.xinxun_customer.bean.UserInfo userInfo;
    public ImageLoaderKit loaderKit;
    public List<String> systemAriticle = new ArrayList<String>();

    /**
     * MainActivity's case 3 reads this and finishes instead of routing.
     */
    public boolean wasUpdateInvoked;//是否更新调用

    public boolean NetWorkConnect = false;
    public String currentCity;   //定位城市

    public NotificationManager mNotificationManager; //托盘


    /**
     * Hands the handler and its message code to LocationUtil.
     */
    public void getLocation(Context activity, Handler handler, int what) {
        LocationUtil.getInstence().startAPPLocation( activity, handler, what );
    }

    public void onTerminate() {
        super.onTerminate();
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onCreate() {
        // Order matters here: setApp runs before the steps that call getApp(), and HTTP is
        // assigned before inItSdks registers the call observer that uses app.HTTP.
        super.onCreate();
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MString.getInstence().LOCALIMAGEHEAD = "res://" + getPackageName() + "/";
        MyApp.setApp( this );

        registerUM();
        addHandler();
        this.userInfo = new com.zalrevan.xinxun_customer.bean.UserInfo();
        HTTP = HttpUtil.getIntence();
        FILE = FileUtil.getInstence( getApplicationContext() );

        //网易云
        //初始化SDK
        inItSdks();
        //初始化红点推送
        RedPointUtil.getInstence().inIt();
        //初始化托盘
        mNotificationManager = (NotificationManager) getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        //初始化数据基
        LitePal.initialize(this);
        //监听网络状态
        registerReceiver(new NetWorkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Sets the start-up value at once instead of waiting for a connectivity broadcast.
        checkNetWorkConnect();

    }

    public static Thread.UncaughtExceptionHandler defaultUnHandler;
    /**
     * Logs the throwable under an empty tag and does nothing else.
     */
    public static Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("", "uncaughtException: ", ex);
        }
    };
    /**
     * Fresco and NIMClient are set up in every process. Image loading, storage, the custom
     * attachment parser and the incoming-call observer are set up only in the main process.
     */
    private void inItSdks() {
        // 初始化fresco
        Fresco. initialize(this);
        // SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
        NIMClient.init(this, loginInfo(), options());
        // Application.onCreate runs once per process, so main-process-only setup is gated here.
        if(inMainProcess()) {
            //初始化图片加载
            loaderKit = new ImageLoaderKit( this,null );
            //初始化缓存
            StorageUtil.init( this,null );
            //自定义消息
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser( new CustomAttachParser());

            enableAVChat();
        }

        this.app =  this;
    }

    /**
     * Returning null means no login info is supplied when NIMClient.init runs.
     */
    private LoginInfo loginInfo() {
        return null;
    }

    /**
     * Clicking a message notification opens ImActivity, and the LED blinks green, on 1000 ms and
     * off 1500 ms. Files go under external storage in "<package>/nim". Thumbnails are half the
     * screen width, so a 1080-pixel screen gives 540.
     */
    private SDKOptions options(){
        SDKOptions options = new SDKOptions();
        // 状态栏提醒
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = ImActivity.class; // 点击通知需要跳转到的界面
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        options.statusBarNotificationConfig = config;
        // 配置 APP 保存图片/语音/文件/log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;

        // 设置是否启用预下载附件缩略图。（大图消息将显示区域内的缩略图采用常规方式下载；视频消息将下载缩略图）
        options.preloadAttach = true;
        options.thumbnailSize = SystemUtil.getScreenWidth(getApplicationContext()) / 2;
        // Every lookup returns null, so the SDK gets no names, avatars or team icons here; only
        // the default icon, the launcher icon, is supplied.
        options.userInfoProvider = new UserInfoProvider(){
            @Override
            public UserInfoProvider.UserInfo getUserInfo(String account) {
                return null;
            }
            @Override
            public int getDefaultIconResId() {
                return R.mipmap.ic_launcher;
            }
            @Override
            public Bitmap getTeamIcon(String tid) {
                // 该接口用于用户群/讨论组头像的显示。
                return null;
            }
            @Override
            public Bitmap getAvatarForMessageNotifier(String account) {
                return null;
            }
            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }
        };
        return options;
    }

    private void enableAVChat() {
          registerAVChatIncomingCallObserver(true);
    }

    /**
     * The flag goes straight to observeIncomingCall; enableAVChat always passes true.
     */
    private void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                String extra = data.getExtra();
                Log.e("Extra", "Extra Message->" + extra);
                // Both are reset first so a previous caller's values never carry over. getString
                // throws if a key is missing, so if "name" parses but "avatar" is absent, the name
                // is kept and the avatar stays "".
                receiverName = "";
                receiverAvatar = "";
                try {
                    JSONObject jsonObject = new JSONObject( extra );
                    receiverName = jsonObject.getString( "name" );
                    receiverAvatar = jsonObject.getString( "avatar" );
                } catch (JSONException e) {
                    LogTool.ex( e );
                }
                receiverId = data.getAccount();
                MyLog.I("onEvent receiverId" + receiverId);
                // The nickname and avatar maps are only updated when a value was found, each time
                // with a new single-entry map keyed by the caller's account.
                if(!TextUtils.isEmpty( receiverName )) {
                    Map<String,String> NameMap = new HashMap<>();
                    NameMap.put( receiverId,receiverName );
                    AccidUtils.getIntence().setNickNameMap( NameMap );
                }

                if(!TextUtils.isEmpty( receiverAvatar )) {
                    Map<String,String> AvaterMap = new HashMap<>();
                    AvaterMap.put( receiverId,receiverAvatar );
                    AccidUtils.getIntence().setAvaterMap( AvaterMap );
                }
                // 获取订单状态
                app.HTTP.consultDynamic( handler,receiverId,"" );
                mData = data;
            }
        }, register);
    }


    /**
     * Only message code 0 is handled; any other code passes through the switch with no effect.
     */
    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage( msg );
                switch (msg.what) {
                    case 0:
                        // Nothing happens unless JsonToCheck accepts the reply.
                        if(FastJsonUtil.JsonToCheck( (String) msg.obj )) {
                            final ConsultBean bean =  FastJsonUtil.JsonToGetConsultBean( (String) msg.obj );
                            // Usage reports from the call timer go back to the server through
                            // HTTP, with this handler and a final argument of 1.
                            Report report = new Report() {
                                @Override
                                public void DhSp(long order_id, long used_time) {
                                    getApp().HTTP.reportDhSp( handler,order_id,used_time,1 );
                                }
                                @Override
                                public void TwTimes(long order_id, int tw_used) {
                                    getApp().HTTP.reportTwtimes( handler,order_id,tw_used,1 );
                                }
                            };

                            // Twelve fields from the parsed bean are copied into a new
                            // ConsultBean, which then seeds IMTimeUtil.
                            ConsultBean info = new ConsultBean();
                            info.setConsultant_id( bean.getConsultant_id() );
                            info.setAvailable_num( bean.getAvailable_num() );
                            info.setConsult_type( bean.getConsult_type() );
                            info.setStart_time( bean.getStart_time() );
                            info.setAvailable_second( bean.getAvailable_second() );
                            info.setBook_length( bean.getBook_length() );
                            info.setIs_start( bean.getIs_start() );
                            info.setComment_state( bean.getComment_state() );
                            info.setOrder_state( bean.getOrder_state() );
                            info.setOrder_id( bean.getOrder_id() );
                            info.setTw_total( bean.getTw_total() );
                            info.setTw_used( bean.getTw_used() );
                            IMTimeUtil.getInstence().InIt( info );
                            IMTimeUtil.getInstence().setInterface( report,null,null);
                            switch (bean.getConsult_type()) {
                                // Consult types 2 and 3 share this branch: the call is marked as
                                // in progress and the screen opens as an incoming call. Any other
                                // type only shows the order-error toast.
                                case 2:
                                case 3:
                                    AVChatProfile.getInstance().setAVChatting(true);
                                    AVChatActivity.launch( getApplicationContext(), mData, AVChatActivity.FROM_INCOMING);
                                    break;
                                default:
                                    ToastShow.showShort( MyApp.getApp().activity,"订单信息异常！" );
                                    break;
                            }
                        }
                        break;
                }
            }
        };
    }





    /**
     * The main process is named after the package, so "com.zalrevan.xinxun_customer" matches,
     * while a name such as "com.zalrevan.xinxun_customer:remote" would not.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = getProcessName(this);
        return packageName.equals(processName);
    }

    /**
     * Scans the running processes for this pid and retries every 100 ms until it finds a non-empty
     * name. It never returns null, but it blocks the caller for as long as the name cannot be
     * found.
     */
    public String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    private void initUIKit() {
        NimUIKit.init(this);
    }

    PushAgent mPushAgent;

    /**
     * Creates the PushAgent that setAlias, openPush and closePush all rely on, so it must run
     * before them; onCreate calls it first. Both register callbacks only log the result.
     */
    public void registerUM() {
        //创建PushAgent
        mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.setPushCheck( false );
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                MyLog.I( MyApp.getLog() + "注册成功" + " pushlog "  + " device_token= " + deviceToken );

            }
            @Override
            public void onFailure(String s, String s1) {
                MyLog.I( MyApp.getLog() + "注册失败" + " pushlog "  + " s= " + s + " s1= " + s1);

            }
        });


        // 通知显示数量、声音、呼吸灯、震动设置
        mPushAgent.setDisplayNotificationNumber( 0 );
        mPushAgent.setNotificationPlaySound( 0 );
        mPushAgent.setNotificationPlayLights( 0 );
        mPushAgent.setNotificationPlayVibrate( 0 );
    }



    /**
     * Push is turned on first. Then the alias "xinxun_<customer id>" of type PushType is removed,
     * and only inside that callback, whatever the outcome, are the alias and the exclusive alias
     * added again; a customer id of 42 gives "xinxun_42". Any exception is printed and ignored.
     */
    public void setAlias(){
        openPush();

        try {

            mPushAgent.removeAlias("xinxun_"+userInfo.getCustomer_id(), PushType, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    MyLog.I( MyApp.getLog() + "removeAlias "  + " isSuccess= " + isSuccess + "  message="+ message );

                    mPushAgent.addAlias("xinxun_"+userInfo.getCustomer_id(), PushType, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            MyLog.I( MyApp.getLog() + "addAlias "  + " isSuccess= " + isSuccess + "  message="+ message );
                        }
                    });

                    mPushAgent.addExclusiveAlias("xinxun_"+userInfo.getCustomer_id(), PushType, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            MyLog.I( MyApp.getLog() + "addExclusiveAlias "  + " isSuccess= " + isSuccess + "  message="+ message );

                        }
                    });

                }
            });
            MyLog.I( MyApp.getLog() + "pushlog getUser_id=" + app.userInfo.getCustomer_id() + " device_token= " + mPushAgent.getRegistrationId() );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports 1 to the "Push" JS callback on success and 2 on failure.
     */
    public void closePush(){
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                MyLog.I( MyApp.getLog() + "关闭推送成功"  );
                CallBack( "Push",1 );
            }
            @Override
            public void onFailure(String s, String s1) {
                MyLog.I( MyApp.getLog() + "关闭推送失败" + " s= " + s + " s1= " + s1);
                CallBack( "Push",2 );
            }
        });
    }

    // 打开推送
    public void openPush(){
        // Reports 1 or 2 to the "Push" JS callback in the same way as closePush, then sets
        // MyPushIntentService as the push intent service.
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                MyLog.I( MyApp.getLog() + "打开推送成功"  );
                CallBack( "Push",1 );
            }
            @Override
            public void onFailure(String s, String s1) {
                MyLog.I( MyApp.getLog() + "打开推送失败" + " s= " + s + " s1= " + s1);
                CallBack( "Push",2 );
            }
        });

        mPushAgent.setPushIntentServiceClass( MyPushIntentService.class );

    }


    // 将结果回调给网页中注册的 JS 函数
    public void CallBack(String code, int resultCode) {

        JsFunctionBean sfb = JSFunctionCallBack.getInstence().getFunction( code );

        if (sfb != null) {
            String paygurl = "javascript:try{" + sfb.getCallback() + "('" + resultCode + "')" + "" + "}catch(e){alert(e)}";

            MyLog.I( getLog() + paygurl );
            try {
                if (MyApp.getApp().activity instanceof WebActivity) {
                    ((WebActivity) MyApp.getApp().activity).callBack( paygurl );
                }
                JSFunctionCallBack.getInstence().remove("Push");
            } catch (Exception e) {
            }
        }
    }

    //检查网络状态
    public void checkNetWorkConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 设备可能没有对应的网络类型，此时返回 null
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
        if (!mobConnected && !wifiConnected) {
            NetWorkConnect = false;
        } else {
            NetWorkConnect = true;
        }

        MyLog.I( getLog() + "  NetWorkConnect=" + NetWorkConnect );
    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can be loaded once startup code
        // needs them.
        MultiDex.install(this);
    }
}
