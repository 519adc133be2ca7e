/*
 * Row-click callback that receives the clicked view, its data item and its position.
 */
package com.zalrevan.xinxun_customer.customui.ui_listview.twolistview;

import android.view.View;

public interface  OnItemClickListener {
	
	void onItemClick(View view, Object obj, int pos);
	
}
