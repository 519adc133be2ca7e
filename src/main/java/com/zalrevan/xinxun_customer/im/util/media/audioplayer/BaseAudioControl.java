/*
 * Runs one audio clip at a time through the SDK player and relays its start, progress and end to a
 * single listener. startAudio stops any current clip before creating a new player, and each player
 * gets its own callback object that remembers that player. Player callbacks are posted to the main
 * thread, and those from a player that is no longer current are dropped, so a stopped clip cannot
 * end or update the one that replaced it. Subclasses supply the playing item and may chain clips
 * through onPlayCompleted.
 */
package com.zalrevan.xinxun_customer.im.util.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * 语音播放控制：同一时间只播一段，播放进度和结束通知给当前的 AudioControlListener。
 * 播放由 SDK 的 AudioPlayer 完成。
 */
public abstract class BaseAudioControl<T> {

    public interface AudioControlListener {
        // 开始播放
        void onAudioControllerReady(Playable playable);

        // 播放结束（播完、停止或出错）
        void onEndPlay(Playable playable);

        // 播放进度，curPosition 毫秒
        void updatePlayingProgress(Playable playable, long curPosition);
    }

    protected final Context context;
    /**
     * Main-thread handler; listener calls from player events go through it.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected AudioPlayer currentAudioPlayer;
    protected Playable currentPlayable;
    protected AudioControlListener audioControlListener;

    protected BaseAudioControl(Context context) {
        // Keeps only the application context, so a long-lived control does not hold a screen.
        this.context = context.getApplicationContext();
    }

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    public void changeAudioControlListener(AudioControlListener listener) {
        audioControlListener = listener;
    }

    /**
     * 正在播放的内容，没有时为 null
     */
    public abstract T getPlayingAudio();

    protected void startAudio(Playable playable, AudioControlListener listener) {
        stopAudio();
        currentPlayable = playable;
        audioControlListener = listener;
        PlayListener playListener = new PlayListener();
        // The callback is built before the player and told its player afterwards, since the player
        // constructor takes it.
        currentAudioPlayer = new AudioPlayer(context, playable.getPath(), playListener);
        playListener.player = currentAudioPlayer;
        currentAudioPlayer.start(AudioManager.STREAM_MUSIC);
        // Ready is reported right after start, not from onPrepared, which does nothing.
        if (audioControlListener != null) {
            audioControlListener.onAudioControllerReady(playable);
        }
    }

    public void stopAudio() {
        if (currentAudioPlayer != null) {
            currentAudioPlayer.stop();
            // Ends synchronously with completed false, so no chained clip starts after a manual
            // stop.
            endPlay(currentAudioPlayer, false);
        }
    }

    /**
     * 一段播放结束；completed 表示是播完的。只处理当前播放器，重复调用无效。
     */
    private void endPlay(AudioPlayer player, boolean completed) {
        if (player != currentAudioPlayer) {
            return;
        }
        Playable playable = currentPlayable;
        // Current state is cleared before the listener and onPlayCompleted run, so they see
        // nothing playing and may start a new clip.
        currentAudioPlayer = null;
        currentPlayable = null;
        if (audioControlListener != null) {
            audioControlListener.onEndPlay(playable);
        }
        if (completed) {
            onPlayCompleted(playable);
        }
    }

    /**
     * 播完一段后，子类可接着播下一段
     */
    protected void onPlayCompleted(Playable playable) {
    }

    private class PlayListener implements OnPlayListener {
        // 本监听所属的播放器，回调时据此判断是否还是当前播放
        AudioPlayer player;

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlaying(final long curPosition) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Progress from a replaced player is ignored.
                    if (player == currentAudioPlayer && audioControlListener != null) {
                        audioControlListener.updatePlayingProgress(currentPlayable, curPosition);
                    }
                }
            });
        }

        @Override
        public void onCompletion() {
            post(true);
        }

        @Override
        public void onInterrupt() {
            post(false);
        }

        @Override
        public void onError(String error) {
            post(false);
        }

        /**
         * Interrupt and error end playback without chaining; only onCompletion passes true.
         */
        private void post(final boolean completed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    endPlay(player, completed);
                }
            });
        }
    }
}
