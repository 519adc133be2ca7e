/* Stand-in for the NetEase IM SDK (not the real SDK): a team notification's attachment (the relay
 * carries no teams, so none is ever made). */
package com.netease.nimlib.sdk.msg.attachment;

public abstract class NotificationAttachment implements MsgAttachment {
}
