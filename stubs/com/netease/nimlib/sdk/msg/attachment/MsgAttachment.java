/* Stand-in for the NetEase IM SDK (not the real SDK): what a message carries besides its text; it
 * travels to the relay as toJson(true). */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
