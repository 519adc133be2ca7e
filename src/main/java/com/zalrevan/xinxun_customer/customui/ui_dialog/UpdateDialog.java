/*
 * An update prompt that fills its views from a SystemVersionBean in the constructor. It wires the
 * cancel and confirm buttons to the caller's listeners. When getUpgrade() is not 0, the cancel
 * button is hidden and confirm leaves the dialog open, so the user cannot dismiss it from its
 * buttons.
 */
package com.zalrevan.xinxun_customer.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.SystemVersionBean;

public class UpdateDialog extends Dialog {
	private View.OnClickListener confirmListener;
	private View.OnClickListener dimssClick;

	private SystemVersionBean bean;

	public UpdateDialog(Context context, SystemVersionBean bean,
			View.OnClickListener confirmListener,
			View.OnClickListener dimssClick) {
		super(context, R.style.promoteDialogStyle);
		this.bean = bean;
		this.confirmListener = confirmListener;
		this.dimssClick = dimssClick;

		setContentView(R.layout.dialog_update);
		// The layout is set before init runs, because init looks up views that only exist after
		// setContentView.
		init();
	}

	private void init() {
		TextView version = (TextView) findViewById(R.id.app_version_txt);
		version.setText(bean.getVersion());
		TextView content = (TextView) findViewById(R.id.app_update_content_txt);
		content.setText(bean.getContent());

		TextView protoCancleButton = (TextView) this
				.findViewById(R.id.promptbox_cancel);
		TextView protoConfrirmButton = (TextView) this
				.findViewById(R.id.promptbox_confirm);

		protoCancleButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// dimssClick is called before the dismiss, so it must be non-null.
						dimssClick.onClick(v);
						UpdateDialog.this.dismiss();
					}
				});
		// 强制升级时不显示取消按钮
		if (bean.getUpgrade() == 0) {
			protoCancleButton.setVisibility(View.VISIBLE);
		} else {
			protoCancleButton.setVisibility(View.GONE);
		}
		protoConfrirmButton
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmListener.onClick(v);
						// Only when getUpgrade() is 0 does confirm close the dialog; any other
						// value keeps it showing after confirmListener runs.
						if (bean.getUpgrade() == 0) {
							UpdateDialog.this.dismiss();
						}

					}
				});

	}
}
