/*
 * Renders a view that need not be attached to a window into a bitmap of its own natural size.
 */
package com.symetro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BMapUtil {

	/**
	 * 把 View 绘制成 Bitmap（地图弹出层用）
	 */
	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED lets the view pick its size and layout gives it those bounds before drawing;
		// a view measuring zero in either direction makes createBitmap throw.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
