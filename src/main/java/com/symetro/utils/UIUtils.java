/*
 * Shows a short toast with the application context, posting to the main looper so it can be called
 * from any thread.
 */
package com.symetro.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.symetro.config.AppContext;

public class UIUtils {

	/**
	 * 可在子线程调用，提示在主线程显示
	 */
	public static void showToast(final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The application context keeps the posted task from holding an Activity.
				Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
