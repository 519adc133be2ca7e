/* Stand-in for the NetEase IM SDK (not the real SDK): makes the messages this account sends (uuid,
 * now, direction Out). */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImRelayClient;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

/**
 * Builds outgoing messages stamped with a random uuid, the relay client's account as sender, the
 * current time and direction Out.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String account, SessionTypeEnum type, String text) {
        return create(account, type, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createLocationMessage(String account, SessionTypeEnum type, double latitude,
                                                  double longitude, String title) {
        // The title serves both as the message content and as the attachment's title.
        return create(account, type, MsgTypeEnum.location, title,
                new LocationAttachment(latitude, longitude, title));
    }

    public static IMMessage createImageMessage(String account, SessionTypeEnum type, File file, String displayName) {
        return create(account, type, MsgTypeEnum.image, null, new ImageAttachment(file, displayName));
    }

    /** duration in ms. */
    public static IMMessage createAudioMessage(String account, SessionTypeEnum type, File file, long duration) {
        return create(account, type, MsgTypeEnum.audio, null, new AudioAttachment(file, duration));
    }

    public static IMMessage createVideoMessage(String account, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        return create(account, type, MsgTypeEnum.video, null,
                new VideoAttachment(file, displayName, duration, width, height));
    }

    public static IMMessage createTipMessage(String account, SessionTypeEnum type) {
        return create(account, type, MsgTypeEnum.tip, null, null);
    }

    public static IMMessage createCustomMessage(String account, SessionTypeEnum type, String content,
                                                MsgAttachment attachment) {
        return create(account, type, MsgTypeEnum.custom, content, attachment);
    }

    /** A message that is never sent, only an anchor for queries at time (0: no bound). */
    public static IMMessage createEmptyMessage(String account, SessionTypeEnum type, long time) {
        // Leaves uuid and sender null and takes the given time instead of the clock.
        return new IMMessage(null, null, account, type, MsgTypeEnum.text, null, null, time, MsgDirectionEnum.Out);
    }

    private static IMMessage create(String account, SessionTypeEnum type, MsgTypeEnum msgType, String content,
                                    MsgAttachment attachment) {
        return new IMMessage(UUID.randomUUID().toString(), ImRelayClient.get().account(), account, type, msgType,
                content, attachment, System.currentTimeMillis(), MsgDirectionEnum.Out);
    }
}
