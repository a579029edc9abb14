/*
 * Stand-in for the baidu mobstat analytics SDK: records nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(Context context, String page) {
	}

	public static void onPageEnd(Context context, String page) {
	}
}
