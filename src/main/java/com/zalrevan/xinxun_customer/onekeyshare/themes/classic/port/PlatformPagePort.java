/*
 * Portrait form of the classic platform-selection page: onCreate asks for portrait orientation
 * before the base PlatformPage setup runs, and newAdapter hands the platform data list to
 * PlatformPageAdapterPort.
 */
package com.zalrevan.xinxun_customer.onekeyshare.themes.classic.port;

import com.zalrevan.xinxun_customer.onekeyshare.OnekeyShareThemeImpl;
import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏平台选择页 */
public class PlatformPagePort extends PlatformPage {

  public PlatformPagePort(OnekeyShareThemeImpl impl) {
    super(impl);
  }

  public void onCreate() {
    requestPortraitOrientation();
    super.onCreate();
  }

  protected PlatformPageAdapter newAdapter(ArrayList<Object> dataList) {
    return new PlatformPageAdapterPort(this, dataList);
  }

}
