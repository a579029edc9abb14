/*
 * Stand-in for the umeng share configuration: no platform sign-in (SSO) is registered and no
 * listener is kept.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	private static final SocializeConfig CONFIG = new SocializeConfig();

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	/** No sign-in was started, so no handler waits for this request code. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	public void cleanListeners() {
	}
}
