/*
 * Base for the input panel's extra actions. The panel supplies a Container and the action's
 * position through setContainer and setIndex before any click. The accessors read the activity,
 * account, avatar, nickname and session type from that Container. Subclasses start pickers with
 * makeRequestCode, turn results into files with getLocalFile and send them through sendMessage.
 */
package com.zalrevan.xinxun_customer.im.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_customer.im.util.file.AttachmentStore;
import com.zalrevan.xinxun_customer.im.util.input.Container;
import com.zalrevan.xinxun_customer.im.util.messageutil.SendMessageUtils;
import com.zalrevan.xinxun_customer.im.util.storage.StorageUtil;

import java.io.File;

/**
 * 输入面板“+”里的一个动作：图标、标题，点击后由子类处理
 */
public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    /**
     * Null until setContainer is called, and every accessor and sendMessage dereference it.
     */
    private Container container;
    // 在动作列表里的位置，用来区分各动作的 requestCode
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public String getAvater() {
        return container.avater;
    }

    public String getNickName() {
        return container.nickName;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 动作自己的 requestCode（0~255）加上动作位置，输入面板据此把结果交回本动作
     */
    protected int makeRequestCode(int requestCode) {
        // Adding one to the position keeps even the first action's codes at 256 or above; e.g.
        // index 2 with code 1 gives (3 << 8) + 1 = 769, and codes above 255 are cut to their low
        // byte.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /**
     * 带上双方昵称头像后交给聊天界面发送
     */
    protected void sendMessage(IMMessage message) {
        // The extension is attached before the message goes to the proxy, so it is sent along with
        // the message.
        SendMessageUtils.setRemoteExtension(message);
        container.proxy.sendMessage(message);
    }

    /**
     * 选到的文件：file 地址直接用，content 地址先拷到存放目录；失败返回 null
     */
    protected File getLocalFile(Uri uri, String defaultExt) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // Plain file addresses are used in place, without copying.
            return new File(uri.getPath());
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getActivity().getContentResolver().getType(uri));
        // The copy is named by the current time in milliseconds plus an extension taken from the
        // MIME type, or defaultExt when none is found; e.g. image/png gives a png name.
        String path = StorageUtil.getWritePath(System.currentTimeMillis() + "." + (ext != null ? ext : defaultExt));
        try {
            // Any failure to open or copy, including a thrown exception, ends in null.
            if (AttachmentStore.save(getActivity().getContentResolver().openInputStream(uri), path)) {
                return new File(path);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
