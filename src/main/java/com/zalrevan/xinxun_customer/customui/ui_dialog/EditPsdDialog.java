/*
 * Shows a change-password dialog with two password fields and sends the new password to the
 * server. The OK click checks the input, keeps the dialog open, and calls updatePwd with the
 * private handler. The handler reads the reply. On success it saves phone and newpsd to shared
 * preferences, then either signals finishhandler or finishes the activity. The fields phone,
 * newpsd and currDialog carry state from the click to the handler's reply.
 */
package com.zalrevan.xinxun_customer.customui.ui_dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.lang.reflect.Field;

@SuppressLint("ValidFragment")
public class EditPsdDialog extends DialogFragment {

	String phone;
	Handler finishhandler;
	String newpsd;

	/**
	 * The constructor takes arguments, hence the suppressed ValidFragment lint. phone is also kept
	 * in the fragment arguments, for the dialog that the system re-creates (rotation, process
	 * restore) with the constructor below; that one has no finishhandler and closes its screen
	 * itself.
	 */
	public EditPsdDialog(String phone,Handler finishhandler) {
		this.phone = phone;
		this.finishhandler=finishhandler;
		Bundle arguments = new Bundle();
		arguments.putString("phone", phone);
		setArguments(arguments);
	}

	public EditPsdDialog() {
	}

	public interface ReturnNickName {
		public void returnNick(String nick);
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reading phone from the arguments rather than the field keeps it set on an instance built
		// with the no-argument constructor.
		phone = getArguments().getString("phone");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				R.style.fragmentDialogStyle);

		// 设置对话框布局
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_fragment_editpsd, null);
		final EditText psw_first = (EditText) v.findViewById(R.id.psw_first);
		final EditText psw_scond = (EditText) v.findViewById(R.id.psw_scond);

		builder.setTitle("修改密码");
		builder.setView(v);

		builder.setPositiveButton("确定", new Dialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						currDialog = dialog;
						newpsd="";
						String s = psw_first.getText().toString();
						String s2 = psw_scond.getText().toString();
						// newpsd is kept for the handler, which saves it after a successful reply.
						newpsd = s;
						// For example, "abc12" (5 characters) stops here with a toast. An empty
						// entry also stops here, since its length is 0.
						if(s.length()<6){							
							ToastShow.showShort(getActivity(), "密码不能小于6位！");
							return;
						}
						if (StringUtil.isEmpty(s) || !s.equals(s2)) {
							// Only a mismatch gets a toast; "abcdef" against "abcdeg" shows the
							// mismatch message.
							if (!s.equals(s2)) {
								ToastShow.showShort(getActivity(),
										"两次输入的密码不一致！");
							}
							return;
						}
						
						
						
						// Clearing mShowing makes the dismissal that follows a button click do
						// nothing, so the dialog stays up while the request runs.
						setMShowing(dialog, false);
						MyApp.getApp().HTTP.updatePwd(handler, phone,newpsd);

					}
				});
		builder.setNegativeButton("取消", new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Restores mShowing so Cancel closes the dialog even after OK had held it open.
				setMShowing(dialog, true);
			}
		});

		return builder.create();

	}

	/**
	 * Set on each OK click so the handler can restore the same dialog once the reply arrives.
	 */
	DialogInterface currDialog;
	/**
	 * Writes the private mShowing field declared in the dialog's superclass. Lookup or access
	 * failures are only printed, so the dialog then keeps its normal close behaviour.
	 */
	private void setMShowing(DialogInterface dialog, boolean mShowing) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 修改mShowing变量，为false时点击按钮后对话框不会关闭
			field.set(dialog, mShowing);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	private android.os.Handler handler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// On a failed check the dialog stays open with mShowing false, so the user can
				// correct the input and press OK again.
				if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
					ToastShow.showShort(getActivity(),"操作成功！");		
					ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().username, phone);
					ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().userpwd, newpsd);
					setMShowing(currDialog,true);
					// Message 2 goes to the caller when one was given; otherwise the hosting
					// activity is closed.
					if (finishhandler != null)
						finishhandler.sendEmptyMessage(2);
					else
						getActivity().finish();
				} else {
					ToastShow.showShort(getActivity(),
							FastJsonUtil.JsonToCheck_String((String) msg.obj));
				}
				break;
			case HttpStringUtil.ERROR:
				ToastShow.showShort(getActivity(), (String) msg.obj);
				break;
			}
			// Runs after every message type, so the typed password is not kept once a reply has
			// been handled.
			newpsd = "";
		}
	};
}
