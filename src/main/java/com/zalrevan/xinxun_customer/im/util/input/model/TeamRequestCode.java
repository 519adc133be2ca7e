/*
 * Integer request codes, each a distinct single bit: 4, 8 and 16.
 */
package com.zalrevan.xinxun_customer.im.util.input.model;

public interface TeamRequestCode {

	public static final int REQUEST_CODE = 0x04;

	public static final int REQUEST_TEAM_MEMBER = 0x08;

	public static final int REQUEST_TEAM_AIT_MEMBER = 0x10;
}
