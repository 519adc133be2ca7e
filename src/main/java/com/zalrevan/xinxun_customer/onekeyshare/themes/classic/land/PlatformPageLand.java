/*
 * Landscape form of the classic platform-selection page: onCreate asks for landscape orientation
 * before the base PlatformPage setup runs, and newAdapter hands the platform data list to
 * PlatformPageAdapterLand.
 */
package com.zalrevan.xinxun_customer.onekeyshare.themes.classic.land;

import com.zalrevan.xinxun_customer.onekeyshare.OnekeyShareThemeImpl;
import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏平台选择页 */
public class PlatformPageLand extends PlatformPage {

  public PlatformPageLand(OnekeyShareThemeImpl impl) {
    super(impl);
  }

  @Override
  public void onCreate() {
    requestLandscapeOrientation();
    super.onCreate();
  }

  protected PlatformPageAdapter newAdapter(ArrayList<Object> dataList) {
    return new PlatformPageAdapterLand(this, dataList);
  }
}
