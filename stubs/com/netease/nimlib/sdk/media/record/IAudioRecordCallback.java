/* Stand-in for the NetEase IM SDK (not the real SDK): what an AudioRecorder reports. */
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordReachedMaxTime(int maxTime);
}
