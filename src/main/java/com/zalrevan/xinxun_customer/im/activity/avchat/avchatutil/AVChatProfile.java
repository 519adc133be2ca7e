/*
 * Lazily created single holder of one in-call flag; AVChatActivity sets it true when the call
 * screen opens and false in hangOut.
 */
package com.zalrevan.xinxun_customer.im.activity.avchat.avchatutil;

/**
 * 音视频通话状态：是否正在通话
 */
public class AVChatProfile {

    static AVChatProfile instance;

    public static AVChatProfile getInstance() {
        if (instance == null) {
            instance = new AVChatProfile();
        }
        return instance;
    }

    private boolean isAVChatting = false;

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
