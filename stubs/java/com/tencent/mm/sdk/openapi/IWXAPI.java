/*
 * Stand-in for the WeChat SDK API: sends a request to the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	/** Returns whether WeChat took the request. */
	boolean sendReq(PayReq req);
}
