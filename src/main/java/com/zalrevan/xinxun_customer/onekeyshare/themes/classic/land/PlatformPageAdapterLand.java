/*
 * Landscape grid adapter that keeps all base behavior and sets six columns per row.
 */
package com.zalrevan.xinxun_customer.onekeyshare.themes.classic.land;

import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏平台宫格：每行 6 格 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

  public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> dataList) {
    super(page, dataList);
  }

  @Override
  public int getLineSize() {
    // PlatformPage uses this as the grid's column count.
    return 6;
  }
}
