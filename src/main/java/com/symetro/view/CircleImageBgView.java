/*
 * Paints a white filled circle with the same center and radius that CircleImageView clips to, then
 * lets the parent draw the clipped image on top, so transparent areas show white.
 */
package com.symetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带白色圆形底的圆形图片：图片未加载或有透明部分时显示白底
 */
public class CircleImageBgView extends CircleImageView {

	private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageBgView(Context context) {
		super(context);
		mBgPaint.setColor(Color.WHITE);
	}

	public CircleImageBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBgPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mBgPaint);
		// The order matters: drawing the background after super would cover the image.
		super.onDraw(canvas);
	}
}
