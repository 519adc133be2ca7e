/*
 * Plays a video message's attachment and downloads it first when no local copy exists. onCreate
 * tries the attachment's own path, then its save path, through play(). If both are missing, it
 * shows a tip, registers the progress observer and starts the download. The observer reports
 * percent progress and, once the transfer ends, plays from the save path or reports failure.
 * onDestroy unregisters the observer.
 */
package com.zalrevan.xinxun_customer.im.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.im.util.file.AttachmentStore;

/**
 * 播放视频消息。本地没有视频文件时先下载，下载完再播放。
 */
public class WatchVideoActivity extends Activity {
    private static final String EXTRA_MESSAGE = "message";

    private IMMessage message;
    private FileAttachment attachment;
    private VideoView videoView;
    private TextView tip;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_watch_video);
        videoView = (VideoView) findViewById(R.id.watch_video_view);
        tip = (TextView) findViewById(R.id.watch_video_tip);
        videoView.setMediaController(new MediaController(this));

        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        attachment = (FileAttachment) message.getAttachment();
        // The || short-circuits, so the save path is tried only when the original path has no
        // file; either success ends onCreate without a download.
        if (play(attachment.getPath()) || play(attachment.getPathForSave())) {
            return;
        }
        tip.setText("正在下载视频...");
        tip.setVisibility(View.VISIBLE);
        // The observer is registered before the download starts so that no progress event is
        // missed.
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, true);
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    /**
     * Returns false without touching the views when the file is missing, which leaves the tip
     * visible; otherwise it hides the tip and starts playback.
     */
    private boolean play(String path) {
        if (!AttachmentStore.isFileExist(path)) {
            return false;
        }
        tip.setVisibility(View.GONE);
        videoView.setVideoPath(path);
        videoView.start();
        return true;
    }

    private final Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(final AttachmentProgress progress) {
            // Progress events for other messages reach this same observer and are ignored by
            // comparing uuids.
            if (!message.getUuid().equals(progress.getUuid())) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress.getTransferred() < progress.getTotal()) {
                        // For example, 3 of 4 MB gives 75 percent; the divisor is kept at least 1.
                        tip.setText("正在下载视频 " + progress.getTransferred() * 100 / Math.max(1, progress.getTotal()) + "%");
                    } else if (!play(attachment.getPathForSave())) {
                        tip.setText("视频下载失败");
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, false);
        super.onDestroy();
    }
}
