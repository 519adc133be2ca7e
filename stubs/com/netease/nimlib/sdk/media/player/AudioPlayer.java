/* Stand-in for the NetEase IM SDK (not the real SDK): plays a voice file. Sound output is a device
 * and there is none here: an existing file is prepared and at once played to its end; a missing
 * one is an error. */
package com.netease.nimlib.sdk.media.player;

import android.content.Context;

import java.io.File;

public class AudioPlayer {
    private final String path;
    private final OnPlayListener listener;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void start(int audioStreamType) {
        if (path == null || !new File(path).isFile()) {
            listener.onError("no file: " + path);
            return;
        }
        listener.onPrepared();
        listener.onCompletion();
    }

    public void seekTo(int msec) {
    }

    public void stop() {
        listener.onInterrupt();
    }
}
