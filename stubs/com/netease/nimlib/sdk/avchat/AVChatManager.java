/* Stand-in for the NetEase IM SDK (not the real SDK): calls; only incoming calls are observed, fed
 * by the relay client's poller. Call media is a device: none here. */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.ImRelayClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();

    public static AVChatManager getInstance() {
        return instance;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        ImRelayClient.get().observeIncomingCall(observer, register);
    }
}
