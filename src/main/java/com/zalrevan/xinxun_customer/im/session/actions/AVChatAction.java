/*
 * Input-panel action that starts an outgoing audio or video call to one account. It first checks
 * the network, then confirms through the order lookup that the consultation is still running.
 */
package com.zalrevan.xinxun_customer.im.session.actions;

import android.widget.Toast;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_customer.im.util.sys.NetworkUtil;
import com.zalrevan.xinxun_customer.utils.currency.CommonUtils;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;

/**
 * 音视频通话
 */
public class AVChatAction extends BaseAction {
    private AVChatType avChatType;
    private String mAccid;

    public AVChatAction(AVChatType avChatType, String accid) {
        // AUDIO selects the audio icon and label; any other call type gets the video ones.
        super(avChatType == AVChatType.AUDIO ? R.drawable.message_plus_audio_chat_selector : R.drawable.message_plus_video_chat_selector,
                avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.avChatType = avChatType;
        mAccid = accid;
    }

    @Override
    public void onClick() {

        // Without a network only a toast is shown, and no order lookup is made.
        if (NetworkUtil.isNetAvailable(getActivity())) {
            startAudioVideoCall(avChatType);
        } else {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The call type comes from the parameter, not the field; onClick passes the field.
     */
    public void startAudioVideoCall(final AVChatType avChatType) {
        CommonUtils.getOrderInfo(mAccid, new CommonUtils.CallBack() {//当前是否已接单
            @Override
            public void onSuccess(Object t) {
                //返回数据
                ConsultBean consultBean = FastJsonUtil.JsonToGetConsultBean((String)t);
                // The success payload is cast to String and parsed as JSON. Only is_start equal to
                // 1 launches AVChatActivity as an outgoing call with this action's account, avatar
                // and nickname. Any other value just shows a toast saying the consultation has
                // ended.
                if (consultBean.getIs_start()==1){
                    //仍处于咨询状态
                    AVChatActivity.start(getActivity(),
                            getAccount(),
                            getAvater(),
                            getNickName(),
                            avChatType.getValue(),
                            AVChatActivity.FROM_OUTGOING);
                }else {
                    ToastShow.showShort(MyApp.getApp(),"当前咨询已结束");
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

}
