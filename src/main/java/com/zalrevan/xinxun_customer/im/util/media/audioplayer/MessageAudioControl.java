/*
 * Plays voice messages from the chat list through the base control. One shared instance is created
 * on first use. Taps schedule playback after a delay, cancelling any earlier scheduled start, and
 * a tap on the clip already playing just stops it. Starting a clip marks its message read, and
 * when playNext is on, a finished clip searches the adapter's list for the next incoming unread
 * voice message to start.
 */
package com.zalrevan.xinxun_customer.im.util.media.audioplayer;

import android.content.Context;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_customer.im.adapter.MessageAdapter;

import java.util.List;

/**
 * 语音消息的播放。再点正在播放的消息即停止；设了 playNext 时，播完接着播列表里后面第一条未读的收到的语音。
 */
public class MessageAudioControl extends BaseAudioControl<IMMessage> {

    /**
     * Created with the first caller's context and kept in a static field from then on.
     */
    static MessageAudioControl instance;

    public static MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    private boolean playNext = false;
    private MessageAdapter adapter;
    /**
     * The scheduled start, kept so a newer tap can cancel it before it runs.
     */
    private Runnable pendingStart;

    private MessageAudioControl(Context context) {
        super(context);
    }

    /**
     * delayMillis 毫秒后播放 message；它正在播放时改为停止
     */
    public void startPlayAudioDelay(long delayMillis, IMMessage message, final AudioControlListener listener) {
        final MessagePlayable playable = new MessagePlayable(message);
        handler.removeCallbacks(pendingStart);
        pendingStart = null;
        // isAudioEqual compares messages with isTheSame, so a tap on the playing message toggles
        // it off.
        if (currentPlayable != null && currentPlayable.isAudioEqual(playable)) {
            stopAudio();
            return;
        }
        stopAudio();
        pendingStart = new Runnable() {
            @Override
            public void run() {
                // Cleared before starting so a later tap does not try to cancel a start that
                // already ran.
                pendingStart = null;
                startAudio(playable, listener);
            }
        };
        handler.postDelayed(pendingStart, delayMillis);
    }

    public void setPlayNext(boolean playNext, MessageAdapter adapter, IMMessage message) {
        this.playNext = playNext;
        this.adapter = adapter;
    }

    @Override
    public IMMessage getPlayingAudio() {
        return currentPlayable == null ? null : ((MessagePlayable) currentPlayable).message;
    }

    /**
     * 播放即已读：重绘时不再显示未读红点，也不再被当作后面未读的语音接着播
     */
    @Override
    protected void startAudio(Playable playable, AudioControlListener listener) {
        ((MessagePlayable) playable).message.setStatus(MsgStatusEnum.read);
        super.startAudio(playable, listener);
    }

    @Override
    protected void onPlayCompleted(Playable playable) {
        // Runs only for clips that played to the end; stops and errors never reach here.
        if (!playNext || adapter == null) {
            return;
        }
        List<IMMessage> list = adapter.getList();
        IMMessage played = ((MessagePlayable) playable).message;
        // The flag turns on at the finished message, so the search starts just after it. With
        // voice A just played, then text B, read voice C and unread incoming voice D, playback
        // moves to D.
        boolean after = false;
        for (IMMessage m : list) {
            if (after && m.getMsgType() == MsgTypeEnum.audio && m.getDirect() == MsgDirectionEnum.In
                    && m.getStatus() != MsgStatusEnum.read) {
                // 列表重绘时，正在播放的那一行会把自己的 listener 交给本控制
                startAudio(new MessagePlayable(m), null);
                adapter.notifyDataSetChanged();
                return;
            }
            if (m.isTheSame(played)) {
                after = true;
            }
        }
    }

    private static class MessagePlayable implements Playable {
        final IMMessage message;

        MessagePlayable(IMMessage message) {
            this.message = message;
        }

        @Override
        public String getPath() {
            // Assumes an audio attachment; its path is the file handed to the SDK player.
            return ((AudioAttachment) message.getAttachment()).getPath();
        }

        @Override
        public long getDuration() {
            return ((AudioAttachment) message.getAttachment()).getDuration();
        }

        @Override
        public boolean isAudioEqual(Playable o) {
            return o instanceof MessagePlayable && message.isTheSame(((MessagePlayable) o).message);
        }
    }
}
