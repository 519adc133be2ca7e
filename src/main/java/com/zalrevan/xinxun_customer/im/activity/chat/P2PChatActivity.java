/*
 * Runs a one-to-one chat screen whose lower area follows a timed consultation. The peer comes from
 * intent extras, either a RecentContact under "item" or an "accid" string, and is resolved to a
 * UserBean and session type. The ReceiveMessageUtil singleton is initialised and given the
 * adapter; it delivers message lists to hasNewItem, which replaces the shown list. Text is sent
 * through sendMessage(String) and panel messages through sendMessage(IMMessage); both append
 * locally. The IMTimeUtil singleton's bean drives the bottom layout: its timer calls update, then
 * setLayoutByTime, and then end once time runs out.
 */
package com.zalrevan.xinxun_customer.im.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.im.adapter.MessageAdapter;
import com.zalrevan.xinxun_customer.im.bean.UserBean;
import com.zalrevan.xinxun_customer.im.interfaceutil.ModuleProxy;
import com.zalrevan.xinxun_customer.im.session.actions.AVChatAction;
import com.zalrevan.xinxun_customer.im.session.actions.BaseAction;
import com.zalrevan.xinxun_customer.im.session.actions.ImageAction;
import com.zalrevan.xinxun_customer.im.session.actions.VideoAction;
import com.zalrevan.xinxun_customer.im.session.emoji.StickerAttachment;
import com.zalrevan.xinxun_customer.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.im.util.input.Container;
import com.zalrevan.xinxun_customer.im.util.input.InputPanel;
import com.zalrevan.xinxun_customer.im.util.input.SessionCustomization;
import com.zalrevan.xinxun_customer.im.util.messageutil.ReceiveMessageUtil;
import com.zalrevan.xinxun_customer.im.util.messageutil.SendMessageUtils;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.imutil.IMTimeUtil;
import com.zalrevan.xinxun_customer.utils.imutil.UpdateUI;

import java.util.ArrayList;
import java.util.List;

public class P2PChatActivity extends BaseActivity implements View.OnClickListener, ModuleProxy, UpdateUI {

    private EditText content;
    private TextView sendMessage;
    private MessageAdapter adapter;
    private List<IMMessage> list;
    private ImageView back;

    private ListView mListView;
    UserBean bean;
    SessionTypeEnum sessionType;
    private SessionCustomization customization;
    protected InputPanel inputPanel;
    View root;
    String maccount;
    private TextView tv_stateTip;
    LinearLayout messageActivityBottomLayout;
    RelativeLayout rl_overBar;
    TextView tv_zixuntext,tv_feedback_result;
    RelativeLayout textMessageLayout;
    Button bt_feedback,bt_zixun;
    String type;
    /**
     * Set when a pull-down refresh asks for older history, so the next hasNewItem finishes the
     * refresh instead of scrolling to the bottom.
     */
    boolean isRef=false;
    SmartRefreshLayout smartRefreshLayout;
    String nickName,avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = LayoutInflater.from(this).inflate(R.layout.activity_chat, null);
        setContentView(root);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        maccount = MyApp.getApp().userInfo.getAccid();
        // getExtras() must be non-null; the "item" extra is optional and decides how the peer is
        // resolved.
        RecentContact item=(RecentContact)getIntent().getExtras().getSerializable("item");
        String accid=getIntent().getExtras().getString("accid","");
        if(item==null){
            type = getIntent().getExtras().getString("type");
            bean= HistoryValueUtil.getUserInfo(accid);
            sessionType = SessionTypeEnum.P2P;
        }
        else{
            bean= HistoryValueUtil.getNewUserInfo(item);
            sessionType=item.getSessionType();
        }
        // Defaults to P2P when the recent contact carries no session type.
        if(sessionType==null){
            sessionType=SessionTypeEnum.P2P;
        }
        // Consult type as a string, read by getActionList to pick the call actions; for example,
        // consult type 3 becomes "3" and adds both audio and video calls.
        type = IMTimeUtil.getInstence().getBean().getConsult_type() + "";
        nickName = getIntent().getStringExtra("nickName");
        avatar = getIntent().getStringExtra("avatar");

        // Initialised before setUserInfo so the receiver is ready when it is handed the peer and
        // adapter.
        ReceiveMessageUtil.getIntence().inIt();
        // Widgets come first because bindAdapter needs mListView, and setUserInfo below needs the
        // adapter that bindAdapter creates.
        initWidgets();
        bindAdapter();

