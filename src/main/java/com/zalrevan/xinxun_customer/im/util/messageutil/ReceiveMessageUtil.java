/*
 * Keeps one conversation's message list in memory for a chat screen and keeps it current through
 * the NIM SDK. inIt creates the list and registers the receive, read-receipt and
 * attachment-progress observers. One of the setUserInfo overloads then fixes the peer and session
 * type and starts a server pull; its callback appends each page and keeps paging through local
 * history while pages come back full. Incoming messages for the peer are appended and sorted by
 * time, and receipts, both sent and received, are checked against the same list. Changes are
 * handed to the current activity through hasNewItem, and destory unregisters the observers and
 * drops the shared instance.
 */
package com.zalrevan.xinxun_customer.im.util.messageutil;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.im.adapter.MessageAdapter;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReceiveMessageUtil {

    /**
     * Shared instance: getIntence creates it on first use, and destory sets it back to null so the
     * next call builds a fresh one with empty state.
     */
    static ReceiveMessageUtil intence;
    public static ReceiveMessageUtil getIntence() {if (intence == null){intence = new ReceiveMessageUtil();}return intence;}

    /**
     * The peer account that queries and filters use, the signed-in user's account id, and the
     * display name taken at setup.
     */
    String toaccount,maccount,nickName;
    SessionTypeEnum sessionType;

    /**
     * Direction of the query in flight; both anchor() and the callback read it, so each request
     * sets it before anchor() is called.
     */
    private QueryDirectionEnum direction = null;
    /**
     * True while a server pull is pending; the load handlers reverse a page only when it is set.
     */
    boolean remote = false;

    /**
     * A page smaller than this is treated as the end of the history.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;   // 每页拉取条数

    private MessageAdapter adapter;
    /**
     * Created by inIt; anchor() reads its size, so inIt has to run before any setUserInfo call.
     */
    private List<IMMessage> list;

    /**
     * Uses the given toaccount instead of the contact's id; a null item leaves all state unchanged
     * and loads nothing.
     */
    public void setUserInfo(RecentContact item,MessageAdapter adapter,String toaccount){
        if (item != null){
            this.adapter = adapter;
            this.toaccount = toaccount;
            this.nickName = item.getFromNick();
            sessionType = item.getSessionType();
            maccount = MyApp.getApp().userInfo.getAccid();

            loadFromRemote(QueryDirectionEnum.QUERY_NEW,false);
        }
    }

    /**
     * Takes the peer from the contact's id; a null item does nothing.
     */
    public void setUserInfo(RecentContact item,MessageAdapter adapter){
        if (item != null){
            this.adapter = adapter;
            this.toaccount = item.getContactId();
            this.nickName = item.getFromNick();
            sessionType = item.getSessionType();
            maccount = MyApp.getApp().userInfo.getAccid();

            loadFromRemote(QueryDirectionEnum.QUERY_NEW,false);
        }
    }

    /**
     * Unlike the other overloads, this one has no null guard.
     */
    public void setUserInfo(String toaccount,String nickName, SessionTypeEnum type,MessageAdapter adapter){
        this.adapter = adapter;
        this.toaccount = toaccount;
        this.nickName = nickName;
        sessionType = type;
        maccount = MyApp.getApp().userInfo.getAccid();

        loadFromRemote(QueryDirectionEnum.QUERY_NEW,false);
    }

    public void addMoreLast(){
        getHirstory(QueryDirectionEnum.QUERY_NEW, true);
    }

    public void addMoreHistory(){
        getHirstory(QueryDirectionEnum.QUERY_OLD, true);
    }

    /**
     * Starts a server pull of up to 20 messages from the anchor; remote is set first so the
     * callback knows to reverse the result.
     */
    private void loadFromRemote(QueryDirectionEnum direction,boolean asc) {
        remote = true;
        this.direction = direction;
        NIMClient.getService(MsgService.class)
                .pullMessageHistory(anchor(), LOAD_MESSAGE_COUNT, asc).setCallback(callback);
    }

    /**
     * Reads local history from the anchor picked by anchor(): QUERY_NEW continues after the last
     * item, QUERY_OLD goes back from the first.
     */
    private void getHirstory(QueryDirectionEnum direction,boolean asc) {
        remote = false;
        this.direction = direction;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor(), direction, LOAD_MESSAGE_COUNT, asc).setCallback(callback);
    }

    /**
     * Handle query remote history record callback
     */
    private RequestCallback<List<IMMessage>> callback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
            // A failed call or a null result leaves the list and the remote flag unchanged.
            if (code == ResponseCode.RES_SUCCESS && exception == null && messages != null) {
                if (direction == QueryDirectionEnum.QUERY_OLD) {
                    onAnchorContextMessageLoadedOld(messages);
                } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                    // A full page (20 of 20) may mean more remain, so it is appended without
                    // notifying and a local QUERY_NEW query is chained from the new last item; a
                    // short page, say 7, ends the chain and notifies the activity.
                    if (messages.size() >= LOAD_MESSAGE_COUNT) {
                        onAnchorContextMessageLoaded(messages,false);
                        // 一页已满，继续加载后续消息
                        getHirstory(QueryDirectionEnum.QUERY_NEW, true);
                    } else {
                        onAnchorContextMessageLoaded(messages,true);
                    }
                }
                remote = false;
            }
        }
    };

    /**
     * 获取查询锚点消息
     */
    private IMMessage anchor = null;
    /**
     * With an empty list it returns the last stored anchor, or an empty message for the peer with
     * time 0; otherwise it takes the last item for QUERY_NEW and the first for any other
     * direction, and stores it as the new anchor.
     */
    private IMMessage anchor() {
        if (list.size() == 0) {
            // 如果anchor为空，设置anchorTime为0
            return anchor == null ? MessageBuilder.createEmptyMessage(toaccount, sessionType, 0) : anchor;
        } else {
            int index = 0;
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                index = list.size() - 1;
            } else {
                index = 0;
            }

            anchor = list.get(index);
            return anchor;
        }
    }

    /**
     * loadCount is taken before reversal and deduplication, so the end-of-history check sees the
     * raw page size.
     */
    private void onAnchorContextMessageLoaded(List<IMMessage> messages,boolean isEnd) {

        if (messages != null) {
            int loadCount = messages.size();

            if (remote) {     // 从云信服务器拉的消息需反转顺序
                Collections.reverse(messages);
            }

            // A one-message page is skipped when its session id matches the anchor's or the last
            // list item's; larger pages, and any page when the list is empty, are appended as they
            // are.
            if (messages.size() == 1 && list != null && list.size() > 0){
                // 去除重复数据
                if (anchor != null && anchor.getSessionId().equals(messages.get(0).getSessionId())){
                    // 与锚点消息的会话相同，不再添加
                }else if (list.get(list.size() - 1).getSessionId().equals(messages.get(0).getSessionId())){
                    // 与列表最后一条消息的会话相同，不再添加
                }else {
                    list.addAll(messages);
                }
            }else{
                list.addAll(messages);
            }

            // Only the last page of a chain notifies the activity.
            if (isEnd){
                MyApp.app.activity.hasNewItem(list);
            }

            NIMClient.getService(MsgService.class)
                    .clearUnreadCount(toaccount, sessionType);

            // Only the newly loaded page is scanned for the newest outgoing message the peer has
            // read.
            updateReceipt(messages);

            // Runs for every short page, including a one-message page that was skipped above.
            if (loadCount < LOAD_MESSAGE_COUNT){
                Toast.makeText(MyApp.app.activity,"没有更多消息了！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Older pages are inserted at index 0 so the list stays oldest first; this path always
     * notifies and never shows the end toast.
     */
    private void onAnchorContextMessageLoadedOld(List<IMMessage> messages) {

        if (messages != null) {
            if (remote) {     // 从云信服务器拉的消息需反转顺序
                Collections.reverse(messages);
            }

            list.addAll(0, messages);
            MyApp.app.activity.hasNewItem(list);
            NIMClient.getService(MsgService.class)
                    .clearUnreadCount(toaccount, sessionType);
        }
    }

    /**
     * Registering and unregistering must pass the same observer objects, which is why inIt stores
     * them in fields.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);

        service.observeReceiveMessage(incomingMessageObserver, register);
        // 已读回执监听
        service.observeMessageReceipt(messageReceiptObserver, register);
        // 附件上传下载进度变化
        service.observeAttachmentProgress(attachmentProgressObserver, register);
    }

    // 消息接收监听
    private void addMessageObserver() {
        incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    @Override
                    public void onEvent(List<IMMessage> messages) {
                        if (messages == null || messages.isEmpty()) {
                            return;
                        }

                        boolean needRefresh = false;
                        List<IMMessage> addedListItems = new ArrayList<>(messages.size());
                        for (IMMessage message : messages) {
                            if (isMyMessage(message)) {
                                // contains relies on IMMessage equality, so a message already
                                // loaded from history is not added twice.
                                if (!list.contains(message)) {
                                    if (MyApp.getApp().activity instanceof P2PChatActivity){
                                        ((P2PChatActivity) MyApp.getApp().activity).ReciveMessage();
                                    }

                                    MyLog.I(MyApp.getLog() +"  getMsgType:" + message.getMsgType());
                                    MyLog.I(MyApp.getLog() +"  getMsgType:" + message.getMsgType().getSendMessageTip());

                                    list.add(message);
                                    addedListItems.add(message);
                                    needRefresh = true;
                                }
                            }
                        }
                        // New messages are appended and then the whole list is re-sorted, but only
                        // when something was added; a receipt is sent after every event either
                        // way.
                        if (needRefresh) {
                            sortMessages(list);
                            MyApp.app.activity.hasNewItem(list);
                        }
                        // 每当收到消息后实时通知发送回执
                        sendReceipt();
                    }
                };
    }

    private void ReceiptObserver() {
        // 消息回执监听
        messageReceiptObserver = new Observer<List<MessageReceipt>>() {
            @Override
            public void onEvent(List<MessageReceipt> messageReceipts) {
                receiveReceipt();
            }
        };
    }

    private void ProgressObserver() {
        // 附件上传下载状态监听
        attachmentProgressObserver = new Observer<AttachmentProgress>() {
            @Override
            public void onEvent(AttachmentProgress progress) {
                onAttachmentProgressChange(progress);
            }
        };
    }

    // 消息接收观察者
    Observer<List<IMMessage>> incomingMessageObserver;
    // 消息附件上传/下载进度观察者
    Observer<AttachmentProgress> attachmentProgressObserver;
    // 消息回执监听
    private Observer<List<MessageReceipt>> messageReceiptObserver;


    // 是否是当前会话消息
    public boolean isMyMessage(IMMessage message) {
        // Only P2P messages whose session id equals toaccount count; a null session id fails the
        // check.
        return message.getSessionType() == SessionTypeEnum.P2P && message.getSessionId() != null
                && message.getSessionId().equals(toaccount);
    }

    /**
     * 消息附件上传/下载进度监听
     */
    private void onAttachmentProgressChange(AttachmentProgress progress) {
        // The -1 from getItemIndex fails the range check, so progress for a message not in the
        // list is ignored.
        int index = getItemIndex(progress.getUuid());
        if (index >= 0 && index < list.size()) {
            IMMessage item = list.get(index);
            // Fraction of bytes transferred, e.g. 512 of 2048 gives 0.25; a total of 0 yields NaN
            // or Infinity in float division rather than an exception.
            float value = (float) progress.getTransferred() / (float) progress.getTotal();
            adapter.putProgress(item, value);

            MyApp.app.activity.hasNewItem(list);
        }
    }

    /**
     * 查询某条消息在列表中的位置
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < list.size(); i++) {
            IMMessage message = list.get(i);
            // TextUtils.equals treats two nulls as equal, and the first match is returned.
            if (TextUtils.equals(message.getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    private static Comparator<IMMessage> comp = new Comparator<IMMessage>() {

        @Override
        public int compare(IMMessage o1, IMMessage o2) {
            // Returns the sign of the long difference instead of casting it to int, so large gaps
            // keep their sign; e.g. 1000 minus 2500 gives -1500 and returns -1.
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time < 0 ? -1 : 1);
        }
    };

    private void sortMessages(List<IMMessage> list) {
        if (list.size() == 0) {
            return;
        }
        // Collections.sort is stable, so messages with equal times keep their order in the list.
        Collections.sort(list, comp);
    }

    /**
     * Sends at most one receipt, for the newest incoming message that is neither a tip nor a
     * notification; nothing is sent for non-P2P sessions, an unset peer, or a list with no such
     * message.
     */
    public void sendReceipt() {
        // 发送已读回执
        if (toaccount == null || sessionType != SessionTypeEnum.P2P) {
            return;
        }

        IMMessage message = getLastReceivedMessage();
        if (sendReceiptCheck(message)) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(toaccount, message);
        }
    }

    private IMMessage getLastReceivedMessage() {
        IMMessage msg = null;

        // Scans from the end so the newest qualifying message wins.
        for(int i = list.size() - 1; i >= 0; i--) {
            if (sendReceiptCheck(list.get(i))) {
                msg = list.get(i);
                break;
            }
        }

        return msg;
    }

    private boolean sendReceiptCheck(IMMessage msg) {

        return msg != null && msg.getDirect() == MsgDirectionEnum.In
                && msg.getMsgType() != MsgTypeEnum.tip
                && msg.getMsgType() != MsgTypeEnum.notification
                ;
    }

    public void receiveReceipt() {
        updateReceipt(list);
        refreshMessageList();
    }

    /**
     * Walks the items from the end and passes only the uuid of the newest outgoing P2P message the
     * peer has read to the adapter; any exception from the adapter is ignored and the scan still
     * stops there.
     */
    public void updateReceipt(List<IMMessage> items) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (receiveReceiptCheck(items.get(i))) {
                try {

                    adapter.setUuid(items.get(i).getUuid());
                } catch (Exception e) {}
                break;
            }
        }
    }

    private boolean receiveReceiptCheck(IMMessage msg) {

        return msg != null && msg.getSessionType() == SessionTypeEnum.P2P && msg.getDirect() == MsgDirectionEnum.Out
                && msg.getMsgType() != MsgTypeEnum.tip
                && msg.getMsgType() != MsgTypeEnum.notification
                && msg.isRemoteRead();
    }

    public void refreshMessageList() {

        // Posts the notification to the current activity's UI thread.
        MyApp.app.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApp.app.activity.hasNewItem(list);
            }
        });

    }

    /**
     * Must run before setUserInfo; each call replaces the list with an empty one and builds and
     * registers new observer objects.
     */
    public void inIt(){
        list = new ArrayList<>();
        addMessageObserver();
        // 消息回执监听
        ReceiptObserver();
        // 附件上传下载状态监听
        ProgressObserver();
        registerObservers(true);
    }

    /**
     * Unregisters the observer objects built by the last inIt; a caller that still holds this
     * instance keeps its list.
     */
    public void destory(){
        registerObservers(false);
        intence = null;
    }
}
