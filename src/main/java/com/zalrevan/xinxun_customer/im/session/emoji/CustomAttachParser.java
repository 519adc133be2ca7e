/*
 * Turns the JSON text of a custom message attachment back into an object. It reads the type number
 * and the data object, builds a StickerAttachment for the sticker type, and yields null for every
 * other type or for any parse failure.
 */
package com.zalrevan.xinxun_customer.im.session.emoji;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.zalrevan.xinxun_customer.im.session.CustomAttachmentType;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;

/**
 * 自定义消息附件解析：{"type":类型,"data":{...}}，类型见 CustomAttachmentType。
 * 本应用只有贴图一种自定义附件，其它类型返回 null。
 */
public class CustomAttachParser implements MsgAttachmentParser {
    static final String KEY_TYPE = "type";
    static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (object.getIntValue(KEY_TYPE)) {
                case CustomAttachmentType.Sticker:
                    // A sticker type with no data object throws here; the catch logs it and the
                    // method returns null.
                    return new StickerAttachment(data.getString("catalog"), data.getString("chartlet"));
                default:
                    break;
            }
        } catch (Exception e) {
            LogTool.ex(e);
        }
        return null;
    }
}
