package com.zalrevan.xinxun_customer.im.session;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {
    /**
     * 自定义消息，猜拳
     */
    public final static int Guess = 1;
    /**
     * 自定义消息，阅后即焚
     */
    public final static int SnapChat = 2;
    /**
     * 自定义消息，贴图
     */
    public final static int Sticker = 3;
    /**
     * 自定义消息，白板
     */
    public final static int RTS = 4;
}
