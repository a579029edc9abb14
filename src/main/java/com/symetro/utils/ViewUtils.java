/*
 * Toast, empty-input and mobile-number helpers; createToast is reached through a shared instance,
 * while the other two are static.
 */
package com.symetro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

public class ViewUtils {
	private static ViewUtils instance = new ViewUtils();

	public static ViewUtils getInstance() {
		return instance;
	}

	public void createToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 输入框为空（去掉首尾空格后）返回 true
	 */
	public static boolean justEditEmpty(EditText editText) {
		// Whitespace-only input counts as empty, so "  " returns true.
		return TextUtils.isEmpty(editText.getText().toString().trim());
	}

	public static boolean isMobileNO(String mobiles) {
		return StringUtils.isMobileNO(mobiles);
	}
}
