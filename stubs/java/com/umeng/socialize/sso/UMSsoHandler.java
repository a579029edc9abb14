/*
 * Stand-in for the umeng share platform sign-in (SSO) handler: takes the activity result of a
 * sign-in.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {

	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
