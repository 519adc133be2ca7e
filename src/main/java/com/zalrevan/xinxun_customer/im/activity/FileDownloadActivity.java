/*
 * Shows a file message's name and size, tells whether the file is on disk, and downloads it on
 * request with live percent progress. start() passes the message as an extra. onCreate reads it,
 * registers the progress observer and draws the first state. A button click starts the SDK
 * download. The observer turns progress events into percent text and, when the transfer ends,
 * reruns showState. onDestroy unregisters the observer. The fields message and attachment are set
 * once in onCreate and read by every later callback.
 */
package com.zalrevan.xinxun_customer.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.im.util.file.AttachmentStore;
import com.zalrevan.xinxun_customer.im.util.file.FileUtil;

/**
 * 文件消息：文件名、大小、是否已下载，点按钮下载，显示进度。
 */
public class FileDownloadActivity extends Activity {
    private static final String EXTRA_MESSAGE = "message";

    private IMMessage message;
    private FileAttachment attachment;
    private TextView state;
    private Button download;

    /**
     * The message travels as a Serializable extra, and onCreate casts its attachment to
     * FileAttachment, so only messages with a file-type attachment may be passed here.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_file_download);
        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        attachment = (FileAttachment) message.getAttachment();

        ((TextView) findViewById(R.id.file_download_name)).setText(attachment.getDisplayName());
        ((TextView) findViewById(R.id.file_download_size)).setText(FileUtil.formatFileSize(attachment.getSize()));
        state = (TextView) findViewById(R.id.file_download_state);
        download = (Button) findViewById(R.id.file_download_button);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops repeated taps from starting several downloads
                // of the same message; the observer enables it again when the transfer ends.
                download.setEnabled(false);
                state.setText("正在下载...");
                NIMClient.getService(MsgService.class).downloadAttachment(message, false);
            }
        });
        // The observer is registered before showState and before any download can start; onDestroy
        // must undo this by passing false.
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, true);
        showState();
    }

    private void showState() {
        // The attachment's own path is checked first and the save path is the fallback; the chosen
        // path must still hold a file to count as downloaded, and in that case the button is
        // hidden for good.
        String path = AttachmentStore.isFileExist(attachment.getPath()) ? attachment.getPath() : attachment.getPathForSave();
        if (AttachmentStore.isFileExist(path)) {
            state.setText("已下载：" + path);
            download.setVisibility(View.GONE);
        } else {
            state.setText("未下载");
        }
    }

    private final Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(final AttachmentProgress progress) {
            // This observer receives progress for any message, so events whose uuid differs from
            // this message's are dropped.
            if (!message.getUuid().equals(progress.getUuid())) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress.getTransferred() < progress.getTotal()) {
                        // The percentage is transferred times 100 over total, e.g. 512 of 2048
                        // bytes gives 25; Math.max keeps the divisor at least 1.
                        state.setText("正在下载 " + progress.getTransferred() * 100 / Math.max(1, progress.getTotal()) + "%");
                    } else {
                        // Once transferred reaches total, showState chooses between the downloaded
                        // path and 未下载, and the button is enabled again in case it is still
                        // visible.
                        showState();
                        download.setEnabled(true);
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
