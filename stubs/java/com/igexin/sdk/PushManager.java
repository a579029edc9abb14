/*
 * Stand-in for the getui push SDK: initialising registers nothing, and no push arrives.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}

	public void turnOnPush(Context context) {
	}

	public void turnOffPush(Context context) {
	}
}
