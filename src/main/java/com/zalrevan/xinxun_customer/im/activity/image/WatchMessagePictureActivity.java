/*
 * Shows a picture message full screen and fetches the original when no local copy decodes.
 * onCreate tries the attachment path, then the save path, through show(). If neither yields a
 * bitmap, it shows the thumbnail and a tip, registers the observer and starts the download. The
 * observer ignores partial progress and reacts only to this message's finished transfer, showing
 * the saved original or a failure tip. A tap on the image closes the screen, and onDestroy
 * unregisters the observer.
 */
package com.zalrevan.xinxun_customer.im.activity.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.im.util.media.BitmapDecoder;
import com.zalrevan.xinxun_customer.im.util.sys.ScreenUtil;

/**
 * 查看图片消息的大图。本地没有原图时先显示缩略图并下载原图，下载完再显示。点图片关闭。
 */
public class WatchMessagePictureActivity extends Activity {
    private static final String EXTRA_MESSAGE = "message";

    private IMMessage message;
    private FileAttachment attachment;
    private ImageView image;
    private TextView tip;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_watch_picture);
        image = (ImageView) findViewById(R.id.watch_picture_image);
        tip = (TextView) findViewById(R.id.watch_picture_tip);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        attachment = (FileAttachment) message.getAttachment();
        // A path counts only if it decodes to a bitmap, not merely if the file exists.
        if (show(attachment.getPath()) || show(attachment.getPathForSave())) {
            return;
        }
        // The thumbnail's result is ignored; without a thumbnail the image stays empty while the
        // tip is shown.
        show(attachment.getThumbPath());
        tip.setText("正在下载原图...");
        tip.setVisibility(View.VISIBLE);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, true);
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    private boolean show(String path) {
        // Null or empty paths are rejected before any decoding.
        if (path == null || path.length() == 0) {
            return false;
        }
        // BitmapDecoder is asked for a bitmap sampled against the screen width and height; a null
        // result means the path could not be decoded.
        Bitmap bitmap = BitmapDecoder.decodeSampled(path, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        if (bitmap == null) {
            return false;
        }
        image.setImageBitmap(bitmap);
        return true;
    }

    private final Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(final AttachmentProgress progress) {
            // No percentage is shown here: events for other messages, and any event with
            // transferred below total, return at once.
            if (!message.getUuid().equals(progress.getUuid()) || progress.getTransferred() < progress.getTotal()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A completed transfer that still does not decode leaves the thumbnail in
                    // place and shows the failure tip.
                    if (show(attachment.getPathForSave())) {
                        tip.setVisibility(View.GONE);
                    } else {
                        tip.setText("原图下载失败");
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
