/*
 * Shows a short toast with the given text; it must be called on a thread that has a looper.
 */
package com.symetro.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void TextToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
