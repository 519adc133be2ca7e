/*
 * Image action for the input panel: it picks an image through ACTION_GET_CONTENT and sends the
 * chosen file as an image message to the current session.
 */
package com.zalrevan.xinxun_customer.im.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.zalrevan.xinxun_customer.R;

import java.io.File;

/**
 * 发送图片：从相册选一张
 */
public class ImageAction extends BaseAction {
    private static final int PICK_IMAGE = 1;

    public ImageAction() {
        super(android.R.drawable.ic_menu_gallery, R.string.input_panel_photo);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Content addresses are copied locally, and jpg is the fallback extension when the MIME
        // type gives none.
        File file = getLocalFile(data.getData(), "jpg");
        if (file != null) {
            // The file name doubles as the display name; nothing is sent when no local file could
            // be made.
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
