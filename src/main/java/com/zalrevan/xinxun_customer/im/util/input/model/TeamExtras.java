/*
 * String constants for result extras: one reason key, three reason values (quit, dismiss, create)
 * and one data key.
 */
package com.zalrevan.xinxun_customer.im.util.input.model;

public interface TeamExtras {

	public static final String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";
	public static final String RESULT_EXTRA_REASON_QUIT = "RESULT_EXTRA_REASON_QUIT";
	public static final String RESULT_EXTRA_REASON_DISMISS = "RESULT_EXTRA_REASON_DISMISS";
	public static final String RESULT_EXTRA_REASON_CREATE = "RESULT_EXTRA_REASON_CREATE";
	public static final String RESULT_EXTRA_DATA = "RESULET_EXTRA_DATA";

}
