/* Stand-in for the NetEase IM SDK (not the real SDK): the peer (sessionId) has read the messages
 * sent to it up to time. */
package com.netease.nimlib.sdk.msg.model;

public class MessageReceipt {
    private final String sessionId;
    private final long time;

    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }
}
