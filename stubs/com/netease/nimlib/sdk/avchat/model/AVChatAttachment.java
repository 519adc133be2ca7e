/* Stand-in for the NetEase IM SDK (not the real SDK): the record of a call in a message of type
 * avchat: {"type":1|2,"state":"Success|Missed|Rejected","duration":seconds}. */
package com.netease.nimlib.sdk.avchat.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Reads a call record from JSON; any type but video's value 2 becomes audio, and toJson ignores
 * send.
 */
public class AVChatAttachment implements MsgAttachment {
    private final AVChatType type;
    private final AVChatRecordState state;
    private final int duration;

    public AVChatAttachment(JSONObject json) {
        type = json.getIntValue("type") == AVChatType.VIDEO.getValue() ? AVChatType.VIDEO : AVChatType.AUDIO;
        state = AVChatRecordState.valueOf(json.getString("state"));
        duration = json.getIntValue("duration");
    }

    public AVChatType getType() {
        return type;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", type.getValue());
        json.put("state", state.name());
        json.put("duration", duration);
        return json.toJSONString();
    }
}
