/*
 * Static helpers that open choice popups and date or option pickers anchored to a view, then
 * report the user's pick back to the calling page. The pick is handed back in one of two ways:
 * some methods set a TextView's text and send a Handler message whose what code is fixed or
 * supplied by the caller, while the date picker calls ReturnData.returnTime on the activity. The
 * option pickers keep a display list built in the same order as the data, so the selected index
 * reads the label and the code from matching positions.
 */
package com.zalrevan.xinxun_customer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.CateBean;
import com.zalrevan.xinxun_customer.bean.ChoiceApplyTypeBean;
import com.zalrevan.xinxun_customer.bean.ScolumnsBean;
import com.zalrevan.xinxun_customer.customui.pickerview.OptionsPopupWindow;
import com.zalrevan.xinxun_customer.customui.pickerview.TimePopupWindow;
import com.zalrevan.xinxun_customer.customui.pop.ChoicePopup;
import com.zalrevan.xinxun_customer.interfaces.ReturnData;
import com.zalrevan.xinxun_customer.utils.currency.MyMessage;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 主要为各种pop弹窗
 * 
 */
public class PopWindowUtil {

	/**
	 * 选择申请类别弹窗
	 * 
	 * @param con
	 * @param v
	 * @param outv
	 * @param handler
	 * @param msgWhat
	 */
	public static void openChoiceApplyType(final Context con, final View v, final View outv,
			final Handler handler, final int msgWhat) {
		// Full-width popup whose height wraps its content.
		ChoicePopup cp = new ChoicePopup(con, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		cp.addAction(null);
		cp.setItemOnClickListener(new ChoicePopup.OnItemOnClickListener() {

			@Override
			public void onItemClick(Object obj, int pos) {
				ChoiceApplyTypeBean c = (ChoiceApplyTypeBean) obj;
				// The label is looked up inside the anchor view, so the anchor must contain a
				// choiceapply_name TextView.
				TextView tv = (TextView) v.findViewById(R.id.choiceapply_name);
				tv.setText(c.getTypename());
				// The message uses the caller's msgWhat, with the chosen type code as its payload.
				handler.sendMessage(MyMessage.getMessage(msgWhat, c.getTypecode()));
			}
		});
		cp.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				outv.setAlpha(1.0f);
			}
		});
		// Dims the outer view to 70% while the popup is open; the dismiss listener registered
		// above restores full opacity however the popup closes.
		outv.setAlpha(0.7f);
		cp.show(v);
	}

	/**
	 * 选择帖子二手交易状态
	 * 
	 * @param con
	 *            上下文
	 * @param v
	 *            在哪个控件上弹出
	 * @param view
	 *            选择了中哪个textview
	 * @param data
	 *            数据
	 * @param handler
	 *            页面回调
	 */
	@SuppressWarnings("deprecation")
	public static void popChoice(Activity con, View v, final TextView view,
			final List<ChoiceApplyTypeBean> data, final Handler handler) {
		// No data, null or empty, shows the toast instead of the picker.
		if (data == null || data.isEmpty()) {
			ToastShow.showShort(con, "暂无数据！");
		} else {

			// Names are added in data order so the picker index options1 addresses both list and
			// data.
			final ArrayList<String> list = new ArrayList<String>();
			for (ChoiceApplyTypeBean c : data) {
				list.add(c.getTypename());
			}
			// 选项选择器
			final OptionsPopupWindow pwOptions = new OptionsPopupWindow(con);

			pwOptions.setPicker(list);
			// Preselects the middle row: 5 items gives index 2, and 1 item gives index 0.
			pwOptions.setSelectOptions(data.size() / 2, 0, 0);
			pwOptions.setItemLength(50);

			pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				public void onOptionsSelect(int options1, int option2, int options3) {

					view.setText(list.get(options1));

					// The what code is fixed at 3; the type code is turned into a string by
					// concatenating it with "".
					handler.sendMessage(MyMessage.getMessage(3,
							"" + data.get(options1).getTypecode()));
				}
			});
			pwOptions.showAtLocation(v);

			pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

				}
			});
		}
	}

	/**
	 * 发布贴子用到的二级联动
	 * 
	 * @param con
	 *            上下文
	 * @param v
	 *            在哪个控件上弹出
	 * @param view
	 *            选择了中哪个textview
	 * @param olddata
	 *            数据
	 * @param handler
	 *            页面回调
	 */
	@SuppressWarnings("deprecation")
	public static void popChoiceTwoLevel(Activity con, View v, final TextView view,
			final List<CateBean> olddata, final Handler handler) {
		try {
			if (olddata == null) {
				ToastShow.showShort(con, "暂无数据！");
			} else {
				// Works on a copy with a synthetic "全部分类" entry (id 0, no subcategories) at index
				// 0, so the caller's list is untouched and every picker row is one ahead of its
				// olddata position.
				final List<CateBean> data = new ArrayList<CateBean>();
				data.add(new CateBean(0, "全部分类", null));
				data.addAll(olddata);

				final ArrayList<String> list = new ArrayList<String>();
				final ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
				for (CateBean c : data) {
					list.add(c.getTitle());
					ArrayList<String> sendList = new ArrayList<String>();
					// A category without subcategories gets a one-entry second column repeating
					// its own title, so every first-level row has a second-level list.
					if (c.getScolumns() == null || c.getScolumns().size() <= 0) {
						sendList.add(c.getTitle());
					} else {
						for (ScolumnsBean b : c.getScolumns()) {
							sendList.add(b.getTitle());
						}
					}
					arrayList.add(sendList);
				}
				// 选项选择器
				final OptionsPopupWindow pwOptions = new OptionsPopupWindow(con);

				pwOptions.setPicker(list, arrayList, true);

				// For example, 3 categories plus the synthetic entry make 4 rows, so row 2 is
				// preselected.
				pwOptions.setSelectOptions(arrayList.size() / 2, 0, 0);
				pwOptions.setItemLength(50);

				pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
					public void onOptionsSelect(int options1, int option2, int options3) {
						try {
							// A row without subcategories shows its title and sends its own id, so
							// "全部分类" sends "0". Otherwise the chosen subcategory's title is shown
							// and its id is sent, always with what code 2.
							if (data.get(options1).getScolumns() == null
									|| data.get(options1).getScolumns().size() == 0) {
								view.setText(data.get(options1).getTitle());

								handler.sendMessage(MyMessage.getMessage(2, ""
										+ data.get(options1).getId()));
							} else {

								view.setText(arrayList.get(options1).get(option2));

								handler.sendMessage(MyMessage.getMessage(2, ""
										+ data.get(options1).getScolumns().get(option2).getId()));
							}
						} catch (Exception e) {
						}

					}
				});
				pwOptions.showAtLocation(v);

				pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {

					}
				});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 选择日期
	 * 
	 * @param activity
	 *            activiy
	 * @param view
	 *            要在哪个控件下面弹出
	 * @param TAG
	 *            需要返回的TAG
	 */
	public static void timeChoiceOfDay(final Activity activity, View view, final String TAG) {
		TimePopupWindow pwTime = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);
		Date mdate = new Date();
		pwTime.setTime(mdate);
		// The picker starts at the current date and offers years from 1917 through the current
		// year.
		pwTime.setRange(1917, Calendar.getInstance().get(Calendar.YEAR));

		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				try {
					// Picks later than now are rejected with a birthday toast. Otherwise the epoch
					// milliseconds go as a string to the activity, which must implement
					// ReturnData, together with the caller's TAG.
					if (date.getTime() > System.currentTimeMillis())
						ToastShow.showShort(activity, "生日不能晚于现在！");
					else
						((ReturnData) activity).returnTime("" + date.getTime(), TAG);
				} catch (Exception e) {
				}
			}
		});
		// Shown against the given view with bottom gravity and again initialised to the current
		// date.
		pwTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());
	}
}
