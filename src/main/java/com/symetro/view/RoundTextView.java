/*
 * A TextView whose setBackgroundColor builds a fresh GradientDrawable in that colour with 5dp
 * rounded corners, instead of a plain colour fill.
 */
package com.symetro.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 圆角TextView：setBackgroundColor设置的颜色画成圆角背景（用作匹配度的进度条）
 */
public class RoundTextView extends TextView {

	public RoundTextView(Context context) {
		super(context);
	}

	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundColor(int color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				getResources().getDisplayMetrics()));
		// Each call replaces the whole background drawable, so any earlier background is
		// discarded.
		setBackgroundDrawable(background);
	}
}
