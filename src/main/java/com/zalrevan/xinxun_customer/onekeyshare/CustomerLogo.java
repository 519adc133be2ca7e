package com.zalrevan.xinxun_customer.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义按钮 */
public class CustomerLogo {
  /** 按钮显示图标 */
  public Bitmap logo;
  /** 按钮显示标签 */
  public String label;
  /** 点击按钮的响应器 */
  public View.OnClickListener listener;

}
