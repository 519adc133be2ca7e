/* Stand-in for the NetEase IM SDK (not the real SDK): a conversation in the recent list, read from
 * the relay: the peer and the last message. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class RecentContact implements Serializable {
    private final String contactId;
    private final String fromNick;
    private final IMMessage last;

    public RecentContact(String contactId, String fromNick, IMMessage last) {
        this.contactId = contactId;
        this.fromNick = fromNick;
        this.last = last;
    }

    public String getContactId() {
        return contactId;
    }

    public String getFromAccount() {
        return last.getFromAccount();
    }

    /** The name, on the relay, of the last message's sender. */
    public String getFromNick() {
        return fromNick;
    }

    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    public String getContent() {
        return last.getContent();
    }

    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    public String getRecentMessageId() {
        return last.getUuid();
    }

    public long getTime() {
        return last.getTime();
    }

    /** No tags are set on the relay. */
    public long getTag() {
        return 0;
    }
}
