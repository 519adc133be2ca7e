/*
 * Keeps an app-wide list of recent chat contacts in step with the NIM SDK and reacts to incoming
 * messages. inIt creates the list, fills it through an asynchronous query, then registers two
 * observers. One merges changed contacts into the list; the other raises a notification when the
 * user is outside P2PChatActivity and, for messages carrying an order id, reports a usage count to
 * the server. After each load or merge the list is sorted, pinned first then newest, and handed to
 * the current activity through updateHistoryItem. destory unregisters both observers.
 */
package com.zalrevan.xinxun_customer.im.util.messageutil;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.activity.MyNewsListActivity;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.im.friend.FriendDataUtil;
import com.zalrevan.xinxun_customer.utils.currency.CommonUtils;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.notification.NotificationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/*
监听最新消息已经历史消息
 */
public class ReceiveHistoryUtil{

    static ReceiveHistoryUtil intence;
    /**
     * Creates the shared instance lazily on the first call; later calls return that same object.
     */
    public static ReceiveHistoryUtil getIntence() {
        if (intence==null){
            intence=new ReceiveHistoryUtil();
        }
        return intence;
    }

    /**
     * Shared by the query callback, the contact observer and getItems; it stays null until inIt
     * runs, so inIt must come before any query result or observer event.
     */
    List<RecentContact> items;

    public ReceiveHistoryUtil() {

    }

    /**
     * Order matters: the list must exist before the query callback clears it and before the
     * observers start editing it.
     */
    public void inIt(){

        items=new ArrayList<>();
        FriendDataUtil.getInrence().getFriendList();
        getHistoryList();
        registObserveRecentContact(true);
    }
    public void reFrshHistoryList(){
            getHistoryList();
    }

