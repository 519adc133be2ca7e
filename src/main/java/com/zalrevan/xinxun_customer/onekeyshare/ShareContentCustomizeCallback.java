package com.zalrevan.xinxun_customer.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 内容自定义回调接口
 */
public interface ShareContentCustomizeCallback {
  /** 在设置分享内容前回调，用来更改某个平台的分享内容 */
  public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
