/*
 * Splits the raw result on semicolons and keeps the values of the resultStatus and result
 * segments; other segments such as memo are ignored, and both stay null for empty input.
 */
package com.zalrevan.xinxun_customer.utils.alipay;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 的返回结果，形如 resultStatus={9000};memo={...};result={...}，按 key={value} 逐段解析。
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		for (String resultParam : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result"; in the other
			// order the status would be stored as result.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/** 取 key={value} 里的 value */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		// The last closing brace ends the value, so braces inside it are kept.
		int end = content.lastIndexOf("}");
		// A segment without the prefix or without a closing brace after it gives an empty string.
		if (!content.startsWith(prefix) || end < prefix.length())
			return "";
		return content.substring(prefix.length(), end);
	}

	/** 9000 支付成功，8000 等待确认，其他为失败 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
