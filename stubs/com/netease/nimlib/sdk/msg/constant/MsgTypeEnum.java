/* Stand-in for the NetEase IM SDK (not the real SDK): message types; the name is the type on the
 * relay. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text(""), image("[图片]"), audio("[语音]"), video("[视频]"), location("[位置]"), file("[文件]"),
    avchat("[音视频通话]"), notification("[通知]"), tip("[提醒]"), custom("[自定义消息]");

    private final String sendTip;

    MsgTypeEnum(String tip) {
        sendTip = tip;
    }

    /** The short text standing for a message of this type. */
    public String getSendMessageTip() {
        return sendTip;
    }
}
