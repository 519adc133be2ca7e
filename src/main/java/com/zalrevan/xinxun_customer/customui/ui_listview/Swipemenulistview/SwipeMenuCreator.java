/*
 * Single-method callback interface that is handed a SwipeMenu to fill in.
 */
package com.zalrevan.xinxun_customer.customui.ui_listview.Swipemenulistview;

/**
 *	当需要为每个item添加不同样式的菜单时，在该方法中修改
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
