/*
 * A SurfaceView that owns one NEMediaPlayer per path: setVideoPath releases any earlier player,
 * shows the loading view and starts asynchronous preparation. start and pause record the request
 * in flags and reach the player at once only when it is prepared; a start made earlier takes
 * effect in the prepared callback. Preparation hides the loading, buffering and finish views,
 * while an error hides the first two and shows the finish layout. Touches toggle the attached
 * NEMediaController, which setMediaController links back to this view.
 */
package com.zalrevan.xinxun_customer.liveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

/**
 * 直播/点播播放画面：setVideoPath 后准备播放器，准备好了隐藏加载画面并开始播放；播放失败显示"直播已结束"的布局。
 * 点画面显示或隐藏控制栏（NEMediaController）。
 */
public class NEVideoView extends SurfaceView {

    private NEMediaPlayer mMediaPlayer;
    private String mPath;
    /**
     * Set only by the prepared callback and cleared when a player is opened or released; it guards
     * every call into the player from start and pause.
     */
    private boolean mPrepared;
    /** start 已调用，准备好后开始播放 */
    private boolean mTargetPlay;
    /**
     * Tracks the last start or pause call rather than the player's own state; the controller reads
     * it to label its button.
     */
    private boolean mPaused;
    private View mLoadingView;
    private View mBufferingIndicator;
    private LinearLayout mFinishLayout;
    private NEMediaController mMediaController;
    private NELivePlayer.OnPreparedListener mOnPreparedListener;
    private int mBufferStrategy;
    private String mMediaType;
    private boolean mHardwareDecoder;
    private boolean mPauseInBackground;

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 播放结束或失败时显示的布局 */
    public void setLinearLayout(LinearLayout layout) {
        mFinishLayout = layout;
    }

    /** 0 直播低延时，2 点播流畅 */
    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardware) {
        mHardwareDecoder = hardware;
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    public void setLoadingView(View view) {
        mLoadingView = view;
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    public void setMediaController(NEMediaController controller) {
        mMediaController = controller;
        // Both directions are wired here, so the controller needs no separate setMediaPlayer call.
        controller.setMediaPlayer(this);
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
    }

    private void openVideo() {
        // The earlier player is released before a new one replaces it, and mPrepared is reset so
        // start and pause wait for the new one.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mPrepared = false;
        setVisible(mLoadingView, VISIBLE);
        mMediaPlayer = new NEMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer mp) {
                mPrepared = true;
                setVisible(mLoadingView, GONE);
                setVisible(mBufferingIndicator, GONE);
                setVisible(mFinishLayout, GONE);
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
                // A start that arrived before preparation is honoured here; mTargetPlay starts
                // false, so without a start call the player only prepares.
                if (mTargetPlay) mMediaPlayer.start();
            }
        });
        mMediaPlayer.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer mp, int what, int extra) {
                setVisible(mLoadingView, GONE);
                setVisible(mBufferingIndicator, GONE);
                setVisible(mFinishLayout, VISIBLE);
                return true;
            }
        });
        mMediaPlayer.setDataSource(mPath);
        mMediaPlayer.prepareAsync();
    }

    /**
     * Null views are skipped, so any of the loading, buffering or finish views may be left unset.
     */
    private static void setVisible(View v, int visibility) {
        if (v != null) v.setVisibility(visibility);
    }

    public void start() {
        mTargetPlay = true;
        mPaused = false;
        // Before preparation only the flags change, and the prepared callback starts playback
        // later.
        if (mPrepared) mMediaPlayer.start();
    }

    public void pause() {
        mTargetPlay = false;
        mPaused = true;
        if (mPrepared) mMediaPlayer.pause();
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** 释放播放器 */
    public void release_resource() {
        // A second call finds no player, so it only resets the flag and hides the controller
        // again.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        if (mMediaController != null) mMediaController.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event toggles; returning true for it makes the rest of the gesture arrive
        // here too, where it is consumed without effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            if (mMediaController.isShowing()) mMediaController.hide();
            else mMediaController.show();
        }
        return true;
    }
}
