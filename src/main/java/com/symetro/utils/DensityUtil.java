/*
 * Converts dp to pixels with the display density and reports screen size in pixels; the instance
 * form only stores a context for the same static call.
 */
package com.symetro.utils;

import android.content.Context;

/**
 * dp 与 px 换算及屏幕尺寸
 */
public class DensityUtil {
	private Context mContext;

	private DensityUtil(Context context) {
		mContext = context;
	}

	public static DensityUtil getInstance(Context context) {
		// Returns a new object on each call; nothing is cached.
		return new DensityUtil(context);
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results, e.g. 3 dp at density 1.5 is 4.5
		// + 0.5 = 5 px instead of 4.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int dip2px(float dpValue) {
		return dip2px(mContext, dpValue);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
