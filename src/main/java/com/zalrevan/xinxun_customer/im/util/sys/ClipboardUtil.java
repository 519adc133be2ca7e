/*
 * Copies text to the clipboard or reports the length of its text. Each call looks up the clipboard
 * service afresh from the given context.
 */
package com.zalrevan.xinxun_customer.im.util.sys;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardUtil {

	// 把收到的文字粘贴到剪贴板
	public static final void clipboardCopyText(Context context,
			CharSequence content) {
		ClipboardManager clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboardManager != null) {
			clipboardManager.setText(content);
		}
	}

	// 获取剪贴板文字的长度
	public static final int clipboardTextLength(Context context) {
		ClipboardManager clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence data = null;
		if (clipboardManager != null) {
			data = clipboardManager.getText();
		}
		// If the service is unavailable or the clipboard holds no text, the result is 0 rather
		// than an exception.
		return data != null ? data.length() : 0;
	}
}
