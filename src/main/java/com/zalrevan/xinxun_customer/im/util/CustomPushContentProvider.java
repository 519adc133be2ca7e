/*
 * Lets callers supply custom push notification text and payload for an outgoing IM message.
 */
package com.zalrevan.xinxun_customer.im.util;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {

    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
