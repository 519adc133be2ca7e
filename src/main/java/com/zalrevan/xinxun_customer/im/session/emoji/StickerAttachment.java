/*
 * Holds the catalog and name of one sticker as an immutable message attachment and writes them
 * into the JSON shape that CustomAttachParser reads, so both sides must keep the same keys.
 */
package com.zalrevan.xinxun_customer.im.session.emoji;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.zalrevan.xinxun_customer.im.session.CustomAttachmentType;

/**
 * 贴图消息的附件：贴图分类和贴图名
 */
public class StickerAttachment implements MsgAttachment {
    private final String catalog;
    private final String chartlet;

    public StickerAttachment(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    /**
     * {"type":3,"data":{"catalog":..,"chartlet":..}}，CustomAttachParser 读回
     */
    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        // These data keys must match the names read in CustomAttachParser.parse, or the parsed
        // attachment gets null fields.
        data.put("catalog", catalog);
        data.put("chartlet", chartlet);
        JSONObject json = new JSONObject();
        // The type and data keys are the parser's own constants, so a change there carries over
        // here.
        json.put(CustomAttachParser.KEY_TYPE, CustomAttachmentType.Sticker);
        json.put(CustomAttachParser.KEY_DATA, data);
        return json.toJSONString();
    }
}
