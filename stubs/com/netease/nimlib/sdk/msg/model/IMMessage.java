/* Stand-in for the NetEase IM SDK (not the real SDK): a message; MessageBuilder makes the ones to
 * send, ImRelayClient the ones read from the relay. Two messages are equal when their uuids are. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.ImRelayClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * A concrete class with a public constructor in this stub, unlike the SDK, where IMMessage is an
 * interface whose instances come from MessageBuilder.
 */
public class IMMessage implements Serializable {
    private final String uuid;
    private String fromAccount;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final long time;
    private final MsgDirectionEnum direct;
    private final MsgAttachment attachment;
    private MsgStatusEnum status;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;

    /** sessionId is the peer's account; a sent message starts as sending, a received one as unread. */
    public IMMessage(String uuid, String fromAccount, String sessionId, SessionTypeEnum sessionType,
                     MsgTypeEnum msgType, String content, MsgAttachment attachment, long time, MsgDirectionEnum direct) {
        this.uuid = uuid;
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content == null ? "" : content;
        this.attachment = attachment;
        this.time = time;
        this.direct = direct;
        this.status = direct == MsgDirectionEnum.Out ? MsgStatusEnum.sending : MsgStatusEnum.unread;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    /** Kept on this device only, never sent. */
    public void setLocalExtension(Map<String, Object> localExtension) {
        // Stored but never read back: this stub has no getLocalExtension, which the SDK's
        // IMMessage provides.
        this.localExtension = localExtension;
    }

    /** A sent message is read once the peer's receipt reaches its time. */
    public boolean isRemoteRead() {
        return direct == MsgDirectionEnum.Out && ImRelayClient.get().readTime(sessionId) >= time;
    }

    public boolean isTheSame(IMMessage other) {
        return other != null && uuid != null && uuid.equals(other.uuid);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof IMMessage && isTheSame((IMMessage) o);
    }

    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }
}
