/*
 * Shows an iOS-style action sheet built from the given titles, with a cancel button. The tapped
 * position goes back to the activity as a string through ReturnData.returnTime with the caller's
 * TAG.
 */
package com.zalrevan.xinxun_customer.utils;

import android.app.Activity;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.customui.myiossheet.ActionSheet;
import com.zalrevan.xinxun_customer.interfaces.ReturnData;

public class SheetUtil {

	/**
	 * 选择性别
	 * 
	 * @param activity
	 * @param TAG
	 */
	public static void openSheetForSex(final Activity activity, final String TAG, String... title) {
		// The theme is applied before the empty-title check, so it changes even when no sheet is
		// shown.
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		if (title == null || title.length == 0)
			return;
		final ActionSheet menuView = new ActionSheet(activity);
		menuView.setCancelButtonTitle("取消");
		menuView.setFirstIsTiTle(false);
		menuView.addItems(title);
		menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
			@Override
			public void onItemClick(int itemPosition) {
				((ReturnData) activity).returnTime("" + itemPosition, TAG);
				// The sheet is dismissed only after the result has been delivered.
				menuView.dismiss();

			}
		});

		menuView.setCancelableOnTouchMenuOutside(true);
		menuView.showMenu();
	}
}
