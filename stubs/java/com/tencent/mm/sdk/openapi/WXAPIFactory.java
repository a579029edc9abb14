/*
 * Stand-in for the WeChat SDK API factory: billing, so it answers unpaid. WeChat is not installed
 * here: a payment request is not taken (sendReq returns false) and no payment result ever comes.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
