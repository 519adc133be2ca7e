/* Stand-in for the NetEase IM SDK (not the real SDK): the kind of a call; the relay's call events
 * say audio or video. */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO(1), VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
