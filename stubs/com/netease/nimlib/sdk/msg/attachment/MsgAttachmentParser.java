/* Stand-in for the NetEase IM SDK (not the real SDK): turns a custom attachment's JSON back into
 * the attachment. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
