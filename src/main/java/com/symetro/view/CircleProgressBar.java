/*
 * Draws a full gray ring with a colored arc over it whose sweep is progress out of 100, starting
 * at the top. setProgress stores the value and invalidates, so the ring redraws on the next frame.
 */
package com.symetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条（下载新版本）：灰色底环上从顶部顺时针画出progress%的弧
 */
public class CircleProgressBar extends View {

	private static final int MAX = 100;
	private int mProgress;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public CircleProgressBar(Context context) {
		super(context);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * invalidate is used here, so call this on the UI thread.
	 */
	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the shorter side, and the radius is pulled in by half a
		// stroke so the ring stays inside the bounds: a 120px view gets stroke 10 and radius 55.
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(Color.parseColor("#DDDDDD"));
		canvas.drawCircle(cx, cy, radius, mPaint);
		mPaint.setColor(Color.parseColor("#1DB5A6"));
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is the top, and 360 * progress / 100 is the sweep, so progress 25 sweeps 90
		// degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
	}
}