    /**
     * Passing true adds both observers and false removes them; destory uses false.
     */
    private void registObserveRecentContact(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver,register);
    }

    private void getHistoryList(){
        // 获取最近联系人列表
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // A null result leaves the current list untouched.
                        if (recents!=null){
                            Log.i("心询网公众版",recents.toString());
                            for (int i=0;i<recents.size();i++){
                                LogTool.s("recent accid = "+recents.get(i).getContactId());
                            }

                            // Any exception from sorting or from the activity update is logged
                            // rather than thrown out of the SDK callback.
                            try {
                                // recents参数即为最近联系人列表（最近会话列表）
                                items.clear();
                                items.addAll(recents);
                                sortRecentContacts(items);
                                MyApp.app.activity.updateHistoryItem(items);
                            }catch (Exception ex){
                                LogTool.ex(ex);
                            }

                        }
                    }
                });
    }

    /**
     * Before inIt this returns a fresh empty list each time, not the shared field.
     */
    public List<RecentContact> getItems() {
        return items == null ? new ArrayList<RecentContact>() : items;
    }

    /**
     * 最新消息监听
     */
    Observer<List<RecentContact>> messageObserver =
            new Observer<List<RecentContact>>() {
                @Override
                public void onEvent(List<RecentContact> messages) {
                    onRecentContactChanged(messages);
                    // The merge puts changed contacts at the front regardless of pin state, so the
                    // whole list is re-sorted before the activity sees it.
                    sortRecentContacts(items);
                    MyApp.app.activity.updateHistoryItem(items);
                    Log.i("心询网公众版",messages.toString());
                }
            };
    // 置顶标记（tag 的最低位）优先，其次按时间倒序
    private static Comparator<RecentContact> comp = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // Each masked tag is 0 or 1, so the difference is -1, 0 or 1; a pinned o1 against an
            // unpinned o2 gives 1, and o1 sorts first.
            long pinned = (o1.getTag() & 1L) - (o2.getTag() & 1L);
            int i;
            if (pinned != 0) {
                i= pinned > 0 ? -1 : 1;
            } else {
                // Only the sign of the long difference is used, never a cast to int, so large time
                // gaps cannot overflow; times 2000 and 1000 give -1, putting the newer contact
                // first.
                long time = o1.getTime() - o2.getTime();
                i=time == 0 ? 0 : time > 0 ? -1 : 1;
            }
            return i;
        }
    };
    private void sortRecentContacts(List<RecentContact> list){
        if(list.size()==0){
            return;
        }
        Collections.sort(list,comp);
    }

    /**
     * Each changed contact replaces its old entry and moves to the front. With a batch of A then
     * B, B ends up at index 0, and the later sort sets the final order.
     */
    private void onRecentContactChanged(List<RecentContact> recentContacts) {
        int index;
        for (RecentContact r : recentContacts) {
            index = -1;
            for (int i = 0; i < items.size(); i++) {
                // A match needs both contact id and session type, so one id in two session types
                // stays as two entries; only the first match is removed.
                if (r.getContactId().equals(items.get(i).getContactId())&&r.getSessionType()==(items.get(i).getSessionType())) {
                    index= i;
                    break;
                }
            }
            LogTool.s("onRecentContactChanged index = "+index);
            if(index>=0){
                items.remove(index);
            }
            items.add(0,r);
        }

        LogTool.s("onRecentContactChanged items.size = "+items.size());
    }
    /**
     * 监听新消息
     */
    Observer<List<IMMessage>> messageReceiverObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> imMessages) {
                    // A message triggers a notification only when the current activity is not
                    // P2PChatActivity and the message has a remote extension map.
                    if (imMessages!=null){
                        for (final IMMessage imMessage:imMessages){
                            LogTool.s("messageReceiverObserver imMessage.getFromAccount = "+imMessage.getFromAccount());
                            LogTool.s("messageReceiverObserver imMessage.getSessionId = "+imMessage.getSessionId());
                                if (!(MyApp.getApp().activity instanceof P2PChatActivity)) {
                                        Map<String,Object> map=imMessage.getRemoteExtension();
                                        if (map!=null) {
                                            // Joining with "" turns a missing key into the text
                                            // "null", which is not empty and so passes the check
                                            // below.
                                            String nick=map.get(MString.getInstence().IMMessageFromNickName)+"";
                                            final String accid=imMessage.getSessionId();
                                            final String orderId=map.get(MString.getInstence().IMMessageOrderId)+"";
                                            LogTool.s("messageReceiverObserver nick = "+nick);
                                            LogTool.s("messageReceiverObserver orderId = "+orderId);
                                            LogTool.s("messageReceiverObserver content = "+imMessage.getContent());
                                            Intent i=new Intent(MyApp.getApp().activity, MyNewsListActivity.class);
                                            NotificationUtil.getinstence().inIt(i, nick, imMessage.getContent());
                                            MyApp.getApp().activity.setNotificationCall();
                                            // The server report runs on a new thread, and only
                                            // when both the session id and the order id are
                                            // non-empty.
                                            if (!TextUtils.isEmpty(accid)&&!TextUtils.isEmpty(orderId)){
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        uploadTime(accid,orderId);
                                                    }
                                                }).start();
                                            }
                                        }

                                }
                        }
                    }
                }
            };

    /**上传时间
     *
     * @param accid
     * @param orderId
     */
    private synchronized void uploadTime(final String accid, final String orderId){
        // The order info is fetched for accid. Only when is_start is 1 is a count reported:
        // tw_used plus one, so 3 is reported as 4. The synchronized keyword covers only issuing
        // the request, since the callback runs later.
        CommonUtils.getOrderInfo(accid, new CommonUtils.CallBack() {
            @Override
            public void onSuccess(Object response) {
                ConsultBean bean= FastJsonUtil.JsonToGetConsultBean((String)response);
                if (bean.getIs_start()==1){//已经开始计时
                    int useNumber=bean.getTw_used();
                    reportTime(orderId,useNumber+1);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
    /**
     * Success or failure of the report is only logged; nothing is retried.
     */
    private synchronized void reportTime(String orderId, int useNmber){
        CommonUtils.reportTime(orderId, useNmber, new CommonUtils.CallBack() {
            @Override
            public void onSuccess(Object response) {
                LogTool.s("reportTime success");
            }

            @Override
            public void onFail() {
                LogTool.s("reportTime Fail");
            }
        });

    }
    /**
     * Only unregisters the observers; the contact list and the shared instance are kept.
     */
    public void destory() {
        registObserveRecentContact(false);
    }

}
