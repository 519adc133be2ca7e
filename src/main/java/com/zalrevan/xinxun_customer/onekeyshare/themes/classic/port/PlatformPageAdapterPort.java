/*
 * Portrait grid adapter that keeps all base behavior and sets four columns per row.
 */
package com.zalrevan.xinxun_customer.onekeyshare.themes.classic.port;

import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_customer.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏平台宫格：每行 4 格 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

  public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> dataList) {
    super(page, dataList);
  }

  @Override
  public int getLineSize() {
    // PlatformPage uses this as the grid's column count.
    return 4;
  }
}