        // There are three paths: no recent contact passes the bean's accid and nick; a contact
        // plus a non-empty accid passes both; a contact alone is passed by itself.
        if(item==null){
            ReceiveMessageUtil.getIntence().setUserInfo(bean.getAccid(),bean.getNickName(),sessionType,adapter);
        }
        else{
            if(!StringUtil.isEmpty(accid)){
                ReceiveMessageUtil.getIntence().setUserInfo(item,adapter,accid);
            }
            else{
                ReceiveMessageUtil.getIntence().setUserInfo(item,adapter);
            }
        }
    }
    public String getToAccid() {
        return bean.getAccid();
    }
    public String getToNick() {
        // Looks up the peer's nickname in the adapter's mapping; getGroupName below does the same
        // lookup.
        return adapter.getNick(getToAccid());
    }
    public String getGroupName() {
        return adapter.getNick(getToAccid());
    }
    public String getToAvater() {
        return adapter.getAvaterMap(getToAccid());
    }
    private void initWidgets() {
        mListView = (ListView) findViewById(R.id.content_list);
        sendMessage = (TextView) findViewById(R.id.buttonSendMessage);
        content = (EditText) findViewById(R.id.editTextMessage);
        textMessageLayout = (RelativeLayout) findViewById(R.id.textMessageLayout);
        messageActivityBottomLayout = (LinearLayout) findViewById(R.id.messageActivityBottomLayout);
        tv_stateTip = (TextView) findViewById(R.id.tv_stateTip);
        rl_overBar = (RelativeLayout) findViewById(R.id.rl_overBar);
        tv_zixuntext = (TextView) findViewById(R.id.tv_zixuntext);
        tv_feedback_result = (TextView) findViewById(R.id.tv_feedback_result);
        bt_feedback = (Button) findViewById(R.id.bt_feedback);
        bt_zixun = (Button) findViewById(R.id.bt_zixun);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Only pull-down is enabled, and it loads older history through the receiver.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRef=true;
                ReceiveMessageUtil.getIntence().addMoreHistory();
            }
        });

        sendMessage.setOnClickListener(this);

        // The customization enables stickers and builds a StickerAttachment for each chosen
        // sticker; it must exist before getActionList reads its actions.
        customization=new SessionCustomization() {


            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
            }
            @Override
            public MsgAttachment createStickerAttachment(String category, String item) {
                return new StickerAttachment(category, item);
            }
        };
        customization.withSticker=true;
        Container container = new Container(this,bean.getAccid(), bean.getAvater(),bean.getNickName(), sessionType, this);
        // On the first call there is no panel, so one is built with the action list; otherwise the
        // existing panel is reloaded with the new container.
        if (inputPanel == null) {
            inputPanel = new InputPanel(container, root, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        findView();
        // An order id of 0 means there is no consultation order, so the input area, over bar and
        // tip all stay hidden.
        if (IMTimeUtil.getInstence().getBean().getOrder_id() != 0) {
            // When the consultation has not started, everything is hidden. If its time is already
            // used up (available_second <= 0), end() shows the over bar and the feedback state.
            if (IMTimeUtil.getInstence().getBean().getIs_start() == 0) {
                messageActivityBottomLayout.setVisibility(View.GONE);
                rl_overBar.setVisibility(View.GONE);
                tv_stateTip.setVisibility(View.GONE);
                if (IMTimeUtil.getInstence().getBean().getAvailable_second() <= 0) {
                    end();
                }
            } else {
                // This activity is registered as the timer's UpdateUI, so update() gets called
                // back while the input area and countdown tip are shown.
                IMTimeUtil.getInstence().start(this);
                messageActivityBottomLayout.setVisibility(View.VISIBLE);
                rl_overBar.setVisibility(View.GONE);
                tv_stateTip.setVisibility(View.VISIBLE);
            }
        } else {
            messageActivityBottomLayout.setVisibility(View.GONE);
            rl_overBar.setVisibility(View.GONE);
            tv_stateTip.setVisibility(View.GONE);
        }
    }

    /**
     * Image and video actions are always present. Type "2" adds an audio call, "3" adds audio and
     * video calls, and any other type adds no call action; customization actions are appended
     * last.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());

        actions.add(new VideoAction());
        if(type.equals("2")){
            actions.add(new AVChatAction(AVChatType.AUDIO,bean.getAccid()));
        }
        else if(type.equals("3")){
            actions.add(new AVChatAction(AVChatType.AUDIO,bean.getAccid()));
            actions.add(new AVChatAction(AVChatType.VIDEO,bean.getAccid()));
        }
        if (customization != null && customization.actions!=null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }
    /**
     * The list is created lazily. The first call builds the adapter and attaches it; later calls
     * push the current list and notify, so callers may replace or extend list and then call this.
     */
    private void bindAdapter() {
        if(list==null){
            list=new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MessageAdapter(this, list,nickName,avatar);
            mListView.setAdapter(adapter);
        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void findView() {
        TextView title = (TextView) findViewById(R.id.title);
        // The intent's nickName extra takes precedence over the bean's nickname for the title.
        if (nickName != null) {
            title.setText(nickName);
        } else {
            title.setText(bean.getNickName());
        }

    }


    /**
     * Builds and sends a text message to the bean's peer, then appends the returned message so it
     * appears immediately. It scrolls only once there is more than one item.
     */
    public void sendMessage(String content) {
        IMMessage msg= SendMessageUtils.sendTextMessage(bean.getAccid(),sessionType,content,false);
        list.add(msg);
        bindAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            mListView.smoothScrollToPosition(adapter.getCount() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSendMessage:

                // Only empty text is rejected here; whitespace-only text is sent.
                if(content.getText().toString().length()==0){
                    Toast.makeText(this,"请输入要发送的文字！",Toast.LENGTH_SHORT).show();
                }
                else {
                    sendMessage(content.getText().toString());
                    content.setText("");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is closed and the receiver torn down before the base teardown runs.
        IMTimeUtil.getInstence().close();
        ReceiveMessageUtil.getIntence().destory();
        super.onDestroy();
    }

    @Override
    public void updateHistoryItem(List<RecentContact> recents) {
        super.updateHistoryItem(recents);
    }

    @Override
    public void hasNewItem(List<IMMessage> messages) {
        super.hasNewItem(messages);
        // Keeps the receiver's list reference, so later local appends in onMsgSend and sendMessage
        // go into that same list.
        this.list=messages;
        bindAdapter();
        // After a pull-down load the view stays where it is and the refresh indicator is finished;
        // any other delivery scrolls to the newest message.
        if(isRef){
            isRef=false;
            smartRefreshLayout.finishRefresh();
        }
        else{
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        mListView.setSelection(mListView.getBottom());
        mListView.smoothScrollToPosition(adapter.getCount() - 1);
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        // isAllowSendMessage returns true here but is a protected hook. The second argument to
        // sendMessage marks the message as a first send rather than a resend.
        if (!isAllowSendMessage(msg)) {			return false;		}
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        onMsgSend(msg);
        return true;
    }

    public void onMsgSend(IMMessage message) {
        List<IMMessage> addedListItems = new ArrayList<IMMessage>(1);
        addedListItems.add(message);
        // Appends locally without waiting for the send to finish, then rebinds and scrolls.
        list.add(message);
        bindAdapter();
        scrollToBottom();
    }
    protected boolean isAllowSendMessage(final IMMessage message) {					return true;		}
    @Override
    public void onInputPanelExpand() {
        scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Called through ModuleProxy when the panel should close.
        inputPanel.collapse(false);
    }
    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are refused while the input panel is recording.
        return !inputPanel.isRecording();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the input panel, whose actions started the activities returning
        // them.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(bean.getAccid(), sessionType);
        // A call placed from this chat closes the countdown on hanging up: it goes on from here.
        if (tv_stateTip.getVisibility() == View.VISIBLE) IMTimeUtil.getInstence().start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Off screen, this peer's messages notify and count as unread again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
    }
    /**
     * Timer callback; it redraws the bottom area from the bean's remaining seconds.
     */
    @Override
    public void update() {
        LogTool.s("update");
        setLayoutByTime(IMTimeUtil.getInstence().getBean().getAvailable_second());
    }
    /**
     * Thresholds: not started hides everything. Otherwise the input shows; 0 or less calls end(),
     * under 600 seconds uses the will-end colour, and 600 or more the normal colour. For example,
     * 599 warns and 600 does not.
     */
    public void setLayoutByTime(long availableSecond) {
        LogTool.s("setLayoutByTime availableSecond = " + availableSecond);
        if (IMTimeUtil.getInstence().getBean().getIs_start() == 0) {
            messageActivityBottomLayout.setVisibility(View.GONE);
            rl_overBar.setVisibility(View.GONE);
            tv_stateTip.setVisibility(View.GONE);
        } else {
            messageActivityBottomLayout.setVisibility(View.VISIBLE);
            // The countdown text is set before branching, so end() may replace it with the over
            // text.
            tv_stateTip.setText(getTime(availableSecond));
            if (availableSecond <= 0) {
                end();
            } else if (availableSecond< 10*60) {
                tv_stateTip.setVisibility(View.VISIBLE);
                tv_stateTip.setBackgroundColor(getResources().getColor(R.color.im_state_will_end));
            } else {
                tv_stateTip.setVisibility(View.VISIBLE);
                tv_stateTip.setBackgroundColor(getResources().getColor(R.color.im_state_normal));
            }
        }
    }
    /**
     * Values under 1 are clamped to 1. Seconds appear only when hours and minutes are both zero.
     * For example, 3725 gives hour 1, minute 2, second 5, so only hours and minutes are shown; 45
     * gives only seconds. A fixed suffix is always appended.
     */
    private String getTime(long availableSecond) {
        StringBuilder time = new StringBuilder();
        if (availableSecond < 1) {
            availableSecond = 1;
        }

        long hour = availableSecond / 3600;
        if (hour != 0) {
            time.append(hour).append("小时");
        }
        long minute = (availableSecond - 3600 * hour) / 60;
        if (minute != 0) {
            time.append(minute).append("分");
        }
        long second = availableSecond - 3600 * hour - 60 * minute;
        if (second != 0 && minute == 0 && hour == 0) {
            time.append(second).append("秒");
        }
        time.append("后咨询结束");
        return time.toString();
    }
    private void end() {
        // Not started with time left only hides the bottom area. Otherwise the consultation is
        // treated as over: the tip is hidden when no time remains, the over bar is shown and the
        // text input is hidden.
        if (IMTimeUtil.getInstence().getBean().getIs_start() == 0 && IMTimeUtil.getInstence().getBean().getAvailable_second()>0) {
            messageActivityBottomLayout.setVisibility(View.GONE);
            rl_overBar.setVisibility(View.GONE);
            tv_stateTip.setVisibility(View.GONE);
        } else {
            if (IMTimeUtil.getInstence().getBean().getAvailable_second() <= 0) {
                tv_stateTip.setVisibility(View.GONE);
            } else {
                tv_stateTip.setVisibility(View.VISIBLE);
                tv_stateTip.setBackgroundColor(getResources().getColor(R.color.im_state_over));
                tv_stateTip.setText(R.string.consult_over);
            }
            rl_overBar.setVisibility(View.VISIBLE);
            textMessageLayout.setVisibility(View.GONE);

            // A comment_state of 1 shows a disabled, selected feedback button; any other state
            // makes the button call the feedback callback with the order id, if that callback is
            // set.
            if (IMTimeUtil.getInstence().getBean().getComment_state() == 1) {
                tv_zixuntext.setText("咨询已结束,已评价");
                bt_feedback.setVisibility(View.VISIBLE);
                bt_feedback.setText("已评价");
                bt_feedback.setEnabled(false);
                bt_feedback.setSelected(true);
            } else {
                tv_zixuntext.setText("咨询已结束,请评价咨询师的服务");
                bt_feedback.setVisibility(View.VISIBLE);
                bt_feedback.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (IMTimeUtil.getInstence().feedback != null) {
                            IMTimeUtil.getInstence().feedback.feedback(IMTimeUtil.getInstence().getBean().getOrder_id());
                        }
                    }
                });
            }
            // Reads the consultant id from the bean when clicked and passes it to the goCounsult
            // callback. A missing callback or an id that fails Integer.parseInt shows the same
            // toast instead.
            bt_zixun.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String form = IMTimeUtil.getInstence().getBean().getConsultant_id()+"";
                    if (IMTimeUtil.getInstence().goCounsult != null) {
                        if (form == null || TextUtils.isEmpty(form)) {
                            Toast.makeText(P2PChatActivity.this, "咨询师ID丢失", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                IMTimeUtil.getInstence().goCounsult.consult(Integer.parseInt(form));
                            } catch (Exception e) {
                                Toast.makeText(P2PChatActivity.this, "咨询师ID丢失", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(P2PChatActivity.this, "咨询师ID丢失", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Reads the user counter before setUserNumber() runs, then reports the order id with that read
     * value plus one.
     */
    public void ReciveMessage() {
        int UserdNum = IMTimeUtil.getInstence().getUserNumber();
        IMTimeUtil.getInstence().setUserNumber();
        IMTimeUtil.getInstence().report.TwTimes(IMTimeUtil.getInstence().getBean().getOrder_id(), UserdNum + 1);
    }
}
