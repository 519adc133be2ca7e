/*
 * A callback that reports which bottom-panel entry was clicked, by its index.
 */
package com.zalrevan.xinxun_customer.interfaces;

public interface BottomPanelCallback {
	void onBottomPanelClick(int index);
}
