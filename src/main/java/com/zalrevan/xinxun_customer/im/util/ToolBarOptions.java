/*
 * Public toolbar settings: the title as a resource id or string, the logo and back icons, and
 * whether navigation is shown.
 */
package com.zalrevan.xinxun_customer.im.util;

import com.zalrevan.xinxun_customer.R;

public class ToolBarOptions {
    public int titleId = 0;
    public String titleString;

    public int logoId = R.mipmap.ic_launcher;

    public int navigateId = R.mipmap.nim_actionbar_dark_back_icon;
    
    public boolean isNeedNavigate = true;
}
