/* Stand-in for the NetEase IM SDK (not the real SDK): records a voice message. A microphone is a
 * device and there is none here: a recording that is not cancelled ends in onRecordFail. */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;

public class AudioRecorder {
    private final IAudioRecordCallback callback;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.callback = callback;
    }

    public void startRecord() {
    }

    public void completeRecord(boolean cancel) {
        if (!cancel) callback.onRecordFail();
    }
}
