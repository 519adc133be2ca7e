/*
 * Callbacks a message screen uses to hand off sending, ask whether long-press on bubbles is
 * allowed, and react to its input panel.
 */
package com.zalrevan.xinxun_customer.im.interfaceutil;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    // 发送消息，点击“发送”按钮后回调。处理发送事件，如发送普通消息作为文本、自定义消息或其它第三方数据。
    boolean sendMessage(IMMessage msg);

    /*是否长按消息气泡进行操作。*/
    boolean isLongClickEnabled();

    // 输入面板“展开”的时候回调，告知MessageFragment做出相应的调整。
    void onInputPanelExpand();

    // 阻止MessageFragment的输入面板收起的行为。
    void shouldCollapseInputPanel();
}
