package com.zalrevan.xinxun_customer.customui.ui_listview.Swipemenulistview;

/**
 * 侧滑菜单，由 SwipeMenuCreator.create 填写。
 */
public class SwipeMenu {
}
