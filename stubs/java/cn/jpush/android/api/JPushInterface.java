/*
 * Stand-in for the jpush SDK: only the intent action and extra keys that the app's push receiver
 * reads. No push arrives from it.
 */
package cn.jpush.android.api;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
