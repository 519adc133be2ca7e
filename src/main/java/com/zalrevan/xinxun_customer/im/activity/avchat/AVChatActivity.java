/*
 * The call screen runs on two pieces of shared state, both set in onCreate and cleared in hangOut.
 * One is the static mAVChatActivity, which points at the live screen. The other is the in-call
 * flag held by AVChatProfile. The per-instance connected flag switches update() from showing only
 * the remaining time to showing used and remaining time. hangOut is reached from the hang-up
 * button, the back key and onDestroy. Clearing mAVChatActivity there keeps onDestroy from running
 * it a second time after an explicit hang-up.
 */
package com.zalrevan.xinxun_customer.im.activity.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.im.activity.avchat.avchatutil.AVChatProfile;
import com.zalrevan.xinxun_customer.im.util.AccidUtils;
import com.zalrevan.xinxun_customer.im.util.sys.TimeUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.imutil.IMTimeUtil;
import com.zalrevan.xinxun_customer.utils.imutil.UpdateUI;

/**
 * 音视频通话界面：对方头像昵称、通话类型、状态、IMTimeUtil 的计时，接听/挂断。
 * 通话媒体由设备完成，这里不收发音视频。
 * 呼出（start，source 1）打开即开始通话；来电（launch，source 0）点接听后开始。
 * 通话开始后 IMTimeUtil 计时并按分钟上报时长；挂断或到咨询结束时间都经 hangOut() 结束。
 */
public class AVChatActivity extends BaseActivity implements UpdateUI, View.OnClickListener {
    // 当前通话界面，IMTimeUtil 到时后用它挂断
    public static AVChatActivity mAVChatActivity;

    public static final int FROM_INCOMING = 0;  // 来电
    public static final int FROM_OUTGOING = 1;  // 呼出

    /**
     * These extra keys are shared by start() and onCreate(), so both sides must use the same
     * names.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_NICKNAME = "nickName";
    private static final String KEY_CALL_TYPE = "callType";
    private static final String KEY_SOURCE = "source";

    private TextView stateText, timeText;
    private Button acceptButton;
    /**
     * Stays false until connect() runs; update() reads it to choose which times to show.
     */
    private boolean connected = false;

    /**
     * 呼出：account 对方账号，callType 为 AVChatType 的 getValue()
     */
    public static void start(Context context, String account, String avatar, String nickName, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_AVATAR, avatar);
        intent.putExtra(KEY_NICKNAME, nickName);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        // Starting an activity from a non-Activity context, such as a service or receiver,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 来电：对方的昵称头像取自 AccidUtils（来电时已从通话附加信息存入），类型为来电的类型
     */
    public static void launch(Context context, AVChatData data, int source) {
        String account = data.getAccount();
        // A missing chat type is treated as audio.
        AVChatType type = data.getChatType() == null ? AVChatType.AUDIO : data.getChatType();
        start(context, account, AccidUtils.getIntence().getAvater(account), AccidUtils.getIntence().getName(account), type.getValue(), source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        mAVChatActivity = this;
        // Marks the process as in a call before any view work; hangOut sets this back to false.
        AVChatProfile.getInstance().setAVChatting(true);

        Intent intent = getIntent();
        ((SimpleDraweeView) findViewById(R.id.avchat_avatar)).setImageURI(UriUtil.getUri(intent.getStringExtra(KEY_AVATAR)));
        ((TextView) findViewById(R.id.avchat_name)).setText(intent.getStringExtra(KEY_NICKNAME));
        // Any call-type value other than the video value, including a missing extra, is shown as a
        // voice call.
        boolean video = intent.getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue()) == AVChatType.VIDEO.getValue();
        ((TextView) findViewById(R.id.avchat_type)).setText(video ? "视频通话" : "语音通话");
        stateText = (TextView) findViewById(R.id.avchat_state);
        timeText = (TextView) findViewById(R.id.avchat_time);
        acceptButton = (Button) findViewById(R.id.avchat_accept);
        acceptButton.setOnClickListener(this);
        findViewById(R.id.avchat_hangup).setOnClickListener(this);

        // 本界面是 UpdateUI，计时器每秒调 update()
        IMTimeUtil.getInstence().start(this);
        // A missing source extra defaults to outgoing, so the call connects at once; only an
        // explicit FROM_INCOMING waits for the accept button.
        if (intent.getIntExtra(KEY_SOURCE, FROM_OUTGOING) == FROM_INCOMING) {
            stateText.setText("邀请你进行" + (video ? "视频通话" : "语音通话"));
            acceptButton.setVisibility(View.VISIBLE);
        } else {
            connect();
        }
        // Fills the time line at once instead of waiting for the first timer tick.
        update();
    }

    /**
     * 通话接通：开始上报时长
     */
    private void connect() {
        connected = true;
        // Hiding the accept button after connecting keeps a second tap from calling connect again.
        acceptButton.setVisibility(View.GONE);
        stateText.setText("通话中");
        IMTimeUtil.getInstence().sendTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avchat_accept:
                connect();
                // Refreshes at once so the used time appears without waiting for the next tick.
                update();
                break;
            case R.id.avchat_hangup:
                hangOut();
                break;
            default:
                break;
        }
    }

    /**
     * 接通后显示本单已用时长，都显示剩余时长
     */
    @Override
    public void update() {
        ConsultBean bean = IMTimeUtil.getInstence().getBean();
        // With no consult bean, the time line keeps whatever text it already had.
        if (bean == null) {
            return;
        }
        // The available seconds are cast to int before formatting; once connected, the line reads
        // 已用 plus the used time, four spaces, then this remaining part.
        String left = "剩余 " + TimeUtil.secToTime((int) bean.getAvailable_second());
        timeText.setText(connected ? "已用 " + TimeUtil.secToTime((int) IMTimeUtil.getInstence().getUserTimeLong()) + "    " + left : left);
    }

    /**
     * 结束通话：停止计时和上报，关闭界面
     */
    public void hangOut() {
        IMTimeUtil.getInstence().close();
        AVChatProfile.getInstance().setAVChatting(false);
        // The static pointer is cleared only if it still points at this screen, so a newer call
        // screen that replaced it is left alone; this also makes the onDestroy check false after a
        // hang-up.
        if (mAVChatActivity == this) {
            mAVChatActivity = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key ends the call instead of just leaving the screen.
        hangOut();
    }

    @Override
    protected void onDestroy() {
        // Covers a screen destroyed without a hang-up; after hangOut the pointer is null or points
        // at another instance, so the hang-up is not repeated.
        if (mAVChatActivity == this) {
            hangOut();
        }
        super.onDestroy();
    }
}
