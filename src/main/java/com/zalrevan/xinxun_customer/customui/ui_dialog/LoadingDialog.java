/*
 * A loading dialog that shows one line of text, or "正在处理..." when no text is set. Text given to
 * the constructor or to setText is stored in word. It is written into tv once onCreate has
 * inflated the layout.
 */
package com.zalrevan.xinxun_customer.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;

/**
 * 加载中提示框
 * 
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialogStyle);
	}

	public LoadingDialog(Context context, String word) {
		super(context, R.style.loadingDialogStyle);
		this.word = word;
	}

	public String word = "";
	public TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		tv = (TextView) findViewById(R.id.tv);
		if (word != null && word.length() > 0) {
			tv.setText(word);
		} else {
			tv.setText("正在处理...");
		}

		linearLayout = (LinearLayout) findViewById(R.id.linearlayout);

		// Drawable alpha runs from 0 to 255, so 210 leaves the background about 82% opaque.
		linearLayout.getBackground().setAlpha(210);

	}

	LinearLayout linearLayout;

	@Override
	public void show() {
		LogTool.s("LoadingDialog show");
		super.show();
		// Applies word again after super.show, so text set before or between shows takes effect
		// once tv exists.
		if (word != null && word.length() > 0) {
			setText(word);
		}
	}

	/**
	 * Stores the text even before onCreate. onCreate and show then apply it when tv is still null
	 * here.
	 */
	public void setText(String text) {
		word = text;
		if (tv != null){
			 tv.setText(text);
		}
	}

}
