/*
 * Stand-in for the NetEase live player's NEMediaPlayer (not the real SDK): a renderer that decodes
 * nothing. It keeps the data source and the play state; prepareAsync answers on the main thread,
 * with onPrepared for a non-empty source and onError for none.
 */
package com.netease.neliveplayer;

import android.os.Handler;
import android.os.Looper;

public class NEMediaPlayer implements NELivePlayer {
    private String path;
    private boolean playing;
    private boolean released;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;

    /** Nothing is decoded, so there is nothing to log. */
    public void setLogLevel(int level) {
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void prepareAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                if (path == null || path.length() == 0) {
                    if (onErrorListener != null) onErrorListener.onError(NEMediaPlayer.this, -1, 0);
                } else if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(NEMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (!released) playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        released = true;
        playing = false;
    }
}
