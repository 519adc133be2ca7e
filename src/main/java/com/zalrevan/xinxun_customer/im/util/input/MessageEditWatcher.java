/*
 * Callback contract that reports an edited range as a start offset and a changed-character count.
 */
package com.zalrevan.xinxun_customer.im.util.input;

import android.text.Editable;

public interface MessageEditWatcher {

	void afterTextChanged(Editable s, int start, int count);
}
