/*
 * Video action for the input panel: it picks a video through ACTION_GET_CONTENT, reads its
 * duration and frame size with MediaMetadataRetriever, and sends a video message. A metadata
 * failure does not block sending; missing values go out as zero.
 */
package com.zalrevan.xinxun_customer.im.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.zalrevan.xinxun_customer.R;

import java.io.File;

/**
 * 发送视频：从相册选一段
 */
public class VideoAction extends BaseAction {
    private static final int PICK_VIDEO = 2;

    public VideoAction() {
        super(android.R.drawable.ic_media_play, R.string.input_panel_video);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_VIDEO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_VIDEO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // mp4 is the fallback extension; with no local file, nothing is sent.
        File file = getLocalFile(data.getData(), "mp4");
        if (file == null) {
            return;
        }
        // 时长（毫秒）和宽高，读不到时为 0
        long duration = 0;
        int width = 0, height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            // Each value is parsed on its own, so one missing key gives 0 without losing the
            // others; an exception from setDataSource leaves all three at 0.
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
        } finally {
            // release has its own try block, so a failure there neither skips sending nor escapes
            // the method.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height, file.getName()));
    }

    /**
     * Returns 0 for null or non-numeric text; e.g. "15000" gives 15000 and null gives 0.
     */
    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
