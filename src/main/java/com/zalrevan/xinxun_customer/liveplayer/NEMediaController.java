/*
 * Builds a semi-transparent bar with a pause/play text button, plus a live label when asked, and
 * shows it in a PopupWindow at the bottom of the window holding the attached NEVideoView. show
 * restarts a three-second timer whose task calls hide. The shown and hidden listeners fire only
 * when the popup actually opens or closes. The player must be set through setMediaPlayer before
 * show or a button click does anything.
 */
package com.zalrevan.xinxun_customer.liveplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 播放控制栏：在播放画面底部弹出，有暂停/播放按钮（直播另标"直播中"），3 秒后自动隐藏。显示、隐藏时通知外面。
 */
public class NEMediaController extends FrameLayout {

    private static final int SHOW_TIME = 3000;

    private NEVideoView mPlayer;
    private final PopupWindow mWindow;
    private final TextView mPauseButton;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;

    /**
     * Posted on this view by show and removed by hide, so only the timer from the latest show can
     * close the bar.
     */
    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public NEMediaController(Context context, boolean isLive) {
        super(context);
        setBackgroundColor(0x99000000);
        // 12 dp of padding converted to pixels with the screen density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mPauseButton = new TextView(context);
        mPauseButton.setTextColor(Color.WHITE);
        mPauseButton.setPadding(pad, pad, pad, pad);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) return;
                if (mPlayer.isPaused()) mPlayer.start();
                else mPlayer.pause();
                // The label follows the player's paused flag, and calling show again restarts the
                // timer so the bar stays up three seconds after the tap.
                updatePausePlay();
                show();
            }
        });
        addView(mPauseButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        if (isLive) {
            TextView live = new TextView(context);
            live.setText("直播中");
            live.setTextColor(0xFFFF5555);
            live.setPadding(pad, pad, pad, pad);
            addView(live, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        }
        mWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 控制的播放画面，控制栏显示在它所在窗口的底部 */
    public void setMediaPlayer(NEVideoView player) {
        mPlayer = player;
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void show() {
        // showAtLocation needs the anchor attached to a window, so before attachment, or with no
        // player, the call does nothing.
        if (mPlayer == null || mPlayer.getWindowToken() == null) return;
        updatePausePlay();
        if (!mWindow.isShowing()) {
            mWindow.showAtLocation(mPlayer, Gravity.BOTTOM, 0, 0);
            if (mShownListener != null) mShownListener.onShown();
        }
        // Removing before posting leaves one pending hide, counted from the latest call.
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, SHOW_TIME);
    }

    public void hide() {
        removeCallbacks(mFadeOut);
        if (mWindow.isShowing()) {
            mWindow.dismiss();
            if (mHiddenListener != null) mHiddenListener.onHidden();
        }
    }

    private void updatePausePlay() {
        // The text names the action a tap will take: 播放 while paused, 暂停 while playing.
        mPauseButton.setText(mPlayer.isPaused() ? "播放" : "暂停");
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
