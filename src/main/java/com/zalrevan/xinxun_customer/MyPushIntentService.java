package com.zalrevan.xinxun_customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zalrevan.xinxun_customer.activity.ConsultationListActivity;
import com.zalrevan.xinxun_customer.activity.HomePageActivity;
import com.zalrevan.xinxun_customer.activity.SystemActivity;
import com.zalrevan.xinxun_customer.activity.WebActivity;
import com.zalrevan.xinxun_customer.bean.ExdBean;
import com.zalrevan.xinxun_customer.bean.ExdParamBean;
import com.zalrevan.xinxun_customer.bean.MsgListBean;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.notification.NotificationUtil;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private final String TAG = MyPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        String message;
        try {
            message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));

            MyLog.I(MyApp.getLog() + "push message=" + message);
            MyLog.I(MyApp.getLog() + "push custom=" + msg.custom);
            MyLog.I(MyApp.getLog() + "push title=" + msg.title);
            MyLog.I(MyApp.getLog() + "push text=" + msg.text);
            ExdParamBean bean = FastJsonUtil.JsonToGetExdParamBean(msg.custom);
            if (bean == null) return;
            Intent intents;
            switch (bean.getOpenType()) {
                case 0://系统消息

                    intents = new Intent(MyApp.getApp().activity, SystemActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(MString.getInstence().Type, 0);
                    intents.putExtras(bundle);
                    MsgListBean msgListBean = new MsgListBean();
                    msgListBean.setTitle(msg.title);
                    msgListBean.setText(msg.text);
                    List<MsgListBean> listBeen = getList("redsystemfile");
                    if (listBeen == null) listBeen = new ArrayList<>();
                    listBeen.add(0, msgListBean);
                    MyApp.getApp().FILE.writeFile("redsystemfile", JSON.toJSONString(listBeen));
                    RedPointUtil.getInstence().addSystemPoint(msg.title);
                    break;
                case 1://百科
                    intents = new Intent(MyApp.getApp().activity, WebActivity.class);
                    String str = bean.getExdParam();
                    ExdBean eb = FastJsonUtil.JsonToGetExdBean(str);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(MString.getInstence().Title, msg.title);
                    bundle1.putString(MString.getInstence().Http, JSUrl.baiduBaikeDetail + eb.getObject_id());
                    intents.putExtras(bundle1);

                    RedPointUtil.getInstence().addbaikePointList(msg.title);
                    break;
                case 2://新闻
                    intents = new Intent(MyApp.getApp().activity, WebActivity.class);
                    str = bean.getExdParam();
                    eb = FastJsonUtil.JsonToGetExdBean(str);
                    bundle1 = new Bundle();
                    bundle1.putString(MString.getInstence().Title, msg.title);
                    bundle1.putString(MString.getInstence().Http, JSUrl.articleDetail + eb.getObject_id());
                    intents.putExtras(bundle1);

                    RedPointUtil.getInstence().addnewsPointList(msg.title);

                    break;
                case 3://评论
                    intents = new Intent(MyApp.getApp().activity, SystemActivity.class);
                    bundle = new Bundle();
                    bundle.putInt(MString.getInstence().Type, 2);
                    intents.putExtras(bundle);
                    RedPointUtil.getInstence().addCommentPoint(msg.title);
                    break;
                case 4://点赞
                    intents = new Intent(MyApp.getApp().activity, SystemActivity.class);
                    bundle = new Bundle();
                    bundle.putInt(MString.getInstence().Type, 1);
                    intents.putExtras(bundle);
                    RedPointUtil.getInstence().addFabulousPoint(msg.title);
                    break;
                case 5://邀请
                    intents = new Intent(MyApp.getApp().activity, SystemActivity.class);
                    bundle = new Bundle();
                    bundle.putInt(MString.getInstence().Type, 0);//SystemActivity 只有通知、赞、评论三页
                    intents.putExtras(bundle);

                    RedPointUtil.getInstence().addInvitePointList(msg.title);
                    break;
                case 6://咨询提醒
                    MsgListBean msgListBean2 = new MsgListBean();
                    msgListBean2.setTitle(msg.title);
                    msgListBean2.setText(msg.text);
                    String exdParam = bean.getExdParam();
                    ExdBean info = FastJsonUtil.JsonToGetExdBean(exdParam);
                    msgListBean2.setOrder_id(info.getOrderId());
                    List<MsgListBean> listBeen2 = getList("redzhixunfile");
                    if (listBeen2 == null) listBeen2 = new ArrayList<>();
                    listBeen2.add(0, msgListBean2);
                    if (!StringUtil.isEmpty(info.getOrderId())){
                        intents = new Intent(MyApp.getApp().activity, WebActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString(MString.getInstence().Title, msg.title);
                        bun.putString(MString.getInstence().Http, JSUrl.adviceDetail + info.getOrderId());
                        intents.putExtras(bun);
                    }else {
                        intents = new Intent(MyApp.getApp().activity, ConsultationListActivity.class);
                    }
                    MyApp.getApp().FILE.writeFile("redzhixunfile", JSON.toJSONString(listBeen2));
                    RedPointUtil.getInstence().addAdvisoryReminderPoint(msg.title);
                    break;
                default:
                    intents = new Intent(MyApp.getApp().activity, MainActivity.class);
            }
            //设置通知管理
            NotificationUtil.getinstence().inIt(intents, msg.title, msg.text);
            if (MyApp.getApp().activity instanceof HomePageActivity) {
                ((HomePageActivity) MyApp.getApp().activity).set();
            }
        } catch (Exception e) {
            MyLog.I(MyApp.getLog() + e.getMessage());
        }
    }

    /**
     * 获取红点列表
     */
    private List<MsgListBean> getList(String key) {
        List<MsgListBean> list = null;
        String json = MyApp.getApp().FILE.ReadFileData(key);
        if (!StringUtil.isEmpty(json)) {
            list = FastJsonUtil.JsonToGetMsgListBean(json);
        }
        return list;
    }
}
