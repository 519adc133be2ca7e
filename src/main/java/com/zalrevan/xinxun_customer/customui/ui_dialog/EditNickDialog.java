/*
 * The host opens the dialog with the current nickname. onCreateDialog wraps an inflated edit box
 * in an AlertDialog whose positive button casts getActivity() to ReturnNickName and passes the
 * trimmed text. Cancel only closes.
 */
package com.zalrevan.xinxun_customer.customui.ui_dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalrevan.xinxun_customer.R;

/**
 * 修改昵称对话框：输入框里先放当前昵称，点"确定"把输入（去掉首尾空格）交给宿主 activity 的 returnNick。
 * 宿主 activity 必须实现 ReturnNickName。
 */
@SuppressLint("ValidFragment")
public class EditNickDialog extends DialogFragment {

	/**
	 * Null after re-creation through the no-argument constructor, and in that case the prefill
	 * below is skipped.
	 */
	String nick;

	public EditNickDialog(String nick) {
		this.nick = nick;
	}

	/** For the dialog that the system re-creates (rotation, process restore): the box keeps what it held. */
	public EditNickDialog() {
	}

	public interface ReturnNickName {
		public void returnNick(String nick);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				R.style.fragmentDialogStyle);
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_fragment_editnick, null);
		final EditText nick_edit = (EditText) v.findViewById(R.id.nick_edit);
		if (nick != null) {
			nick_edit.setText(nick);
			// Puts the cursor after the last character, for example after the fourth for a
			// four-character nickname, so typing appends.
			nick_edit.setSelection(nick.length());
		}
		builder.setTitle("修改昵称");
		builder.setView(v);
		// The cast throws ClassCastException if the host activity does not implement
		// ReturnNickName. Because the text is trimmed, an entry of only spaces arrives as an empty
		// string.
		builder.setPositiveButton("确定", new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((ReturnNickName) getActivity()).returnNick(nick_edit.getText().toString().trim());
			}
		});
		// A null listener still closes the dialog when cancel is pressed.
		builder.setNegativeButton("取消", null);
		return builder.create();
	}
}
