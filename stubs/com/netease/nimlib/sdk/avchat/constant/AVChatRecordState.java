/* Stand-in for the NetEase IM SDK (not the real SDK): how a recorded call ended. */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed, Rejected
}
