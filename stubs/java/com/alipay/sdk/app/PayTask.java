/*
 * Stand-in for the alipay SDK payment: billing, so it answers unpaid. The answer has the form
 * resultStatus={..};memo={..};result={..}; its status is 4000 (payment failed) unless a test sets
 * resultStatus itself (for example to "9000", paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Only a test sets this. */
	public static String resultStatus = "4000";

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		String memo = "9000".equals(resultStatus) ? "" : "未支付";
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
	}
}
