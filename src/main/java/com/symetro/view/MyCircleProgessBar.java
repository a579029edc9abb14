/*
 * Custom view that draws a ring, a progress arc and a percent label sized from the screen width.
 * The radius, max and progress are set by the caller. Only setProgress triggers a redraw; a new
 * radius or max is drawn on the next redraw.
 */
package com.symetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class MyCircleProgessBar extends View {
	private int radius;
	private int max;
	private int progress;
	private Context mContent;
	private Shader mSweepGradient;
	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public MyCircleProgessBar(Context context) {
		this(context, null);
	}

	public MyCircleProgessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		oval = new RectF();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		Display display = manager.getDefaultDisplay();  
		// Width of the whole display, not of this view; the centre, stroke and text sizes all
		// derive from it.
		width = display.getWidth();  
	}

	private Paint paint; // 画笔
	private RectF oval; // 圆弧外接矩形
	private int width;
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setAntiAlias(true); // 设置画笔属性
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);// 去锯齿
		paint.setColor(Color.parseColor("#d5f6f2")); // 圆环颜色
		paint.setStrokeWidth(width/36); // 圆环宽度
		paint.setStyle(Paint.Style.STROKE);
		// Integer math: with radius 90 the centre sits at y 120, with a stroke of width/36.
		canvas.drawCircle(width/2, radius * 4/3, radius, paint);

		// Box around the same circle: for radius 90 it spans y 30 to 210, matching centre 120.
		oval.set(width/2 - radius, radius / 3, width/2 + radius, radius * 2 + radius / 3);
		// Grey up to 50 and teal above, regardless of max.
		if (progress <= 50) {
			paint.setColor(Color.parseColor("#CECED1"));
		}else{
			 paint.setColor(Color.parseColor("#44cbb1"));
		}
		// Starts at the top and sweeps clockwise; progress 75 of max 100 gives 270 degrees.
		canvas.drawArc(oval, -90, 360 * ((float) progress / max), false, paint);
		
		// The reset clears the stroke style, so the text is drawn filled.
		paint.reset();  
		paint.setStrokeWidth(width/36);  
		paint.setTextSize(width/12);
		paint.setColor(Color.parseColor("#44cbb1")); 
		// 字和圆圈之间的距离：半径/3  
		canvas.drawText(progress + "%", width/2-radius/3,  
		radius * 4/3, paint);  
		// A fixed label, half the size of the percent, drawn below the centre at radius*5/3.
		paint.setTextSize(width/24);
		canvas.drawText("匹配度", width/2-radius/3,  
		radius * 5 / 3, paint);  
		super.onDraw(canvas);
	}

	/**
	 * Rounds to nearest: 10dp at density 2.0 gives 20.5, truncated to 20.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 25px at density 1.5 gives 16.67 plus 0.5, truncated to 17.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
